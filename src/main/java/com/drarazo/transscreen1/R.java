package com.drarazo.transscreen1;

public final class R {
    private R() {
    }

    public static final class attr {
        /**
         * 说明什么时候自动隐藏
         */
        public static int floatingAutoHide = 0x7f0401b6;
        /**
         * 设置自定义view
         */
        public static int floatingCustomView = 0x7f0401b7;
        /**
         * 处理 FAB 单击事件
         */
        public static int floatingHandleFabClick = 0x7f0401b8;
        /**
         * 设置菜单项的背景
         */
        public static int floatingItemBackground = 0x7f0401b9;
        /**
         * 设置菜单
         */
        public static int floatingMenu = 0x7f0401ba;
        /**
         * 设置菜单项中文本的颜色
         */
        public static int floatingTextColor = 0x7f0401bb;
        /**
         * 启用/禁用长按显示每个菜单项的 Toast
         */
        public static int floatingToastOnLongClick = 0x7f0401bc;

        private attr() {
        }
    }

    public static final class color {
        public static int background = 0x7f06001d;
        public static int buttonColor = 0x7f060036;
        public static int colorAccent = 0x7f06003d;
        public static int colorDialogBackground = 0x7f060042;
        public static int colorDialogText = 0x7f060043;
        public static int colorPrimary = 0x7f060046;
        public static int colorPrimaryDark = 0x7f060048;
        public static int colorSplash = 0x7f06004b;
        public static int endColor1 = 0x7f06008e;
        public static int endColor2 = 0x7f06008f;
        public static int endColor3 = 0x7f060090;
        public static int endColor4 = 0x7f060091;
        public static int foreground = 0x7f060094;
        public static int foreground2 = 0x7f060095;
        public static int startColor1 = 0x7f0602eb;
        public static int startColor2 = 0x7f0602ec;
        public static int startColor3 = 0x7f0602ed;
        public static int startColor4 = 0x7f0602ee;
        public static int transparent = 0x7f0602fc;
        public static int white_line = 0x7f060347;

        private color() {
        }
    }

