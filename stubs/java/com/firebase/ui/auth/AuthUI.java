// Stand-in for FirebaseUI Auth; the sign-in screens are not rebuilt. The builder gives a plain Intent that nothing
// in the app answers: a sign-in only succeeds through FirebaseAuth.signIn.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.List;

public class AuthUI {
    public static final String EMAIL_PROVIDER = "password";
    public static final String GOOGLE_PROVIDER = "google.com";
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";

    public static AuthUI getInstance() {
        return new AuthUI();
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {

        public static class Builder {
            public Builder(String provider) {
            }

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    /**
     * Every setter here ignores its value and returns the builder, and IdpConfig.Builder ignores
     * its provider. FirebaseUI uses these values to shape its sign-in screens.
     */
    public static class SignInIntentBuilder {

        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_SIGN_IN);
        }
    }
}
