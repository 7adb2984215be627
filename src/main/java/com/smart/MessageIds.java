package com.smart;

/**
 * Resource ids by name, as the app's code reads them.
 */
public final class MessageIds {

    private MessageIds() {
    }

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

    public static final class Messages {
        public static final int am_ad_container = R.id.am_ad_container;
        public static final int msg_receive_referrer_url = R.id.msg_receive_referrer_url;
    }

    public static final class Styleable {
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
}
