/*
 * Exit screen with two buttons: one closes the whole task and one returns to StartActivity. It
 * also shows a three-column grid of recommended apps, fetched once from the server when a network
 * is available. The fetch builds its own Retrofit client, runs asynchronously and fills the grid
 * in onResponse. Tapping a cell opens that app's URL with an ACTION_VIEW intent. ApplicationItems
 * is shared by the response callback and the cell listener, so a tap resolves its row position
 * against the list last received.
 */
package com.obreria.radar.Ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.obreria.radar.Adapter.AppListAdapter;
import com.obreria.radar.Models.ApplicationItem;
import com.obreria.radar.Models.ResultList;
import com.obreria.radar.MyApplication;
import com.obreria.radar.R;
import com.obreria.radar.Utils.ApiList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shown on back from the start screen: recommended apps, and a choice between leaving the app and
 * going back.
 */
public class ExitScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Starts empty, then the response replaces it with the server's list, which the cell listener
     * indexes by row tag.
     */
    List<ApplicationItem> ApplicationItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);
        findViewById(R.id.btnExit).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        // Without a network the request is skipped and the grid stays empty; nothing here tries
        // again later.
        if (MyApplication.isNetworkAvailable()) {
            getRecomendedList();
        }
    }

    void getRecomendedList() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiList.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Call<ResultList> call = retrofit.create(ApiList.class).getRecomended();
        call.enqueue(new Callback<ResultList>() {
            @Override
            public void onResponse(Call<ResultList> call, Response<ResultList> response) {
                ApplicationItems = response.body().getApplication();
                RecyclerView mRvAppList = findViewById(R.id.rvRecomended);
                // Three columns, so seven apps, for example, fill rows of 3, 3 and 1.
                mRvAppList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                mRvAppList.setAdapter(new AppListAdapter(getApplicationContext(), ApplicationItems, onClickListener));
            }

            @Override
            public void onFailure(Call<ResultList> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set in onBindViewHolder is a boxed Integer. It is unboxed here to index the
            // same list that the adapter shows.
            int mPosition = (int) view.getTag();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationItems.get(mPosition).getAppUrl())));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExit:
                // finishAffinity closes this activity and every activity below it in the task, so
                // the whole app is left, not just this screen.
                finishAffinity();
                break;
            case R.id.btnBack:
                startActivity(new Intent(this, StartActivity.class));
                // Finishing after starting StartActivity keeps the exit screen out of the back
                // stack.
                finish();
                break;
        }
    }
}
