package com.quickblox.users;

import com.quickblox.core.InProcessServer;
import com.quickblox.core.Performer;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * sign-up (a login already taken is an error), sign-in (a wrong login or password answers
 * "Unauthorized"), a password change (the signed-in user's id and old password are checked) and
 * the list of all users, a page at a time.
 */
public class QBUsers {
    public static Performer<QBUser> signUp(final QBUser user) {
        return new Performer<>(() -> InProcessServer.signUp(user));
    }

    public static Performer<QBUser> signIn(final QBUser user) {
        return new Performer<>(() -> InProcessServer.signIn(user));
    }

    public static Performer<QBUser> updateUser(final QBUser user) {
        return new Performer<>(() -> InProcessServer.updateUser(user));
    }

    public static Performer<ArrayList<QBUser>> getUsers(final QBPagedRequestBuilder builder) {
        return new Performer<>(() -> InProcessServer.users(builder.getPage(), builder.getPerPage()));
    }
}
