package com.smart;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The home card shown on the way back from a scan: a state line, a button that takes up the junk
 * again, and the battery, CPU and booster shortcuts. The card goes into the root's home_page_scan
 * the first time and is found there after.
 */
public class ResultCardController {

    private final View container;
    private final TextView title;
    private final TextView action;

    public ResultCardController(View root, Activity activity, final CardActionListener listener) {
        ViewGroup home = (ViewGroup) root.findViewById(R.id.home_page_scan);
        // An existing card is reused, so a second controller adds no second card.
        View card = home.findViewById(R.id.home_card);
        if (card == null) {
            // Inflated against home for its layout params, then added once.
            card = LayoutInflater.from(activity).inflate(R.layout.home_card_view, home, false);
            home.addView(card);
        }
        // The container is home_page_scan, not the card, so close hides the whole group.
        container = home;
        title = (TextView) card.findViewById(R.id.home_card_title);
        action = (TextView) card.findViewById(R.id.home_card_action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap calls the listener; setEnabled(false) is what stops taps.
                listener.onAction();
            }
        });
    }

    public void setTheme(CardTheme theme) {
        // Any theme other than BLUE gets the yellow junk look.
        boolean blue = theme == CardTheme.BLUE;
        title.setText(blue ? R.string.home_card_title_clean : R.string.home_card_title_junk);
        action.setBackgroundColor(action.getResources().getColor(blue ? R.color.home_card_blue : R.color.home_card_yellow));
        action.setTextColor(action.getResources().getColor(blue ? R.color.home_card_text_light : R.color.home_card_text_dark));
    }

    /** A card that is not enabled shows its button dimmed and does not take taps. */
    public void setEnabled(boolean enabled) {
        action.setEnabled(enabled);
        // 0.4 alpha dims the disabled button.
        action.setAlpha(enabled ? 1f : 0.4f);
    }

    /** Takes the card off the screen. */
    public void close() {
        container.setVisibility(View.GONE);
    }
}
