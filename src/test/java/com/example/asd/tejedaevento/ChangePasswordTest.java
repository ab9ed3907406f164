/*
 * Gives each test its own user, created through the API's AddUsers1 call and matched by a chat
 * account with the same email and password. The setup then signs that user in and opens the screen
 * behind the logout menu row. The main test changes the password and signs out, then checks that
 * Login comes back on a cleared task. It then finds the old password refused and the new one
 * accepted by both the app and chat, and sends and receives a message. The other test checks the
 * alerts for an empty and a too-short password.
 */
package com.example.asd.tejedaevento;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.asd.tejedaevento.Modules.ChatUsers.MessageActivity;
import com.example.asd.tejedaevento.Modules.Login.Login;
import com.example.asd.tejedaevento.Util.LoginSharepreference;
import com.example.asd.tejedaevento.Util.SharePreference;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.core.InProcessServer;
import com.quickblox.users.model.QBUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change password and sign-out (menu row logout), for a user of its own, with a chat account of
 * the same credentials as Add user makes, so the admin keeps its password.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Static because JUnit makes a new instance for every test; it numbers the emails.
     */
    private static int users;

    private final Application app = RuntimeEnvironment.getApplication();
    private String email;
    private MainActivity main;
    private View screen;

    private static RequestBody text(String value) {
        // Wraps a value as a text/plain part for the multipart AddUsers1 call.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Before
    public void signInAndOpenChangePassword() throws Exception {
        // Makes sure the server is up before the API call is made.
        TestSupport.server();
        // The first test gets the local part clave0, the next clave1, so the accounts never
        // collide.
        email = "clave" + (users++) + "@agenda.example";
        ApiInterface.retrofit.create(ApiInterface.class).AddUsers1(text("Rosa Vega"), text("5550000"), text("Cultura"),
                text(email), text("antigua123")).execute();
        // The chat account carries the same credentials, so one sign-in serves both the app and
        // chat.
        InProcessServer.signUp(new QBUser(email, "antigua123"));
        main = signIn(email, "antigua123");
        screen = TestSupport.openFromMenu(main, R.id.logout).getView();
    }

    /** Signs in on a new Login screen; answers the MainActivity it opens, or null when refused. */
    private MainActivity signIn(String email, String password) {
        // Cleared so that the wait below reacts only to a toast from this attempt.
        ShadowToast.reset();
        Login login = TestSupport.signIn(email, password);
        // The wait ends on success, when Login finishes, or on refusal, when a toast appears.
        TestSupport.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing() ? TestSupport.next(login, MainActivity.class) : null;
    }

    @Test
    public void changedPasswordSignsInToAppAndChatAndSignOutShowsLogin() throws Exception {
        ((EditText) screen.findViewById(R.id.password)).setText("nueva12345");
        screen.findViewById(R.id.send).performClick();
        // Polls because the update call answers asynchronously.
        TestSupport.waitFor(() -> "Usuario actualizado".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.signOut).performClick();
        TestSupport.waitFor(main::isFinishing);
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), shown.getComponent().getClassName());
        // The flags must be exactly these two, so Login starts a fresh task and the back stack is
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shown.getFlags());
        // Sign-out clears the stored login flag.
        assertFalse(LoginSharepreference.getLOGIN(app));
        Login login = Robolectric.buildActivity(Login.class, shown).setup().get();
        assertFalse(login.isFinishing());

        // The old password must now be refused.
        assertNull(signIn(email, "antigua123"));
        assertEquals("Invalid Login !", ShadowToast.getTextOfLatestToast());
        SharePreference.prefer(app, 0, "");
        MainActivity again = signIn(email, "nueva12345");
        QBUser me = TestSupport.chatAccount(email);
        // Waits until the app stores this account's chat id, which shows that the chat sign-in
        // accepted the new password.
        TestSupport.waitFor(() -> me.getId().equals(SharePreference.getUSER_Id(app)));

        // Chat still sends and receives.
        QBUser luis = InProcessServer.signUp(new QBUser("luis@agenda.example", "luis12345"));
        // Creates a private dialog between this user and the other chat account.
        QBChatDialog dialog = InProcessServer.createDialog(DialogUtils.buildDialog("Chat", QBDialogType.PRIVATE, Collections.singletonList(luis.getId())));
        MessageActivity.start(again, dialog);
        MessageActivity conversation = TestSupport.next(again, MessageActivity.class);
        ((EditText) conversation.findViewById(R.id.editmsg)).setText("Hola");
        conversation.findViewById(R.id.imageView3).performClick();
        RecyclerView list = conversation.findViewById(R.id.recyclerview);
        // The sent message shows as the first item.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        TestSupport.say(luis, me, dialog.getDialogId(), "Hola, Rosa");
        // The message from the other account arrives as the second item.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Reading the history as the other account confirms that the first message reached the
        // server.
        InProcessServer.signIn(luis);
        assertEquals("Hola", InProcessServer.history(dialog.getDialogId(), 10).get(0).getBody());
    }

    @Test
    public void refusesEmptyOrShortPassword() {
        screen.findViewById(R.id.send).performClick();
        // An empty password is reported in an alert dialog, not in a toast.
        assertEquals("Por favor ingrese contraseña", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ((EditText) screen.findViewById(R.id.password)).setText("corta");
        // "corta" has 5 characters, under the minimum of 8.
        screen.findViewById(R.id.send).performClick();
        assertEquals("Logitud de la contraseña de al menos 8 caracteres", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
