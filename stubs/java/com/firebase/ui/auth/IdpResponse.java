// Stand-in for FirebaseUI Auth: the answer of a sign-in, read from its result Intent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    public static IdpResponse fromResultIntent(Intent data) {
        // Any non-null Intent gives an empty response here, whereas FirebaseUI reads the response
        // from the Intent's extras.
        return data == null ? null : new IdpResponse();
    }
}
