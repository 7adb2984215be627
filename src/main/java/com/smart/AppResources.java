package com.smart;

/**
 * Resource ids by name, as the app's code reads them.
 */
public final class AppResources {

    /**
     * This is only a holder of nested groups and has no state. The private constructor keeps it
     * from being instantiated.
     */
    private AppResources() {
    }

    /**
     * Each field is an anim resource id, not an Animation, and is loaded through AnimationUtils or
     * passed to the framework as an id. Each right-hand name must match a resource of that type,
     * or R has no such field and this class no longer compiles.
     */
    public static final class AnimResources {
        public static final int appicon_out_anim = R.anim.appicon_out_anim;
        /**
         * This has the same value as anim.fade_in further down, since both read R.anim.fade_in, so
         * either name gives the same id.
         */
        public static final int fade_in = R.anim.fade_in;
        public static final int fade_out = R.anim.fade_out;
        public static final int left_in = R.anim.left_in;
        public static final int left_out = R.anim.left_out;
        public static final int result_fade_out = R.anim.result_fade_out;
        public static final int right_in = R.anim.right_in;
        public static final int right_out = R.anim.right_out;
        public static final int slide_left_fade_out = R.anim.slide_left_fade_out;
    }

    /**
     * These are color resource ids, not ARGB values. Resolve one with Context.getColor or
     * ContextCompat.getColor before drawing with it, or the id itself is painted as a color.
     */
    public static final class ColorIds {
        public static final int common_background_blue = R.color.common_background_blue;
        public static final int common_black_color = R.color.common_black_color;
        public static final int common_half_white = R.color.common_half_white;
        public static final int common_height_color = R.color.common_height_color;
        public static final int common_low_color = R.color.common_low_color;
        public static final int cpu_temp_curve_color = R.color.cpu_temp_curve_color;
        public static final int cpu_temp_curve_end = R.color.cpu_temp_curve_end;
        public static final int cpu_temp_curve_line_color = R.color.cpu_temp_curve_line_color;
        public static final int cpu_temp_curve_start = R.color.cpu_temp_curve_start;
        public static final int cpucool_gride_line = R.color.cpucool_gride_line;
        public static final int default_common_color = R.color.default_common_color;
        public static final int default_height_color = R.color.default_height_color;
        public static final int default_low_color = R.color.default_low_color;
        public static final int end_heigth_color = R.color.end_heigth_color;
        public static final int end_low_color = R.color.end_low_color;
        public static final int end_middle_color = R.color.end_middle_color;
        public static final int first_page_scan_inner_circle_color = R.color.first_page_scan_inner_circle_color;
        public static final int func_page_bg_end_1 = R.color.func_page_bg_end_1;
        public static final int func_page_bg_start_1 = R.color.func_page_bg_start_1;
        public static final int function_battery_inner_circle = R.color.function_battery_inner_circle;
        public static final int function_battery_normal_end = R.color.function_battery_normal_end;
        public static final int function_battery_normal_start = R.color.function_battery_normal_start;
        public static final int function_battery_normal_wave = R.color.function_battery_normal_wave;
        public static final int function_battery_outer_circle = R.color.function_battery_outer_circle;
        public static final int function_battery_over_end = R.color.function_battery_over_end;
        public static final int function_battery_over_start = R.color.function_battery_over_start;
        public static final int function_battery_over_wave = R.color.function_battery_over_wave;
        public static final int hot_warning = R.color.hot_warning;
        public static final int inner_circle_color = R.color.inner_circle_color;
        public static final int mpc_end_color = R.color.mpc_end_color;
        public static final int mpc_start_color = R.color.mpc_start_color;
        public static final int outer_circle_color = R.color.outer_circle_color;
        public static final int primary_color = R.color.primary_color;
        public static final int start_heigth_color = R.color.start_heigth_color;
        public static final int start_low_color = R.color.start_low_color;
        public static final int start_middle_color = R.color.start_middle_color;
        public static final int title_background = R.color.title_background;
        public static final int trash_image_unselect_color = R.color.trash_image_unselect_color;
        public static final int v2_color_main_title = R.color.v2_color_main_title;
    }

    /**
     * These are dimension resource ids, not sizes. Resources.getDimension turns one into a float
     * in pixels for the current screen, and getDimensionPixelSize rounds that to an int. The id
     * itself has no relation to the size.
     */
    public static final class DimenIds {
        public static final int cpu_icon_list_fading_edge = R.dimen.cpu_icon_list_fading_edge;
        public static final int cpu_scan_text_size = R.dimen.cpu_scan_text_size;
    }

