package com.smart;

/**
 * The background apps keep the CPU busy: the scene comes up when the CPU use, in percent, is at the overload line or over it.
 */
public class CpuOverloadCase extends SceneCase {

    private static final int OVERLOAD_PERCENT = 80;

    private final int percent;

    public CpuOverloadCase(int percent) {
        super(SceneType.BG_CPU_OVERLOAD);
        this.percent = percent;
    }

    /** Below the overload line there is no scene, and no page. */
    @Override
    public void prepare() {
        // 80 itself counts as overload. Below it, SceneCase's prepare is skipped.
        if (percent >= OVERLOAD_PERCENT) {
            super.prepare();
        }
    }
}
