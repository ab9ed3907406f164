package com.quickblox.auth;

import com.quickblox.auth.session.QBSession;
import com.quickblox.core.InProcessServer;
import com.quickblox.core.Performer;
import com.quickblox.users.model.QBUser;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * a session for a user's login and password; a wrong pair answers "Unauthorized".
 */
public class QBAuth {
    public static Performer<QBSession> createSession(final QBUser user) {
        return new Performer<>(() -> InProcessServer.createSession(user));
    }
}