    public static final class dimen {
        /**
         * 激活按钮顶部与设备之间的空间。
         */
        public static int activate_button_margin_top = 0x7f070051;
        /**
         * 默认边距
         */
        public static int activity_horizontal_margin = 0x7f070052;
        /**
         * 默认边距
         */
        public static int activity_vertical_margin = 0x7f070053;
        public static int appbar_padding_top = 0x7f070054;
        public static int button1_padding = 0x7f070056;
        public static int button1_size = 0x7f070057;
        public static int button2_padding = 0x7f070058;
        public static int button2_size = 0x7f070059;
        /**
         * 默认浮动动作按钮边距
         */
        public static int fab_margin = 0x7f07009a;
        public static int filter_btn_size = 0x7f07009e;
        public static int floatingtoolbar_start_elevation = 0x7f07009f;
        public static int floatingtoolbar_translationz = 0x7f0700a0;
        public static int line_height = 0x7f0700ab;
        public static int time_font_size = 0x7f070306;
        public static int time_font_size_collapsed = 0x7f070307;
        public static int time_glow_distance = 0x7f070308;
        public static int time_glow_margin_collapsed = 0x7f070309;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int all_apps = 0x7f080077;
        public static int background_option_bottom_item = 0x7f08007d;
        public static int background_option_item = 0x7f08007e;
        public static int background_option_middle_item = 0x7f08007f;
        public static int background_option_top_item = 0x7f080081;
        public static int beam = 0x7f080083;
        public static int browser = 0x7f08008b;
        public static int btn_capture = 0x7f08008d;
        public static int btn_menu_round = 0x7f080093;
        public static int btn_opencamera = 0x7f080095;
        public static int btn_picture = 0x7f080096;
        public static int btn_switchcamera = 0x7f08009d;
        public static int camera = 0x7f0800a2;
        public static int chrome = 0x7f0800a6;
        public static int circle_effect = 0x7f0800a7;
        public static int clear_wallpaper_round = 0x7f0800a8;
        public static int contacts = 0x7f0800aa;
        public static int dialer = 0x7f0800b1;
        public static int dialog_button_no = 0x7f0800b3;
        public static int dialog_button_yes = 0x7f0800b7;
        public static int dot_mask = 0x7f0800b9;
        public static int gallery = 0x7f0800bd;
        public static int gmail = 0x7f0800cd;
        public static int ic_about_us = 0x7f0800ce;
        public static int ic_ad_normal = 0x7f0800cf;
        public static int ic_background_1 = 0x7f0800d3;
        public static int ic_background_2 = 0x7f0800d4;
        public static int ic_background_3 = 0x7f0800d5;
        public static int ic_close = 0x7f0800d8;
        public static int ic_feedback = 0x7f0800df;
        public static int ic_left_button = 0x7f0800e5;
        public static int ic_menu_drawer = 0x7f0800ea;
        public static int ic_pixel_logo = 0x7f0800f0;
        public static int ic_plus = 0x7f0800f1;
        public static int ic_privacy_policy = 0x7f0800f2;
        public static int ic_rating_app = 0x7f0800f3;
        public static int ic_share_app = 0x7f0800f5;
        public static int ic_store = 0x7f0800f7;
        public static int ic_theme_1 = 0x7f0800f8;
        public static int ic_theme_4 = 0x7f0800f9;
        public static int ic_wallpaper = 0x7f0800fe;
        public static int icon_btn_camera = 0x7f080101;
        public static int icon_btn_camera_on = 0x7f080102;
        public static int icon_btn_filters_off = 0x7f080103;
        public static int icon_btn_filters_on = 0x7f080104;
        public static int icon_btn_picture_off = 0x7f080105;
        public static int icon_btn_picture_on = 0x7f080106;
        public static int icon_btn_save = 0x7f080107;
        public static int icon_btn_settings_off = 0x7f080108;
        public static int icon_btn_settings_on = 0x7f080109;
        public static int icon_btn_switchcamera_off = 0x7f08010a;
        public static int icon_btn_switchcamera_on = 0x7f08010b;
        public static int it_qq1 = 0x7f080111;
        public static int it_qqzone1 = 0x7f080112;
        public static int it_timeline1 = 0x7f080113;
        public static int it_weixin1 = 0x7f080114;
        public static int label_msg = 0x7f080115;
        public static int logo = 0x7f080118;
        public static int logo_white = 0x7f080119;
        public static int main_bg = 0x7f080125;
        public static int main_bg2 = 0x7f080126;
        public static int messages = 0x7f08013e;
        public static int playstore = 0x7f080179;
        public static int settings = 0x7f0801b5;
        public static int splash_logo = 0x7f0801b7;
        public static int yh_splash_background = 0x7f080260;

        private drawable() {
        }
    }

