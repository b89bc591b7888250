/*
 * A tag and an image address for one list entry, with no setters. The ad slot uses "adview" for
 * both.
 */
package com.norrevio.wallpapers.Model;

public class Category {
    private String tag;
    private String url;

    public Category(String tag, String url) {
        this.tag = tag;
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }
}
