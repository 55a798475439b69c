package com.tornerel.ads;

public final class R {
    private R() {}

    public static final class layout{
        public static final int tornerel_ads_activity_mixfullad = 0x7f0d00b0;
        public static final int tornerel_ads_activity_unity_splash = 0x7f0d00b1;
        public static final int tornerel_ads_activity_vast = 0x7f0d00b2;

        public static final int activity_tornerel_ads_exchange_vast = 0x7f0d0026;
        public static final int tornerel_ads_mute_layout = 0x7f0d00b3;
        public static final int tornerel_ads_nativead_full_1 = 0x7f0d00b4;
        public static final int tornerel_ads_nativead_full_2 = 0x7f0d00b5;
        public static final int tornerel_ads_nativead_full_3 = 0x7f0d00b6;
        public static final int tornerel_ads_nativead_full_4 = 0x7f0d00b7;
        public static final int tornerel_ads_nativead_large_1 = 0x7f0d00b8;
        public static final int tornerel_ads_nativead_large_2 = 0x7f0d00b9;
        public static final int tornerel_ads_nativead_large_3 = 0x7f0d00ba;
        public static final int tornerel_ads_nativead_large_4 = 0x7f0d00bb;
        public static final int tornerel_ads_nativead_medium = 0x7f0d00bc;
        public static final int tornerel_ads_nativead_small = 0x7f0d00bd;
        public static final int tornerel_ads_timer_layout = 0x7f0d00be;
        public static final int notification_action = 0x7f0d0097;
        public static final int notification_action_tombstone = 0x7f0d0098;
        public static final int notification_media_action = 0x7f0d0099;
        public static final int notification_media_cancel_action = 0x7f0d009a;
        public static final int notification_template_big_media = 0x7f0d009b;
        public static final int notification_template_big_media_custom = 0x7f0d009c;
        public static final int notification_template_big_media_narrow = 0x7f0d009d;
        public static final int notification_template_big_media_narrow_custom = 0x7f0d009e;
        public static final int notification_template_custom_big = 0x7f0d009f;
        public static final int notification_template_icon_group = 0x7f0d00a0;
        public static final int notification_template_lines_media = 0x7f0d00a1;
        public static final int notification_template_media = 0x7f0d00a2;
        public static final int notification_template_media_custom = 0x7f0d00a3;
        public static final int notification_template_part_chronometer = 0x7f0d00a4;
        public static final int notification_template_part_time = 0x7f0d00a5;

        private layout() {}
    }



    public static final class id{
        public static final int tornerel_ads_native_mediaview_layout = 0x7f0a0295;
        public static final int tornerel_ads_native_icon_layout = 0x7f0a0294;
        public static final int tornerel_ads_native_mixfull_close = 0x7f0a0296;
        public static final int tornerel_ads_native_adchoices_layout = 0x7f0a0290;
        public static final int videoView = 0x7f0a036a;
        public static final int tornerel_ads_native_advertiser_text = 0x7f0a0291;
        public static final int tornerel_ads_native_rating_text = 0x7f0a0298;
        public static final int tornerel_ads_native_price_text = 0x7f0a0297;
        public static final int tornerel_ads_native_store_text = 0x7f0a029a;
        public static final int imageview_close = 0x7f0a0122;
        public static final int layout_container = 0x7f0a01c4;
        public static final int layout_root = 0x7f0a01c9;
        public static final int tornerel_ads_native_body_text = 0x7f0a0292;
        public static final int tornerel_ads_native_title_text = 0x7f0a029c;
        public static final int layout_bottom = 0x7f0a01c1;
        public static final int layout_adview = 0x7f0a01c0;
        public static final int layout_top = 0x7f0a01cb;
        public static final int tornerel_ads_native_calltoaction_text = 0x7f0a0293;
        public static final int tornerel_ads_native_subtitle_text = 0x7f0a029b;
        public static final int textView_time = 0x7f0a02a2;
        public static final int layout_button = 0x7f0a01c2;
        public static final int tornerel_ads_native_ratingbar = 0x7f0a0299;
        public static final int layout_title = 0x7f0a01ca;
        public static final int roundProgressBar = 0x7f0a023c;
        public static final int layout_info = 0x7f0a01c6;
        public static final int imageView_mute = 0x7f0a0120;
        public static final int right_side = 0x7f0a0236;
        public static final int cancel_action = 0x7f0a0087;
        public static final int imageView_endCover = 0x7f0a011f;
        public static final int notification_background = 0x7f0a0207;
        public static final int action_divider = 0x7f0a002e;
        public static final int notification_main_column = 0x7f0a0208;
        public static final int media_actions = 0x7f0a01ef;
        public static final int chronometer = 0x7f0a009b;
        public static final int icon = 0x7f0a0119;
        public static final int line3 = 0x7f0a01d3;
        public static final int forever = 0x7f0a00fb;
        public static final int icon_group = 0x7f0a011a;
        public static final int end_padder = 0x7f0a00e3;
        public static final int action_image = 0x7f0a002f;
        public static final int info = 0x7f0a0128;
        public static final int italic = 0x7f0a0130;
        public static final int title = 0x7f0a02b0;
        public static final int line1 = 0x7f0a01d2;
        public static final int right_icon = 0x7f0a0235;
        public static final int text2 = 0x7f0a029e;
        public static final int status_bar_latest_event_content = 0x7f0a0274;
        public static final int text = 0x7f0a029d;
        public static final int action0 = 0x7f0a0024;
        public static final int async = 0x7f0a005c;
        public static final int time = 0x7f0a02af;
        public static final int action_text = 0x7f0a0035;
        public static final int blocking = 0x7f0a0078;
        public static final int normal = 0x7f0a0206;
        public static final int action_container = 0x7f0a002c;
        public static final int notification_main_column_container = 0x7f0a0209;
        public static final int choc_count_down = 0x7f0a009a;
        public static final int actions = 0x7f0a0036;
        public static final int choc_close_ads = 0x7f0a0099;

