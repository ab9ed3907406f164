/*
 * Hosts the home screen. It sets up a sliding side menu, signs the stored user into QuickBlox chat
 * when a saved login is flagged, and shows the Home fragment in the frame. While the activity
 * exists, it listens for local new-push-event broadcasts and turns each message into a system
 * notification. The slide button toggles the menu, and back closes an open menu before leaving the
 * screen.
 */
package com.example.asd.tejedaevento;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asd.tejedaevento.Modules.Home.Home;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;
import com.example.asd.tejedaevento.Util.Conncetion.BaseActivity;
import com.example.asd.tejedaevento.Util.Slidemenu.CommonUtils;
import com.example.asd.tejedaevento.Util.Slidemenu.SlideMenuShow;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quickblox.users.model.QBUser;

public class MainActivity extends BaseActivity {


  /**
   * Stays null until createNotification assigns it. createNotificationChannel reads it, so the
   * channel must not be built before that assignment.
   */
  private String CHANNEL_ID ;
    private SharedPreferences.Editor loginPrefsEditor;
    private SharedPreferences loginPreferences;
    @BindView(R.id.slide)
    ImageView slide;
    SlidingMenu slide_menu;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);
        ButterKnife.bind(this);
        slide = (ImageView) findViewById(R.id.slide);
        // Built after ButterKnife.bind, so slide already refers to the inflated button. slide_menu
        // must be set before slide(), slide_close() or onBackPressed() run.
        slide_menu= CommonUtils.setSlidingMenu(MainActivity.this, slide, false);
        SlideMenuShow slideMenuShow= new SlideMenuShow(slide_menu,MainActivity.this,getSupportFragmentManager());
        loginPreferences = getSharedPreferences("loginPrefs",
                Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // Stored credentials are read only when saveLogin is true. The string defaults apply when
        // a key is absent.
        boolean saveLogin = loginPreferences.getBoolean("saveLogin", false);
        if (saveLogin) {
            QBUser qbuser = new QBUser(loginPreferences.getString("username", "8"), loginPreferences.getString("password", "9"));
            QuickBloxHandler.getInstance().chatUserlogin(this, qbuser);
        }
        // Only broadcasts with the exact action new-push-event reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushBroadcastReceiver,
                new IntentFilter("new-push-event"));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs on every onCreate, including recreation after a configuration change, so a fragment
        // restored into frame is replaced by a fresh Home.
        fragmentManager.beginTransaction()
                .replace(R.id.frame, new Home())
                .commit();
    }


    private void createNotificationChannel() {

       String channelName = CHANNEL_ID;

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           String channelDescription = "channelDesc";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            channel.setDescription(channelDescription);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
           NotificationManager notificationManager =getSystemService(NotificationManager.class);
          // Checks first, so later calls reuse the already registered channel.
          if(notificationManager.getNotificationChannel(CHANNEL_ID)==null)
            notificationManager.createNotificationChannel(channel);
        }
    }

  public void createNotification(String message) {
    CHANNEL_ID = "TejedaEventos";
    // A null message posts nothing, though the channel id is still assigned.
    if (message != null) {
      createNotificationChannel();
      Intent intent = new Intent(this, MainActivity.class);
      // Tapping the notification starts MainActivity in a new task and clears the old one, so the
      // user lands on a fresh home screen.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);

      PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.mipmap.appicon)
        .setContentTitle("Tejeda Eventos")
        .setContentText(message)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentIntent(contentIntent)
        .setAutoCancel(true);
      Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      // The builder's sound applies below Android 8. From Android 8 on, the channel's settings
      // decide the sound.
      builder.setSound(defaultSound);
      final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
      // The id comes from the clock, so a later notification usually gets a new id and sits beside
      // earlier ones instead of replacing them. For example, 1000 ms gives 250. The cast keeps
      // only the low 32 bits.
      int notificationCode = (int) (System.currentTimeMillis() / 4);

      notificationManagerCompat.notify(notificationCode, builder.build()
      );
    }
  }

    /**
     * Created with the activity instance, so it exists before onCreate registers it. It logs each
     * broadcast's message and sender, then hands the message to createNotification.
     */
    private BroadcastReceiver pushBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            String name = intent.getStringExtra("from");
            Log.i("MainActivity", "Receiving message: " + message + ", from " + name);
           createNotification(message);

        }
    };

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate goes with this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushBroadcastReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.slide)
    public void slide() {
        if (slide_menu.isMenuShowing()) {
            slide_close();
        } else {
            slide_menu.showMenu();
        }
    }
    public void slide_close() {
        if (slide_menu.isMenuShowing()) {
            slide_menu.showContent();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open side menu and stays here. Normal back handling runs only when
        // the menu is closed.
        if(slide_menu.isMenuShowing()){
            slide_close();
            return;
        }else{
            super.onBackPressed();
        }

    }
}
