/*
 * Constants shared by the screens. SERVER ends in a slash, so callers append bare paths such as
 * "categories", or "wallpapers/" plus a tag.
 */
package com.norrevio.wallpapers;

public class AppConst {
    public static final String SERVER = "http://www.wallpaper-server.example/wallpaperapp/api/public/";
    public static final String USERNAME = "Guest";
    public static final String USER_IMAGE = "http://www.wallpaper-server.example/wallpaperapp/uploads/no.jpg";
    public static final String EMAIL = "";
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;
}
