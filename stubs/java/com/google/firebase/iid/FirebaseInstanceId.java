// Stand-in for Firebase Instance ID: a token made once for this install, with no service behind it.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The token is a random UUID made once per process, not issued by a server.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
