/*
 * Checks DetailAdapter's delete button with no server involved. Four entries named "saved" fill a
 * two-column grid, and each delete must remove the entry whose card it sits on. This must hold
 * even after an earlier removal has moved the positions of the cards after it.
 */
package com.norrevio.wallpapers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.norrevio.wallpapers.Adapter.DetailAdapter;
import com.norrevio.wallpapers.Model.Wallpapers;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailAdapterTest {

    @Test
    public void theDeleteButtonOfASavedWallpaperRemovesExactlyThatOne() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The ids a to d are built into the picture addresses, so each card shows which entry is
        // left.
        ArrayList<Wallpapers> saved = new ArrayList<>();
        for (String id : new String[] {"a", "b", "c", "d"})
            saved.add(new Wallpapers("saved", "file:///" + id, id, "0"));
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 2));
        grid.setItemAnimator(null); // the default animation would keep removed cards on screen for a while
        grid.setAdapter(new DetailAdapter(context, saved));
        // A first layout creates the cards so that getChildAt can reach them.
        Host.shows(grid);

        // Child 1 is b. No ad slot is present because the list goes straight to the adapter rather
        // than through ListLoader.
        View delete = grid.getChildAt(1).findViewById(R.id.fab_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(Arrays.asList("file:///a", "file:///c", "file:///d"), Host.shows(grid));

        // Once b is gone the cards are a, c and d, so child 2 is d. A position kept from before
        // the first removal would point at a different entry.
        grid.getChildAt(2).findViewById(R.id.fab_del).performClick();
        assertEquals(Arrays.asList("file:///a", "file:///c"), Host.shows(grid));
    }
}
