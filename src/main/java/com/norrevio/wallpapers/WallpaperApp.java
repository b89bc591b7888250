/*
 * Initializes Fresco once at app start, before any activity builds a SimpleDraweeView, which needs
 * it.
 */
package com.norrevio.wallpapers;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class WallpaperApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
