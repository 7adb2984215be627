/*
 * Shows result cards in a list with an optional header row. Giving it an adapter posts an
 * animation that reveals the list and cards. When that animation ends, the header portrait and
 * title are animated. When the header animation ends, init finishes the card animation through
 * CardAnimationUtils. A caller's CardAnimationListener, if given, hears the start, middle and end
 * of the card stage. The list view must be looked up before setHeaderView or an adapter call,
 * which the two constructors arrange in different ways.
 */
package com.tools.cleanmaster.ui.card.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.base.android.ui.view.CommonInfoView;
import com.smart.AppResources;
import com.smart.CardAdapter;
import com.smart.CardAnimationUtils;
import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.view.oversroll.OverScrollListView;

/**
 * 结果页多卡片
 */
public class ResultMultiCardLayout extends CommonInfoView<CleanApplication> {

    private OverScrollListView cardListView;
    private View headerView;
    private ImageView headerPortrait;
    private TextView headerTitle;
    /**
     * Kept so that init can hand it to CardAnimationUtils.finishAnimation.
     */
    private Context context;

    /**
     * In the XML path, the list lookup is left to onFinishInflate.
     */
    public ResultMultiCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflateLayout(AppResources.LayoutIds.result_card_view);
    }

    /**
     * In the code path, the list is looked up right after inflating, while the XML constructor
     * defers this step to onFinishInflate.
     */
    public ResultMultiCardLayout(Context context) {
        super(context);
        this.context = context;

        inflateLayout(AppResources.LayoutIds.result_card_view);
        initListView(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initListView(this);
    }

    private void initListView(View view) {
        cardListView = (OverScrollListView) view.findViewById(AppResources.IdResources.card_list_view);
        cardListView.setVerticalFadingEdgeEnabled(false);
        cardListView.setFadingEdgeLength((int) getResources().getDimension(AppResources.DimenResources.list_fading_edge));
        cardListView.setForbidOverScrollTop(true);
    }

    /**
     * A null view is ignored and any earlier header stays. The title and portrait found here are
     * what setHeadTitle and animateHeader use; if the header lacks those ids they stay null and
     * the title setters do nothing. On older Android versions ListView rejects headers added after
     * setAdapter, so call this before setCardAdapterWithAnim.
     */
    public void setHeaderView(View view) {
        if (view == null) {
            return;
        }

        headerView = view;
        headerTitle = (TextView) headerView.findViewById(AppResources.IdResources.resultcard_header_title);
        headerPortrait = (ImageView) headerView.findViewById(AppResources.IdResources.resultcard_header_portrait);

        cardListView.addHeaderView(headerView);
    }

    /**
     * Runs after the header animation ends, with no callback.
     */
    public void init() {
        CardAnimationUtils.finishAnimation(context, null);
    }

    /**
     * 设置Adapter，并立即添加动画
     * 
     * @param adapter
     */
    public void setCardAdapterWithAnim(final CardAdapter adapter) {
        setCardAdapterWithAnim(adapter, null);
    }

    /**
     * The animation is posted so that it runs after the list has laid out rows from the new
     * adapter, which gives it children to animate. The listener may be null, and each stage checks
     * for that.
     */
    public void setCardAdapterWithAnim(final CardAdapter adapter, final CardAnimationListener listener) {
        cardListView.setVerticalScrollBarEnabled(false);
        cardListView.setAdapter(adapter);
        cardListView.post(new Runnable() {
            @Override
            public void run() {
                cardListView.setVisibility(View.VISIBLE);
                CardAnimationUtils.animateCards(cardListView, headerView, new CardAnimationUtils.CardAnimationCallback() {
                    @Override
                    public void onEnd() {
                        // The order is: clear the list animation, tell the caller the cards are
                        // done, then start the header animation.
                        cardListView.clearAnimation();
                        if (listener != null) {
                            listener.onEnd();
                        }
                        animateHeader();
                    }

                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onMiddle() {
                        if (listener != null) {
                            listener.onMiddle();
                        }
                    }
                });
            }
        });
    }

    private void animateHeader() {
        // When the header animation ends, init closes the whole sequence.
        CardAnimationUtils.animateHeaderViews(headerPortrait, headerTitle, 200L, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                init();
            }
        });
    }

    /**
     * The null checks cover a header that was never set or that lacks these views.
     */
    public void setHeaderChildViewInvisible() {
        if (headerPortrait != null) {
            headerPortrait.setVisibility(View.INVISIBLE);
        }
        if (headerTitle != null) {
            headerTitle.setVisibility(View.INVISIBLE);
        }
    }

    public void setHeadTitle(Spanned title) {
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }

    public void setHeadTitle(String title) {
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }

    /**
     * Returns null until the list has been looked up.
     */
    public ListView getCardListView() {
         return cardListView;
    }

    /**
     * Mirrors the card stage of the animation. onEnd fires before the header animation starts, not
     * after it.
     */
    public interface CardAnimationListener {
        public void onStart();

        public void onMiddle();

        public void onEnd();
    }
}
