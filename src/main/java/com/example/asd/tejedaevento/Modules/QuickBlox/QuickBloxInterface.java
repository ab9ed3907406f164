/*
 * Declares the callback contracts for QuickBlox results: message lists, occupant ids, a newly
 * created dialog, a dialog list and a user list. Show and Hide bracket a request in progress, and
 * Error receives the exception text.
 */
package com.example.asd.tejedaevento.Modules.QuickBlox;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

public interface QuickBloxInterface {
    interface  Messages{
        void messages(ArrayList<QBChatMessage>qbChatMessages);
        void Error(String error);
        void Hide();
        void Show();
    }
    interface Occupantid{
        void ocupantids(ArrayList<Integer>integers);
    }

    interface  NewGroupCreated{
        /**
         * QuickBloxHandler passes 1 for a group dialog and 2 for a private one to its callers'
         * NewGroupCreated.
         */
        void NewGroupCreated(QBChatDialog qbChatDialog,int type);
    }

    interface  UserList{
        void Success(ArrayList<QBChatDialog>qbChatDialogs);
        void Error(String error);
        void Hide();
        void Show();
    }

    interface  QBUserList{
        void Success(ArrayList<QBUser>arrayList);
        void Error(String error);
        void Hide();
        void Show();
    }
}
