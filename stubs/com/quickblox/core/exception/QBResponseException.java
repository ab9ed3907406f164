package com.quickblox.core.exception;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * the error a request answers with; the message says why (e.g. "Unauthorized").
 */
public class QBResponseException extends Exception {
    public QBResponseException(String message) {
        super(message);
    }
}
