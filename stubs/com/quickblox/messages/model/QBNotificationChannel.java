package com.quickblox.messages.model;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * the push channel of a subscription.
 */
public enum QBNotificationChannel {
    GCM
}
