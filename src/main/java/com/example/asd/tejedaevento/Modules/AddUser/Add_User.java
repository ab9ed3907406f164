/*
 * Checks the form and posts the new user to the server as multipart text parts, adding the picked
 * photo as a file part when there is one. If the server accepts, it then creates a chat account.
 * The photo path runs from askForPermission through Util's photo dialog to onActivityResult, which
 * saves the photo and sets image. addUserApi reads image, so a photo must be picked before send
 * for it to go along. The chat step waits for the server's answer, because it needs the id the
 * server gave the user.
 */
package com.example.asd.tejedaevento.Modules.AddUser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.asd.tejedaevento.ApiInterface;
import com.example.asd.tejedaevento.ModelClass.Councler.Councilor;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;
import com.example.asd.tejedaevento.Modules.View_all_users;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.Util;
import com.quickblox.users.model.QBUser;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Admin screen that adds a user (with an optional photo) on the agenda server, then creates the
 * user's chat account with the same email and password. It also opens the list of all users.
 */
public class Add_User extends Fragment {

    EditText name, phone, area, email, password;
    ImageView photo;
    TextView send, viewUsers;
    AVLoadingIndicatorView progress;
    /**
     * The picked photo, scaled and saved as JPEG; null while none is picked.
     */
    File image;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_user, container, false);
        name = view.findViewById(R.id.name);
        phone = view.findViewById(R.id.phone);
        area = view.findViewById(R.id.area);
        email = view.findViewById(R.id.email);
        password = view.findViewById(R.id.password);
        photo = view.findViewById(R.id.photo);
        send = view.findViewById(R.id.send);
        viewUsers = view.findViewById(R.id.viewUsers);
        progress = view.findViewById(R.id.progress);

        photo.setOnClickListener(view1 -> askForPermission());
        send.setOnClickListener(view1 -> validations());
        viewUsers.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), View_all_users.class)));
        return view;
    }

    /**
     * Checks run top to bottom, and the first failing one shows its alert and sends nothing. Name,
     * phone and area must be non-blank after trimming, email needs at least 3 characters and
     * password at least 8.
     */
    public void validations() {
        if (name.getText().toString().trim().length() == 0) {
            Util.alertDialog(getActivity(), "Por favor ingrese el nombre");
        } else if (phone.getText().toString().trim().length() == 0) {
            Util.alertDialog(getActivity(), "Por favor ingrese el teléfono");
        } else if (area.getText().toString().trim().length() == 0) {
            Util.alertDialog(getActivity(), "Por favor ingrese el área");
        } else if (email.getText().toString().length() == 0) {
            Util.alertDialog(getActivity(), "Por favor ingrese el correo electrónico");
        } else if (email.getText().toString().length() < 3) {
            Util.alertDialog(getActivity(), "Longitud del correo electrónico al menos 3 caracteres");
        } else if (password.getText().toString().length() == 0) {
            Util.alertDialog(getActivity(), "Por favor ingrese contraseña");
        } else if (password.getText().toString().length() < 8) {
            Util.alertDialog(getActivity(), "Logitud de la contraseña de al menos 8 caracteres");
        } else {
            Util.hidekeyboard(getActivity(), send);
            addUserApi();
        }
    }

    /**
     * Each field travels trimmed as a text/plain part, so a typed "  Ana " is sent as "Ana".
     */
    private static RequestBody text(EditText field) {
        return RequestBody.create(MediaType.parse("text/plain"), field.getText().toString().trim());
    }

    public void addUserApi() {
        progress.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiInterface.retrofit.create(ApiInterface.class);
        Call<AddUser> call;
        // image is non-null only once onActivityResult has saved a photo. The file part is named
        // "image", and AddUsers1 is the same call without it.
        if (image != null) {
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", image.getName(), RequestBody.create(MediaType.parse("image/*"), image));
            call = apiService.AddUsers(body, text(name), text(phone), text(area), text(email), text(password));
        } else {
            call = apiService.AddUsers1(text(name), text(phone), text(area), text(email), text(password));
        }
        call.enqueue(new Callback<AddUser>() {
            @Override
            public void onResponse(@NonNull Call<AddUser> call, @NonNull Response<AddUser> response) {
                progress.setVisibility(View.GONE);
                AddUser addUser = response.body();
                if (addUser != null) {
                    Toast.makeText(getActivity(), addUser.getMessage(), Toast.LENGTH_SHORT).show();
                    // Only status "1" leads on to the chat account; any other status just shows
                    // the server's message.
                    if (addUser.getStatus().equals("1")) {
                        // The fields are read again here, when the answer comes, and trimmed as
                        // they were when sent.
                        chatSignUp(name.getText().toString().trim(), email.getText().toString().trim(), password.getText().toString().trim());
                    }
                } else {
                    Toast.makeText(getActivity(), "An Error has been occured! Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddUser> call, @NonNull Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "An Error has been occured! Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The server's answer carries no id, so the new user's id is looked up by email in the users
     * list; the chat account keeps it as external id, which the chat contacts match on.
     */
    private void chatSignUp(final String fullName, final String userEmail, final String userPassword) {
        // The activity is taken once here and handed to sign_up from the later callback.
        final Activity activity = getActivity();
        ApiInterface.retrofit.create(ApiInterface.class).getcouncilors().enqueue(new Callback<List<Councilor>>() {
            @Override
            public void onResponse(@NonNull Call<List<Councilor>> call, @NonNull Response<List<Councilor>> response) {
                if (response.body() == null) {
                    return;
                }
                // The email must match exactly. No match means no chat account, and sign_up runs
                // once for each entry that shares the email.
                for (Councilor councilor : response.body()) {
                    if (userEmail.equals(councilor.getEmail())) {
                        // The email doubles as the chat login, with the same password the server
                        // got.
                        QBUser qbUser = new QBUser(userEmail, userPassword);
                        qbUser.setEmail(userEmail);
                        qbUser.setFullName(fullName);
                        qbUser.setExternalId(councilor.getId());
                        QuickBloxHandler.getInstance().sign_up(activity, qbUser);
                    }
                }
            }

            // A failed lookup is ignored: the server user stays, without a chat account.
            @Override
            public void onFailure(@NonNull Call<List<Councilor>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * With permission, the dialog gets the fixed camera file and this fragment's
     * startActivityForResult to launch the pick. Without it, this tap only requests
     * Util.PHOTO_PERMISSIONS with code 100.
     */
    private void askForPermission() {
        if (Util.photoPermitted(getActivity())) {
            Util.photoDialog(getActivity(), cameraFile(), this::startActivityForResult);
        } else {
            requestPermissions(Util.PHOTO_PERMISSIONS, 100);
        }
    }

    /**
     * The camera writes its photo to the fixed DCIM/image.jpeg.
     */
    private File cameraFile() {
        // A new File is built on each call but always for the same path, so the dialog and
        // savePhoto refer to one file.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "image.jpeg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns early, leaving the preview and image as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Every kept photo is written to the one cache file user.jpeg, so a new pick replaces the
        // earlier one.
        File file = new File(getActivity().getCacheDir(), "user.jpeg");
        try {
            // savePhoto gets the request code, the returned intent and the camera file, writes
            // into file and returns the bitmap shown.
            photo.setImageBitmap(Util.savePhoto(getActivity(), requestCode, data, cameraFile(), file));
            // image is set only after savePhoto returns, so on an exception the toast shows and
            // image keeps its earlier value.
            image = file;
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
