// Stand-in for the AndroidNetworking library, which no registry here serves: the calls the app makes, over HttpURLConnection.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    /**
     * Returns the ANRequest itself here, whereas the library returns a builder whose build() makes
     * it.
     */
    public static ANRequest get(String url) {
        return new ANRequest("GET", url);
    }

    public static ANRequest post(String url) {
        return new ANRequest("POST", url);
    }
}
