package com.smart;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Fills a screen's title bar (an include of layout title_bar): its title and its back button.
 */
public class TitleBuilder {

    /** Hears the title bar's back button. */
    public interface TitleListener {
        void onTitleBack();
    }

    private final View bar;
    private final TitleListener listener;
    private boolean backButton;

    private TitleBuilder(View bar, TitleListener listener) {
        this.bar = bar;
        this.listener = listener;
    }

    public static TitleBuilder create(Activity activity, int barId, int titleRes, TitleListener listener) {
        TitleBuilder builder = new TitleBuilder(activity.findViewById(barId), listener);
        ((TextView) builder.bar.findViewById(R.id.title_text)).setText(titleRes);
        return builder;
    }

    public TitleBuilder withBackButton() {
        backButton = true;
        return this;
    }

    public TitleBuilder build() {
        View back = bar.findViewById(R.id.title_back);
        back.setVisibility(backButton ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTitleBack();
            }
        });
        return this;
    }
}
