package com.example.asd.tejedaevento.Util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.asd.tejedaevento.Modules.ChatUsers.MessageActivity;
import com.example.asd.tejedaevento.Modules.ChatUsers.User;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;
import com.example.asd.tejedaevento.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Small helpers shared by the screens: message dialogs, the keyboard, two-digit numbers, image
 * loaders, the group-name dialog and picking a photo.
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

    /**
     * What picking a photo needs granted.
     */
    public static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * An activity or a fragment, which takes the picker's result.
     */
    public interface Starter {
        void startActivityForResult(Intent intent, int requestCode);
    }

    public static boolean photoPermitted(Context context) {
        for (String permission : PHOTO_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bottom dialog with camera, gallery and cancel choices: the camera (request code 0) writes
     * its picture to cameraFile, shared through the FileProvider; the gallery is request code 1.
     */
    public static void photoDialog(Context context, File cameraFile, Starter starter) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        dialog.setContentView(R.layout.camera_dilalog);
        dialog.findViewById(R.id.TakePhoto).setOnClickListener(view -> {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", cameraFile));
            starter.startActivityForResult(intent, 0);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.ChoosePhoto).setOnClickListener(view -> {
            starter.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.Cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The photo the dialog's result brings (the gallery's pick, or the camera's in cameraFile),
     * its longer side scaled to 500 px as chat photos are, saved as JPEG in file.
     */
    public static Bitmap savePhoto(Context context, int requestCode, Intent data, File cameraFile, File file) throws IOException {
        Bitmap bitmap;
        try (InputStream in = requestCode == 1 ? context.getContentResolver().openInputStream(data.getData()) : new FileInputStream(cameraFile)) {
            bitmap = MessageActivity.scaleDown(BitmapFactory.decodeStream(in), 500, true);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        }
        return bitmap;
    }
}
