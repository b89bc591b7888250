/*
 * Fetches a JSON array as text, turns each object into an item through the caller's Item function
 * and appends it to the caller's list. The caller's ad slot goes in before items 0, 5, 10 and so
 * on. The list and the adapter belong to the caller and must already be bound to each other, so
 * that one notifyDataSetChanged shows everything added.
 */
package com.norrevio.wallpapers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fills a list from a server's JSON array as MyUploadActivity fills its page: an ad slot before every fifth item. */
public class ListLoader {

    /**
     * Maps one JSON object to a list entry. Throwing JSONException stops the fill at that object.
     */
    public interface Item<T> {
        T from(JSONObject json) throws JSONException;
    }

    public static <T> void load(String url, List<T> list, T adSlot, Item<T> item,
                                RecyclerView.Adapter<?> adapter, View avi) {
        AndroidNetworking.get(url)
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden first, on an answer as well as on an error, so the loading view
                        // stops even when the text is not a JSON array.
                        avi.setVisibility(View.GONE);
                        try {
                            // A body of "null", in any letter case, is read as an empty array, so
                            // nothing is added, not even an ad slot.
                            JSONArray jsonarray = new JSONArray(response.equalsIgnoreCase("null") ? "[]" : response);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                // Example: 12 objects give ad, items 0 to 4, ad, items 5 to 9, ad,
                                // items 10 and 11, for 15 entries in all.
                                if (i % 5 == 0)
                                    list.add(adSlot);
                                list.add(item.from(jsonarray.getJSONObject(i)));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or server error the list gets nothing and the user sees no
                        // message here.
                        avi.setVisibility(View.GONE);
                    }
                });
    }
}
