package com.smart;

/**
 * The events of the CPU cooler.
 */
public final class CpuCoolEvents {

    private CpuCoolEvents() {
    }

    public interface CpuCoolListener {
        /**
         * CpuCoolManager calls this and onCoolDownFinished on the main thread.
         */
        void onScanFinished(CpuScanResult status);

        /**
         * @param infoControl    the degrees the cooling took off
         * @param percentControl the temperature before the cooling
         */
        void onCoolDownFinished(double infoControl, double percentControl);
    }
}
