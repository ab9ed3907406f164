/*
 * Shows one event passed in the "data" extra and lets the user comment on it, delete it or open
 * its edit form. onCreate sets the layout managers and calls showEvent to store and display the
 * event. It then calls load, so every later request reads the id of the stored event. load fetches
 * users and comments in two separate requests; a sent comment and a pull to refresh both end in
 * load. A picked photo lives in one file under the app's pictures directory, and in the photo
 * field until the comment is sent or the photo is removed.
 */
package com.example.asd.tejedaevento;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.asd.tejedaevento.ModelClass.AllEvents;
import com.example.asd.tejedaevento.ModelClass.Comments.Comment;
import com.example.asd.tejedaevento.ModelClass.Delete.DeleteEvent;
import com.example.asd.tejedaevento.ModelClass.EventUser;
import com.example.asd.tejedaevento.ModelClass.PostComment.PostComment;
import com.example.asd.tejedaevento.Util.Conncetion.BaseActivity;
import com.example.asd.tejedaevento.Util.LoginSharepreference;
import com.example.asd.tejedaevento.Util.Rows;
import com.example.asd.tejedaevento.Util.Util;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One event (the AllEvents under the extra "data"): its fields, a map at its point, its users and
 * comments, a new comment with an optional photo, and deleting or editing the event.
 */
public class EventDetail extends BaseActivity {

    TextView lbtitle, lbmonth, lbday, lugarText, CommentText, lbTime, CommentHeader, CommentHeader1;
    RelativeLayout imageLayout;
    CircleImageView btn_chat_send, selectImage;
    EditText msg_type;
    ImageView ImageShow, deletepic;
    RecyclerView recycleview, recycleviewUsers;
    AVLoadingIndicatorView progress_small;
    NestedScrollView scrollView;
    LinearLayout mapview;
    SwipeRefreshLayout swipeToRefresh;

