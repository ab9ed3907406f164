/*
 * Runs the sign-in screen. It restores remembered credentials and checks what the user typed. It
 * then posts the credentials to the app server through Retrofit. On success it stores the returned
 * profile, signs in to QuickBlox chat, registers for push messages and opens MainActivity. A user
 * already marked as logged in goes straight to MainActivity. The remember-me checkbox and loginApi
 * share one loginPrefs editor, so that file holds the flag and credentials written by both. The
 * login button reaches loginApi only through validations, and subscribeToPushNotifications needs
 * the phone-state permission that onCreate requests.
 */
package com.example.asd.tejedaevento.Modules.Login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asd.tejedaevento.ApiInterface;
import com.example.asd.tejedaevento.MainActivity;
import com.example.asd.tejedaevento.ModelClass.LoginModel.LoginModel;
import com.example.asd.tejedaevento.Modules.QuickBlox.QuickBloxHandler;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.Conncetion.BaseActivity;
import com.example.asd.tejedaevento.Util.LoginSharepreference;
import com.example.asd.tejedaevento.Util.SharePreference;
import com.example.asd.tejedaevento.Util.Util;
import com.quickblox.chat.QBChatService;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBNotificationChannel;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.users.model.QBUser;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends BaseActivity {

    /**
     * Not annotated for binding, so onCreate fetches it with findViewById after setContentView.
     */
    CheckBox checkSelected;
    QBChatService chatService;
    @BindView(R.id.loginMainLayout)
    LinearLayout loginMainLayout;
    @BindView(R.id.username)
    EditText loginusername;
    @BindView(R.id.password)
    EditText loginpassword;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.view)
    RelativeLayout view;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;

    /**
     * Filled only by the checkbox listener, with the text as it was at the click; loginApi reads
     * the text fields directly.
     */
    private String            strUsername, strPassword;
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    /**
     * Read once in onCreate; it is true only if a ticked checkbox saved it and no later untick
     * cleared the file.
     */
    private Boolean saveLogin;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switches the background to match the new orientation; any other orientation value leaves
        // the current background in place.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            loginMainLayout.setBackground(getDrawable(R.drawable.splash));
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            loginMainLayout.setBackground(getDrawable(R.drawable.tablet_splash));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for READ_PHONE_STATE on every creation; subscribeToPushNotifications returns early
        // unless it was granted.
        checkRunTimePermission();
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        checkSelected = (CheckBox) findViewById(R.id.checkSelected);
        loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        saveLogin = loginPreferences.getBoolean("saveLogin", false);

        if (saveLogin == true) {
            // The second arguments apply only when a key is missing. A true saveLogin normally
            // rules that out, since the checkbox writes the flag and both credentials together.
            loginusername.setText(loginPreferences.getString("username", "8"));
            loginpassword.setText(loginPreferences.getString("password", "9"));
            checkSelected.setChecked(true);
        }
        checkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strUsername = loginusername.getText().toString();
                strPassword = loginpassword.getText().toString();

                // The box's state at the click decides what happens. Ticking saves the flag with
                // the current text, so text typed after ticking is saved only by a later
                // successful login.
                if (checkSelected.isChecked()) {
                    loginPrefsEditor.putBoolean("saveLogin", true);
                    loginPrefsEditor.putString("username", strUsername);
                    loginPrefsEditor.putString("password", strPassword);
                    loginPrefsEditor.commit();

                    Log.d("CheckedLogin", "onClick: " + loginPrefsEditor);
                } else {
                    // clear drops every key in loginPrefs, not just these three, so the next
                    // launch shows empty fields and an unticked box.
                    loginPrefsEditor.clear();
                    loginPrefsEditor.commit();
                }
            }
        });

        chatService = QBChatService.getInstance();

        // A stored login skips this screen; finish removes it from the back stack so Back does not
        // return here.
        if (LoginSharepreference.getLOGIN(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {

            // The fade starts 100 ms after creation, and fadeInAnimation adds a 300 ms offset and
            // a 300 ms fade, so the view is fully shown about 700 ms in.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //Do something after 100ms
                    fadeInAnimation(view, 300);
                }
            }, 100);
        }


    }


    @OnClick({R.id.login})
    public void login() {

        validations();
    }

    /**
     * Uses delay as both start offset and duration. With 300 it waits 300 ms, then raises alpha
     * from 0 to 1 over 300 ms, slowly at first and faster at the end. The listener methods are
     * empty.
     */
    public static void fadeInAnimation(final View v, long delay) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setStartOffset(delay);
        fadeIn.setDuration(delay);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(fadeIn);
    }

    public void validations() {
        // Checks run in order and stop at the first failure, so an empty name gets its own message
        // before the length rule. For example, the name "ab" fails the 3-character rule and the
        // password "1234567" (7 characters) fails the 8-character rule.
        if (loginusername.getText().toString().length() == 0) {
            Util.alertDialog(this, "Por favor ingrese su nombre de usuario");
        } else if (loginusername.getText().toString().length() < 3) {
            Util.alertDialog(this, "Longitud del nombre de usuario al menos 3 caracteres");
        } else if (loginpassword.getText().toString().length() == 0) {
            Util.alertDialog(this, "Por favor ingrese contraseña");
        } else if (loginpassword.getText().toString().length() < 8) {
            Util.alertDialog(this, "Logitud de la contraseña de al menos 8 caracteres");
        } else {
            Util.hidekeyboard(this, login);

            loginApi();
        }

    }

    public void loginApi() {
        // The spinner is hidden again on every outcome: a parsed body, a null body or a transport
        // failure.
        progress.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiInterface.retrofit.create(ApiInterface.class);
        // Sends the typed username and password as they are, the stored device token, the platform
        // "android" and the version string "1.6". Retrofit runs the call in the background and
        // delivers the callbacks on the main thread.
        Call<LoginModel> call = apiService.getLogin(loginusername.getText().toString(), loginpassword.getText().toString(), SharePreference.getDeviceToken(this), "android", "1.6");
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(@NonNull Call<LoginModel> call, @NonNull Response<LoginModel> response) {

                LoginModel loginModel = response.body();

                if (loginModel != null) {
                    progress.setVisibility(View.GONE);
                    // A status of "0" means the server rejected the credentials; any other status
                    // is treated as success.
                    if (loginModel.getStatus().equals("0")) {
                        Toast.makeText(Login.this, "Invalid Login !", Toast.LENGTH_SHORT).show();
                    } else {

                        // Remember-me keeps the credentials that signed in, whenever the box was ticked.
                        if (checkSelected.isChecked()) {
                            // Only the two credentials are rewritten here; the saveLogin flag
                            // keeps whatever the checkbox listener last stored.
                            loginPrefsEditor.putString("username", loginusername.getText().toString()).putString("password", loginpassword.getText().toString()).commit();
                        }
                        // Copies the nine user fields from the server reply into
                        // LoginSharepreference, so getUser() must be non-null whenever the status
                        // is not "0".
                        LoginSharepreference.LoginSharepreference(Login.this, loginModel.getUser().getId(), loginModel.getUser().getName(), loginModel.getUser().getArea(), loginModel.getUser().getEmail(), loginModel.getUser().getPassword(), loginModel.getUser().getPhone(), loginModel.getUser().getPic(), loginModel.getUser().getMayor(), loginModel.getUser().getActive());

                        // The chat user is built from the trimmed text, while the server request
                        // above sent it untrimmed, so surrounding spaces reach only the app
                        // server.
                        QBUser user = new QBUser(loginusername.getText().toString().trim(), loginpassword.getText().toString().trim());
                        // Chat sign-in and the push subscription run asynchronously, so
                        // MainActivity opens without waiting for either; chat errors show as
                        // toasts from QuickBloxHandler.
                        QuickBloxHandler.getInstance().chatUserlogin(Login.this, user);
                        subscribeToPushNotifications(SharePreference.getDeviceToken(Login.this));
                        startActivity(new Intent(Login.this, MainActivity.class));
                        finish();
                    }

                } else {
                    // Retrofit gives a null body for an unsuccessful HTTP status, so that case
                    // lands here with a generic message.
                    Toast.makeText(Login.this, "An Error has been occured! Please try again.", Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginModel> call, @NonNull Throwable t) {
                Toast.makeText(Login.this, "An Error has been occured! Please try again.", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }

    public void checkRunTimePermission() {

        String[] permissionArrays = new String[]{android.Manifest.permission.READ_PHONE_STATE};

        // Runtime requests exist only from API 23; below that the permission is granted at
        // install. 11111 is the request code sent with the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionArrays, 11111);
        }
    }

    public void subscribeToPushNotifications(String registrationID) {

        // Registers this device for GCM delivery in QuickBlox's development push environment.
        QBSubscription subscription = new QBSubscription(QBNotificationChannel.GCM);

        subscription.setEnvironment(QBEnvironment.DEVELOPMENT);

        String deviceId;
        final TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone-state permission the method returns before subscribing, so this login
        // gets no push subscription.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Prefers the telephony device ID and falls back to the Secure ANDROID_ID when that is
        // null, for example on a device with no phone radio.
        if (mTelephony.getDeviceId() != null) {
            deviceId = mTelephony.getDeviceId();
        } else {
            deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        subscription.setDeviceUdid(deviceId);

        subscription.setRegistrationID(registrationID);

        QBPushNotifications.createSubscription(subscription);

    }

}