    /**
     * These hold the same kind of value as DimenIds. Splitting them into two classes changes no
     * id.
     */
    public static final class DimenResources {
        public static final int check_mark_offset_x = R.dimen.check_mark_offset_x;
        public static final int check_mark_offset_y = R.dimen.check_mark_offset_y;
        public static final int check_mark_round_angle = R.dimen.check_mark_round_angle;
        public static final int check_mark_round_left_height = R.dimen.check_mark_round_left_height;
        public static final int check_mark_round_right_height = R.dimen.check_mark_round_right_height;
        public static final int check_mark_round_width = R.dimen.check_mark_round_width;
        public static final int circle_fix_height = R.dimen.circle_fix_height;
        public static final int explansion_margin_top = R.dimen.explansion_margin_top;
        public static final int landing_page_circle_stoke_size = R.dimen.landing_page_circle_stoke_size;
        public static final int landing_page_circle_view_size = R.dimen.landing_page_circle_view_size;
        public static final int list_fading_edge = R.dimen.list_fading_edge;
        public static final int runapp_iconshow_size = R.dimen.runapp_iconshow_size;
        public static final int trash_clean_list_margintop = R.dimen.trash_clean_list_margintop;
        public static final int trash_tips_height = R.dimen.trash_tips_height;
    }

    /**
     * These are drawable resource ids. cup_cool_icon and new_res_ice appear again in the drawable
     * class below and read the same R fields, so both copies always hold equal values.
     */
    public static final class DrawableIds {
        public static final int cpu_cool_down_circle_bg = R.drawable.cpu_cool_down_circle_bg;
        public static final int cpu_cool_down_snow = R.drawable.cpu_cool_down_snow;
        public static final int cpu_normal_finish_scan_icon = R.drawable.cpu_normal_finish_scan_icon;
        public static final int cpu_normal_line_scan_icon = R.drawable.cpu_normal_line_scan_icon;
        public static final int cpu_normal_start_scan_icon = R.drawable.cpu_normal_start_scan_icon;
        public static final int cpu_over_finish_scan_icon = R.drawable.cpu_over_finish_scan_icon;
        public static final int cpu_over_line_scan_icon = R.drawable.cpu_over_line_scan_icon;
        public static final int cpu_over_start_scan_icon = R.drawable.cpu_over_start_scan_icon;
        /**
         * This equals drawable.cup_cool_icon.
         */
        public static final int cup_cool_icon = R.drawable.cup_cool_icon;
        public static final int new_res_ice = R.drawable.new_res_ice;
    }

    /**
     * These are drawable resource ids, loaded with ContextCompat.getDrawable or set with
     * setImageResource.
     */
    public static final class DrawableResources {
        public static final int arrow_right_orange = R.drawable.arrow_right_orange;
        /**
         * This shares its name with IdResources.battery_icon but reads R.drawable, not R.id. The
         * two are different resource types, so their ints never coincide.
         */
        public static final int battery_icon = R.drawable.battery_icon;
        public static final int common_list_item_bkg = R.drawable.common_list_item_bkg;
        public static final int common_residua = R.drawable.common_residua;
        public static final int complete_mark = R.drawable.complete_mark;
        public static final int function_battery_over = R.drawable.function_battery_over;
        public static final int function_cpu_over = R.drawable.function_cpu_over;
        /**
         * function_item_battery, function_item_booster and function_item_cpu also exist as R.id
         * values in IdResources, and those are different ints.
         */
        public static final int function_item_battery = R.drawable.function_item_battery;
        public static final int function_item_booster = R.drawable.function_item_booster;
        public static final int function_item_booster_over = R.drawable.function_item_booster_over;
        public static final int function_item_cpu = R.drawable.function_item_cpu;
        public static final int icon_land_battery_fast = R.drawable.icon_land_battery_fast;
        public static final int icon_land_battery_low = R.drawable.icon_land_battery_low;
        public static final int icon_land_cpuhigh = R.drawable.icon_land_cpuhigh;
        public static final int icon_land_ramhigh = R.drawable.icon_land_ramhigh;
        public static final int landing_page_warning = R.drawable.landing_page_warning;
        public static final int main_page_tip_icon_warn = R.drawable.main_page_tip_icon_warn;
        public static final int main_trigger_ad = R.drawable.main_trigger_ad;
        public static final int menu_more = R.drawable.menu_more;
        /**
         * new_res_battery here and speed_icon below also sit in the drawable class with the same
         * values.
         */
        public static final int new_res_battery = R.drawable.new_res_battery;
        public static final int new_res_pillar = R.drawable.new_res_pillar;
        public static final int screenoff_icon = R.drawable.screenoff_icon;
        public static final int single_result_bg = R.drawable.single_result_bg;
        public static final int smart_cool_guide_tip = R.drawable.smart_cool_guide_tip;
        public static final int speed_icon = R.drawable.speed_icon;
    }

