/*
 * Lists QuickBlox users in one of two modes chosen by group_or. When it is true, tapping a row
 * starts a one-to-one chat through QuickBloxHandler. When it is false, rows are not clickable and
 * checkboxes collect user ids, with the running list handed to the User callback after each
 * change. Both modes share occupantIdsList.
 */
package com.example.asd.tejedaevento.Adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.asd.tejedaevento.Modules.ChatUsers.User;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;
import com.example.asd.tejedaevento.R;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    /**
     * Selected user ids; each bind rebuilds the checkbox state from this list, so a recycled row
     * shows the right tick.
     */
    private ArrayList<Integer> occupantIdsList = new ArrayList<>();
    private Activity context;
    private ArrayList<QBUser> result = new ArrayList<>();
    /**
     * Callback for both modes: the target of creteaNewChat and the receiver of the selected ids.
     */
    private User user;
    private boolean group_or;

    public UserListAdapter(Activity context, ArrayList<QBUser> result, User user, boolean group_or) {
        this.context = context;
        this.user = user;
        this.result = result;
        this.group_or = group_or;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.user_list_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.name.setText(result.get(position).getFullName());
        // A disabled layout fires no click listener, so in checkbox mode the row tap below never
        // runs.
        holder.clickable.setEnabled(group_or);
        if (group_or) {
            holder.checkbox.setVisibility(View.INVISIBLE);
            holder.checkbox.setChecked(false);
        } else {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkbox.setChecked(occupantIdsList.contains(result.get(position).getId()));
        }
        holder.clickable.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Cleared first so that the new chat has exactly the tapped user as its occupant.
                occupantIdsList.clear();
                occupantIdsList.add(result.get(position).getId());
                QuickBloxHandler.getInstance().creteaNewChat(occupantIdsList, user);
            }
        });
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // isChecked already reflects the new state when this runs, so checking adds the id
                // and unchecking removes it; the list object itself is then passed to the
                // callback.
                if (holder.checkbox.isChecked()) {
                    occupantIdsList.add(result.get(position).getId());
                } else {
                    occupantIdsList.remove(result.get(position).getId());
                }
                user.ocupantids(occupantIdsList);
            }
        });

    }

    @Override public int getItemCount() {
        return result.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.clickable)
        LinearLayout clickable;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
