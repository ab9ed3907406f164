package com.quickblox.auth.session;

import android.content.Context;

import com.quickblox.core.SubscribePushStrategy;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * the application's credentials and push settings. There is no remote server, so they are only
 * kept.
 */
public class QBSettings {
    private static final QBSettings instance = new QBSettings();

    private Context context;
    private String applicationId;
    private String authorizationKey;
    private String authorizationSecret;
    private String accountKey;
    private boolean enablePushNotification;
    private SubscribePushStrategy subscribePushStrategy;

    public static QBSettings getInstance() {
        return instance;
    }

    public void init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        this.context = context;
        this.applicationId = applicationId;
        this.authorizationKey = authorizationKey;
        this.authorizationSecret = authorizationSecret;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public void setEnablePushNotification(boolean enablePushNotification) {
        this.enablePushNotification = enablePushNotification;
    }

    public void setSubscribePushStrategy(SubscribePushStrategy subscribePushStrategy) {
        this.subscribePushStrategy = subscribePushStrategy;
    }
}
