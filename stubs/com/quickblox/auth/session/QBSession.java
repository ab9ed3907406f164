package com.quickblox.auth.session;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * a session, made for the signed-in user.
 */
public class QBSession {
    private final Integer userId;

    public QBSession(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }
}
