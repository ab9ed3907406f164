package com.quickblox.chat.exception;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * a chat error handed to a listener's processError.
 */
public class QBChatException extends Exception {
    public QBChatException(String message) {
        super(message);
    }
}
