/*
 * Holds a push subscription: channel fixed at construction; environment, device id and token stay
 * null until set.
 */
package com.quickblox.messages.model;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * a device's push subscription: channel, environment, device id and push token.
 */
public class QBSubscription {
    private final QBNotificationChannel notificationChannel;
    private QBEnvironment environment;
    private String deviceUdid;
    private String registrationID;

    public QBSubscription(QBNotificationChannel notificationChannel) {
        this.notificationChannel = notificationChannel;
    }

    public QBNotificationChannel getNotificationChannel() {
        return notificationChannel;
    }

    public QBEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }
}
