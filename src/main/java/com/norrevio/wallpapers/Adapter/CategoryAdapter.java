/*
 * Binds a list of Category entries to a RecyclerView grid, where each entry is either an ad slot,
 * marked by the tag "adview", or a category card showing an image and an uppercased title.
 * getItemViewType picks the view type from the tag, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only the views of that layout. Tapping a card opens
 * DetailActivity with the card's title text, and each newly reached position slides in once.
 */
package com.norrevio.wallpapers.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevio.wallpapers.DetailActivity;
import com.norrevio.wallpapers.Model.Category;
import com.norrevio.wallpapers.R;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    List<Category> categoryList = new ArrayList<>();
    Context context;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    /**
     * Overwritten on every bind, so it holds the entry bound last rather than any particular row.
     */
    Category category;


    public CategoryAdapter(Context context, List<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // 5002 marks a category row and anything else gets the ad layout, matching the codes
        // returned by getItemViewType.
        if (viewType == 5002) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dp_list, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_grid, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        category = categoryList.get(position);
        // The same tag test as getItemViewType, so the branch taken always matches the layout
        // inflated for this holder.
        if (category.getTag().equals("adview")) {
            holder.adView.loadAd(new AdRequest.Builder().build());
        } else {
            Uri uri = Uri.parse(category.getUrl());

            // Category rows keep the status area hidden.
            holder.status_layout.setVisibility(View.GONE);
            // The title is shown uppercased and the click handler reads it back, so both extras
            // come out uppercase: tag "nature " shows "NATURE " and sends title "NATURE" and tag
            // "NATURE".
            holder.title.setText(category.getTag().toUpperCase());
            // Shows a progress bar inside the image until the URI finishes loading.
            holder.titleImage.getHierarchy().setProgressBarImage(new ProgressBarDrawable());
            holder.titleImage.setImageURI(uri);

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent i = new Intent(context, DetailActivity.class);
                    i.putExtra("title", holder.title.getText().toString().trim().toUpperCase());
                    i.putExtra("tag", holder.title.getText().toString().trim());
                    context.startActivity(i);

                }
            });
        }
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose tag equals "adview" gets type 5001 and every other entry gets 5002; a
        // null tag throws here.
        if (categoryList.get(position).getTag().equals("adview")) {

            return 5001;
        } else {

            return 5002;
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView titleImage;
        TextView title;
        TextView status;
        TextView status_title;
        RelativeLayout dp_layout;
        RelativeLayout status_layout;
        public CardView cardView;
        NativeExpressAdView adView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views absent from the inflated layout come back null from findViewById, so each
            // holder is only usable through the fields of its own view type.
            titleImage = itemView.findViewById(R.id.dp_picture2);
            title = itemView.findViewById(R.id.dp_title2);
            status = itemView.findViewById(R.id.list_status);
            status_title = itemView.findViewById(R.id.list_status_title);
            dp_layout = itemView.findViewById(R.id.list_rl_1);
            status_layout = itemView.findViewById(R.id.list_rl_2);
            cardView = itemView.findViewById(R.id.card_view);
            adView = itemView.findViewById(R.id.adView);
        }

    }

    private static final int FADE_DURATION = 800; //FADE_DURATION in milliseconds
    /**
     * Starts an 800 ms slide-in from the left only for positions beyond lastPosition, which only
     * grows: binding 0 to 5 animates each row, and scrolling back to 3 later does not animate it
     * again.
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
