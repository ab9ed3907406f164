/*
 * Robolectric tests for the admin's add-user screen, run against the live server. Each test first
 * opens the screen from the menu as a signed-in admin. Users created in one test stay on the
 * server, so every test uses its own email, and checks look the user up in the server's list
 * instead of counting rows.
 */
package com.example.asd.tejedaevento;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.asd.tejedaevento.ModelClass.Councler.Councilor;
import com.example.asd.tejedaevento.Modules.Login.Login;
import com.example.asd.tejedaevento.Modules.View_all_users;
import com.example.asd.tejedaevento.Util.LoginSharepreference;
import com.quickblox.users.model.QBUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Add user (admin, menu row adduser): with and without a photo, the chat account, the users list
 * with its delete, and the field checks.
 */
@RunWith(RobolectricTestRunner.class)
public class AddUserTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private View screen;

    @Before
    public void openAddUser() {
        main = TestSupport.signedInAdmin();
        screen = TestSupport.openFromMenu(main, R.id.adduser).getView();
    }

    /**
     * Fetches the councilors synchronously and returns the first one with this email, or null when
     * none matches. This checks both creation and deletion.
     */
    private Councilor listed(String email) throws Exception {
        for (Councilor councilor : ApiInterface.retrofit.create(ApiInterface.class).getcouncilors().execute().body()) {
            if (email.equals(councilor.getEmail())) {
                return councilor;
            }
        }
        return null;
    }

    @Test
    public void addsUsersWithAndWithoutPhotoThatSignInAndChat() throws Exception {
        // Ana is added with no photo and Luis only after a photo is picked, so their pic fields
        // must differ: "" and non-empty.
        TestSupport.addUser(screen, "Ana Ruiz", "ana@agenda.example");

        TestSupport.pickPhoto(main, screen.findViewById(R.id.photo));
        TestSupport.addUser(screen, "Luis Mora", "luis@agenda.example");

        Councilor ana = listed("ana@agenda.example");
        Councilor luis = listed("luis@agenda.example");
        assertEquals("", ana.getPic());
        assertFalse(luis.getPic().isEmpty());
        // The chat account is tied to the agenda user through its external id, which must equal
        // the councilor's id.
        QBUser chat = TestSupport.chatAccount("luis@agenda.example");
        assertEquals(luis.getId(), chat.getExternalId());
        assertEquals("Luis Mora", chat.getFullName());

        // Clearing the login lets Login start signed out. The stored id after sign-in proves the
        // new account can sign in with this password.
        LoginSharepreference.clear(app);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("luis@agenda.example");
        ((EditText) login.findViewById(R.id.password)).setText("secreto123");
        login.findViewById(R.id.login).performClick();
        TestSupport.waitFor(login::isFinishing);
        assertEquals(luis.getId(), LoginSharepreference.getUSER_Id(app));
    }

    @Test
    public void usersListDeletesAfterConfirmation() throws Exception {
        TestSupport.addUser(screen, "Eva Soto", "eva@agenda.example");
        screen.findViewById(R.id.viewUsers).performClick();
        View_all_users users = TestSupport.next(main, View_all_users.class);
        RecyclerView list = users.findViewById(R.id.recyclerview);
        // Wait for the first rows, then scroll to the end. Only rows on screen are children, and
        // row() searches only those.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        // The newest user is listed last, below other tests' users.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> row(list, "eva@agenda.example") != null);

        row(list, "eva@agenda.example").findViewById(R.id.Delete).performClick();
        // The confirmation dialog's accept button has the id logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
        // Deletion is confirmed on the server, not in the list.
        TestSupport.waitFor(() -> listed("eva@agenda.example") == null);
    }

    @Test
    public void usersListStopsItsIndicatorOnAnErrorAnswer() {
        // The error is switched off in finally, so later tests get normal answers even if the
        // assertion fails.
        TestSupport.serverError("councilors/0", true);
        try {
            View_all_users users = Robolectric.buildActivity(View_all_users.class).setup().get();
            TestSupport.answered();
            assertEquals(View.GONE, users.findViewById(R.id.progress).getVisibility());
        } finally {
            TestSupport.serverError("councilors/0", false);
        }
    }

    private static View row(RecyclerView list, String email) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (email.contentEquals(((TextView) row.findViewById(R.id.email)).getText())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void refusesMissingOrShortFields() throws Exception {
        // With everything empty, the name is the first field checked.
        screen.findViewById(R.id.send).performClick();
        assertEquals("Por favor ingrese el nombre", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // "corta" has 5 characters, fewer than the 8 required. The null lookup shows that nothing
        // was created.
        TestSupport.fillUser(screen, "Sin Clave", "corta@agenda.example", "corta");
        screen.findViewById(R.id.send).performClick();
        assertEquals("Logitud de la contraseña de al menos 8 caracteres", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(listed("corta@agenda.example"));
    }
}
