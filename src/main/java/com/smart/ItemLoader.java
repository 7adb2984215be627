package com.smart;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The add tile at the end of the favourites: a tap adds the next launchable app that is not a
 * favourite yet.
 */
public class ItemLoader extends SwipeItem implements ItemLoaderApi {

    private final Context context;
    private List<AppItem> candidates;

    public ItemLoader(Context context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return context.getString(R.string.swipe_add_favorite);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.drawable.swipe_add);
    }

    @Override
    public void open(Context context) {
        // The set is changed in place by add below and then stored whole.
        Set<String> favorites = FavoriteSource.packages();
        // The launchable apps are listed on the first tap and kept until destroy. Apps installed
        // in between are not offered until then.
        if (candidates == null) {
            candidates = new ArrayList<>(AppItem.launchable(context, true));
        }
        for (AppItem app : candidates) {
            // add is false for an app that is already a favourite, so the first one not yet in the
            // set is stored. A tap adds at most one app, and none when every candidate is a
            // favourite.
            if (favorites.add(app.getPackageName())) {
                FavoriteSource.store(favorites);
                return;
            }
        }
    }

    @Override
    public void destroy() {
        candidates = null;
    }
}
