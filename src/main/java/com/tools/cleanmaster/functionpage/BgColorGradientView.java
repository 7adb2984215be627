/*
 * Fills a RelativeLayout's whole area with a two-colour linear gradient and, on request, blends it
 * to another colour pair over 1200 ms. setColorType looks up a static pair in colorsFor and passes
 * it to setColor, which either starts a blend by posting to colorHandler or queues the pair if a
 * blend is running. colorHandler steps every 20 ms, mixing fromColors toward pendingColors into
 * currentColors and invalidating, and onDraw rebuilds the shader from currentColors each frame.
 * When a blend ends, a queued pair that differs from the reached one starts the next blend, so a
 * burst of requests collapses to the last one.
 */
package com.tools.cleanmaster.functionpage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.hm.base.android.mob.AMApplication;
import com.smart.AppResources;
import com.smart.ThemeUtils;

import java.util.Arrays;

public class BgColorGradientView extends RelativeLayout {

    public static final int[] defaultColors;

    public static final int[] greenColors;

    public static final int[] yellowColors;

    public static final int[] orangeColors;

    public static final int[] redColors;

    /**
     * Stop offsets for the two colours: the first at the start of the gradient line, the second at
     * 80% of it, with the end colour held beyond that.
     */
    private static final float[] gradientPositions;

    static {
        // The static block runs once per process, so defaultColors uses the application's theme
        // and the red pair's dark-theme choice is fixed at that moment; later theme changes don't
        // alter these arrays.
        defaultColors = new int[]{ContextCompat.getColor(AMApplication.getInstance(), AppResources.ColorIds.func_page_bg_start_1), ContextCompat.getColor(AMApplication.getInstance(), AppResources.ColorIds.func_page_bg_end_1)};
        greenColors = new int[]{-12401545, -12395896};
        yellowColors = new int[]{-15550284, -16590389};
        orangeColors = new int[]{-302780, -544669};
        redColors = ThemeUtils.isDarkTheme() ? new int[]{-1088396, -294815} : new int[]{-566933, -556701};
        gradientPositions = new float[]{0.0f, 0.8f};
    }

    private Context context;

    private int[] startColors = defaultColors;

    /**
     * Colours onDraw paints with; the Handler replaces this array on each blend step and when a
     * blend ends.
     */
    private int[] currentColors = defaultColors;

    private int[] shownColors = defaultColors;

    private int viewWidth;

    private int viewHeight;

    private int centerX;

    private long durationMillis = 2000L;

    /**
     * Wall-clock start of the running blend, set by setColor; the Handler measures the 1200 ms
     * blend from it.
     */
    private long transitionStartTime = 0L;

    /**
     * Colours the running blend starts from; once a blend ends it holds the reached colours, and
     * setColor ignores a request equal to it. It starts at defaultColors, not at the
     * theme-resolved pair that setup writes into currentColors.
     */
    private int[] fromColors = defaultColors;

