package com.example.asd.tejedaevento;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.asd.tejedaevento.Modules.Login.Login;
import com.example.asd.tejedaevento.Util.LoginSharepreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change password and sign-out (menu row logout), for a user of its own so the admin keeps its
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private static int users;

    private final Application app = RuntimeEnvironment.getApplication();
    private String email;
    private MainActivity main;
    private View screen;

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Before
    public void signInAndOpenChangePassword() throws Exception {
        TestSupport.server();
        email = "clave" + (users++) + "@agenda.example";
        ApiInterface.retrofit.create(ApiInterface.class).AddUsers1(text("Rosa Vega"), text("5550000"), text("Cultura"),
                text(email), text("antigua123")).execute();
        main = signIn(email, "antigua123");
        screen = TestSupport.openFromMenu(main, R.id.logout).getView();
    }

    /** Signs in on a new Login screen; answers the MainActivity it opens, or null when refused. */
    private MainActivity signIn(String email, String password) {
        ShadowToast.reset();
        Login login = TestSupport.signIn(email, password);
        TestSupport.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing() ? TestSupport.next(login, MainActivity.class) : null;
    }

    @Test
    public void changedPasswordSignsInAndSignOutShowsLogin() {
        ((EditText) screen.findViewById(R.id.password)).setText("nueva12345");
        screen.findViewById(R.id.send).performClick();
        TestSupport.waitFor(() -> "Usuario actualizado".equals(ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.signOut).performClick();
        TestSupport.waitFor(main::isFinishing);
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), shown.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shown.getFlags());
        assertFalse(LoginSharepreference.getLOGIN(app));
        Login login = Robolectric.buildActivity(Login.class, shown).setup().get();
        assertFalse(login.isFinishing());

        assertNull(signIn(email, "antigua123"));
        assertEquals("Invalid Login !", ShadowToast.getTextOfLatestToast());
        assertNotNull(signIn(email, "nueva12345"));
    }

    @Test
    public void refusesEmptyOrShortPassword() {
        screen.findViewById(R.id.send).performClick();
        assertEquals("Por favor ingrese contraseña", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ((EditText) screen.findViewById(R.id.password)).setText("corta");
        screen.findViewById(R.id.send).performClick();
        assertEquals("Logitud de la contraseña de al menos 8 caracteres", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
