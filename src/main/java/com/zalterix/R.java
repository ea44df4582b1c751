package com.zalterix;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int item_animation_fall_up = 0x7f010000;
        public static int statelist = 0x7f010001;

        private anim() {
        }
    }

    public static final class animator {
        public static int statelist = 0x7f020000;

        private animator() {
        }
    }

    public static final class attr {
        public static int colorBackgroundSecondary = 0x7f03000a;

        private attr() {
        }
    }

    public static final class color {
        public static int btnBgColor = 0x7f040000;
        public static int btnBgColorDark = 0x7f040001;
        public static int btnTextColor = 0x7f040002;

        private color() {
        }
    }

    public static final class dimen {
        public static int button_elevation_material = 0x7f050000;
        public static int button_pressed_z_material = 0x7f050001;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int app_allapps = 0x7f060001;
        public static int app_amazon = 0x7f060002;
        public static int app_amazonprime = 0x7f060003;
        public static int app_bbm = 0x7f060004;
        public static int app_bookmyshow = 0x7f060005;
        public static int app_browser = 0x7f060006;
        public static int app_calculator = 0x7f060007;
        public static int app_calender = 0x7f060008;
        public static int app_camera = 0x7f060009;
        public static int app_clean_master = 0x7f06000a;
        public static int app_clock = 0x7f06000b;
        public static int app_cmm_torch = 0x7f06000c;
        public static int app_contact = 0x7f06000d;
        public static int app_download = 0x7f06000e;
        public static int app_email = 0x7f06000f;
        public static int app_esfilemgr = 0x7f060010;
        public static int app_facebook = 0x7f060011;
        public static int app_filecommander = 0x7f060012;
        public static int app_filemanager = 0x7f060013;
        public static int app_firefox = 0x7f060014;
        public static int app_flashlight = 0x7f060015;
        public static int app_flipkart = 0x7f060016;
        public static int app_folder = 0x7f060017;
        public static int app_fxfilemgr = 0x7f060018;
        public static int app_gallery = 0x7f060019;
        public static int app_google = 0x7f06001a;
        public static int app_google_chrome = 0x7f06001b;
        public static int app_google_gmail = 0x7f06001c;
        public static int app_google_maps = 0x7f06001d;
        public static int app_google_music = 0x7f06001e;
        public static int app_google_photos = 0x7f06001f;
        public static int app_google_play = 0x7f060020;
        public static int app_google_play_games = 0x7f060021;
        public static int app_google_plus = 0x7f060022;
        public static int app_google_youtube = 0x7f060023;
        public static int app_hotstar = 0x7f060024;
        public static int app_imo = 0x7f060025;
        public static int app_instagram = 0x7f060026;
        public static int app_launcher_setting = 0x7f060027;
        public static int app_launcher_theme = 0x7f060028;
        public static int app_line = 0x7f060029;
        public static int app_message = 0x7f06002a;
        public static int app_messenger = 0x7f06002b;
        public static int app_music = 0x7f06002c;
        public static int app_mxplayer = 0x7f06002d;
        public static int app_netflix = 0x7f06002e;
        public static int app_oifilemgr = 0x7f06002f;
        public static int app_opera_browser = 0x7f060030;
        public static int app_paytm = 0x7f060031;
        public static int app_phone = 0x7f060032;
        public static int app_pinterest = 0x7f060033;
        public static int app_power_saver = 0x7f060034;
        public static int app_radio = 0x7f060035;
        public static int app_record = 0x7f060036;
        public static int app_shareit = 0x7f060037;
        public static int app_skype = 0x7f060038;
        public static int app_snapchat = 0x7f060039;
        public static int app_system_settings = 0x7f06003a;
        public static int app_truecaller = 0x7f06003b;
        public static int app_tumblr = 0x7f06003c;
        public static int app_twitter = 0x7f06003d;
        public static int app_uc_browser = 0x7f06003e;
        public static int app_viber = 0x7f06003f;
        public static int app_video = 0x7f060040;
        public static int app_vk = 0x7f060041;
        public static int app_vlc = 0x7f060042;
        public static int app_wechat = 0x7f060043;
        public static int app_whatsapp = 0x7f060044;
        public static int app_whatsapp_biz = 0x7f060045;
        public static int base = 0x7f060046;
        public static int bg_button = 0x7f060047;
        public static int bg_button_compat = 0x7f060048;
        public static int booster_bg = 0x7f060049;
        public static int booster_fan = 0x7f06004a;
        public static int clock_widget_layer_back = 0x7f06004b;
        public static int clock_widget_layer_middle = 0x7f06004c;
        public static int clock_widget_layer_top = 0x7f06004d;
        public static int game_snake_face = 0x7f060061;
        public static int game_snake_shield_face = 0x7f060062;
        public static int gradient_top = 0x7f060065;
        public static int ic_back = 0x7f060066;
        public static int ic_down = 0x7f060067;
        public static int ic_launcher_foreground = 0x7f060068;
        public static int ic_more_horiz = 0x7f060069;
        public static int ic_overflow = 0x7f06006a;
        public static int ic_star = 0x7f06006b;
        public static int icon_mask = 0x7f06006c;
        public static int lock_arrow_open = 0x7f06006d;
        public static int lock_battery_0 = 0x7f06006e;
        public static int lock_battery_100 = 0x7f06006f;
        public static int lock_battery_20 = 0x7f060070;
        public static int lock_battery_40 = 0x7f060071;
        public static int lock_battery_60 = 0x7f060072;
        public static int lock_battery_80 = 0x7f060073;
        public static int lock_battery_charging = 0x7f060074;
        public static int lock_camera = 0x7f060075;
        public static int lock_open_lock = 0x7f060076;
        public static int lock_passcode_0 = 0x7f060077;
        public static int lock_passcode_1 = 0x7f060078;
        public static int lock_passcode_2 = 0x7f060079;
        public static int lock_passcode_3 = 0x7f06007a;
        public static int lock_passcode_4 = 0x7f06007b;
        public static int lock_passcode_5 = 0x7f06007c;
        public static int lock_passcode_6 = 0x7f06007d;
        public static int lock_passcode_7 = 0x7f06007e;
        public static int lock_passcode_8 = 0x7f06007f;
        public static int lock_passcode_9 = 0x7f060080;
        public static int lock_passcode_back = 0x7f060081;
        public static int lock_passcode_clear = 0x7f060082;
        public static int lock_pattern = 0x7f060083;
        public static int lock_pattern_touch = 0x7f060084;
        public static int lock_pattern_wrong = 0x7f060085;
        public static int lock_profile_avatar = 0x7f060086;
        public static int lock_slide_to_unlock_bg = 0x7f060087;
        public static int oval = 0x7f060094;
        public static int search_bar_bg = 0x7f060095;
        public static int search_bar_icon_arrow = 0x7f060096;
        public static int search_bar_icon_search = 0x7f060097;
        public static int seekbar = 0x7f060098;
        public static int shadow_rect = 0x7f060099;
        public static int single_wallpaper = 0x7f06009a;
        public static int single_wallpaper_thumb = 0x7f06009b;
        public static int system_calendar_1 = 0x7f06009c;
        public static int system_calendar_10 = 0x7f06009d;
        public static int system_calendar_11 = 0x7f06009e;
        public static int system_calendar_12 = 0x7f06009f;
        public static int system_calendar_13 = 0x7f0600a0;
        public static int system_calendar_14 = 0x7f0600a1;
        public static int system_calendar_15 = 0x7f0600a2;
        public static int system_calendar_16 = 0x7f0600a3;
        public static int system_calendar_17 = 0x7f0600a4;
        public static int system_calendar_18 = 0x7f0600a5;
        public static int system_calendar_19 = 0x7f0600a6;
        public static int system_calendar_2 = 0x7f0600a7;
        public static int system_calendar_20 = 0x7f0600a8;
        public static int system_calendar_21 = 0x7f0600a9;
        public static int system_calendar_22 = 0x7f0600aa;
        public static int system_calendar_23 = 0x7f0600ab;
        public static int system_calendar_24 = 0x7f0600ac;
        public static int system_calendar_25 = 0x7f0600ad;
        public static int system_calendar_26 = 0x7f0600ae;
        public static int system_calendar_27 = 0x7f0600af;
        public static int system_calendar_28 = 0x7f0600b0;
        public static int system_calendar_29 = 0x7f0600b1;
        public static int system_calendar_3 = 0x7f0600b2;
        public static int system_calendar_30 = 0x7f0600b3;
        public static int system_calendar_31 = 0x7f0600b4;
        public static int system_calendar_4 = 0x7f0600b5;
        public static int system_calendar_5 = 0x7f0600b6;
        public static int system_calendar_6 = 0x7f0600b7;
        public static int system_calendar_7 = 0x7f0600b8;
        public static int system_calendar_8 = 0x7f0600b9;
        public static int system_calendar_9 = 0x7f0600ba;
        public static int user_folder_bg = 0x7f0600bb;
        public static int weather_icon_cloudless = 0x7f0600bc;
        public static int weather_icon_cloudy = 0x7f0600bd;
        public static int weather_icon_cloudy_night = 0x7f0600be;
        public static int weather_icon_fog = 0x7f0600bf;
        public static int weather_icon_foggy_night = 0x7f0600c0;
        public static int weather_icon_hurricane = 0x7f0600c1;
        public static int weather_icon_overcast = 0x7f0600c2;
        public static int weather_icon_rain = 0x7f0600c3;
        public static int weather_icon_sand_storm = 0x7f0600c4;
        public static int weather_icon_sleet = 0x7f0600c5;
        public static int weather_icon_snow = 0x7f0600c6;
        public static int weather_icon_sunny = 0x7f0600c7;
        public static int weather_icon_thundershower = 0x7f0600c8;

        private drawable() {
        }
    }

    public static final class id {
        public static int adtext = 0x7f070028;
        public static int app_name = 0x7f070029;
        public static int btn_apply = 0x7f07002d;
        public static int btn_back = 0x7f07002e;
        public static int btn_later = 0x7f07002f;
        public static int btn_overlay = 0x7f070030;
        public static int btn_submit = 0x7f070031;
        public static int card = 0x7f070032;
        public static int card_rating = 0x7f070033;
        public static int fullscreen = 0x7f070038;
        public static int header_bottom = 0x7f070039;
        public static int header_promo = 0x7f07003a;
        public static int header_recycler_screens = 0x7f07003b;
        public static int header_rel_info = 0x7f07003c;
        public static int icon = 0x7f07003d;
        public static int iv_screen = 0x7f070043;
        public static int iv_thumb = 0x7f070044;
        public static int main = 0x7f070048;
        public static int menu_delete = 0x7f070049;
        public static int menu_policy = 0x7f07004a;
        public static int menu_rate = 0x7f07004b;
        public static int menu_share = 0x7f07004c;
        public static int pager_screen = 0x7f070052;
        public static int rating_bar = 0x7f070053;
        public static int recycler_view = 0x7f070054;
        public static int tv_downloads = 0x7f070064;
        public static int tv_name = 0x7f070065;
        public static int tv_rating = 0x7f070066;

        private id() {
        }
    }

    public static final class integer {
        public static int button_pressed_animation_delay = 0x7f080000;
        public static int button_pressed_animation_duration = 0x7f080001;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f090000;
        public static int item_empty = 0x7f090002;
        public static int item_header = 0x7f090003;
        public static int item_list = 0x7f090004;
        public static int item_loading = 0x7f090005;
        public static int item_screen = 0x7f090006;
        public static int item_screen_full = 0x7f090007;
        public static int layout = 0x7f090008;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu = 0x7f0a0000;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0b0000;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ad = 0x7f0c0000;
        public static int app_name = 0x7f0c0001;
        public static int apply_button = 0x7f0c0002;
        public static int apply_button_ads = 0x7f0c0003;
        public static int cancel_button = 0x7f0c0004;
        public static int error_message = 0x7f0c0017;
        public static int error_title = 0x7f0c0018;
        public static int intent_share_via = 0x7f0c0019;
        public static int later_button = 0x7f0c001a;
        public static int launcher_message = 0x7f0c001b;
        public static int launcher_title = 0x7f0c001c;
        public static int menu_privacy_policy = 0x7f0c001d;
        public static int menu_rate = 0x7f0c001e;
        public static int menu_share = 0x7f0c001f;
        public static int menu_uninstall = 0x7f0c0020;
        public static int no_button = 0x7f0c0021;
        public static int no_data = 0x7f0c0022;
        public static int nointernet_message = 0x7f0c0023;
        public static int nointernet_title = 0x7f0c0024;
        public static int rate_button = 0x7f0c0025;
        public static int rating_message = 0x7f0c0026;
        public static int rating_title = 0x7f0c0027;
        public static int retry_button = 0x7f0c0028;
        public static int share_message_text = 0x7f0c0029;
        public static int submit_button = 0x7f0c002b;
        public static int version = 0x7f0c002c;
        public static int yes_button = 0x7f0c002d;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f0d0000;
        public static int AppTheme_Dark = 0x7f0d0001;

        private style() {
        }
    }
}
