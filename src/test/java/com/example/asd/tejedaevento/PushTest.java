/*
 * Checks the app's push paths under Robolectric: MyMessagingService turning data messages into
 * notifications and saving new tokens, MainActivity's local "new-push-event" receiver, and the
 * push subscription made at sign-in. It also checks the offline dialog that connectivity
 * broadcasts open on Login. Notifications are read from the shadow NotificationManager, so each
 * assertion sees everything posted earlier in the same test. The LocalBroadcastManager singleton
 * can keep receivers from earlier tests, so one test clears it before relying on a notification
 * count.
 */
package com.example.asd.tejedaevento;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;

import com.example.asd.tejedaevento.Modules.Login.Login;
import com.example.asd.tejedaevento.Util.SharePreference;
import com.google.firebase.messaging.RemoteMessage;
import com.quickblox.core.InProcessServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;
import java.util.List;

import static com.example.asd.tejedaevento.TestSupport.click;
import static com.example.asd.tejedaevento.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * JUnit makes a new instance for each test, so this holds that test's Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private List<Notification> notifications() {
        // Every notification posted so far in this test, oldest first.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static void signIn() {
        // The method reference evaluates signIn once, then pumps the looper until that Login
        // screen finishes.
        waitFor(TestSupport.signIn(TestSupport.ADMIN_EMAIL, TestSupport.ADMIN_PASSWORD)::isFinishing);
    }

    /**
     * A data-only message with a single key, the shape onMessageReceived gets from the service.
     */
    private static RemoteMessage message(String key, String value) {
        Bundle data = new Bundle();
        data.putString(key, value);
        return new RemoteMessage(data);
    }

    private ActivityController<MainActivity> pushBroadcast(String key, String value) {
        // The activity is set up first so its receiver is registered before the broadcast is sent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("new-push-event").putExtra(key, value));
        // LocalBroadcastManager delivers through the main looper, so the receiver runs only when
        // the looper idles.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void messageNotifiesAndNewTokenIsSentAtSignIn() {
        MyMessagingService service = Robolectric.buildService(MyMessagingService.class).create().get();
        // A "title" entry is expected to appear as the notification's body text on the default
        // channel.
        service.onMessageReceived(message("title", "Reunión a las 10"));
        Notification shown = notifications().get(0);
        assertEquals(app.getString(R.string.default_notification_channel_id), shown.getChannelId());
        assertEquals("Reunión a las 10", shown.extras.getString(Notification.EXTRA_TEXT));

        // The token is given to the service before sign-in, and sign-in is expected to send it to
        // the backend.
        service.onNewToken("token-new");
        signIn();
        assertEquals("token-new", TestSupport.server().user(TestSupport.ADMIN_EMAIL).getDeviceToken());
    }

    @Test
    public void pushBroadcastNotifiesOnlyWhileMainIsOpen() {
        // Without the receivers of other tests' main screens.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ActivityController<MainActivity> main = pushBroadcast("message", "Evento nuevo");
        Notification shown = notifications().get(0);
        // The broadcast notification is expected to carry a fixed title with the message as its
        // text.
        assertEquals("Tejeda Eventos", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Evento nuevo", shown.extras.getString(Notification.EXTRA_TEXT));

        // Destroying the screen should drop its receiver, and cancelAll clears the earlier
        // notification, so the empty check below only sees what the second broadcast produces.
        main.pause().stop().destroy();
        app.getSystemService(NotificationManager.class).cancelAll();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("new-push-event").putExtra("message", "Otro"));
        ShadowLooper.idleMainLooper();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void messagesWithoutTextNotifyNothing() {
        // Neither path makes a notification from a message that has only a "from" key.
        Robolectric.buildService(MyMessagingService.class).create().get().onMessageReceived(message("from", "sender"));
        pushBroadcast("from", "sender");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void signInSubscribesToPush() {
        // READ_PHONE_STATE is granted before sign-in, and the first subscription recorded must
        // carry the saved token.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SharePreference.saveToken(app, "token-7");
        signIn();
        assertEquals("token-7", InProcessServer.subscriptions().get(0).getRegistrationID());
    }

    private void network(NetworkInfo.State state) {
        // Arguments in order: no detailed state, Wi-Fi type, subtype 0, available, then the given
        // connection state.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        // A sticky broadcast is redelivered to receivers that register later, such as the screen
        // after its restart.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void offlineDialogShowsAnimatesAndHides() {
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login screen = controller.get();
        network(NetworkInfo.State.DISCONNECTED);
        // The dialog is a framework fragment, not a support one, stored under the tag "dialog".
        android.app.DialogFragment dialog = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog.getDialog().isShowing());
        // A second offline broadcast, and the sticky one again on coming back, keep the one dialog.
        network(NetworkInfo.State.DISCONNECTED);
        // Stopping and restarting re-registers the receiver, which receives the sticky
        // disconnected broadcast again.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());

        Button retry = dialog.getDialog().findViewById(R.id.progressFix);
        click(retry);
        // Retry shows "..." at once and returns to its label within five seconds of looper time.
        assertEquals("...", retry.getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.retry), retry.getText().toString());

        network(NetworkInfo.State.CONNECTED);
        // Once connected, the dialog is removed, and a later disconnect shows that same dialog
        // again.
        assertFalse(dialog.isAdded());
        network(NetworkInfo.State.DISCONNECTED);
        assertTrue(dialog.getDialog().isShowing());
    }
}
