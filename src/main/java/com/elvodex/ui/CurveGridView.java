package com.elvodex.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.smart.DensityUtils;
import com.smart.MenuAdapter;

/**
 * One page of the swipe menu: up to nine items laid along two quarter rings around the bottom
 * corner of its side. A long press puts the page in edit mode ("dragging") until stopDragging().
 */
public class CurveGridView extends ViewGroup {

    /** Items on the inner ring; the rest go on the outer one. */
    private static final int INNER_COUNT = 4;

    public interface OnItemClickListener {
        void onItemClick(CurveGridView view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(CurveGridView view, int position);
    }

    public interface OnScrollListener {
        void onScroll(CurveGridView view, float angle);
    }

    public interface OnScrollStateListener {
        void onScrollStateChanged(CurveGridView view, boolean busy);
    }

    private MenuAdapter adapter;
    private SlideSide side = SlideSide.LEFT;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnScrollListener scrollListener;
    private OnScrollStateListener scrollStateListener;
    private boolean dragging;
    private boolean animating;
    private boolean current;
    private final int itemSize;

    /**
     * Any change in the adapter rebuilds every item view, so the positions held by the click
     * listeners stay in step with it.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public CurveGridView(Context context) {
        this(context, null);
    }

    public CurveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemSize = DensityUtils.dpToPx(context, 56);
    }

    /**
     * The adapter must not be null, because it is registered with at once. The old adapter stops
     * notifying this page.
     */
    public void setAdapter(MenuAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        populate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollStateListener(OnScrollStateListener listener) {
        scrollStateListener = listener;
    }

    public void setSide(SlideSide side) {
        this.side = side;
        requestLayout();
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /** Leaves edit mode and drops the items' views, to be made again from the adapter. */
    public void reset() {
        removeAllViews();
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Only a real change out of edit mode tells the adapter and the state listener, so a second
     * call does nothing.
     */
    public void stopDragging() {
        if (dragging) {
            dragging = false;
            adapter.setEditMode(false);
            notifyBusy();
        }
    }

    /**
     * The page is busy while in edit mode or while a fade runs. The state listener hears each
     * change of either.
     */
    public boolean isBusy() {
        return dragging || animating;
    }

    public void startEnterAnimation() {
        animate(0f, 1f);
    }

    public void startExitAnimation() {
        animate(1f, 0f);
    }

    /**
     * Fades the whole page over 300 ms. Fill-after keeps the end alpha, so an exit leaves the page
     * invisible until the next enter.
     */
    private void animate(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                animating = true;
                notifyBusy();
            }

            @Override
            public void onAnimationEnd(Animation a) {
                animating = false;
                notifyBusy();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        startAnimation(animation);
    }

    private void notifyBusy() {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(this, isBusy());
        }
    }

    /**
     * Only the current page reports its rotation, so the pages turning beside it never drive the
     * scroll listener.
     */
    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        if (current && scrollListener != null) {
            scrollListener.onScroll(this, rotation);
        }
    }

    /**
     * Every child is dropped and made again, and no view is recycled, since convertView is always
     * null.
     */
    private void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while in edit mode.
                    if (itemClickListener != null && !dragging) {
                        itemClickListener.onItemClick(CurveGridView.this, position);
                    }
                }
            });
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Edit mode starts only when a long-click listener exists and accepts the
                    // press. Returning false lets the press go on as a normal one.
                    if (itemLongClickListener == null || !itemLongClickListener.onItemLongClick(CurveGridView.this, position)) {
                        return false;
                    }
                    dragging = true;
                    notifyBusy();
                    return true;
                }
            });
            addView(child, new LayoutParams(itemSize, itemSize));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is exactly itemSize wide and at most itemSize high. The page itself takes
        // whatever size its parent gives.
        int spec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** Item i sits at an even share of the ring's 90 degrees, measured from the side's edge. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int width = r - l;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            boolean inner = i < INNER_COUNT;
            // The inner ring holds up to four items and the outer ring the rest. With 9 items that
            // is 4 and 5; with 3 items all sit inside.
            int onRing = inner ? Math.min(count, INNER_COUNT) : count - INNER_COUNT;
            int slot = inner ? i : i - INNER_COUNT;
            float radius = height * (inner ? 0.42f : 0.75f);
            // Each item sits in the middle of its share. With 4 items on a ring the angles are
            // 11.25, 33.75, 56.25 and 78.75 degrees.
            double angle = Math.toRadians(90.0 * (slot + 0.5) / onRing);
            // 0 degrees points straight up from the bottom corner and 90 runs along the bottom
            // edge. The radius is 0.42 of the height inside and 0.75 outside.
            int cx = (int) (radius * Math.sin(angle));
            int cy = height - (int) (radius * Math.cos(angle));
            if (side == SlideSide.RIGHT) {
                // For the right side, x is mirrored across the page's width.
                cx = width - cx;
            }
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The child is centred on its ring point.
            child.layout(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        }
    }
}
