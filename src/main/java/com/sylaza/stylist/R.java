package com.sylaza.stylist;

public final class R {

    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int contiguous = 0x7f04014f;

        public static int initialState = 0x7f040232;

        public static int randomness = 0x7f04038c;

        public static int sceneLength = 0x7f0403a1;

        public static int source = 0x7f0403ce;

        public static int speed = 0x7f0403d0;
    }

    public static final class color {
        private color() {
        }

        public static int battle_material_layout_background = 0x7f060043;

        public static int bg_game = 0x7f060044;

        public static int black = 0x7f060045;

        public static int black20 = 0x7f060046;

        public static int black30 = 0x7f060047;

        public static int black40 = 0x7f060048;

        public static int black45 = 0x7f060049;

        public static int cash_txt = 0x7f06005d;

        public static int ic_launcher_background = 0x7f0600c7;

        public static int item_list_txt = 0x7f0600c8;

        public static int purple_200 = 0x7f0602f5;

        public static int purple_500 = 0x7f0602f6;

        public static int purple_700 = 0x7f0602f7;

        public static int rate_title = 0x7f0602f9;

        public static int room_heard_shadow = 0x7f0602fc;

        public static int room_lv = 0x7f0602fd;

        public static int setting_txt = 0x7f060302;

        public static int start_rival_name_txtColor = 0x7f06030b;

        public static int start_user_name_txtColor = 0x7f06030c;

        public static int teal_200 = 0x7f060313;

        public static int teal_700 = 0x7f060314;

        public static int tip_txt = 0x7f060318;

        public static int tool_header_shadow = 0x7f060319;

        public static int txt_color = 0x7f060353;

        public static int white = 0x7f060354;

        public static int white50 = 0x7f060355;

        public static int white70 = 0x7f060356;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int ad_padding = 0x7f070054;

        public static int all_list_CornerRadius = 0x7f0700a1;

        public static int all_list_back_marginStart = 0x7f0700a2;

        public static int all_list_back_marginTop = 0x7f0700a3;

        public static int all_list_back_padding = 0x7f0700a4;

        public static int all_list_height = 0x7f0700a5;

        public static int all_list_marginBottom = 0x7f0700a6;

        public static int all_list_size = 0x7f0700a7;

        public static int all_list_width = 0x7f0700a8;

        public static int art_work_appbar_height = 0x7f0700b7;

        public static int art_work_back_marginStart = 0x7f0700b8;

        public static int art_work_back_marginTop = 0x7f0700b9;

        public static int art_work_back_padding = 0x7f0700ba;

        public static int art_work_header_data_layout_marginBottom = 0x7f0700bb;

        public static int art_work_header_iv_marginTop = 0x7f0700bc;

        public static int art_work_header_minHeight = 0x7f0700bd;

        public static int art_work_header_paddingBottom = 0x7f0700be;

        public static int art_work_header_paddingTop = 0x7f0700bf;

        public static int art_work_item_paddingTop = 0x7f0700c0;

        public static int art_work_post_num_des_textSize = 0x7f0700c1;

        public static int art_work_post_num_textSize = 0x7f0700c2;

        public static int art_work_share_marginEnd = 0x7f0700c3;

        public static int art_work_share_marginTop = 0x7f0700c4;

        public static int art_work_share_padding = 0x7f0700c5;

        public static int art_work_space_width = 0x7f0700c6;

        public static int art_work_username_des_marginTop = 0x7f0700c7;

        public static int art_work_username_des_textSize = 0x7f0700c8;

        public static int art_work_username_textSize = 0x7f0700c9;

        public static int artwork_iv_marginTop = 0x7f0700ca;

        public static int banner_height = 0x7f0700d9;

        public static int battle_ad_margin = 0x7f0700da;

        public static int battle_bottom_height = 0x7f0700db;

        public static int battle_bottom_width = 0x7f0700dc;

        public static int battle_bottom_width1 = 0x7f0700dd;

        public static int battle_emoji_size = 0x7f0700de;

        public static int battle_finish_height = 0x7f0700df;

        public static int battle_finish_marginStart = 0x7f0700e0;

        public static int battle_finish_width = 0x7f0700e1;

        public static int battle_head_CornerRadius = 0x7f0700e2;

        public static int battle_head_marginBottom = 0x7f0700e3;

        public static int battle_head_size = 0x7f0700e4;

        public static int battle_material_cornerRadius = 0x7f0700e5;

        public static int battle_material_layout_paddingBottom = 0x7f0700e6;

        public static int battle_material_size = 0x7f0700e7;

        public static int battle_progress1_height = 0x7f0700e8;

        public static int battle_progress1_width = 0x7f0700e9;

        public static int battle_progress_height = 0x7f0700ea;

        public static int battle_progress_padding = 0x7f0700eb;

        public static int battle_progress_stroke_line = 0x7f0700ec;

        public static int battle_progress_width = 0x7f0700ed;

        public static int battle_start_height = 0x7f0700ee;

        public static int battle_start_line_height = 0x7f0700ef;

        public static int battle_start_segment_height = 0x7f0700f0;

        public static int battle_start_width = 0x7f0700f1;

        public static int bonus_1_margin_top = 0x7f0700f2;

        public static int bonus_header_textSize = 0x7f0700f3;

        public static int bonus_lets_go_marginBottom = 0x7f0700f4;

        public static int bonus_margin_top = 0x7f0700f5;

        public static int bonus_new_mode_LetsGoView_marginBottom = 0x7f0700f6;

        public static int bonus_new_mode_avatar_CornerRadius = 0x7f0700f7;

        public static int bonus_new_mode_avatar_marginStart = 0x7f0700f8;

        public static int bonus_new_mode_avatar_marginTop = 0x7f0700f9;

        public static int bonus_new_mode_avatar_size = 0x7f0700fa;

        public static int bonus_new_mode_height = 0x7f0700fb;

        public static int bonus_new_mode_marginBottom = 0x7f0700fc;

        public static int bonus_new_mode_txt_marginTop = 0x7f0700fd;

        public static int bonus_new_mode_width = 0x7f0700fe;

        public static int bonus_no_thanks_marginBottom = 0x7f0700ff;

        public static int btn_marginStart = 0x7f070104;

        public static int btn_marginTop = 0x7f070105;

        public static int btn_padding = 0x7f070106;

        public static int cash_bg_radius = 0x7f07010b;

        public static int cash_height = 0x7f07010c;

        public static int cash_marginEnd = 0x7f07010d;

        public static int cash_marginTop = 0x7f07010e;

        public static int cash_paddingEnd = 0x7f07010f;

        public static int cash_paddingStart = 0x7f070110;

        public static int cash_textSize = 0x7f070111;

        public static int cash_width = 0x7f070112;

        public static int choose_model_next_marginBottom = 0x7f070113;

        public static int choose_model_padding = 0x7f070114;

        public static int choose_model_space = 0x7f070115;

        public static int choose_model_title_marginBottom = 0x7f070116;

        public static int choose_model_title_marginTop = 0x7f070117;

        public static int daily_bonus_claim_bonus_claim_marginTop = 0x7f070139;

        public static int daily_bonus_claim_bonus_claim_textSize = 0x7f07013a;

        public static int daily_bonus_claim_bonus_layout_marginTop = 0x7f07013b;

        public static int daily_bonus_claim_bonus_marginTop = 0x7f07013c;

        public static int daily_bonus_claim_bonus_textSize = 0x7f07013d;

        public static int daily_bonus_free_bonus_claim_marginTop = 0x7f07013e;

        public static int daily_bonus_free_bonus_layout_marginStart = 0x7f07013f;

        public static int daily_bonus_free_bonus_layout_marginTop = 0x7f070140;

        public static int daily_bonus_free_bonus_left_paddingEnd = 0x7f070141;

        public static int daily_bonus_free_bonus_marginTop = 0x7f070142;

        public static int daily_bonus_free_bonus_padding = 0x7f070143;

        public static int daily_bonus_free_bonus_paddingTop = 0x7f070144;

        public static int daily_bonus_gift_claim_marginTop = 0x7f070145;

        public static int daily_bonus_gift_title_marginBottom = 0x7f070146;

        public static int daily_bonus_gift_title_textSize = 0x7f070147;

        public static int daily_bonus_gift_width = 0x7f070148;

        public static int daily_bonus_gift_yellow_width = 0x7f070149;

        public static int daily_bonus_layout_marginBottom = 0x7f07014a;

        public static int daily_bonus_layout_marginTop = 0x7f07014b;

        public static int daily_bonus_loading_width = 0x7f07014c;

        public static int day_tv_marginBottom = 0x7f07014d;

        public static int day_tv_marginEnd = 0x7f07014e;

        public static int day_tv_textSize = 0x7f07014f;

        public static int decorate_cash_height = 0x7f070150;

        public static int decorate_cash_marginTop = 0x7f070151;

        public static int decorate_cash_paddingStart = 0x7f070152;

        public static int decorate_cash_textSize = 0x7f070153;

        public static int decorate_cash_width = 0x7f070154;

        public static int decorate_height = 0x7f070155;

        public static int decorate_layout_marginBottom = 0x7f070156;

        public static int decorate_level_textSize = 0x7f070157;

        public static int decorate_level_top = 0x7f070158;

        public static int dialog_coming_soon_artwork_marginTop = 0x7f07018f;

        public static int dialog_coming_soon_textSize = 0x7f070190;

        public static int dialog_coming_soon_title_marginTop = 0x7f070191;

        public static int dialog_downloading_height = 0x7f070192;

        public static int dialog_downloading_lipstick_marginBottom = 0x7f070193;

        public static int dialog_downloading_loading_marginTop = 0x7f070194;

        public static int dialog_downloading_progress_height = 0x7f070195;

        public static int dialog_downloading_progress_marginBottom = 0x7f070196;

        public static int dialog_downloading_progress_width = 0x7f070197;

        public static int dialog_downloading_width = 0x7f070198;

        public static int dialog_follow_us_marginBottom = 0x7f070199;

        public static int dialog_instagram_height = 0x7f07019a;

        public static int dialog_instagram_width = 0x7f07019b;

        public static int dialog_network_error_height = 0x7f07019c;

        public static int dialog_network_error_marginTop = 0x7f07019d;

        public static int dialog_network_error_reload_marginBottom = 0x7f07019e;

        public static int dialog_network_error_reload_textSize = 0x7f07019f;

        public static int dialog_network_error_txt_marginTop = 0x7f0701a0;

        public static int dialog_network_error_width = 0x7f0701a1;

        public static int dialog_rate_us_ad_close_padding = 0x7f0701a2;

        public static int dialog_rate_us_ad_des_marginTop = 0x7f0701a3;

        public static int dialog_rate_us_ad_des_textSize = 0x7f0701a4;

        public static int dialog_rate_us_ad_height = 0x7f0701a5;

        public static int dialog_rate_us_ad_marginTop = 0x7f0701a6;

        public static int dialog_rate_us_ad_star_marginTop = 0x7f0701a7;

        public static int dialog_rate_us_ad_star_padding = 0x7f0701a8;

        public static int dialog_rate_us_ad_submit_marginBottom = 0x7f0701a9;

        public static int dialog_rate_us_ad_title_marginTop = 0x7f0701aa;

        public static int dialog_rate_us_ad_title_textSize = 0x7f0701ab;

        public static int dialog_rate_us_ad_width = 0x7f0701ac;

        public static int dialog_rate_us_marginTop = 0x7f0701ad;

        public static int dialog_rate_us_rate_it_now_marginStart = 0x7f0701ae;

        public static int dialog_rate_us_rate_it_now_marginTop = 0x7f0701af;

        public static int dialog_rate_us_width = 0x7f0701b0;

        public static int dialog_register_account_height = 0x7f0701b1;

        public static int dialog_register_account_register_height = 0x7f0701b2;

        public static int dialog_register_account_register_marginTop = 0x7f0701b3;

        public static int dialog_register_account_register_padding = 0x7f0701b4;

        public static int dialog_register_account_register_textSize = 0x7f0701b5;

        public static int dialog_register_account_register_width = 0x7f0701b6;

        public static int dialog_register_account_start_marginBottom = 0x7f0701b7;

        public static int dialog_register_account_title_marginTop = 0x7f0701b8;

        public static int dialog_register_account_title_textSize = 0x7f0701b9;

        public static int dialog_register_account_username_marginTop = 0x7f0701ba;

        public static int dialog_register_account_username_textSize = 0x7f0701bb;

        public static int dialog_register_account_width = 0x7f0701bc;

        public static int dialog_setting_cancel_padding = 0x7f0701bd;

        public static int dialog_setting_height = 0x7f0701be;

        public static int dialog_setting_item_marginStart = 0x7f0701bf;

        public static int dialog_setting_item_marginTop = 0x7f0701c0;

        public static int dialog_setting_kswThumbWidth = 0x7f0701c1;

        public static int dialog_setting_switch_height = 0x7f0701c2;

        public static int dialog_setting_switch_marginEnd = 0x7f0701c3;

        public static int dialog_setting_switch_width = 0x7f0701c4;

        public static int dialog_setting_textSize = 0x7f0701c5;

        public static int dialog_setting_title_marginTop = 0x7f0701c6;

        public static int dialog_setting_vibration_marginTop = 0x7f0701c7;

        public static int dialog_setting_width = 0x7f0701c8;

        public static int dialog_share_cardview_height = 0x7f0701c9;

        public static int dialog_share_cardview_marginTop = 0x7f0701ca;

        public static int dialog_share_cardview_radius = 0x7f0701cb;

        public static int dialog_share_cardview_width = 0x7f0701cc;

        public static int dialog_share_iv_marginBottom = 0x7f0701cd;

        public static int dialog_share_iv_marginStart = 0x7f0701ce;

        public static int dialog_share_width = 0x7f0701cf;

        public static int dialog_unlock_margin = 0x7f0701d0;

        public static int dialog_unlock_ok_marginTop = 0x7f0701d1;

        public static int dialog_unlock_tv_marginTop = 0x7f0701d2;

        public static int dialog_unlock_tv_textSize = 0x7f0701d3;

        public static int downloading_progress_offsetX = 0x7f0701d6;

        public static int downloading_progress_right = 0x7f0701d7;

        public static int downloading_progress_width = 0x7f0701d8;

        public static int fdy_height = 0x7f0701df;

        public static int fdy_width = 0x7f0701e0;

        public static int finish_animation_view_height = 0x7f0701e1;

        public static int finish_animation_view_width = 0x7f0701e2;

        public static int finish_bottom_margin = 0x7f0701e3;

        public static int finish_like_width = 0x7f0701e4;

        public static int finish_rival_avatar_layout_marginBottom = 0x7f0701e5;

        public static int finish_user_avatar_CornerRadius = 0x7f0701e6;

        public static int finish_user_avatar_layout_marginEnd = 0x7f0701e7;

        public static int finish_user_avatar_layout_marginTop = 0x7f0701e8;

        public static int finish_user_avatar_marginTop = 0x7f0701e9;

        public static int finish_user_avatar_size = 0x7f0701ea;

        public static int finish_user_like_marginTop = 0x7f0701eb;

        public static int finish_user_like_tag_textSize = 0x7f0701ec;

        public static int finish_user_like_textSize = 0x7f0701ed;

        public static int follow_up_marginBottom = 0x7f0701ee;

        public static int follow_us_marginBottom = 0x7f0701ef;

        public static int free_trial_padding = 0x7f0701f0;

        public static int game_back_marginTop = 0x7f0701f1;

        public static int game_bottom_height = 0x7f0701f2;

        public static int game_bottom_margin = 0x7f0701f3;

        public static int game_choose_title = 0x7f0701f4;

        public static int game_day_st_marginTop = 0x7f0701f5;

        public static int game_day_st_padding = 0x7f0701f6;

        public static int game_day_st_textSize = 0x7f0701f7;

        public static int game_diy_toolRecyclerView_height = 0x7f0701f8;

        public static int game_makeupProgressView_marginTop = 0x7f0701f9;

        public static int game_skip_layout_height = 0x7f0701fa;

        public static int game_skip_layout_marginBottom = 0x7f0701fb;

        public static int game_skip_space_width = 0x7f0701fc;

        public static int game_skip_textSize = 0x7f0701fd;

        public static int game_toolRecyclerView_height = 0x7f0701fe;

        public static int game_toolRecyclerView_height_small = 0x7f0701ff;

        public static int header_layout_height = 0x7f070200;

        public static int header_marginTop = 0x7f070201;

        public static int header_name_marginTop = 0x7f070202;

        public static int header_name_textSize = 0x7f070203;

        public static int highLight_dashWidth = 0x7f070204;

        public static int item_artwork_height = 0x7f070239;

        public static int item_artwork_likes_marginStart = 0x7f07023a;

        public static int item_artwork_likes_textSize = 0x7f07023b;

        public static int item_artwork_width = 0x7f07023c;

        public static int item_model_radius = 0x7f07023d;

        public static int launch_progress_bar_height = 0x7f070249;

        public static int launch_progress_bar_loading_marginBottom = 0x7f07024a;

        public static int launch_progress_bar_loading_textSize = 0x7f07024b;

        public static int launch_progress_bar_marginBottom = 0x7f07024c;

        public static int launch_progress_bar_stroke_line = 0x7f07024d;

        public static int launch_progress_bar_width = 0x7f07024e;

        public static int launch_progress_bg_radius = 0x7f07024f;

        public static int launch_progress_bg_stroke_width = 0x7f070250;

        public static int launch_title_marginTop = 0x7f070251;

        public static int loading_radius = 0x7f070252;

        public static int makeup_progress_arrowHeight = 0x7f0702f7;

        public static int makeup_progress_arrowTopMargin = 0x7f0702f8;

        public static int makeup_progress_arrowWidth = 0x7f0702f9;

        public static int makeup_progress_itemHeight = 0x7f0702fa;

        public static int makeup_progress_itemWidth = 0x7f0702fb;

        public static int makeup_progress_space = 0x7f0702fc;

        public static int makeup_tag_marginTop = 0x7f0702fd;

        public static int material_apply_marginBottom = 0x7f0702fe;

        public static int material_bg_view_paddingBottom = 0x7f0702ff;

        public static int material_itemH = 0x7f07031e;

        public static int material_itemW = 0x7f07031f;

        public static int material_item_padding = 0x7f070320;

        public static int material_spaceH = 0x7f070321;

        public static int material_spaceW = 0x7f070322;

        public static int material_unlock_lose_it_marginBottom = 0x7f07032d;

        public static int material_unlock_lose_it_marginTop = 0x7f07032e;

        public static int material_unlock_lose_it_textSize = 0x7f07032f;

        public static int new_fdy_height = 0x7f070400;

        public static int new_fdy_width = 0x7f070401;

        public static int next_bottom_margin = 0x7f070402;

        public static int preview_bottom_margin = 0x7f070412;

        public static int preview_close_marginTop = 0x7f070413;

        public static int preview_content_size = 0x7f070414;

        public static int preview_cornerRadius = 0x7f070415;

        public static int preview_marginTop = 0x7f070416;

        public static int result_continue_marginTop = 0x7f070419;

        public static int result_fail_marginTop = 0x7f07041a;

        public static int result_lose_marginEnd = 0x7f07041b;

        public static int result_lose_marginTop = 0x7f07041c;

        public static int result_lose_padding = 0x7f07041d;

        public static int result_lose_width = 0x7f07041e;

        public static int result_score_height = 0x7f07041f;

        public static int result_score_like_marginBottom = 0x7f070420;

        public static int result_score_like_textSize = 0x7f070421;

        public static int result_score_marginTop = 0x7f070422;

        public static int result_score_width = 0x7f070423;

        public static int result_score_win_game_marginEnd = 0x7f070424;

        public static int result_score_win_game_marginTop = 0x7f070425;

        public static int result_score_win_marginStart = 0x7f070426;

        public static int result_score_win_marginTop = 0x7f070427;

        public static int result_score_win_name_textSize = 0x7f070428;

        public static int result_score_win_score_marginTop = 0x7f070429;

        public static int result_score_win_score_textSize = 0x7f07042a;

        public static int result_win_marginEnd = 0x7f07042b;

        public static int result_win_marginTop = 0x7f07042c;

        public static int result_win_padding = 0x7f07042d;

        public static int result_win_size = 0x7f07042e;

        public static int roll_bg_marginBottom = 0x7f07042f;

        public static int room_header_textSize = 0x7f070430;

        public static int room_marginTop = 0x7f070431;

        public static int room_reward_iv_paddingStart = 0x7f070432;

        public static int room_reward_iv_textSize = 0x7f070433;

        public static int room_reward_layout_marginBottom = 0x7f070434;

        public static int room_reward_layout_paddingBottom = 0x7f070435;

        public static int room_reward_layout_paddingEnd = 0x7f070436;

        public static int room_reward_layout_paddingStart = 0x7f070437;

        public static int room_space = 0x7f070438;

        public static int shape_brow_gesture_height = 0x7f070439;

        public static int shape_brow_gesture_marginBottom = 0x7f07043a;

        public static int shape_brow_gesture_width = 0x7f07043b;

        public static int share2_claim_layout_marginTop = 0x7f07043c;

        public static int share_cash_marginEnd = 0x7f07043d;

        public static int share_clam_layout_marginTop = 0x7f07043e;

        public static int share_collected_view_marginTop = 0x7f07043f;

        public static int share_collected_view_textSize = 0x7f070440;

        public static int share_frame_context_height = 0x7f070441;

        public static int share_frame_context_marginTop = 0x7f070442;

        public static int share_frame_height = 0x7f070443;

        public static int share_frame_margin = 0x7f070444;

        public static int share_frame_paddingY = 0x7f070445;

        public static int share_frame_width = 0x7f070446;

        public static int share_icon_size = 0x7f070447;

        public static int share_img_cash_marginStart = 0x7f070448;

        public static int share_iv_marginEnd = 0x7f070449;

        public static int share_iv_marginTop = 0x7f07044a;

        public static int share_like_marginStart = 0x7f07044b;

        public static int share_like_marginTop = 0x7f07044c;

        public static int share_like_num_marginStart = 0x7f07044d;

        public static int share_like_num_marginTop = 0x7f07044e;

        public static int share_like_padding = 0x7f07044f;

        public static int share_like_txt_marginStart = 0x7f070450;

        public static int share_like_txt_marginTop = 0x7f070451;

        public static int share_mark_marginEnd = 0x7f070452;

        public static int share_mark_padding = 0x7f070453;

        public static int share_multiply_bg_height = 0x7f070454;

        public static int share_multiply_bg_marginEnd = 0x7f070455;

        public static int share_multiply_bg_marginTop = 0x7f070456;

        public static int share_multiply_bg_width = 0x7f070457;

        public static int share_multiply_num_textSize = 0x7f070458;

        public static int share_no_thanks_marginTop = 0x7f070459;

        public static int share_profile_marginStart = 0x7f07045a;

        public static int share_profile_marginTop = 0x7f07045b;

        public static int share_username_marginStart = 0x7f07045c;

        public static int share_username_marginTop = 0x7f07045d;

        public static int share_username_textSize = 0x7f07045e;

        public static int size_room_cash = 0x7f07045f;

        public static int skip_bottom_margin = 0x7f070460;

        public static int start_btn_margin = 0x7f070466;

        public static int start_day_bg_radius = 0x7f070467;

        public static int start_day_bg_stroke_width = 0x7f070468;

        public static int start_day_tv_paddingBottom = 0x7f070469;

        public static int start_day_tv_paddingEnd = 0x7f07046a;

        public static int start_day_tv_paddingStart = 0x7f07046b;

        public static int start_day_tv_paddingTop = 0x7f07046c;

        public static int start_day_tv_textSize = 0x7f07046d;

        public static int start_layout_marginBottom = 0x7f07046e;

        public static int start_user_avatar_marginTop = 0x7f07046f;

        public static int start_user_avatar_radius = 0x7f070470;

        public static int start_user_avatar_size = 0x7f070471;

        public static int start_user_name_marginTop = 0x7f070472;

        public static int start_user_name_paddingBottom = 0x7f070473;

        public static int start_user_name_txtSize = 0x7f070474;

        public static int switch_model_bottom = 0x7f070479;

        public static int switch_model_height = 0x7f07047a;

        public static int switch_model_padding = 0x7f07047b;

        public static int switch_model_rv_marginTop = 0x7f07047c;

        public static int switch_model_title_marginTop = 0x7f07047d;

        public static int switch_model_title_text = 0x7f07047e;

        public static int switch_model_width = 0x7f07047f;

        public static int tip_iv_marginStart = 0x7f070490;

        public static int tip_iv_marginTop = 0x7f070491;

        public static int toast_message_textSize = 0x7f070493;

        public static int tool_item_bottom_unlock_marginBottom = 0x7f070494;

        public static int tool_item_cardCornerRadius = 0x7f070495;

        public static int tool_item_cardCornerRadius_small = 0x7f070496;

        public static int tool_item_day_tv_height = 0x7f070497;

        public static int tool_item_day_tv_textSize = 0x7f070498;

        public static int tool_item_diy_cardCornerRadius = 0x7f070499;

        public static int tool_item_diy_height = 0x7f07049a;

        public static int tool_item_diy_move = 0x7f07049b;

        public static int tool_item_diy_paddingBottom = 0x7f07049c;

        public static int tool_item_diy_width = 0x7f07049d;

        public static int tool_item_height = 0x7f07049e;

        public static int tool_item_height_small = 0x7f07049f;

        public static int tool_item_new_tag_marginTop = 0x7f0704a0;

        public static int tool_item_padding = 0x7f0704a1;

        public static int tool_item_paddingBottom = 0x7f0704a2;

        public static int tool_item_paddingBottom_small = 0x7f0704a3;

        public static int tool_item_width = 0x7f0704a4;

        public static int tool_item_width_small = 0x7f0704a5;

        public static int tool_rv_height = 0x7f0704a6;

        public static int tool_unlock_get_it_marginBottom = 0x7f0704a7;

        public static int tool_unlock_lose_it_marginBottom = 0x7f0704a8;

        public static int tool_unlock_lose_it_textSize = 0x7f0704a9;

        public static int tool_unlock_space_height = 0x7f0704aa;

        public static int tool_unlock_starView_width = 0x7f0704ab;

        public static int tool_unlock_title_marginBottom = 0x7f0704ac;

        public static int tool_unlock_title_textSize = 0x7f0704ad;

        public static int tool_unlock_title_tv_marginBottom = 0x7f0704ae;

        public static int tool_unlock_title_tv_textSize = 0x7f0704af;

        public static int tool_up_marginBottom = 0x7f0704b0;

        public static int tool_up_size = 0x7f0704b1;

        public static int unlock_height = 0x7f0704be;

        public static int unlock_marginBottom = 0x7f0704bf;

        public static int unlock_width = 0x7f0704c0;

        public static int user_cloth_emoji_marginStart = 0x7f0704c8;

        public static int user_cloth_emoji_marginTop = 0x7f0704c9;

        public static int user_eye_emoji_marginStart = 0x7f0704ca;

        public static int user_eye_emoji_marginTop = 0x7f0704cb;

        public static int user_hair_emoji_marginEnd = 0x7f0704cc;

        public static int user_hair_emoji_marginTop = 0x7f0704cd;

        public static int user_mouth_emoji_marginEnd = 0x7f0704ce;

        public static int user_mouth_emoji_marginTop = 0x7f0704cf;

        public static int username_maxWidth = 0x7f0704d0;

        public static int view_tool_unlock_padding = 0x7f0704d2;

        public static int vip_iv_height = 0x7f0704d3;

        public static int vip_iv_width = 0x7f0704d4;

        public static int vip_layout_marginTop = 0x7f0704d5;

        public static int vip_notice_txt = 0x7f0704d6;

        public static int vip_space = 0x7f0704d7;

        public static int vip_subscribe_notice = 0x7f0704d8;

        public static int vip_title_marginTop = 0x7f0704d9;

        public static int vip_txt_1 = 0x7f0704da;

        public static int vip_txt_2 = 0x7f0704db;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int artwork_bg = 0x7f0800e7;

        public static int battle_progress = 0x7f0800ea;

        public static int battle_progress1 = 0x7f0800eb;

        public static int bonus_new_mode_bg = 0x7f0800f1;

        public static int btn_register_start = 0x7f0800fa;

        public static int downloading_progress = 0x7f08012e;

        public static int edit_bg = 0x7f08012f;

        public static int ic_launcher_background = 0x7f08014e;

        public static int ic_launcher_foreground = 0x7f08014f;

        public static int img_cash_bg = 0x7f080158;

        public static int img_download_progress_bg = 0x7f080159;

        public static int img_la_progress = 0x7f08015a;

        public static int img_progress_bar = 0x7f08015b;

        public static int img_progress_bg = 0x7f08015c;

        public static int loading_bg = 0x7f08015e;

        public static int loading_progress = 0x7f08015f;

        public static int selector_thumb = 0x7f080220;

        public static int selector_track = 0x7f080221;

        public static int start_day_bg = 0x7f08023a;
    }

    public static final class font {
        private font() {
        }

        public static int baloo_regular = 0x7f090000;

        public static int lobster_regular = 0x7f090001;

        public static int nunito_extrabold = 0x7f090002;
    }

    public static final class id {
        private id() {
        }

        public static int accessoryView = 0x7f0a0033;

        public static int adLayout = 0x7f0a004d;

        public static int adLimitedVersionLayout = 0x7f0a004e;

        public static int ad_layout = 0x7f0a0053;

        public static int ad_tag_iv = 0x7f0a0055;

        public static int ad_title = 0x7f0a0056;

        public static int all_list = 0x7f0a009b;

        public static int all_list_back = 0x7f0a009c;

        public static int all_list_rv = 0x7f0a009d;

        public static int app_bar_layout = 0x7f0a00a3;

        public static int artwork_iv = 0x7f0a00b9;

        public static int artwork_rv = 0x7f0a00ba;

        public static int backIv = 0x7f0a00c2;

        public static int back_iv = 0x7f0a00c3;

        public static int background = 0x7f0a00c4;

        public static int baseIv = 0x7f0a00cc;

        public static int baseLayout = 0x7f0a00cd;

        public static int base_layout = 0x7f0a00ce;

        public static int battleView = 0x7f0a00d0;

        public static int battle_material_img_1 = 0x7f0a00d1;

        public static int battle_material_img_11 = 0x7f0a00d2;

        public static int battle_material_img_2 = 0x7f0a00d3;

        public static int battle_material_img_22 = 0x7f0a00d4;

        public static int battle_material_img_3 = 0x7f0a00d5;

        public static int battle_material_img_33 = 0x7f0a00d6;

        public static int battle_material_img_4 = 0x7f0a00d7;

        public static int battle_material_img_44 = 0x7f0a00d8;

        public static int battle_material_layout = 0x7f0a00d9;

        public static int battle_material_layout1 = 0x7f0a00da;

        public static int battle_start_animation_layout = 0x7f0a00db;

        public static int battle_start_bottom = 0x7f0a00dc;

        public static int battle_start_line = 0x7f0a00dd;

        public static int battle_start_top = 0x7f0a00de;

        public static int bg = 0x7f0a00e2;

        public static int bonusLetsGoView = 0x7f0a00e4;

        public static int bonusNewAnimationBg = 0x7f0a00e5;

        public static int bonusNewAnimationLayout = 0x7f0a00e6;

        public static int bonusNewCloseIv = 0x7f0a00e7;

        public static int bonusNewLetsGoView = 0x7f0a00e8;

        public static int bonus_animation_layout = 0x7f0a00e9;

        public static int bonus_header = 0x7f0a00ea;

        public static int bonus_new_mode_LetsGoView = 0x7f0a00eb;

        public static int bonus_new_mode_header = 0x7f0a00ec;

        public static int bonus_new_mode_icon = 0x7f0a00ed;

        public static int bonus_new_mode_layout = 0x7f0a00ee;

        public static int bonus_new_mode_userIcon = 0x7f0a00ef;

        public static int bonus_no_thanks_tv = 0x7f0a00f0;

        public static int bonus_unlock_big_circle = 0x7f0a00f1;

        public static int bonus_unlock_image_iv = 0x7f0a00f2;

        public static int bonus_unlock_layout = 0x7f0a00f3;

        public static int bonus_unlock_small_circle = 0x7f0a00f4;

        public static int bonus_unlock_starView = 0x7f0a00f5;

        public static int bottomBgView = 0x7f0a00f7;

        public static int bottomDesView = 0x7f0a00f8;

        public static int bottom_try_iv = 0x7f0a00f9;

        public static int bottom_unlock_iv = 0x7f0a00fa;

        public static int cancel_iv = 0x7f0a0111;

        public static int canvasView = 0x7f0a0112;

        public static int cardView = 0x7f0a0113;

        public static int cashBonusTV = 0x7f0a0115;

        public static int cash_layout = 0x7f0a0116;

        public static int cash_tv = 0x7f0a0117;

        public static int chooseModelLayout = 0x7f0a0126;

        public static int chooseModelNextIv = 0x7f0a0127;

        public static int chooseModelTv = 0x7f0a0128;

        public static int claimBonusLayout = 0x7f0a012f;

        public static int clam_iv = 0x7f0a0130;

        public static int clam_layout = 0x7f0a0131;

        public static int close_btn = 0x7f0a0138;

        public static int close_iv = 0x7f0a013b;

        public static int clothBodyIv = 0x7f0a013d;

        public static int clothBodyLayout = 0x7f0a013e;

        public static int clothIv = 0x7f0a013f;

        public static int collected_num_tv = 0x7f0a0141;

        public static int collected_view = 0x7f0a0142;

        public static int comment_iv = 0x7f0a014d;

        public static int continue_iv = 0x7f0a0157;

        public static int cover = 0x7f0a015e;

        public static int dailyBonusGiftBigCircle = 0x7f0a0163;

        public static int dailyBonusGiftCenterLayout = 0x7f0a0164;

        public static int dailyBonusGiftClaim = 0x7f0a0165;

        public static int dailyBonusGiftImage = 0x7f0a0166;

        public static int dailyBonusGiftLayout = 0x7f0a0167;

        public static int dailyBonusGiftSmallCircle = 0x7f0a0168;

        public static int dailyBonusGiftStarView = 0x7f0a0169;

        public static int dailyBonusGiftTitleTV = 0x7f0a016a;

        public static int dailyBonusIV = 0x7f0a016b;

        public static int dailyBonusLayout = 0x7f0a016c;

        public static int dailyBonusLoadingView = 0x7f0a016d;

        public static int dailyBonusValueTV = 0x7f0a016e;

        public static int day_st = 0x7f0a0172;

        public static int day_tv = 0x7f0a0173;

        public static int decorate_layout = 0x7f0a0177;

        public static int decors_bg = 0x7f0a0178;

        public static int decors_cash = 0x7f0a0179;

        public static int decors_layout = 0x7f0a017a;

        public static int decors_level = 0x7f0a017b;

        public static int des_tv = 0x7f0a017f;

        public static int diamond_container = 0x7f0a0188;

        public static int diyGameView = 0x7f0a0191;

        public static int diy_iv = 0x7f0a0192;

        public static int download_iv = 0x7f0a0193;

        public static int error_img = 0x7f0a01ad;

        public static int eyeAccView = 0x7f0a01b9;

        public static int eye_blink_iv = 0x7f0a01ba;

        public static int faceIV = 0x7f0a01bb;

        public static int feedback_iv = 0x7f0a01bd;

        public static int fingerGuideView = 0x7f0a01c2;

        public static int finish_animation_view = 0x7f0a01c3;

        public static int finish_iv = 0x7f0a01c4;

        public static int finish_rival_avatar = 0x7f0a01c5;

        public static int finish_rival_avatar_img = 0x7f0a01c6;

        public static int finish_rival_avatar_layout = 0x7f0a01c7;

        public static int finish_rival_like = 0x7f0a01c8;

        public static int finish_user_avatar = 0x7f0a01c9;

        public static int finish_user_avatar_img = 0x7f0a01ca;

        public static int finish_user_avatar_layout = 0x7f0a01cb;

        public static int finish_user_like = 0x7f0a01cc;

        public static int follow_up_iv = 0x7f0a01d9;

        public static int follow_up_tiktok_iv = 0x7f0a01da;

        public static int freeBonusIV = 0x7f0a01dd;

        public static int freeBonusLayout = 0x7f0a01de;

        public static int freeBonusTV = 0x7f0a01df;

        public static int freeTrailIv = 0x7f0a01e0;

        public static int furniture_bg = 0x7f0a01e3;

        public static int furniture_cash = 0x7f0a01e4;

        public static int furniture_layout = 0x7f0a01e5;

        public static int furniture_level = 0x7f0a01e6;

        public static int gameView = 0x7f0a01e9;

        public static int game_header_data_layout = 0x7f0a01ea;

        public static int game_header_iv = 0x7f0a01eb;

        public static int glitterStarView = 0x7f0a01ef;

        public static int hairStyleIv = 0x7f0a01f7;

        public static int hairStyle_iv = 0x7f0a01f8;

        public static int header_bg = 0x7f0a01fb;

        public static int header_img = 0x7f0a01fc;

        public static int header_layout = 0x7f0a01fd;

        public static int header_name = 0x7f0a01fe;

        public static int highlight_view = 0x7f0a0201;

        public static int image = 0x7f0a022a;

        public static int image_iv = 0x7f0a022c;

        public static int image_layout = 0x7f0a022d;

        public static int item_bg = 0x7f0a0245;

        public static int item_model_bg = 0x7f0a0246;

        public static int leftEarringIv = 0x7f0a024f;

        public static int leftEarring_iv = 0x7f0a0250;

        public static int light_iv = 0x7f0a0254;

        public static int lightning_view = 0x7f0a0255;

        public static int likeBg = 0x7f0a0256;

        public static int like_iv = 0x7f0a0257;

        public static int like_num_tv = 0x7f0a0258;

        public static int likes_tv = 0x7f0a0259;

        public static int limited_version_tv = 0x7f0a025a;

        public static int lipIV = 0x7f0a025e;

        public static int lipstick_iv = 0x7f0a025f;

        public static int loadingAnimationView = 0x7f0a0263;

        public static int loading_iv = 0x7f0a0267;

        public static int lock_iv = 0x7f0a0268;

        public static int makeupProgressView = 0x7f0a026a;

        public static int makeup_tag = 0x7f0a026b;

        public static int mark_iv = 0x7f0a026c;

        public static int material_ad_1 = 0x7f0a0270;

        public static int material_ad_11 = 0x7f0a0271;

        public static int material_ad_2 = 0x7f0a0272;

        public static int material_ad_22 = 0x7f0a0273;

        public static int material_ad_3 = 0x7f0a0274;

        public static int material_ad_33 = 0x7f0a0275;

        public static int material_ad_4 = 0x7f0a0276;

        public static int material_ad_44 = 0x7f0a0277;

        public static int material_apply_1 = 0x7f0a0278;

        public static int material_apply_11 = 0x7f0a0279;

        public static int material_apply_2 = 0x7f0a027a;

        public static int material_apply_22 = 0x7f0a027b;

        public static int material_apply_3 = 0x7f0a027c;

        public static int material_apply_33 = 0x7f0a027d;

        public static int material_apply_4 = 0x7f0a027e;

        public static int material_apply_44 = 0x7f0a027f;

        public static int material_bg = 0x7f0a0280;

        public static int material_bg_1 = 0x7f0a0281;

        public static int material_bg_11 = 0x7f0a0282;

        public static int material_bg_2 = 0x7f0a0283;

        public static int material_bg_22 = 0x7f0a0284;

        public static int material_bg_3 = 0x7f0a0285;

        public static int material_bg_33 = 0x7f0a0286;

        public static int material_bg_4 = 0x7f0a0287;

        public static int material_bg_44 = 0x7f0a0288;

        public static int material_bg_view = 0x7f0a0289;

        public static int material_header = 0x7f0a0290;

        public static int material_unlock_animation_layout = 0x7f0a029d;

        public static int material_unlock_get_it_iv = 0x7f0a029e;

        public static int material_unlock_lose_it_tv = 0x7f0a029f;

        public static int message_tv = 0x7f0a0343;

        public static int mirror_bg = 0x7f0a0347;

        public static int mirror_cash = 0x7f0a0348;

        public static int mirror_layout = 0x7f0a0349;

        public static int mirror_level = 0x7f0a034a;

        public static int modelRV = 0x7f0a034b;

        public static int multiply_bg = 0x7f0a036f;

        public static int multiply_num = 0x7f0a0370;

        public static int necklace_iv = 0x7f0a037e;

        public static int new_tag_iv = 0x7f0a0383;

        public static int next_iv = 0x7f0a0384;

        public static int no_iv = 0x7f0a0387;

        public static int no_thanks_iv = 0x7f0a0388;

        public static int no_thanks_tv = 0x7f0a0389;

        public static int normalLimitedVersionLayout = 0x7f0a038c;

        public static int normal_continue_iv = 0x7f0a038d;

        public static int normal_layout = 0x7f0a038e;

        public static int normal_limited_version_tv = 0x7f0a038f;

        public static int normal_notice_tv = 0x7f0a0390;

        public static int once_tv = 0x7f0a0399;

        public static int particleView = 0x7f0a03a6;

        public static int particle_layout = 0x7f0a03a7;

        public static int post_iv = 0x7f0a03b0;

        public static int post_num_tv = 0x7f0a03b1;

        public static int preview = 0x7f0a03b2;

        public static int previewCloseIv = 0x7f0a03b3;

        public static int previewContentIV = 0x7f0a03b4;

        public static int previewFrame = 0x7f0a03b5;

        public static int previewIV1 = 0x7f0a03b6;

        public static int previewIV2 = 0x7f0a03b7;

        public static int previewLayout = 0x7f0a03b8;

        public static int progressBar = 0x7f0a03ba;

        public static int progress_bar = 0x7f0a03bb;

        public static int progress_bar1 = 0x7f0a03bc;

        public static int rate_it_now_iv = 0x7f0a03c1;

        public static int register_et = 0x7f0a03c4;

        public static int register_start = 0x7f0a03c5;

        public static int reload_tv = 0x7f0a03c6;

        public static int replay_iv = 0x7f0a03c7;

        public static int result_continue = 0x7f0a03ca;

        public static int result_fail = 0x7f0a03cb;

        public static int result_layout = 0x7f0a03cc;

        public static int result_lose = 0x7f0a03cd;

        public static int result_score_lose_avatar = 0x7f0a03ce;

        public static int result_score_lose_bg = 0x7f0a03cf;

        public static int result_score_lose_name = 0x7f0a03d0;

        public static int result_score_lose_score = 0x7f0a03d1;

        public static int result_score_win_avatar = 0x7f0a03d2;

        public static int result_score_win_bg = 0x7f0a03d3;

        public static int result_score_win_name = 0x7f0a03d4;

        public static int result_score_win_score = 0x7f0a03d5;

        public static int result_title = 0x7f0a03d6;

        public static int result_title_bg = 0x7f0a03d7;

        public static int result_win = 0x7f0a03d8;

        public static int rightEarringIv = 0x7f0a03e0;

        public static int rightEarring_iv = 0x7f0a03e1;

        public static int rival_cloth_emoji_iv = 0x7f0a03e5;

        public static int rival_eye_emoji_iv = 0x7f0a03e6;

        public static int rival_finish_layout = 0x7f0a03e7;

        public static int rival_finish_view = 0x7f0a03e8;

        public static int rival_hair_emoji_iv = 0x7f0a03e9;

        public static int rival_layout = 0x7f0a03ea;

        public static int rival_mouth_emoji_iv = 0x7f0a03eb;

        public static int roll_bg = 0x7f0a03ec;

        public static int room_header = 0x7f0a03ed;

        public static int room_iv = 0x7f0a03ee;

        public static int room_reward_iv = 0x7f0a03ef;

        public static int room_reward_layout = 0x7f0a03f0;

        public static int room_unlock_animation_layout = 0x7f0a03f1;

        public static int room_unlock_big_circle = 0x7f0a03f2;

        public static int room_unlock_center_layout = 0x7f0a03f3;

        public static int room_unlock_get_it_iv = 0x7f0a03f4;

        public static int room_unlock_image_iv = 0x7f0a03f5;

        public static int room_unlock_layout = 0x7f0a03f6;

        public static int room_unlock_small_circle = 0x7f0a03f7;

        public static int room_unlock_starView = 0x7f0a03f8;

        public static int room_view = 0x7f0a03f9;

        public static int root = 0x7f0a03fa;

        public static int rv = 0x7f0a03fd;

        public static int select_iv = 0x7f0a0413;

        public static int selected = 0x7f0a0414;

        public static int setting_iv = 0x7f0a0416;

        public static int shadow = 0x7f0a0417;

        public static int shape_brow_gesture = 0x7f0a0418;

        public static int share_frame = 0x7f0a0419;

        public static int share_image = 0x7f0a041a;

        public static int share_iv = 0x7f0a041b;

        public static int share_layout = 0x7f0a041c;

        public static int share_main_context = 0x7f0a041d;

        public static int skip_layout = 0x7f0a042a;

        public static int skip_type2_iv = 0x7f0a042b;

        public static int sound_switch = 0x7f0a0444;

        public static int sound_tv = 0x7f0a0445;

        public static int space = 0x7f0a0447;

        public static int star_1 = 0x7f0a0455;

        public static int star_2 = 0x7f0a0456;

        public static int star_3 = 0x7f0a0457;

        public static int star_4 = 0x7f0a0458;

        public static int star_5 = 0x7f0a0459;

        public static int start_day_tv = 0x7f0a045e;

        public static int start_layout = 0x7f0a045f;

        public static int start_rival_avatar = 0x7f0a0460;

        public static int start_rival_avatar_img = 0x7f0a0461;

        public static int start_rival_name = 0x7f0a0462;

        public static int start_user_avatar = 0x7f0a0463;

        public static int start_user_avatar_img = 0x7f0a0464;

        public static int start_user_name = 0x7f0a0465;

        public static int start_vs = 0x7f0a0466;

        public static int started = 0x7f0a0467;

        public static int stopped = 0x7f0a046d;

        public static int submit_iv = 0x7f0a0471;

        public static int switchModelOk = 0x7f0a0474;

        public static int switchModelRv = 0x7f0a0475;

        public static int switch_model_iv = 0x7f0a0476;

        public static int tag = 0x7f0a0479;

        public static int tagLayout = 0x7f0a047a;

        public static int test_layout = 0x7f0a048a;

        public static int test_tv = 0x7f0a048d;

        public static int text = 0x7f0a048e;

        public static int tiktok_iv = 0x7f0a04a1;

        public static int tipView = 0x7f0a04a3;

        public static int tip_iv = 0x7f0a04a4;

        public static int tip_view = 0x7f0a04a5;

        public static int title_layout = 0x7f0a04a8;

        public static int title_tv = 0x7f0a04ab;

        public static int tool1_iv = 0x7f0a04ad;

        public static int tool1_lock_tag = 0x7f0a04ae;

        public static int tool2_iv = 0x7f0a04af;

        public static int tool2_lock_tag = 0x7f0a04b0;

        public static int tool3_iv = 0x7f0a04b1;

        public static int tool3_lock_tag = 0x7f0a04b2;

        public static int tool4_iv = 0x7f0a04b3;

        public static int tool4_lock_tag = 0x7f0a04b4;

        public static int tool5_iv = 0x7f0a04b5;

        public static int tool5_lock_tag = 0x7f0a04b6;

        public static int tool6_iv = 0x7f0a04b7;

        public static int tool6_lock_tag = 0x7f0a04b8;

        public static int toolImage = 0x7f0a04b9;

        public static int toolMoveView = 0x7f0a04ba;

        public static int toolRecyclerGridLayout = 0x7f0a04bb;

        public static int toolRecyclerGridView = 0x7f0a04bc;

        public static int toolRecyclerLayout = 0x7f0a04bd;

        public static int toolRecyclerView = 0x7f0a04be;

        public static int toolUnlockView = 0x7f0a04bf;

        public static int tool_down = 0x7f0a04c0;

        public static int tool_header = 0x7f0a04c1;

        public static int tool_unlock_animation_layout = 0x7f0a04c2;

        public static int tool_unlock_big_circle = 0x7f0a04c3;

        public static int tool_unlock_center_layout = 0x7f0a04c4;

        public static int tool_unlock_get_it_iv = 0x7f0a04c5;

        public static int tool_unlock_image_iv = 0x7f0a04c6;

        public static int tool_unlock_lose_it_tv = 0x7f0a04c7;

        public static int tool_unlock_small_circle = 0x7f0a04c8;

        public static int tool_unlock_starView = 0x7f0a04c9;

        public static int tool_unlock_title_tv = 0x7f0a04ca;

        public static int tool_up = 0x7f0a04cb;

        public static int topPanel = 0x7f0a04cd;

        public static int unlock_ad = 0x7f0a04e9;

        public static int unlock_bg = 0x7f0a04ea;

        public static int unlock_ok_iv = 0x7f0a04eb;

        public static int unlock_sub = 0x7f0a04ec;

        public static int unlock_tag_iv = 0x7f0a04ed;

        public static int unlock_tv = 0x7f0a04ee;

        public static int userIcon = 0x7f0a04f2;

        public static int user_cloth_emoji_iv = 0x7f0a04f3;

        public static int user_eye_emoji_iv = 0x7f0a04f4;

        public static int user_finish_layout = 0x7f0a04f5;

        public static int user_finish_view = 0x7f0a04f6;

        public static int user_hair_emoji_iv = 0x7f0a04f7;

        public static int user_layout = 0x7f0a04f8;

        public static int user_mouth_emoji_iv = 0x7f0a04f9;

        public static int username_edit = 0x7f0a04fa;

        public static int username_tv = 0x7f0a04fb;

        public static int vibration_switch = 0x7f0a0501;

        public static int vibration_tv = 0x7f0a0502;

        public static int vipTag = 0x7f0a050a;

        public static int vip_animation_view = 0x7f0a050b;

        public static int vip_iv = 0x7f0a050c;

        public static int vip_layout = 0x7f0a050d;

        public static int vip_tag_iv = 0x7f0a050e;

        public static int weeklyBg = 0x7f0a0515;

        public static int weeklyLayout = 0x7f0a0516;

        public static int weeklyPriceTv = 0x7f0a0517;

        public static int weeklyTv = 0x7f0a0518;

        public static int yearBestValue = 0x7f0a0523;

        public static int yearlyBg = 0x7f0a0524;

        public static int yearlyLayout = 0x7f0a0525;

        public static int yearlyPriceTv = 0x7f0a0526;

        public static int yearlyTv = 0x7f0a0527;

        public static int yes_iv = 0x7f0a0528;

        public static int zsw_animation_layout = 0x7f0a052b;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_all_list = 0x7f0d001c;

        public static int activity_art_work = 0x7f0d001d;

        public static int activity_battle = 0x7f0d001e;

        public static int activity_diy_game = 0x7f0d001f;

        public static int activity_game = 0x7f0d0020;

        public static int activity_launch = 0x7f0d0022;

        public static int activity_main = 0x7f0d0023;

        public static int activity_share = 0x7f0d0024;

        public static int activity_share2 = 0x7f0d0025;

        public static int activity_vip = 0x7f0d0026;

        public static int activity_vip2 = 0x7f0d0027;

        public static int dialog_coming_soon = 0x7f0d0054;

        public static int dialog_downloading = 0x7f0d0055;

        public static int dialog_instagram = 0x7f0d0056;

        public static int dialog_network_error = 0x7f0d0057;

        public static int dialog_rate_us = 0x7f0d0058;

        public static int dialog_rate_us_ad = 0x7f0d0059;

        public static int dialog_register_account = 0x7f0d005a;

        public static int dialog_setting = 0x7f0d005b;

        public static int dialog_share = 0x7f0d005c;

        public static int dialog_switch_model = 0x7f0d005d;

        public static int dialog_unlock = 0x7f0d005e;

        public static int dialog_unlock_day = 0x7f0d005f;

        public static int item_all_list = 0x7f0d006a;

        public static int item_artwork = 0x7f0d006b;

        public static int item_diy_tool = 0x7f0d006c;

        public static int item_model = 0x7f0d006d;

        public static int item_test = 0x7f0d006e;

        public static int item_tool = 0x7f0d006f;

        public static int item_tool_small = 0x7f0d0070;

        public static int toast_message = 0x7f0d010d;

        public static int view_battle = 0x7f0d0113;

        public static int view_decorate = 0x7f0d0114;

        public static int view_diy_game = 0x7f0d0115;

        public static int view_game = 0x7f0d0116;

        public static int view_material = 0x7f0d0117;

        public static int view_room_cash = 0x7f0d0118;

        public static int view_tool_unlock = 0x7f0d0119;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int _3_days_free = 0x7f0f0000;

        public static int battle_ads_icon = 0x7f0f0001;

        public static int battle_bg_lose = 0x7f0f0002;

        public static int battle_bg_result = 0x7f0f0003;

        public static int battle_bg_win = 0x7f0f0004;

        public static int battle_bottom_line = 0x7f0f0005;

        public static int battle_emoji_leftbubble = 0x7f0f0006;

        public static int battle_emoji_level_1 = 0x7f0f0007;

        public static int battle_emoji_level_2 = 0x7f0f0008;

        public static int battle_emoji_level_3 = 0x7f0f0009;

        public static int battle_emoji_level_4 = 0x7f0f000a;

        public static int battle_emoji_rightbubble = 0x7f0f000b;

        public static int battle_fail_img = 0x7f0f000c;

        public static int battle_finish_photo_bg = 0x7f0f000d;

        public static int battle_lose = 0x7f0f000e;

        public static int battle_procees_lever_select_bg = 0x7f0f000f;

        public static int battle_scorebord_blue = 0x7f0f0010;

        public static int battle_scorebord_red = 0x7f0f0011;

        public static int battle_select_apply_button = 0x7f0f0012;

        public static int battle_select_bg = 0x7f0f0013;

        public static int battle_select_bg1 = 0x7f0f0014;

        public static int battle_select_bg_ed = 0x7f0f0015;

        public static int battle_select_bg_ed1 = 0x7f0f0016;

        public static int battle_start_animation_user_head_bg = 0x7f0f0017;

        public static int battle_start_animation_user_name_bg = 0x7f0f0018;

        public static int battle_start_vs_tag = 0x7f0f0019;

        public static int battle_topic_preivew_lable_bg = 0x7f0f001a;

        public static int battle_user_score_profile = 0x7f0f001b;

        public static int battle_win = 0x7f0f001c;

        public static int bg_all_list = 0x7f0f001d;

        public static int bg_all_list_item = 0x7f0f001e;

        public static int bg_battle_start_blue = 0x7f0f001f;

        public static int bg_battle_start_line = 0x7f0f0020;

        public static int bg_battle_start_red = 0x7f0f0021;

        public static int bg_choose_default = 0x7f0f0022;

        public static int bg_choose_selected = 0x7f0f0023;

        public static int bg_game_remaind = 0x7f0f0024;

        public static int bg_instagram = 0x7f0f0025;

        public static int bg_skip_eye = 0x7f0f0026;

        public static int bg_unlock = 0x7f0f0027;

        public static int bg_vip_bottom = 0x7f0f0028;

        public static int blusher_preview_1 = 0x7f0f0029;

        public static int blusher_preview_2 = 0x7f0f002a;

        public static int blusher_preview_3 = 0x7f0f002b;

        public static int bonus_level_img = 0x7f0f002c;

        public static int bonus_level_new_bg = 0x7f0f002d;

        public static int bonus_picture_bg_img = 0x7f0f002e;

        public static int brush_unlock = 0x7f0f002f;

        public static int brush_unlock_preview = 0x7f0f0030;

        public static int btn_account_start = 0x7f0f0031;

        public static int btn_account_start_disabled = 0x7f0f0032;

        public static int btn_ad_lets_go = 0x7f0f0033;

        public static int btn_art_work_avater = 0x7f0f0034;

        public static int btn_art_work_edit = 0x7f0f0035;

        public static int btn_artwork_alert_replay = 0x7f0f0036;

        public static int btn_artwork_alert_share = 0x7f0f0037;

        public static int btn_artworks = 0x7f0f0038;

        public static int btn_artworks_locked = 0x7f0f0039;

        public static int btn_back = 0x7f0f003a;

        public static int btn_close = 0x7f0f003b;

        public static int btn_close_preview = 0x7f0f003c;

        public static int btn_close_weaken = 0x7f0f003d;

        public static int btn_continue = 0x7f0f003e;

        public static int btn_daily_reward_claim = 0x7f0f003f;

        public static int btn_decor_room = 0x7f0f0040;

        public static int btn_dialog_follow_us = 0x7f0f0041;

        public static int btn_dialog_instagram = 0x7f0f0042;

        public static int btn_dialog_tiktok = 0x7f0f0043;

        public static int btn_diy = 0x7f0f0044;

        public static int btn_diy_locked = 0x7f0f0045;

        public static int btn_download = 0x7f0f0046;

        public static int btn_feedback = 0x7f0f0047;

        public static int btn_finish_camera = 0x7f0f0048;

        public static int btn_follow_us = 0x7f0f0049;

        public static int btn_follow_us_tiktok = 0x7f0f004a;

        public static int btn_get_it = 0x7f0f004b;

        public static int btn_get_it_video = 0x7f0f004c;

        public static int btn_lets_go = 0x7f0f004d;

        public static int btn_list = 0x7f0f004e;

        public static int btn_loading_close = 0x7f0f004f;

        public static int btn_material_new = 0x7f0f0050;

        public static int btn_material_unlock = 0x7f0f0051;

        public static int btn_material_unlock2 = 0x7f0f0052;

        public static int btn_my_artworks = 0x7f0f0053;

        public static int btn_network_reload = 0x7f0f0054;

        public static int btn_next = 0x7f0f0055;

        public static int btn_nothanks = 0x7f0f0056;

        public static int btn_ok = 0x7f0f0057;

        public static int btn_preview = 0x7f0f0058;

        public static int btn_preview_b = 0x7f0f0059;

        public static int btn_rate_close = 0x7f0f005a;

        public static int btn_rate_submit = 0x7f0f005b;

        public static int btn_rateitnow = 0x7f0f005c;

        public static int btn_room = 0x7f0f005d;

        public static int btn_room_locked = 0x7f0f005e;

        public static int btn_select = 0x7f0f005f;

        public static int btn_select_model_next = 0x7f0f0060;

        public static int btn_select_model_selected = 0x7f0f0061;

        public static int btn_setting = 0x7f0f0062;

        public static int btn_share = 0x7f0f0063;

        public static int btn_skip_no = 0x7f0f0064;

        public static int btn_skip_no_video = 0x7f0f0065;

        public static int btn_skip_video = 0x7f0f0066;

        public static int btn_skip_yes = 0x7f0f0067;

        public static int btn_skip_yes_video = 0x7f0f0068;

        public static int btn_start = 0x7f0f0069;

        public static int btn_start_free_trial = 0x7f0f006a;

        public static int btn_switch_model = 0x7f0f006b;

        public static int btn_switch_ok = 0x7f0f006c;

        public static int btn_try = 0x7f0f006d;

        public static int btn_unlock = 0x7f0f006e;

        public static int btn_unlock_ad = 0x7f0f006f;

        public static int btn_unlock_ok = 0x7f0f0070;

        public static int btn_unlock_sub = 0x7f0f0071;

        public static int btn_vip = 0x7f0f0072;

        public static int carpet_0 = 0x7f0f0073;

        public static int carpet_0_1 = 0x7f0f0074;

        public static int carpet_1 = 0x7f0f0075;

        public static int carpet_1_1 = 0x7f0f0076;

        public static int carpet_2 = 0x7f0f0077;

        public static int carpet_2_1 = 0x7f0f0078;

        public static int chair_0_1 = 0x7f0f0079;

        public static int chair_0_2 = 0x7f0f007a;

        public static int chair_1_1 = 0x7f0f007b;

        public static int chair_1_2 = 0x7f0f007c;

        public static int chair_2_1 = 0x7f0f007d;

        public static int chair_2_2 = 0x7f0f007e;

        public static int custom_unlock_bg = 0x7f0f007f;

        public static int decors_0_1 = 0x7f0f0080;

        public static int decors_3_1 = 0x7f0f0081;

        public static int decors_5_1 = 0x7f0f0082;

        public static int decors_bg_wall_0 = 0x7f0f0083;

        public static int decors_bg_wall_1 = 0x7f0f0084;

        public static int decors_lamp_left_0 = 0x7f0f0085;

        public static int decors_lamp_left_1 = 0x7f0f0086;

        public static int decors_lamp_right_0 = 0x7f0f0087;

        public static int decors_lamp_right_1 = 0x7f0f0088;

        public static int eyebrow_powder_1 = 0x7f0f0089;

        public static int eyebrow_powder_2 = 0x7f0f008a;

        public static int eyebrow_powder_3 = 0x7f0f008b;

        public static int eyelash_cream_1 = 0x7f0f008c;

        public static int eyelash_cream_2 = 0x7f0f008d;

        public static int eyelash_cream_3 = 0x7f0f008e;

        public static int eyeshadow_preview_1 = 0x7f0f008f;

        public static int eyeshadow_preview_2 = 0x7f0f0090;

        public static int eyeshadow_preview_3 = 0x7f0f0091;

        public static int eyeshadow_unlock = 0x7f0f0092;

        public static int eyeshadow_unlock_preview = 0x7f0f0093;

        public static int fdy_bottle_1 = 0x7f0f0094;

        public static int fdy_bottle_2 = 0x7f0f0095;

        public static int fdy_bottle_3 = 0x7f0f0096;

        public static int fdy_bottle_new_1 = 0x7f0f0097;

        public static int fdy_bottle_new_2 = 0x7f0f0098;

        public static int fdy_bottle_new_3 = 0x7f0f0099;

        public static int fdy_bottle_select_1 = 0x7f0f009a;

        public static int fdy_bottle_select_2 = 0x7f0f009b;

        public static int fdy_bottle_select_3 = 0x7f0f009c;

        public static int floor_lamp_0 = 0x7f0f009d;

        public static int floor_lamp_1 = 0x7f0f009e;

        public static int floor_lamp_2 = 0x7f0f009f;

        public static int free_trial_bg = 0x7f0f00a0;

        public static int furniture_chair_0 = 0x7f0f00a1;

        public static int furniture_chair_1 = 0x7f0f00a2;

        public static int furniture_chair_2 = 0x7f0f00a3;

        public static int furniture_shelf_0 = 0x7f0f00a4;

        public static int furniture_shelf_1 = 0x7f0f00a5;

        public static int game_header = 0x7f0f00a6;

        public static int game_header_bg = 0x7f0f00a7;

        public static int game_picture_bg = 0x7f0f00a8;

        public static int hairstyle_unlock = 0x7f0f00a9;

        public static int hairstyle_unlock_preview = 0x7f0f00aa;

        public static int ic_launcher = 0x7f0f00ab;

        public static int ic_launcher_foreground = 0x7f0f00ac;

        public static int ic_launcher_round = 0x7f0f00ad;

        public static int icon_accessories_default = 0x7f0f00ae;

        public static int icon_accessories_done = 0x7f0f00af;

        public static int icon_accessories_hihglight = 0x7f0f00b0;

        public static int icon_ad_small = 0x7f0f00b1;

        public static int icon_alarm = 0x7f0f00b2;

        public static int icon_all_list_lock = 0x7f0f00b3;

        public static int icon_back = 0x7f0f00b4;

        public static int icon_comment = 0x7f0f00b5;

        public static int icon_down = 0x7f0f00b6;

        public static int icon_eye_default = 0x7f0f00b7;

        public static int icon_eye_done = 0x7f0f00b8;

        public static int icon_eye_highlight = 0x7f0f00b9;

        public static int icon_face_default = 0x7f0f00ba;

        public static int icon_face_done = 0x7f0f00bb;

        public static int icon_face_highlight = 0x7f0f00bc;

        public static int icon_foundation_default = 0x7f0f00bd;

        public static int icon_foundation_done = 0x7f0f00be;

        public static int icon_foundation_highlight = 0x7f0f00bf;

        public static int icon_hair_default = 0x7f0f00c0;

        public static int icon_hair_done = 0x7f0f00c1;

        public static int icon_hair_hihglight = 0x7f0f00c2;

        public static int icon_item_corner = 0x7f0f00c3;

        public static int icon_like = 0x7f0f00c4;

        public static int icon_lip_default = 0x7f0f00c5;

        public static int icon_lip_done = 0x7f0f00c6;

        public static int icon_lip_highlight = 0x7f0f00c7;

        public static int icon_lock = 0x7f0f00c8;

        public static int icon_mark = 0x7f0f00c9;

        public static int icon_none = 0x7f0f00ca;

        public static int icon_post = 0x7f0f00cb;

        public static int icon_progress_arrow = 0x7f0f00cc;

        public static int icon_unlocked = 0x7f0f00cd;

        public static int icon_up = 0x7f0f00ce;

        public static int image_network_error = 0x7f0f00cf;

        public static int img_3_day_free_trial = 0x7f0f00d0;

        public static int img_all_list_title = 0x7f0f00d1;

        public static int img_art_work_tag = 0x7f0f00d2;

        public static int img_artwork_back = 0x7f0f00d3;

        public static int img_artwork_share = 0x7f0f00d4;

        public static int img_battle_finish_user_head = 0x7f0f00d5;

        public static int img_best_value = 0x7f0f00d6;

        public static int img_bg_bonus_like = 0x7f0f00d7;

        public static int img_bg_like = 0x7f0f00d8;

        public static int img_bg_makeup = 0x7f0f00d9;

        public static int img_bg_message = 0x7f0f00da;

        public static int img_bg_white = 0x7f0f00db;

        public static int img_bonus_mode_center = 0x7f0f00dc;

        public static int img_brush_locked = 0x7f0f00dd;

        public static int img_brush_unlocked = 0x7f0f00de;

        public static int img_btn_clam_video_2 = 0x7f0f00df;

        public static int img_btn_share = 0x7f0f00e0;

        public static int img_btn_vipclam_2 = 0x7f0f00e1;

        public static int img_cash = 0x7f0f00e2;

        public static int img_cash_board = 0x7f0f00e3;

        public static int img_cash_new = 0x7f0f00e4;

        public static int img_cash_room = 0x7f0f00e5;

        public static int img_claim_bonus = 0x7f0f00e6;

        public static int img_comingsoon_bg = 0x7f0f00e7;

        public static int img_daily_reward_title = 0x7f0f00e8;

        public static int img_decors_cash = 0x7f0f00e9;

        public static int img_diy_ad_unlock = 0x7f0f00ea;

        public static int img_diy_preview_bg = 0x7f0f00eb;

        public static int img_diy_vip_unlock = 0x7f0f00ec;

        public static int img_eyesshadow_locked = 0x7f0f00ed;

        public static int img_eyesshadow_unlocked = 0x7f0f00ee;

        public static int img_foundation_locked = 0x7f0f00ef;

        public static int img_foundation_unlocked = 0x7f0f00f0;

        public static int img_frame_default = 0x7f0f00f1;

        public static int img_frame_selected = 0x7f0f00f2;

        public static int img_free_bonus = 0x7f0f00f3;

        public static int img_gesture = 0x7f0f00f4;

        public static int img_get_tools_bg = 0x7f0f00f5;

        public static int img_hairstyle_locked = 0x7f0f00f6;

        public static int img_hairstyle_unlocked = 0x7f0f00f7;

        public static int img_item_bg_default = 0x7f0f00f8;

        public static int img_item_bg_diytool_default = 0x7f0f00f9;

        public static int img_item_bg_selected = 0x7f0f00fa;

        public static int img_items_small_bg = 0x7f0f00fb;

        public static int img_jewelry_locked = 0x7f0f00fc;

        public static int img_jewelry_unlocked = 0x7f0f00fd;

        public static int img_la = 0x7f0f00fe;

        public static int img_la_bg = 0x7f0f00ff;

        public static int img_label = 0x7f0f0100;

        public static int img_light = 0x7f0f0101;

        public static int img_lipstick_locked = 0x7f0f0102;

        public static int img_lipstick_unlocked = 0x7f0f0103;

        public static int img_loading = 0x7f0f0104;

        public static int img_loading_bg = 0x7f0f0105;

        public static int img_loading_lipstick = 0x7f0f0106;

        public static int img_magazine = 0x7f0f0107;

        public static int img_magazine_preview = 0x7f0f0108;

        public static int img_mask = 0x7f0f0109;

        public static int img_nu_lock_room_header = 0x7f0f010a;

        public static int img_nu_lock_tool_header = 0x7f0f010b;

        public static int img_profile = 0x7f0f010c;

        public static int img_prompt = 0x7f0f010d;

        public static int img_ribbon = 0x7f0f010e;

        public static int img_room_unlock_bg = 0x7f0f010f;

        public static int img_select_model_bg = 0x7f0f0110;

        public static int img_setting_bg = 0x7f0f0111;

        public static int img_setting_close = 0x7f0f0112;

        public static int img_setting_off_bg = 0x7f0f0113;

        public static int img_setting_off_btn = 0x7f0f0114;

        public static int img_setting_on_bg = 0x7f0f0115;

        public static int img_setting_on_btn = 0x7f0f0116;

        public static int img_slideshow = 0x7f0f0117;

        public static int img_star_default = 0x7f0f0118;

        public static int img_star_highlight = 0x7f0f0119;

        public static int img_table = 0x7f0f011a;

        public static int img_tool_bottom = 0x7f0f011b;

        public static int img_unlock_decoration = 0x7f0f011c;

        public static int img_unlock_line = 0x7f0f011d;

        public static int img_unlockwin_bg = 0x7f0f011e;

        public static int img_value = 0x7f0f011f;

        public static int img_vip_message = 0x7f0f0120;

        public static int img_vip_premium_title = 0x7f0f0121;

        public static int lamp_0_1 = 0x7f0f0122;

        public static int lamp_0_2 = 0x7f0f0123;

        public static int lamp_0_3 = 0x7f0f0124;

        public static int lamp_1_1 = 0x7f0f0125;

        public static int lamp_1_2 = 0x7f0f0126;

        public static int lamp_1_3 = 0x7f0f0127;

        public static int lamp_2_1 = 0x7f0f0128;

        public static int lamp_2_2 = 0x7f0f0129;

        public static int lamp_2_3 = 0x7f0f012a;

        public static int lipstick_daub_1 = 0x7f0f012b;

        public static int lipstick_daub_2 = 0x7f0f012c;

        public static int lipstick_daub_3 = 0x7f0f012d;

        public static int lipstick_daub_4 = 0x7f0f012e;

        public static int lipstick_preview_1 = 0x7f0f012f;

        public static int lipstick_preview_2 = 0x7f0f0130;

        public static int lipstick_preview_3 = 0x7f0f0131;

        public static int lipstick_unlock = 0x7f0f0132;

        public static int lipstick_unlock_preview = 0x7f0f0133;

        public static int makeup_open_eyes = 0x7f0f0134;

        public static int mirror_0 = 0x7f0f0135;

        public static int mirror_0_1 = 0x7f0f0136;

        public static int mirror_0_2 = 0x7f0f0137;

        public static int mirror_1 = 0x7f0f0138;

        public static int mirror_1_1 = 0x7f0f0139;

        public static int mirror_1_2 = 0x7f0f013a;

        public static int mirror_2 = 0x7f0f013b;

        public static int mirror_2_1 = 0x7f0f013c;

        public static int mirror_2_2 = 0x7f0f013d;

        public static int model0_preview = 0x7f0f013e;

        public static int model1_preview = 0x7f0f013f;

        public static int model2_preview = 0x7f0f0140;

        public static int model3_preview = 0x7f0f0141;

        public static int model4_preview = 0x7f0f0142;

        public static int model5_preview = 0x7f0f0143;

        public static int necklace_unlock = 0x7f0f0144;

        public static int necklace_unlock_preview = 0x7f0f0145;

        public static int perfect_makeup = 0x7f0f0146;

        public static int picture_0 = 0x7f0f0147;

        public static int picture_0_1 = 0x7f0f0148;

        public static int picture_1 = 0x7f0f0149;

        public static int picture_1_1 = 0x7f0f014a;

        public static int plant_0 = 0x7f0f014b;

        public static int plant_0_1 = 0x7f0f014c;

        public static int plant_1 = 0x7f0f014d;

        public static int plant_1_1 = 0x7f0f014e;

        public static int plant_2 = 0x7f0f014f;

        public static int plant_2_1 = 0x7f0f0150;

        public static int rate_img_bg = 0x7f0f0151;

        public static int rate_img_smile = 0x7f0f0152;

        public static int ribbon1 = 0x7f0f0153;

        public static int ribbon10 = 0x7f0f0154;

        public static int ribbon11 = 0x7f0f0155;

        public static int ribbon12 = 0x7f0f0156;

        public static int ribbon13 = 0x7f0f0157;

        public static int ribbon2 = 0x7f0f0158;

        public static int ribbon3 = 0x7f0f0159;

        public static int ribbon4 = 0x7f0f015a;

        public static int ribbon5 = 0x7f0f015b;

        public static int ribbon6 = 0x7f0f015c;

        public static int ribbon7 = 0x7f0f015d;

        public static int ribbon8 = 0x7f0f015e;

        public static int ribbon9 = 0x7f0f015f;

        public static int rival0_preview = 0x7f0f0160;

        public static int rival1_preview = 0x7f0f0161;

        public static int rival2_preview = 0x7f0f0162;

        public static int rival3_preview = 0x7f0f0163;

        public static int rival4_preview = 0x7f0f0164;

        public static int rival5_preview = 0x7f0f0165;

        public static int rival_default_preview = 0x7f0f0166;

        public static int room_btn_decors = 0x7f0f0167;

        public static int room_btn_decors_disabled = 0x7f0f0168;

        public static int room_btn_furniture = 0x7f0f0169;

        public static int room_btn_furniture_disabled = 0x7f0f016a;

        public static int room_btn_get_bill = 0x7f0f016b;

        public static int room_btn_mirror = 0x7f0f016c;

        public static int room_btn_mirror_disabled = 0x7f0f016d;

        public static int shelf_0_1 = 0x7f0f016e;

        public static int shelf_1_1 = 0x7f0f016f;

        public static int stand_0_1 = 0x7f0f0170;

        public static int stand_1_1 = 0x7f0f0171;

        public static int tool0 = 0x7f0f0172;

        public static int tool1 = 0x7f0f0173;

        public static int tool2 = 0x7f0f0174;

        public static int tool2_p = 0x7f0f0175;

        public static int tool3 = 0x7f0f0176;

        public static int tool3_p = 0x7f0f0177;

        public static int tool4 = 0x7f0f0178;

        public static int tool5 = 0x7f0f0179;

        public static int tool6 = 0x7f0f017a;

        public static int tool6_p = 0x7f0f017b;

        public static int tool7 = 0x7f0f017c;

        public static int tool7_p = 0x7f0f017d;

        public static int tool8 = 0x7f0f017e;

        public static int tool9 = 0x7f0f017f;

        public static int tool9_p = 0x7f0f0180;

        public static int unlock_tool_big_circle = 0x7f0f0181;

        public static int unlock_tool_small_circle = 0x7f0f0182;

        public static int unlock_tool_yellow = 0x7f0f0183;

        public static int vip_roll_bg = 0x7f0f0184;

        public static int xing_shadow = 0x7f0f0185;
    }

    public static final class raw {
        private raw() {
        }

        public static int sound_bgm = 0x7f11000a;

        public static int sound_complete = 0x7f11000b;

        public static int sound_home_btn = 0x7f11000c;

        public static int sound_num_roll = 0x7f11000d;

        public static int sound_room_unlock = 0x7f11000e;

        public static int sound_room_upgrade = 0x7f11000f;

        public static int sound_take_pic = 0x7f110010;

        public static int sound_take_pic_star = 0x7f110011;
    }

    public static final class string {
        private string() {
        }

        public static int _3_days_free_trail = 0x7f120001;

        public static int all_makeups_finished = 0x7f12005c;

        public static int annual = 0x7f12005e;

        public static int antorenewable_cancel_anytime = 0x7f12005f;

        public static int app_name = 0x7f120060;

        public static int artwork_likes = 0x7f12006d;

        public static int banner_ad_id = 0x7f12006e;

        public static int battle_likes = 0x7f12006f;

        public static int battle_with_other_stylist = 0x7f120070;

        public static int beauty_stylist = 0x7f120071;

        public static int blush_brush = 0x7f120072;

        public static int bonus_level = 0x7f120073;

        public static int cancel_anytime = 0x7f12007a;

        public static int channel_id = 0x7f12007b;

        public static int choose_a_model = 0x7f120080;

        public static int choose_blush_area = 0x7f120081;

        public static int choose_eye_makeup = 0x7f120082;

        public static int choose_eyeliner_shape = 0x7f120083;

        public static int choose_highlight_area = 0x7f120084;

        public static int choose_lip_makeup = 0x7f120085;

        public static int claim = 0x7f120086;

        public static int collected = 0x7f120088;

        public static int containing_task_buy_fail = 0x7f1200b2;

        public static int containing_task_buy_success = 0x7f1200b3;

        public static int containing_task_init_fail = 0x7f1200b4;

        public static int continue_with = 0x7f1200b5;

        public static int day_num = 0x7f1200b9;

        public static int default_user_name = 0x7f1200bb;

        public static int default_web_client_id = 0x7f1200bc;

        public static int designs = 0x7f1200bf;

        public static int diy = 0x7f1200c0;

        public static int enjoy_our_game = 0x7f1200d3;

        public static int eyeshadow = 0x7f1200df;

        public static int facebook_app_id = 0x7f1200e2;

        public static int follow_us = 0x7f1200ec;

        public static int free = 0x7f1200ed;

        public static int gcm_defaultSenderId = 0x7f1200ee;

        public static int gift = 0x7f1200f0;

        public static int google_api_key = 0x7f1200f1;

        public static int google_app_id = 0x7f1200f2;

        public static int google_crash_reporting_api_key = 0x7f1200f3;

        public static int google_storage_bucket = 0x7f1200f4;

        public static int hair_style = 0x7f1200f5;

        public static int if_you_like_the_app_please_rate_it = 0x7f1200fe;

        public static int likes = 0x7f12010c;

        public static int limited_version = 0x7f12010d;

        public static int lipstick = 0x7f12010e;

        public static int loading = 0x7f12010f;

        public static int look_fantastic = 0x7f120110;

        public static int lost_it = 0x7f120111;

        public static int lv_1 = 0x7f120112;

        public static int max = 0x7f12013c;

        public static int monthly = 0x7f120154;

        public static int necklace = 0x7f12017c;

        public static int network_error = 0x7f12017d;

        public static int new_earring = 0x7f12017e;

        public static int new_hairstyle = 0x7f12017f;

        public static int new_necklace = 0x7f120180;

        public static int new_tool_unlocked = 0x7f120181;

        public static int no_thanks = 0x7f120183;

        public static int not_enough_cash = 0x7f120184;

        public static int now_you_can_freely_match_makeup = 0x7f120188;

        public static int please_rate_us = 0x7f120196;

        public static int posts = 0x7f120198;

        public static int project_id = 0x7f120199;

        public static int question_mark = 0x7f12019d;

        public static int reached_max_level = 0x7f12019e;

        public static int reload = 0x7f1201a3;

        public static int restore = 0x7f1201a4;

        public static int room_decoration_unlocked = 0x7f1201a5;

        public static int settings = 0x7f1201af;

        public static int share_to = 0x7f1201b0;

        public static int skip_this_eye_makeup = 0x7f1201b8;

        public static int sound = 0x7f1201c5;

        public static int subscribe_notice = 0x7f1201c7;

        public static int support_email_subject = 0x7f1201c8;

        public static int unlock_on_day = 0x7f120262;

        public static int username = 0x7f120264;

        public static int vibration = 0x7f120265;

        public static int video_not_available = 0x7f120266;

        public static int weekly = 0x7f12026d;

        public static int welcome_makeup_artist = 0x7f12026e;

        public static int you = 0x7f120271;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_SuperStylist = 0x7f13029d;

        public static int Theme_noTransform = 0x7f13029e;

        public static int noAnimation = 0x7f13049a;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] ScrollingImageView = {0x7f04014f, 0x7f040232, 0x7f04038c, 0x7f0403a1, 0x7f0403ce, 0x7f0403d0};

        public static int ScrollingImageView_contiguous = 0;

        public static int ScrollingImageView_initialState = 1;

        public static int ScrollingImageView_randomness = 2;

        public static int ScrollingImageView_sceneLength = 3;

        public static int ScrollingImageView_source = 4;

        public static int ScrollingImageView_speed = 5;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_provider = 0x7f150002;

        public static int network_security_config = 0x7f150005;
    }
}
