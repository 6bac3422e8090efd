/*
 * Maps each drawable name to a fixed int id through 220 static final constants. Their values climb
 * by exactly one, from 0x7f07000c to 0x7f0700e7, in the same order as the names sort character by
 * character. Nothing is computed at run time, and javac inlines these constant values into every
 * class that reads them. Numbered runs such as ic_moon_01..30 and ic_number_0..9 have no gaps, so
 * any member can be reached from the first by adding an offset. No value here falls inside the
 * 0x7f020000..0x7f020016 range used by CalendarIconIds.
 */
package app.watchface.res;

/**
 * Drawable resource ids.
 */
 public final class FaceDrawableIds {

     /**
      * The abc_ entries fill 0x7f07000c through 0x7f070061, 86 ids with no gaps. For example,
      * abc_ic_star_black_16dp is 0x7f07002d, 33 above this first one.
      */
     public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07000c;
     public static final int abc_action_bar_item_background_material = 0x7f07000d;
     public static final int abc_btn_borderless_material = 0x7f07000e;
     public static final int abc_btn_check_material = 0x7f07000f;
     public static final int abc_btn_check_material_anim = 0x7f070010;
     /**
      * The _000 and _015 suffixes are part of the names, not offsets: these two ids are adjacent,
      * 0x7f070011 and 0x7f070012.
      */
     public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070011;
     public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070012;
     public static final int abc_btn_colored_material = 0x7f070013;
     public static final int abc_btn_default_mtrl_shape = 0x7f070014;
     public static final int abc_btn_radio_material = 0x7f070015;
     public static final int abc_btn_radio_material_anim = 0x7f070016;
     public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070017;
     public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070018;
     /**
      * The 00001 and 00012 suffixes likewise sit one id apart, at 0x7f070019 and 0x7f07001a.
      */
     public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070019;
     public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07001a;
     public static final int abc_cab_background_internal_bg = 0x7f07001b;
     public static final int abc_cab_background_top_material = 0x7f07001c;
     public static final int abc_cab_background_top_mtrl_alpha = 0x7f07001d;
     public static final int abc_control_background_material = 0x7f07001e;
     public static final int abc_dialog_material_background = 0x7f07001f;
     public static final int abc_edit_text_material = 0x7f070020;
     public static final int abc_ic_ab_back_material = 0x7f070021;
     public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070022;
     public static final int abc_ic_clear_material = 0x7f070023;
     public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070024;
     public static final int abc_ic_go_search_api_material = 0x7f070025;
     public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070026;
     public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070027;
     public static final int abc_ic_menu_overflow_material = 0x7f070028;
     public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070029;
     public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07002a;
     public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07002b;
     public static final int abc_ic_search_api_material = 0x7f07002c;
     public static final int abc_ic_star_black_16dp = 0x7f07002d;
     public static final int abc_ic_star_black_36dp = 0x7f07002e;
     public static final int abc_ic_star_black_48dp = 0x7f07002f;
     public static final int abc_ic_star_half_black_16dp = 0x7f070030;
     public static final int abc_ic_star_half_black_36dp = 0x7f070031;
     public static final int abc_ic_star_half_black_48dp = 0x7f070032;
     public static final int abc_ic_voice_search_api_material = 0x7f070033;
     /**
      * Every _dark/_light pair in this class sits side by side with dark first, so the _light id
      * is always the _dark id plus one. Here 0x7f070034 is followed by 0x7f070035.
      */
     public static final int abc_item_background_holo_dark = 0x7f070034;
     public static final int abc_item_background_holo_light = 0x7f070035;
     public static final int abc_list_divider_material = 0x7f070036;
     public static final int abc_list_divider_mtrl_alpha = 0x7f070037;
     public static final int abc_list_focused_holo = 0x7f070038;
     public static final int abc_list_longpressed_holo = 0x7f070039;
     public static final int abc_list_pressed_holo_dark = 0x7f07003a;
     public static final int abc_list_pressed_holo_light = 0x7f07003b;
     public static final int abc_list_selector_background_transition_holo_dark = 0x7f07003c;
     public static final int abc_list_selector_background_transition_holo_light = 0x7f07003d;
     public static final int abc_list_selector_disabled_holo_dark = 0x7f07003e;
     public static final int abc_list_selector_disabled_holo_light = 0x7f07003f;
     public static final int abc_list_selector_holo_dark = 0x7f070040;
     public static final int abc_list_selector_holo_light = 0x7f070041;
     public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070042;
     public static final int abc_popup_background_mtrl_mult = 0x7f070043;
     public static final int abc_ratingbar_indicator_material = 0x7f070044;
     public static final int abc_ratingbar_material = 0x7f070045;
     public static final int abc_ratingbar_small_material = 0x7f070046;
     public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070047;
     public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070048;
     public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070049;
     public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07004a;
     public static final int abc_scrubber_track_mtrl_alpha = 0x7f07004b;
     public static final int abc_seekbar_thumb_material = 0x7f07004c;
     public static final int abc_seekbar_tick_mark_material = 0x7f07004d;
     public static final int abc_seekbar_track_material = 0x7f07004e;
     public static final int abc_spinner_mtrl_am_alpha = 0x7f07004f;
     public static final int abc_spinner_textfield_background_material = 0x7f070050;
     public static final int abc_switch_thumb_material = 0x7f070051;
     public static final int abc_switch_track_mtrl_alpha = 0x7f070052;
     public static final int abc_tab_indicator_material = 0x7f070053;
     public static final int abc_tab_indicator_mtrl_alpha = 0x7f070054;
     public static final int abc_text_cursor_material = 0x7f070055;
     public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070056;
     public static final int abc_text_select_handle_left_mtrl_light = 0x7f070057;
     public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070058;
     public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070059;
     public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07005a;
     public static final int abc_text_select_handle_right_mtrl_light = 0x7f07005b;
     public static final int abc_textfield_activated_mtrl_alpha = 0x7f07005c;
     public static final int abc_textfield_default_mtrl_alpha = 0x7f07005d;
     public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07005e;
     public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07005f;
     public static final int abc_textfield_search_material = 0x7f070060;
     /**
      * This entry at 0x7f070061 ends the abc_ run, and bg_round_corner_lb follows with no gap.
      */
     public static final int abc_vector_test = 0x7f070061;
     /**
      * The four corner ids go lb, lt, rb, rt at 0x7f070062..0x7f070065, ordered by their letters.
      */
     public static final int bg_round_corner_lb = 0x7f070062;
     public static final int bg_round_corner_lt = 0x7f070063;
     public static final int bg_round_corner_rb = 0x7f070064;
     public static final int bg_round_corner_rt = 0x7f070065;
     /**
      * The btn_ block takes 0x7f070066..0x7f07006d, eight ids, with each state followed by its
      * transition animation because the longer name sorts right after it.
      */
     public static final int btn_checkbox_checked_mtrl = 0x7f070066;
     public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070067;
     public static final int btn_checkbox_unchecked_mtrl = 0x7f070068;
     public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070069;
     public static final int btn_radio_off_mtrl = 0x7f07006a;
     public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07006b;
     public static final int btn_radio_on_mtrl = 0x7f07006c;
     public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07006d;
     /**
      * The first-frame and last-frame ids are adjacent, at 0x7f07006e and 0x7f07006f.
      */
     public static final int fun_first_frame_newyeartiger = 0x7f07006e;
     public static final int fun_last_frame_newyeartiger = 0x7f07006f;
     /**
      * The ic_ entries run from here at 0x7f070070 to ic_weather_default at 0x7f0700d9, 106 ids in
      * all.
      */
     public static final int ic_activity = 0x7f070070;
     public static final int ic_app = 0x7f070071;
     public static final int ic_battery_widget = 0x7f070072;
     /**
      * This name sorts before the ic_complication_ names, so it takes 0x7f070073, ahead of all of
      * them.
      */
     public static final int ic_complicaiton_activty_time = 0x7f070073;
     public static final int ic_complication_air_pressure_indicator = 0x7f070074;
     public static final int ic_complication_air_pressure_scale = 0x7f070075;
     public static final int ic_complication_calories = 0x7f070076;
     /**
      * Border4..6 take 0x7f070077..0x7f070079, and their _background4..6 follow at
      * 0x7f07007a..0x7f07007c, so border_backgroundN = borderN + 3. For example, 0x77 + 3 = 0x7a.
      */
     public static final int ic_complication_ranged_dashed_border4 = 0x7f070077;
     public static final int ic_complication_ranged_dashed_border5 = 0x7f070078;
     public static final int ic_complication_ranged_dashed_border6 = 0x7f070079;
     public static final int ic_complication_ranged_dashed_border_background4 = 0x7f07007a;
     public static final int ic_complication_ranged_dashed_border_background5 = 0x7f07007b;
     public static final int ic_complication_ranged_dashed_border_background6 = 0x7f07007c;
     /**
      * The dot border and its background are adjacent, so the background id is the border id plus
      * one.
      */
     public static final int ic_complication_ranged_dot_border = 0x7f07007d;
     public static final int ic_complication_ranged_dot_border_background = 0x7f07007e;
     public static final int ic_complication_standby = 0x7f07007f;
     public static final int ic_complication_step = 0x7f070080;
     public static final int ic_complication_weather_default = 0x7f070081;
     public static final int ic_complication_world_clock_medium_backgroud_vector = 0x7f070082;
     public static final int ic_complication_world_clock_medium_indicator_vector = 0x7f070083;
     public static final int ic_daily_activity_lager_vector = 0x7f070084;
     public static final int ic_daily_activity_small_vector = 0x7f070085;
     /**
      * ic_moon_01..ic_moon_30 fill 0x7f070086..0x7f0700a3, so moon n for n in 1..30 is ic_moon_01
      * + n - 1. For n = 15 that is 0x7f070086 + 14 = 0x7f070094. An n of 0 lands on
      * ic_daily_activity_small_vector, and an n of 31 lands on ic_number_0.
      */
     public static final int ic_moon_01 = 0x7f070086;
     public static final int ic_moon_02 = 0x7f070087;
     public static final int ic_moon_03 = 0x7f070088;
     public static final int ic_moon_04 = 0x7f070089;
     public static final int ic_moon_05 = 0x7f07008a;
     public static final int ic_moon_06 = 0x7f07008b;
     public static final int ic_moon_07 = 0x7f07008c;
     public static final int ic_moon_08 = 0x7f07008d;
     public static final int ic_moon_09 = 0x7f07008e;
     public static final int ic_moon_10 = 0x7f07008f;
     public static final int ic_moon_11 = 0x7f070090;
     public static final int ic_moon_12 = 0x7f070091;
     public static final int ic_moon_13 = 0x7f070092;
     public static final int ic_moon_14 = 0x7f070093;
     public static final int ic_moon_15 = 0x7f070094;
     public static final int ic_moon_16 = 0x7f070095;
     public static final int ic_moon_17 = 0x7f070096;
     public static final int ic_moon_18 = 0x7f070097;
     public static final int ic_moon_19 = 0x7f070098;
     public static final int ic_moon_20 = 0x7f070099;
     public static final int ic_moon_21 = 0x7f07009a;
     public static final int ic_moon_22 = 0x7f07009b;
     public static final int ic_moon_23 = 0x7f07009c;
     public static final int ic_moon_24 = 0x7f07009d;
     public static final int ic_moon_25 = 0x7f07009e;
     public static final int ic_moon_26 = 0x7f07009f;
     public static final int ic_moon_27 = 0x7f0700a0;
     public static final int ic_moon_28 = 0x7f0700a1;
     public static final int ic_moon_29 = 0x7f0700a2;
     public static final int ic_moon_30 = 0x7f0700a3;
     /**
      * ic_number_0..9 are 0x7f0700a4..0x7f0700ad, so ic_number_0 + d is digit d. For d = 7 that is
      * 0x7f0700a4 + 7 = 0x7f0700ab.
      */
     public static final int ic_number_0 = 0x7f0700a4;
     public static final int ic_number_1 = 0x7f0700a5;
     public static final int ic_number_2 = 0x7f0700a6;
     public static final int ic_number_3 = 0x7f0700a7;
     public static final int ic_number_4 = 0x7f0700a8;
     public static final int ic_number_5 = 0x7f0700a9;
     public static final int ic_number_6 = 0x7f0700aa;
     public static final int ic_number_7 = 0x7f0700ab;
     public static final int ic_number_8 = 0x7f0700ac;
     public static final int ic_number_9 = 0x7f0700ad;
     /**
      * The colon directly follows ic_number_9, so ic_number_0 + 10 yields this id rather than a
      * digit.
      */
     public static final int ic_number_colon = 0x7f0700ae;
     public static final int ic_preview = 0x7f0700af;
     /**
      * Green digits run 0x7f0700b0..0x7f0700b9, so green_0 + d picks digit d.
      */
     public static final int ic_stereoscopic_text_green_0 = 0x7f0700b0;
     public static final int ic_stereoscopic_text_green_1 = 0x7f0700b1;
     public static final int ic_stereoscopic_text_green_2 = 0x7f0700b2;
     public static final int ic_stereoscopic_text_green_3 = 0x7f0700b3;
     public static final int ic_stereoscopic_text_green_4 = 0x7f0700b4;
     public static final int ic_stereoscopic_text_green_5 = 0x7f0700b5;
     public static final int ic_stereoscopic_text_green_6 = 0x7f0700b6;
     public static final int ic_stereoscopic_text_green_7 = 0x7f0700b7;
     public static final int ic_stereoscopic_text_green_8 = 0x7f0700b8;
     public static final int ic_stereoscopic_text_green_9 = 0x7f0700b9;
     /**
      * White digits start ten ids after green, so white_d = green_d + 10. For example, white_3 =
      * 0x7f0700b3 + 10 = 0x7f0700bd.
      */
     public static final int ic_stereoscopic_text_white_0 = 0x7f0700ba;
     public static final int ic_stereoscopic_text_white_1 = 0x7f0700bb;
     public static final int ic_stereoscopic_text_white_2 = 0x7f0700bc;
     public static final int ic_stereoscopic_text_white_3 = 0x7f0700bd;
     public static final int ic_stereoscopic_text_white_4 = 0x7f0700be;
     public static final int ic_stereoscopic_text_white_5 = 0x7f0700bf;
     public static final int ic_stereoscopic_text_white_6 = 0x7f0700c0;
     public static final int ic_stereoscopic_text_white_7 = 0x7f0700c1;
     public static final int ic_stereoscopic_text_white_8 = 0x7f0700c2;
     public static final int ic_stereoscopic_text_white_9 = 0x7f0700c3;
     /**
      * ic_time_dark_0..9 are 0x7f0700c4..0x7f0700cd, so ic_time_dark_0 + d picks digit d.
      */
     public static final int ic_time_dark_0 = 0x7f0700c4;
     public static final int ic_time_dark_1 = 0x7f0700c5;
     public static final int ic_time_dark_2 = 0x7f0700c6;
     public static final int ic_time_dark_3 = 0x7f0700c7;
     public static final int ic_time_dark_4 = 0x7f0700c8;
     public static final int ic_time_dark_5 = 0x7f0700c9;
     public static final int ic_time_dark_6 = 0x7f0700ca;
     public static final int ic_time_dark_7 = 0x7f0700cb;
     public static final int ic_time_dark_8 = 0x7f0700cc;
     public static final int ic_time_dark_9 = 0x7f0700cd;
     /**
      * The vector digits follow at once, so ic_time_dark_vector_d = ic_time_dark_d + 10. For d = 9
      * that is 0x7f0700cd + 10 = 0x7f0700d7.
      */
     public static final int ic_time_dark_vector_0 = 0x7f0700ce;
     public static final int ic_time_dark_vector_1 = 0x7f0700cf;
     public static final int ic_time_dark_vector_2 = 0x7f0700d0;
     public static final int ic_time_dark_vector_3 = 0x7f0700d1;
     public static final int ic_time_dark_vector_4 = 0x7f0700d2;
     public static final int ic_time_dark_vector_5 = 0x7f0700d3;
     public static final int ic_time_dark_vector_6 = 0x7f0700d4;
     public static final int ic_time_dark_vector_7 = 0x7f0700d5;
     public static final int ic_time_dark_vector_8 = 0x7f0700d6;
     public static final int ic_time_dark_vector_9 = 0x7f0700d7;
     public static final int ic_watchface_bg = 0x7f0700d8;
     /**
      * This id is separate from ic_complication_weather_default at 0x7f070081. The two names sort
      * far apart, so the two values differ.
      */
     public static final int ic_weather_default = 0x7f0700d9;
     /**
      * The notification_ entries fill 0x7f0700da..0x7f0700e4, eleven ids, with each bg form next
      * to its low, normal or pressed variants because of name order.
      */
     public static final int notification_action_background = 0x7f0700da;
     public static final int notification_bg = 0x7f0700db;
     public static final int notification_bg_low = 0x7f0700dc;
     public static final int notification_bg_low_normal = 0x7f0700dd;
     public static final int notification_bg_low_pressed = 0x7f0700de;
     public static final int notification_bg_normal = 0x7f0700df;
     public static final int notification_bg_normal_pressed = 0x7f0700e0;
     public static final int notification_icon_background = 0x7f0700e1;
     public static final int notification_template_icon_bg = 0x7f0700e2;
     public static final int notification_template_icon_low_bg = 0x7f0700e3;
     public static final int notification_tile_bg = 0x7f0700e4;
     /**
      * notify_ sorts after every notification_ name because "notify" follows "notifi", so it comes
      * last in that group.
      */
     public static final int notify_panel_notification_icon_bg = 0x7f0700e5;
     public static final int tooltip_frame_dark = 0x7f0700e6;
     /**
      * At 0x7f0700e7 this is the highest value in the class. CalendarFaceView.getDrawableId looks
      * names up at run time and does not read these constants.
      */
     public static final int tooltip_frame_light = 0x7f0700e7;
}
