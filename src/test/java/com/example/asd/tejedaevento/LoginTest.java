/*
 * Drives the sign-in screen under Robolectric, always opening it the way the launcher would. One
 * test signs the admin in and follows the run from the finished Login into MainActivity, the
 * backend user record and the chat session. Another walks the local checks in the order Login
 * applies them before the backend refuses a wrong password. A third checks that remember-me
 * refills the fields and that a stored session skips the form.
 */
package com.example.asd.tejedaevento;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.asd.tejedaevento.Modules.Home.Home;
import com.example.asd.tejedaevento.Modules.Login.Login;
import com.example.asd.tejedaevento.Util.LoginSharepreference;
import com.example.asd.tejedaevento.Util.SharePreference;
import com.quickblox.chat.QBChatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.asd.tejedaevento.TestSupport.ADMIN_EMAIL;
import static com.example.asd.tejedaevento.TestSupport.ADMIN_PASSWORD;
import static com.example.asd.tejedaevento.TestSupport.click;
import static com.example.asd.tejedaevento.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Starts the backend once and points the API at it before Login first calls it; on each
        // new test application it also empties the chat server and reopens click debouncing.
        TestSupport.server();
    }

    /** Opens the activity that the manifest makes the launcher. */
    private Login launch() {
        // Limiting the MAIN/LAUNCHER query to this package makes it resolve to the app's own entry
        // screen.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // Fails here if the manifest makes another activity the launcher, so the tests never
        // exercise a screen users can't reach first.
        assertEquals(Login.class.getName(), launcher.activityInfo.name);
        // setup runs create, start and resume, and the MAIN intent becomes the activity's
        // getIntent().
        return Robolectric.buildActivity(Login.class, main).setup().get();
    }

    private static void type(Activity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.username)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
    }

    private static String alert() {
        // Reads the newest alert dialog, so each check sees the dialog that the click just before
        // it opened.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void adminSignsInToHomeAndChat() throws Exception {
        // The admin's chat account must already exist; otherwise chatAccount answers null and
        // getId throws.
        Integer chatId = TestSupport.chatAccount(ADMIN_EMAIL).getId();
        // Saved before launch so sign-in sends this device token to the backend, as checked below.
        SharePreference.saveToken(RuntimeEnvironment.getApplication(), "token-1");
        final Login login = launch();
        type(login, ADMIN_EMAIL, ADMIN_PASSWORD);
        click(login.findViewById(R.id.login));
        // Pumps the main looper until Login finishes, which happens only after the backend has
        // answered.
        waitFor(() -> login.isFinishing());

        // Builds and resumes the activity Login started last.
        MainActivity main = TestSupport.next(login, MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Home);
        assertTrue(LoginSharepreference.getLOGIN(main));
        assertEquals("1", LoginSharepreference.getACTIVE(main));
        assertEquals(TestSupport.server().user(ADMIN_EMAIL).getId(), LoginSharepreference.getUSER_Id(main));
        assertEquals("token-1", TestSupport.server().user(ADMIN_EMAIL).getDeviceToken());
        // The chat login completes after MainActivity opens, so the test waits for it and then for
        // the chat id to be stored.
        waitFor(() -> QBChatService.getInstance().isLoggedIn());
        waitFor(() -> chatId.equals(SharePreference.getUSER_Id(main)));
        assertEquals("1", SharePreference.getEXTERNAL_Id(main));
    }

    @Test
    public void badCredentialsAreRefused() {
        final Login login = launch();
        click(login.findViewById(R.id.login));
        // An empty username is refused first, before any length check.
        assertEquals("Por favor ingrese su nombre de usuario", alert());
        type(login, "ab", ADMIN_PASSWORD);
        click(login.findViewById(R.id.login));
        // "ab" has 2 characters, under the minimum of 3.
        assertEquals("Longitud del nombre de usuario al menos 3 caracteres", alert());
        type(login, ADMIN_EMAIL, "short");
        click(login.findViewById(R.id.login));
        // "short" has 5 characters, under the minimum of 8.
        assertEquals("Logitud de la contraseña de al menos 8 caracteres", alert());
        type(login, ADMIN_EMAIL, "wrongpassword");
        click(login.findViewById(R.id.login));
        // "wrongpassword" has 13 characters and passes the local checks, so the refusal comes from
        // the backend as a toast after an asynchronous answer.
        waitFor(() -> "Invalid Login !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberMeRefillsAndASavedSessionSkipsSignIn() {
        Login first = launch();
        type(first, ADMIN_EMAIL, ADMIN_PASSWORD);
        // Ticking remember-me while both fields are filled stores them for the next launch.
        click(first.findViewById(R.id.checkSelected));
        Login second = launch();
        assertEquals(ADMIN_EMAIL, ((EditText) second.findViewById(R.id.username)).getText().toString());
        assertEquals(ADMIN_PASSWORD, ((EditText) second.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) second.findViewById(R.id.checkSelected)).isChecked());

        // Stores a session as sign-in would, with id "1", name "Admin" and active "1" as the last
        // argument.
        LoginSharepreference.LoginSharepreference(second, "1", "Admin", "", ADMIN_EMAIL, ADMIN_PASSWORD, "", "", "0", "1");
        Login third = launch();
        // With that session stored, Login finishes at once and starts MainActivity without showing
        // the form.
        assertTrue(third.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}
