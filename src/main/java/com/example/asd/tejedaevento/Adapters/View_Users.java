/*
 * Lists councillor records with name, email, phone and area, each row carrying a delete icon.
 * Records arrive through addData, which appends. A delete tap opens a confirmation sheet whose
 * confirm button sends the delete request and removes the row from the list at once, without
 * waiting for the server. The context must be an Activity, since the sheet width is read from its
 * window manager.
 */
package com.example.asd.tejedaevento.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.asd.tejedaevento.ApiInterface;
import com.example.asd.tejedaevento.ModelClass.Councler.Councilor;
import com.example.asd.tejedaevento.ModelClass.Delete.DeleteUser;
import com.example.asd.tejedaevento.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class View_Users extends RecyclerView.Adapter<View_Users.viewHolder> {
    private Context context;
    private List<Councilor> data;


    /**
     * Starts with an empty list; nothing is shown until addData is called.
     */
    public View_Users(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }


    /**
     * Appends rather than replaces, so calling it twice with the same records lists them twice;
     * the whole list is then redrawn.
     */
    public void addData(List<Councilor> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewtype) {
        View v = LayoutInflater.from(context).inflate(R.layout.user_view_row, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {


        holder.name.setText(data.get(position).getName());
        holder.email.setText(data.get(position).getEmail());
        holder.phone.setText(data.get(position).getPhone());
        holder.area.setText(data.get(position).getArea());
        // The id is read at bind time and captured, together with the position, for the delete
        // sheet.
        final String deleteid=data.get(position).getId();
        holder.Delete.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                alertDialog(position,deleteid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.email)
        TextView email;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.area)
        TextView area;

        /**
         * Not annotated, so the constructor looks it up with findViewById rather than through
         * ButterKnife.
         */
        ImageView Delete;

        viewHolder(@NonNull View itemView) {
            super(itemView);
            Delete = itemView.findViewById(R.id.Delete);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Shows a title-less sheet from cart_dialog that closes only through its buttons; confirming
     * deletes the record both remotely and locally.
     */
    private void alertDialog(int position,String deleteid)
    {
        final Dialog mBottomSheetDialog = new Dialog(Objects.requireNonNull(context));
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
        logout.setText("borrar");
        Button cancel=mBottomSheetDialog.findViewById(R.id.cancel);
        TextView TextValidate=mBottomSheetDialog.findViewById(R.id.TextValidate);
        TextValidate.setText("¿Estás seguro que quieres borrar este usuario?");
        // Casting the context throws if the adapter was built with a non-Activity context.
        Animatelayout.getLayoutParams().width = getScreenWidth((Activity) context);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.show();



        logout.setOnClickListener(view-> {



            // The request is queued and the row is removed straight away. With five rows and
            // position 1, the list drops to four, and the range change rebinds the rows from 1
            // onward so their click handlers capture their new indices.
            deleteUserApi(deleteid);
            data.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position,data.size());
            mBottomSheetDialog.dismiss();
        });

        cancel.setOnClickListener(view->{
                mBottomSheetDialog.dismiss();
        });
    }

    /**
     * Returns 90% of the display width in pixels, truncated: 720 gives 648.
     */
    private static int getScreenWidth(Activity context)
    {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return (int) (size.x * 0.90);
    }

    /**
     * Builds a fresh ApiInterface from the shared Retrofit instance for each call and only logs
     * the outcome; the row is already gone from the list by then, and neither outcome changes
     * that.
     */
    public void deleteUserApi(String id) {
        ApiInterface apiInterface = ApiInterface.retrofit.create(ApiInterface.class);
        Call<DeleteUser> call = apiInterface.DeleteUsers(id);

        call.enqueue(new Callback<DeleteUser>() {
            @Override
            public void onResponse(Call<DeleteUser> call, Response<DeleteUser> response) {
                Log.d("Checked", "onResponse: "+response);

            }

            @Override
            public void onFailure(Call<DeleteUser> call, Throwable t) {
                Log.d("Failure", "onFailure: "+t);

            }
        });


    }
}
