/*
 * Reaches the event detail screen the way a user does, then checks what it shows and what its
 * actions change on the backend. open seeds an event assigned to the admin and signs in. It then
 * taps the event's card on Home and the first event in the day view's 09:00 hour, and waits for
 * the comment and user lists. Comments are posted through the screen or directly with comment,
 * then reloaded by calling the swipe-refresh listener. Deletes and edits are checked on a second
 * Home, built by signing in again.
 */
package com.example.asd.tejedaevento;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.asd.tejedaevento.ModelClass.Comments.Comment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.example.asd.tejedaevento.TestSupport.row;
import static com.example.asd.tejedaevento.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Event detail, opened from Home's card and the day view as the app does: the event with its map,
 * users and comments, commenting with and without a photo, deleting and editing.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {

    private String adminId;
    private ApiInterface api;

    @Before
    public void setUp() {
        // The admin receives each seeded event and posts the direct comments.
        adminId = TestSupport.server().user(TestSupport.ADMIN_EMAIL).getId();
        api = ApiInterface.retrofit.create(ApiInterface.class);
    }

    /** The titles of Home's date cards in a newly opened main screen. */
    private static List<String> homeTitles(MainActivity main) {
        // The list belongs to the fragment in the main frame of the given activity.
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.recyclerview);
        // Waiting for the adapter means the titles come from the loaded list, not from an empty
        // one.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Titles are collected in adapter order, so indexOf gives the position of the card to
            // tap.
            titles.add(text(row(list, i), R.id.title));
        }
        return titles;
    }

    /** Assigns the admin a 09:00 event and opens it: Home's card, the day view, the event. */
    private EventDetail open(String title, String date) throws Exception {
        // The event is stored with the date as given in dd/MM/yyyy, the time 09:00 and coordinates
        // 19.43, -99.13. Each test passes its own title and date.
        api.assignToUser(title, "Revisión de obras", "Plaza Mayor", date, "09:00", "19.43", "-99.13", adminId, "0").execute();
        MainActivity main = TestSupport.signedInAdmin();
        RecyclerView cards = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.recyclerview);
        row(cards, homeTitles(main).indexOf(title)).findViewById(R.id.cardView).performClick();
        SubEvents day = TestSupport.next(main, SubEvents.class);
        // Day-view rows are indexed by hour of the day, so row 9 holds the 09:00 events in its
        // nested list.
        RecyclerView hour = row(day.findViewById(R.id.recyclerview), 9).findViewById(R.id.recyclerview);
        // The first event of that hour is the seeded one; its clickable view opens EventDetail.
        row(hour, 0).findViewById(R.id.clickable).performClick();
        EventDetail detail = TestSupport.next(day, EventDetail.class);
        // Comments and users load separately, so both adapters must be set before asserting.
        TestSupport.waitFor(() -> detail.recycleview.getAdapter() != null && detail.recycleviewUsers.getAdapter() != null);
        return detail;
    }

    /**
     * Posts straight to the backend, bypassing the screen, so the screen shows the comment only
     * after a refresh.
     */
    private void comment(EventDetail detail, String text) throws Exception {
        MediaType plain = MediaType.parse("text/plain");
        api.sendComment_withoutImage(RequestBody.create(plain, adminId), RequestBody.create(plain, detail.event.getId()),
                RequestBody.create(plain, text)).execute();
    }

    @Test
    public void showsTheEventWithMapUsersAndComments() throws Exception {
        EventDetail detail = open("Inauguración del parque", "14/03/2031");
        assertEquals("Inauguración del parque", detail.lbtitle.getText().toString());
        assertEquals("14", detail.lbday.getText().toString());
        assertEquals("09:00", detail.lbTime.getText().toString());
        assertEquals("Plaza Mayor", detail.lugarText.getText().toString());
        assertEquals("Revisión de obras", detail.CommentText.getText().toString());
        // A one-element array lets the callback hand back the map, because locals captured by a
        // lambda must be effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        TestSupport.waitFor(() -> map[0] != null);
        // The camera centres on the event's stored coordinates, 19.43 and -99.13.
        assertEquals(19.43, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(-99.13, map[0].getCameraPosition().target.longitude, 1e-9);
        assertEquals("Administrador", text(row(detail.recycleviewUsers, 0), R.id.name));
        assertEquals(0, detail.recycleview.getAdapter().getItemCount());
        // With no comments yet, CommentHeader1 is visible; once a comment exists, CommentHeader is
        // the one checked.
        assertEquals(View.VISIBLE, detail.CommentHeader1.getVisibility());

        comment(detail, "Llevar sillas");
        // The listener is read from the SwipeRefreshLayout's private mListener field and invoked
        // directly, running the same reload a pull-down would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(detail.swipeToRefresh, "mListener").onRefresh();
        TestSupport.waitFor(() -> detail.recycleview.getAdapter().getItemCount() == 1);
        View row = row(detail.recycleview, 0);
        assertEquals("Administrador", text(row, R.id.name));
        assertEquals("Llevar sillas", text(row, R.id.text));
        // A comment without a photo hides its image view.
        assertEquals(View.GONE, row.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, detail.CommentHeader.getVisibility());
    }

    private static void pickPhoto(EventDetail detail) throws Exception {
        TestSupport.pickPhoto(detail, detail.selectImage);
        // A picked photo shows the preview layout until it is sent or removed.
        assertEquals(View.VISIBLE, detail.imageLayout.getVisibility());
    }

    @Test
    public void commentsWithAndWithoutPhoto() throws Exception {
        EventDetail detail = open("Reunión vecinal", "15/03/2031");
        detail.msg_type.setText("Nos vemos allí");
        // Sending through the screen adds the comment without a manual refresh and clears the
        // input field.
        detail.btn_chat_send.performClick();
        TestSupport.waitFor(() -> detail.recycleview.getAdapter().getItemCount() == 1);
        assertEquals("Nos vemos allí", text(row(detail.recycleview, 0), R.id.text));
        assertEquals("", detail.msg_type.getText().toString());

        pickPhoto(detail);
        // The input was cleared above, so this send carries the photo alone; the preview hides
        // afterwards.
        detail.btn_chat_send.performClick();
        TestSupport.waitFor(() -> detail.recycleview.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(detail.recycleview, 1).findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, detail.imageLayout.getVisibility());
        List<Comment> comments = api.getComments(detail.event.getId()).execute().body();
        // Comments come back in posting order. The text-only one stores an empty image and the
        // photo one a non-empty image.
        assertEquals("", comments.get(0).getImage());
        assertFalse(comments.get(1).getImage().isEmpty());
    }

    @Test
    public void anEmptyCommentWithoutPhotoIsNotSent() throws Exception {
        EventDetail detail = open("Limpieza del río", "16/03/2031");
        pickPhoto(detail);
        // Removing the photo hides the preview, so the send below has neither a photo nor, after
        // trimming, any text.
        detail.deletepic.performClick();
        assertEquals(View.GONE, detail.imageLayout.getVisibility());
        detail.msg_type.setText("   ");
        detail.btn_chat_send.performClick();
        assertEquals("Por favor escriba un comentario", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Whitespace counts as empty: the alert shows and the backend holds no comment for the
        // event.
        assertTrue(api.getComments(detail.event.getId()).execute().body().isEmpty());
    }

    @Test
    public void deletesTheEventAfterConfirmation() throws Exception {
        EventDetail detail = open("Feria del libro", "17/03/2031");
        detail.findViewById(R.id.delete).performClick();
        // Delete asks for confirmation in a dialog, and the dialog's button with id logout
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
        // The detail activity finishes once the delete succeeds; a fresh sign-in then reloads Home
        // from the backend.
        TestSupport.waitFor(detail::isFinishing);
        assertFalse(homeTitles(TestSupport.signedInAdmin()).contains("Feria del libro"));
    }

    @Test
    public void editsTheEvent() throws Exception {
        EventDetail detail = open("Concierto", "18/03/2031");
        detail.findViewById(R.id.edit).performClick();
        // Edit places UpdateEventFragment in the detail's own frame, pre-filled with the event's
        // title and description.
        TestSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.frame) != null);
        UpdateEventFragment form = (UpdateEventFragment) detail.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals("Concierto", form.title.getText().toString());
        assertEquals("Revisión de obras", form.descripcion.getText().toString());
        form.title.setText("Concierto de primavera");
        // The form's hour list is indexed by hour, so row 20 becomes 20:00.
        row(form.recyclerview, 20).performClick();
        form.getView().findViewById(R.id.send).performClick();
        // Saving removes the form from the frame and updates the detail's labels in place.
        TestSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.frame) == null);
        assertEquals("Concierto de primavera", detail.lbtitle.getText().toString());
        assertEquals("20:00", detail.lbTime.getText().toString());
        List<String> titles = homeTitles(TestSupport.signedInAdmin());
        assertTrue(titles.contains("Concierto de primavera"));
        // The old title is gone from Home, so the edit changed the event rather than adding
        // another.
        assertFalse(titles.contains("Concierto"));

        // A change sent from a form left before the answer is kept, and the answer crashes nothing.
        synchronized (TestSupport.server()) {
            detail.findViewById(R.id.edit).performClick();
            // Running the pending transactions makes the form available immediately instead of on
            // a later looper turn.
            detail.getSupportFragmentManager().executePendingTransactions();
            UpdateEventFragment left = (UpdateEventFragment) detail.getSupportFragmentManager().findFragmentById(R.id.frame);
            left.title.setText("Concierto final");
            left.getView().findViewById(R.id.send).performClick();
            // Back removes the form before the held reply can arrive, so the reply's callback runs
            // against a fragment that has left.
            detail.onBackPressed();
            detail.getSupportFragmentManager().executePendingTransactions();
        }
        TestSupport.answered();
        assertTrue(homeTitles(TestSupport.signedInAdmin()).contains("Concierto final"));
    }
}