    public static final class id {
        public static int RL_allapps = 0x7f09000c;
        public static int RL_home = 0x7f09000d;
        public static int RLayout_widget = 0x7f09000e;
        public static int about_us = 0x7f09001d;
        public static int about_us_item = 0x7f09001e;
        public static int action_ad = 0x7f090042;
        public static int action_background = 0x7f090043;
        public static int action_settings = 0x7f090054;
        public static int action_theme = 0x7f090056;
        public static int action_wallpaper = 0x7f090057;
        public static int adContainer = 0x7f09005a;
        public static int ad_button = 0x7f09005b;
        public static int adsRl = 0x7f09005d;
        public static int analogClock1 = 0x7f090062;
        public static int app_icon = 0x7f090067;
        public static int app_magic3d = 0x7f090068;
        public static int app_thunder = 0x7f090069;
        public static int back = 0x7f090073;
        public static int back_button = 0x7f090074;
        public static int back_view = 0x7f090075;
        public static int background_gradient = 0x7f090076;
        public static int banner_adcontainer = 0x7f090077;
        public static int bar_line = 0x7f090078;
        public static int beian_item = 0x7f09007d;
        public static int button_no = 0x7f090095;
        public static int button_widget = 0x7f090099;
        public static int button_yes = 0x7f09009a;
        public static int capturePictureBtn = 0x7f09009e;
        public static int clear_wallpaper_button = 0x7f0900af;
        public static int co_ltd_name = 0x7f0900b5;
        public static int confirmText = 0x7f0900b8;
        public static int contour_view = 0x7f0900c0;
        public static int copyright = 0x7f0900c2;
        public static int earth_moon_button = 0x7f0900f1;
        public static int feedback_item = 0x7f090108;
        public static int filterConfigPanel = 0x7f09010d;
        public static int filterSelectorPanel = 0x7f09010e;
        public static int filterViewer = 0x7f09010f;
        public static int fragment_container = 0x7f090119;
        public static int grid_item_image = 0x7f090123;
        public static int grid_item_label = 0x7f090124;
        public static int gridview = 0x7f090127;
        public static int group1 = 0x7f090128;
        public static int group2 = 0x7f090129;
        public static int group3 = 0x7f09012a;
        public static int group4 = 0x7f09012b;
        public static int ic_ad_gift = 0x7f09013d;
        public static int icon10 = 0x7f09013f;
        public static int icon11 = 0x7f090140;
        public static int icon16 = 0x7f090141;
        public static int icon2 = 0x7f090142;
        public static int icon3 = 0x7f090143;
        public static int icon5 = 0x7f090144;
        public static int icon6 = 0x7f090145;
        public static int iv_allapps = 0x7f09015e;
        public static int iv_apps_11 = 0x7f090160;
        public static int iv_apps_12 = 0x7f090161;
        public static int iv_apps_14 = 0x7f090162;
        public static int iv_browser = 0x7f090163;
        public static int iv_dialer = 0x7f090167;
        public static int iv_messages = 0x7f090168;
        public static int llayout = 0x7f09017d;
        public static int logo = 0x7f09017f;
        public static int menuBtnPanel = 0x7f0901ae;
        public static int mirror_wp_button = 0x7f0901b4;
        public static int msgTextView = 0x7f0901bc;
        public static int native_ad_container = 0x7f0901d9;
        public static int native_container = 0x7f0901dc;
        public static int openCameraBtn = 0x7f0901f4;
        public static int openPictureBtn = 0x7f0901f5;
        public static int personal_list_item = 0x7f09020b;
        public static int privacy_item = 0x7f090212;
        public static int rate_us = 0x7f090224;
        public static int relativeLayout_main = 0x7f090227;
        public static int sdk_list_item = 0x7f09023a;
        public static int set_wp = 0x7f090256;
        public static int setting_button = 0x7f090257;
        public static int share = 0x7f090258;
        public static int share_item = 0x7f090259;
        public static int splash_fragment_container = 0x7f090269;
        public static int split = 0x7f09026c;
        public static int start_view = 0x7f09027a;
        public static int surfaceView = 0x7f090282;
        public static int surfaceview = 0x7f090283;
        public static int text10 = 0x7f090294;
        public static int text11 = 0x7f090295;
        public static int text16 = 0x7f090296;
        public static int text2 = 0x7f090297;
        public static int text3 = 0x7f090298;
        public static int text5 = 0x7f090299;
        public static int text6 = 0x7f09029a;
        public static int title = 0x7f0902b9;
        public static int toolbar = 0x7f0902bf;
        public static int trans_launcher_button = 0x7f0902c6;
        public static int trans_wp_button = 0x7f0902c7;
        public static int tv_date = 0x7f0902f7;
        public static int version = 0x7f090309;
        public static int welcome_text = 0x7f090313;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about_us = 0x7f0c001c;
        public static int activity_camera = 0x7f0c001d;
        public static int activity_earth_moon = 0x7f0c001e;
        public static int activity_main = 0x7f0c001f;
        public static int activity_setting = 0x7f0c0021;
        public static int activity_simple_ad_splash = 0x7f0c0022;
        public static int dialog_exit = 0x7f0c003a;
        public static int dialog_exit_pro = 0x7f0c003b;
        public static int fragment_base = 0x7f0c0043;
        public static int fragment_main = 0x7f0c0044;
        public static int fragment_main_2 = 0x7f0c0045;
        public static int main = 0x7f0c0055;
        public static int mygridview = 0x7f0c0097;
        public static int nav_header = 0x7f0c0099;
        public static int splash = 0x7f0c00bc;
        public static int widget_layout = 0x7f0c00ca;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_main = 0x7f0e0000;
        public static int nav_menu = 0x7f0e0001;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int autumn = 0x7f110000;
        public static int earth = 0x7f110001;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f12001e;
        public static int app_setting = 0x7f12001f;
        public static int autumn_leaves = 0x7f120021;
        public static int clear_wallpaper = 0x7f12002d;
        public static int earth_moon = 0x7f120034;
        public static int introduction = 0x7f120041;
        public static int mirror_screen_wallpaper = 0x7f120067;
        public static int share_summary = 0x7f1200b7;
        public static int start = 0x7f1200bb;
        public static int trans_earth = 0x7f1200be;
        public static int trans_earth_moon = 0x7f1200bf;
        public static int trans_launcher = 0x7f1200c0;
        public static int trans_screen_wallpaper = 0x7f1200c1;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f130013;
        public static int AppTheme_AppBarOverlay = 0x7f130014;
        public static int AppTheme_NoActionBar = 0x7f130015;
        public static int AppTheme_PopupOverlay = 0x7f130016;
        public static int OptionItemIconStyle = 0x7f130184;
        public static int OptionItemStyle = 0x7f130185;
        public static int OptionItemTextStyle = 0x7f130186;
        public static int QMUITheme = 0x7f1301ca;
        public static int QMUITheme_FullScreen = 0x7f1301cb;
        public static int QMUITheme_Main = 0x7f1301cc;
        public static int QMUITheme_Splash = 0x7f1301cd;

