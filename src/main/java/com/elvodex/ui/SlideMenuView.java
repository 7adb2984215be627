/*
 * Draws a quarter-circle launcher menu anchored at a bottom corner. It holds three curved grid
 * pages placed 90 degrees apart, and the user turns them by dragging a finger around that corner.
 * Touch events become angles through computeAngle, rotateViews shifts every page by the change,
 * and on release snapToNearest picks a direction code and animates to 0 or ±90 degrees. The views
 * order, currentView, currentIndex, direction and animDuration are state shared between this touch
 * path and the listener objects in com.smart, which reach it through the static accessors at the
 * bottom. reload fills each page's adapter from its item source and can add a loader item and a
 * cached native ad.
 */
package com.elvodex.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duapps.ad.DuNativeAd;
import com.smart.AdapterListener;
import com.smart.AppState;
import com.smart.CloseDialogReceiver;
import com.smart.DensityUtils;
import com.smart.DimenUtil;
import com.smart.DuAdItem;
import com.smart.EntranceAnimListener;
import com.smart.EntranceEndListener;
import com.smart.EntranceUpdateListener;
import com.smart.FavoriteSource;
import com.smart.HideEndListener;
import com.smart.InstructListener;
import com.smart.ItemClickListener;
import com.smart.ItemLoader;
import com.smart.ItemLoaderApi;
import com.smart.ItemLongClickListener;
import com.smart.ItemSource;
import com.smart.MenuAdapter;
import com.smart.R;
import com.smart.RecentSource;
import com.smart.RestoreRunnable;
import com.smart.ScrollListener;
import com.smart.ScrollStateListener;
import com.smart.SwipeAdConfig;
import com.smart.SwipeSettings;
import com.smart.ToolsSource;
import com.elvodex.SwipeMgr;

import java.util.List;

@SuppressLint("NewApi")
public class SlideMenuView extends FrameLayout {
    private Context context;

    /**
     * Pixel height from a dimension resource; onSizeChanged combines it with ringWidth and
     * strokeWidth to get the two ring radii.
     */
    private int menuHeight;
    private int ringWidth;
    private int outerRadius;
    private int innerRadius;
    private int strokeWidth;

    private int viewWidth;
    private int viewHeight;

    private int screenWidth;
    private int screenHeight;

    /**
     * Y position of ACTION_DOWN seen in onInterceptTouchEvent, compared with later moves against
     * touchSlop.
     */
    private int downIndexY;

    /**
     * Index into views of the page treated as current, handed to instructView; listeners change it
     * through setCurrentIndex.
     */
    private int currentIndex;
    private int lastIndex;

    /**
     * Bottom corner the menu hangs from; it sets the rotation pivot, the ring centre, the angle
     * formula, the close hit area and the page order.
     */
    private SlideSide side = SlideSide.LEFT;

    private CurveGridView recentView;
    private CurveGridView favoriteView;
    private CurveGridView toolsView;
    /**
     * Page order used by all neighbour arithmetic, which wraps around its three slots; initViews
     * and setSide fill it.
     */
    private CurveGridView[] views = new CurveGridView[3];
    private MenuAdapter[] adapters = new MenuAdapter[3];
    /**
     * Angle of the last touch already applied; rotateViews moves it forward so each move adds only
     * the new change, and 0 means no drag is under way yet.
     */
    private float startAngle;
    /**
     * Angle at the start of the gesture; current angle minus this is the total turn used for
     * snapping and for the instruct indicator.
     */
    private float baseAngle;
    private View closeLayout;
    private SlideInstructView instructView;
    private int touchSlop;
    /**
     * Last positive angle computeAngle produced, returned when a new reading is zero or negative
     * so the angle does not jump.
     */
    private float lastAngle;

    /**
     * Corner of the close area, where closeLeft is the inner x edge and closeTop the top; gestures
     * that start inside it are left to the children, and 0 marks the bounds as not yet known.
     */
    private int closeLeft;
    private int closeTop;
    private float downX;
    private float downY;
    private float touchX;
    private float touchY;
    /**
     * Five dp; in snapToNearest a finger must move more than this both sideways and down to count
     * as a dismiss flick.
     */
    private int edgeMargin;

    /**
     * Ad entry that reload puts in the recent list; it is marked shown once its page becomes
     * current.
     */
    private DuAdItem adItem;

