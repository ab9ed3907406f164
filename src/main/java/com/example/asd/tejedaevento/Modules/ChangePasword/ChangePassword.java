/*
 * Validates a new password and sends it with the saved profile fields and the user id. Once the
 * server accepts, the chat password is changed to match. Sign-out is a separate button: it calls
 * logout and always ends in signOut, which clears the session and restarts at Login.
 */
package com.example.asd.tejedaevento.Modules.ChangePasword;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.asd.tejedaevento.ApiInterface;
import com.example.asd.tejedaevento.ModelClass.Delete.UpdateUser;
import com.example.asd.tejedaevento.ModelClass.LoginModel.LoginModel;
import com.example.asd.tejedaevento.Modules.Login.Login;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.LoginSharepreference;
import com.example.asd.tejedaevento.Util.Util;
import com.wang.avi.AVLoadingIndicatorView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the signed-in user's password (the saved name, phone, area and email are sent with it),
 * in chat too, and signs the user out.
 */
public class ChangePassword extends Fragment {

    EditText password;
    TextView send, logout;
    AVLoadingIndicatorView progress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_password, container, false);
        password = view.findViewById(R.id.password);
        send = view.findViewById(R.id.send);
        logout = view.findViewById(R.id.signOut);
        progress = view.findViewById(R.id.progress);

        send.setOnClickListener(view1 -> validations());
        logout.setOnClickListener(view1 -> logoutApi());
        return view;
    }

    /**
     * Only length is checked, on the text as typed: at least 8 characters, spaces included, so
     * "1234 678" passes.
     */
    public void validations() {
        if (password.getText().toString().length() == 0) {
            Util.alertDialog(getActivity(), "Por favor ingrese contraseña");
        } else if (password.getText().toString().length() < 8) {
            Util.alertDialog(getActivity(), "Logitud de la contraseña de al menos 8 caracteres");
        } else {
            Util.hidekeyboard(getActivity(), send);
            updateApi();
        }
    }

    /**
     * Values go untrimmed, unlike Add_User's helper, so the password is stored exactly as typed.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public void updateApi() {
        progress.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiInterface.retrofit.create(ApiInterface.class);
        // The update endpoint takes the whole profile, so the saved name, phone, area and email
        // are resent unchanged next to the new password and the user id. The argument order must
        // match updateUsers.
        Call<UpdateUser> call = apiService.updateUsers(text(LoginSharepreference.getNAME(getActivity())),
                text(LoginSharepreference.getPHONE(getActivity())),
                text(LoginSharepreference.getAREA(getActivity())),
                text(LoginSharepreference.getEMAIL(getActivity())),
                text(password.getText().toString()),
                text(LoginSharepreference.getUSER_Id(getActivity())));
        call.enqueue(new Callback<UpdateUser>() {
            @Override
            public void onResponse(@NonNull Call<UpdateUser> call, @NonNull Response<UpdateUser> response) {
                // Any answer body, accepted or not, shows its message; only a missing body or a
                // network failure shows the generic error.
                progress.setVisibility(View.GONE);
                UpdateUser updateUser = response.body();
                if (updateUser != null) {
                    Toast.makeText(getActivity(), updateUser.getMessage(), Toast.LENGTH_SHORT).show();
                    // The chat password follows only after status "1", and is read again from the
                    // field as it stands when the answer comes.
                    if (updateUser.getStatus().equals("1")) {
                        QuickBloxHandler.getInstance().changePassword(password.getText().toString());
                    }
                } else {
                    Toast.makeText(getActivity(), "An Error has been occured! Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UpdateUser> call, @NonNull Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "An Error has been occured! Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tells the server, then forgets the saved session whatever it answers and shows Login in a
     * fresh task.
     */
    public void logoutApi() {
        // The spinner is never hidden here, because both outcomes leave this screen.
        progress.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiInterface.retrofit.create(ApiInterface.class);
        // The answer's content is not read; both callbacks lead to signOut.
        apiService.logout(LoginSharepreference.getUSER_Id(getActivity())).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(@NonNull Call<LoginModel> call, @NonNull Response<LoginModel> response) {
                signOut();
            }

            @Override
            public void onFailure(@NonNull Call<LoginModel> call, @NonNull Throwable t) {
                signOut();
            }
        });
    }

    private void signOut() {
        // The session is cleared before Login starts, so no saved user id outlives the sign-out.
        LoginSharepreference.clear(getActivity());
        Intent intent = new Intent(getActivity(), Login.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the current task, so Back cannot return
        // to signed-in screens; finish closes the host as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
