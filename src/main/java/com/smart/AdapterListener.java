package com.smart;

import com.elvodex.ui.SlideMenuView;

import java.util.Set;

/**
 * The favourites page: an app taken out in edit mode is no longer a favourite.
 */
public class AdapterListener {

    private final SlideMenuView view;

    public AdapterListener(SlideMenuView view) {
        this.view = view;
    }

    public void onItemRemoved(Object item) {
        // Only apps are favourites. Removing any other item changes nothing.
        if (item instanceof AppItem) {
            Set<String> favorites = FavoriteSource.packages();
            favorites.remove(((AppItem) item).getPackageName());
            // The whole set is read, changed and written back, even when the package was not in
            // it.
            FavoriteSource.store(favorites);
        }
    }
}
