package com.quickblox.chat.utils;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;

import java.util.List;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * builds a dialog to hand to QBRestChatService.createChatDialog.
 */
public class DialogUtils {
    public static QBChatDialog buildDialog(String name, QBDialogType type, List<Integer> occupantIds) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setName(name);
        dialog.setType(type);
        dialog.setOccupantsIds(occupantIds);
        return dialog;
    }
}
