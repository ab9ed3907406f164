/*
 * Lists Councilor records fetched from the server. onCreate binds the views, attaches an adapter
 * created once, hooks the back icon and calls usersApi. A non-empty reply is handed to the
 * adapter's addData, and an empty reply shows the no-users text. An error status or a network
 * failure hides the spinner and shows a toast.
 */
package com.example.asd.tejedaevento.Modules;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.asd.tejedaevento.Adapters.View_Users;
import com.example.asd.tejedaevento.ApiInterface;
import com.example.asd.tejedaevento.ModelClass.Councler.Councilor;
import com.example.asd.tejedaevento.R;
import com.example.asd.tejedaevento.Util.Conncetion.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class View_all_users extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    View_Users adapter_view;
    @BindView(R.id.progress)
    AVLoadingIndicatorView progress;

    @BindView(R.id.no_items)
    TextView noitems;
    /**
     * Carries no binding annotation, so onCreate looks it up with findViewById.
     */
    ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_user);
        ButterKnife.bind(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Created once here; data reaches it later only through addData.
        adapter_view=new View_Users(this);
        recyclerview.setAdapter(adapter_view);
        back=(ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        usersApi();
    }
    public void usersApi() {
        progress.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiInterface.retrofit.create(ApiInterface.class);
        Call<List<Councilor>> call = apiService.getcouncilors();
        call.enqueue(new Callback<List<Councilor>>() {
            @Override
            public void onResponse(@NonNull Call<List<Councilor>> call, @NonNull Response<List<Councilor>> response) {
                // Hiding the spinner first means every path leaves it off, including the redirect
                // to onFailure.
                progress.setVisibility(View.GONE);

                List<Councilor> councilors = response.body();
                // An error status brings no body; it is handled as a failure.
                if (councilors == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // An empty list leaves the adapter untouched and only shows the message.
                if (councilors.size() > 0) {
                    noitems.setVisibility(View.GONE);
                    adapter_view.addData(councilors);
                } else
                {
                    noitems.setText(getResources().
                            getString(R.string.no_users));
                    noitems.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(@NonNull Call<List<Councilor>> call, @NonNull Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(View_all_users.this, "An Error has been occured! Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon uses this listener, so any other id is ignored.
        if (v.getId()==R.id.back)
        {
            finish();
        }
    }
}
