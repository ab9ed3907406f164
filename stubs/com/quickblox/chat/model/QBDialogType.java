package com.quickblox.chat.model;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * a one-to-one or a group dialog.
 */
public enum QBDialogType {
    PRIVATE,
    GROUP
}
