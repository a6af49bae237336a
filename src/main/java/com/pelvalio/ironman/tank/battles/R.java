package com.pelvalio.ironman.tank.battles;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f060009;
        public static final int common_signin_btn_dark_text_default=0x7f060000;
        public static final int common_signin_btn_dark_text_disabled=0x7f060002;
        public static final int common_signin_btn_dark_text_focused=0x7f060003;
        public static final int common_signin_btn_dark_text_pressed=0x7f060001;
        public static final int common_signin_btn_default_background=0x7f060008;
        public static final int common_signin_btn_light_text_default=0x7f060004;
        public static final int common_signin_btn_light_text_disabled=0x7f060006;
        public static final int common_signin_btn_light_text_focused=0x7f060007;
        public static final int common_signin_btn_light_text_pressed=0x7f060005;
        public static final int common_signin_btn_text_dark=0x7f06000a;
        public static final int common_signin_btn_text_light=0x7f06000b;
    }
    public static final class drawable {
        public static final int common_signin_btn_icon_dark=0x7f020000;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020001;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020003;
        public static final int common_signin_btn_icon_disabled_light=0x7f020004;
        public static final int common_signin_btn_icon_focus_dark=0x7f020005;
        public static final int common_signin_btn_icon_focus_light=0x7f020006;
        public static final int common_signin_btn_icon_light=0x7f020007;
        public static final int common_signin_btn_icon_normal_dark=0x7f020008;
        public static final int common_signin_btn_icon_normal_light=0x7f020009;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000a;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000b;
        public static final int common_signin_btn_text_dark=0x7f02000c;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000d;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02000f;
        public static final int common_signin_btn_text_disabled_light=0x7f020010;
        public static final int common_signin_btn_text_focus_dark=0x7f020011;
        public static final int common_signin_btn_text_focus_light=0x7f020012;
        public static final int common_signin_btn_text_light=0x7f020013;
        public static final int common_signin_btn_text_normal_dark=0x7f020014;
        public static final int common_signin_btn_text_normal_light=0x7f020015;
        public static final int common_signin_btn_text_pressed_dark=0x7f020016;
        public static final int common_signin_btn_text_pressed_light=0x7f020017;
        public static final int icon=0x7f020018;
    }
    public static final class id {
        public static final int button_scan=0x7f070006;
        public static final int close_ad=0x7f070001;
        public static final int fragment_container=0x7f070000;
        public static final int hello=0x7f070008;
        public static final int new_devices=0x7f070005;
        public static final int paired_devices=0x7f070003;
        public static final int screen_menu=0x7f070007;
        public static final int show_leaderboards_button=0x7f070009;
        public static final int sign_in_bar=0x7f07000a;
        public static final int sign_in_button=0x7f07000b;
        public static final int sign_out_bar=0x7f07000c;
        public static final int sign_out_button=0x7f07000d;
        public static final int title_new_devices=0x7f070004;
        public static final int title_paired_devices=0x7f070002;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int btn_exit=0x7f030001;
        public static final int device_list=0x7f030002;
        public static final int device_name=0x7f030003;
        public static final int fragment_mainmenu=0x7f030004;
        public static final int main=0x7f030005;
    }
    public static final class string {
        public static final int app_id=0x7f040016;
        public static final int app_name=0x7f04001a;
        public static final int auth_client_availability_notification_title=0x7f040010;
        public static final int auth_client_play_services_err_notification_msg=0x7f040011;
        public static final int auth_client_requested_by_msg=0x7f040012;
        public static final int button_scan=0x7f040021;
        public static final int common_google_play_services_enable_button=0x7f040007;
        public static final int common_google_play_services_enable_text=0x7f040006;
        public static final int common_google_play_services_enable_title=0x7f040005;
        public static final int common_google_play_services_install_button=0x7f040004;
        public static final int common_google_play_services_install_text_phone=0x7f040002;
        public static final int common_google_play_services_install_text_tablet=0x7f040003;
        public static final int common_google_play_services_install_title=0x7f040001;
        public static final int common_google_play_services_unknown_issue=0x7f04000a;
        public static final int common_google_play_services_unsupported_text=0x7f04000c;
        public static final int common_google_play_services_unsupported_title=0x7f04000b;
        public static final int common_google_play_services_update_button=0x7f04000d;
        public static final int common_google_play_services_update_text=0x7f040009;
        public static final int common_google_play_services_update_title=0x7f040008;
        public static final int common_signin_button_text=0x7f04000e;
        public static final int common_signin_button_text_long=0x7f04000f;
        public static final int ga_trackingId=0x7f040000;
        public static final int leader=0x7f040022;
        public static final int leaderboard_easy=0x7f040017;
        public static final int leaderboard_hard=0x7f040019;
        public static final int leaderboard_normal=0x7f040018;
        public static final int leaderboards_not_available=0x7f040027;
        public static final int location_client_ulr_inactive_age_under_13=0x7f040013;
        public static final int location_client_ulr_inactive_age_unknown=0x7f040014;
        public static final int location_client_ulr_inactive_unknown_restriction=0x7f040015;
        public static final int none_found=0x7f04001e;
        public static final int none_paired=0x7f04001d;
        public static final int scanning=0x7f04001b;
        public static final int see_your_progress=0x7f04002a;
        public static final int select_device=0x7f04001c;
        public static final int show_achievements=0x7f04002b;
        public static final int show_leaderboards=0x7f04002c;
        public static final int sign_in_to_upload_this_score=0x7f040030;
        public static final int sign_in_why=0x7f04002d;
        public static final int sign_out=0x7f04002f;
        public static final int signed_out_greeting=0x7f040026;
        public static final int signing_in=0x7f040023;
        public static final int signing_out=0x7f040024;
        public static final int title_activity_main=0x7f040025;
        public static final int title_other_devices=0x7f040020;
        public static final int title_paired_devices=0x7f04001f;
        public static final int what_score_do_you_deserve=0x7f040029;
        public static final int you_are_signed_in=0x7f04002e;
        public static final int your_progress_will_be_uploaded=0x7f040028;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
