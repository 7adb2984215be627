package com.tools.app;

import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The host's telephony as a device without a SIM gives it: an empty operator name, not null. */
@Implements(TelephonyManager.class)
public class DeviceTelephonyShadow extends ShadowTelephonyManager {

    /**
     * Callers may use the name without a null check, so the default shadow's null becomes empty.
     */
    @Implementation
    @Override
    protected String getSimOperatorName() {
        String name = super.getSimOperatorName();
        return name == null ? "" : name;
    }
}
