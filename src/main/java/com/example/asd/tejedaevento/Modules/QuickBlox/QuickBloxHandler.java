/*
 * Wraps QuickBlox SDK calls for the app: session creation and sign-in, sign-up, password change,
 * listing dialogs and users, creating group or private dialogs, sending text or photo messages and
 * loading history. Each request runs asynchronously. It reports back through the caller's Show,
 * Hide, Success, Error, messages or NewGroupCreated methods, or through toasts and logs. One
 * lazily created instance and the QBChatService fetched with it are held statically, so methods
 * that use qbChatService depend on getInstance having run first.
 */
package com.example.asd.tejedaevento.Modules.QuickBlox;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.example.asd.tejedaevento.Modules.ChatUsers.Chat;
import com.example.asd.tejedaevento.Modules.ChatUsers.MessageActivity;
import com.example.asd.tejedaevento.Modules.ChatUsers.User;
import com.example.asd.tejedaevento.Util.SharePreference;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.request.QBMessageGetBuilder;
import com.quickblox.chat.utils.DialogUtils;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.request.QBRequestUpdateBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.util.ArrayList;

public class QuickBloxHandler {
    private static QuickBloxHandler quickBloxHandler = null;
    /**
     * Set together with the singleton on the first getInstance call; chatUserlogin and
     * changePassword read it.
     */
    private static QBChatService qbChatService;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static QuickBloxHandler getInstance() {
        if (quickBloxHandler == null) {
            quickBloxHandler = new QuickBloxHandler();
            qbChatService = QBChatService.getInstance();
        }
        return quickBloxHandler;
    }

    /**
     * Creates a session from the user's login and password. On success it starts two independent
     * requests: a REST sign-in through login(), and chat login with the session's user id. Neither
     * waits for the other, and each reports failure as a toast.
     */
    public void chatUserlogin(final Activity activity, final QBUser user) {
        QBAuth.createSession(user).performAsync(new QBEntityCallback<QBSession>() {


            @Override
            public void onSuccess(QBSession qbSession, Bundle bundle) {

                QuickBloxHandler.this.login(activity, user);
                // Chat login needs the numeric user id, which the session supplies; the QBUser
                // built in Login carries only a login and password.
                user.setId(qbSession.getUserId());

                qbChatService.login(user, new QBEntityCallback() {
                    @Override
                    public void onSuccess(Object o, Bundle bundle) {

                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // A failed session stops the chain, so neither sign-in is attempted.
            @Override
            public void onError(QBResponseException error) {
                Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
                if (error.getMessage() != null) {
                    if (error.getMessage().equals("Unauthorized")) {
                    }

                }
            }
        });


    }


    /**
     * Registers the given user with QuickBlox; both callbacks are empty, so the caller learns
     * nothing of the outcome.
     */
    public void sign_up(final Activity activity, final QBUser qbUser) {

        QBUsers.signUp(qbUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {


            }

            @Override
            public void onError(QBResponseException e) {


            }
        });
    }


    public void login(final Activity activity, final QBUser qbUser) {
        QBUsers.signIn(qbUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                // Saves the signed-in user's QuickBlox id and external id through
                // SharePreference.prefer.
                SharePreference.prefer(activity, qbUser.getId(), qbUser.getExternalId());

            }

            @Override
            public void onError(QBResponseException e) {
                Log.d("QuickBloxHandler", e.toString());
                Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gives the user logged in to chat the new password, so the chat account keeps the app
     * account's password, as Login and Add_User expect.
     */
    public void changePassword(String password) {
        // The user id and old password come from the chat service's current user, so nothing
        // changes unless chat login has completed.
        if (!qbChatService.isLoggedIn()) {
            return;
        }
        QBUser user = new QBUser();
        user.setId(qbChatService.getUser().getId());
        user.setOldPassword(qbChatService.getUser().getPassword());
        user.setPassword(password);
        // Success is ignored and failure is only logged, so a caller cannot tell whether the chat
        // password changed.
        QBUsers.updateUser(user).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
            }

            @Override
            public void onError(QBResponseException e) {
                Log.d("QuickBloxHandler", e.toString());
            }
        });
    }

    /**
     * Brackets the request with Show and Hide; Success or Error comes first, then Hide.
     */
    public void getUserList(final Chat userList) {
        userList.Show();
        QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
        // Only the first 100 dialogs are requested, so a user with more sees a truncated list.
        requestBuilder.setLimit(100);
        QBRestChatService.getChatDialogs(null, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBChatDialog> qbChatDialogs, Bundle bundle) {
                userList.Success(qbChatDialogs);
                userList.Hide();
            }

            @Override
            public void onError(QBResponseException e) {
                userList.Error(e.toString());
                userList.Hide();
            }
        });
    }

