/*
 * Under Robolectric the app must set SoLoader's test mode before super.onCreate initializes
 * Fresco.
 */
package com.norrevio.wallpapers;

import com.facebook.soloader.SoLoader;

/** The app under Robolectric: Fresco's SoLoader finds no native library folder there. */
public class TestApp extends WallpaperApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
