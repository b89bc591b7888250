/*
 * Robolectric tests of the category screen against the test wallpaper server. One test checks the
 * grid shown for tag NATURE. The other taps a wallpaper and follows it to Fullscreen, checking the
 * server's view count and the Intent that is passed. Host.open starts the server and waits for
 * items, and Host.shows lays the grid out and reads each card.
 */
package com.norrevio.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norrevio.wallpapers.Model.Wallpapers;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * The prefix of the picture addresses the server returns; each expected card is this prefix
     * plus a file name.
     */
    private static final String UPLOADS = "http://www.wallpaper-server.example/wallpaperapp/uploads/";

    /** Opens a category as CategoryAdapter hands it on, and waits for its wallpapers. */
    private DetailActivity openNature() throws Exception {
        // The tag builds the request path, and the title becomes the screen's label, so both are
        // set here.
        return Host.open(DetailActivity.class, new Intent().putExtra("title", "NATURE").putExtra("tag", "NATURE"));
    }

    @Test
    public void listsTheTagsWallpapers() throws Exception {
        DetailActivity activity = openNature();

        assertEquals("NATURE", activity.getTitle().toString());
        // Three wallpapers give four cards. The ad slot comes first because ListLoader adds one
        // before item 0.
        assertEquals(Arrays.asList("Ad", UPLOADS + "1.jpg", UPLOADS + "5.jpg", UPLOADS + "9.jpg"),
                Host.shows((RecyclerView) activity.findViewById(R.id.my_upload_rv)));
    }

    @Test
    public void aTapCountsAViewAndShowsTheWallpaperFullScreen() throws Exception {
        DetailActivity activity = openNature();
        RecyclerView grid = activity.findViewById(R.id.my_upload_rv);
        // Lays the grid out once so that getChildAt can reach the cards.
        Host.shows(grid);
        // The server's per-id count may already have been raised by an earlier test in the run, so
        // the check is made relative to this value.
        int views = WallpaperServer.VIEWS.getOrDefault("5", 0);

        // Child 2 is the second wallpaper, id 5, because child 0 is the ad slot.
        grid.getChildAt(2).findViewById(R.id.my_dp_image_view).performClick();
        // The count is raised by a request made on another thread, so the looper runs until it
        // changes.
        Host.idleUntil(() -> WallpaperServer.VIEWS.getOrDefault("5", 0) > views);
        assertEquals(views + 1, (int) WallpaperServer.VIEWS.get("5"));

        Intent fullscreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(Fullscreen.class.getName(), fullscreen.getComponent().getClassName());
        ArrayList<Wallpapers> data = fullscreen.getParcelableArrayListExtra("data");
        // The whole list is passed, ad slot included, so its size is 4 and pos keeps the grid
        // position 2.
        assertEquals(4, data.size());
        assertEquals(2, fullscreen.getIntExtra("pos", -1));
        // An item fetched from the server is passed on with saved set to "no".
        assertEquals("no", fullscreen.getStringExtra("saved"));
        Fullscreen shown = Robolectric.buildActivity(Fullscreen.class, fullscreen).setup().get();
        // Fullscreen makes its image view the content view, so that view is child 0 of
        // android.R.id.content.
        assertEquals(UPLOADS + "5.jpg", Host.shows(((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)));
    }
}
