package com.example.asd.tejedaevento;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.asd.tejedaevento.Modules.Login.Login;
import com.example.asd.tejedaevento.Util.LoginSharepreference;
import com.example.asd.tejedaevento.Util.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.AgendaServer;
import com.sun.net.httpserver.HttpServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.InProcessServer;
import com.quickblox.users.model.QBUser;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in on this machine, with ApiInterface pointed at it, a
 * wait that runs the main looper until a condition holds or the backend has answered, error answers, and the steps many tests take: signing
 * in, opening a screen from the menu, reading a list's rows, picking a photo, adding a user, and
 * the chat stand-in's accounts and messages.
 */
public final class TestSupport {

    public static final String ADMIN_EMAIL = "admin@agenda.example";
    public static final String ADMIN_PASSWORD = "admin1234";

    private static AgendaServer server;
    private static Application testApplication;

    private TestSupport() {
    }

    /**
     * The backend stand-in, started once per test class loader before ApiInterface is first used.
     * The first call in each test also empties the in-process chat stand-in and opens ButterKnife's
     * click debouncing, which a click in an earlier test leaves shut when the looper is reset
     * before it reopens.
     */
    public static synchronized AgendaServer server() {
        if (testApplication != RuntimeEnvironment.getApplication()) {
            testApplication = RuntimeEnvironment.getApplication();
            InProcessServer.reset();
            try {
                Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        if (server == null) {
            server = new AgendaServer();
            try {
                int port = server.start(0);
                System.setProperty("agenda.api.url", "http://127.0.0.1:" + port + "/agendamanager/index.php/");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("condition not met in time");
                }
                looper.poll(50);
                looper.idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the backend has answered every call the app sent, then runs the answers. */
    public static void answered() {
        Dispatcher calls = ((OkHttpClient) ApiInterface.retrofit.callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** While on, the backend answers the path below api/ with status 500 and no body. */
    public static void serverError(String path, boolean on) {
        HttpServer http = ReflectionHelpers.getField(server(), "server");
        if (on) {
            http.createContext("/agendamanager/index.php/api/" + path, exchange -> {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
        } else {
            http.removeContext("/agendamanager/index.php/api/" + path);
        }
    }

    /**
     * Clicks the view and runs the main looper: ButterKnife's click debouncing stays shut for every
     * later click until the looper has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last from the given one, built and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Saves the user as Login does on signing in (no area, phone or photo) and opens MainActivity.
     */
    public static MainActivity signedIn(String id, String name, String email, String password, String active) {
        server();
        LoginSharepreference.LoginSharepreference(RuntimeEnvironment.getApplication(), id, name, "", email, password, "", "", "0", active);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static MainActivity signedInAdmin() {
        return signedIn(server().user(ADMIN_EMAIL).getId(), "Administrador", ADMIN_EMAIL, ADMIN_PASSWORD, "1");
    }

    /** Types the credentials on a new Login screen and taps sign-in; answers the screen. */
    public static Login signIn(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        click(login.findViewById(R.id.login));
        return login;
    }

    /** Opens the slide menu, taps the row and answers the screen it puts in the frame. */
    public static Fragment openFromMenu(MainActivity main, int rowId) {
        click(main.findViewById(R.id.slide));
        click(main.slide_menu.findViewById(rowId));
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The row at the position, bound by the list's adapter. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The chat account with this login, as the chat stand-in holds it now; null when there is none. */
    public static QBUser chatAccount(String login) {
        server();
        for (QBUser user : InProcessServer.users(1, 100)) {
            if (login.equals(user.getLogin())) {
                return user;
            }
        }
        return null;
    }

    /** A message sent to the dialog by one account, for the others to see; then back is signed in again. */
    public static void say(QBUser from, QBUser back, String dialogId, String body) throws Exception {
        InProcessServer.signIn(from);
        QBChatMessage message = new QBChatMessage();
        message.setDialogId(dialogId);
        message.setBody(body);
        message.setSaveToHistory(true);
        InProcessServer.sendMessage(message, true);
        InProcessServer.signIn(back);
    }

    /** Fills Add user's fields. */
    public static void fillUser(View screen, String name, String email, String password) {
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.phone)).setText("5551234");
        ((EditText) screen.findViewById(R.id.area)).setText("Obras");
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
    }

    /** Adds the user on Add user's screen, with the password secreto123, and waits for its chat account. */
    public static void addUser(View screen, String name, String email) {
        fillUser(screen, name, email, "secreto123");
        screen.findViewById(R.id.send).performClick();
        waitFor(() -> chatAccount(email) != null);
        assertEquals("Usuario agregado", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the button that opens the photo dialog, chooses the gallery and answers a 40 px picture;
     * host is the activity that started the pick.
     */
    public static void pickPhoto(Activity host, View button) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions(Util.PHOTO_PERMISSIONS);
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ChoosePhoto).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
