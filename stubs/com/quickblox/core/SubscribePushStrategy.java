package com.quickblox.core;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see InProcessServer): when to subscribe to
 * push notifications; only stored by QBSettings.
 */
public enum SubscribePushStrategy {
    ALWAYS
}