    private CurveGridView currentView;

    private ItemSource toolsSource;
    private ItemSource favoriteSource;
    private ItemSource recentSource;

    /**
     * Indexed by content (recent, favorite, tools) and filled once in initViews; unlike views it
     * is not reordered by setSide, so dataSources[i] stays paired with adapters[i].
     */
    private ItemSource[] dataSources = new ItemSource[3];

    private ItemLoaderApi loader;

    private SwipeSettings settings;

    private DuNativeAd nativeAd;

    // Swipe direction codes: 10 = towards the previous view, 11 = towards the next view, 12 = stay
    private int direction = 12;

    /**
     * While true, onTouchEvent ignores every event and the instruct indicator stops following the
     * drag.
     */
    private boolean touchDisabled;

    /**
     * Duration picked in snapToNearest; listeners read it back through getAnimDuration.
     */
    private long animDuration;

    /**
     * While true, moves still rotate the pages but the instruct indicator is not updated.
     */
    private boolean instructLocked;

    private boolean enabled = true;

    private boolean locked;

    /**
     * Applied in dispatchDraw to switch on anti-aliasing and bitmap filtering for everything drawn
     * on that canvas.
     */
    private DrawFilter drawFilter;


    private Paint paint;

    /**
     * Multiplier for the ring radii in dispatchDraw; reset to 1 on attach and otherwise changed
     * through setScale.
     */
    private float scale = 1;

    /**
     * Registered on attach and unregistered on detach, so each attach must be matched by exactly
     * one detach or unregisterReceiver throws.
     */
    private BroadcastReceiver closeReceiver = new CloseDialogReceiver(this);

    public SlideMenuView(Context context) {
        super(context);
        init(context);
    }

    public SlideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Needs instructView, favoriteView and adapters[1], which exist only after initViews, so
     * onFinishInflate calls it second.
     */
    private void bindListeners() {
        instructView.setInstructListener(new InstructListener(this));
        adapters[1].setAdapterListener(new AdapterListener(this));
        favoriteView.setOnItemLongClickListener(new ItemLongClickListener(this));
        favoriteView.setScrollListener(new ScrollListener(this));
        favoriteView.setScrollStateListener(new ScrollStateListener(this));
    }

    /**
     * Turns a touch point into degrees measured from the anchoring corner, using the arctangent of
     * a coordinate ratio against the screen size. On LEFT, x = 300 and y = screenHeight - 300 give
     * a ratio of 1, so 45 degrees. On RIGHT, a point 100 px from both the right and bottom edges
     * also gives 45. A ratio of zero or below yields a non-positive angle, and then lastAngle is
     * returned instead.
     */
    private float computeAngle(Context context, float x, float y) {
        // Screen size is fetched again only if an earlier lookup returned zero.
        if (screenHeight == 0 || screenWidth == 0) {
            screenWidth = DimenUtil.getScreenWidth(context);
            screenHeight = DimenUtil.getScreenHeight(context);
        }
        float radian = 0f;
        switch (side) {
        case LEFT:
            radian = x / (screenHeight - y);
            break;
        case RIGHT:
            radian = (screenHeight - y) / (screenWidth - x);
            break;
        }
        float angle = (float) Math.toDegrees(Math.atan(radian));
        if (angle > 0) {
            lastAngle = angle;
            return angle;
        }
        return lastAngle;
    }

