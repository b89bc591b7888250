/*
 * Helpers the Robolectric tests share. open starts the test server once per run, builds an
 * activity, and runs the main looper until its list has items. shows forces a layout and reads
 * what each card displays. The server answers on real sockets on other threads, so waiting
 * alternates idling the paused looper with real sleeps.
 */
package com.norrevio.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

import server.WallpaperServer;

/** Runs the app under Robolectric against the wallpaper server stand-in, on the port of -Dhttp.proxyPort. */
public class Host {

    /**
     * Every open calls this. A second start in the same run fails to bind the port, and that
     * failure is taken to mean the server is already up.
     */
    static void startServer() throws IOException {
        try {
            WallpaperServer.start(Integer.getInteger("http.proxyPort"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test of this run
        }
    }

    /** Starts the app at its launcher and waits for the categories. */
    static MainActivity launch() throws Exception {
        return open(MainActivity.class, null);
    }

    /** Starts a list screen with the intent it is handed and waits for the server's items to fill its list. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        startServer();
        // setup runs create, start and resume, which sends the first request. Its items arrive
        // only later, through posts to the main looper.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.my_upload_rv);
        // Returns once the time limit passes even if nothing came, so a failed load shows up as a
        // failing assertion afterwards.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Runs the main looper, as the app's host would, until done holds or about eight seconds have passed. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round advances the looper's clock 20 ms to run due posts, then sleeps so that
        // worker threads can make progress. After 400 rounds it gives up.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Lays the whole list out on a tall screen and returns what each card shows, in order. */
    static List<String> shows(RecyclerView list) {
        // 100000 pixels of height lets every card of a test's list be laid out as a child.
        // getChildCount counts only the children that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> shows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            shows.add(shows(list.getChildAt(i)));
        return shows;
    }

    /** The word of an ad slot, a category card's title, or the address of the picture a wallpaper's view was given. */
    static String shows(View view) {
        // Ad placeholders and title views are TextViews, so they are read by their text.
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        if (view instanceof SimpleDraweeView) {
            // The address is taken from the controller's toString. With no controller,
            // String.valueOf gives "null", nothing matches, and the result is null.
            Matcher uri = Pattern.compile("uri=([^,]+)").matcher(String.valueOf(((SimpleDraweeView) view).getController()));
            return uri.find() ? uri.group(1) : null;
        }
        // A card is read through its dp_title2 view if it has one, and otherwise through its
        // my_dp_image_view.
        View title = view.findViewById(R.id.dp_title2);
        return shows(title != null ? title : view.findViewById(R.id.my_dp_image_view));
    }
}
