/*
 * Shows the wallpapers of one category in a two-column grid. The title and tag come from the
 * starting Intent. An empty list is bound to a DetailAdapter first, and then handed to ListLoader,
 * which fills it from wallpapers/<tag>. Because the adapter and the loader share that one list
 * object, the new entries show once ListLoader calls notifyDataSetChanged.
 */
package com.norrevio.wallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norrevio.wallpapers.Adapter.DetailAdapter;
import com.norrevio.wallpapers.Model.Wallpapers;

import java.util.ArrayList;

public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_upload);
        setTitle(getIntent().getStringExtra("title"));
        ArrayList<Wallpapers> wallpapersList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.my_upload_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        DetailAdapter adapter = new DetailAdapter(this, wallpapersList);
        recyclerView.setAdapter(adapter);
        // Each JSON object becomes a Wallpapers named "category" that carries url, id, downloads,
        // ago, author and email. A missing key throws JSONException, which ends ListLoader's loop.
        // The same ad slot instance, with every field "adview", is inserted at each ad position.
        ListLoader.load(AppConst.SERVER + "wallpapers/" + getIntent().getStringExtra("tag"), wallpapersList,
                new Wallpapers("adview", "adview", "adview", "adview"),
                o -> new Wallpapers("category", o.getString("url"), o.getString("id"), o.getString("downloads"),
                        o.getString("ago"), o.getString("author"), o.getString("email")),
                adapter, findViewById(R.id.avi));
    }
}
