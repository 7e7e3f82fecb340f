package com.belrorix.adkit.distribution;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int layout_constraintBottom_toBottomOf = 2130969219;
        public static int layout_constraintBottom_toTopOf = 2130969220;
        public static int layout_constraintEnd_toEndOf = 2130969225;
        public static int layout_constraintEnd_toStartOf = 2130969226;
        public static int layout_constraintStart_toEndOf = 2130969244;
        public static int layout_constraintStart_toStartOf = 2130969245;
        public static int layout_constraintTop_toBottomOf = 2130969248;
        public static int layout_constraintTop_toTopOf = 2130969249;
        public static int layout_constraintVertical_chainStyle = 2130969251;
    }

    public static final class color {
        public static int adkit_color_black = 2131099675;
        public static int adkit_color_blue = 2131099676;
        public static int adkit_color_green = 2131099677;
        public static int adkit_color_white = 2131099678;
        public static int black = 2131099717;
        public static int black_fifty_opacity = 2131099722;
        public static int black_seventy_five_opacity = 2131099723;
        public static int chrome_view_icon_circle_border_color = 2131099743;
        public static int chrome_view_subtitle_text_color = 2131099744;
        public static int chrome_view_title_text_color = 2131099745;
        public static int grey = 2131099828;
        public static int light_charcoal = 2131099857;
        public static int light_grey = 2131099858;
        public static int page_address_text_color = 2131100393;
        public static int page_title_text_color = 2131100394;
        public static int progress_bar_color = 2131100403;
        public static int progress_bar_treatment2_color = 2131100404;
        public static int white = 2131100500;
        public static int white_seventy_opacity = 2131100503;

        private color() {
        }
    }

    public static final class dimen {
        public static int action_button_margin_right = 2131165266;
        public static int action_button_padding_left = 2131165267;
        public static int adkit_ad_icon_end_margin = 2131165269;
        public static int adkit_ad_info_gap_start_end = 2131165270;
        public static int adkit_ad_text_icon_size = 2131165271;
        public static int adkit_ad_text_size = 2131165272;
        public static int adkit_ad_text_size_small = 2131165273;
        public static int adkit_app_install_end_card_icon_size = 2131165274;
        public static int adkit_app_install_end_card_install_button_padding = 2131165275;
        public static int adkit_app_install_end_card_install_button_top_margin = 2131165276;
        public static int adkit_app_install_end_card_install_icon_bottom_margin = 2131165277;
        public static int adkit_bottom_card_button_height = 2131165278;
        public static int adkit_bottom_card_button_width = 2131165279;
        public static int adkit_bottom_card_height = 2131165280;
        public static int adkit_bottom_card_icon_size = 2131165281;
        public static int adkit_bottom_card_name_top_margin = 2131165282;
        public static int adkit_close_icon_padding_start = 2131165283;
        public static int adkit_close_icon_size = 2131165284;
        public static int adkit_close_icon_top_margin = 2131165285;
        public static int adkit_default_gap = 2131165286;
        public static int adkit_default_gap_2x = 2131165287;
        public static int adkit_empty_gap = 2131165288;
        public static int adkit_end_card_gap = 2131165289;
        public static int adkit_end_card_install_button_end_margin = 2131165290;
        public static int adkit_end_card_vertical_margin = 2131165291;
        public static int adkit_grey_ad_text_icon_bottom_margin = 2131165292;
        public static int adkit_grey_ad_text_icon_end_margin = 2131165293;
        public static int adkit_grey_ad_text_icon_size = 2131165294;
        public static int adkit_grey_close_icon_end_margin = 2131165295;
        public static int adkit_grey_close_icon_padding = 2131165296;
        public static int adkit_grey_close_icon_padding_start = 2131165297;
        public static int adkit_grey_close_icon_size = 2131165298;
        public static int adkit_grey_close_icon_top_margin = 2131165299;
        public static int adkit_grey_info_icon_bottom_margin = 2131165300;
        public static int adkit_grey_info_icon_size = 2131165301;
        public static int adkit_grey_info_icon_start_margin = 2131165302;
        public static int adkit_info_button_bottom_margin = 2131165303;
        public static int adkit_info_icon_size = 2131165304;
        public static int adkit_url_bar_title_padding_end = 2131165305;
        public static int adkit_web_url_text_max_width = 2131165306;
        public static int adkit_webview_title_text_max_width_without_action_button = 2131165307;
        public static int alert_dialog_button_height = 2131165343;
        public static int alert_dialog_button_min_width = 2131165344;
        public static int arrow_margin_top = 2131165366;
        public static int banner_ad_info_clickable_area_height = 2131165387;
        public static int banner_ad_info_clickable_area_height_medium_rectangle = 2131165388;
        public static int banner_ad_info_clickable_area_width = 2131165389;
        public static int banner_ad_info_margin_bottom = 2131165390;
        public static int banner_ad_info_margin_bottom_medium_rectangle = 2131165391;
        public static int banner_ad_info_margin_end = 2131165392;
        public static int banner_ad_info_padding = 2131165393;
        public static int banner_ad_info_size = 2131165394;
        public static int banner_ad_info_size_medium_rectangle = 2131165395;
        public static int banner_ad_slug_margin_bottom = 2131165396;
        public static int banner_ad_slug_margin_bottom_medium_rectangle = 2131165397;
        public static int banner_ad_slug_margin_end = 2131165398;
        public static int banner_ad_slug_size = 2131165399;
        public static int banner_ad_slug_size_medium_rectangle = 2131165400;
        public static int bottom_navigation_control_bottom_margin = 2131165440;
        public static int bottom_navigation_control_height = 2131165441;
        public static int button_margin_top = 2131165447;
        public static int chrome_gap_between_icon_and_title = 2131165464;
        public static int chrome_gap_between_title_and_subtitle = 2131165465;
        public static int chrome_icon_circle_border_width = 2131165466;
        public static int chrome_icon_size = 2131165467;
        public static int chrome_left_margin = 2131165468;
        public static int chrome_subtitle_text_size = 2131165469;
        public static int chrome_title_text_size = 2131165470;
        public static int chrome_top_margin = 2131165471;
        public static int circular_progress_bar_text_view_size = 2131165472;
        public static int default_gap = 2131165531;
        public static int default_gap_2x = 2131165532;
        public static int default_gap_3x = 2131165533;
        public static int exit_arrow_width = 2131165657;
        public static int exit_button_width = 2131165658;
        public static int favicon_size = 2131165662;
        public static int https_icon_divider_height = 2131165708;
        public static int https_icon_divider_width = 2131165709;
        public static int https_icon_size = 2131165710;
        public static int loading_screen_error_button_text_size = 2131165779;
        public static int loading_screen_error_header_text_size = 2131165780;
        public static int loading_screen_error_sub_text_size = 2131165781;
        public static int loading_screen_horizontal_padding = 2131165782;
        public static int loading_spinner_size = 2131165783;
        public static int navigation_back_button_margin_left = 2131166205;
        public static int navigation_button_size = 2131166206;
        public static int navigation_forward_button_margin_left = 2131166207;
        public static int progress_bar_height = 2131166231;
        public static int progress_bar_treatment1_height = 2131166232;
        public static int text_size_default = 2131166350;
        public static int text_size_small = 2131166351;
        public static int title_text_max_width = 2131166354;
        public static int url_bar_title_height = 2131166401;
        public static int url_bar_title_y = 2131166402;
        public static int url_bar_url_height = 2131166403;
        public static int url_text_left_margin = 2131166404;
        public static int url_title = 2131166405;
        public static int url_title_top_margin = 2131166406;
        public static int url_title_top_new_margin = 2131166407;
        public static int v11_caption_text_size = 2131166417;
        public static int web_action_button_size = 2131166428;
        public static int web_page_url_bar_height = 2131166429;
        public static int web_page_url_bar_new_height = 2131166430;
        public static int web_page_url_bar_v2_height = 2131166431;
        public static int web_url_text_max_width = 2131166432;
        public static int web_view_container_rounded_corner_radius = 2131166433;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int adkit_blue_button = 2131230816;
        public static int adkit_green_button = 2131230817;
        public static int adkit_round_shape = 2131230818;
        public static int adkit_screen_dim_black_rectangle = 2131230819;
        public static int adkit_white_card = 2131230820;
        public static int circle_ring_with_grey_background = 2131230971;
        public static int loading_screen_button_background_selected = 2131231072;
        public static int loading_screen_button_background_selector = 2131231073;
        public static int loading_screen_button_background_unselected = 2131231074;
        public static int loading_screen_button_text_color_selector = 2131231075;
        public static int svg_ad_text_icon = 2131231291;
        public static int svg_ad_text_icon_grey = 2131231292;
        public static int svg_close_icon = 2131231293;
        public static int svg_close_icon_grey = 2131231294;
        public static int svg_down_arrow_32x32 = 2131231295;
        public static int svg_info_icon = 2131231296;
        public static int svg_info_icon_grey = 2131231297;
        public static int svg_more_32x32 = 2131231298;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_button = 2131361855;
        public static int ad_image = 2131361873;
        public static int ad_info_clickable_area = 2131361874;
        public static int adinfo_learn_more_button = 2131361881;
        public static int adinfo_main_text = 2131361882;
        public static int adinfo_okay_button = 2131361883;
        public static int adinfo_title = 2131361884;
        public static int adkit_ad_text_bottom_right = 2131361887;
        public static int adkit_ad_text_bottom_right_grey = 2131361888;
        public static int adkit_ads_container = 2131361889;
        public static int adkit_ads_layout = 2131361890;
        public static int adkit_app_install_end_card = 2131361891;
        public static int adkit_app_install_end_card_button = 2131361892;
        public static int adkit_app_install_end_card_description = 2131361893;
        public static int adkit_app_install_end_card_icon = 2131361894;
        public static int adkit_app_install_end_card_name = 2131361895;
        public static int adkit_bottom_card = 2131361896;
        public static int adkit_close_button = 2131361897;
        public static int adkit_close_button_grey = 2131361898;
        public static int adkit_info_button = 2131361899;
        public static int adkit_info_button_grey = 2131361900;
        public static int banner_ad_slug = 2131361989;
        public static int banner_info_button = 2131361993;
        public static int chrome_icon = 2131362089;
        public static int chrome_subtitle = 2131362090;
        public static int chrome_title = 2131362091;
        public static int chrome_title_container = 2131362092;
        public static int close_arrow_button = 2131362103;
        public static int countdown_bar = 2131362140;
        public static int description = 2131362176;
        public static int error_layout = 2131362222;
        public static int first_frame_view = 2131362253;
        public static int icon = 2131362340;
        public static int interstitial_container = 2131362366;
        public static int loading_error_button = 2131362404;
        public static int loading_error_subtext = 2131362405;
        public static int loading_error_text = 2131362406;
        public static int name = 2131362673;
        public static int packed = 2131362719;
        public static int parent = 2131362722;
        public static int progress_bar = 2131362747;
        public static int progress_text = 2131362751;
        public static int spread = 2131362893;
        public static int spread_inside = 2131362894;
        public static int title_text = 2131362986;
        public static int url_text = 2131363056;
        public static int video_container = 2131363075;
        public static int webpage_frame_layout = 2131363090;
        public static int webpage_url_bar = 2131363091;
        public static int webview_container_layout = 2131363092;

        private id() {
        }
    }

    public static final class layout {
        public static int adkit_ads_container = 2131558440;
        public static int adkit_ads_info = 2131558441;
        public static int adkit_app_install_end_card_view = 2131558442;
        public static int adkit_bottom_card_view = 2131558443;
        public static int chrome_view_layout = 2131558460;
        public static int circular_determinate_progress_bar = 2131558461;
        public static int interstitial_ads = 2131558505;
        public static int retry_error = 2131558640;
        public static int url_bar = 2131558670;
        public static int video_view_layout = 2131558673;
        public static int view_banner = 2131558674;
        public static int webpage = 2131558682;

        private layout() {
        }
    }

    public static final class string {
        public static int adkit_ad_info = 2131886110;
        public static int adkit_ad_info_learn_more = 2131886111;
        public static int adkit_ad_info_okay = 2131886112;
        public static int adkit_ad_info_title = 2131886113;
        public static int adkit_ad_text = 2131886114;
        public static int adkit_app_install = 2131886115;
        public static int adkit_disable_ads = 2131886116;
        public static int adkit_more = 2131886117;
        public static int default_loading_text = 2131886266;
        public static int viewer_error_header_default = 2131886695;
        public static int viewer_error_header_network = 2131886696;
        public static int viewer_error_retry = 2131886697;
        public static int viewer_error_subtext_default = 2131886698;
        public static int viewer_error_subtext_network = 2131886699;

        private string() {
        }
    }

    public static final class style {
        public static int chrome_subtext = 2131952735;
        public static int chrome_text = 2131952736;
        public static int loading_screen_button = 2131952788;
        public static int sc_alert_dialog_button = 2131952795;

        private style() {
        }
    }
}
