package com.talvavia.xiwan;

public final class R {
    public static final class attr {
        public static final int lebian_color = 0x7f010000;
    }
    public static final class color {
        public static final int xiwan_common_background = 0x7f020000;
        public static final int xiwan_common_background_dark = 0x7f020001;
        public static final int xiwan_common_black = 0x7f020002;
        public static final int xiwan_common_blue = 0x7f020003;
        public static final int xiwan_common_blue_deep = 0x7f020004;
        public static final int xiwan_common_blue_kugou = 0x7f020005;
        public static final int xiwan_common_blue_light = 0x7f020006;
        public static final int xiwan_common_blue_lighter = 0x7f020007;
        public static final int xiwan_common_btn_pressed = 0x7f020008;
        public static final int xiwan_common_divider = 0x7f020009;
        public static final int xiwan_common_gray_darker = 0x7f02000a;
        public static final int xiwan_common_gray_lighter = 0x7f02000b;
        public static final int xiwan_common_gray_more_lighter = 0x7f02000c;
        public static final int xiwan_common_gray_normal = 0x7f02000d;
        public static final int xiwan_common_gray_pressed = 0x7f02000e;
        public static final int xiwan_common_green = 0x7f02000f;
        public static final int xiwan_common_green_light = 0x7f020010;
        public static final int xiwan_common_hint_color = 0x7f020011;
        public static final int xiwan_common_orange = 0x7f020012;
        public static final int xiwan_common_red = 0x7f020013;
        public static final int xiwan_common_red_light = 0x7f020014;
        public static final int xiwan_common_translucence = 0x7f020015;
        public static final int xiwan_common_translucence_lighter = 0x7f020016;
        public static final int xiwan_common_transparent = 0x7f020017;
        public static final int xiwan_common_white = 0x7f020018;
        public static final int xiwan_dialog_top_line = 0x7f020019;
        public static final int xiwan_titlebar_btn_pressed = 0x7f02001a;
    }
    public static final class dimen {
        public static final int xiwan_common_item_height = 0x7f030000;
        public static final int xiwan_common_large = 0x7f030001;
        public static final int xiwan_common_larger = 0x7f030002;
        public static final int xiwan_common_little = 0x7f030003;
        public static final int xiwan_common_medium = 0x7f030004;
        public static final int xiwan_common_small = 0x7f030005;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f040000;
        public static final int lebian_download_cancel = 0x7f040001;
        public static final int lebian_download_pause = 0x7f040002;
        public static final int lebian_download_resume = 0x7f040003;
        public static final int qk_game_load01 = 0x7f040004;
        public static final int qk_game_load02 = 0x7f040005;
        public static final int qk_game_load03 = 0x7f040006;
        public static final int qk_game_load04 = 0x7f040007;
        public static final int qk_game_load05 = 0x7f040008;
        public static final int qk_game_load06 = 0x7f040009;
        public static final int qk_game_load07 = 0x7f04000a;
        public static final int qk_game_load08 = 0x7f04000b;
        public static final int qk_game_loadbg = 0x7f04000c;
        public static final int qk_game_loading = 0x7f04000d;
        public static final int xiwan_btn_blue_normal = 0x7f04000e;
        public static final int xiwan_btn_blue_pressed = 0x7f04000f;
        public static final int xiwan_close_default = 0x7f040010;
        public static final int xiwan_close_pressed = 0x7f040011;
        public static final int xiwan_close_vip = 0x7f040012;
        public static final int xiwan_common_dialog_title_background = 0x7f040013;
        public static final int xiwan_dialog_bg = 0x7f040014;
        public static final int xiwan_dialog_tiltle_button = 0x7f040015;
        public static final int xiwan_dialog_title_default_bg = 0x7f040016;
        public static final int xiwan_dialog_vip_service = 0x7f040017;
        public static final int xiwan_et_input = 0x7f040018;
        public static final int xiwan_float_dialog_sc_button_border_normal = 0x7f040019;
        public static final int xiwan_float_dialog_sc_button_border_pressed = 0x7f04001a;
        public static final int xiwan_float_dialog_sc_button_normal = 0x7f04001b;
        public static final int xiwan_float_dialog_sc_button_pressed = 0x7f04001c;
        public static final int xiwan_ic_alipay_logo = 0x7f04001d;
        public static final int xiwan_ic_wechat_logo = 0x7f04001e;
        public static final int xiwan_img_close = 0x7f04001f;
        public static final int xiwan_selector_bottom_right_filleted_corner_retangle = 0x7f040020;
        public static final int xiwan_selector_btn_blue = 0x7f040021;
        public static final int xiwan_selector_close_bg = 0x7f040022;
        public static final int xiwan_selector_dialog_bottom_button = 0x7f040023;
        public static final int xiwan_selector_floatview_button = 0x7f040024;
        public static final int xiwan_selector_floatview_button_border = 0x7f040025;
        public static final int xiwan_selector_titlebar_btn = 0x7f040026;
        public static final int xiwan_titlebar_back = 0x7f040027;
        public static final int xiwan_titlebar_helpicon = 0x7f040028;
        public static final int xiwan_vip_service_bg = 0x7f040029;
        public static final int xiwan_vip_service_bg_land = 0x7f04002a;
    }
    public static final class id {
        public static final int lebian_note_down_stop = 0x7f050000;
        public static final int lebian_note_down_tv = 0x7f050001;
        public static final int lebian_note_down_type = 0x7f050002;
        public static final int lebian_note_download_pb = 0x7f050003;
        public static final int lebian_note_image = 0x7f050004;
        public static final int lebian_note_progress_layout = 0x7f050005;
        public static final int lebian_note_progress_text = 0x7f050006;
        public static final int lebian_vm_cata_id_account_row_icon = 0x7f050007;
        public static final int lebian_vm_cata_id_account_row_text = 0x7f050008;
        public static final int lebian_vm_noti_id_button_0 = 0x7f050009;
        public static final int lebian_vm_noti_id_button_1 = 0x7f05000a;
        public static final int lebian_vm_noti_id_button_2 = 0x7f05000b;
        public static final int lebian_vm_noti_id_button_3 = 0x7f05000c;
        public static final int lebian_vm_noti_id_button_4 = 0x7f05000d;
        public static final int lebian_vm_noti_id_button_5 = 0x7f05000e;
        public static final int lebian_vm_noti_id_button_6 = 0x7f05000f;
        public static final int lebian_vm_noti_id_button_7 = 0x7f050010;
        public static final int lebian_vm_noti_id_button_8 = 0x7f050011;
        public static final int lebian_vm_noti_id_button_9 = 0x7f050012;
        public static final int lebian_vm_noti_id_button_content_0 = 0x7f050013;
        public static final int lebian_vm_noti_id_button_content_1 = 0x7f050014;
        public static final int lebian_vm_noti_id_button_content_2 = 0x7f050015;
        public static final int lebian_vm_noti_id_button_content_3 = 0x7f050016;
        public static final int lebian_vm_noti_id_button_content_4 = 0x7f050017;
        public static final int lebian_vm_noti_id_button_content_5 = 0x7f050018;
        public static final int lebian_vm_noti_id_button_content_6 = 0x7f050019;
        public static final int lebian_vm_noti_id_button_content_7 = 0x7f05001a;
        public static final int lebian_vm_noti_id_button_content_8 = 0x7f05001b;
        public static final int lebian_vm_noti_id_button_content_9 = 0x7f05001c;
        public static final int lebian_vm_noti_id_button_leftpadding_0 = 0x7f05001d;
        public static final int lebian_vm_noti_id_button_leftpadding_1 = 0x7f05001e;
        public static final int lebian_vm_noti_id_button_leftpadding_2 = 0x7f05001f;
        public static final int lebian_vm_noti_id_button_leftpadding_3 = 0x7f050020;
        public static final int lebian_vm_noti_id_button_leftpadding_4 = 0x7f050021;
        public static final int lebian_vm_noti_id_button_leftpadding_5 = 0x7f050022;
        public static final int lebian_vm_noti_id_button_leftpadding_6 = 0x7f050023;
        public static final int lebian_vm_noti_id_button_leftpadding_7 = 0x7f050024;
        public static final int lebian_vm_noti_id_button_leftpadding_8 = 0x7f050025;
        public static final int lebian_vm_noti_id_button_leftpadding_9 = 0x7f050026;
        public static final int lebian_vm_noti_id_button_toppading_0 = 0x7f050027;
        public static final int lebian_vm_noti_id_button_toppading_1 = 0x7f050028;
        public static final int lebian_vm_noti_id_button_toppading_2 = 0x7f050029;
        public static final int lebian_vm_noti_id_button_toppading_3 = 0x7f05002a;
        public static final int lebian_vm_noti_id_button_toppading_4 = 0x7f05002b;
        public static final int lebian_vm_noti_id_button_toppading_5 = 0x7f05002c;
        public static final int lebian_vm_noti_id_button_toppading_6 = 0x7f05002d;
        public static final int lebian_vm_noti_id_button_toppading_7 = 0x7f05002e;
        public static final int lebian_vm_noti_id_button_toppading_8 = 0x7f05002f;
        public static final int lebian_vm_noti_id_button_toppading_9 = 0x7f050030;
        public static final int lebian_vm_noti_id_fullcontent = 0x7f050031;
        public static final int lebian_vm_noti_id_origcontent = 0x7f050032;
        public static final int qk_img_loading = 0x7f050033;
        public static final int xiwan_btn_pay = 0x7f050034;
        public static final int xiwan_btn_service = 0x7f050035;
        public static final int xiwan_common_dialog_bottom_bar = 0x7f050036;
        public static final int xiwan_common_dialog_btn_cancel = 0x7f050037;
        public static final int xiwan_common_dialog_btn_divider = 0x7f050038;
        public static final int xiwan_common_dialog_btn_ok = 0x7f050039;
        public static final int xiwan_common_dialog_close_img = 0x7f05003a;
        public static final int xiwan_common_dialog_content = 0x7f05003b;
        public static final int xiwan_common_dialog_title_text = 0x7f05003c;
        public static final int xiwan_common_diaog_title_bar = 0x7f05003d;
        public static final int xiwan_common_layout = 0x7f05003e;
        public static final int xiwan_common_title_bar = 0x7f05003f;
        public static final int xiwan_dialog_btn_diver = 0x7f050040;
        public static final int xiwan_et_password = 0x7f050041;
        public static final int xiwan_et_username = 0x7f050042;
        public static final int xiwan_float_view_button3 = 0x7f050043;
        public static final int xiwan_float_view_menu = 0x7f050044;
        public static final int xiwan_float_view_text = 0x7f050045;
        public static final int xiwan_float_view_title = 0x7f050046;
        public static final int xiwan_iv_close = 0x7f050047;
        public static final int xiwan_layer_back_image = 0x7f050048;
        public static final int xiwan_layer_right_image = 0x7f050049;
        public static final int xiwan_layer_title_text = 0x7f05004a;
        public static final int xiwan_layout_sc_down = 0x7f05004b;
        public static final int xiwan_layout_sc_up = 0x7f05004c;
        public static final int xiwan_tv_alipay = 0x7f05004d;
        public static final int xiwan_tv_dialog_message = 0x7f05004e;
        public static final int xiwan_tv_goto_login = 0x7f05004f;
        public static final int xiwan_tv_goto_register = 0x7f050050;
        public static final int xiwan_tv_money = 0x7f050051;
        public static final int xiwan_tv_pay_intro = 0x7f050052;
        public static final int xiwan_tv_pay_money = 0x7f050053;
        public static final int xiwan_tv_qq_intro = 0x7f050054;
        public static final int xiwan_tv_use_test_account = 0x7f050055;
        public static final int xiwan_tv_weixin = 0x7f050056;
        public static final int xiwan_webview = 0x7f050057;
    }
    public static final class layout {
        public static final int lebian_dl_notification = 0x7f060000;
        public static final int lebian_vm_cata_choose_account_row = 0x7f060001;
        public static final int lebian_vm_cata_choose_account_type = 0x7f060002;
        public static final int lebian_vm_noti_layout_contentview = 0x7f060003;
        public static final int qk_game_view_loading = 0x7f060004;
        public static final int xiwan_activity_debug_pay = 0x7f060005;
        public static final int xiwan_activity_vip_service = 0x7f060006;
        public static final int xiwan_activity_vip_service_land = 0x7f060007;
        public static final int xiwan_common_dialog = 0x7f060008;
        public static final int xiwan_common_dialog_bottom_bar = 0x7f060009;
        public static final int xiwan_common_dialog_text = 0x7f06000a;
        public static final int xiwan_common_title_bar = 0x7f06000b;
        public static final int xiwan_dialog_debug_login = 0x7f06000c;
        public static final int xiwan_dialog_debug_pay = 0x7f06000d;
        public static final int xiwan_dialog_debug_register = 0x7f06000e;
        public static final int xiwan_dialog_pay_select = 0x7f06000f;
        public static final int xiwan_layout_float_view = 0x7f060010;
        public static final int xiwan_view_sc_controle = 0x7f060011;
    }
    public static final class raw {
        public static final int lebian_keep = 0x7f070000;
        public static final int lebian_releaseid = 0x7f070001;
        public static final int xiwan_version = 0x7f070002;
    }
    public static final class string {
        public static final int app_name = 0x7f080000;
        public static final int game_view_content_description = 0x7f080001;
        public static final int xiwan_comfirm_dialog_title = 0x7f080002;
        public static final int xiwan_dialog_cancel = 0x7f080003;
        public static final int xiwan_dialog_ensure = 0x7f080004;
        public static final int xiwan_goto_login = 0x7f080005;
        public static final int xiwan_goto_register = 0x7f080006;
        public static final int xiwan_input_password = 0x7f080007;
        public static final int xiwan_input_username = 0x7f080008;
        public static final int xiwan_password = 0x7f080009;
        public static final int xiwan_pay_alipay = 0x7f08000a;
        public static final int xiwan_pay_select = 0x7f08000b;
        public static final int xiwan_pay_title = 0x7f08000c;
        public static final int xiwan_pay_weixin = 0x7f08000d;
        public static final int xiwan_use_test_account = 0x7f08000e;
        public static final int xiwan_username = 0x7f08000f;
        public static final int xiwan_warm_hint_1 = 0x7f080010;
    }
    public static final class style {
        public static final int BaseUnityTheme = 0x7f090000;
        public static final int LebianMainAppTheme = 0x7f090001;
        public static final int LebianNextChapterTheme = 0x7f090002;
        public static final int LebianNoActionBarFullscreenTheme = 0x7f090003;
        public static final int LebianNoActionBarNoAnimation = 0x7f090004;
        public static final int LebianPromptTheme = 0x7f090005;
        public static final int LebianTranslucentNoActionBarFullscreenTheme = 0x7f090006;
        public static final int LebianTranslucentNoActionBarNoAnimationTheme = 0x7f090007;
        public static final int LebianTranslucentNoActionBarTheme = 0x7f090008;
        public static final int UnityThemeSelector = 0x7f090009;
        public static final int UnityThemeSelector_Translucent = 0x7f09000a;
        public static final int XiWanSDK = 0x7f09000b;
        public static final int XiWanSDK_Divider = 0x7f09000c;
        public static final int XiWanSDK_Divider_Horizontal = 0x7f09000d;
        public static final int XiWanSDK_Divider_Vertical = 0x7f09000e;
        public static final int XiWanSDK_Permission = 0x7f09000f;
        public static final int XiWanSdkDialog = 0x7f090010;
        public static final int lebian_note_down_tv = 0x7f090011;
        public static final int qk_game_style_loading = 0x7f090012;
    }
    public static final class styleable {
        public static final int[] lebian_loadingView = { 0x7f010000 };
        public static final int lebian_loadingView_lebian_color = 0;
    }
    public static final class xml {
        public static final int lebian_network_security_config = 0x7f0b0000;
    }
}
