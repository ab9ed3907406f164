package com.quickblox.core;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.auth.session.QBSession;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

/**
 * Part of the stand-in for the QuickBlox Android SDK, not a class of the SDK: the QuickBlox
 * server, living in this process. Its state is static: the users, the signed-in user (set by a
 * session or a sign-in; requests act as that user), the user logged in to chat, the dialogs with
 * their occupants and last message, the messages, the dialogs' message listeners (each kept with
 * the user signed in when it was added, and told of messages the others send) and the push
 * subscriptions. It starts with one account, the agenda admin's, as the backend stand-in
 * (backend.AgendaServer) seeds it: login and email from agenda.admin.email, password from
 * agenda.admin.password (same defaults), full name "Administrador" and external id "1", the backend
 * admin's id. The stand-in's request classes call it from their Performer, on the main looper.
 * For tests: reset() empties everything but the admin's account, subscriptions() lists the push
 * subscriptions created.
 */
public final class InProcessServer {
    private static class Registration {
        final String dialogId;
        final Integer ownerId;
        final QBChatDialogMessageListener listener;

        Registration(String dialogId, Integer ownerId, QBChatDialogMessageListener listener) {
            this.dialogId = dialogId;
            this.ownerId = ownerId;
            this.listener = listener;
        }
    }

    private static final ArrayList<QBUser> users = new ArrayList<>();
    private static final ArrayList<QBChatDialog> dialogs = new ArrayList<>();
    private static final ArrayList<QBChatMessage> messages = new ArrayList<>();
    private static final ArrayList<Registration> registrations = new ArrayList<>();
    private static final ArrayList<QBSubscription> subscriptions = new ArrayList<>();
    private static QBUser signedInUser;
    private static QBUser chatUser;
    private static int nextUserId = 1;
    private static int nextDialogId = 1;

    static {
        reset();
    }

    public static void reset() {
        users.clear();
        dialogs.clear();
        messages.clear();
        registrations.clear();
        subscriptions.clear();
        signedInUser = null;
        chatUser = null;
        nextUserId = 1;
        nextDialogId = 1;
        QBUser admin = new QBUser(System.getProperty("agenda.admin.email", "admin@agenda.example"),
                System.getProperty("agenda.admin.password", "admin1234"));
        admin.setEmail(admin.getLogin());
        admin.setFullName("Administrador");
        admin.setExternalId("1");
        admin.setId(nextUserId++);
        users.add(admin);
    }

    public static ArrayList<QBSubscription> subscriptions() {
        return new ArrayList<>(subscriptions);
    }

    public static QBUser signUp(QBUser user) throws QBResponseException {
        for (QBUser stored : users) {
            if (Objects.equals(stored.getLogin(), user.getLogin())) {
                throw new QBResponseException("login has already been taken");
            }
        }
        QBUser stored = copy(user);
        stored.setId(nextUserId++);
        users.add(stored);
        return copy(stored);
    }

    public static QBUser signIn(QBUser user) throws QBResponseException {
        signedInUser = authenticate(user);
        return copy(signedInUser);
    }

    public static QBSession createSession(QBUser user) throws QBResponseException {
        signedInUser = authenticate(user);
        return new QBSession(signedInUser.getId());
    }

    public static void chatLogin(QBUser user) throws QBResponseException {
        chatUser = authenticate(user);
    }

    /** The user logged in to chat, or null before a chat login. */
    public static QBUser chatUser() {
        return chatUser == null ? null : copy(chatUser);
    }

    /** Changes the signed-in user's password, given that user's id and current password. */
    public static QBUser updateUser(QBUser user) throws QBResponseException {
        QBUser me = me();
        if (!me.getId().equals(user.getId()) || !Objects.equals(me.getPassword(), user.getOldPassword())) {
            throw new QBResponseException("Unauthorized");
        }
        me.setPassword(user.getPassword());
        return copy(me);
    }

