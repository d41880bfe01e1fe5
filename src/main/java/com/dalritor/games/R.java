package com.dalritor.games;

public final class R {

    public static final class color {
        public static int daa_black = 2131099733;
        public static int daa_blue = 2131099734;
        public static int daa_gray = 2131099735;
        public static int daa_hint = 2131099736;
        public static int daa_light_black = 2131099737;
        public static int daa_line = 2131099738;
        public static int daa_list_color = 2131099739;
        public static int daa_orange = 2131099740;
        public static int daa_tips_content = 2131099741;
        public static int daa_tips_title = 2131099742;
        public static int daa_white = 2131099743;

        private color() {
        }
    }

    public static final class dimen {
        public static int daa_font_big = 2131165273;
        public static int daa_font_normal = 2131165274;
        public static int daa_font_small = 2131165275;
        public static int daa_font_smaller = 2131165276;
        public static int daa_font_smallest = 2131165277;
        public static int daa_input_height = 2131165278;
        public static int daa_space_big = 2131165279;
        public static int daa_space_bigger = 2131165280;
        public static int daa_space_biggest = 2131165281;
        public static int daa_space_normal = 2131165282;
        public static int daa_space_small = 2131165283;
        public static int daa_title_height = 2131165284;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int daa_real_name_idnumber = 2131230908;
        public static int daa_real_name_name = 2131230909;
        public static int ic_launcher_background = 2131231016;
        public static int ic_launcher_foreground = 2131231017;
        public static int rh_button_cancel_selector = 2131231042;
        public static int rh_button_no_click_selector = 2131231043;
        public static int rh_button_selector = 2131231044;
        public static int rh_close_selector = 2131231045;
        public static int rh_dialog_bg = 2131231046;
        public static int rh_folder_icon = 2131231047;
        public static int rh_pay_edit_bg = 2131231048;
        public static int rh_progress_download = 2131231049;
        public static int rh_round_close = 2131231050;
        public static int rh_round_close_press = 2131231051;
        public static int rh_splash = 2131231052;
        public static int rh_webview_splash = 2131231053;
        public static int rh_yuan_icon = 2131231054;

        private drawable() {
        }
    }

    public static final class id {
        public static int daa_id_number_ed = 2131296568;
        public static int daa_name_ed = 2131296569;
        public static int daa_tips_content = 2131296570;
        public static int daa_tips_negative = 2131296571;
        public static int daa_tips_positive = 2131296572;
        public static int daa_tips_remark = 2131296573;
        public static int daa_tips_remark2 = 2131296574;
        public static int daa_tips_title = 2131296575;
        public static int rh_back = 2131296826;
        public static int rh_close = 2131296827;
        public static int rh_img_perm_file = 2131296828;
        public static int rh_notice_ad_image = 2131296829;
        public static int rh_notice_button1 = 2131296830;
        public static int rh_notice_button2 = 2131296831;
        public static int rh_notice_content = 2131296832;
        public static int rh_notice_extra1 = 2131296833;
        public static int rh_notice_extra2 = 2131296834;
        public static int rh_notice_line1 = 2131296835;
        public static int rh_notice_line2 = 2131296836;
        public static int rh_notice_title = 2131296837;
        public static int rh_pay_dialog_amount_edit = 2131296838;
        public static int rh_pay_dialog_cancel_btn = 2131296839;
        public static int rh_pay_dialog_close = 2131296840;
        public static int rh_pay_dialog_submit_btn = 2131296841;
        public static int rh_permission_agree_btn = 2131296842;
        public static int rh_privacy_agreement_text = 2131296843;
        public static int rh_privacy_check_box = 2131296844;
        public static int rh_privacy_no_button = 2131296845;
        public static int rh_privacy_yes_button = 2131296846;
        public static int rh_progress = 2131296847;
        public static int rh_refresh = 2131296848;
        public static int rh_sample_realname_edit_check_box = 2131296849;
        public static int rh_sample_realname_edit_govpi = 2131296850;
        public static int rh_sample_realname_edit_idcard = 2131296851;
        public static int rh_sample_realname_edit_name = 2131296852;
        public static int rh_sample_realname_edit_no_button = 2131296853;
        public static int rh_sample_realname_edit_status = 2131296854;
        public static int rh_sample_realname_edit_yes_button = 2131296855;
        public static int rh_splash_img = 2131296856;
        public static int rh_splash_layout = 2131296857;
        public static int rh_title = 2131296858;
        public static int rh_tv_perm_file = 2131296859;
        public static int rh_webview = 2131296860;
        public static int rh_webview_splash = 2131296861;

        private id() {
        }
    }

    public static final class layout {
        public static int daa_real_name_layout = 2131492951;
        public static int daa_tips_layout = 2131492952;
        public static int rh_pay_dialog_layout = 2131492977;
        public static int rh_permission_extstorage_dialog_layout = 2131492978;
        public static int rh_privacy_dialog_layout = 2131492979;
        public static int rh_sample_realname_layout = 2131492980;
        public static int rh_sdk_notice_layout = 2131492981;
        public static int rh_splash_layout = 2131492982;
        public static int rh_web_game_layout = 2131492983;
        public static int rh_web_layout = 2131492984;

        private layout() {
        }
    }

    private R() {
    }

    public static final class string {
        public static int daa_commit_real_name = 2131755190;
        public static int daa_id_number_input_hint = 2131755191;
        public static int daa_name_input_hint = 2131755192;
        public static int daa_real_name_title = 2131755193;
        public static int daa_skip_real_name = 2131755194;
        public static int daa_tips_comfirm = 2131755195;
        public static int daa_tips_exit_game = 2131755196;
        public static int daa_tips_goto_real_name = 2131755197;
        public static int daa_tips_title = 2131755198;

        private string() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623952;
        public static int ic_launcher_round = 2131623953;

        private mipmap() {
        }
    }

    public static final class style {
        public static int rh_activity = 2131820936;
        public static int rh_float_activity = 2131820937;
        public static int rh_webViewProgress = 2131820938;

        private style() {
        }
    }

    public static final class xml {
        public static int rh_fileprovider_paths = 2131951619;

        private xml() {
        }
    }
}
