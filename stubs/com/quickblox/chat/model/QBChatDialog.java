package com.quickblox.chat.model;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.core.InProcessServer;

import java.util.List;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * a dialog as its occupants see it (a private dialog is named after the other occupant). Its
 * message listeners are kept by the server for the dialog id and the user signed in when added,
 * until removed.
 */
public class QBChatDialog {
    private String dialogId;
    private QBDialogType type;
    private String name;
    private List<Integer> occupantsIds;
    private String lastMessage;

    public QBChatDialog() {
    }

    public QBChatDialog(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getOccupants() {
        return occupantsIds;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupantsIds = occupantsIds;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void initForChat(String dialogId, QBDialogType type, QBChatService chatService) {
        this.dialogId = dialogId;
        this.type = type;
    }

    public void addMessageListener(QBChatDialogMessageListener listener) {
        InProcessServer.addMessageListener(dialogId, listener);
    }

    public void removeMessageListrener(QBChatDialogMessageListener listener) {
        InProcessServer.removeMessageListener(listener);
    }
}
