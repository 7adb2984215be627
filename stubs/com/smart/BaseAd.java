/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An ad unit of one network. */
public abstract class BaseAd implements AdObject {

    /** The error code of a load that finds no ad. */
    public static final int ERROR_NO_FILL = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;
    protected final String unitId;
    private final String type;
    protected boolean loaded;
    protected boolean destroyed;

    protected BaseAd(Context context, String unitId, String type) {
        this.context = context;
        this.unitId = unitId;
        this.type = type;
    }

    /** The network: "da", "am", "am_new", "mp", "bat" or "ft". */
    public String getType() {
        return type;
    }

    @Override
    public String getKey() {
        return type;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** How long a load takes to answer, as a network round trip does. */
    static final long ANSWER_DELAY_MS = 300;

    /**
     * Answers a load on the main looper after ANSWER_DELAY_MS: filled unless ads.stub.fill is "false"; the property
     * ads.stub.fill.&lt;network&gt;, as ads.stub.fill.am, decides for one network.
     */
    protected void answerLoad(final Runnable onFilled, final Runnable onFailed) {
        if (destroyed) {
            return;
        }
        final boolean fill = !"false".equals(System.getProperty("ads.stub.fill." + type,
                System.getProperty("ads.stub.fill")));
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                (fill ? onFilled : onFailed).run();
            }
        }, ANSWER_DELAY_MS);
    }

    protected void checkUsable() throws AdException {
        if (destroyed) {
            throw new AdException(type + " ad " + unitId + " is destroyed");
        }
    }

    /** A plain ad's texts. */
    public String getTitle() {
        return "Ad " + unitId;
    }

    public String getBody() {
        return "A " + type + " ad";
    }
}
