package com.welsarex.zen.framework;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int dialog_slide_down = 0x7f01002c;
        public static int dialog_slide_top_in = 0x7f01002d;
        public static int dialog_slide_top_out = 0x7f01002e;
        public static int dialog_slide_up = 0x7f01002f;
        public static int download_confirm_dialog_slide_right_in = 0x7f010030;
        public static int download_confirm_dialog_slide_up = 0x7f010031;
        public static int main_alpha_in = 0x7f010054;
        public static int main_alpha_in_short = 0x7f010055;
        public static int main_alpha_out = 0x7f010056;
        public static int main_alpha_out_short = 0x7f010057;
        public static int nice_bottom_enter_anim = 0x7f01005b;
        public static int nice_bottom_exit_anim = 0x7f01005c;
        public static int no_anim = 0x7f01005d;
        public static int toast_enter = 0x7f01006a;
        public static int toast_exit = 0x7f01006b;

        private anim() {
        }
    }

    public static final class array {
        public static int member_power_desc_list = 0x7f030000;
        public static int member_power_icon_list = 0x7f030001;
        public static int member_power_name_list = 0x7f030002;

        private array() {
        }
    }

    public static final class attr {
        public static int contour_style = 0x7f040119;
        public static int cornerRadius = 0x7f040123;
        public static int shader_color = 0x7f04048f;
        public static int shader_endcolor = 0x7f040490;
        public static int shader_mode = 0x7f040491;
        public static int shader_startcolor = 0x7f040492;
        public static int shader_style = 0x7f040493;
        public static int smoothness = 0x7f0404b5;
        public static int strikethroughEnabled = 0x7f0404d4;
        public static int strikethroughExtraWidth = 0x7f0404d5;
        public static int strikethroughStrokeWidth = 0x7f0404d6;
        public static int strokeColor = 0x7f0404d7;
        public static int strokeEnabled = 0x7f0404d8;
        public static int strokeWidth = 0x7f0404d9;
        public static int viv_border_anim_duration = 0x7f040591;
        public static int viv_border_gradient_colors = 0x7f040592;
        public static int viv_border_gradient_positions = 0x7f040593;
        public static int viv_border_width = 0x7f040594;
        public static int viv_color_mode = 0x7f040595;
        public static int viv_is_vip = 0x7f040596;

        private attr() {
        }
    }

    public static final class color {
        public static int black_171717 = 0x7f060022;
        public static int black_3c3c3c = 0x7f060023;
        public static int black_555555 = 0x7f060024;
        public static int black_737373 = 0x7f060025;
        public static int black_999999 = 0x7f060026;
        public static int colorAccent = 0x7f06003d;
        public static int colorBlack = 0x7f06003e;
        public static int colorBlue = 0x7f06003f;
        public static int colorCopyright = 0x7f060040;
        public static int colorCyan = 0x7f060041;
        public static int colorGreen = 0x7f060044;
        public static int colorHealthText = 0x7f060045;
        public static int colorPrimary = 0x7f060046;
        public static int colorPrimary800 = 0x7f060047;
        public static int colorPrimaryDark = 0x7f060048;
        public static int colorRed = 0x7f060049;
        public static int colorSettingText = 0x7f06004a;
        public static int colorSplash = 0x7f06004b;
        public static int colorSplashLoading = 0x7f06004c;
        public static int colorSplashProgress = 0x7f06004d;
        public static int colorTransparent = 0x7f06004e;
        public static int colorWhite = 0x7f06004f;
        public static int colorWxBackground = 0x7f060050;
        public static int colorWxCancel = 0x7f060051;
        public static int colorWxDogeBlue = 0x7f060052;
        public static int colorWxGanBlue = 0x7f060053;
        public static int colorWxGreen = 0x7f060054;
        public static int colorWxLineBottom = 0x7f060055;
        public static int colorWxLineTop = 0x7f060056;
        public static int colorWxOK = 0x7f060057;
        public static int colorWxOrange = 0x7f060058;
        public static int colorWxPiaoBlue = 0x7f060059;
        public static int colorWxRed = 0x7f06005a;
        public static int colorWxSkyBlue = 0x7f06005b;
        public static int colorWxUserBlue = 0x7f06005c;
        public static int colorWxUserOrange = 0x7f06005d;
        public static int colorWxVip = 0x7f06005e;
        public static int colorWxYellow = 0x7f06005f;
        public static int colorYellow = 0x7f060060;
        public static int color_negative_bg = 0x7f060061;
        public static int color_negative_text = 0x7f060062;
        public static int gray_a5a5a5 = 0x7f060098;
        public static int highlight_white = 0x7f060099;
        public static int state_card_view_normal = 0x7f0602ef;
        public static int state_card_view_pressed = 0x7f0602f0;
        public static int textColorHint = 0x7f0602f7;
        public static int textColorPrimary = 0x7f0602f8;
        public static int textColorSecondary = 0x7f0602f9;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f070052;
        public static int content_padding = 0x7f070066;
        public static int split_line_width = 0x7f070300;
        public static int status_top_bar_height = 0x7f070301;
        public static int top_bar_height = 0x7f070312;
        public static int top_bar_margin_top = 0x7f070313;
        public static int top_line_height = 0x7f070314;
        public static int wx_icon_size = 0x7f07031a;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background_alter_button = 0x7f08007a;
        public static int background_alter_green_button = 0x7f08007b;
        public static int background_circle = 0x7f08007c;
        public static int background_option_middle_item_light = 0x7f080080;
        public static int background_transparent = 0x7f080082;
        public static int bg_drawer = 0x7f080084;
        public static int bg_edit_text = 0x7f080085;
        public static int bg_setting_item = 0x7f080088;
        public static int bg_setting_item_normal = 0x7f080089;
        public static int bg_setting_item_pressed = 0x7f08008a;
        public static int btn_capsule_shape = 0x7f08008c;
        public static int btn_check = 0x7f08008e;
        public static int btn_nav = 0x7f080094;
        public static int btn_round_border_bg = 0x7f08009b;
        public static int btn_round_fill_bg = 0x7f08009c;
        public static int button_money = 0x7f08009e;
        public static int button_orange = 0x7f08009f;
        public static int button_orange_normal = 0x7f0800a0;
        public static int button_orange_pressed = 0x7f0800a1;
        public static int cb_orange = 0x7f0800a3;
        public static int cb_orange_checked = 0x7f0800a4;
        public static int cb_orange_normal = 0x7f0800a5;
        public static int common_loading2_0 = 0x7f0800a9;
        public static int default_splash = 0x7f0800ab;
        public static int dialog_button_blue = 0x7f0800b2;
        public static int dialog_button_round = 0x7f0800b4;
        public static int dialog_button_round2 = 0x7f0800b5;
        public static int dialog_button_yellow = 0x7f0800b6;
        public static int dialog_wx_button = 0x7f0800b8;
        public static int download_confirm_background_confirm = 0x7f0800ba;
        public static int download_confirm_background_landscape = 0x7f0800bb;
        public static int download_confirm_background_portrait = 0x7f0800bc;
        public static int gdt_ic_back = 0x7f0800be;
        public static int gdt_ic_browse = 0x7f0800bf;
        public static int gdt_ic_download = 0x7f0800c0;
        public static int gdt_ic_enter_fullscreen = 0x7f0800c1;
        public static int gdt_ic_exit_fullscreen = 0x7f0800c2;
        public static int gdt_ic_pause = 0x7f0800c5;
        public static int gdt_ic_play = 0x7f0800c6;
        public static int gdt_ic_progress_thumb_normal = 0x7f0800c7;
        public static int gdt_ic_replay = 0x7f0800c8;
        public static int gdt_ic_seekbar_background = 0x7f0800c9;
        public static int gdt_ic_seekbar_progress = 0x7f0800ca;
        public static int gdt_ic_volume_off = 0x7f0800cb;
        public static int gdt_ic_volume_on = 0x7f0800cc;
        public static int ic_altitude = 0x7f0800d0;
        public static int ic_back = 0x7f0800d2;
        public static int ic_close = 0x7f0800d8;
        public static int ic_color_mode = 0x7f0800d9;
        public static int ic_customize = 0x7f0800da;
        public static int ic_delete = 0x7f0800db;
        public static int ic_down = 0x7f0800dc;
        public static int ic_download_confirm_close = 0x7f0800dd;
        public static int ic_downward_small = 0x7f0800de;
        public static int ic_forward = 0x7f0800e0;
        public static int ic_forward_small = 0x7f0800e1;
        public static int ic_headset = 0x7f0800e2;
        public static int ic_keyboard_arrow_down_black_24dp = 0x7f0800e3;
        public static int ic_logout = 0x7f0800e6;
        public static int ic_no_ad = 0x7f0800ef;
        public static int ic_simple_loading = 0x7f0800f6;
        public static int ic_upgrade = 0x7f0800fa;
        public static int ic_user_agreement = 0x7f0800fb;
        public static int ic_vip = 0x7f0800fc;
        public static int ic_vip_s = 0x7f0800fd;
        public static int ic_what = 0x7f0800ff;
        public static int ic_yes = 0x7f080100;
        public static int icon_default_user = 0x7f08010c;
        public static int icon_pay_weixin = 0x7f08010d;
        public static int icon_version_pro = 0x7f08010e;
        public static int icon_vip_user = 0x7f08010f;
        public static int inset_overlay = 0x7f080110;
        public static int nav_me = 0x7f080164;
        public static int oppo_native_click_bn_normal_bg_img = 0x7f080172;
        public static int oppo_native_click_bn_pressed_bg_img = 0x7f080173;
        public static int oppo_native_click_bn_selector = 0x7f080174;
        public static int oppo_native_close_bn_bg_img = 0x7f080175;
        public static int oppo_native_logo_img = 0x7f080176;
        public static int order_edt_note_bg = 0x7f080177;
        public static int permission_tips_bg = 0x7f080178;
        public static int press_overlay = 0x7f08017a;
        public static int progress_loading_wx = 0x7f08017b;
        public static int qmui_action_bg = 0x7f08017c;
        public static int setbtn = 0x7f0801b3;
        public static int setbtn01 = 0x7f0801b4;
        public static int simple_loading = 0x7f0801b6;
        public static int splash_logo = 0x7f0801b7;
        public static int wepay_logo = 0x7f08025a;
        public static int white_round_corner_bg = 0x7f08025b;
        public static int white_round_corner_half_bg = 0x7f08025c;
        public static int wx_green_dot = 0x7f08025d;
        public static int wx_loading = 0x7f08025e;
        public static int wx_red_dot = 0x7f08025f;
        public static int yh_splash_background = 0x7f080260;

        private drawable() {
        }
    }

    public static final class id {
        public static int Beach = 0x7f090003;
        public static int Center = 0x7f090005;
        public static int Clouds = 0x7f090006;
        public static int LeftToBottom = 0x7f090008;
        public static int LinearGradient = 0x7f090009;
        public static int RadialGradient = 0x7f09000f;
        public static int RightToBottom = 0x7f090010;
        public static int Ripples = 0x7f090011;
        public static int Sand = 0x7f090017;
        public static int Shell = 0x7f090018;
        public static int SweepGradient = 0x7f090019;
        public static int TopToBottom = 0x7f09001c;
        public static int action_container = 0x7f09004b;
        public static int adContainer = 0x7f09005a;
        public static int arrow_down = 0x7f09006b;
        public static int arrow_up = 0x7f09006c;
        public static int box = 0x7f09008a;
        public static int btnPhoneLogin = 0x7f09008b;
        public static int btnSendCode = 0x7f09008c;
        public static int btnWechatLogin = 0x7f09008d;
        public static int btn_agree = 0x7f09008e;
        public static int btn_cancel = 0x7f09008f;
        public static int btn_ok = 0x7f090090;
        public static int btn_submit = 0x7f090091;
        public static int btn_submit_package = 0x7f090092;
        public static int button_feedback = 0x7f090094;
        public static int button_no = 0x7f090095;
        public static int button_ok = 0x7f090096;
        public static int button_privacy_policy = 0x7f090097;
        public static int button_rate = 0x7f090098;
        public static int button_yes = 0x7f09009a;
        public static int cb_delete1 = 0x7f09009f;
        public static int cb_delete2 = 0x7f0900a0;
        public static int click_bn = 0x7f0900b0;
        public static int close_iv = 0x7f0900b4;
        public static int content = 0x7f0900bc;
        public static int copyright = 0x7f0900c2;
        public static int dark = 0x7f0900c9;
        public static int desc_tv = 0x7f0900d2;
        public static int download_confirm_close = 0x7f0900e2;
        public static int download_confirm_confirm = 0x7f0900e3;
        public static int download_confirm_content = 0x7f0900e4;
        public static int download_confirm_holder = 0x7f0900e5;
        public static int download_confirm_progress_bar = 0x7f0900e6;
        public static int download_confirm_reload_button = 0x7f0900e7;
        public static int download_confirm_root = 0x7f0900e8;
        public static int edit_content = 0x7f0900f5;
        public static int etCode = 0x7f090102;
        public static int etPhone = 0x7f090103;
        public static int frame_layout = 0x7f09011b;
        public static int icon = 0x7f09013e;
        public static int img_1 = 0x7f09014b;
        public static int img_2 = 0x7f09014c;
        public static int img_3 = 0x7f09014d;
        public static int img_icon = 0x7f09014e;
        public static int img_iv = 0x7f09014f;
        public static int img_logo = 0x7f090150;
        public static int img_poster = 0x7f090151;
        public static int img_wx_icon = 0x7f090152;
        public static int item1 = 0x7f09015a;
        public static int item2 = 0x7f09015b;
        public static int ivBack = 0x7f09015d;
        public static int iv_close = 0x7f090164;
        public static int iv_customer_service = 0x7f090165;
        public static int label_agree = 0x7f09016c;
        public static int light = 0x7f090172;
        public static int llCb = 0x7f09017b;
        public static int loading_view = 0x7f09017e;
        public static int logo1 = 0x7f090180;
        public static int logo_iv = 0x7f090181;
        public static int logo_text1 = 0x7f090182;
        public static int lottie_layer_name = 0x7f090183;
        public static int native_3img = 0x7f0901d5;
        public static int native_3img_ad_container = 0x7f0901d6;
        public static int native_3img_desc = 0x7f0901d7;
        public static int native_3img_title = 0x7f0901d8;
        public static int native_ad_container = 0x7f0901d9;
        public static int native_adlogo = 0x7f0901da;
        public static int native_brand_name = 0x7f0901db;
        public static int native_container = 0x7f0901dc;
        public static int native_cta = 0x7f0901dd;
        public static int native_icon_image = 0x7f0901de;
        public static int native_main_image = 0x7f0901df;
        public static int native_oppologo = 0x7f0901e0;
        public static int native_outer_view = 0x7f0901e1;
        public static int native_text = 0x7f0901e2;
        public static int native_title = 0x7f0901e3;
        public static int orig_price_line = 0x7f0901f6;
        public static int packages_panel = 0x7f0901f9;
        public static int packages_recycler_view = 0x7f0901fa;
        public static int panelPay = 0x7f0901fc;
        public static int panelPhoneLogin = 0x7f0901fd;
        public static int panelProSign = 0x7f0901fe;
        public static int panelWechatLogin = 0x7f0901ff;
        public static int powers_recycler_view = 0x7f090210;
        public static int progress_bar = 0x7f090214;
        public static int progress_view = 0x7f090217;
        public static int rl_price = 0x7f09022d;
        public static int splash_ad_container = 0x7f090267;
        public static int splash_container = 0x7f090268;
        public static int splash_fragment_container = 0x7f090269;
        public static int splash_logo = 0x7f09026a;
        public static int split_line = 0x7f09026e;
        public static int text_desc = 0x7f0902a0;
        public static int text_email_handle = 0x7f0902a1;
        public static int text_mb_expired_date = 0x7f0902a5;
        public static int text_mb_packages_title = 0x7f0902a6;
        public static int text_mb_phone = 0x7f0902a7;
        public static int text_mb_promotion = 0x7f0902a8;
        public static int text_name = 0x7f0902a9;
        public static int text_orig_price = 0x7f0902aa;
        public static int text_orig_price_label = 0x7f0902ab;
        public static int text_power_desc = 0x7f0902ac;
        public static int text_power_name = 0x7f0902ad;
        public static int text_price = 0x7f0902ae;
        public static int text_price_label = 0x7f0902af;
        public static int text_status = 0x7f0902b0;
        public static int text_wx_nick_name = 0x7f0902b1;
        public static int title = 0x7f0902b9;
        public static int title_tv = 0x7f0902bd;
        public static int top_bar = 0x7f0902c2;
        public static int top_line = 0x7f0902c3;
        public static int top_rl = 0x7f0902c4;
        public static int tvSwitchToPhone = 0x7f0902ef;
        public static int tvSwitchToWechat = 0x7f0902f0;
        public static int tvTitle = 0x7f0902f1;
        public static int tv_privacy_agreement = 0x7f0902fc;
        public static int tv_tips = 0x7f0902fd;
        public static int tv_tips_title = 0x7f0902fe;
        public static int tv_user_agreement = 0x7f0902ff;
        public static int tv_vip_agreement = 0x7f090300;
        public static int tv_wechat = 0x7f090301;
        public static int webView = 0x7f090312;
        public static int wepay_item = 0x7f090314;

        private id() {
        }
    }

    public static final class integer {
        public static int app_gravity = 0x7f0a0003;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_member_info = 0x7f0c0020;
        public static int activity_simple_ad_splash = 0x7f0c0022;
        public static int activity_simple_webview = 0x7f0c0023;
        public static int activity_splash_privacy_policy = 0x7f0c0024;
        public static int activity_user_cancellation = 0x7f0c0025;
        public static int activity_user_login = 0x7f0c0026;
        public static int dialog_about_app = 0x7f0c0037;
        public static int dialog_agree_privacy_policy = 0x7f0c0038;
        public static int dialog_agree_privacy_policy_2 = 0x7f0c0039;
        public static int dialog_exit_rate_us = 0x7f0c003c;
        public static int dialog_feedback = 0x7f0c003d;
        public static int dialog_member_bind_phone = 0x7f0c003e;
        public static int dialog_not_game_time = 0x7f0c003f;
        public static int dialog_not_real_name = 0x7f0c0040;
        public static int dialog_wx = 0x7f0c0041;
        public static int download_confirm_dialog = 0x7f0c0042;
        public static int gdt_native_3img_ad_container = 0x7f0c0046;
        public static int gdt_native_ad_container = 0x7f0c0047;
        public static int health_game_advice = 0x7f0c0048;
        public static int item_member_package = 0x7f0c0049;
        public static int item_member_power_desc = 0x7f0c004a;
        public static int item_popup_icon_text = 0x7f0c004b;
        public static int layout_loading = 0x7f0c004c;
        public static int layout_progress = 0x7f0c004d;
        public static int layout_progress_white_bg = 0x7f0c004e;
        public static int native_ad_row = 0x7f0c0098;
        public static int oppo_native_text_img_640_320 = 0x7f0c00a9;
        public static int permission_tips = 0x7f0c00aa;
        public static int splash_csj_ad = 0x7f0c00bd;
        public static int splash_gdt_ad = 0x7f0c00be;
        public static int splash_mi_ad = 0x7f0c00bf;
        public static int wx_popup_layout = 0x7f0c00cb;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_main = 0x7f0e0000;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about_us = 0x7f12001b;
        public static int ad_name = 0x7f12001c;
        public static int app_name = 0x7f12001e;
        public static int beian = 0x7f120022;
        public static int co_ltd_name = 0x7f12002e;
        public static int contract_us = 0x7f12002f;
        public static int dialog_cancel = 0x7f120030;
        public static int dialog_ok = 0x7f120031;
        public static int drawer_close = 0x7f120032;
        public static int drawer_open = 0x7f120033;
        public static int email = 0x7f120035;
        public static int feedback = 0x7f12003b;
        public static int feedback_no = 0x7f12003c;
        public static int feedback_title = 0x7f12003d;
        public static int feedback_yes = 0x7f12003e;
        public static int long_press_qr = 0x7f120045;
        public static int personal_info_list = 0x7f1200ab;
        public static int privacy_policy = 0x7f1200ac;
        public static int rate_us = 0x7f1200ae;
        public static int rate_us_no = 0x7f1200af;
        public static int rate_us_text = 0x7f1200b0;
        public static int rate_us_yes = 0x7f1200b1;
        public static int sdk_info_list = 0x7f1200b2;
        public static int share_to = 0x7f1200b8;
        public static int terms_content = 0x7f1200bd;
        public static int user_agreement = 0x7f12016d;

        private string() {
        }
    }

    public static final class style {
        public static int Activity = 0x7f130002;
        public static int AppTheme = 0x7f130013;
        public static int AppTheme_AppBarOverlay = 0x7f130014;
        public static int AppTheme_NoActionBar = 0x7f130015;
        public static int AppTheme_PopupOverlay = 0x7f130016;
        public static int AppTheme_TranslucentStatus = 0x7f130017;
        public static int BottomDialog = 0x7f13012d;
        public static int BottomDialogAnimation = 0x7f13012e;
        public static int DimDialog = 0x7f13013b;
        public static int DownloadConfirmDialogAnimationRight = 0x7f13013c;
        public static int DownloadConfirmDialogAnimationUp = 0x7f13013d;
        public static int DownloadConfirmDialogFullScreen = 0x7f13013e;
        public static int InterstitialActivity = 0x7f130158;
        public static int MemberAlertDialogButtonStyle = 0x7f130178;
        public static int MemberPowerSecondTextStyle = 0x7f130179;
        public static int MemberPowerTextStyle = 0x7f13017a;
        public static int MenuTextStyle = 0x7f13017b;
        public static int MoneyTextStyle = 0x7f13017c;
        public static int MySpinnerDialog = 0x7f13017d;
        public static int MySpinnerDialogDim = 0x7f13017e;
        public static int NiceBottomAnimation = 0x7f13017f;
        public static int NoDimDialog = 0x7f130180;
        public static int OppoGameTextLarge = 0x7f130181;
        public static int OppoGameTextMedium = 0x7f130182;
        public static int OppoGameTextSmall = 0x7f130183;
        public static int OrigMoneyTextStyle = 0x7f130187;
        public static int ProgressBarStyle = 0x7f130197;
        public static int ProgressBarStyleCircle = 0x7f130198;
        public static int SettingText = 0x7f1301e0;
        public static int TabText = 0x7f130218;
        public static int TopInDialogAnimation = 0x7f130370;
        public static int TransparentDialog = 0x7f130371;
        public static int TransparentDimDialog = 0x7f130372;
        public static int TransparentTheme = 0x7f130373;
        public static int native_insert_dialog = 0x7f1304f3;
        public static int wxIconForwardStyle = 0x7f13050c;
        public static int wxLargeTitleText = 0x7f13050d;
        public static int wxNormalText = 0x7f13050e;
        public static int wxSecondText = 0x7f13050f;

        private style() {
        }
    }

    public static final class styleable {
        public static int ContourView_contour_style = 0;
        public static int ContourView_shader_color = 1;
        public static int ContourView_shader_endcolor = 2;
        public static int ContourView_shader_mode = 3;
        public static int ContourView_shader_startcolor = 4;
        public static int ContourView_shader_style = 5;
        public static int ContourView_smoothness = 6;
        public static int RoundedImageView_cornerRadius = 0;
        public static int StrikethroughEditText_strikethroughEnabled = 0;
        public static int StrikethroughEditText_strikethroughExtraWidth = 1;
        public static int StrikethroughEditText_strikethroughStrokeWidth = 2;
        public static int StrokeTextView_strokeColor = 0;
        public static int StrokeTextView_strokeEnabled = 1;
        public static int StrokeTextView_strokeWidth = 2;
        public static int VipImageView_viv_border_anim_duration = 0;
        public static int VipImageView_viv_border_gradient_colors = 1;
        public static int VipImageView_viv_border_gradient_positions = 2;
        public static int VipImageView_viv_border_width = 3;
        public static int VipImageView_viv_color_mode = 4;
        public static int VipImageView_viv_is_vip = 5;
        public static int[] ContourView = {0x7f040119, 0x7f04048f, 0x7f040490, 0x7f040491, 0x7f040492,
                0x7f040493, 0x7f0404b5};
        public static int[] RoundedImageView = {0x7f040123};
        public static int[] StrikethroughEditText = {0x7f0404d4, 0x7f0404d5, 0x7f0404d6};
        public static int[] StrokeTextView = {0x7f0404d7, 0x7f0404d8, 0x7f0404d9};
        public static int[] VipImageView = {0x7f040591, 0x7f040592, 0x7f040593, 0x7f040594, 0x7f040595,
                0x7f040596};

        private styleable() {
        }
    }

    public static final class xml {
        public static int bd_file_paths = 0x7f160000;
        public static int csj_file_paths = 0x7f160001;
        public static int file_path = 0x7f160003;
        public static int gdt_file_path = 0x7f160004;
        public static int network_security_config = 0x7f160006;
        public static int xiaomi_file_paths = 0x7f160009;

        private xml() {
        }
    }
}
