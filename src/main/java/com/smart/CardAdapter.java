package com.smart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tools.ad.adscene.AdScene;

import java.util.List;

/**
 * The rows of a result page's card list: the ad card of the page's ad scene once it has one, then
 * the app's own cards.
 */
public class CardAdapter extends BaseAdapter {

    private final AdScene adScene;
    private final List<View> cards;
    private View adView;

    /** The scene may be null, for a page without an ad. */
    public CardAdapter(AdScene adScene, List<View> cards) {
        this.adScene = adScene;
        this.cards = cards;
        // An ad that has not loaded yet is picked up later by notifyDataSetChanged.
        adView = adScene == null ? null : adScene.getAdView();
    }

    /** Also takes the scene's ad card if it has loaded one since. */
    @Override
    public void notifyDataSetChanged() {
        if (adView == null && adScene != null) {
            // Once taken, the ad view is kept; a later ad never replaces it.
            adView = adScene.getAdView();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size() + (adView == null ? 0 : 1);
    }

    @Override
    public View getItem(int position) {
        if (adView == null) {
            return cards.get(position);
        }
        // With an ad, position 0 is the ad and each card moves down one place.
        return position == 0 ? adView : cards.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Each card is its own view, so the list must not hand one row's view to another. */
    @Override
    public int getItemViewType(int position) {
        // Ignored types keep rows out of recycling, so convertView is never another row's card.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used; each row shows its own view, built in advance.
        return getItem(position);
    }
}
