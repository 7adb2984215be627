package com.smart;

/**
 * Resource ids by name, as the app's code reads them.
 */
public final class ModuleIds {

    private ModuleIds() {
    }

    public static final class Res {
        /**
         * An XML resource id; read it with getResources().getXml to parse the modules.
         */
        public static final int hm_ads_modules = R.xml.hm_ads_modules;
    }
}