    /**
     * The event on display; each showEvent call replaces it, so edit, load, comments and delete
     * all use the latest one.
     */
    AllEvents event;
    /**
     * The photo of the next comment, or null when it has none.
     */
    File photo;
    /**
     * One service per screen, made when the activity is constructed and shared by load,
     * sendComment and the delete call.
     */
    ApiInterface api = ApiInterface.retrofit.create(ApiInterface.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail);
        ButterKnife.bind(this);
        // Layout managers are set here because the adapters are attached later, from the network
        // callbacks.
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleviewUsers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        swipeToRefresh.setColorSchemeResources(R.color.green);
        // showEvent must come before load, since load reads the id from the event that showEvent
        // stores.
        showEvent((AllEvents) getIntent().getSerializableExtra("data"));
        load();
        // A pull reloads both lists; only the comments answer, success or failure, stops the
        // spinner.
        swipeToRefresh.setOnRefreshListener(this::load);
        selectImage.setOnClickListener(view -> askForPermission());
        // Removing the photo only forgets it; the file at photoFile() stays until the next pick
        // overwrites it.
        deletepic.setOnClickListener(view -> {
            photo = null;
            imageLayout.setVisibility(View.GONE);
        });
        btn_chat_send.setOnClickListener(view -> sendComment());
        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.delete).setOnClickListener(view -> deleteDialog());
        // The form covers this screen until it is sent or Back pops it.
        findViewById(R.id.edit).setOnClickListener(view -> {
            // The current event goes to the form as its "data" argument, so editing starts from
            // what is shown, including earlier edits.
            UpdateEventFragment fragment = new UpdateEventFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", event);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
        });
    }

    /**
     * Shows the event's fields and puts the map's marker at its point; UpdateEventFragment calls
     * it again with the changed event.
     */
    public void showEvent(AllEvents event) {
        this.event = event;
        lbtitle.setText(event.getTitle());
        lbTime.setText(event.getEvent_time());
        lugarText.setText(event.getEvent_place());
        CommentText.setText(event.getDescription());
        try {
            // Parsing uses Locale.US, but day and month are formatted in the device's default
            // locale, so the month abbreviation follows the device language.
            Date date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(event.getEvent_date());
            lbday.setText(new SimpleDateFormat("dd").format(date));
            lbmonth.setText(new SimpleDateFormat("MMM").format(date));
        } catch (ParseException e) {
            // On a date that does not match dd/MM/yyyy, the day and month labels keep what they
            // showed before.
            e.printStackTrace();
        }
        // Both coordinates must parse as decimal numbers; a null or non-numeric string throws
        // here, before the map is touched.
        LatLng point = new LatLng(Double.parseDouble(event.getLatitude()), Double.parseDouble(event.getLongitude()));
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> {
            // The map is cleared first, so calling showEvent again leaves only the new marker.
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(point).title(event.getEvent_place()));
            // The camera jumps without animation, centred on the point at zoom 14.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 14.0f));
        });
    }

    /**
     * Loads the event's users and comments; on first display and on every pull to refresh.
     */
    public void load() {
        // The two requests run independently, so either list may fill first, or fill alone.
        api.getEventUsers(event.getId()).enqueue(new Callback<List<EventUser>>() {
            @Override
            public void onResponse(@NonNull Call<List<EventUser>> call, @NonNull Response<List<EventUser>> response) {
                // With no body, the previous users list stays as it was.
                if (response.body() != null) {
                    recycleviewUsers.setAdapter(new Rows<>(R.layout.event_detail_user, response.body(), (row, user) -> {
                        ((TextView) row.findViewById(R.id.name)).setText(user.getName());
                        avatar(user.getPic(), row.findViewById(R.id.image));
                    }));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<EventUser>> call, @NonNull Throwable t) {
            }
        });
        api.getComments(event.getId()).enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(@NonNull Call<List<Comment>> call, @NonNull Response<List<Comment>> response) {
                // Stopped before the body check, so a refresh ends even when the answer has no
                // body.
                swipeToRefresh.setRefreshing(false);
                List<Comment> comments = response.body();
                if (comments != null) {
                    recycleview.setAdapter(new Rows<>(R.layout.event_detail_comment, comments, (row, comment) -> {
                        ((TextView) row.findViewById(R.id.name)).setText(comment.getName());
                        ((TextView) row.findViewById(R.id.time)).setText(comment.getCreated());
                        TextView text = row.findViewById(R.id.text);
                        text.setText(comment.getComment());
                        // Empty text hides the line, so a photo-only comment shows just its photo.
                        text.setVisibility(comment.getComment().isEmpty() ? View.GONE : View.VISIBLE);
                        avatar(comment.getPic(), row.findViewById(R.id.user_icon));
                        // Rows are reused, so a row without a photo hides the previous one.
                        ImageView image = row.findViewById(R.id.image);
                        if (comment.getImage().isEmpty()) {
                            image.setVisibility(View.GONE);
                        } else {
                            image.setVisibility(View.VISIBLE);
                            Glide.with(EventDetail.this).load(comment.getImage()).into(image);
                        }
                    }));
                    // CommentHeader titles the comments; CommentHeader1 says there are none.
                    CommentHeader.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
                    CommentHeader1.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Comment>> call, @NonNull Throwable t) {
                swipeToRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Sends the typed text with the photo, if one was picked, as the signed-in user; an empty
     * comment without a photo is not sent.
     */
    public void sendComment() {
        // The text is trimmed, so spaces alone with no photo are rejected, while spaces with a
        // photo are sent as empty text.
        String comment = msg_type.getText().toString().trim();
        if (comment.length() <= 0 && photo == null) {
            Util.alertDialog(this, "Por favor escriba un comentario");
            return;
        }
        Util.hidekeyboard(this, msg_type);
        progress_small.setVisibility(View.VISIBLE);
        // Each field goes as a text/plain part; a photo, when present, is added as the multipart
        // part "image" under the file's name.
        MediaType text = MediaType.parse("text/plain");
        RequestBody user_id = RequestBody.create(text, LoginSharepreference.getUSER_Id(this));
        RequestBody event_id = RequestBody.create(text, event.getId());
        RequestBody body = RequestBody.create(text, comment);
        Call<PostComment> call = photo == null ? api.sendComment_withoutImage(user_id, event_id, body)
                : api.sendComment_withImage(MultipartBody.Part.createFormData("image", photo.getName(), RequestBody.create(MediaType.parse("image/*"), photo)), user_id, event_id, body);
        call.enqueue(new Callback<PostComment>() {
            @Override
            public void onResponse(@NonNull Call<PostComment> call, @NonNull Response<PostComment> response) {
                progress_small.setVisibility(View.GONE);
                // Only an answer with a body clears the field and the photo; without one, both
                // stay for another try.
                if (response.body() != null) {
                    Toast.makeText(EventDetail.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    msg_type.setText("");
                    photo = null;
                    imageLayout.setVisibility(View.GONE);
                    // Reloads both lists so the new comment shows.
                    load();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PostComment> call, @NonNull Throwable t) {
                // Progress is hidden on failure too; the typed text and photo stay.
                progress_small.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The picker opens once camera and storage are granted; otherwise they are asked for and the
     * next tap opens it.
     */
    private void askForPermission() {
        if (Util.photoPermitted(this)) {
            Util.photoDialog(this, photoFile(), this::startActivityForResult);
        } else {
            // Request code 100 asks for every permission in Util.PHOTO_PERMISSIONS at once.
            ActivityCompat.requestPermissions(this, Util.PHOTO_PERMISSIONS, 100);
        }
    }

    /**
     * The picked photo is kept in photoFile() and shown above the text field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves any earlier photo in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            // The same file is passed twice to savePhoto, with the request code and intent; the
            // bitmap it returns becomes the preview.
            ImageShow.setImageBitmap(Util.savePhoto(this, requestCode, data, photoFile(), photoFile()));
            // photo is set only after savePhoto returns; if it throws, the field keeps its earlier
            // value and the toast asks for another try.
            photo = photoFile();
            imageLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_LONG).show();
        }
    }

    private File photoFile() {
        // One fixed name, so only one pending photo exists at a time and each pick replaces the
        // last, in the app's own external pictures directory.
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "comment.jpeg");
    }

    /**
     * Asks before deleting; a confirmed delete closes the screen once the server has answered.
     */
    private void deleteDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogAnimation;
        dialog.setContentView(R.layout.cart_dialog);
        // The box takes 90% of the screen width, e.g. 1080 px gives (int) 972.0 = 972 px.
        dialog.findViewById(R.id.Animatelayout).getLayoutParams().width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        ((TextView) dialog.findViewById(R.id.TextValidate)).setText("¿Estás seguro que quieres borrar este evento?");
        // The layout's logout button is reused as the confirm button and relabelled.
        Button logout = dialog.findViewById(R.id.logout);
        logout.setText("borrar");
        dialog.findViewById(R.id.cancel).setOnClickListener(view -> dialog.dismiss());
        logout.setOnClickListener(view -> {
            // The dialog closes before the request is queued, so the confirm button cannot be
            // tapped twice.
            dialog.dismiss();
            api.DeleteEvent(event.getId()).enqueue(new Callback<DeleteEvent>() {
                @Override
                public void onResponse(@NonNull Call<DeleteEvent> call, @NonNull Response<DeleteEvent> response) {
                    if (response.body() != null) {
                        Toast.makeText(EventDetail.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // finish runs only when the answer has a body; otherwise the screen stays
                        // open.
                        finish();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DeleteEvent> call, @NonNull Throwable t) {
                }
            });
        });
        // Neither Back nor a touch outside closes it; only cancel or the confirm button does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A user's photo, or the default avatar when the user has none.
     */
    private void avatar(String pic, ImageView view) {
        // Both null and empty count as no photo.
        if (pic == null || pic.isEmpty()) {
            view.setImageResource(R.drawable.avatar1);
        } else {
            Glide.with(this).load(pic).into(view);
        }
    }
}