    /**
     * These are view and item ids from R.id. R.id gives each name in the app its own value, so two
     * fields here are equal only if they read the same R.id name.
     */
    public static final class IdResources {
        public static final int advert_container = R.id.advert_container;
        public static final int app_checked = R.id.app_checked;
        public static final int app_icon = R.id.app_icon;
        public static final int app_icon_grid = R.id.app_icon_grid;
        public static final int app_label = R.id.app_label;
        public static final int app_line = R.id.app_line;
        public static final int app_percent = R.id.app_percent;
        public static final int appicon_recycler = R.id.appicon_recycler;
        public static final int apps_count = R.id.apps_count;
        public static final int auto_clean_layout = R.id.auto_clean_layout;
        public static final int backview_icon = R.id.backview_icon;
        public static final int battery_icon = R.id.battery_icon;
        public static final int bgcolor_gradient = R.id.bgcolor_gradient;
        public static final int booster_icon = R.id.booster_icon;
        public static final int bottom_button = R.id.bottom_button;
        public static final int bottom_content = R.id.bottom_content;
        public static final int card_list_view = R.id.card_list_view;
        public static final int clean_main_title = R.id.clean_main_title;
        public static final int cleaned_count = R.id.cleaned_count;
        public static final int cleaned_unit = R.id.cleaned_unit;
        public static final int common_fixed = R.id.common_fixed;
        public static final int common_problem = R.id.common_problem;
        public static final int coolFullScreenLayout = R.id.coolFullScreenLayout;
        public static final int count = R.id.count;
        public static final int cpu_animator_layout = R.id.cpu_animator_layout;
        public static final int cpu_animator_view = R.id.cpu_animator_view;
        public static final int cpu_container = R.id.cpu_container;
        public static final int cpu_icon = R.id.cpu_icon;
        public static final int demo_mpc = R.id.demo_mpc;
        public static final int demo_tv = R.id.demo_tv;
        public static final int detail_icon = R.id.detail_icon;
        public static final int dialog_message = R.id.dialog_message;
        public static final int dialog_negative = R.id.dialog_negative;
        public static final int dialog_positive = R.id.dialog_positive;
        public static final int dropd_count = R.id.dropd_count;
        public static final int dx_preference_new_tip_imageView = R.id.dx_preference_new_tip_imageView;
        public static final int editText = R.id.editText;
        public static final int empty_view = R.id.empty_view;
        public static final int extend_count = R.id.extend_count;
        public static final int fragment = R.id.fragment;
        public static final int function_battery = R.id.function_battery;
        public static final int function_booster = R.id.function_booster;
        public static final int function_cpucool = R.id.function_cpucool;
        public static final int function_item_battery = R.id.function_item_battery;
        public static final int function_item_booster = R.id.function_item_booster;
        public static final int function_item_cpu = R.id.function_item_cpu;
        public static final int gridview = R.id.gridview;
        public static final int handler_bottom_btn = R.id.handler_bottom_btn;
        public static final int home_page_scan = R.id.home_page_scan;
        public static final int icon = R.id.icon;
        public static final int icon_iv = R.id.icon_iv;
        public static final int image = R.id.image;
        public static final int lin_broken = R.id.lin_broken;
        public static final int list = R.id.list;
        public static final int loading = R.id.loading;
        public static final int lp_app_run_back_one_icon = R.id.lp_app_run_back_one_icon;
        public static final int lp_feature_container = R.id.lp_feature_container;
        public static final int lp_guide_container = R.id.lp_guide_container;
        public static final int lp_loading_card_perfect_rl = R.id.lp_loading_card_perfect_rl;
        public static final int lp_loading_card_perfect_view = R.id.lp_loading_card_perfect_view;
        public static final int lp_top_panel_img_warn = R.id.lp_top_panel_img_warn;
        public static final int lp_top_panel_txt_warn = R.id.lp_top_panel_txt_warn;
        public static final int main_auto_clean_setting_tips = R.id.main_auto_clean_setting_tips;
        public static final int main_title = R.id.main_title;
        public static final int mem_count = R.id.mem_count;
        public static final int message = R.id.message;
        public static final int message_path = R.id.message_path;
        public static final int message_size = R.id.message_size;
        public static final int message_time = R.id.message_time;
        public static final int more = R.id.more;
        /**
         * The msg_ entries are plain R.id values like the rest. Being unique ids, they never
         * coincide with each other or with any other R.id in this app.
         */
        public static final int msg_ad_common_scene_loaded = R.id.msg_ad_common_scene_loaded;
        /**
         * msg_ad_interstitial_closed, msg_ad_interstitial_loaded and msg_mob_message_end are
         * repeated in the id class, and each pair reads the same R.id field.
         */
        public static final int msg_ad_interstitial_closed = R.id.msg_ad_interstitial_closed;
        public static final int msg_ad_interstitial_failed = R.id.msg_ad_interstitial_failed;
        public static final int msg_ad_interstitial_loaded = R.id.msg_ad_interstitial_loaded;
        public static final int msg_ad_landing_scene_loaded = R.id.msg_ad_landing_scene_loaded;
        public static final int msg_app_submit_referrer = R.id.msg_app_submit_referrer;
        public static final int msg_cleaner_home_fake_path = R.id.msg_cleaner_home_fake_path;
        public static final int msg_cleaner_home_func_item_show_result_delay = R.id.msg_cleaner_home_func_item_show_result_delay;
        public static final int msg_cleaner_smart_charging_dismiss_keyguard = R.id.msg_cleaner_smart_charging_dismiss_keyguard;
        public static final int msg_delay_display_multi_card = R.id.msg_delay_display_multi_card;
        public static final int msg_delay_display_perfect_view = R.id.msg_delay_display_perfect_view;
        public static final int msg_hide_perfect_view = R.id.msg_hide_perfect_view;
        public static final int msg_mob_message_end = R.id.msg_mob_message_end;
        public static final int msg_reset_function_icon_state = R.id.msg_reset_function_icon_state;
        public static final int msg_show_complete_view = R.id.msg_show_complete_view;
        public static final int msg_show_first_page_scan = R.id.msg_show_first_page_scan;
        public static final int msg_show_interstitial_advert = R.id.msg_show_interstitial_advert;
        public static final int name = R.id.name;
        public static final int new_res_page_scene = R.id.new_res_page_scene;
        public static final int new_tip = R.id.new_tip;
        public static final int normal_panel = R.id.normal_panel;
        public static final int path = R.id.path;
        public static final int pull_to_refresh_text = R.id.pull_to_refresh_text;
        public static final int relese_space = R.id.relese_space;
        public static final int result_display_wrapper = R.id.result_display_wrapper;
        public static final int result_icon = R.id.result_icon;
        public static final int result_single_card_fade_out = R.id.result_single_card_fade_out;
        public static final int result_title = R.id.result_title;
        public static final int resultcard_header_portrait = R.id.resultcard_header_portrait;
        public static final int resultcard_header_title = R.id.resultcard_header_title;
        public static final int right_arrow = R.id.right_arrow;
        public static final int root_content = R.id.root_content;
        public static final int run_app_backview = R.id.run_app_backview;
        public static final int scan_trash_top_layout = R.id.scan_trash_top_layout;
        public static final int setting_layout = R.id.setting_layout;
        public static final int settings = R.id.settings;
        public static final int show_auto_clean_guide = R.id.show_auto_clean_guide;
        public static final int show_card_wrapper = R.id.show_card_wrapper;
        public static final int show_details_arrow = R.id.show_details_arrow;
        public static final int show_image = R.id.show_image;
        public static final int size = R.id.size;
        public static final int smart_cool_button = R.id.smart_cool_button;
        public static final int star_1 = R.id.star_1;
        public static final int star_2 = R.id.star_2;
        public static final int star_3 = R.id.star_3;
        public static final int star_4 = R.id.star_4;
        public static final int star_5 = R.id.star_5;
        public static final int start_cool_cpu = R.id.start_cool_cpu;
        public static final int summary = R.id.summary;
        public static final int temperature_allview = R.id.temperature_allview;
        public static final int temperature_layout = R.id.temperature_layout;
        public static final int temperature_overheated_text = R.id.temperature_overheated_text;
        public static final int temperature_text = R.id.temperature_text;
        public static final int temperature_text_drop = R.id.temperature_text_drop;
        public static final int temperature_text_drop_degree = R.id.temperature_text_drop_degree;
        public static final int time = R.id.time;
        public static final int tip_icon = R.id.tip_icon;
        public static final int tip_tv = R.id.tip_tv;
        public static final int tips = R.id.tips;
        /**
         * This is also present as id.titlebar with the same value.
         */
        public static final int titlebar = R.id.titlebar;
        public static final int toggle = R.id.toggle;
        public static final int trash_clean_header_layout = R.id.trash_clean_header_layout;
        /**
         * This trash_clean_layout is an R.id. LayoutIds.trash_clean_layout is an R.layout with its
         * own, different value.
         */
        public static final int trash_clean_layout = R.id.trash_clean_layout;
        public static final int trash_clean_view = R.id.trash_clean_view;
        public static final int trash_result_view_gv = R.id.trash_result_view_gv;
        public static final int trash_result_view_lv = R.id.trash_result_view_lv;
        public static final int trash_scanning_content = R.id.trash_scanning_content;
        public static final int trash_scanning_head = R.id.trash_scanning_head;
        public static final int trash_size = R.id.trash_size;
        public static final int trash_size_tips_tv = R.id.trash_size_tips_tv;
        public static final int trash_size_unit = R.id.trash_size_unit;
        public static final int triangle_name = R.id.triangle_name;
        public static final int triangle_panel = R.id.triangle_panel;
        public static final int triangle_summary = R.id.triangle_summary;
        public static final int warn_desc = R.id.warn_desc;
        public static final int warn_title = R.id.warn_title;
        public static final int webview = R.id.webview;
        public static final int whole_layout = R.id.whole_layout;
    }

