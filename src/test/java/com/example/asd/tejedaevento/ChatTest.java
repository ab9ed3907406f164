/*
 * Signs the admin in through the Login screen and waits until chat is logged in and the admin's
 * chat id is stored. Two more chat accounts, with full names and external ids, are registered for
 * the admin to talk to. openChat() opens the chat screen from the menu and waits for the chosen
 * tab's list; row() and rows() read that list, while opened() and conversation() follow into
 * MessageActivity. The tests cover the dialogs list with delete and leave, private and group chats
 * opened from the contacts, group picks kept across rebinding and lifecycle, a refused chat
 * sign-in, sending and receiving, a user made by Add user, a destroyed conversation's listeners,
 * and photo sending with its failures.
 */
package com.example.asd.tejedaevento;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.asd.tejedaevento.Modules.ChatUsers.Chat;
import com.example.asd.tejedaevento.Modules.ChatUsers.MessageActivity;
import com.example.asd.tejedaevento.Modules.ChatUsers.User;
import com.example.asd.tejedaevento.Modules.Login.Login;
import com.example.asd.tejedaevento.Util.SharePreference;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.core.InProcessServer;
import com.quickblox.users.model.QBUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.example.asd.tejedaevento.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat (menu row chat): the dialogs list, the contacts and new chats, and the conversation. The
 * admin signs in as Login does, to the chat account the chat stand-in starts with, beside Ana's and
 * Luis'.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private QBUser me;
    private QBUser ana;
    private QBUser luis;
    private MainActivity main;

    /**
     * Sets the full name that the rows show and an external id before registering, then answers
     * the registered user, whose id the tests compare against.
     */
    private static QBUser account(String login, String password, String name, String externalId) throws Exception {
        QBUser user = new QBUser(login, password);
        user.setFullName(name);
        user.setExternalId(externalId);
        return InProcessServer.signUp(user);
    }

    @Before
    public void signIn() throws Exception {
        // The server must be running before any account is made.
        TestSupport.server();
        me = TestSupport.chatAccount(TestSupport.ADMIN_EMAIL);
        ana = account("ana@agenda.example", "ana12345", "Ana Ruiz", "2");
        luis = account("luis@agenda.example", "luis12345", "Luis Gil", "3");

        Login login = TestSupport.signIn(TestSupport.ADMIN_EMAIL, TestSupport.ADMIN_PASSWORD);
        // All three conditions must hold: Login has finished, the chat service is logged in, and
        // the stored user id equals the admin's chat id.
        TestSupport.waitFor(() -> login.isFinishing() && QBChatService.getInstance().isLoggedIn()
                && me.getId().equals(SharePreference.getUSER_Id(login)));
        main = TestSupport.next(login, MainActivity.class);
        // Login's permission request stays among the started activities.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    /** Opens the chat screen from the menu; answers its shown tab's fragment once it has its list. */
    private <T extends Fragment> T openChat(Class<T> tab) {
        Fragment chatUser = TestSupport.openFromMenu(main, R.id.chat);
        // The dialogs tab shows by default; only the users tab needs a click.
        if (tab == User.class) {
            chatUser.getView().findViewById(R.id.tab_users).performClick();
        }
        // Waits both for the wanted fragment in chat_frame and for its list to have laid-out rows.
        TestSupport.waitFor(() -> tab.isInstance(chatUser.getChildFragmentManager().findFragmentById(R.id.chat_frame))
                && rows(chatUser.getChildFragmentManager().findFragmentById(R.id.chat_frame).getView()) > 0);
        return tab.cast(chatUser.getChildFragmentManager().findFragmentById(R.id.chat_frame));
    }

    private static int rows(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Counts laid-out child views, not adapter items, and gives 0 before an adapter is set.
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    private static View row(View screen, int position) {
        // A child index matches an adapter position only while every row fits and nothing is
        // scrolled.
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildAt(position);
    }

    private static boolean checkboxShown(View screen, boolean shown) {
        View row = row(screen, 0);
        // False while the first row is missing; otherwise true when its checkbox's visibility
        // matches the shown argument.
        return row != null && (row.findViewById(R.id.checkbox).getVisibility() == View.VISIBLE) == shown;
    }

    /** Waits for MessageActivity to be started; answers the dialog it was started on, my newest. */
    private QBChatDialog opened() throws Exception {
        // Peeks first, so the wait does not consume the intent that the next line checks.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Lists up to 100 dialogs of the signed-in chat user and takes the last in the list.
        List<QBChatDialog> mine = InProcessServer.dialogs(null, 100);
        return mine.get(mine.size() - 1);
    }

    private static void confirm() {
        // In these confirmation dialogs, the button with id logout is the one that confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
    }

    @Test
    public void chatListShowsLastMessagesAndDeletesOrLeaves() throws Exception {
        QBChatDialog privateChat = InProcessServer.createDialog(DialogUtils.buildDialog("Chat", QBDialogType.PRIVATE, Collections.singletonList(ana.getId())));
        // Puts a message from the admin in the private dialog, so its row shows it as the last
        // message.
        TestSupport.say(me, me, privateChat.getDialogId(), "Hola Ana");
        InProcessServer.createDialog(DialogUtils.buildDialog("Comisión", QBDialogType.GROUP, Arrays.asList(ana.getId(), luis.getId())));

        View screen = openChat(Chat.class).getView();
        TestSupport.waitFor(() -> rows(screen) == 2);
        // A private row is named after the other participant, and a group without messages shows
        // "Start Chat".
        assertEquals("Ana Ruiz", text(row(screen, 0), R.id.name));
        assertEquals("Hola Ana", text(row(screen, 0), R.id.lastmessage));
        assertEquals("Comisión", text(row(screen, 1), R.id.name));
        assertEquals("Start Chat", text(row(screen, 1), R.id.lastmessage));

        // Tapping the group row opens MessageActivity.
        row(screen, 1).findViewById(R.id.clickable).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Deleting a private chat asks whether to delete it; deleting the group instead offers
        // "Salir" to leave.
        row(screen, 0).findViewById(R.id.delete).performClick();
        assertEquals("¿Estás seguro de que quieres eliminar este chat?", text(ShadowDialog.getLatestDialog().findViewById(R.id.Animatelayout), R.id.TextValidate));
        confirm();
        TestSupport.waitFor(() -> rows(screen) == 1 && "Comisión".equals(text(row(screen, 0), R.id.name)));

        row(screen, 0).findViewById(R.id.delete).performClick();
        assertEquals("Salir", text(ShadowDialog.getLatestDialog().findViewById(R.id.Animatelayout), R.id.logout));
        confirm();
        // With no dialogs left, the list is empty and the start-chat view shows.
        TestSupport.waitFor(() -> screen.findViewById(R.id.startchat).getVisibility() == View.VISIBLE && rows(screen) == 0);
        // Both dialogs are gone from the server as well.
        assertTrue(InProcessServer.dialogs(null, 100).isEmpty());
    }

    @Test
    public void contactOpensPrivateChat() throws Exception {
        View screen = openChat(User.class).getView();
        // Only the two other accounts are listed as contacts.
        TestSupport.waitFor(() -> rows(screen) == 2);
        assertEquals("Ana Ruiz", text(row(screen, 0), R.id.name));
        assertEquals("Luis Gil", text(row(screen, 1), R.id.name));

        // The tapped contact gets a new private dialog named after them.
        row(screen, 1).performClick();
        QBChatDialog opened = opened();
        assertEquals(QBDialogType.PRIVATE, opened.getType());
        assertEquals("Luis Gil", opened.getName());
    }

    @Test
    public void newGroupNeedsTwoPicksAndAName() throws Exception {
        View screen = openChat(User.class).getView();
        TestSupport.waitFor(() -> rows(screen) == 2);
        screen.findViewById(R.id.newgroup).performClick();
        // Group mode shows the checkboxes and relabels the button.
        TestSupport.waitFor(() -> checkboxShown(screen, true));
        assertEquals("Iniciar Chat Grupal", text(screen, R.id.newgroup));

        row(screen, 0).findViewById(R.id.checkbox).performClick();
        // One pick is not enough: done stays invisible until a second contact is ticked.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.button_done).getVisibility());
        // Cancel leaves group mode and restores the button's label.
        screen.findViewById(R.id.button_cancel).performClick();
        TestSupport.waitFor(() -> checkboxShown(screen, false));
        assertEquals("Nuevo Grupo", text(screen, R.id.newgroup));

        screen.findViewById(R.id.newgroup).performClick();
        TestSupport.waitFor(() -> checkboxShown(screen, true));
        row(screen, 0).findViewById(R.id.checkbox).performClick();
        row(screen, 1).findViewById(R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_done).getVisibility());
        screen.findViewById(R.id.button_done).performClick();
        // The naming dialog's view is the EditText itself.
        AlertDialog askName = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(askName).getView()).setText("Festejos");
        // Confirming the name creates the group and opens MessageActivity.
        askName.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        QBChatDialog opened = opened();
        assertEquals(QBDialogType.GROUP, opened.getType());
        assertEquals("Festejos", opened.getName());
        // The creator is an occupant along with both picks.
        assertTrue(opened.getOccupants().containsAll(Arrays.asList(me.getId(), ana.getId(), luis.getId())));
        assertEquals("Nuevo Grupo", text(screen, R.id.newgroup));
    }

    @Test
    public void groupPicksHoldOnRebindAndComingBackLeavesGroupMode() throws Exception {
        // A controller of its own lets the test drive this activity's lifecycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Replaces main so that openChat() works on the new activity.
        main = controller.get();
        View screen = openChat(User.class).getView();
        TestSupport.waitFor(() -> rows(screen) == 2);
        screen.findViewById(R.id.newgroup).performClick();
        TestSupport.waitFor(() -> checkboxShown(screen, true));
        row(screen, 0).findViewById(R.id.checkbox).performClick();
        row(screen, 1).findViewById(R.id.checkbox).performClick();
        // A row scrolled away and back is bound again: it stays ticked, and a tap unticks it.
        CheckBox again = TestSupport.row(screen.findViewById(R.id.recyclerview), 0).findViewById(R.id.checkbox);
        assertTrue(again.isChecked());
        again.performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.button_done).getVisibility());
        again.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_done).getVisibility());

        // Coming back to the screen lists the users again, out of group mode.
        controller.pause().stop().restart().start().resume();
        // Waits because the list is reloaded asynchronously.
        TestSupport.waitFor(() -> checkboxShown(screen, false));
        assertEquals("Nuevo Grupo", text(screen, R.id.newgroup));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.button_done).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.button_cancel).getVisibility());
    }

    @Test
    public void chatSignInFailureIsTold() throws Exception {
        // Signed in to the server as the admin, the test changes the password there, so the app's
        // next sign-in sends chat the old one.
        InProcessServer.signIn(me);
        QBUser changed = new QBUser();
        changed.setId(me.getId());
        changed.setOldPassword(TestSupport.ADMIN_PASSWORD);
        changed.setPassword("otra12345");
        InProcessServer.updateUser(changed);
        TestSupport.signIn(TestSupport.ADMIN_EMAIL, TestSupport.ADMIN_PASSWORD);
        // String.valueOf turns a missing toast into "null", so the check can run before any toast
        // appears.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Unauthorized"));
    }

    /** Opens the conversation with Ana from the contacts, with one message of hers in its history. */
    private MessageActivity conversationWithAna() throws Exception {
        QBChatDialog dialog = InProcessServer.createDialog(DialogUtils.buildDialog("Chat", QBDialogType.PRIVATE, Collections.singletonList(ana.getId())));
        TestSupport.say(ana, me, dialog.getDialogId(), "Buenos días");
        // Opens the first contact and waits for its single message.
        return conversation(0, 1);
    }

    /** Opens the conversation with the contact at the position, once it lists the messages given. */
    private MessageActivity conversation(int contact, int messages) {
        View screen = openChat(User.class).getView();
        row(screen, contact).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        MessageActivity conversation = TestSupport.next(main, MessageActivity.class);
        // The activity's decor view contains its recyclerview, so rows() can read it.
        TestSupport.waitFor(() -> rows(conversation.getWindow().getDecorView()) == messages);
        return conversation;
    }

    private static RecyclerView.ViewHolder message(MessageActivity conversation, int position) {
        RecyclerView list = conversation.findViewById(R.id.recyclerview);
        // Null while the row at that position is not bound, which is why the waits check for it.
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void conversationShowsHistorySendsAndReceives() throws Exception {
        MessageActivity conversation = conversationWithAna();
        RecyclerView list = conversation.findViewById(R.id.recyclerview);
        // Type 1 marks a received message; type 0, checked below, marks one the admin sent.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals("Buenos días", text(message(conversation, 0).itemView, R.id.text));

        conversation.findViewById(R.id.imageView3).performClick();
        // An empty input sends nothing and shows this toast.
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());

        ((EditText) conversation.findViewById(R.id.editmsg)).setText("Hola, ¿cómo estás?");
        conversation.findViewById(R.id.imageView3).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && message(conversation, 1) != null);
        assertEquals(0, list.getAdapter().getItemViewType(1));
        assertEquals("Hola, ¿cómo estás?", text(message(conversation, 1).itemView, R.id.text));
        // The input is cleared once the message has gone.
        assertEquals("", text(conversation.getWindow().getDecorView(), R.id.editmsg));

        // The admin has a single dialog here, so index 0 is this conversation's dialog.
        TestSupport.say(ana, me, InProcessServer.dialogs(null, 100).get(0).getDialogId(), "Muy bien");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3 && message(conversation, 2) != null);
        assertEquals(1, list.getAdapter().getItemViewType(2));
        assertEquals("Muy bien", text(message(conversation, 2).itemView, R.id.text));
    }

    @Test
    public void adminChatsWithAUserThatAddUserMade() throws Exception {
        // Adds a user through the Add user screen; its chat account becomes a third contact.
        TestSupport.addUser(TestSupport.openFromMenu(main, R.id.adduser).getView(), "Marta Paz", "marta@agenda.example");
        // Drains whatever the add started, so that conversation() waits only for MessageActivity.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // Opens the third contact, which has no messages yet.
        MessageActivity conversation = conversation(2, 0);
        ((EditText) conversation.findViewById(R.id.editmsg)).setText("Hola Marta");
        conversation.findViewById(R.id.imageView3).performClick();
        TestSupport.waitFor(() -> rows(conversation.getWindow().getDecorView()) == 1 && message(conversation, 0) != null);
        assertEquals("Hola Marta", text(message(conversation, 0).itemView, R.id.text));

        // Looks up the chat account that Add user made for that email.
        Integer marta = TestSupport.chatAccount("marta@agenda.example").getId();
        Login login = TestSupport.signIn("marta@agenda.example", "secreto123");
        // Waits until the stored chat id is the new user's.
        TestSupport.waitFor(() -> login.isFinishing() && marta.equals(SharePreference.getUSER_Id(login)));
        main = TestSupport.next(login, MainActivity.class);
        View chats = openChat(Chat.class).getView();
        // The admin appears under this name in the new user's dialogs list, with the message just
        // sent.
        assertEquals("Administrador", text(row(chats, 0), R.id.name));
        assertEquals("Hola Marta", text(row(chats, 0), R.id.lastmessage));
    }

    @Test
    public void closedConversationStopsListeningAndARecreatedOneCloses() throws Exception {
        conversationWithAna();
        // Built without an intent, the activity opens on the dialog that MessageActivity keeps in
        // its static QB_DIALOG, which the conversation above set.
        ActivityController<MessageActivity> closed = Robolectric.buildActivity(MessageActivity.class).setup();
        RecyclerView closedList = closed.get().findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> closedList.getAdapter() != null);
        // Destroyed before the message is sent, this activity must stop listening, so its list
        // stays at one item.
        closed.pause().stop().destroy();
        MessageActivity open = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = open.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        TestSupport.say(ana, me, InProcessServer.dialogs(null, 100).get(0).getDialogId(), "Muy bien");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, closedList.getAdapter().getItemCount());

        // After the process died the system recreates the screen without start().
        ReflectionHelpers.setStaticField(MessageActivity.class, "QB_DIALOG", null);
        // With QB_DIALOG cleared, the recreated screen has no dialog and has to finish at once.
        assertTrue(Robolectric.buildActivity(MessageActivity.class).create(new Bundle()).get().isFinishing());
    }

    private static void pick(MessageActivity conversation, Uri image) {
        // Choose Photo in the picker dialog must start an ACTION_PICK for a result.
        conversation.findViewById(R.id.imagepicker).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ChoosePhoto).performClick();
        Intent pick = shadowOf(conversation).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the image uri back as the pick's result.
        shadowOf(conversation).receiveResult(pick, MessageActivity.RESULT_OK, new Intent().setData(image));
    }

    private static Uri galleryItem(MessageActivity conversation, String id, File file) {
        // Makes a content uri whose query returns one row holding the file's path in the DATA
        // column, so the activity can resolve it to a file.
        Uri item = Uri.parse("content://gallery.example/images/" + id);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{file.getAbsolutePath()}});
        shadowOf(conversation.getContentResolver()).setCursor(item, cursor);
        return item;
    }

    @Test
    public void photoFromGalleryOrCameraIsSentAndFailuresAreTold() throws Exception {
        MessageActivity conversation = conversationWithAna();
        // Refused for good, the permissions are pointed to in this app's settings.
        conversation.findViewById(R.id.imagepicker).performClick();
        // Answers request code 100 with three denials.
        conversation.onRequestPermissionsResult(100, shadowOf(conversation).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The second tap shows a dialog whose confirming button starts an intent carrying this
        // package's uri.
        conversation.findViewById(R.id.imagepicker).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
        assertEquals("package:" + conversation.getPackageName(), shadowOf(conversation).getNextStartedActivity().getDataString());

        shadowOf(conversation.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Writes a real 40 by 30 JPEG, decodable as a picture.
        File photo = File.createTempFile("foto", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri picked = galleryItem(conversation, "7", photo);

        // Decoded as a device does, a file that is no picture gives no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Picking a text file must then end in the retry toast.
        pick(conversation, galleryItem(conversation, "8", File.createTempFile("nota", ".txt")));
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Stopping the server makes the upload fail; exactly one toast and a hidden progress bar
        // are expected.
        TestSupport.server().stop();
        try {
            pick(conversation, picked);
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
            assertEquals(View.GONE, conversation.findViewById(R.id.progress1).getVisibility());
        } finally {
            // Restarted on the port of the agenda.api.url property whatever happens, so later
            // steps and tests can still reach it.
            TestSupport.server().start(URI.create(System.getProperty("agenda.api.url")).getPort());
        }

        pick(conversation, picked);
        RecyclerView list = conversation.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && message(conversation, 1) != null);
        String url = InProcessServer.history(InProcessServer.dialogs(null, 100).get(0).getDialogId(), 10).get(1)
                .getAttachments().iterator().next().getUrl();
        // The attachment's url points at the local server.
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        assertEquals(0, list.getAdapter().getItemViewType(1));
        assertEquals(View.VISIBLE, message(conversation, 1).itemView.findViewById(R.id.image).getVisibility());

        // Below API 23 the camera's picture is sent too; as on a device, DCIM is in external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK 22 takes the pre-23 camera path; the finally block restores the real value
        // for the rest of the run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            conversation.findViewById(R.id.imagepicker).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.TakePhoto).performClick();
            // The camera is started with request code 0.
            assertEquals(0, shadowOf(conversation).getNextStartedActivityForResult().requestCode);
            // The activity reads the shot from DCIM/image.jpeg, so the picture is copied there
            // before the result is delivered.
            File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "image.jpeg");
            shot.getParentFile().mkdirs();
            Files.copy(photo.toPath(), shot.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The data intent is null because the picture is read from the file.
            shadowOf(conversation).callOnActivityResult(0, MessageActivity.RESULT_OK, null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The chat gone meanwhile, the photo's message fails: the loader goes too.
        InProcessServer.deleteDialog(InProcessServer.dialogs(null, 100).get(0).getDialogId());
        // After the deletion, the pick must end in a toast carrying the server's error text.
        pick(conversation, picked);
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Dialog not found"));
        assertEquals(View.GONE, conversation.findViewById(R.id.progress1).getVisibility());
    }
}
