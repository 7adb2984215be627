package com.smart;

/**
 * The battery has dropped fast in a short time.
 */
public class FastBatteryDrainCase extends SceneCase {

    public FastBatteryDrainCase() {
        // The scene type alone marks this case; the class adds nothing else.
        super(SceneType.BAT_SHARPDEC);
    }
}
