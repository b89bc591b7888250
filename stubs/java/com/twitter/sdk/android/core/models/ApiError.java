// Stand-in for the Twitter Kit model (not served here): the error object that ANError.getErrorAsObject fills.
package com.twitter.sdk.android.core.models;

public class ApiError {
    public String message;
    public int code;
}
