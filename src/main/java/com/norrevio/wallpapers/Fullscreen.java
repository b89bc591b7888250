/*
 * Shows one wallpaper filling the screen. The Intent carries the whole parcelled list as "data"
 * and an index as "pos", and a SimpleDraweeView made in code loads that item's url. The index
 * counts positions in the list as passed, ad slots included, and it defaults to 0.
 */
package com.norrevio.wallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrevio.wallpapers.Model.Wallpapers;

import java.util.ArrayList;

public class Fullscreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Wallpapers> list = getIntent().getParcelableArrayListExtra("data");
        int pos = getIntent().getIntExtra("pos", 0);
        SimpleDraweeView image = new SimpleDraweeView(this);
        setContentView(image);
        image.setImageURI(list.get(pos).getUrl());
    }
}
