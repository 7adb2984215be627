package com.smart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills a screen's title bar (an include of layout title_bar): its title, its back button and its
 * buttons at the end.
 */
public class TitleBuilder {

    /** Hears the title bar's back button. */
    public interface TitleListener {
        void onTitleBack();
    }

    private final View bar;
    private final TitleListener listener;
    private boolean backButton;
    private View menuButton;

    private TitleBuilder(View bar, TitleListener listener) {
        this.bar = bar;
        this.listener = listener;
    }

    /**
     * The back button keeps whatever visibility the layout gives it until build or hideBack is
     * called.
     */
    public static TitleBuilder create(Activity activity, int barId, int titleRes, TitleListener listener) {
        TitleBuilder builder = new TitleBuilder(activity.findViewById(barId), listener);
        ((TextView) builder.bar.findViewById(R.id.title_text)).setText(titleRes);
        return builder;
    }

    /** A bar with a title given as text. */
    public static TitleBuilder create(Activity activity, int barId, String title, TitleListener listener) {
        TitleBuilder builder = new TitleBuilder(activity.findViewById(barId), listener);
        ((TextView) builder.bar.findViewById(R.id.title_text)).setText(title);
        return builder;
    }

    /** A bar with a title and no back button. */
    public static TitleBuilder create(Activity activity, int barId, int titleRes) {
        // With no listener the back button is hidden here; calling withBackButton and build on
        // this bar would show it again.
        TitleBuilder builder = create(activity, barId, titleRes, null);
        builder.bar.findViewById(R.id.title_back).setVisibility(View.GONE);
        return builder;
    }

    /** The menu button, at the bar's end. */
    public TitleBuilder addMenuButton(int drawable, View.OnClickListener listener) {
        // Only the last menu button is kept, so setMenuVisible acts on that one.
        menuButton = addButton(drawable, listener, R.id.title_menu);
        return this;
    }

    public TitleBuilder addButton(int drawable, View.OnClickListener listener) {
        // NO_ID, so findViewById cannot find these buttons; keep the returned builder instead.
        addButton(drawable, listener, View.NO_ID);
        return this;
    }

    private View addButton(int drawable, View.OnClickListener listener, int id) {
        ViewGroup buttons = (ViewGroup) bar.findViewById(R.id.title_buttons);
        ImageView button = new ImageView(bar.getContext());
        button.setId(id);
        button.setImageResource(drawable);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setOnClickListener(listener);
        // Square buttons: the dimension sets both width and height.
        int size = bar.getResources().getDimensionPixelSize(R.dimen.title_button_size);
        buttons.addView(button, new ViewGroup.LayoutParams(size, size));
        return button;
    }

    public void setMenuVisible(boolean visible) {
        // Before addMenuButton there is nothing to show or hide.
        if (menuButton != null) {
            menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public TitleBuilder show() {
        bar.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * build sets the back button's visibility again from withBackButton, so hideBack has no
     * lasting effect when build is called after it.
     */
    public TitleBuilder hideBack() {
        bar.findViewById(R.id.title_back).setVisibility(View.GONE);
        return this;
    }

    public TitleBuilder withBackButton() {
        backButton = true;
        return this;
    }

    /**
     * Call withBackButton first: the back button is shown only when the flag is already set.
     */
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
