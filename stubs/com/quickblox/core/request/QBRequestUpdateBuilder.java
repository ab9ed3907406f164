package com.quickblox.core.request;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * update request options; only the limit, as QBRequestGetBuilder.
 */
public class QBRequestUpdateBuilder extends QBRequestGetBuilder {
}
