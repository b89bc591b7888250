/*
 * Tests of the My Uploads screen, opened from the launcher's menu while signed out. They cover the
 * sign-in request, a failed sign-in, a signed-in user's registration, paged uploads with a failed
 * page and its retry, and a user with no uploads. Sign-in is simulated by setting the FirebaseAuth
 * user and then giving the activity a result for the sign-in request it started. Page requests are
 * counted by the log lines written under the tag "URL: ".
 */
package com.norrevio.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class MyUploadActivityTest {
    private MyUploadActivity activity;
    /**
     * The sign-in request the activity started when opened, kept so that signInAs can answer it.
     */
    private ShadowActivity.IntentForResult signIn;

    /** Signed out, opens My Uploads from the launcher's menu. */
    private void openSignedOut() throws Exception {
        // FirebaseAuth keeps its user in one shared instance, so each test first signs out.
        FirebaseAuth.getInstance().signIn(null);
        MainActivity main = Host.launch();
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals("My Uploads", menu.getItem(0).getTitle().toString());
        main.onOptionsItemSelected(menu.getItem(0));
        // The Intent the menu produced starts the activity. Signed out, it asks for sign-in with a
        // request for result, which is recorded next.
        activity = Robolectric.buildActivity(MyUploadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        signIn = shadowOf(activity).getNextStartedActivityForResult();
    }

    private RecyclerView signInAs(String name, String email) throws Exception {
        // The user is set before the result is delivered, so it is already in place when the
        // activity gets RESULT_OK.
        FirebaseAuth.getInstance().signIn(new FirebaseUser("uid-" + name, name, email, Uri.parse("http://p.example/" + name)));
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        return activity.findViewById(R.id.my_upload_rv);
    }

    @Test
    public void signedOutStartsSignInAndAFailedOneSaysSo() throws Exception {
        openSignedOut();
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(123, signIn.requestCode);

        // A cancelled sign-in comes back with no data Intent.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Login Failed...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedInUserIsKeptRegisteredAndSeesTheirUploadsPageByPage() throws Exception {
        openSignedOut();
        View avi = activity.findViewById(R.id.avi); // looked up before the grid's items, which have their own
        RecyclerView grid = signInAs("Ana", "ana@example.com");
        // Waits for both the first items and the server's record of the user.
        Host.idleUntil(() -> grid.getAdapter().getItemCount() > 0 && WallpaperServer.USERS.containsKey("ana@example.com"));

        PrefManager pref = new PrefManager(activity);
        assertEquals("Ana", pref.getUserName());
        assertEquals("ana@example.com", pref.getUserEmail());
        assertEquals("http://p.example/Ana", pref.getUserImage());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), pref.getKeyToken());
        assertEquals("uid-Ana", WallpaperServer.USERS.get("ana@example.com").get("uid"));
        // the first page: six uploads, with an ad slot before the first and the sixth
        assertEquals(8, grid.getAdapter().getItemCount());
        // Positions 0 and 6 are ad slots: an ad, uploads 1 to 5, an ad, then upload 6.
        assertEquals(5001, grid.getAdapter().getItemViewType(0));
        assertEquals(5001, grid.getAdapter().getItemViewType(6));
        assertEquals(View.GONE, avi.getVisibility());

        // page 2 can't come: the indicator stops and the user is told
        String port = System.getProperty("http.proxyPort");
        // The socket takes a free port and closes at once, leaving a port nothing listens on.
        // Pointing http.proxyPort there makes the request for page 2 fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        Host.shows(grid); // the last card shows: its scroll event asks for page 2
        Host.idleUntil(() -> avi.getVisibility() == View.GONE);
        // Restored at once, so that the retry and later tests reach the server again.
        System.setProperty("http.proxyPort", port);
        assertEquals("Loading failed...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, avi.getVisibility());
        // the next scroll asks for page 2 again, once however many scroll events come before it
        Host.shows(grid);
        activity.onScrollChange(grid, 0, 0, 0, 0);
        // Three requests so far: page 1, the failed page 2 and a single retry of page 2, even
        // though both shows and onScrollChange raised scroll events.
        assertEquals(3, asked());
        Host.idleUntil(() -> grid.getAdapter().getItemCount() > 8);
        assertEquals(11, grid.getAdapter().getItemCount());
        // page 3 is empty; after it no more is asked for
        Host.shows(grid);
        Host.idleUntil(() -> avi.getVisibility() == View.GONE);
        Host.shows(grid);
        activity.onScrollChange(grid, 0, 0, 0, 0);
        // The count rises from 3 to 4 for page 3 only; the scrolls after it ask for nothing more.
        assertEquals(4, asked());
    }

    /** The pages asked for so far. */
    private static int asked() {
        // Counts the activity's log lines under the tag "URL: ", one per page request.
        return ShadowLog.getLogsForTag("URL: ").size();
    }

    @Test
    public void aUserWithNoUploadsSeesTheNoImagePicture() throws Exception {
        openSignedOut();
        RecyclerView grid = signInAs("Cleo", "cleo@example.com");
        View noImage = activity.findViewById(R.id.noImage);
        // The server holds no uploads for this user, so the grid stays empty, with no ad slot
        // either, and the no-image view must appear.
        Host.idleUntil(() -> noImage.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noImage.getVisibility());
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