        private id() {}
    }


    public static final class style{
        public static final int TextAppearance_Compat_Notification_Media = 0x7f11014c;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1101fd;
        public static final int TextAppearance_Compat_Notification = 0x7f110147;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110148;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f110149;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f11014b;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f11014a;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f11014d;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f11014e;
        public static final int Widget_Compat_NotificationActionText = 0x7f1101fe;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f11014f;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f110150;

        private style() {}
    }


    public static final class string{
        public static final int status_bar_notification_info_overflow = 0x7f10011c;

        private string() {}
    }

    public static final class styleable{
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int[] FontFamily = {0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a};
        public static final int[] FontFamilyFont = {0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f040183, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f0403a9};

        private styleable() {}
    }

    public static final class dimen{
        public static final int compat_button_padding_horizontal_material = 0x7f070055;
        public static final int notification_small_icon_size_as_large = 0x7f0700e0;
        public static final int compat_button_inset_vertical_material = 0x7f070054;
        public static final int notification_big_circle_margin = 0x7f0700d7;
        public static final int notification_action_text_size = 0x7f0700d6;
        public static final int compat_control_corner_material = 0x7f070057;
        public static final int notification_subtext_size = 0x7f0700e1;
        public static final int compat_button_padding_vertical_material = 0x7f070056;
        public static final int notification_content_margin_start = 0x7f0700d8;
        public static final int notification_main_column_padding_top = 0x7f0700db;
        public static final int notification_large_icon_width = 0x7f0700da;
        public static final int compat_button_inset_horizontal_material = 0x7f070053;
        public static final int notification_right_side_padding_top = 0x7f0700de;
        public static final int notification_top_pad = 0x7f0700e2;
        public static final int notification_media_narrow_margin = 0x7f0700dc;
        public static final int notification_large_icon_height = 0x7f0700d9;
        public static final int notification_small_icon_background_padding = 0x7f0700df;
        public static final int notification_top_pad_large_text = 0x7f0700e3;
        public static final int notification_right_icon_size = 0x7f0700dd;
        public static final int notification_action_icon_size = 0x7f0700d5;

        private dimen() {}
    }

    public static final class drawable{
        public static final int notification_bg_low_normal = 0x7f08014e;
        public static final int tornerel_ads_volume_bg = 0x7f080167;
        public static final int notification_icon_background = 0x7f080152;
        public static final int notification_template_icon_low_bg = 0x7f080154;
        public static final int notify_panel_notification_icon_bg = 0x7f080156;
        public static final int ic_tornerel_ads_exchange_volume_on = 0x7f0800ef;
        public static final int notification_action_background = 0x7f08014b;
        public static final int tornerel_ads_nativead_card_bg = 0x7f080165;
        public static final int tornerel_ads_exchange_volume_bg = 0x7f080163;
        public static final int tornerel_ads_ratingbar_progress = 0x7f080166;
        public static final int notification_bg_low_pressed = 0x7f08014f;
        public static final int ic_tornerel_ads_close = 0x7f0800ea;
        public static final int ic_tornerel_ads_comm_star_fill = 0x7f0800ec;
        public static final int ic_tornerel_ads_volume_on = 0x7f0800f1;
        public static final int notification_bg = 0x7f08014c;
        public static final int ic_tornerel_ads_comm_star = 0x7f0800eb;
        public static final int tornerel_ads_native_button_bg = 0x7f080164;
        public static final int ic_tornerel_ads_volume_off = 0x7f0800f0;
        public static final int notification_bg_normal_pressed = 0x7f080151;
        public static final int notification_template_icon_bg = 0x7f080153;
        public static final int notification_bg_low = 0x7f08014d;
        public static final int notification_tile_bg = 0x7f080155;
        public static final int ic_tornerel_ads_exchange_volume_off = 0x7f0800ee;
        public static final int notification_bg_normal = 0x7f080150;
        public static final int ic_tornerel_ads_exchange_close = 0x7f0800ed;

        private drawable() {}
    }

    public static final class color{
        public static final int notification_icon_bg_color = 0x7f060096;
        public static final int notification_material_background_media_default_color = 0x7f060097;
        public static final int choc_button_bg_color = 0x7f060043;
        public static final int ripple_material_light = 0x7f0600a1;
        public static final int primary_text_default_material_dark = 0x7f06009c;
        public static final int choc_button_text_color = 0x7f060044;
        public static final int secondary_text_default_material_light = 0x7f0600a3;
        public static final int secondary_text_default_material_dark = 0x7f0600a2;
        public static final int notification_action_color_filter = 0x7f060095;

        private color() {}
    }

    public static final class integer{
        public static final int status_bar_notification_info_maxnum = 0x7f0b000e;
        public static final int cancel_button_image_alpha = 0x7f0b0004;

        private integer() {}
    }

    public static final class attr{
        public static final int fontProviderAuthority = 0x7f040185;
        public static final int font = 0x7f040183;
        public static final int fontProviderQuery = 0x7f04018a;
        public static final int fontProviderFetchStrategy = 0x7f040187;
        public static final int fontProviderCerts = 0x7f040186;
        public static final int fontWeight = 0x7f04018d;
        public static final int fontProviderFetchTimeout = 0x7f040188;
        public static final int fontProviderPackage = 0x7f040189;
        public static final int fontStyle = 0x7f04018b;

        private attr() {}
    }

    public static final class bool{
        public static final int abc_action_bar_embed_tabs = 0x7f050000;

        private bool() {}
    }


}
