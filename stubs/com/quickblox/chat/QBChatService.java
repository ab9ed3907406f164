package com.quickblox.chat;

import com.quickblox.core.InProcessServer;
import com.quickblox.core.Performer;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * the chat connection. Login checks the user's login and password and marks the chat logged in
 * as that user;
 * the debug, timeout and connection settings are only kept, as there is no socket.
 */
public class QBChatService {
    private static final QBChatService instance = new QBChatService();
    private static boolean debugEnabled;
    private static int defaultPacketReplyTimeout;
    private static ConfigurationBuilder configurationBuilder;

    public static class ConfigurationBuilder {
        private int socketTimeout;
        private boolean keepAlive;
        private boolean useTls;

        public void setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
        }

        public void setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
        }

        public void setUseTls(boolean useTls) {
            this.useTls = useTls;
        }
    }

    public static QBChatService getInstance() {
        return instance;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setDefaultPacketReplyTimeout(int milliseconds) {
        defaultPacketReplyTimeout = milliseconds;
    }

    public static void setConfigurationBuilder(ConfigurationBuilder builder) {
        configurationBuilder = builder;
    }

    public void login(final QBUser user, QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            InProcessServer.chatLogin(user);
            return null;
        }).performAsync(callback);
    }

    public boolean isLoggedIn() {
        return InProcessServer.chatUser() != null;
    }

    public QBUser getUser() {
        return InProcessServer.chatUser();
    }
}