    /**
     * These are layout resource ids, to be inflated with LayoutInflater.inflate or setContentView.
     * They are not views.
     */
    public static final class LayoutIds {
        public static final int activity_cleaner = R.layout.activity_cleaner;
        public static final int activity_main = R.layout.activity_main;
        public static final int app_icon_grid_layout = R.layout.app_icon_grid_layout;
        public static final int base_fragment_activity = R.layout.base_fragment_activity;
        public static final int common_delete_dialog = R.layout.common_delete_dialog;
        public static final int common_dialog_message = R.layout.common_dialog_message;
        public static final int common_video_large_dialog = R.layout.common_video_large_dialog;
        public static final int cpu_cool_activity = R.layout.cpu_cool_activity;
        public static final int custom_dialog = R.layout.custom_dialog;
        public static final int empty_layout = R.layout.empty_layout;
        public static final int function_appicon_horizontal = R.layout.function_appicon_horizontal;
        public static final int function_apps_detail = R.layout.function_apps_detail;
        public static final int function_appsdetail_item = R.layout.function_appsdetail_item;
        public static final int function_appsicon_item = R.layout.function_appsicon_item;
        public static final int function_no_handle_layout = R.layout.function_no_handle_layout;
        public static final int function_page_guide_layout = R.layout.function_page_guide_layout;
        public static final int gp_guide_ratestar = R.layout.gp_guide_ratestar;
        public static final int help = R.layout.help;
        public static final int image_file = R.layout.image_file;
        public static final int image_show = R.layout.image_show;
        public static final int landing_page_app_run_back_one = R.layout.landing_page_app_run_back_one;
        public static final int landing_page_apps_run_back_view_layout = R.layout.landing_page_apps_run_back_view_layout;
        public static final int landing_page_guide_layout = R.layout.landing_page_guide_layout;
        public static final int main_page_tip_view = R.layout.main_page_tip_view;
        public static final int new_result_card_view = R.layout.new_result_card_view;
        public static final int preference = R.layout.preference;
        public static final int result_card_view = R.layout.result_card_view;
        public static final int result_display_layout = R.layout.result_display_layout;
        public static final int scan_memory_view = R.layout.scan_memory_view;
        public static final int scene_apps_close_layout = R.layout.scene_apps_close_layout;
        public static final int scene_battery_layout = R.layout.scene_battery_layout;
        public static final int scene_cpu_cool_layout = R.layout.scene_cpu_cool_layout;
        public static final int scene_listview = R.layout.scene_listview;
        public static final int scene_mem_clean_layout = R.layout.scene_mem_clean_layout;
        public static final int scene_problem_fixed_layout = R.layout.scene_problem_fixed_layout;
        public static final int trash_clean_layout = R.layout.trash_clean_layout;
        public static final int trash_image_show_layout = R.layout.trash_image_show_layout;
        public static final int video_large_main = R.layout.video_large_main;
    }

