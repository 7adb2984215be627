package com.smart;

/**
 * The battery is low.
 */
public class LowBatteryCase extends SceneCase {

    /**
     * Carries nothing but its type; the base case builds the scene from that.
     */
    public LowBatteryCase() {
        super(SceneType.BATTERY_LOW);
    }
}