    /**
     * The two-element value {Integer.MIN_VALUE, Integer.MIN_VALUE} in noColors marks "no colours"
     * in queuedColors and pendingColors; the Arrays.equals checks against it decide whether a
     * blend is running or queued.
     */
    private int[] noColors = new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE};

    /**
     * Latest target requested while a blend was running; a later request overwrites it, so only
     * one waits.
     */
    private int[] queuedColors = new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE};

    /**
     * Target of the running blend, or the noColors marker when idle; setColor tests this to choose
     * between starting a blend and queueing.
     */
    private int[] pendingColors = new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE};

    private Paint gradientPaint;

    private Paint fillPaint;

    private PaintFlagsDrawFilter drawFilter;

    private Interpolator interpolator;

    @SuppressLint({"HandlerLeak"})
    private Handler colorHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                long now = System.currentTimeMillis();
                if (now < transitionStartTime + 1200L) {
                    // Example: 300 ms into the blend gives progress 0.25, so a channel going from
                    // 40 to 200 is drawn at 80.
                    float progress = (float) (now - transitionStartTime) / 1200.0f;
                    currentColors = blendColors(fromColors, pendingColors, progress);
                    postInvalidate();
                    // Re-posts itself every 20 ms, about 60 steps over the 1200 ms blend, until
                    // the else branch ends the chain.
                    colorHandler.sendEmptyMessageDelayed(0, 20L);
                } else {
                    // Blend finished: the reached colours are shown and become the start of any
                    // next blend before the queue is examined.
                    currentColors = Arrays.copyOf(pendingColors, 2);
                    postInvalidate();
                    fromColors = Arrays.copyOf(pendingColors, 2);
                    if (!Arrays.equals(queuedColors, noColors)) {
                        // A queued request for the colours just reached needs no blend, so both
                        // slots are cleared.
                        if (Arrays.equals(queuedColors, pendingColors)) {
                            queuedColors = Arrays.copyOf(noColors, 2);
                            pendingColors = Arrays.copyOf(noColors, 2);
                        } else {
                            // pendingColors must hold the marker before setColor runs, or setColor
                            // would queue the pair again instead of starting the next blend.
                            pendingColors = Arrays.copyOf(noColors, 2);
                            setColor(queuedColors);
                            queuedColors = Arrays.copyOf(noColors, 2);
                        }
                    } else {
                        pendingColors = Arrays.copyOf(noColors, 2);
                    }
                }
            }
        }
    };

    public BgColorGradientView(Context context) {
        super(context);
        this.context = context;
        setup();
    }

    public BgColorGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup();
    }

    public BgColorGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BgColorGradientView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setup();
    }

    private void setup() {
        initPaints();
        drawFilter = new PaintFlagsDrawFilter(0, 5);
        interpolator = new LinearInterpolator();
        setWillNotDraw(false);
        int[] colors = resolveColors(getResources(), getContext().getTheme(), AppResources.ColorIds.func_page_bg_start_1, AppResources.ColorIds.func_page_bg_end_1);
        // currentColors starts as the pair resolved through this view's own theme, so the first
        // frame needs no blend.
        currentColors = startColors = shownColors = colors;
    }

    /**
     * Drops a request equal to fromColors; otherwise it starts a blend at once when none is
     * pending, or replaces the queued target. The stored pairs are fresh two-element copies made
     * by Arrays.copyOf.
     */
    private void setColor(int[] colors) {
        if (!Arrays.equals(fromColors, colors)) {
            if (Arrays.equals(pendingColors, noColors)) {
                transitionStartTime = System.currentTimeMillis();
                pendingColors = Arrays.copyOf(colors, 2);
                queuedColors = Arrays.copyOf(noColors, 2);
                // The first step runs on the next Handler pass, with progress near zero.
                colorHandler.sendEmptyMessage(0);
            } else {
                queuedColors = Arrays.copyOf(colors, 2);
            }
        }
    }

    public void setColorType(ColorType colorType) {
        setColor(colorsFor(colorType));
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
    }

    private LinearGradient gradient;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // Until onSizeChanged has supplied a non-zero size there is nothing to paint.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // A new shader each frame picks up the latest currentColors. The line runs from the
        // top-left corner to the bottom edge at the horizontal centre, and MIRROR reflects the
        // pattern beyond its ends.
        gradient = new LinearGradient(0f, 0, centerX, viewHeight, currentColors, gradientPositions, Shader.TileMode.MIRROR);
        gradientPaint.setShader(gradient);
        canvas.drawRect(0f, 0f, viewWidth, viewHeight, gradientPaint);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * BLUE and NORMAL both map to defaultColors; the returned array is a shared static one, which
     * setColor copies before keeping.
     */
    private int[] colorsFor(ColorType colorType) {
        Resources resources = getResources();
        Resources.Theme theme = getContext().getTheme();
        int[] backgroundColors = defaultColors;
        switch (colorType) {
            case NORMAL:
                backgroundColors = defaultColors;
                break;
            case YELLOW:
                backgroundColors = yellowColors;
                break;
            case ORANGE:
                backgroundColors = orangeColors;
                break;
            case RED:
                backgroundColors = redColors;
                break;
            case GREEN:
                backgroundColors = greenColors;
                break;
            case BLUE:
                backgroundColors = defaultColors;
                break;
        }
        return backgroundColors;
    }

    /**
     * Returns one colour per id, in the order given.
     */
    private int[] resolveColors(Resources resources, Resources.Theme theme, int... ids) {
        int[] colors = new int[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            colors[i] = resolveColor(resources, ids[i], theme);
        }
        return colors;
    }

    /**
     * From API 23 the theme-aware getColor resolves themed colour resources against the given
     * theme; older levels use the plain overload.
     */
    private int resolveColor(Resources resources, int id, Resources.Theme theme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(id, theme);
        }
        return resources.getColor(id);
    }

    /**
     * Loops over fromColors.length into a fixed two-slot array, so fromColors may hold at most two
     * colours and toColors at least as many as fromColors.
     */
    private int[] blendColors(int[] fromColors, int[] toColors, float progress) {
        int[] blended = new int[2];
        for (int i = 0; i < fromColors.length; ++i) {
            blended[i] = blendColor(fromColors[i], toColors[i], progress);
        }
        return blended;
    }

    /**
     * Interpolates each ARGB channel on its own and truncates toward zero; for example red 10 to
     * 20 at progress 0.25 gives 12.
     */
    private int blendColor(int from, int to, float progress) {
        int fromA = Color.alpha(from);
        int fromR = Color.red(from);
        int fromG = Color.green(from);
        int fromB = Color.blue(from);

        int toA = Color.alpha(to);
        int toR = Color.red(to);
        int toG = Color.green(to);
        int toB = Color.blue(to);

        return Color.argb((int) (fromA + (toA - fromA) * progress), (int) (fromR + (toR - fromR) * progress), (int) (fromG + (toG - fromG) * progress), (int) (fromB + (toB - fromB) * progress));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // centerX is the end x of the gradient line that onDraw builds.
        centerX = viewWidth / 2;
        gradient = new LinearGradient(centerX, 0f, centerX, viewHeight, defaultColors, gradientPositions, Shader.TileMode.MIRROR);
        gradientPaint.setShader(gradient);
    }

    /**
     * Each constant selects a colour pair in colorsFor.
     */
    public enum ColorType {
        BLUE,
        GREEN,
        YELLOW,
        ORANGE,
        RED,
        NORMAL
    }
}
