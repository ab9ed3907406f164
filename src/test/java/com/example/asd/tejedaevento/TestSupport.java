package com.example.asd.tejedaevento;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.AgendaServer;
import com.quickblox.core.InProcessServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in on this machine, with ApiInterface pointed at it, and a
 * wait that runs the main looper until a condition holds.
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
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }
}
