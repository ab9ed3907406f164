package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.core.InProcessServer;
import com.quickblox.core.Performer;
import com.quickblox.core.request.QBRequestGetBuilder;

import java.util.ArrayList;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * the signed-in user's dialogs and their messages.
 */
public class QBRestChatService {
    /** The dialogs I am in, of the given type (null: any), at most the builder's limit. */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(final QBDialogType type, final QBRequestGetBuilder builder) {
        return new Performer<>(() -> InProcessServer.dialogs(type, builder.getLimit()));
    }

    /** Me plus the dialog's occupants; a private dialog that already exists is answered instead. */
    public static Performer<QBChatDialog> createChatDialog(final QBChatDialog dialog) {
        return new Performer<>(() -> InProcessServer.createDialog(dialog));
    }

    /** A private dialog is removed; from a group dialog I am removed (I leave it). */
    public static Performer<Void> deleteDialog(final String dialogId, final boolean forceDelete) {
        return new Performer<Void>(() -> {
            InProcessServer.deleteDialog(dialogId);
            return null;
        });
    }

    /** Sent by me; kept in the history if asked, and given to the dialog's listeners if sendToChat. */
    public static Performer<QBChatMessage> createMessage(final QBChatMessage message, final boolean sendToChat) {
        return new Performer<>(() -> InProcessServer.sendMessage(message, sendToChat));
    }

    /** The dialog's history, oldest first, at most the builder's limit. */
    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(final QBChatDialog dialog, final QBMessageGetBuilder builder) {
        return new Performer<>(() -> InProcessServer.history(dialog.getDialogId(), builder.getLimit()));
    }
}
