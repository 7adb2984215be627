package com.smart;

/**
 * The memory is nearly full: the scene comes up when the memory use, in percent, is at the overload line or over it.
 */
public class MemOverloadCase extends SceneCase {

    /**
     * This is a percent in use on a 0..100 scale, unlike the 0..1 share from
     * MemoryCalculator.getUsedPercent. A use of 80 or more is overload.
     */
    private static final int OVERLOAD_PERCENT = 80;

    private final int percent;

    public MemOverloadCase(int percent) {
        super(SceneType.BG_MEM_OVERLOAD);
        this.percent = percent;
    }

    /** Below the overload line there is no scene, and no page. */
    @Override
    public void prepare() {
        if (percent >= OVERLOAD_PERCENT) {
            super.prepare();
        }
    }
}