        private style() {
        }
    }

    public static final class styleable {
        /**
         * 说明什么时候自动隐藏
         */
        public static int FloatingToolbar_floatingAutoHide = 0x00000000;
        /**
         * 设置自定义view
         */
        public static int FloatingToolbar_floatingCustomView = 0x00000001;
        /**
         * 处理 FAB 单击事件
         */
        public static int FloatingToolbar_floatingHandleFabClick = 0x00000002;
        /**
         * 设置菜单项的背景
         */
        public static int FloatingToolbar_floatingItemBackground = 0x00000003;
        /**
         * 设置菜单
         */
        public static int FloatingToolbar_floatingMenu = 0x00000004;
        /**
         * 设置菜单项中文本的颜色
         */
        public static int FloatingToolbar_floatingTextColor = 0x00000005;
        /**
         * 启用/禁用长按显示每个菜单项的 Toast
         */
        public static int FloatingToolbar_floatingToastOnLongClick = 0x00000006;

        /**
         * FloatingToolbar Attributes
         *
         * @see #FloatingToolbar_floatingAutoHide
         * @see #FloatingToolbar_floatingCustomView
         * @see #FloatingToolbar_floatingHandleFabClick
         * @see #FloatingToolbar_floatingItemBackground
         * @see #FloatingToolbar_floatingMenu
         * @see #FloatingToolbar_floatingTextColor
         * @see #FloatingToolbar_floatingToastOnLongClick
         */
        public static int[] FloatingToolbar = {
                0x7f0401b6, 0x7f0401b7, 0x7f0401b8, 0x7f0401b9,
                0x7f0401ba, 0x7f0401bb, 0x7f0401bc
        };

        private styleable() {
        }
    }

    public static final class transition {
        public static int changebounds_with_arcmotion = 0x7f150000;

        private transition() {
        }
    }

    public static final class xml {
        public static int earth_moon_wallpaper = 0x7f160002;
        public static int mirror_screen_wallpaper = 0x7f160005;
        public static int trans_screen_wallpaper = 0x7f160007;

        private xml() {
        }
    }
}
