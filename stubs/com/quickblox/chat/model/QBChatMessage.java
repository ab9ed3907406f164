/*
 * Unlike the SDK's QBChatMessage, this one has no message id, recipient id or custom properties.
 */
package com.quickblox.chat.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the QuickBlox Android SDK (in-process, see com.quickblox.core.InProcessServer):
 * a message of a dialog; the sender and the date sent (seconds) are set when it is sent.
 */
public class QBChatMessage {
    private String dialogId;
    private String body;
    private final ArrayList<QBAttachment> attachments = new ArrayList<>();
    private boolean saveToHistory;
    private Integer senderId;
    private long dateSent;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Collection<QBAttachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(QBAttachment attachment) {
        attachments.add(attachment);
    }

    public boolean isSaveToHistory() {
        return saveToHistory;
    }

    public void setSaveToHistory(boolean saveToHistory) {
        this.saveToHistory = saveToHistory;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }
}
