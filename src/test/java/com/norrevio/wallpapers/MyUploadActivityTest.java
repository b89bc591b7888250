package com.norrevio.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyUploadActivityTest {

    @Test
    public void signedOutStartsSignInAndAFailedOneSaysSo() {
        FirebaseAuth.getInstance().signIn(null);
        MyUploadActivity activity = Robolectric.buildActivity(MyUploadActivity.class).setup().get();

        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(123, signIn.requestCode);

        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Login Failed...", ShadowToast.getTextOfLatestToast());
    }
}
