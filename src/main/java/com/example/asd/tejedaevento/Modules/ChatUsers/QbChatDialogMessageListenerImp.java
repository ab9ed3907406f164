/*
 * Implements both QuickBlox dialog message callbacks as no-ops. A subclass such as
 * MessageActivity's listener overrides only processMessage, and dialog errors are ignored.
 */
package com.example.asd.tejedaevento.Modules.ChatUsers;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatMessage;

public class QbChatDialogMessageListenerImp implements QBChatDialogMessageListener {

    @Override
    public void processMessage(String s, QBChatMessage qbChatMessage, Integer integer) {

    }

    @Override
    public void processError(String s, QBChatException e, QBChatMessage qbElement, Integer integer) {

    }

}
