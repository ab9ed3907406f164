package com.example.asd.tejedaevento;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.asd.tejedaevento.Util.SharePreference;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

/**
 * Receives FCM messages and token refreshes. Only data messages produce a notification.
 */
public class MyMessagingService extends FirebaseMessagingService {

  private static final String TAG = "MyFirebaseMsgService";


  /**
   * Called when message is received.
   *
   * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Log.d(TAG, "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      Log.d(TAG, "Message data payload: " + remoteMessage.getData());

      String msg = remoteMessage.getData().get("title");
      sendNotification(msg);
    }

    // Check if message contains a notification payload.
    if (remoteMessage.getNotification() != null) {
      Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }
  }


  /**
   * Called when the FCM token is created or refreshed; stores it locally.
   */
  @Override
  public void onNewToken(String token) {
    Log.d(TAG, "Refreshed token");

    // The refreshed token is only stored locally. Nothing here sends it to the server.
    SharePreference.saveToken(this,token);
  }

  private void scheduleJob() {
  }

  private void handleNow() {
    Log.d(TAG, "Short lived task is done.");
  }

  /**
   * Create and show a simple notification containing the received FCM message.
   *
   * @param messageBody FCM message body received.
   */
  private void sendNotification(String messageBody) {
    Intent intent = new Intent(this, MainActivity.class);
    // CLEAR_TOP reuses an existing MainActivity and closes the activities above it. FLAG_ONE_SHOT
    // lets the PendingIntent fire only once.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
      PendingIntent.FLAG_ONE_SHOT);
    // The ID is whole seconds since the epoch. Example: 1,234,567,890,123 ms gives 1,234,567,890,
    // which is below Integer.MAX_VALUE, so the modulo leaves it unchanged. Two messages in the
    // same second share an ID and the later one replaces the earlier.
    final int NOTIFY_ID = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);

    String channelId = getString(R.string.default_notification_channel_id);
    NotificationCompat.Builder notificationBuilder =
      new NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.drawable.iconsend)
        .setContentTitle(getString(R.string.app_name))
        .setContentText(messageBody)
        .setAutoCancel(true)
        .setVibrate(new long[] {1000, 1000})
        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        .setContentIntent(pendingIntent);

    NotificationManager notificationManager =
      (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Since android Oreo notification channel is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(channelId,
        getString(R.string.app_name),
        NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(channel);
    }

    notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
  }

  private void sendRegistrationToServer(String token) {
  }

}
