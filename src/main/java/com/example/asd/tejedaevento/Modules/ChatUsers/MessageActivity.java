/*
 * Shows one QuickBlox chat dialog as a message list, sends text, and uploads photos as
 * attachments. start() stores the dialog in a static field and launches the screen. onCreate joins
 * the dialog for live messages when the chat service is logged in, asks QuickBloxHandler for the
 * history, and gets results back through Show, Hide, messages and Error. A photo goes through a
 * permission check, a camera-or-gallery chooser, onActivityResult, the asyc task that scales it
 * and writes DCIM/image.jpeg, a Retrofit upload, and then QuickBloxHandler.uploadattachments.
 * Camera capture and the scaled upload share that one file path, so each new photo overwrites the
 * last.
 */
package com.example.asd.tejedaevento.Modules.ChatUsers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.asd.tejedaevento.ApiInterface;
import com.example.asd.tejedaevento.Modules.AddUser.AddUser;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxInterface;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.Conncetion.BaseActivity;
import com.example.asd.tejedaevento.Util.SharePreference;
import com.example.asd.tejedaevento.Util.Util;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class MessageActivity extends BaseActivity  implements QuickBloxInterface.Messages {

    QBChatDialog chatDialog;
    /**
     * Holds the last picked or captured image. onActivityResult sets it, and asyc.doInBackground
     * reads this field rather than its argument, so it must be set before the task runs.
     */
    Bitmap bitmap;
    EditText editmsg;
    ImageView send_message,imagepicker,back;
    RecyclerView recyclerView;
    /**
     * Backing list for every adapter this screen builds. After onCreate, history and live messages
     * are appended to it, never replaced.
     */
    ArrayList<QBChatMessage> messages;
    /**
     * Static and set only by start(), so onCreate closes the screen unless start() ran earlier in
     * this process.
     */
    private static QBChatDialog QB_DIALOG;
    /**
     * progressbar follows Show and Hide. progressbar1 is made visible only in asyc.onPostExecute
     * and is hidden by messages(), Error(), a failed upload or an empty upload response.
     */
    AVLoadingIndicatorView progressbar,progressbar1;

    ArrayList<File> attachments = new ArrayList<>();

    MessageAdapter messageAdapter;
    SharedPreferences sharedPreferences_dialog;
    SharedPreferences.Editor editor_dialog;

    /**
     * Use this instead of a plain intent, because the dialog travels through the static QB_DIALOG
     * and not through intent extras. A later start() replaces the dialog for any instance that is
     * still open.
     */
    public static final void start(Context context, QBChatDialog dialog) {
        Intent intent = new Intent(context, MessageActivity.class);
        QB_DIALOG = dialog;
        context.startActivity(intent);
    }

    private ChatMessageListener chatMessageListener;

    private QBRequestGetBuilder requestBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after the process died, the screen has no dialog to show.
        if (QB_DIALOG == null) {
            finish();
            return;
        }
        setContentView(R.layout.message);

        back=findViewById(R.id.back);
        messages=new ArrayList<>();
        progressbar=findViewById(R.id.progress);
        progressbar1=findViewById(R.id.progress1);
        editmsg=findViewById(R.id.editmsg);
        send_message=findViewById(R.id.imageView3);
        recyclerView=findViewById(R.id.recyclerview);
        imagepicker=findViewById(R.id.imagepicker);
        LinearLayoutManager llm=new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom, even when the list is
        // shorter than the screen.
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);

        // initForChat and the live listener are set up only when the chat service is already
        // logged in. Otherwise the screen shows history but receives no live messages.
        if (QBChatService.getInstance().isLoggedIn()) {
            QB_DIALOG.initForChat(QB_DIALOG.getDialogId(), QB_DIALOG.getType(), QBChatService.getInstance());
            chatMessageListener = new ChatMessageListener();
            QB_DIALOG.addMessageListener(chatMessageListener);
        }

        // History is requested here and comes back through the Messages callbacks below.
        QuickBloxHandler.getInstance().showmsg(QB_DIALOG,this);

        send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-empty text is sent, including text made only of spaces. The field is
                // cleared right after the send call, before any result arrives.
                if (editmsg.getText().toString().length() > 0 && editmsg.getText().toString() != null) {
                    QuickBloxHandler.getInstance().sendmessage(editmsg.getText().toString(), QB_DIALOG.getDialogId(), MessageActivity.this);

                    editmsg.setText("");

                } else {
                    Toast.makeText(MessageActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // From Android 6.0 on, runtime permissions are checked first; older versions go straight
        // to the chooser.
        imagepicker.setOnClickListener(view1 -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                askForPermission();
            } else {

                camera_gallery();
            }
        });

        back.setOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatMessageListener != null) {
            // The listener is removed only if onCreate added one, so a screen that finished early
            // or was not logged in skips this.
            QB_DIALOG.removeMessageListrener(chatMessageListener);
        }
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
    public void Error(String s) {
        progressbar1.setVisibility(View.GONE);
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }



    /**
     * Appends the loaded batch to the shared list and swaps in a new adapter over it. The scroll
     * is requested before the new adapter is set. A second call adds its batch to what is already
     * shown.
     */
    @Override
    public void messages(ArrayList<QBChatMessage> qbChatMessages) {
        messages.addAll(qbChatMessages);
        recyclerView.scrollToPosition(messages.size() - 1);
        messageAdapter = new MessageAdapter(this, messages);
        recyclerView.setAdapter(messageAdapter);
        progressbar1.setVisibility(View.GONE);
    }


    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

        Activity context;
        ArrayList<QBChatMessage> qbChatMessages;

        MessageAdapter(Activity context, ArrayList<QBChatMessage> qbChatMessages) {
            this.context = context;
            this.qbChatMessages = qbChatMessages;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v;
            // View type 1, a message from someone else, uses the receiver layout; type 0 uses the
            // sender layout.
            if (i == 1)
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_adapter_reciver, viewGroup, false);
            else
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_adapter_sender, viewGroup, false);

            return new ViewHolder(v);
        }

        @Override
        public int getItemViewType(int position) {

            // The sender id is compared with the stored user id using equals, so both values must
            // match in type and value for a message to count as one's own.
            if (!(qbChatMessages.get(position).getSenderId().equals(SharePreference.getUSER_Id(context))))
                return 1;
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            String message=qbChatMessages.get(i).getBody();
            // A null body and the literal text "null" both hide the text view. Rows are reused, so
            // the visibility is set again on every bind.
            if (message==null){
                viewHolder.txt.setText("");
                viewHolder.txt.setVisibility(View.GONE);
            }else if (message.equals("null")){
                viewHolder.txt.setText("");
                viewHolder.txt.setVisibility(View.GONE);
            }else {
                viewHolder.txt.setVisibility(View.VISIBLE);
                viewHolder.txt.setText(qbChatMessages.get(i).getBody());
            }
            Collection<QBAttachment> attachments=qbChatMessages.get(i).getAttachments();
            String url=null;
            // If a message has several attachments, the last URL in iteration order is used. With
            // no attachments, url stays null and the image and loader are hidden.
            for (QBAttachment b:attachments){
                url=b.getUrl();
            }
            if (url==null){
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.loader.setVisibility(View.GONE);
            }else {
                viewHolder.image.setVisibility(View.VISIBLE);
                Util.Loader(context,viewHolder.image,url,viewHolder.loader);
                Glide.with(context).load(url).into(viewHolder.image);
            }
        }

        @Override
        public int getItemCount() {
            return qbChatMessages.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt;
            ImageView image;
            AVLoadingIndicatorView loader;

            public ViewHolder(View view) {
                super(view);
                txt = view.findViewById(R.id.text);
                image=view.findViewById(R.id.image);
                loader=view.findViewById(R.id.loader);
            }
        }
    }


    /**
     * Runs for each live message in this dialog. It appends the message and rebuilds the adapter
     * so the list shows it at the bottom.
     */
    private class ChatMessageListener extends QbChatDialogMessageListenerImp {
        @Override
        public void processMessage(String dialogId, QBChatMessage qbChatMessage, Integer senderId) {

            messages.add(qbChatMessage);
            recyclerView.scrollToPosition(messages.size() - 1);
            messageAdapter = new MessageAdapter(MessageActivity.this, messages);
            recyclerView.setAdapter(messageAdapter);
            messageAdapter.notifyDataSetChanged();

        }
    }


    /**
     * If the camera and both storage permissions are granted, the chooser opens. If a permanent
     * denial was recorded earlier, a dialog leads to app settings. Otherwise the three permissions
     * are requested with code 100; a grant only comes back to onRequestPermissionsResult, so the
     * user has to tap again to pick a photo.
     */
    private void askForPermission() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            camera_gallery();
        } else if (login_sharepref_get()) {
            alertDialog();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
    }

    /**
     * Builds a bottom-anchored dialog with take, choose and cancel actions, and each action
     * dismisses it. Errors while styling the window are swallowed, so the dialog still shows.
     */
    public void camera_gallery() {
        View view;
        TextView takePhotoView, choosePhotoView, cancelView;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        } catch (Exception e) {

        }
        view = LayoutInflater.from(this).inflate(R.layout.camera_dilalog, null);
        dialog.setContentView(view);
        takePhotoView = (TextView) dialog.findViewById(R.id.TakePhoto);
        choosePhotoView = (TextView) dialog.findViewById(R.id.ChoosePhoto);
        cancelView = (TextView) dialog.findViewById(R.id.Cancel);
        dialog.setCancelable(true);

            dialog.setCanceledOnTouchOutside(true);
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_camera();
                dialog.dismiss();
            }
        });
        choosePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_galary();
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The camera app writes the full-size photo to DCIM/image.jpeg through a FileProvider URI
     * under the authority packageName + ".provider". Request code 0 is handled in
     * onActivityResult, which reads the photo back from the same path.
     */
    public void method_camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File imagePath = new File(root, "image.jpeg");

        Uri imageUri = FileProvider.getUriForFile(
                MessageActivity.this,
                getApplicationContext()
                        .getPackageName() + ".provider", imagePath);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        setResult(RESULT_OK, intent);
        startActivityForResult(intent, 0);
    }

    /**
     * Request code 1. The picked image's content URI comes back as the data of the result intent.
     */
    public void method_galary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        setResult(RESULT_OK, intent);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        // Success needs all three grants, in the order they were requested. A grant triggers
        // nothing more here.
        if ((grantResults.length > 0) && ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED)) {

        } else {

            // The flag is stored only when no rationale is due for any of the three permissions.
            // From then on, askForPermission opens the settings dialog instead of requesting
            // again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0]) && !shouldShowRequestPermissionRationale(permissions[1]) && !shouldShowRequestPermissionRationale(permissions[2])) {
                // user also checked "never ask again"; remember to point to the app settings next time
                login_sharepref_show();

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Nothing in this class clears the flag once it is set. askForPermission checks the grants
     * first, though, so a later grant from settings still opens the chooser.
     */
    public void login_sharepref_show() {
        // The file "permission" and the key "show_dialog" are shared with login_sharepref_get.
        sharedPreferences_dialog = getSharedPreferences("permission", MODE_PRIVATE);
        editor_dialog = sharedPreferences_dialog.edit();
        editor_dialog.putBoolean("show_dialog", true);
        editor_dialog.apply();
    }

    /**
     * Defaults to false, so on a fresh install the permissions are requested normally.
     */
    public Boolean login_sharepref_get() {
        sharedPreferences_dialog = getSharedPreferences("permission", MODE_PRIVATE);
        return sharedPreferences_dialog.getBoolean("show_dialog", false);
    }

    /**
     * Scales and saves the current bitmap on a background thread, then starts the upload from
     * onPostExecute, which runs on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class asyc extends AsyncTask<Bitmap, Void, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected File doInBackground(Bitmap... bitmaps) {
            // The longer side is scaled to 500 px and the image is written as JPEG at quality 70
            // to DCIM/image.jpeg.
            return persistImage(scaleDown(bitmap, 500, true));
        }

        @Override
        protected void onPostExecute(File imageFile) {
            super.onPostExecute(imageFile);
            // This progress view is hidden in messages() or Error(), or when the upload fails or
            // the server body is null.
            progressbar1.setVisibility(View.VISIBLE);

            ApiInterface apiInterface = ApiInterface.retrofit.create(ApiInterface.class);
            // Sent as multipart field "image" with the file name "a.jpeg"; the file on disk keeps
            // its own name.
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", "a.jpeg", RequestBody.create(MediaType.parse("image/*"), imageFile));
            Call<AddUser> call = apiInterface.uploadPhoto(body);
            call.enqueue(new retrofit2.Callback<AddUser>() {
                @Override
                public void onResponse(@NonNull Call<AddUser> call, @NonNull Response<AddUser> response) {
                    AddUser uploadResponse = response.body();
                    // The response body is needed for its message, which is passed together with
                    // the dialog id and the file to attach the photo to the chat. The progress
                    // view stays on until QuickBloxHandler calls back.
                    if (uploadResponse != null) {
                        QuickBloxHandler.getInstance().uploadattachments(QB_DIALOG.getDialogId(),imageFile,uploadResponse.getMessage(),MessageActivity.this);
                    } else {
                        progressbar1.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AddUser> call, @NonNull Throwable t) {
                    progressbar1.setVisibility(View.GONE);
                    Toast.makeText(MessageActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the gallery result: request code 1, RESULT_OK and non-null data.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {
                //Action will take on selection of image from Gallery
                Uri selectedImage = data.getData();
                // The gallery path is looked up through the MediaStore DATA column. A null cursor,
                // a missing column or a file that does not decode falls into the catch, which
                // shows a retry toast.
                String[] filePath = {MediaStore.Images.Media.DATA};
                String picturePath;
                try (Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null)) {
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    picturePath = c.getString(columnIndex);
                }
                bitmap = Objects.requireNonNull(BitmapFactory.decodeFile(picturePath));
                asyc asyc = new asyc();
                asyc.execute(bitmap);
            } catch (Exception e) {
                Toast.makeText(MessageActivity.this, "Please try again", Toast.LENGTH_LONG).show();
            }
        }
        //Action will take on saving the captured image
        if ((requestCode == 0) && (resultCode == RESULT_OK)) {
            // Handles the camera result. The photo is read back from DCIM/image.jpeg, where
            // method_camera asked the camera to write it. An IOException here is only printed; no
            // toast is shown.
            try {
                File imagePath = createImageFile(); // location of the captured image
                Uri imageUri = FileProvider.getUriForFile(
                        MessageActivity.this,
                        getApplicationContext()
                                .getPackageName() + ".provider", imagePath);
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                asyc asyc = new asyc();
                asyc.execute(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            } catch (Exception e) {
            }
        }

    }


    /**
     * Scales the image so its longer side equals maxImageSize and keeps the aspect ratio. For
     * example, 1000x2000 with a size of 500 gives a ratio of min(0.5, 0.25) = 0.25, so 250x500.
     * Smaller images are enlarged: 250x100 gives a ratio of 2, so 500x200.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {

        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());

        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }

    /**
     * Only builds the path; it creates no file or directory.
     */
    private File createImageFile() throws IOException {
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(root, "image.jpeg");
    }

    /**
     * Writes the bitmap as JPEG at quality 70. Write errors are only logged, and the same path is
     * returned either way.
     */
    private File persistImage(Bitmap bitmap) {
        File filesDir = null;
        try {
            filesDir = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try (OutputStream os = new FileOutputStream(filesDir)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
            os.flush();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }

        return filesDir;
    }

    /**
     * Works like persistImage but at quality 90, and failures are printed rather than logged.
     */
    public File save_to_file(Bitmap bm) {
        File filesDir = null;
        try {

            filesDir = createImageFile();
            try (FileOutputStream out = new FileOutputStream(filesDir)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return filesDir;
    }

    private void alertDialog() {//dialog leading to the app settings to grant the permissions
        View view;
        TextView validate, cancel, logout;
        // The dialog can't be cancelled by back or outside touch. The logout view is relabelled to
        // open this app's details page in system settings, and cancel just closes the dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
        } catch (Exception e) {

        }
        view = LayoutInflater.from(this).inflate(R.layout.cart_dialog, null);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        validate = (TextView) view.findViewById(R.id.TextValidate);
        logout = (TextView) view.findViewById(R.id.logout);
        logout.setText("Open Setting");
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setText("Cancel");
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