    public static ArrayList<QBUser> users(int page, int perPage) {
        ArrayList<QBUser> result = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < users.size() && result.size() < perPage; i++) {
            result.add(copy(users.get(i)));
        }
        return result;
    }

    public static ArrayList<QBChatDialog> dialogs(QBDialogType type, int limit) throws QBResponseException {
        QBUser me = me();
        ArrayList<QBChatDialog> result = new ArrayList<>();
        for (QBChatDialog dialog : dialogs) {
            if (result.size() < limit && dialog.getOccupants().contains(me.getId()) && (type == null || dialog.getType() == type)) {
                result.add(seenBy(dialog, me));
            }
        }
        return result;
    }

    public static QBChatDialog createDialog(QBChatDialog dialog) throws QBResponseException {
        QBUser me = me();
        ArrayList<Integer> occupants = new ArrayList<>(dialog.getOccupants());
        if (!occupants.contains(me.getId())) {
            occupants.add(me.getId());
        }
        if (dialog.getType() == QBDialogType.PRIVATE) {
            for (QBChatDialog stored : dialogs) {
                if (stored.getType() == QBDialogType.PRIVATE && new HashSet<>(stored.getOccupants()).equals(new HashSet<>(occupants))) {
                    return seenBy(stored, me);
                }
            }
        }
        // Dialog ids here are decimal counters that start at "1" and restart after reset(),
        // whereas the QuickBlox server gives dialogs 24-character hexadecimal object ids.
        QBChatDialog stored = new QBChatDialog(String.valueOf(nextDialogId++));
        stored.setType(dialog.getType());
        stored.setName(dialog.getName());
        stored.setOccupantsIds(occupants);
        dialogs.add(stored);
        return seenBy(stored, me);
    }

    public static void deleteDialog(String dialogId) throws QBResponseException {
        QBUser me = me();
        QBChatDialog dialog = myDialog(dialogId, me);
        if (dialog.getType() == QBDialogType.PRIVATE) {
            dialogs.remove(dialog);
        } else {
            dialog.getOccupants().remove(me.getId());
        }
    }

    public static QBChatMessage sendMessage(QBChatMessage message, boolean sendToChat) throws QBResponseException {
        QBUser me = me();
        QBChatDialog dialog = myDialog(message.getDialogId(), me);
        final QBChatMessage sent = new QBChatMessage();
        sent.setDialogId(dialog.getDialogId());
        sent.setBody(message.getBody());
        for (QBAttachment attachment : message.getAttachments()) {
            sent.addAttachment(attachment);
        }
        sent.setSaveToHistory(message.isSaveToHistory());
        sent.setSenderId(me.getId());
        sent.setDateSent(System.currentTimeMillis() / 1000);
        if (sent.isSaveToHistory()) {
            messages.add(sent);
            dialog.setLastMessage(sent.getBody());
        }
        if (sendToChat) {
            for (final Registration registration : registrations) {
                if (registration.dialogId.equals(sent.getDialogId()) && !me.getId().equals(registration.ownerId)) {
                    new Handler(Looper.getMainLooper()).post(() -> registration.listener.processMessage(sent.getDialogId(), sent, sent.getSenderId()));
                }
            }
        }
        return sent;
    }

    public static ArrayList<QBChatMessage> history(String dialogId, int limit) throws QBResponseException {
        myDialog(dialogId, me());
        ArrayList<QBChatMessage> result = new ArrayList<>();
        for (QBChatMessage message : messages) {
            if (result.size() < limit && message.getDialogId().equals(dialogId)) {
                result.add(message);
            }
        }
        return result;
    }

    public static void addMessageListener(String dialogId, QBChatDialogMessageListener listener) {
        registrations.add(new Registration(dialogId, signedInUser == null ? null : signedInUser.getId(), listener));
    }

    public static void removeMessageListener(QBChatDialogMessageListener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    public static void subscribe(QBSubscription subscription) {
        subscriptions.add(subscription);
    }

    private static QBUser authenticate(QBUser user) throws QBResponseException {
        for (QBUser stored : users) {
            if (Objects.equals(stored.getLogin(), user.getLogin()) && Objects.equals(stored.getPassword(), user.getPassword())) {
                return stored;
            }
        }
        throw new QBResponseException("Unauthorized");
    }

    private static QBUser me() throws QBResponseException {
        if (signedInUser == null) {
            throw new QBResponseException("Unauthorized");
        }
        return signedInUser;
    }

    private static QBChatDialog myDialog(String dialogId, QBUser me) throws QBResponseException {
        for (QBChatDialog dialog : dialogs) {
            if (dialog.getDialogId().equals(dialogId) && dialog.getOccupants().contains(me.getId())) {
                return dialog;
            }
        }
        throw new QBResponseException("Dialog not found");
    }

    /** A copy of the dialog as the user sees it: a private dialog bears the other occupant's name. */
    private static QBChatDialog seenBy(QBChatDialog dialog, QBUser me) {
        QBChatDialog copy = new QBChatDialog(dialog.getDialogId());
        copy.setType(dialog.getType());
        copy.setName(dialog.getName());
        copy.setOccupantsIds(new ArrayList<>(dialog.getOccupants()));
        copy.setLastMessage(dialog.getLastMessage());
        if (dialog.getType() == QBDialogType.PRIVATE) {
            for (QBUser user : users) {
                if (!user.getId().equals(me.getId()) && dialog.getOccupants().contains(user.getId())) {
                    copy.setName(user.getFullName() != null ? user.getFullName() : user.getLogin());
                }
            }
        }
        return copy;
    }

    /**
     * The copy keeps the password, so the users returned by signUp, signIn, updateUser, chatUser
     * and users() all carry it, whereas the QuickBlox REST API leaves passwords out of the user
     * records it returns.
     */
    private static QBUser copy(QBUser user) {
        QBUser copy = new QBUser(user.getLogin(), user.getPassword());
        copy.setId(user.getId());
        copy.setEmail(user.getEmail());
        copy.setFullName(user.getFullName());
        copy.setExternalId(user.getExternalId());
        return copy;
    }
}
