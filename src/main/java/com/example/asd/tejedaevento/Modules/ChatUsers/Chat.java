/*
 * Lists QuickBlox chat dialogs in a RecyclerView, or shows a start-chat prompt when there are
 * none. Each onResume asks QuickBloxHandler for the list and passes this fragment as the callback.
 * The callback shows and hides the progress view through Show and Hide, then delivers the dialogs
 * to Success or a message to Error.
 */
package com.example.asd.tejedaevento.Modules.ChatUsers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.asd.tejedaevento.Adapters.ChatListAdapter;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxInterface;
import com.example.asd.tejedaevento.R;
import com.quickblox.chat.model.QBChatDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class Chat extends Fragment implements QuickBloxInterface.UserList {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progressbar;
    @BindView(R.id.startchat)
    TextView startchat;

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
      // Views are bound here, and the callbacks below touch them, so onCreateView must have run
      // before onResume starts a request.
      View view=inflater.inflate(R.layout.chat_list,container,false);
      ButterKnife.bind(this,view);
      LinearLayoutManager llm=new LinearLayoutManager(getActivity());
      recyclerview.setLayoutManager(llm);
       return view;
   }

   @Override
   public void onResume() {
       super.onResume();
       // This request runs on every resume, so coming back to the fragment refreshes the list.
       // Each Success replaces the whole adapter rather than updating it.
       QuickBloxHandler.getInstance().getUserList(this);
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
    public void Success(ArrayList<QBChatDialog> qbChatDialogs) {
        // An empty result shows the start-chat prompt and drops the rows of the last result.
        if ((qbChatDialogs.size())<=0){
            startchat.setVisibility(View.VISIBLE);
            recyclerview.setAdapter(null);
        }else {
            startchat.setVisibility(View.INVISIBLE);
            // The fragment itself is passed to the adapter as its third argument.
            ChatListAdapter adapter=new ChatListAdapter(getActivity(),qbChatDialogs,this);
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public void Error(String s) {
        // An error only shows a toast; the list and the prompt keep their previous state.
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