    /**
     * These are string resource ids, and Context.getString resolves one for the current locale.
     * The int itself is the same in every locale.
     */
    public static final class StringIds {
        public static final int app_clean_dialog_delete = R.string.app_clean_dialog_delete;
        public static final int app_clean_dialog_title_confirm = R.string.app_clean_dialog_title_confirm;
        public static final int app_name = R.string.app_name;
        public static final int application_not_available = R.string.application_not_available;
        public static final int backgroundtask_title = R.string.backgroundtask_title;
        public static final int battery_sharpdec_title_red = R.string.battery_sharpdec_title_red;
        public static final int cache_trash_item = R.string.cache_trash_item;
        public static final int cleanmaster_notification_button = R.string.cleanmaster_notification_button;
        public static final int click_exit_tip = R.string.click_exit_tip;
        public static final int common_cancel = R.string.common_cancel;
        public static final int common_details = R.string.common_details;
        public static final int common_ok = R.string.common_ok;
        public static final int cpu_cool_down_button_msg = R.string.cpu_cool_down_button_msg;
        public static final int cpu_cooling_result_card_msg = R.string.cpu_cooling_result_card_msg;
        public static final int cpu_temperature_state_normal_msg = R.string.cpu_temperature_state_normal_msg;
        public static final int cpu_temperature_state_overheated_msg = R.string.cpu_temperature_state_overheated_msg;
        public static final int feedback_cancel = R.string.feedback_cancel;
        public static final int feedback_message = R.string.feedback_message;
        public static final int feedback_ok = R.string.feedback_ok;
        public static final int function_battery_bottom_btn = R.string.function_battery_bottom_btn;
        public static final int function_battery_button = R.string.function_battery_button;
        public static final int function_battery_icon_text = R.string.function_battery_icon_text;
        public static final int function_battery_result_msg = R.string.function_battery_result_msg;
        public static final int function_battery_result_text = R.string.function_battery_result_text;
        public static final int function_booster_icon_text = R.string.function_booster_icon_text;
        public static final int function_booster_result_msg = R.string.function_booster_result_msg;
        public static final int function_booster_result_test = R.string.function_booster_result_test;
        public static final int function_checking_text = R.string.function_checking_text;
        public static final int function_cpucool_icon_text = R.string.function_cpucool_icon_text;
        public static final int function_cpucool_normal_msg = R.string.function_cpucool_normal_msg;
        public static final int function_cpucool_normal_text = R.string.function_cpucool_normal_text;
        public static final int function_cpucool_overtext = R.string.function_cpucool_overtext;
        public static final int function_resultpage_title = R.string.function_resultpage_title;
        public static final int header_title = R.string.header_title;
        public static final int killing_apps_cooldown_cpu = R.string.killing_apps_cooldown_cpu;
        public static final int landing_page_frequent_network_app_tip = R.string.landing_page_frequent_network_app_tip;
        public static final int landing_page_frequent_network_func_tip = R.string.landing_page_frequent_network_func_tip;
        public static final int landing_page_low_battery_func = R.string.landing_page_low_battery_func;
        public static final int landing_page_low_battery_func_tip = R.string.landing_page_low_battery_func_tip;
        public static final int landing_page_mem_high_func = R.string.landing_page_mem_high_func;
        public static final int landing_page_mem_high_func_tip = R.string.landing_page_mem_high_func_tip;
        public static final int landing_page_title_optimized = R.string.landing_page_title_optimized;
        public static final int landing_page_title_problem_found = R.string.landing_page_title_problem_found;
        public static final int landing_page_title_suggestion = R.string.landing_page_title_suggestion;
        public static final int landingpage_apps_des = R.string.landingpage_apps_des;
        public static final int landingpage_basharpdec_des = R.string.landingpage_basharpdec_des;
        public static final int landingpage_header_title = R.string.landingpage_header_title;
        public static final int main_page_tip_guide_auto_clean = R.string.main_page_tip_guide_auto_clean;
        public static final int netflow_screenoff_title = R.string.netflow_screenoff_title;
        public static final int no_process_optimized_result_msg = R.string.no_process_optimized_result_msg;
        public static final int opda_global_feed = R.string.opda_global_feed;
        public static final int permission_overlay_rationale = R.string.permission_overlay_rationale;
        public static final int permission_rationale = R.string.permission_rationale;
        public static final int recommend_card_booster_btn_text = R.string.recommend_card_booster_btn_text;
        public static final int residual_uninstall_trash_item = R.string.residual_uninstall_trash_item;
        public static final int running_apps_heatingup_cpu = R.string.running_apps_heatingup_cpu;
        public static final int scan_end_no_trash = R.string.scan_end_no_trash;
        public static final int smart_cool_open_success = R.string.smart_cool_open_success;
        public static final int smart_cool_warn_desc = R.string.smart_cool_warn_desc;
        public static final int smart_cool_warn_title = R.string.smart_cool_warn_title;
        public static final int trash_clean_apk_dialog_message = R.string.trash_clean_apk_dialog_message;
        public static final int trash_clean_app_cache_dialog_content = R.string.trash_clean_app_cache_dialog_content;
        public static final int trash_clean_app_residual_dialog_message = R.string.trash_clean_app_residual_dialog_message;
        public static final int trash_clean_date = R.string.trash_clean_date;
        public static final int trash_clean_duration = R.string.trash_clean_duration;
        public static final int trash_clean_empty_summary = R.string.trash_clean_empty_summary;
        public static final int trash_clean_image_files = R.string.trash_clean_image_files;
        public static final int trash_clean_large_file_title = R.string.trash_clean_large_file_title;
        public static final int trash_clean_oneshot = R.string.trash_clean_oneshot;
        public static final int trash_clean_path = R.string.trash_clean_path;
        public static final int trash_clean_size = R.string.trash_clean_size;
        public static final int trash_clean_size_tips = R.string.trash_clean_size_tips;
        public static final int trash_clean_stopped_dialog_content = R.string.trash_clean_stopped_dialog_content;
        public static final int trash_clean_stopped_dialog_title = R.string.trash_clean_stopped_dialog_title;
        public static final int trash_clean_video_file = R.string.trash_clean_video_file;
        public static final int trash_cleanning = R.string.trash_cleanning;
        public static final int trash_delete_success = R.string.trash_delete_success;
        public static final int trash_image_clean = R.string.trash_image_clean;
        public static final int trash_image_selete = R.string.trash_image_selete;
        public static final int trash_release_space = R.string.trash_release_space;
        public static final int trash_scan_finish = R.string.trash_scan_finish;
        public static final int trash_scan_stopped_dialog_content = R.string.trash_scan_stopped_dialog_content;
        public static final int trash_scan_stopped_dialog_title = R.string.trash_scan_stopped_dialog_title;
        public static final int trash_scanning = R.string.trash_scanning;
        public static final int trash_scanning_path = R.string.trash_scanning_path;
        public static final int trash_selected_file = R.string.trash_selected_file;
        public static final int trash_video_play = R.string.trash_video_play;
        public static final int useless_apk_trash_item = R.string.useless_apk_trash_item;
    }

