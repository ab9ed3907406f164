package com.example.asd.tejedaevento.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.asd.tejedaevento.Modules.ChatUsers.User;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Small helpers shared by the screens: message dialogs, the keyboard, two-digit numbers, image
 * loaders and the group-name dialog.
 */
public class Util {

    /**
     * Shows the message in a dialog that the OK button closes.
     */
    public static void alertDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void hidekeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Two digits at least, e.g. 7 becomes "07", as hours are written in "HH:mm".
     */
    public static String decimalformat(int number) {
        return new DecimalFormat("00").format(number);
    }

    /**
     * Shows the loader until Glide has fetched the image at url, or failed to. The image view is
     * filled by the caller's own Glide load, so the fetch here only warms the cache and does not
     * take the view's target from it.
     */
    public static void Loader(Context context, ImageView image, String url, final View loader) {
        loader.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loader.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loader.setVisibility(View.GONE);
                return false;
            }
        }).preload();
    }

    /**
     * Asks a name for the group of the selected occupants, then creates the group chat; the
     * created dialog comes back to user through NewGroupCreated.
     */
    public static void Dialog_Groupname(final Activity activity, final ArrayList<Integer> occupantIdsList, final User user) {
        final EditText groupName = new EditText(activity);
        groupName.setHint("Nombre del grupo");
        new AlertDialog.Builder(activity)
                .setTitle("Nombre del grupo")
                .setView(groupName)
                .setPositiveButton("Crear", (dialog, which) -> {
                    String name = groupName.getText().toString().trim();
                    if (name.length() == 0) {
                        Toast.makeText(activity, "Por favor ingrese el nombre del grupo", Toast.LENGTH_SHORT).show();
                    } else {
                        // A copy, as the user's selection list is cleared once the group exists.
                        QuickBloxHandler.getInstance().crateaNewGroup(name, new ArrayList<>(occupantIdsList), user);
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }
}
