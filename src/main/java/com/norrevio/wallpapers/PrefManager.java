/*
 * Reads and writes the signed-in user's profile, messaging token and two stored dimensions in one
 * private SharedPreferences file. Every instance opens the same file by name, so values written
 * through one instance are seen by all others, and each getter falls back to a fixed default when
 * its key was never written.
 */
package com.norrevio.wallpapers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    Context _context;
    /**
     * 0 equals Context.MODE_PRIVATE, so the file is readable only by this app.
     */
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "Anu";
    public static final String TAG = PrefManager.class.getSimpleName();
    private static final String KEY_USERNAME = "author";
    private static final String KEY_USER_EMAIL = "email";
    private static final String KEY_USER_IMAGE = "image";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";




    public PrefManager(Context _context) {
        this._context = _context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    /**
     * Each setter takes a fresh editor and calls apply, which updates the in-memory values at once
     * and writes to disk in the background.
     */
    public void setUsername(String username) {
        editor = pref.edit();
        editor.putString(KEY_USERNAME, username);
        editor.apply();
    }

    public void setUserImage(String personPhoto) {
        editor = pref.edit();
        editor.putString(KEY_USER_IMAGE, personPhoto);
        editor.apply();
    }

    public void setKeyToken(String keyToken) {
        editor = pref.edit();
        editor.putString(KEY_TOKEN, keyToken);
        editor.apply();
    }

    public void setKeyUid(String keyUid) {
        editor = pref.edit();
        editor.putString(KEY_UID, keyUid);
        editor.apply();
    }

    public void setUserEmail(String userEmail) {
        editor = pref.edit();
        editor.putString(KEY_USER_EMAIL, userEmail);
        editor.apply();
    }

    /**
     * Removes every key, after which all getters return their defaults.
     */
    public void clearPref() {
        editor = pref.edit();
        editor.clear().apply();
    }

    public void setWidth(int width) {
        editor = pref.edit();
        editor.putInt(KEY_WIDTH, width);
        editor.apply();
    }

    public void setHeight(int height) {
        editor = pref.edit();
        editor.putInt(KEY_HEIGHT, height);
        editor.apply();
    }

    public String getUserName() {
        // Defaults for the name, image, email, width and height come from AppConst.
        return pref.getString(KEY_USERNAME,AppConst.USERNAME);
    }

    public String getUserImage() {
        return pref.getString(KEY_USER_IMAGE,AppConst.USER_IMAGE);
    }

    public String getUserEmail() {
        return pref.getString(KEY_USER_EMAIL,AppConst.EMAIL);
    }

    public int getWidth() {
        return pref.getInt(KEY_WIDTH,AppConst.WIDTH);
    }

    public int getHeight() {
        return pref.getInt(KEY_HEIGHT,AppConst.HEIGHT);
    }

    public String getKeyUid() {
        // Returns the literal "uid" when no uid was stored; getKeyToken likewise returns "token".
        return pref.getString(KEY_UID,"uid");
    }

    public String getKeyToken() {
        return pref.getString(KEY_TOKEN,"token");
    }

}
