/*
 * Shows the signed-in user's uploaded wallpapers in a two-column grid, loading them page by page
 * from the server. onCreate connects a DetailAdapter to wallpapersList, then checkSignIn either
 * launches the FirebaseUI sign-in flow or fetches the first page. After a successful sign-in,
 * onActivityResult stores the profile in PrefManager, registers it with the server and fetches.
 * Scrolling until the last item is fully visible requests the next page, while loading and status
 * keep requests from overlapping or continuing once the server reports no more data.
 */
package com.norrevio.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norrevio.wallpapers.Adapter.DetailAdapter;
import com.norrevio.wallpapers.Model.Wallpapers;
import com.facebook.drawee.view.SimpleDraweeView;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.twitter.sdk.android.core.models.ApiError;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * View.OnScrollChangeListener and setOnScrollChangeListener exist only from API level 23 onward,
 * hence the annotation.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MyUploadActivity extends AppCompatActivity implements View.OnScrollChangeListener {

    private static final String TAG = "UPLOAD ACTIVITY";
    private RecyclerView recyclerView;
    private FirebaseAuth auth;
    private DetailAdapter adapter;
    private ArrayList<Wallpapers> wallpapersList;
    private PrefManager pref;
    /**
     * Request code that matches the sign-in result in onActivityResult to the intent launched in
     * checkSignIn.
     */
    private static final int RC_SIGN_IN = 123;
    /**
     * Page number the next request will use; advanced as soon as a request is sent and stepped
     * back on error.
     */
    private int page = 1;
    /**
     * 0 while more pages may exist; set to 1 once the server returns a null or "null" body, after
     * which no further page is requested.
     */
    private int status = 0;
    /**
     * True while a page request is outstanding, so scroll events do not start a second one.
     */
    private boolean loading;
    private String url;
    private SimpleDraweeView noImage;
    private AVLoadingIndicatorView avi;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_upload);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = new PrefManager(this);
        auth = FirebaseAuth.getInstance();
        noImage = findViewById(R.id.noImage);
        avi = findViewById(R.id.avi);
        recyclerView = findViewById(R.id.my_upload_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnScrollChangeListener(this);
        wallpapersList = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter keeps this list by reference, so items added in getWallpapers show up after
        // notifyDataSetChanged.
        adapter = new DetailAdapter(this, wallpapersList);
        setTitle("My Uploads");
        recyclerView.setAdapter(adapter);
        // Runs last so the adapter and views exist before any page arrives.
        checkSignIn();


    }

    private void checkSignIn() {
        if (auth.getCurrentUser() == null) {
            // Signed-out users go to the FirebaseUI flow with email and Google providers; the
            // outcome arrives in onActivityResult under RC_SIGN_IN.
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.Builder(AuthUI.EMAIL_PROVIDER).build(),
                    new AuthUI.IdpConfig.Builder(AuthUI.GOOGLE_PROVIDER).build());

// Create and launch sign-in intent
            startActivityForResult(
                    AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setLogo(R.drawable.logo)
                            .setTheme(R.style.AppTheme_FullScreen)
                            .setIsSmartLockEnabled(true)
                            .setAvailableProviders(providers)
                            .build(),
                    RC_SIGN_IN);
        } else {
            // Already signed in: load the first page unless paging has already stopped.
            if (status == 0)
                getWallpapers();
        }
    }


    private void getWallpapers() {
        avi.show();
        loading = true;
        // The URL is built from the stored email and the current page, so the email must already
        // be in preferences when this runs.
        url = "http://www.wallpaper-server.example/wallpaperapp/api/public/myUploads/" + pref.getUserEmail() + "/" + page;
        Log.d("URL: ", url);
        Log.d("PAGE: ", pref.getUserEmail());
        AndroidNetworking.get(url)
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        loading = false;
                        Log.d("Response", response);
                        // A null or literal "null" body means there are no more uploads and goes
                        // to the else branch; any other body is parsed as a JSON array.
                        if (response != null && !response.equalsIgnoreCase("null")) {
                            try {
                                JSONArray jsonarray = new JSONArray(response);
                                Wallpapers listItem = null;
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    // every fifth slot gets an ad placeholder
                                    if (i % 5 == 0) {
                                        // Indexes restart at 0 for every page, so a page of 7
                                        // uploads appends an ad, items 0 to 4, another ad, then
                                        // items 5 and 6, nine entries in all.
                                        listItem = new Wallpapers("adview", "adview", "adview", "adview");
                                        if (i == 0) {
                                            wallpapersList.add(listItem);
                                        } else {
                                            wallpapersList.add(listItem);
                                        }
                                    }
                                    // A missing url, id, downloads, ago, author or email key
                                    // throws JSONException; entries added before it stay in the
                                    // list without a notify call, and the indicator stays visible.
                                    listItem = new Wallpapers("myUpload",
                                            jsonobject.getString("url"),
                                            jsonobject.getString("id"),
                                            jsonobject.getString("downloads"),
                                            jsonobject.getString("ago"),
                                            jsonobject.getString("author"),
                                            jsonobject.getString("email"));
                                    wallpapersList.add(listItem);
                                }
                                adapter.notifyDataSetChanged();
                                avi.hide();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            avi.hide();
                            // Stops further paging through both checkSignIn and onScrollChange,
                            // and shows the no-uploads image.
                            status = 1;
                            noImage.setVisibility(View.VISIBLE);
                            noImage.setImageURI("http://www.wallpaper-server.example/wallpaperapp/uploads/no.jpg");
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        loading = false;
                        // Undoes the increment made when the request was sent, so the next scroll
                        // retries the same page: page 2 is sent, page becomes 3, and the error
                        // sets it back to 2.
                        page--;
                        avi.hide();
                        Toast.makeText(MyUploadActivity.this, "Loading failed...", Toast.LENGTH_SHORT).show();
                    }
                });
        // Runs right after the request is queued and before any callback, which is why onError
        // steps page back.
        page++;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {
                // Successfully signed in
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                Toast.makeText(this, "Login successful", Toast.LENGTH_SHORT).show();
                String token = FirebaseInstanceId.getInstance().getToken();
                // Profile values are written to preferences before login and getWallpapers run,
                // since both read them from there.
                pref.setUsername(user.getDisplayName());
                pref.setUserEmail(user.getEmail());
                // Stored only when the account has a photo; otherwise getUserImage falls back to
                // its default.
                if (user.getPhotoUrl() != null) {
                    pref.setUserImage(user.getPhotoUrl().toString());
                }
                pref.setKeyUid(user.getUid());
                pref.setKeyToken(token);

                Log.d("Tag", AppConst.SERVER + "register");
                login();
                // Called directly rather than through checkSignIn, so status is not consulted
                // before this fetch.
                getWallpapers();
            } else {
                Toast.makeText(this, "Login Failed...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void login() {
        Log.d("TAG:", "saving user");
        // Posts the stored name, email, image, messaging token and uid to the register endpoint;
        // the server's reply message is only logged.
        AndroidNetworking.post(AppConst.SERVER + "register")
                .addBodyParameter("author", pref.getUserName())
                .addBodyParameter("email", pref.getUserEmail())
                .addBodyParameter("image", pref.getUserImage())
                .addBodyParameter("token", pref.getKeyToken())
                .addBodyParameter("uid", pref.getKeyUid())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d("TAG:", response.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (error.getErrorCode() != 0) {
                            // received ANError from server
                            // error.getErrorCode() - the ANError code from server
                            // error.getErrorBody() - the ANError body from server
                            // error.getErrorDetail() - just a ANError detail
                            Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                            // get parsed error object
                            ApiError apiError = error.getErrorAsObject(ApiError.class);
                        } else {
                            // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                        }
                    }
                });

    }


    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // All three conditions must hold: no request in flight, paging not stopped, and the last
        // item fully visible.
        if (!loading && status == 0 && isLastItemDisplaying(recyclerView)) {
            Log.d("Wallapers: ", "Loading more data... Page= " + page);
            getWallpapers();

        }
    }

    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        // An empty adapter never counts as scrolled to the end, so the first page has to come from
        // checkSignIn or onActivityResult.
        if (recyclerView.getAdapter().getItemCount() != 0) {
            // The cast relies on the GridLayoutManager set in onCreate; with 9 items a last fully
            // visible index of 8 returns true, while NO_POSITION or any smaller index returns
            // false.
            int lastVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }
}
