package com.smart;

/**
 * Resource ids by name, as the app's code reads them.
 */
public final class MessageIds {

    private MessageIds() {
    }

    /**
     * These are dimension resource ids, not sizes; read them through Resources to get pixels.
     */
    public static final class Dimens {
        /**
         * Each value is whatever R holds for the same name. A resource that is renamed or removed
         * must be changed here as well, or the build fails.
         */
        public static final int duswipe_menu_item_padding_left = R.dimen.duswipe_menu_item_padding_left;
        public static final int duswipe_menu_item_padding_top = R.dimen.duswipe_menu_item_padding_top;
    }

    /**
     * Layouts are spread over Layout, Layouts and layout. Code reads a layout by class and name,
     * so moving a constant between them changes how callers must name it.
     */
    public static final class Layout {
        public static final int ad_am_banner_card_layout = R.layout.ad_am_banner_card_layout;
        public static final int ad_app_unlock_card_layout = R.layout.ad_app_unlock_card_layout;
        public static final int ad_common_card_layout = R.layout.ad_common_card_layout;
        public static final int ad_landing_card_layout = R.layout.ad_landing_card_layout;
        public static final int ad_large_card_layout = R.layout.ad_large_card_layout;
        public static final int ad_standard_card_layout = R.layout.ad_standard_card_layout;
        public static final int ad_under_image_card_layout = R.layout.ad_under_image_card_layout;
        public static final int dap_replace_card_layout = R.layout.dap_replace_card_layout;
    }

    public static final class Layouts {
        public static final int ad_activity_banner_to_interstitial = R.layout.ad_activity_banner_to_interstitial;
        public static final int ad_activity_native_to_interstitial = R.layout.ad_activity_native_to_interstitial;
        public static final int fan_menu_item_layout = R.layout.fan_menu_item_layout;
        public static final int full_screen_mp_card_layout = R.layout.full_screen_mp_card_layout;
        public static final int full_screen_mp_video_ad_card_layout = R.layout.full_screen_mp_video_ad_card_layout;
    }

    /**
     * All values are R.id ids, so no two are equal, whether a name is used for a view or for a
     * message.
     */
    public static final class Messages {
        public static final int ad_banner_close_btn = R.id.ad_banner_close_btn;
        public static final int ad_banner_container = R.id.ad_banner_container;
        public static final int ad_label = R.id.ad_label;
        public static final int ad_native_container = R.id.ad_native_container;
        public static final int am_ad_container = R.id.am_ad_container;
        public static final int app_name = R.id.app_name;
        public static final int conner_layout = R.id.conner_layout;
        public static final int dap_weather_layout_weather_ad = R.id.dap_weather_layout_weather_ad;
        public static final int del_icon = R.id.del_icon;
        public static final int image_icon = R.id.image_icon;
        public static final int msg_ad_app_scene_loaded = R.id.msg_ad_app_scene_loaded;
        public static final int msg_ad_auto_clean_scene_loaded = R.id.msg_ad_auto_clean_scene_loaded;
        public static final int msg_ad_common_scene_loaded = R.id.msg_ad_common_scene_loaded;
        public static final int msg_ad_engine_outer_ad = R.id.msg_ad_engine_outer_ad;
        public static final int msg_ad_interstitial_closed = R.id.msg_ad_interstitial_closed;
        public static final int msg_ad_interstitial_failed = R.id.msg_ad_interstitial_failed;
        public static final int msg_ad_interstitial_loaded = R.id.msg_ad_interstitial_loaded;
        public static final int msg_ad_landing_scene_loaded = R.id.msg_ad_landing_scene_loaded;
        public static final int msg_ad_need_activity = R.id.msg_ad_need_activity;
        public static final int msg_ad_sdk_init_finish = R.id.msg_ad_sdk_init_finish;
        public static final int msg_ad_smart_monitor_app_info = R.id.msg_ad_smart_monitor_app_info;
        public static final int msg_ad_trigger_fail = R.id.msg_ad_trigger_fail;
        public static final int msg_ad_trigger_loaded = R.id.msg_ad_trigger_loaded;
        public static final int msg_receive_referrer_url = R.id.msg_receive_referrer_url;
        public static final int msg_swipe_guide_show = R.id.msg_swipe_guide_show;
        public static final int msg_swipe_load_ad_hook = R.id.msg_swipe_load_ad_hook;
        public static final int msg_swipe_replace_ad_loaded = R.id.msg_swipe_replace_ad_loaded;
        public static final int msg_weather_click_hook = R.id.msg_weather_click_hook;
        public static final int msg_weather_close_hook = R.id.msg_weather_close_hook;
        public static final int msg_weather_guide_show = R.id.msg_weather_guide_show;
        public static final int msg_weather_load_ad_hook = R.id.msg_weather_load_ad_hook;
        public static final int msg_weather_replace_ad_loaded = R.id.msg_weather_replace_ad_loaded;
        public static final int root = R.id.root;
    }

    /**
     * FontTextView and RoundImageView are attribute arrays for obtainStyledAttributes. The names
     * with an underscore are indexes into the resulting TypedArray. For example,
     * getDimension(FontTextView_fontSize1, 0) reads fontSize1 from an array got with FontTextView.
     */
    public static final class Styleable {
        /**
         * The array is R's own, not a copy, so changing an element here changes it in R too.
         */
        public static final int[] FontTextView = R.styleable.FontTextView;
        public static final int FontTextView_autoResize = R.styleable.FontTextView_autoResize;
        public static final int FontTextView_fontSize1 = R.styleable.FontTextView_fontSize1;
        public static final int FontTextView_fontSize2 = R.styleable.FontTextView_fontSize2;
        public static final int FontTextView_fontType = R.styleable.FontTextView_fontType;
        public static final int FontTextView_isUseFontEver = R.styleable.FontTextView_isUseFontEver;
        public static final int[] RoundImageView = R.styleable.RoundImageView;
        public static final int RoundImageView_ri_bottomLeftRadius = R.styleable.RoundImageView_ri_bottomLeftRadius;
        public static final int RoundImageView_ri_bottomRightRadius = R.styleable.RoundImageView_ri_bottomRightRadius;
        public static final int RoundImageView_ri_radius = R.styleable.RoundImageView_ri_radius;
        public static final int RoundImageView_ri_topLeftRadius = R.styleable.RoundImageView_ri_topLeftRadius;
        public static final int RoundImageView_ri_topRightRadius = R.styleable.RoundImageView_ri_topRightRadius;
    }

    /**
     * A fourth class for layouts, set apart from Layout only by letter case.
     */
    public static final class layout {
        public static final int small_mp_card_layout = R.layout.small_mp_card_layout;
        public static final int small_mp_video_ad_card_layout = R.layout.small_mp_video_ad_card_layout;
    }
}