    /**
     * This is a style resource id, for places that expect a theme id. The int holds no attributes
     * itself.
     */
    public static final class StyleIds {
        public static final int AlertDialogTheme = R.style.AlertDialogTheme;
    }

    /**
     * Each int[] is the attribute list of one declare-styleable, and the int fields named
     * Array_attr that follow it are indexes into that array. Indexes run from 0 to the array
     * length minus one. R fixes their order, not the order of the lines here.
     */
    public static final class StyleableIds {
        /**
         * This refers to the same array object as R.styleable.CheckBoxThreeStates, not a copy.
         */
        public static final int[] CheckBoxThreeStates = R.styleable.CheckBoxThreeStates;
        /**
         * This is an index into CheckBoxThreeStates only. After obtainStyledAttributes(attrs,
         * CheckBoxThreeStates), the value of halfCheckedDrawble sits at this index of the
         * TypedArray. With a TypedArray from any other array, the same index points at a different
         * attribute.
         */
        public static final int CheckBoxThreeStates_halfCheckedDrawble = R.styleable.CheckBoxThreeStates_halfCheckedDrawble;
        public static final int CheckBoxThreeStates_normalCheckedDrawble = R.styleable.CheckBoxThreeStates_normalCheckedDrawble;
        /**
         * The CommonWaveButton indexes below apply to this array only, and the same holds for
         * every array after it.
         */
        public static final int[] CommonWaveButton = R.styleable.CommonWaveButton;
        public static final int CommonWaveButton_initial_radius = R.styleable.CommonWaveButton_initial_radius;
        public static final int CommonWaveButton_max_radius = R.styleable.CommonWaveButton_max_radius;
        public static final int CommonWaveButton_wave_color = R.styleable.CommonWaveButton_wave_color;
        public static final int CommonWaveButton_wave_duration = R.styleable.CommonWaveButton_wave_duration;
        public static final int CommonWaveButton_wave_speed = R.styleable.CommonWaveButton_wave_speed;
        public static final int[] EmptyLayout = R.styleable.EmptyLayout;
        public static final int EmptyLayout_image = R.styleable.EmptyLayout_image;
        public static final int EmptyLayout_tips = R.styleable.EmptyLayout_tips;
        public static final int[] FontTextView = R.styleable.FontTextView;
        public static final int FontTextView_fontType = R.styleable.FontTextView_fontType;
        public static final int[] MemoryProgressCircle = R.styleable.MemoryProgressCircle;
        public static final int MemoryProgressCircle_inner_circle_color = R.styleable.MemoryProgressCircle_inner_circle_color;
        public static final int MemoryProgressCircle_inner_stroke_width = R.styleable.MemoryProgressCircle_inner_stroke_width;
        public static final int MemoryProgressCircle_max_circle_color = R.styleable.MemoryProgressCircle_max_circle_color;
        public static final int MemoryProgressCircle_max_stroke_width = R.styleable.MemoryProgressCircle_max_stroke_width;
        public static final int MemoryProgressCircle_mpc_end_color = R.styleable.MemoryProgressCircle_mpc_end_color;
        public static final int MemoryProgressCircle_mpc_middle_color = R.styleable.MemoryProgressCircle_mpc_middle_color;
        public static final int MemoryProgressCircle_mpc_percent = R.styleable.MemoryProgressCircle_mpc_percent;
        public static final int MemoryProgressCircle_mpc_start_color = R.styleable.MemoryProgressCircle_mpc_start_color;
        public static final int MemoryProgressCircle_mpc_stroke_width = R.styleable.MemoryProgressCircle_mpc_stroke_width;
        public static final int[] PreferenceLayout = R.styleable.PreferenceLayout;
        public static final int PreferenceLayout_enabled = R.styleable.PreferenceLayout_enabled;
        public static final int PreferenceLayout_layout = R.styleable.PreferenceLayout_layout;
        public static final int PreferenceLayout_name = R.styleable.PreferenceLayout_name;
        public static final int PreferenceLayout_newTipShow = R.styleable.PreferenceLayout_newTipShow;
        public static final int PreferenceLayout_summary = R.styleable.PreferenceLayout_summary;
        public static final int PreferenceLayout_title = R.styleable.PreferenceLayout_title;
        public static final int PreferenceLayout_uitype = R.styleable.PreferenceLayout_uitype;
        public static final int[] ProgressBarView = R.styleable.ProgressBarView;
        public static final int ProgressBarView_circleMode = R.styleable.ProgressBarView_circleMode;
        public static final int[] Ripple = R.styleable.Ripple;
        public static final int Ripple_rippleBackground = R.styleable.Ripple_rippleBackground;
        public static final int Ripple_rippleColor = R.styleable.Ripple_rippleColor;
        public static final int Ripple_rippleCornerRadius = R.styleable.Ripple_rippleCornerRadius;
        public static final int[] SpringRopeView = R.styleable.SpringRopeView;
        public static final int SpringRopeView_amplitude_count = R.styleable.SpringRopeView_amplitude_count;
        public static final int SpringRopeView_amplitude_time = R.styleable.SpringRopeView_amplitude_time;
        public static final int SpringRopeView_back_color = R.styleable.SpringRopeView_back_color;
        public static final int SpringRopeView_line_position = R.styleable.SpringRopeView_line_position;
        public static final int SpringRopeView_max_amplitude = R.styleable.SpringRopeView_max_amplitude;
    }

