/*
 * Shows the user's QuickBlox chat dialogs as rows. Each row opens its conversation, or, after a
 * confirmation sheet, deletes a private chat or leaves a group. The dialog list is held by
 * reference and read by index when rows are bound and when they are clicked. A tap on the delete
 * icon goes to alertDialog, and only that sheet's confirm button reaches deletedialof. The Chat
 * object is told the outcome: QuickBloxHandler reloads the list for it on success, and it gets the
 * error text on failure.
 */
package com.example.asd.tejedaevento.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.asd.tejedaevento.Modules.ChatUsers.Chat;
import com.example.asd.tejedaevento.Modules.ChatUsers.MessageActivity;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;
import com.example.asd.tejedaevento.R;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

import java.util.ArrayList;
import java.util.Objects;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder>  {
    private Activity context;
    /**
     * Read by index when a row is bound and when it is clicked; the adapter never changes it, so a
     * refreshed list has to come from outside.
     */
    private ArrayList<QBChatDialog> result;
    /**
     * Receives the outcome of a delete: it is passed to getUserList on success and given the error
     * text on failure.
     */
    private Chat chat;



    public ChatListAdapter(Activity context, ArrayList<QBChatDialog> result, Chat chat) {
        this.context = context;
        this.result = result;
        this.chat = chat;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.chat_list_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The dialog type picks both icons: private chats get an avatar and a delete icon, and
        // every other type gets a group picture and a leave icon.
        if (result.get(position).getType() == QBDialogType.PRIVATE) {
            holder.user_icon.setImageResource(R.drawable.avatar1);
            holder.delete.setImageResource(R.drawable.delete);
        } else {
            holder.user_icon.setImageResource(R.drawable.group1);
            holder.delete.setImageResource(R.drawable.leave);
        }
        // A dialog with no last message yet shows the prompt "Start Chat" instead.
        if (result.get(position).getLastMessage() == null) {
            holder.lastmessage.setText("Start Chat");
        } else {
            holder.lastmessage.setText(result.get(position).getLastMessage());
        }
        holder.name.setText(result.get(position).getName());
        holder.clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.start(context,result.get(position));
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Private chats are deleted and other dialogs are left, so the sheet's message and
                // confirm label follow the same type test as the icons.
                if (result.get(position).getType() == QBDialogType.PRIVATE){
                    alertDialog(result.get(position).getDialogId(),"¿Estás seguro de que quieres eliminar este chat?","Borrar");
                }else{
                    alertDialog(result.get(position).getDialogId(),"¿Estás seguro de que quieres abandonar este grupo?","Salir");
                }
            }
        });

    }

    @Override public int getItemCount() {
        return result.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.clickable)
        LinearLayout clickable;
        @BindView(R.id.user_icon)
        ImageView user_icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.lastmessage)
        TextView lastmessage;
        @BindView(R.id.delete)
        ImageView delete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



    /**
     * Builds a title-less sheet from cart_dialog that can be closed only through its two buttons,
     * since back presses and outside touches are both disabled; the confirm button reuses the
     * logout id and takes the given label.
     */
    private void alertDialog(final String id,String message,String button)
    {
        final Dialog mBottomSheetDialog = new Dialog(context);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Styling is best effort: a missing window or any other failure here is ignored, and the
        // sheet shows with its default decoration.
        try {
            Objects.requireNonNull(mBottomSheetDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mBottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        }catch (Exception e)
        {
        }
        View sheetView = LayoutInflater.from(context).inflate(R.layout.cart_dialog, null);
        mBottomSheetDialog.setContentView(sheetView);

        RelativeLayout Animatelayout=mBottomSheetDialog.findViewById(R.id.Animatelayout);
        Button logout=mBottomSheetDialog.findViewById(R.id.logout);
        Button cancel=mBottomSheetDialog.findViewById(R.id.cancel);
        TextView TextValidate=mBottomSheetDialog.findViewById(R.id.TextValidate);
        TextValidate.setText(message);
        // The content width is set to 90% of the screen, so on a 1080 px wide display it is 972
        // px.
        Animatelayout.getLayoutParams().width = ChatListAdapter.getScreenWidth(context);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.show();

        logout.setText(button);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the network call starts, so the result arrives with no
                // sheet on screen.
                mBottomSheetDialog.dismiss();
                deletedialof(id);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Reads the default display size in pixels and keeps 90% of its width, truncating: 1080 gives
     * 972, and 1081 also gives 972 (972.9 cut down).
     */
    private static int getScreenWidth(Activity context)
    {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return (int) (size.x * 0.90);
    }

    /**
     * Deletes the dialog through QuickBlox. On success the whole chat list is fetched again
     * through the handler rather than a row being removed here. An error is shown and the list
     * stays as it is.
     */
    private void deletedialof(String id)
    {
        QBRestChatService.deleteDialog(id,false).performAsync(new QBEntityCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                QuickBloxHandler.getInstance().getUserList(chat);
            }

            @Override
            public void onError(QBResponseException e) {
                chat.Error(e.toString());
            }
        });
    }
}
