package com.norrevio.wallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norrevio.wallpapers.Adapter.DetailAdapter;
import com.norrevio.wallpapers.Model.Wallpapers;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity {

    private final ArrayList<Wallpapers> wallpapersList = new ArrayList<>();
    private DetailAdapter adapter;
    private AVLoadingIndicatorView avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_upload);
        setTitle(getIntent().getStringExtra("title"));
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_upload_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DetailAdapter(this, wallpapersList);
        recyclerView.setAdapter(adapter);
        getWallpapers(getIntent().getStringExtra("tag"));
    }

    private void getWallpapers(String tag) {
        AndroidNetworking.get(AppConst.SERVER + "wallpapers/" + tag)
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        avi.hide();
                        try {
                            JSONArray jsonarray = new JSONArray(response.equalsIgnoreCase("null") ? "[]" : response);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject o = jsonarray.getJSONObject(i);
                                if (i % 5 == 0)
                                    wallpapersList.add(new Wallpapers("adview", "adview", "adview", "adview"));
                                wallpapersList.add(new Wallpapers("category", o.getString("url"), o.getString("id"),
                                        o.getString("downloads"), o.getString("ago"), o.getString("author"), o.getString("email")));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        avi.hide();
                    }
                });
    }
}
