package com.quickblox.chat.request;

import com.quickblox.core.request.QBRequestGetBuilder;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * history request options; only the limit.
 */
public class QBMessageGetBuilder extends QBRequestGetBuilder {
}
