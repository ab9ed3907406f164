package com.quickblox.messages;

import com.quickblox.core.InProcessServer;
import com.quickblox.messages.model.QBSubscription;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * push subscriptions. The app calls createSubscription as a statement, so the subscription is
 * stored at once (InProcessServer.subscriptions() lists them).
 */
public class QBPushNotifications {
    public static void createSubscription(QBSubscription subscription) {
        InProcessServer.subscribe(subscription);
    }
}
