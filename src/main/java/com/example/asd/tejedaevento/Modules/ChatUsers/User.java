/*
 * Lists the chat users fetched through QuickBloxHandler, minus the signed-in user, and lets the
 * user start a chat or build a group. onResume asks for the list, and Success rebuilds it and
 * resets any group selection. Tapping newgroup swaps in an adapter built with a false flag; that
 * adapter reports picks through ocupantids, which shows button_done once two users are chosen.
 * button_done hands the chosen ids to Util.Dialog_Groupname, which reports back through
 * NewGroupCreated to open MessageActivity. cancel_group restores the adapter built with a true
 * flag.
 */
package com.example.asd.tejedaevento.Modules.ChatUsers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.asd.tejedaevento.Adapters.UserListAdapter;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxInterface;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.SharePreference;
import com.example.asd.tejedaevento.Util.Util;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.users.model.QBUser;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class User extends Fragment implements QuickBloxInterface.QBUserList, QuickBloxInterface.Occupantid, QuickBloxInterface.NewGroupCreated {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progressbar;
    @BindView(R.id.startchat)
    TextView startchat;
    @BindView(R.id.button_done)
    CardView button_done;
    @BindView(R.id.button_cancel)
    CardView button_cancel;
    @BindView(R.id.newgroup)
    TextView newgroup;
    @BindView(R.id.newgroup_view)
    LinearLayout newgroup_view;
    UserListAdapter adapter;
    /**
     * Users shown in the list, already filtered by Success; both adapters are built over this
     * list.
     */
    ArrayList<QBUser> user;
    /**
     * Occupant ids of the users currently picked for a group, filled by ocupantids and emptied by
     * cancel_group.
     */
    ArrayList<Integer> occupantIdsList;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_list, container, false);
        ButterKnife.bind(this, view);
        // Starts empty, so tapping newgroup before the first Success finds size 0 and does
        // nothing.
        user = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);

        button_cancel.setOnClickListener(view1 -> cancel_group());
        button_done.setOnClickListener(v -> {
            // Passes this fragment as the callback, so the dialog's result arrives in
            // NewGroupCreated.
            Util.Dialog_Groupname(getActivity(),occupantIdsList,this);
        });

        newgroup.setOnClickListener(view1 -> {
            // Group mode is entered only when at least one other user is listed.
            if (user.size() > 0) {
                newgroup.setText("Iniciar Chat Grupal");
                button_cancel.setVisibility(View.VISIBLE);
                adapter = new UserListAdapter(getActivity(), user, this, false);
                recyclerview.setAdapter(adapter);
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen refetches the users and, through
        // Success, drops any half-built group.
        QuickBloxHandler.getInstance().getQBusers(this);
    }

    @Override
    public void Show() {
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void Hide() {
        progressbar.setVisibility(View.GONE);

    }

    @Override
    public void Success(ArrayList<QBUser> list) {
        progressbar.setVisibility(View.GONE);
        user = new ArrayList<>();
        for (QBUser qbUser : list) {
            // Skips the entry whose external id matches the one stored in SharePreference; for
            // example, 3 users with one match leave 2 rows.
            if (!qbUser.getExternalId().equals(SharePreference.getEXTERNAL_Id(getActivity()))) {
                user.add(qbUser);
            }
        }
        if (user.size() > 0) {
            startchat.setVisibility(View.GONE);
            newgroup_view.setVisibility(View.VISIBLE);
            adapter = new UserListAdapter(getActivity(), user, this, true);
            recyclerview.setAdapter(adapter);
        } else {
            // With no other users, the startchat view is shown and the adapter is removed, leaving
            // the list blank.
            startchat.setVisibility(View.VISIBLE);
            newgroup_view.setVisibility(View.GONE);
            recyclerview.setAdapter(null);
        }

        // ocupantids and cancel_group need this list, which exists only after the first Success; a
        // new result also drops any earlier selection and leaves group mode.
        occupantIdsList = new ArrayList<>();
        button_done.setVisibility(View.INVISIBLE);
        button_cancel.setVisibility(View.INVISIBLE);
        newgroup.setText("Nuevo Grupo");
    }



    @Override
    public void Error(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ocupantids(ArrayList<Integer> list) {
        // Each call replaces the whole selection rather than adding to it, so the adapter's list
        // is the only source of truth.
        occupantIdsList.clear();
        occupantIdsList.addAll(list);
        // A group needs at least two picked users: 2 ids show button_done, while 1 or 0 hide it.
        if (occupantIdsList.size()>=2) {
            button_done.setVisibility(View.VISIBLE);
        } else {
            button_done.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void NewGroupCreated(QBChatDialog qbChatDialog, int type) {
        // Type 1 also leaves group mode before opening the chat, while type 2 opens it directly;
        // any other type does nothing.
        switch (type){
            case 1:
                cancel_group();
                MessageActivity.start(getContext(),qbChatDialog);
                break;
            case 2:
                MessageActivity.start(getContext(),qbChatDialog);
                break;
        }
    }

    /**
     * Empties the selection, hides both buttons and puts back the adapter built with a true flag.
     */
    public void cancel_group() {
        occupantIdsList.clear();
        button_done.setVisibility(View.INVISIBLE);
        button_cancel.setVisibility(View.INVISIBLE);
        newgroup.setText("Nuevo Grupo");
        adapter = new UserListAdapter(getActivity(), user, this, true);
        recyclerview.setAdapter(adapter);
    }
}
