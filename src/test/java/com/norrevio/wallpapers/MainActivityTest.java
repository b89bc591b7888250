/*
 * Launches the app against the test server and checks three things: the categories arrive in
 * server order after one ad slot, and tapping a card starts DetailActivity with that category as
 * both title and tag.
 */
package com.norrevio.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheServersCategoriesAndATapOpensOne() throws Exception {
        MainActivity activity = Host.launch();
        RecyclerView list = activity.findViewById(R.id.my_upload_rv);
        assertEquals(Arrays.asList("Ad", "NATURE", "CITY", "SPACE", "ABSTRACT"), Host.shows(list));

        // Child 2 is CITY because child 0 is the ad slot.
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CITY", detail.getStringExtra("title"));
        assertEquals("CITY", detail.getStringExtra("tag"));
    }
}