    public void getQBusers(final User qbUserList) {
        qbUserList.Show();
        QBPagedRequestBuilder pagedRequestBuilder = new QBPagedRequestBuilder();
        // Requests page 1 with 100 users per page, so at most 100 users come back. Unlike
        // getUserList, Hide is called before Success or Error.
        pagedRequestBuilder.setPage(1);
        pagedRequestBuilder.setPerPage(100);
        QBUsers.getUsers(pagedRequestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onSuccess(ArrayList<QBUser> qbUsers, Bundle bundle) {

                qbUserList.Hide();
                qbUserList.Success(qbUsers);


            }

            @Override
            public void onError(QBResponseException e) {
                qbUserList.Hide();
                qbUserList.Error(e.toString());

            }
        });

    }

    public void crateaNewGroup(String  group_name,ArrayList<Integer>occupants_id,final User newGroupCreated){
        QBChatDialog qbChatDialog = new QBChatDialog();
        qbChatDialog.setOccupantsIds(occupants_id);
        // DialogUtils.buildDialog builds the group dialog from the name and occupant ids. On
        // success NewGroupCreated receives it with type code 1, against 2 for a private chat.
        QBRestChatService.createChatDialog(DialogUtils.buildDialog(group_name,QBDialogType.GROUP,occupants_id)).performAsync(new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                newGroupCreated.NewGroupCreated(qbChatDialog,1);

            }

            @Override
            public void onError(QBResponseException e) {
                newGroupCreated.Error(e.toString());
            }
        });
    }

    public void creteaNewChat(ArrayList<Integer>occupants_id,final User newGroupCreated){
        QBChatDialog qbChatDialog = new QBChatDialog();
        qbChatDialog.setOccupantsIds(occupants_id);
        // Private dialogs get the fixed name "Chat" and type code 2 in the callback.
        QBRestChatService.createChatDialog(DialogUtils.buildDialog("Chat",QBDialogType.PRIVATE,occupants_id)).performAsync(new QBEntityCallback<QBChatDialog>() {
            @Override
            public void onSuccess(QBChatDialog qbChatDialog, Bundle bundle) {
                newGroupCreated.NewGroupCreated(qbChatDialog,2);

            }

            @Override
            public void onError(QBResponseException e) {
                newGroupCreated.Error(e.toString());
            }
        });
    }

    public void sendmessage(String mess, String id, final MessageActivity messages_list_Activity) {

        QBChatMessage qbChatMessage = new QBChatMessage();
        // Saved to the dialog history so showmsg can load it later.
        qbChatMessage.setSaveToHistory(true);
        qbChatMessage.setBody(mess);
        qbChatMessage.setDialogId(id);

        QBRestChatService.createMessage(qbChatMessage, true).performAsync(new QBEntityCallback<QBChatMessage>() {
            @Override
            public void onSuccess(QBChatMessage qbChatMessage, Bundle bundle) {
                // Wraps the single created message in a list, so the same messages() callback
                // serves both a new message and a loaded history.
                ArrayList<QBChatMessage> qbChatMessageArrayList = new ArrayList<>();
                qbChatMessageArrayList.add(qbChatMessage);
                messages_list_Activity.messages(qbChatMessageArrayList);
            }

            @Override
            public void onError(QBResponseException e) {
                messages_list_Activity.Error(e.toString());
            }
        });

    }


    public void incomming(String dialog_id, MessageActivity messages_list_Activity) {
        QBChatDialog qbChatDialog = new QBChatDialog(dialog_id);
        QBRequestUpdateBuilder requestBuilder = new QBRequestUpdateBuilder();
        requestBuilder.setLimit(500);


    }

    public void showmsg(QBChatDialog qbDialog, final MessageActivity messages_list_activity) {
        messages_list_activity.Show();
        QBMessageGetBuilder messageGetBuilder = new QBMessageGetBuilder();
        // Loads at most 500 messages of the dialog; Hide runs before the messages or the error are
        // delivered.
        messageGetBuilder.setLimit(500);

        QBRestChatService.getDialogMessages(qbDialog, messageGetBuilder).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> qbChatMessages, Bundle bundle) {
                messages_list_activity.Hide();
                messages_list_activity.messages(qbChatMessages);
            }

            @Override
            public void onError(QBResponseException e) {
                messages_list_activity.Hide();
                messages_list_activity.Error(e.toString());
            }
        });
    }

    public void uploadattachments(String id, File file, String url, final MessageActivity messages_list_activity) {
        final QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setSaveToHistory(true);
        // The message carries a "photo" attachment pointing at the given url, with an empty
        // attachment id and no text body.
        QBAttachment attachment = new QBAttachment("photo");
        attachment.setId("");
        attachment.setUrl(url);
        chatMessage.setDialogId(id);

        chatMessage.addAttachment(attachment);
       QBRestChatService.createMessage(chatMessage, true).performAsync(new QBEntityCallback<QBChatMessage>() {
           @Override
           public void onSuccess(QBChatMessage qbChatMessage, Bundle bundle) {
               ArrayList<QBChatMessage> qbChatMessageArrayList = new ArrayList<>();
               // As in sendmessage, the created message is delivered as a one-item list.
               qbChatMessageArrayList.add(qbChatMessage);
               messages_list_activity.messages(qbChatMessageArrayList);

           }

           @Override
           public void onError(QBResponseException e) {
               messages_list_activity.Error(e.toString());


           }
       });
    }

}
