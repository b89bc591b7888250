/*
 * The launcher screen. ListLoader fills a vertical list of categories from the server's
 * "categories" path, through a shared list bound to a CategoryAdapter, with an ad slot before
 * every fifth category. The options menu has a single entry, and choosing any item starts
 * MyUploadActivity.
 */
package com.norrevio.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.norrevio.wallpapers.Adapter.CategoryAdapter;
import com.norrevio.wallpapers.Model.Category;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_upload);
        ArrayList<Category> categoryList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.my_upload_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CategoryAdapter adapter = new CategoryAdapter(this, categoryList);
        recyclerView.setAdapter(adapter);
        // Each object's tag and url make a Category. The ad slot is a Category whose tag and url
        // are both "adview".
        ListLoader.load(AppConst.SERVER + "categories", categoryList, new Category("adview", "adview"),
                o -> new Category(o.getString("tag"), o.getString("url")), adapter, findViewById(R.id.avi));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added with no id. None is needed, since onOptionsItemSelected opens My
        // Uploads for whatever item is chosen.
        menu.add("My Uploads");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, MyUploadActivity.class));
        return true;
    }
}