    /**
     * Both entries duplicate AnimResources and read the same R fields.
     */
    public static final class anim {
        public static final int fade_in = R.anim.fade_in;
        public static final int fade_out = R.anim.fade_out;
    }

    /**
     * These are drawable ids. cup_cool_icon, new_res_battery, new_res_ice and speed_icon repeat
     * entries in DrawableIds and DrawableResources with the same values.
     */
    public static final class drawable {
        public static final int bg_trigger_no_ad = R.drawable.bg_trigger_no_ad;
        public static final int cup_cool_icon = R.drawable.cup_cool_icon;
        public static final int item_switch_off = R.drawable.item_switch_off;
        public static final int item_switch_on = R.drawable.item_switch_on;
        public static final int new_res_battery = R.drawable.new_res_battery;
        public static final int new_res_ice = R.drawable.new_res_ice;
        public static final int new_res_mount = R.drawable.new_res_mount;
        public static final int rocket = R.drawable.rocket;
        public static final int speed_icon = R.drawable.speed_icon;
    }

    /**
     * These are more R.id values, unique in the same way as IdResources. titlebar and the three
     * msg_ names here equal their IdResources twins.
     */
    public static final class id {
        public static final int battery_layout = R.id.battery_layout;
        public static final int battery_view = R.id.battery_view;
        public static final int clause_container = R.id.clause_container;
        public static final int install_check = R.id.install_check;
        public static final int layout_install_check = R.id.layout_install_check;
        public static final int mAdAnimationImageView = R.id.mAdAnimationImageView;
        public static final int mCloseImageView = R.id.mCloseImageView;
        public static final int memory_layout = R.id.memory_layout;
        public static final int memory_title = R.id.memory_title;
        public static final int memory_value = R.id.memory_value;
        public static final int menu_setting = R.id.menu_setting;
        public static final int msg_ad_interstitial_closed = R.id.msg_ad_interstitial_closed;
        public static final int msg_ad_interstitial_loaded = R.id.msg_ad_interstitial_loaded;
        public static final int msg_ad_sdk_init_finish = R.id.msg_ad_sdk_init_finish;
        public static final int msg_ad_trigger_fail = R.id.msg_ad_trigger_fail;
        public static final int msg_ad_trigger_loaded = R.id.msg_ad_trigger_loaded;
        public static final int msg_ad_trigger_time_out = R.id.msg_ad_trigger_time_out;
        public static final int msg_cleaner_go_next_step_finally = R.id.msg_cleaner_go_next_step_finally;
        public static final int msg_cleaner_hide_smart_charging_view = R.id.msg_cleaner_hide_smart_charging_view;
        public static final int msg_cleaner_smart_charging_update_info = R.id.msg_cleaner_smart_charging_update_info;
        public static final int msg_mob_message_end = R.id.msg_mob_message_end;
        public static final int root = R.id.root;
        public static final int setting_switch = R.id.setting_switch;
        public static final int slide_unlock_view = R.id.slide_unlock_view;
        public static final int smart_charging_container = R.id.smart_charging_container;
        public static final int smart_charging_date = R.id.smart_charging_date;
        public static final int smart_charging_time = R.id.smart_charging_time;
        public static final int start = R.id.start;
        public static final int storage_layout = R.id.storage_layout;
        public static final int storage_title = R.id.storage_title;
        public static final int storage_value = R.id.storage_value;
        public static final int titlebar = R.id.titlebar;
        public static final int tool_menu = R.id.tool_menu;
        public static final int tv_licence_agreement = R.id.tv_licence_agreement;
        public static final int tv_privacy_policy = R.id.tv_privacy_policy;
        public static final int weather_container = R.id.weather_container;
    }

    /**
     * These are layout resource ids, following the same rules as LayoutIds.
     */
    public static final class layout {
        public static final int activity_smart_charging = R.layout.activity_smart_charging;
        public static final int activity_splash = R.layout.activity_splash;
        public static final int activity_swipe_setting = R.layout.activity_swipe_setting;
        public static final int activity_trigger = R.layout.activity_trigger;
        public static final int smart_charging_menu = R.layout.smart_charging_menu;
    }

    /**
     * These are string resource ids, following the same rules as StringIds.
     */
    public static final class string {
        public static final int du_swipe_settting_title = R.string.du_swipe_settting_title;
        public static final int privacy_policy_html = R.string.privacy_policy_html;
        public static final int splash_installation_licence_agreement = R.string.splash_installation_licence_agreement;
        public static final int splash_privacy_check_tip = R.string.splash_privacy_check_tip;
        public static final int splash_privacy_policy = R.string.splash_privacy_policy;
        public static final int splash_start = R.string.splash_start;
        public static final int term_of_use_html = R.string.term_of_use_html;
    }
}
