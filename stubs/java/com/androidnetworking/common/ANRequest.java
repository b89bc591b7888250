// Stand-in for the AndroidNetworking library: a request built by AndroidNetworking.get/post, run on a thread of
// its own over HttpURLConnection; the answer or the error is delivered on the main looper.
package com.androidnetworking.common;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    private final String method;
    private String url;
    private final StringBuilder body = new StringBuilder();
    private Priority priority = Priority.MEDIUM;

    public ANRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public ANRequest addPathParameter(String key, String value) {
        url = url.replace("{" + key + "}", URLEncoder.encode(value, UTF_8));
        return this;
    }

    public ANRequest addBodyParameter(String key, String value) {
        body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(key, UTF_8))
                .append('=').append(URLEncoder.encode(value == null ? "" : value, UTF_8));
        return this;
    }

    public ANRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public ANRequest build() {
        return this;
    }

    public void getAsString(StringRequestListener listener) {
        execute(text -> text, listener::onResponse, listener::onError);
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        execute(JSONObject::new, listener::onResponse, listener::onError);
    }

    private interface Parser<T> {
        T parse(String text) throws JSONException;
    }

    private <T> void execute(Parser<T> parser, Consumer<T> onResponse, Consumer<ANError> onError) {
        Handler main = new Handler(Looper.getMainLooper());
        // Each request gets a new thread here, with no shared pool and no way to cancel, unlike
        // the library's executor.
        Thread worker = new Thread(() -> {
            String text = null;
            ANError error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                if (method.equals("POST")) {
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(body.toString().getBytes(UTF_8));
                }
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                text = in == null ? "" : new String(in.readAllBytes(), UTF_8);
                if (code < 400) {
                    T value = parser.parse(text);
                    main.post(() -> onResponse.accept(value));
                    return;
                }
                error = new ANError(code, text, "responseFromServerError");
            } catch (IOException e) {
                error = new ANError(0, null, "connectionError");
            } catch (JSONException e) {
                error = new ANError(0, text, "parseError");
            }
            ANError failure = error;
            main.post(() -> onError.accept(failure));
        });
        // The priority only sets the Java thread priority here: 1, 4, 7 or 10 for LOW up to
        // IMMEDIATE. The library uses it to order its request queue.
        worker.setPriority(Thread.MIN_PRIORITY + 3 * priority.ordinal());
        worker.start();
    }
}
