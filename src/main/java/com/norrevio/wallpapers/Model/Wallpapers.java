/*
 * One wallpaper entry that can travel in an Intent; Fullscreen receives a list of them as a
 * Parcelable extra. writeToParcel and CREATOR must keep the same seven-field order (name, url, id,
 * downloads, ago, author, email), or the fields come back shifted into the wrong places.
 */
package com.norrevio.wallpapers.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Wallpapers implements Parcelable {
    private String name, url, id, downloads, ago, author, email;

    /**
     * Leaves ago, author and email null. DetailActivity's ad slot and DetailAdapterTest's saved
     * entries are built this way.
     */
    public Wallpapers(String name, String url, String id, String downloads) {
        this(name, url, id, downloads, null, null, null);
    }

    public Wallpapers(String name, String url, String id, String downloads, String ago, String author, String email) {
        this.name = name;
        this.url = url;
        this.id = id;
        this.downloads = downloads;
        this.ago = ago;
        this.author = author;
        this.email = email;
    }

    public static final Creator<Wallpapers> CREATOR = new Creator<Wallpapers>() {
        @Override
        public Wallpapers createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the write order. A null
            // string written to the Parcel reads back as null.
            return new Wallpapers(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public Wallpapers[] newArray(int size) {
            return new Wallpapers[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(id);
        dest.writeString(downloads);
        dest.writeString(ago);
        dest.writeString(author);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are set.
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
