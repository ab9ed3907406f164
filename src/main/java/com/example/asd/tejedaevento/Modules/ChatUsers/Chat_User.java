package com.example.asd.tejedaevento.Modules.ChatUsers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.asd.tejedaevento.R;

/**
 * The chat screen the menu opens: two tabs switch its container between the dialogs (Chat) and
 * the contacts (User), one at a time; the dialogs show first.
 */
public class Chat_User extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_user, container, false);
        view.findViewById(R.id.tab_chat).setOnClickListener(v -> show(new Chat()));
        view.findViewById(R.id.tab_users).setOnClickListener(v -> show(new User()));
        if (savedInstanceState == null) {
            show(new Chat());
        }
        return view;
    }

    private void show(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.chat_frame, fragment)
                .commit();
    }
}
