/*
 * Shows a grid of Wallpapers entries in which an entry whose URL is "adview" becomes an ad slot
 * and every other entry becomes an image card loaded through Fresco with a loading indicator.
 * Tapping an image reports a view to the server through views and opens Fullscreen with the whole
 * list and the tapped position. For entries named "saved" a delete button appears, and delDP drops
 * the entry from the shared list and tells the RecyclerView which rows moved. The list given to
 * the constructor is the caller's own object, so additions the caller makes appear after a notify
 * call.
 */
package com.norrevio.wallpapers.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.norrevio.wallpapers.Fullscreen;
import com.norrevio.wallpapers.Model.Wallpapers;
import com.norrevio.wallpapers.PrefManager;
import com.norrevio.wallpapers.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {
    /**
     * Overwritten on each bind with the entry currently being bound.
     */
    Wallpapers wallpapers;
    Context context;
    private static final int FADE_DURATION = 800;
    /**
     * Held by reference, not copied: removals made here and additions made by the owner act on the
     * same list.
     */
    private ArrayList<Wallpapers> wallpapersList;
    private PrefManager pref;
    private static final String TAG = "VIEWS";
    /**
     * Highest position animated so far; -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public DetailAdapter(Context context, ArrayList<Wallpapers> wallpapersList) {
        this.context = context;
        this.wallpapersList = wallpapersList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 5002) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dp, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_grid, parent, false);
        }
        // A new PrefManager is built each time a holder is created, always over the same
        // preferences file.
        pref = new PrefManager(context);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        wallpapers = wallpapersList.get(position);
        // Ad slots only get a fresh ad request on every bind; none of the image, button or
        // indicator views are touched for them.
        if (wallpapers.getUrl().equals("adview")) {
            holder.adView.loadAd(new AdRequest.Builder().build());
        } else {
            Uri uri = Uri.parse(wallpapers.getUrl());
            // Drives the loading indicator from Fresco's callbacks: hidden once the final image is
            // set, shown again on failure and while only an intermediate image is available.
            final ControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    holder.avi.hide();
                    super.onFinalImageSet(id, imageInfo, anim);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    holder.avi.show();
                    super.onFailure(id, throwable);
                }
                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    super.onIntermediateImageSet(id, imageInfo);
                    holder.avi.show();
                }
            };
            // Setting a new controller replaces any request a recycled holder was still running
            // for an earlier URL.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setControllerListener(listener)
                    .build();

            holder.draweeView.getHierarchy().setProgressBarImage(new ProgressBarDrawable());
            holder.draweeView.setController(controller);

            // The delete button is visible only for entries named "saved" in any letter case;
            // other names hide it, and a null name leaves it in whatever state the recycled holder
            // had.
            if (wallpapers.getName() != null) {
                if (wallpapers.getName().equalsIgnoreCase("saved")) {
                    holder.fab.setVisibility(View.VISIBLE);
                } else {
                    holder.fab.setVisibility(View.GONE);
                }
            }
            holder.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; the range notification in delDP
                    // makes the later rows rebind and capture their new positions.
                    Wallpapers item = wallpapersList.get(position);
                    delDP(item.getId(), item.getName(), position);
                }
            });

            holder.draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Wallpapers item = wallpapersList.get(position);
                    views(item.getId());
                    Intent i = new Intent(context, Fullscreen.class);
                    // Sends the full list, ad placeholders included, so "pos" indexes into the
                    // same sequence Fullscreen receives.
                    i.putParcelableArrayListExtra("data", wallpapersList);
                    i.putExtra("pos", position);
                    // The "saved" extra is "yes" only for entries named "saved", compared without
                    // regard to case, and "no" for any other name or null.
                    if ("saved".equalsIgnoreCase(item.getName()))
                        i.putExtra("saved", "yes");
                    else
                        i.putExtra("saved", "no");
                    context.startActivity(i);
                }
            });
        }

        setAnimation(holder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return wallpapersList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 5001 for entries whose URL equals "adview", otherwise 5002; a null URL throws here.
        if (wallpapersList.get(position).getUrl().equals("adview")) {
            return 5001;
        } else {
            return 5002;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        NativeExpressAdView adView;
        SimpleDraweeView draweeView;
        FloatingActionButton fab;
        AVLoadingIndicatorView avi;


        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            adView = itemView.findViewById(R.id.adView);
            draweeView = itemView.findViewById(R.id.my_dp_image_view);
            fab = itemView.findViewById(R.id.fab_del);
            avi = itemView.findViewById(R.id.avi);
        }

    }

    /**
     * Removes the entry from the shared list and notifies: with 10 entries and pos 3 the list
     * drops to 9, row 3 is reported removed, and rows 3 to 8 (count 6) are reported changed, so
     * they rebind with their new positions.
     */
    private void delDP(String id, String name, final int pos) {
        wallpapersList.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, wallpapersList.size() - pos);
    }

    /**
     * Sends a GET with the id as a path parameter at IMMEDIATE priority; the response's message is
     * logged whether error is true or false, and the adapter's data does not change.
     */
    private void views(String id) {
        Log.d(TAG, "view wallpaper");
        AndroidNetworking.get("http://www.wallpaper-server.example/wallpaperapp/api/public//views/{id}")
                .addPathParameter("id", id)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            if (!response.getBoolean("error")) {
                                Log.d(TAG, response.getString("message"));
                            } else {
                                Log.d(TAG, response.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A response lacking the error or message field only prints the stack
                            // trace.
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
                        } else {
                            // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                        }
                    }
                });
    }

    /**
     * Starts an 800 ms slide-in only for positions beyond lastPosition, which only grows, so rows
     * reached again by scrolling back are not animated a second time.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            anim.setDuration(FADE_DURATION);
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }
}