    /**
     * Treats the three pages as a ring: the same index gives 12, the wrapped left neighbour gives
     * 10, and anything else gives 11. For example, from 0 to 2 the left neighbour wraps to 2, so
     * the result is 10.
     */
    private int directionTo(int fromIndex, int toIndex) {
        int left = fromIndex - 1;
        if (left < 0) {
            left = views.length - 1;
        }
        if (fromIndex == toIndex) {
            return 12;
        } else if (left == toIndex) {
            return 10;
        } else {
            return 11;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        switch (side) {
        case LEFT:
            canvas.drawCircle(0, viewHeight, outerRadius * scale, paint);
            canvas.drawCircle(0, viewHeight, innerRadius * scale, paint);
            break;
        case RIGHT:
            canvas.drawCircle(viewWidth, viewHeight, outerRadius * scale, paint);
            canvas.drawCircle(viewWidth, viewHeight, innerRadius * scale, paint);
            break;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && !event.isCanceled()) {
            if (isDragging()) {
                stopAllDragging();
            } else {
                SwipeMgr.getInstance().unregisterReceivers(true);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean isDragging() {
        // Checks only the current page, while stopAllDragging covers all three.
        return currentView.isDragging();
    }

    public void stopAllDragging() {
        if (recentView.isDragging()) {
            recentView.stopDragging();
        }
        if (favoriteView.isDragging()) {
            favoriteView.stopDragging();
        }
        if (toolsView.isDragging()) {
            toolsView.stopDragging();
        }
    }

    /**
     * The ad page is slot 0 on LEFT and slot 2 on RIGHT, which is the recent page in both orders
     * set by setSide; reaching it marks the ad as shown.
     */
    public void onCurrentViewChanged() {
        int index = indexOf(currentView);
        int target = 0;
        switch (side) {
        case RIGHT:
            target = 2;
            break;
        case LEFT:
            target = 0;
            break;
        }

        if (index == target) {
            markAdShown();
        }
    }

    /**
     * Marks the ad only once, and only when reload has created one.
     */
    private void markAdShown() {
        if (adItem != null) {
            if (!adItem.isShown()) {
                adItem.markShown();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scale = 1;
        playEntrance();
        context.registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loader != null) {
            loader.destroy();
        }
        context.unregisterReceiver(closeReceiver);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only after inflation, so page lookup and listener wiring wait for this
        // callback.
        super.onFinishInflate();
        initViews();
        bindListeners();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downIndexY = y;
            downX = ev.getX();
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            int dy = Math.abs(y - downIndexY);
            if (dy >= touchSlop) {
                if (isAllIdle()) {
                    return true;
                }
                if (!currentView.isBusy()) {
                    return true;
                }
            }
            break;
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        viewWidth = newWidth;
        viewHeight = newHeight;
        layoutViews();
        outerRadius = menuHeight - ringWidth * 2 + strokeWidth / 2;
        innerRadius = menuHeight - strokeWidth / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchDisabled) {
            return false;
        }
        if (closeLeft == 0 || closeTop == 0) {
            updateCloseBounds();
        }
        switch (side) {
        case LEFT:
            if (downX < closeLeft && downY > closeTop) {
                return false;
            }
            break;
        case RIGHT:
            if (downX > closeLeft && downY > closeTop) {
                return false;
            }
            break;
        }
        touchX = ev.getX();
        touchY = ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startAngle = computeAngle(context, touchX, touchY);
            baseAngle = startAngle;
            instructView.updateRotation(currentIndex, 0f);
            break;
        case MotionEvent.ACTION_MOVE:
            float curAngle = computeAngle(context, touchX, touchY);
            // When the gesture was stolen in onInterceptTouchEvent, this view never sees
            // ACTION_DOWN, so the first move seeds both angles here.
            if (startAngle == 0) {
                startAngle = curAngle;
                baseAngle = curAngle;
            }
            rotateViews(startAngle, curAngle);
            // instructView gets the total turn since the gesture began, not the per-move step.
            if (!touchDisabled && !instructLocked) {
                instructView.updateRotation(currentIndex, curAngle - baseAngle);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            snapToNearest(context, baseAngle, touchX, touchY);
            startAngle = 0;
            baseAngle = 0;
            downX = 0;
            downY = 0;
            touchX = 0;
            touchY = 0;
            break;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus && !AppState.isActive()) {
            post(new RestoreRunnable(this));
        }
    }

    /**
     * Creates a fresh native ad object, clears and stops every page, then fills the adapters by
     * content index. The favorite list gets the loader item appended when it has fewer than 9
     * entries. The recent list gets a cached ad appended, dropping entry 8 first when it holds
     * exactly 9 so it stays at 9. With no cached ad, a fill request is made instead. The lists
     * from getItems are changed in place before being handed to the adapters.
     */
    public void reload() {
        Log.d("SlideMenuView", "reload");
        nativeAd = new DuNativeAd(context, SwipeAdConfig.PLACEMENT_ID);
        for (CurveGridView view : views) {
            view.reset();
            view.stopDragging();
        }
        for (int i = 0; i < 3; i++) {
            List items = dataSources[i].getItems();
            if (i == 1) {
                if (items.size() < 9) {
                    items.add(loader);
                }
            }
            if (i == 0) {
                if (nativeAd.isHasCached()) {
                    Log.d("SlideMenuView", "### show ad");
                    if (items.size() == 9) {
                        items.remove(8);
                    }
                    adItem = new DuAdItem(nativeAd.getCacheAd());
                    items.add(adItem);
                } else {
                    nativeAd.fill();
                    Log.d("SlideMenuView", "### no ad");
                }
            }
            adapters[i].setItems(items);
        }
    }

    @SuppressLint("NewApi")
    public void hideWithAnimation(Animation.AnimationListener listener) {
        currentView.startExitAnimation();

        ScaleAnimation scaleAnim = null;
        if (SlideSide.LEFT == side) {
            scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f,
                    ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        } else if (SlideSide.RIGHT == side) {
            scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f,
                    ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        }
        scaleAnim.setDuration(350);
        scaleAnim.setStartOffset(150);

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(350);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new AnticipateOvershootInterpolator(1.1f));
        alphaAnim.setAnimationListener(listener);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnim);
        instructView.startAnimation(animationSet);

        ValueAnimator hideZoom = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideZoom.setInterpolator(new AnticipateOvershootInterpolator(0.1f));
        hideZoom.setDuration(350);
        hideZoom.addListener(new HideEndListener(this));
        hideZoom.start();
    }

    /**
     * Mirrors the page order so recent sits in slot 0 on LEFT and slot 2 on RIGHT, then calls
     * layoutViews to reapply pivots, the close area and resting angles. Adapters stay bound to the
     * same pages.
     */
    public void setSide(SlideSide side) {
        this.side = side;
        switch (side) {
        case LEFT:
            views[0] = recentView;
            views[1] = favoriteView;
            views[2] = toolsView;
            break;
        case RIGHT:
            views[0] = toolsView;
            views[1] = favoriteView;
            views[2] = recentView;
            break;
        default:
            break;
        }
        layoutViews();
    }

    /**
     * Refills only the tools page, with no loader or ad items added.
     */
    public void reloadTools() {
        Log.d("SlideMenuView", "reload tools");
        toolsView.reset();
        toolsView.stopDragging();
        List items = dataSources[2].getItems();
        adapters[2].setItems(items);
    }

    /**
     * Adds the change since the last applied angle to every page and then moves startAngle
     * forward. For example, last 30 and current 33 turn each page by 3 degrees and leave
     * startAngle at 33.
     */
    private void rotateViews(float last, float current) {
        float offset = current - last;
        for (int i = 0; i < views.length; i++) {
            CurveGridView view = views[i];
            view.setRotation(view.getRotation() + offset);
        }
        startAngle = current;
    }

    /**
     * Animates from the current offset to the snap target; EntranceUpdateListener gets each frame
     * with the direction code, and EntranceEndListener gets the end.
     */
    private void animateTo(float from, float to, int direction, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new EntranceUpdateListener(this, direction));
        animator.addListener(new EntranceEndListener(this));
        animator.start();
    }

    /**
     * Uses strokeWidth, so init must set it first; alpha 0 overrides the colour's alpha, so the
     * rings stay invisible until the paint's alpha is changed through getPaint.
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(-13221813);
        paint.setAlpha(0);
    }

    /**
     * Finds the pages and instruct view, gives them hardware layers, and sets the default left
     * order with favorite current and its neighbours at ±90. Adapter i and dataSources[i] are
     * bound to the same page here, before any setSide. viewHeight is still 0 at this point, so the
     * pivot is set again by layoutViews in onSizeChanged.
     */
    private void initViews() {
        Log.d("SlideMenuView", "### initViews");

        instructView = (SlideInstructView) findViewById(R.id.slide_instruct_view);
        instructView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        closeLayout = instructView.findViewById(R.id.instruct_close_layout);

        recentView = (CurveGridView) findViewById(R.id.recent_curve_grid_view);
        favoriteView = (CurveGridView) findViewById(R.id.favorite_curve_grid_view);
        toolsView = (CurveGridView) findViewById(R.id.tools_curve_grid_view);

        recentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        favoriteView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        toolsView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        toolsSource = new ToolsSource();
        favoriteSource = new FavoriteSource();
        recentSource = new RecentSource();

        views[0] = recentView;
        views[1] = favoriteView;
        views[2] = toolsView;

        dataSources[0] = recentSource;
        dataSources[1] = favoriteSource;
        dataSources[2] = toolsSource;

        setCurrentDragView(favoriteView);
        currentIndex = indexOf(currentView);
        lastIndex = currentIndex;
        instructView.setCurrentIndex(currentIndex);
        resetNeighbors(currentView, 12);

        for (int i = 0; i < views.length; i++) {
            CurveGridView gv = views[i];
            gv.setPivotX(0f);
            gv.setPivotY(viewHeight);
            adapters[i] = new MenuAdapter(context);
            views[i].setAdapter(adapters[i]);
            views[i].setOnItemClickListener(new ItemClickListener(this, i));
        }
    }

    /**
     * Shared by both constructors; it inflates the layout into this view and converts dp and
     * dimension resources into pixel sizes.
     */
    private void init(Context context) {
        this.context = context;
        settings = SwipeSettings.getInstance();
        inflate(context, R.layout.slide_menu_view_layout, this);
        touchSlop = DensityUtils.dpToPx(context, 5);
        screenWidth = DimenUtil.getScreenWidth(context);
        screenHeight = DimenUtil.getScreenHeight(context);
        edgeMargin = DensityUtils.dpToPx(this.context, 5);
        menuHeight = getResources().getDimensionPixelSize(R.dimen.duswipe_slide_menu_view_height);
        loader = new ItemLoader(this.context);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        ringWidth = getResources().getDimensionPixelSize(R.dimen.duswipe_drag_curve_ring_width);
        strokeWidth = DensityUtils.dpToPx(context, 2);
        initPaint();
    }

    /**
     * Sets each page's pivot to the anchoring bottom corner so setRotation turns it around that
     * corner. It also recomputes the close bounds, aligns the instruct view to the matching edge,
     * passes the side down and returns the pages to resting angles. It runs on every size change
     * and every setSide.
     */
    private void layoutViews() {
        for (int i = 0; i < views.length; i++) {
            CurveGridView gv = views[i];
            gv.setPivotY(viewHeight);
            switch (side) {
            case LEFT:
                gv.setPivotX(0);
                closeLeft = closeLayout.getMeasuredWidth();
                break;
            case RIGHT:
                gv.setPivotX(viewWidth);
                closeLeft = viewWidth - closeLayout.getMeasuredWidth();
                break;
            default:
                continue;
            }
            closeTop = instructView.getTop() + closeLayout.getTop();
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) instructView.getLayoutParams();
        switch (side) {
        case LEFT:
            // The other side's rule is cleared, so switching side after a previous setSide leaves
            // only this side's alignment rule set.
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            break;
        case RIGHT:
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            break;
        }
        instructView.setLayoutParams(lp);
        instructView.setSide(side);
        for (int i = 0; i < views.length; i++) {
            views[i].setSide(side);
        }
        resetNeighbors(currentView, 12);
    }

    /**
     * Moves one slot in the ring for codes 10 and 11 and stays put for 12 or any other code. For
     * example, 0 with 10 gives 2, and 2 with 11 gives 0.
     */
    private int stepIndex(int startIndex, int direction) {
        int index = startIndex;
        switch (direction) {
        case 12:
            break;
        case 10:
            index--;
            if (index < 0) {
                index = views.length - 1;
            }
            break;
        case 11:
            index++;
            if (index > views.length - 1) {
                index = 0;
            }
            break;
        }
        return index;
    }

    /**
     * Puts gv at baseAngle and a neighbour 90 degrees away: the left one at -90 for code 10, the
     * right one at +90 for code 11, and both for 12. For example, with gv in slot 1 and base 0,
     * code 12 leaves slot 0 at -90 and slot 2 at +90. A null gv changes nothing.
     */
    private void rotateNeighbors(CurveGridView gv, float baseAngle, int direction) {
        if (gv == null) {
            return;
        }
        gv.setRotation(baseAngle);
        int currentIndex = indexOf(gv);
        int leftIndex;
        int rightIndex;
        float rotateLeft;
        float rotateRight;
        switch (direction) {
        case 10:
            leftIndex = currentIndex - 1;
            if (leftIndex < 0) {
                leftIndex = views.length - 1;
            }
            rotateLeft = baseAngle - 90f;
            views[leftIndex].setRotation(rotateLeft);
            break;
        case 11:
            rightIndex = currentIndex + 1;
            if (rightIndex > views.length - 1) {
                rightIndex = 0;
            }
            rotateRight = baseAngle + 90f;
            views[rightIndex].setRotation(rotateRight);
            break;
        case 12:
            leftIndex = currentIndex - 1;
            if (leftIndex < 0) {
                leftIndex = views.length - 1;
            }
            rightIndex = currentIndex + 1;
            if (rightIndex > views.length - 1) {
                rightIndex = 0;
            }
            rotateLeft = baseAngle - 90f;
            rotateRight = baseAngle + 90f;
            views[leftIndex].setRotation(rotateLeft);
            views[rightIndex].setRotation(rotateRight);
            break;
        }
    }

    /**
     * Resting layout: the given page at 0 degrees and its neighbours per the direction code.
     */
    private void resetNeighbors(CurveGridView gv, int direction) {
        rotateNeighbors(gv, 0, direction);
    }

    /**
     * Offset is the total turn. Within 4 degrees it snaps back to 0, and a flick there can
     * dismiss: on LEFT, more than edgeMargin leftward and downward; on RIGHT, rightward and
     * downward. A larger positive offset goes to +90 with code 10, and a larger negative one goes
     * to -90 with code 11. Duration scales with the remaining angle. For example, offset 30 gives
     * (90 - 30) / 90 × 200 ≈ 133 ms, and offset 2 gives about 4 ms. Past 90 degrees the duration
     * goes negative and is replaced by 100. The code is stored in the shared direction field.
     */
    private void snapToNearest(Context context, float baseAngle, float x, float y) {
        final float curAngle = computeAngle(context, x, y);
        float offset = curAngle - baseAngle;
        float target = 0f;
        if (Math.abs(offset) <= 4f) {
            switch (side) {
            case LEFT:
                if (downX - x > edgeMargin) {
                    if (y - downY > edgeMargin) {
                        SwipeMgr.getInstance().unregisterReceivers(true);
                    }
                }
                break;
            case RIGHT:
                if (x - downX > edgeMargin) {
                    if (y - downY > edgeMargin) {
                        SwipeMgr.getInstance().unregisterReceivers(true);
                    }
                }
                break;
            }
            direction = 12;
            animDuration = (long) (Math.abs(offset) * 1f / 90f * 200f);
            target = 0f;

        } else if (offset > 4f) {
            direction = 10;
            animDuration = (long) ((90f - Math.abs(offset)) * 1f / 90f * 200f);
            target = 90f;

        } else {
            direction = 11;
            animDuration = (long) ((90f - Math.abs(offset)) * 1f / 90f * 200f);
            target = -90f;
        }
        if (animDuration < 0) {
            animDuration = 100;
        }
        animateTo(offset, target, direction, animDuration);
    }

    /**
     * currentView must be assigned before onCurrentViewChanged, because that method reads it to
     * decide whether to mark the ad.
     */
    private void setCurrentDragView(CurveGridView gv) {
        Log.d("SlideMenuView", "########## setCurrentDragView");
        if (currentView != null) {
            currentView.setCurrent(false);
        }
        currentView = gv;
        currentView.setCurrent(true);
        onCurrentViewChanged();
    }

    /**
     * Compares by identity; a view not in the array also returns 0, which cannot be told apart
     * from slot 0.
     */
    private int indexOf(CurveGridView gv) {
        if (gv == views[0]) {
            return 0;
        }
        if (gv == views[1]) {
            return 1;
        }
        if (gv == views[2]) {
            return 2;
        }
        return 0;
    }

    /**
     * Measured width is 0 before the first measure pass, which is why onTouchEvent retries this
     * while either bound is still 0.
     */
    private void updateCloseBounds() {
        switch (side) {
        case LEFT:
            closeLeft = closeLayout.getMeasuredWidth();
            break;
        case RIGHT:
            closeLeft = viewWidth - closeLayout.getMeasuredWidth();
            break;
        default:
            return;
        }
        closeTop = instructView.getTop() + closeLayout.getTop();
    }

    private boolean isAllIdle() {
        return !recentView.isBusy() && !favoriteView.isBusy() && !toolsView.isBusy();
    }

    /**
     * Runs a 500 ms 0 to 1 animator whose frames go to EntranceAnimListener, and starts the
     * current page's enter animation.
     */
    private void playEntrance() {
        ValueAnimator entrance = ValueAnimator.ofFloat(0.0f, 1.0f);
        entrance.setInterpolator(new AnticipateOvershootInterpolator(0.1f));
        entrance.setDuration(500);
        entrance.addUpdateListener(new EntranceAnimListener(this));
        entrance.start();
        currentView.startEnterAnimation();
    }

    // Accessors used by the listener classes in com.smart.

    public static float setScale(SlideMenuView view, float scale) {
        view.scale = scale;
        return scale;
    }

    /**
     * Like the other setters below, it only assigns the field and returns the value stored, with
     * no redraw or layout.
     */
    public static int setDirection(SlideMenuView view, int direction) {
        view.direction = direction;
        return direction;
    }

    public static int computeDirection(SlideMenuView view, int fromIndex, int toIndex) {
        return view.directionTo(fromIndex, toIndex);
    }

    public static int indexOfView(SlideMenuView view, CurveGridView gv) {
        return view.indexOf(gv);
    }

    public static void animateSnap(SlideMenuView view, float from, float to, int direction, long duration) {
        view.animateTo(from, to, direction, duration);
    }

    public static void rotateNeighborsOf(SlideMenuView view, CurveGridView gv, float baseAngle, int direction) {
        view.rotateNeighbors(gv, baseAngle, direction);
    }

    public static void resetNeighborsOf(SlideMenuView view, CurveGridView gv, int direction) {
        view.resetNeighbors(gv, direction);
    }

    public static boolean setMenuEnabled(SlideMenuView view, boolean enabled) {
        view.enabled = enabled;
        return enabled;
    }

    /**
     * Returns the view's own array, so changes to its slots affect this menu directly.
     */
    public static MenuAdapter[] getAdapters(SlideMenuView view) {
        return view.adapters;
    }

    /**
     * Does not move currentView or update instructView; callers must keep those in step.
     */
    public static int setCurrentIndex(SlideMenuView view, int currentIndex) {
        view.currentIndex = currentIndex;
        return currentIndex;
    }

    public static int stepIndexOf(SlideMenuView view, int startIndex, int direction) {
        return view.stepIndex(startIndex, direction);
    }

    public static CurveGridView getCurrentView(SlideMenuView view) {
        return view.currentView;
    }

    /**
     * Also runs the ad check in onCurrentViewChanged.
     */
    public static void setCurrentDragViewOf(SlideMenuView view, CurveGridView gv) {
        view.setCurrentDragView(gv);
    }

    public static boolean setLocked(SlideMenuView view, boolean locked) {
        view.locked = locked;
        return locked;
    }

    public static int setLastIndex(SlideMenuView view, int lastIndex) {
        view.lastIndex = lastIndex;
        return lastIndex;
    }

    public static boolean isTouchDisabled(SlideMenuView view) {
        return view.touchDisabled;
    }

    public static boolean setTouchDisabled(SlideMenuView view, boolean touchDisabled) {
        view.touchDisabled = touchDisabled;
        return touchDisabled;
    }

    public static int getDirection(SlideMenuView view) {
        return view.direction;
    }

    public static boolean setInstructLocked(SlideMenuView view, boolean instructLocked) {
        view.instructLocked = instructLocked;
        return instructLocked;
    }

    public static CurveGridView getFavoriteView(SlideMenuView view) {
        return view.favoriteView;
    }

    public static ItemLoaderApi getLoader(SlideMenuView view) {
        return view.loader;
    }

    public static boolean isMenuEnabled(SlideMenuView view) {
        return view.enabled;
    }

    public static SlideInstructView getInstructView(SlideMenuView view) {
        return view.instructView;
    }

    public static boolean isLocked(SlideMenuView view) {
        return view.locked;
    }

    public static SlideSide getSide(SlideMenuView view) {
        return view.side;
    }

    public static int getCurrentIndex(SlideMenuView view) {
        return view.currentIndex;
    }

    public static int getLastIndex(SlideMenuView view) {
        return view.lastIndex;
    }

    public static long getAnimDuration(SlideMenuView view) {
        return view.animDuration;
    }

    /**
     * The live array, whose order setSide changes between LEFT and RIGHT.
     */
    public static CurveGridView[] getViews(SlideMenuView view) {
        return view.views;
    }

    public static Paint getPaint(SlideMenuView view) {
        return view.paint;
    }

    public static float getScale(SlideMenuView view) {
        return view.scale;
    }

}
