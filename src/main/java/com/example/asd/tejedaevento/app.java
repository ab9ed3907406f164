package com.example.asd.tejedaevento;

import android.app.Application;

import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.SubscribePushStrategy;

/**
 * Configures the QuickBlox SDK once, when the application process starts and before any activity
 * runs. It registers the app id, auth key, auth secret and account key, turns on push
 * notifications and chat debug logging, and installs the chat connection settings.
 */
public class app extends Application {
    final static String APP_ID = "YOUR_APP_ID";
    final static String AUTH_KEY = "YOUR_AUTH_KEY";
    final static String AUTH_SECRET = "YOUR_AUTH_SECRET";
    final static String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";
    @Override
    public void onCreate() {
        super.onCreate();
        // init must come before the other QBSettings calls, which all act on the same shared
        // instance.
        QBSettings.getInstance().init(getApplicationContext(), APP_ID, AUTH_KEY, AUTH_SECRET);
        QBSettings.getInstance().setAccountKey(ACCOUNT_KEY);
        QBSettings.getInstance().setEnablePushNotification(true);
        QBChatService.setDebugEnabled(true);
        // Chat requests wait up to 10000 ms for a reply.
        QBChatService.setDefaultPacketReplyTimeout(10000);
        QBSettings.getInstance().setSubscribePushStrategy(SubscribePushStrategy.ALWAYS);
        QBChatService.ConfigurationBuilder chatServiceConfigurationBuilder = new QBChatService.ConfigurationBuilder();
        chatServiceConfigurationBuilder.setSocketTimeout(2000); //Sets chat socket's read timeout
        chatServiceConfigurationBuilder.setKeepAlive(true); //Sets connection socket's keepAlive option.
        chatServiceConfigurationBuilder.setUseTls(true); //Sets the TLS security mode used when making the connection.
        // The builder only takes effect once it is handed over here, so its settings must be made
        // above this call.
        QBChatService.setConfigurationBuilder(chatServiceConfigurationBuilder);
    }


}
