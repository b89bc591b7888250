/*
 * Run as a test to see the app working. It launches MainActivity against the test server through
 * Host, then prints the screen title and each card's text in brackets, one per line. It asserts
 * nothing.
 */
package com.norrevio.wallpapers;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start here, not a test: the server stand-in, then the launcher under Robolectric; prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Host.launch();
        System.out.println("== " + activity.getTitle());
        for (String card : Host.shows((RecyclerView) activity.findViewById(R.id.my_upload_rv)))
            System.out.println("[" + card + "]");
    }
}
