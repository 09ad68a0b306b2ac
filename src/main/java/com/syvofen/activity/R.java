package com.syvofen.activity;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int custom_progress_bar=0x7f040000;
        public static final int end_activity_righttoleft=0x7f040001;
        public static final int home_scale=0x7f040002;
        public static final int list_anim=0x7f040003;
        public static final int navagation_gridview_anim=0x7f040004;
        public static final int pophidden_anim=0x7f040005;
        public static final int popshow_anim=0x7f040006;
        public static final int push_bottom_in=0x7f040007;
        public static final int push_up_out=0x7f040008;
        public static final int slide_bottom_in=0x7f040009;
        public static final int slide_left_in=0x7f04000a;
        public static final int slide_left_out=0x7f04000b;
        public static final int slide_right_in=0x7f04000c;
        public static final int slide_right_out=0x7f04000d;
        public static final int slide_top_out=0x7f04000e;
        public static final int start_activity_righttoleft=0x7f04000f;
        public static final int zp_scale=0x7f040010;
    }
    public static final class array {
        //汽车长度
        public static final int car_length = 0x7f060001;
        //汽车类型
        public static final int car_type = 0x7f060000;
    }
    public static final class attr {
        /** 正常的文字颜色值
         */
        public static final int normalTextColor = 0x7f010000;
        /** 正常的文字字体大小
         */
        public static final int normalTextSize = 0x7f010001;
        /** 滚轮中间选中的item文字颜色
         */
        public static final int selecredTextColor = 0x7f010002;
        /** 滚轮中间选中的item字体大小
         */
        public static final int selecredTextSize = 0x7f010003;
        /** 上下搓动时item的高度
         */
        public static final int unitHight = 0x7f010004;
        /** 滚轮item个数
         */
        public static final int itemNumber = 0x7f010005;
        /** 滚轮横线的颜色
         */
        public static final int lineColor = 0x7f010006;
        /** 中间选中item白色遮罩的高度
         */
        public static final int maskHight = 0x7f010007;
        /** 是否有中间显示一行item的限定。
         */
        public static final int noEmpty = 0x7f010008;
        /** 控件是否有效。
         */
        public static final int isEnable = 0x7f010009;
        public static final int checked = 0x7f01000d;
        public static final int checkedBg = 0x7f01000e;
        public static final int id = 0x7f010010;
        public static final int image = 0x7f010011;
        public static final int text = 0x7f01000a;
        public static final int textColor = 0x7f01000c;
        public static final int textSize = 0x7f01000b;
        public static final int unCheckedBg = 0x7f01000f;
    }
    public static final class color {
        public static final int aliceblue = 0x7f070039;
        public static final int antiquewhite = 0x7f07002f;
        public static final int aqua = 0x7f07008f;
        public static final int aquamarine = 0x7f070070;
        public static final int azure = 0x7f070037;
        public static final int backColor = 0x7f0700ae;
        public static final int back_g = 0x7f0700b5;
        public static final int beige = 0x7f070034;
        public static final int bisque = 0x7f070018;
        public static final int black = 0x7f0700b2;
        public static final int blanchedalmond = 0x7f070016;
        public static final int blue = 0x7f07009c;
        public static final int blueviolet = 0x7f070068;
        public static final int brown = 0x7f07005d;
        public static final int burlywood = 0x7f070041;
        public static final int cadetblue = 0x7f07007e;
        public static final int carowner_red = 0x7f070006;
        public static final int carowner_tel = 0x7f070008;
        public static final int carowner_tran = 0x7f070007;
        public static final int chartreuse = 0x7f070071;
        public static final int chocolate = 0x7f07004c;
        public static final int choose_eara_item_press_color = 0x7f0700a9;
        public static final int coral = 0x7f070023;
        public static final int cornflowerblue = 0x7f07007d;
        public static final int cornk = 0x7f070012;
        public static final int crimson = 0x7f070044;
        public static final int cyan = 0x7f070090;
        public static final int darkblue = 0x7f07009e;
        public static final int darkcyan = 0x7f070098;
        public static final int darkgoldenrod = 0x7f070054;
        public static final int darkgray = 0x7f07005b;
        public static final int darkgreen = 0x7f07009b;
        public static final int darkgrey = 0x7f07005c;
        public static final int darkkhaki = 0x7f070051;
        public static final int darkmagenta = 0x7f070066;
        public static final int darkolivegreen = 0x7f07007f;
        public static final int darkorange = 0x7f070022;
        public static final int darkorchid = 0x7f07005f;
        public static final int darkred = 0x7f070067;
        public static final int darksalmon = 0x7f07003e;
        public static final int darkseagreen = 0x7f070064;
        public static final int darkslateblue = 0x7f070082;
        public static final int darkslategray = 0x7f070088;
        public static final int darkslategrey = 0x7f070089;
        public static final int darkturquoise = 0x7f070094;
        public static final int darkviolet = 0x7f070061;
        public static final int deeppink = 0x7f070027;
        public static final int deepskyblue = 0x7f070095;
        public static final int defaultTextColor = 0x7f0700a5;
        public static final int detail_bgColor = 0x7f0700a4;
        public static final int detail_title_bg = 0x7f0700b4;
        public static final int dimgray = 0x7f07007a;
        public static final int dimgrey = 0x7f07007b;
        public static final int dodgerblue = 0x7f07008d;
        public static final int firebrick = 0x7f070055;
        public static final int floralwhite = 0x7f070010;
        public static final int forestgreen = 0x7f07008b;
        public static final int fuchsia = 0x7f070028;
        public static final int gainsboro = 0x7f070043;
        public static final int ggang_bar = 0x7f070002;
        public static final int ggang_blue = 0x7f07000a;
        public static final int ggang_context_color = 0x7f0700ba;
        public static final int ggang_green = 0x7f070009;
        public static final int ggang_introduce = 0x7f0700b9;
        public static final int ggnag_tran_grey = 0x7f070001;
        public static final int ghostwhite = 0x7f070031;
        public static final int gold = 0x7f07001c;
        public static final int goldenrod = 0x7f070046;
        public static final int goldyellow = 0x7f07001f;
        public static final int gray = 0x7f07006b;
        public static final int green = 0x7f07009a;
        public static final int greenyellow = 0x7f070059;
        public static final int grey = 0x7f07006c;
        public static final int heihui = 0x7f0700a6;
        public static final int honeydew = 0x7f070038;
        public static final int hongguan = 0x7f0700b7;
        public static final int hotpink = 0x7f070024;
        public static final int hui = 0x7f0700a1;
        public static final int hui_tong = 0x7f0700a2;
        public static final int indianred = 0x7f07004e;
        public static final int indigo = 0x7f070080;
        public static final int ivory = 0x7f07000c;
        public static final int jianxiu = 0x7f0700b8;
        public static final int khaki = 0x7f07003a;
        public static final int lavender = 0x7f07003f;
        public static final int lavenderblush = 0x7f070014;
        public static final int lawngreen = 0x7f070072;
        public static final int lemonchiffon = 0x7f070011;
        public static final int lightblue = 0x7f07005a;
        public static final int lightcoral = 0x7f07003b;
        public static final int lightcyan = 0x7f070040;
        public static final int lightgoldenrodyellow = 0x7f07002d;
        public static final int lightgray = 0x7f070049;
        public static final int lightgreen = 0x7f070063;
        public static final int lightgrey = 0x7f07004a;
        public static final int lightpink = 0x7f07001e;
        public static final int lightsalmon = 0x7f070021;
        public static final int lightseagreen = 0x7f07008c;
        public static final int lightskyblue = 0x7f070069;
        public static final int lightslategray = 0x7f070074;
        public static final int lightslategrey = 0x7f070075;
        public static final int lightsteelblue = 0x7f070057;
        public static final int lightyellow = 0x7f07000d;
        public static final int lime = 0x7f070092;
        public static final int limegreen = 0x7f070087;
        public static final int limit_buy_border_bg = 0x7f0700af;
        public static final int linen = 0x7f07002e;
        public static final int logistic_dark_red = 0x7f070000;
        public static final int lvbackgroud = 0x7f070097;
        public static final int lvbule = 0x7f070096;
        public static final int magenta = 0x7f070029;
        public static final int maroon = 0x7f07006f;
        public static final int mediumaquamarine = 0x7f07007c;
        public static final int mediumblue = 0x7f07009d;
        public static final int mediumorchid = 0x7f070053;
        public static final int mediumpurple = 0x7f070062;
        public static final int mediumseagreen = 0x7f070086;
        public static final int mediumslateblue = 0x7f070073;
        public static final int mediumspringgreen = 0x7f070093;
        public static final int mediumturquoise = 0x7f070081;
        public static final int mediumvioletred = 0x7f07004f;
        public static final int midnightblue = 0x7f07008e;
        public static final int mintcream = 0x7f070032;
        public static final int mistyrose = 0x7f070017;
        public static final int moccasin = 0x7f070019;
        public static final int more_title_bg = 0x7f0700b3;
        public static final int mycount_bar = 0x7f070004;
        public static final int mycount_bg = 0x7f070005;
        public static final int navajowhite = 0x7f07001a;
        public static final int navy = 0x7f07009f;
        public static final int no_color = 0x7f0700a7;
        public static final int oldlace = 0x7f07002c;
        public static final int olive = 0x7f07006d;
        public static final int olivedrab = 0x7f070078;
        public static final int orange = 0x7f070020;
        public static final int orangered = 0x7f070026;
        public static final int orchid = 0x7f070047;
        public static final int palegoldenrod = 0x7f07003c;
        public static final int palegreen = 0x7f070060;
        public static final int paleturquoise = 0x7f070058;
        public static final int palevioletred = 0x7f070045;
        public static final int papayawhip = 0x7f070015;
        public static final int peachpuff = 0x7f07001b;
        public static final int peru = 0x7f07004d;
        public static final int pink = 0x7f07001d;
        public static final int plum = 0x7f070042;
        public static final int popup_main_background = 0x7f0700a8;
        public static final int possible_result_points = 0x7f0700ac;
        public static final int post = 0x7f07002b;
        public static final int powderblue = 0x7f070056;
        public static final int purple = 0x7f07006e;
        public static final int qihuo = 0x7f0700b6;
        public static final int red = 0x7f07002a;
        public static final int result_view = 0x7f0700ad;
        public static final int rosybrown = 0x7f070052;
        public static final int royalblue = 0x7f070084;
        public static final int saddlebrown = 0x7f070065;
        public static final int salmon = 0x7f070030;
        public static final int sandybrown = 0x7f070036;
        public static final int seaShell = 0x7f070013;
        public static final int seagreen = 0x7f07008a;
        public static final int search_toolbar_bg = 0x7f0700b0;
        public static final int sienna = 0x7f07005e;
        public static final int silver = 0x7f070050;
        public static final int skyblue = 0x7f07006a;
        public static final int slateblue = 0x7f070079;
        public static final int slategray = 0x7f070076;
        public static final int slategrey = 0x7f070077;
        public static final int snow = 0x7f07000f;
        public static final int springgreen = 0x7f070091;
        public static final int steelblue = 0x7f070083;
        public static final int tan = 0x7f07004b;
        public static final int teal = 0x7f070099;
        public static final int thistle = 0x7f070048;
        public static final int toast_color = 0x7f0700b1;
        public static final int tomato = 0x7f070025;
        public static final int transface = 0x7f070003;
        public static final int transparent = 0x7f0700a3;
        public static final int turquoise = 0x7f070085;
        public static final int viewfinder_frame = 0x7f0700aa;
        public static final int viewfinder_mask = 0x7f0700ab;
        public static final int violet = 0x7f07003d;
        public static final int wheat = 0x7f070035;
        public static final int white = 0x7f07000b;
        public static final int whitesmoke = 0x7f070033;
        public static final int yellow = 0x7f07000e;
        public static final int yellows = 0x7f0700a0;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        public static final int expand_tab_eara_height = 0x7f080014;
        public static final int expand_tab_item_height = 0x7f080013;
        public static final int index_gallery_height = 0x7f080015;
        public static final int large_text_size = 0x7f080007;
        public static final int medium_text_size = 0x7f080005;
        public static final int micro_text_size = 0x7f080002;
        public static final int rdo1 = 0x7f080008;
        public static final int rdo2 = 0x7f080009;
        public static final int rdo3 = 0x7f08000a;
        public static final int rdo4 = 0x7f08000b;
        public static final int rdo5 = 0x7f08000c;
        public static final int rdo6 = 0x7f08000d;
        public static final int small_middle_text_size = 0x7f080004;
        public static final int small_text_size = 0x7f080003;
        public static final int text_title_size = 0x7f080006;
        public static final int title__mas_height = 0x7f080010;
        public static final int title_button_height = 0x7f08000f;
        public static final int title_height = 0x7f08000e;
        public static final int title_rightButton_padding = 0x7f080011;
        public static final int title_text_size = 0x7f080012;
    }
    public static final class drawable {
        public static final int account_icon = 0x7f020000;
        public static final int account_icon_false = 0x7f020001;
        public static final int account_icon_true = 0x7f020002;
        public static final int add_car_driver = 0x7f020003;
        public static final int add_date = 0x7f020004;
        public static final int add_icon = 0x7f020005;
        public static final int auth_follow_cb_chd = 0x7f020006;
        public static final int auth_follow_cb_unc = 0x7f020007;
        public static final int auth_title_back = 0x7f020008;
        public static final int back_btn = 0x7f020009;
        public static final int background_cerners = 0x7f02000a;
        public static final int big_pay = 0x7f02000b;
        public static final int big_refuse = 0x7f02000c;
        public static final int blue_point = 0x7f02000d;
        public static final int btn_back_nor = 0x7f02000e;
        public static final int car_btn = 0x7f02000f;
        public static final int car_center = 0x7f020010;
        public static final int car_cerners = 0x7f020011;
        public static final int car_def = 0x7f020012;
        public static final int car_icon = 0x7f020013;
        public static final int car_left = 0x7f020014;
        public static final int car_list_cerners = 0x7f020015;
        public static final int car_manage = 0x7f020016;
        public static final int car_normal = 0x7f020017;
        public static final int car_press = 0x7f020018;
        public static final int car_right = 0x7f020019;
        public static final int carnum_icon = 0x7f02001a;
        public static final int carowner_logo = 0x7f02001b;
        public static final int carowner_logo_n = 0x7f02001c;
        public static final int classic_platform_corners_bg = 0x7f02001d;
        public static final int credentials_icon = 0x7f02001e;
        public static final int custom_dialog = 0x7f02001f;
        public static final int custom_icom = 0x7f020020;
        public static final int custom_server_dialog = 0x7f020021;
        public static final int dashed = 0x7f020022;
        public static final int del_car_icon = 0x7f020023;
        public static final int del_icon = 0x7f020024;
        public static final int detail_arrive_time = 0x7f020025;
        public static final int detail_consigne = 0x7f020026;
        public static final int detail_destination = 0x7f020027;
        public static final int detail_id_card = 0x7f020028;
        public static final int detail_models = 0x7f020029;
        public static final int detail_offer = 0x7f02002a;
        public static final int detail_order_number = 0x7f02002b;
        public static final int detail_origin = 0x7f02002c;
        public static final int detail_phone = 0x7f02002d;
        public static final int detail_remark = 0x7f02002e;
        public static final int detail_tax = 0x7f02002f;
        public static final int detail_type_goods = 0x7f020030;
        public static final int down_arrow = 0x7f020031;
        public static final int driver_def = 0x7f020032;
        public static final int driver_icon = 0x7f020033;
        public static final int driver_normal = 0x7f020034;
        public static final int driver_press = 0x7f020035;
        public static final int edit_icon = 0x7f020036;
        public static final int edit_line = 0x7f020037;
        public static final int edittext_back = 0x7f020038;
        public static final int end_city_icon = 0x7f020039;
        public static final int fb_down_arrow = 0x7f02003a;
        public static final int fb_up_arrow = 0x7f02003b;
        public static final int feedback_icon = 0x7f02003c;
        public static final int get_form_icon = 0x7f02003d;
        public static final int get_form_icon_false = 0x7f02003e;
        public static final int get_form_icon_true = 0x7f02003f;
        public static final int gg_logo = 0x7f020040;
        public static final int goodtype_icon = 0x7f020041;
        public static final int ic_launcher = 0x7f020042;
        public static final int icon_pass = 0x7f020043;
        public static final int icon_phone = 0x7f020044;
        public static final int icon_repass = 0x7f020045;
        public static final int iconfont_qiyeyingyezhizhao = 0x7f020046;
        public static final int iconfont_shuiwudengjizheng = 0x7f020047;
        public static final int iconfont_xingzhengxuke = 0x7f020048;
        public static final int iconfont_zuzhijigoudaimazheng = 0x7f020049;
        public static final int img_cancel = 0x7f02004a;
        public static final int item_bg = 0x7f02004b;
        public static final int light_blue_point = 0x7f02004c;
        public static final int load_car = 0x7f02004d;
        public static final int loading = 0x7f02004e;
        public static final int loading_0 = 0x7f02004f;
        public static final int loading_1 = 0x7f020050;
        public static final int loading_2 = 0x7f020051;
        public static final int loading_3 = 0x7f020052;
        public static final int loading_4 = 0x7f020053;
        public static final int loading_5 = 0x7f020054;
        public static final int loading_6 = 0x7f020055;
        public static final int loading_7 = 0x7f020056;
        public static final int login_button = 0x7f020057;
        public static final int login_logo = 0x7f020058;
        public static final int login_pass_logo = 0x7f020059;
        /**
         * 账户
         */
        public static final int login_user_logo = 0x7f02005a;
        public static final int logo_bluetooth = 0x7f02005b;
        public static final int logo_douban = 0x7f02005c;
        public static final int logo_dropbox = 0x7f02005d;
        public static final int logo_email = 0x7f02005e;
        public static final int logo_evernote = 0x7f02005f;
        public static final int logo_facebook = 0x7f020060;
        public static final int logo_facebookmessenger = 0x7f020061;
        public static final int logo_flickr = 0x7f020062;
        public static final int logo_foursquare = 0x7f020063;
        public static final int logo_googleplus = 0x7f020064;
        public static final int logo_instagram = 0x7f020065;
        public static final int logo_instapaper = 0x7f020066;
        public static final int logo_kaixin = 0x7f020067;
        public static final int logo_kakaostory = 0x7f020068;
        public static final int logo_kakaotalk = 0x7f020069;
        public static final int logo_line = 0x7f02006a;
        public static final int logo_linkedin = 0x7f02006b;
        public static final int logo_logo = 0x7f02006c;
        public static final int logo_mingdao = 0x7f02006d;
        public static final int logo_pinterest = 0x7f02006e;
        public static final int logo_pocket = 0x7f02006f;
        public static final int logo_qq = 0x7f020070;
        public static final int logo_qzone = 0x7f020071;
        public static final int logo_renren = 0x7f020072;
        public static final int logo_shortmessage = 0x7f020073;
        public static final int logo_sinaweibo = 0x7f020074;
        public static final int logo_sohusuishenkan = 0x7f020075;
        public static final int logo_tencentweibo = 0x7f020076;
        public static final int logo_tumblr = 0x7f020077;
        public static final int logo_twitter = 0x7f020078;
        public static final int logo_vkontakte = 0x7f020079;
        public static final int logo_wechat = 0x7f02007a;
        public static final int logo_wechatfavorite = 0x7f02007b;
        public static final int logo_wechatmoments = 0x7f02007c;
        public static final int logo_whatsapp = 0x7f02007d;
        public static final int logo_yixin = 0x7f02007e;
        public static final int logo_yixinmoments = 0x7f02007f;
        public static final int logo_youdao = 0x7f020080;
        public static final int my_form_icon = 0x7f020081;
        public static final int my_form_icon_false = 0x7f020082;
        public static final int my_form_icon_true = 0x7f020083;
        public static final int my_icon = 0x7f020084;
        public static final int myroute_icon = 0x7f020085;
        public static final int myroute_icon_false = 0x7f020086;
        public static final int myroute_icon_true = 0x7f020087;
        public static final int notice_icon = 0x7f020088;
        public static final int old_right = 0x7f020089;
        public static final int order_icon = 0x7f02008a;
        public static final int pass_icon = 0x7f02008b;
        public static final int pass_right = 0x7f02008c;
        public static final int phone_icon = 0x7f02008d;
        public static final int pin = 0x7f02008e;
        public static final int pull_to_refresh_arrow = 0x7f02008f;
        public static final int qrcode_gg = 0x7f020090;
        public static final int remark_bg = 0x7f020091;
        public static final int remark_down = 0x7f020092;
        public static final int remark_up = 0x7f020093;
        public static final int retrieve_user = 0x7f020094;
        public static final int right_arrow = 0x7f020095;
        public static final int rob_fail = 0x7f020096;
        public static final int rob_fail_icon = 0x7f020097;
        public static final int rob_fail_nomal = 0x7f020098;
        public static final int rob_fail_press = 0x7f020099;
        public static final int rob_left = 0x7f02009a;
        public static final int rob_normal = 0x7f02009b;
        public static final int rob_press = 0x7f02009c;
        public static final int rob_right = 0x7f02009d;
        public static final int rob_suc = 0x7f02009e;
        public static final int rob_suc_icon = 0x7f02009f;
        public static final int route_icon = 0x7f0200a0;
        public static final int select_icon = 0x7f0200a1;
        public static final int selector_tab_account = 0x7f0200a2;
        public static final int selector_tab_form = 0x7f0200a3;
        public static final int selector_tab_icon = 0x7f0200a4;
        public static final int selector_tab_mine = 0x7f0200a5;
        public static final int selector_tab_route = 0x7f0200a6;
        public static final int setting_acitivity_item = 0x7f0200a7;
        public static final int setting_background_cerners = 0x7f0200a8;
        public static final int setting_frame_bg = 0x7f0200a9;
        public static final int setting_frame_conner_bg = 0x7f0200aa;
        public static final int share_icon = 0x7f0200ab;
        public static final int skyblue_actionbar_back_btn = 0x7f0200ac;
        public static final int skyblue_actionbar_ok_btn = 0x7f0200ad;
        public static final int skyblue_editpage_bg = 0x7f0200ae;
        public static final int skyblue_editpage_close = 0x7f0200af;
        public static final int skyblue_editpage_divider = 0x7f0200b0;
        public static final int skyblue_editpage_image_bg = 0x7f0200b1;
        public static final int skyblue_editpage_image_remove = 0x7f0200b2;
        public static final int skyblue_logo_bluetooth = 0x7f0200b3;
        public static final int skyblue_logo_bluetooth_checked = 0x7f0200b4;
        public static final int skyblue_logo_douban = 0x7f0200b5;
        public static final int skyblue_logo_douban_checked = 0x7f0200b6;
        public static final int skyblue_logo_dropbox = 0x7f0200b7;
        public static final int skyblue_logo_dropbox_checked = 0x7f0200b8;
        public static final int skyblue_logo_email = 0x7f0200b9;
        public static final int skyblue_logo_email_checked = 0x7f0200ba;
        public static final int skyblue_logo_evernote = 0x7f0200bb;
        public static final int skyblue_logo_evernote_checked = 0x7f0200bc;
        public static final int skyblue_logo_facebook = 0x7f0200bd;
        public static final int skyblue_logo_facebook_checked = 0x7f0200be;
        public static final int skyblue_logo_facebookmessenger = 0x7f0200bf;
        public static final int skyblue_logo_facebookmessenger_checked = 0x7f0200c0;
        public static final int skyblue_logo_flickr = 0x7f0200c1;
        public static final int skyblue_logo_flickr_checked = 0x7f0200c2;
        public static final int skyblue_logo_foursquare = 0x7f0200c3;
        public static final int skyblue_logo_foursquare_checked = 0x7f0200c4;
        public static final int skyblue_logo_googleplus = 0x7f0200c5;
        public static final int skyblue_logo_googleplus_checked = 0x7f0200c6;
        public static final int skyblue_logo_instagram = 0x7f0200c7;
        public static final int skyblue_logo_instagram_checked = 0x7f0200c8;
        public static final int skyblue_logo_instapaper = 0x7f0200c9;
        public static final int skyblue_logo_instapaper_checked = 0x7f0200ca;
        public static final int skyblue_logo_kaixin = 0x7f0200cb;
        public static final int skyblue_logo_kaixin_checked = 0x7f0200cc;
        public static final int skyblue_logo_kakaostory = 0x7f0200cd;
        public static final int skyblue_logo_kakaostory_checked = 0x7f0200ce;
        public static final int skyblue_logo_kakaotalk = 0x7f0200cf;
        public static final int skyblue_logo_kakaotalk_checked = 0x7f0200d0;
        public static final int skyblue_logo_line = 0x7f0200d1;
        public static final int skyblue_logo_line_checked = 0x7f0200d2;
        public static final int skyblue_logo_linkedin = 0x7f0200d3;
        public static final int skyblue_logo_linkedin_checked = 0x7f0200d4;
        public static final int skyblue_logo_mingdao = 0x7f0200d5;
        public static final int skyblue_logo_mingdao_checked = 0x7f0200d6;
        public static final int skyblue_logo_neteasemicroblog = 0x7f0200d7;
        public static final int skyblue_logo_neteasemicroblog_checked = 0x7f0200d8;
        public static final int skyblue_logo_pinterest = 0x7f0200d9;
        public static final int skyblue_logo_pinterest_checked = 0x7f0200da;
        public static final int skyblue_logo_pocket = 0x7f0200db;
        public static final int skyblue_logo_pocket_checked = 0x7f0200dc;
        public static final int skyblue_logo_qq = 0x7f0200dd;
        public static final int skyblue_logo_qq_checked = 0x7f0200de;
        public static final int skyblue_logo_qzone = 0x7f0200df;
        public static final int skyblue_logo_qzone_checked = 0x7f0200e0;
        public static final int skyblue_logo_renren = 0x7f0200e1;
        public static final int skyblue_logo_renren_checked = 0x7f0200e2;
        public static final int skyblue_logo_shortmessage = 0x7f0200e3;
        public static final int skyblue_logo_shortmessage_checked = 0x7f0200e4;
        public static final int skyblue_logo_sinaweibo = 0x7f0200e5;
        public static final int skyblue_logo_sinaweibo_checked = 0x7f0200e6;
        public static final int skyblue_logo_sohumicroblog = 0x7f0200e7;
        public static final int skyblue_logo_sohumicroblog_checked = 0x7f0200e8;
        public static final int skyblue_logo_sohusuishenkan = 0x7f0200e9;
        public static final int skyblue_logo_sohusuishenkan_checked = 0x7f0200ea;
        public static final int skyblue_logo_tencentweibo = 0x7f0200eb;
        public static final int skyblue_logo_tencentweibo_checked = 0x7f0200ec;
        public static final int skyblue_logo_tumblr = 0x7f0200ed;
        public static final int skyblue_logo_tumblr_checked = 0x7f0200ee;
        public static final int skyblue_logo_twitter = 0x7f0200ef;
        public static final int skyblue_logo_twitter_checked = 0x7f0200f0;
        public static final int skyblue_logo_vkontakte = 0x7f0200f1;
        public static final int skyblue_logo_vkontakte_checked = 0x7f0200f2;
        public static final int skyblue_logo_wechat = 0x7f0200f3;
        public static final int skyblue_logo_wechat_checked = 0x7f0200f4;
        public static final int skyblue_logo_wechatfavorite = 0x7f0200f5;
        public static final int skyblue_logo_wechatfavorite_checked = 0x7f0200f6;
        public static final int skyblue_logo_wechatmoments = 0x7f0200f7;
        public static final int skyblue_logo_wechatmoments_checked = 0x7f0200f8;
        public static final int skyblue_logo_whatsapp = 0x7f0200f9;
        public static final int skyblue_logo_whatsapp_checked = 0x7f0200fa;
        public static final int skyblue_logo_yixin = 0x7f0200fb;
        public static final int skyblue_logo_yixin_checked = 0x7f0200fc;
        public static final int skyblue_logo_yixinmoments = 0x7f0200fd;
        public static final int skyblue_logo_yixinmoments_checked = 0x7f0200fe;
        public static final int skyblue_logo_youdao = 0x7f0200ff;
        public static final int skyblue_logo_youdao_checked = 0x7f020100;
        public static final int skyblue_platform_checked = 0x7f020101;
        public static final int skyblue_platform_checked_disabled = 0x7f020102;
        public static final int skyblue_platform_list_item = 0x7f020103;
        public static final int skyblue_platform_list_item_selected = 0x7f020104;
        public static final int skyblue_platform_list_selector = 0x7f020105;
        public static final int splash = 0x7f020106;
        public static final int splash_guide = 0x7f020107;
        public static final int splash_logo = 0x7f020108;
        public static final int ssdk_auth_title_back = 0x7f020109;
        public static final int ssdk_back_arr = 0x7f02010a;
        public static final int ssdk_logo = 0x7f02010b;
        public static final int ssdk_oks_ptr_ptr = 0x7f02010c;
        public static final int ssdk_oks_shake_to_share_back = 0x7f02010d;
        public static final int ssdk_oks_yaoyiyao = 0x7f02010e;
        public static final int ssdk_title_div = 0x7f02010f;
        public static final int start_city_icon = 0x7f020110;
        public static final int submit = 0x7f020111;
        public static final int tab_textcolor = 0x7f020112;
        public static final int text_bg = 0x7f020113;
        public static final int tie = 0x7f020114;
        public static final int title_back = 0x7f020115;
        public static final int title_click = 0x7f020116;
        public static final int title_click_item = 0x7f020117;
        public static final int title_shadow = 0x7f020118;
        public static final int to = 0x7f020119;
        public static final int to_down = 0x7f02011a;
        public static final int to_right_gray = 0x7f02011b;
        public static final int update_icon = 0x7f02011c;
        public static final int wechat_zhou = 0x7f02011d;
        public static final int wifi = 0x7f02011e;
        public static final int xlistview_arrow = 0x7f02011f;
        public static final int yjfk_icon_time = 0x7f020120;
        public static final int zhou_wechat = 0x7f020121;
    }
    public static final class id {
        public static final int ActivityPageTitle = 0x7f0900f6;
        public static final int AppBtnImageView = 0x7f09011c;
        public static final int ButtonCamera = 0x7f0901fb;
        public static final int ButtonLocal = 0x7f0901fa;
        public static final int ButtonSmiley = 0x7f090116;
        public static final int CarLength_text = 0x7f090582;
        public static final int EditTextBody = 0x7f0901f6;
        public static final int EditTextTitle = 0x7f0901f4;
        public static final int FrameLayout01 = 0x7f09001e;
        public static final int FrameLayoutwebview = 0x7f09031c;
        public static final int FriendsListLayout = 0x7f090138;
        public static final int GoodType_text = 0x7f090584;
        public static final int HeadViewLeft = 0x7f090379;
        public static final int ImageView01 = 0x7f0901f5;
        public static final int ImageViewMoreLoading = 0x7f0901d2;
        public static final int ImgViewPhoto = 0x7f0903c7;
        public static final int Len_Car = 0x7f0904d8;
        public static final int LikeListView01 = 0x7f09010a;
        public static final int Like_List_Item_Image = 0x7f090351;
        public static final int Like_List_Item_LinearLayout = 0x7f09034f;
        public static final int Like_List_Item_Text = 0x7f090353;
        public static final int Lin_Car_Driver = 0x7f090567;
        public static final int Lin_Car_Driver_Title = 0x7f090568;
        public static final int Lin_Recev = 0x7f090572;
        public static final int Lin_all = 0x7f090536;
        public static final int Lin_company_address = 0x7f09053c;
        public static final int Lin_driver = 0x7f09056d;
        public static final int Lin_feedback = 0x7f090546;
        public static final int Lin_item = 0x7f0905c4;
        public static final int Lin_len = 0x7f0904df;
        public static final int Lin_mod = 0x7f0904dc;
        public static final int Lin_new_pass = 0x7f09051d;
        public static final int Lin_old_pass = 0x7f09051b;
        public static final int Lin_pass = 0x7f090511;
        public static final int Lin_phone = 0x7f09050e;
        public static final int Lin_quotation = 0x7f0905b8;
        public static final int Lin_quotation_finish = 0x7f0905b6;
        public static final int Lin_remark = 0x7f090562;
        public static final int Lin_repass = 0x7f090514;
        public static final int Lin_rob_form = 0x7f0905b2;
        public static final int Lin_rob_state = 0x7f090590;
        public static final int Lin_tel = 0x7f0904f9;
        public static final int Lin_title = 0x7f0904ab;
        public static final int Lin_typedesc = 0x7f0905b4;
        public static final int Lin_verity = 0x7f090517;
        public static final int LinearLayout01 = 0x7f090109;
        public static final int LinearLayout02 = 0x7f0901f3;
        public static final int LinearLayoutCharCnt = 0x7f0901f7;
        public static final int LinearLayoutEidtComment = 0x7f090114;
        public static final int LinearLayoutTitle = 0x7f090129;
        public static final int LinearLayoutloadingfooter = 0x7f0901d1;
        public static final int Linlogistic_owner = 0x7f09055e;
        public static final int LinreceiveAddress = 0x7f090556;
        public static final int Linreceiver = 0x7f090573;
        public static final int LinreceiverTel = 0x7f090577;
        public static final int ListView01 = 0x7f09013e;
        public static final int ListViewLocation = 0x7f0901cc;
        public static final int ListViewPersonCenter = 0x7f090257;
        public static final int LyCamera = 0x7f090231;
        public static final int LyCameraFrame = 0x7f090230;
        public static final int LyMood = 0x7f09022d;
        public static final int LyMoodFrame = 0x7f09022c;
        public static final int LyPicture = 0x7f090233;
        public static final int LyPictureFrame = 0x7f090232;
        public static final int LyRecord = 0x7f09022f;
        public static final int LyRecordFrame = 0x7f09022e;
        public static final int LySign = 0x7f090235;
        public static final int LySignFrame = 0x7f090234;
        public static final int Orgcode = 0x7f09052b;
        public static final int PhotoList = 0x7f09025a;
        public static final int Rel_Car = 0x7f0904f2;
        public static final int Rel_Driver = 0x7f0904f5;
        public static final int Rel_addline = 0x7f0904ec;
        public static final int Rel_car = 0x7f0904f4;
        public static final int Rel_city = 0x7f0904ee;
        public static final int Rel_dri = 0x7f0904f7;
        public static final int Rel_quotation = 0x7f0905b9;
        public static final int Rel_radio = 0x7f0904d1;
        public static final int Rel_upimg = 0x7f0904e5;
        public static final int Rel_view = 0x7f09050d;
        public static final int ScrollViewBlogEdit = 0x7f0901f2;
        public static final int Scrov = 0x7f09054f;
        public static final int TextViewCharCnt = 0x7f0901f8;
        public static final int TextViewLoading = 0x7f090332;
        public static final int TextViewNotif = 0x7f0901fc;
        public static final int TitleBar_Back = 0x7f090120;
        public static final int ViewMore = 0x7f0901d3;
        public static final int VipIcon = 0x7f090421;
        public static final int VipLevel = 0x7f090422;
        public static final int VisitTime = 0x7f09037b;
        public static final int VisitorName = 0x7f09037a;
        public static final int Weight_text = 0x7f090583;
        public static final int about_qzone = 0x7f0902b8;
        public static final int about_qzone_container = 0x7f0902b7;
        public static final int about_qzone_new = 0x7f0902b9;
        public static final int ac_tip = 0x7f0904b1;
        public static final int account = 0x7f0905a7;
        public static final int actionSheetCancelButton = 0x7f090330;
        public static final int actionbarLayout = 0x7f0905c8;
        public static final int activity_layout = 0x7f090272;
        public static final int addPhotoLayout = 0x7f090266;
        public static final int addPhotoText = 0x7f090267;
        public static final int add_birthdayfriend_btn = 0x7f090169;
        public static final int add_birthdayfriend_btn_rl = 0x7f090168;
        public static final int add_car = 0x7f0904f1;
        public static final int add_friend_bar = 0x7f090166;
        public static final int add_icon = 0x7f090570;
        public static final int add_line_btn = 0x7f09059f;
        public static final int add_now = 0x7f0900b8;
        public static final int add_video_img = 0x7f0903ad;
        public static final int album = 0x7f09002b;
        public static final int albumDesc = 0x7f090261;
        public static final int albumEdit = 0x7f090237;
        public static final int albumEditBtn = 0x7f09039a;
        public static final int albumImage = 0x7f090394;
        public static final int albumItemGroup = 0x7f090393;
        public static final int albumItemLayout = 0x7f090392;
        public static final int albumName = 0x7f090397;
        public static final int albumOpen = 0x7f09039b;
        public static final int albumTextLayout = 0x7f090395;
        public static final int albumTextRelayout = 0x7f090396;
        public static final int album_item_count = 0x7f09038c;
        public static final int album_item_cover = 0x7f090389;
        public static final int album_item_icon = 0x7f09038a;
        public static final int album_item_title = 0x7f09038b;
        public static final int album_lbs = 0x7f0903a1;
        public static final int album_list = 0x7f090236;
        public static final int album_multi_select_preview_image = 0x7f090269;
        public static final int album_multi_select_preview_progress = 0x7f09026a;
        public static final int album_name = 0x7f0903a3;
        public static final int album_network_item_count = 0x7f090390;
        public static final int album_network_item_cover = 0x7f09038d;
        public static final int album_network_item_icon = 0x7f09038e;
        public static final int album_network_item_info = 0x7f090391;
        public static final int album_network_item_title = 0x7f09038f;
        public static final int album_network_list = 0x7f090243;
        public static final int album_select_grid = 0x7f090268;
        public static final int album_select_grid_image = 0x7f0903c6;
        public static final int albumgridroot = 0x7f090259;
        public static final int all_go_icon = 0x7f09024a;
        public static final int allfriendlisttitlespace = 0x7f09012f;
        public static final int allview = 0x7f090248;
        public static final int answerEdit = 0x7f09023b;
        public static final int answerIpnut = 0x7f090125;
        public static final int answer_question_answer_quote = 0x7f090174;
        public static final int answer_question_question_arrow = 0x7f090172;
        public static final int answer_question_question_quote = 0x7f090171;
        public static final int answer_question_select_panel = 0x7f090170;
        public static final int answer_question_text_answer = 0x7f090175;
        public static final int answer_question_text_question = 0x7f090173;
        public static final int app_name = 0x7f090326;
        public static final int app_notification = 0x7f0903dc;
        public static final int app_notification_check = 0x7f0903dd;
        public static final int app_notification_container = 0x7f0903db;
        public static final int app_shield_setting_container = 0x7f0903fa;
        public static final int app_title = 0x7f09007f;
        public static final int appicon = 0x7f090325;
        public static final int arrow = 0x7f0902a1;
        public static final int arrowIcon = 0x7f09044d;
        public static final int atDescTextView = 0x7f0905d3;
        public static final int atLayout = 0x7f0905ce;
        public static final int atTextView = 0x7f0905d2;
        public static final int atUserButton = 0x7f090115;
        public static final int audioFeedBubbleContainer = 0x7f09041a;
        public static final int audioPlayButton = 0x7f0901ed;
        public static final int audioPlayButtonContainer = 0x7f0901eb;
        public static final int audioPlayButtonIcon = 0x7f0901ee;
        public static final int audioPlayButtonProgress = 0x7f0901ec;
        public static final int audioPlayButtonText = 0x7f0901ef;
        public static final int audioRecordButton = 0x7f0901f1;
        public static final int audioRecordTips = 0x7f0901e8;
        public static final int audioRecordWave = 0x7f0901e6;
        public static final int authorInfoImgUserIcon = 0x7f09041d;
        public static final int authorInfoLBSDesc = 0x7f090424;
        public static final int authorInfoNickName = 0x7f09041f;
        public static final int authorInfoPublishDesc = 0x7f090423;
        public static final int authorInfoUserInfo = 0x7f09041e;
        public static final int author_list = 0x7f090131;
        public static final int auto_focus = 0x7f090002;
        public static final int avatar = 0x7f090363;
        public static final int backImageView = 0x7f0905d6;
        public static final int back_btn = 0x7f0904ac;
        public static final int background = 0x7f090118;
        public static final int backgroundView = 0x7f090348;
        public static final int bannerImg = 0x7f090102;
        public static final int bannerView = 0x7f090101;
        public static final int banner_check_network = 0x7f09010b;
        public static final int banner_del_btn = 0x7f090103;
        public static final int bar_back_button = 0x7f090311;
        public static final int bar_back_photo = 0x7f09049c;
        public static final int bar_center_layout = 0x7f090482;
        public static final int bar_center_left_btn = 0x7f090483;
        public static final int bar_center_left_new_indicator = 0x7f090488;
        public static final int bar_center_left_notify = 0x7f090487;
        public static final int bar_center_middle_btn = 0x7f090486;
        public static final int bar_center_middle_new_indicator = 0x7f09048a;
        public static final int bar_center_middle_notify = 0x7f090489;
        public static final int bar_center_right_btn = 0x7f090484;
        public static final int bar_center_right_new_indicator = 0x7f09048c;
        public static final int bar_center_right_notify = 0x7f09048b;
        public static final int bar_layout_more = 0x7f090495;
        public static final int bar_left_button = 0x7f09048d;
        public static final int bar_outbox = 0x7f090492;
        public static final int bar_outbox_image = 0x7f090493;
        public static final int bar_outbox_number = 0x7f090494;
        public static final int bar_refresh = 0x7f090490;
        public static final int bar_refresh_image = 0x7f090491;
        public static final int bar_right_button = 0x7f09011a;
        public static final int bar_right_button_more = 0x7f090496;
        public static final int bar_right_button_more_notify = 0x7f090497;
        public static final int bar_right_button_new = 0x7f09049e;
        public static final int bar_select = 0x7f09048f;
        public static final int bar_setting = 0x7f09048e;
        public static final int bar_title = 0x7f090312;
        public static final int bar_title_right_container = 0x7f090485;
        public static final int bar_wrap = 0x7f090033;
        public static final int bg_rl = 0x7f090471;
        public static final int birth_ensure_btn = 0x7f090177;
        public static final int birthday_send_cb = 0x7f09016c;
        public static final int birthdaydate = 0x7f090366;
        public static final int blankLine = 0x7f090018;
        public static final int blocker = 0x7f0900c4;
        public static final int blogcomment = 0x7f090388;
        public static final int blogtime = 0x7f090386;
        public static final int blogtitle = 0x7f090385;
        public static final int blogview = 0x7f090387;
        public static final int bn_notification = 0x7f0903fc;
        public static final int board = 0x7f09031d;
        public static final int bottom_bar2 = 0x7f09003f;
        public static final int bottom_bar_adapter = 0x7f090021;
        public static final int bottom_bar_container = 0x7f09003e;
        public static final int bottom_line = 0x7f09019d;
        public static final int bottom_mask = 0x7f090042;
        public static final int bottomline = 0x7f090263;
        public static final int broswer_back = 0x7f09031e;
        public static final int broswer_forward = 0x7f09031f;
        public static final int broswer_refresh = 0x7f090320;
        public static final int bt_cancel = 0x7f090052;
        public static final int bt_send = 0x7f090051;
        public static final int btn1 = 0x7f0904d3;
        public static final int btn2 = 0x7f0904d4;
        public static final int btn3 = 0x7f0904d5;
        public static final int btn4 = 0x7f0904d6;
        public static final int btnPlay = 0x7f090219;
        public static final int btn_add_buddy = 0x7f090068;
        public static final int btn_add_target_buddy = 0x7f09005f;
        public static final int btn_buddy_selected = 0x7f0900a9;
        public static final int btn_check_download = 0x7f0902e2;
        public static final int btn_check_start = 0x7f0902df;
        public static final int btn_check_upload = 0x7f0902e1;
        public static final int btn_check_wns = 0x7f0902e3;
        public static final int btn_choose = 0x7f0902ea;
        public static final int btn_layout = 0x7f09012c;
        public static final int btn_remove = 0x7f0903ca;
        public static final int btn_save = 0x7f0902ed;
        public static final int btn_search_cancel = 0x7f090097;
        public static final int btn_send = 0x7f09012b;
        public static final int btn_send_check_result = 0x7f09030a;
        public static final int btn_title_bar_back = 0x7f0900ab;
        public static final int btn_title_bar_left = 0x7f0900ac;
        public static final int btn_title_bar_right = 0x7f0900ad;
        public static final int buddy_list_checkbox = 0x7f090134;
        public static final int buddy_list_nickname = 0x7f090133;
        public static final int buddy_list_selected_buddy = 0x7f090362;
        public static final int buddy_list_selected_buddy_layout = 0x7f0900a8;
        public static final int buddy_list_user_icon = 0x7f090132;
        public static final int buttonText = 0x7f090426;
        public static final int camera = 0x7f090122;
        public static final int camera_app_root = 0x7f0900c3;
        public static final int camera_bottom_bar = 0x7f090028;
        public static final int camera_flash_slection = 0x7f09002c;
        public static final int camera_shortcut_check = 0x7f090318;
        public static final int camera_shortcut_container = 0x7f090317;
        public static final int camera_shutter_switcher = 0x7f09003c;
        public static final int camera_switcher = 0x7f090041;
        public static final int cancel = 0x7f090029;
        public static final int cancelButton = 0x7f090127;
        public static final int cancel_button = 0x7f0901c9;
        public static final int cancel_edit = 0x7f0900f1;
        public static final int car = 0x7f0904ff;
        public static final int car_driver_list = 0x7f090571;
        public static final int car_img = 0x7f0904f3;
        public static final int car_main = 0x7f0904fe;
        public static final int card_fl = 0x7f09015b;
        public static final int carlenLin = 0x7f0904e0;
        public static final int carnum = 0x7f09056b;
        public static final int carnum_icon = 0x7f090569;
        public static final int carnum_tip = 0x7f09056a;
        public static final int carrying_capacity = 0x7f0904e4;
        public static final int carrying_capacity_tip = 0x7f0904e2;
        public static final int carweiLin = 0x7f0904e3;
        public static final int category = 0x7f09036c;
        public static final int cb_buddy_selected = 0x7f090091;
        public static final int change = 0x7f0904fd;
        public static final int changeRel = 0x7f0905a2;
        public static final int change_location = 0x7f090023;
        public static final int change_theme = 0x7f0902a7;
        public static final int change_theme_container = 0x7f0902a6;
        public static final int change_theme_new = 0x7f0902a8;
        public static final int change_theme_value = 0x7f0902a9;
        public static final int checkBox_enable = 0x7f0902ec;
        public static final int checkProgress = 0x7f0900fb;
        public static final int check_network = 0x7f0900fc;
        public static final int check_network_banner = 0x7f0900f7;
        public static final int check_network_text = 0x7f09010e;
        public static final int check_result = 0x7f090309;
        public static final int checkedImageView = 0x7f0905da;
        public static final int checking_text = 0x7f090322;
        public static final int city = 0x7f090523;
        public static final int cleancache = 0x7f0902be;
        public static final int cleancache_container = 0x7f0902bd;
        public static final int click_cover = 0x7f0903d3;
        public static final int clickbox_background1 = 0x7f0903bd;
        public static final int clickbox_background2 = 0x7f0903c0;
        public static final int clickbox_background3 = 0x7f0903c3;
        public static final int closeImageView = 0x7f0905cc;
        public static final int commReplyImage = 0x7f09042c;
        public static final int commReplyText = 0x7f09042d;
        public static final int commentAuthor = 0x7f090429;
        public static final int commentContent = 0x7f09042f;
        public static final int commentContentTextView = 0x7f090017;
        public static final int commentImgUserIcon = 0x7f090428;
        public static final int commentPublishDesciption = 0x7f09042b;
        public static final int commentReplyButton = 0x7f09042a;
        public static final int commentReplyContainer = 0x7f090430;
        public static final int commentTipsDivider = 0x7f090431;
        public static final int commentTipsProgressBar = 0x7f090433;
        public static final int commentTipsText = 0x7f090434;
        public static final int commentpicture = 0x7f09042e;
        public static final int common_setting = 0x7f09029c;
        public static final int common_setting_container = 0x7f09029b;
        public static final int companyAddress = 0x7f090544;
        public static final int companyAddress_tip = 0x7f090543;
        public static final int companyName = 0x7f09053e;
        public static final int company_tip = 0x7f09053d;
        public static final int confrimView_contain = 0x7f09003a;
        public static final int contact_phone = 0x7f090541;
        public static final int contact_tip = 0x7f09053f;
        public static final int contacts = 0x7f090540;
        public static final int contacts_phone = 0x7f090542;
        public static final int container = 0x7f090384;
        public static final int container_layout = 0x7f0903ab;
        public static final int containertabcontent = 0x7f09058e;
        public static final int content = 0x7f090031;
        public static final int contentContainer = 0x7f090432;
        public static final int contentImageContainer = 0x7f09043f;
        public static final int contentSingleImage = 0x7f090440;
        public static final int context = 0x7f0902e8;
        public static final int control_btn_container = 0x7f090215;
        public static final int controls = 0x7f090040;
        public static final int couny = 0x7f090524;
        public static final int cover = 0x7f090036;
        public static final int cover_imageview = 0x7f0903ac;
        public static final int cover_view = 0x7f090037;
        public static final int credentialsRel = 0x7f0904c1;
        public static final int credentials_icon = 0x7f0904c2;
        public static final int credentials_img = 0x7f0904c3;
        public static final int current_flash = 0x7f09002d;
        public static final int cursor = 0x7f090599;
        public static final int custom = 0x7f09054a;
        public static final int customButtonContainer = 0x7f09032f;
        public static final int customRel = 0x7f090548;
        public static final int custom_img = 0x7f090549;
        public static final int custom_server = 0x7f09054d;
        public static final int custom_server_img = 0x7f09054c;
        public static final int datepicker = 0x7f090176;
        public static final int decode = 0x7f090003;
        public static final int decode_failed = 0x7f090004;
        public static final int decode_local = 0x7f090010;
        public static final int decode_local_failed = 0x7f090005;
        public static final int decode_local_img = 0x7f090011;
        public static final int decode_succeeded = 0x7f090006;
        public static final int default_imageview = 0x7f09030c;
        public static final int del = 0x7f0904fc;
        public static final int del_album_btn = 0x7f090256;
        public static final int del_icon = 0x7f0905c7;
        public static final int del_route = 0x7f0905c0;
        public static final int descEditText = 0x7f090247;
        public static final int descTextView = 0x7f09023a;
        public static final int description = 0x7f0903a4;
        public static final int detail_consigne_icon = 0x7f090574;
        public static final int details_kb = 0x7f0903b4;
        public static final int dialogText = 0x7f090336;
        public static final int dialog_addicon_check = 0x7f090077;
        public static final int dialog_cancel_btn = 0x7f090078;
        public static final int dialog_confirm_btn = 0x7f090079;
        public static final int dialog_content = 0x7f090076;
        public static final int dialog_progress = 0x7f09033f;
        public static final int dialog_text = 0x7f090340;
        public static final int dialog_title = 0x7f090075;
        public static final int dialogview = 0x7f09033e;
        public static final int diamon = 0x7f0902bb;
        public static final int diamon_container = 0x7f0902ba;
        public static final int diamon_new = 0x7f0902bc;
        public static final int divider = 0x7f09004e;
        public static final int download_btn = 0x7f090476;
        public static final int driver = 0x7f0904e8;
        public static final int driverTel = 0x7f0904e9;
        public static final int driverTel_tip = 0x7f0904fa;
        public static final int driver_icon = 0x7f09056e;
        public static final int driver_img = 0x7f0904f6;
        public static final int driver_tip = 0x7f0904f8;
        public static final int driverage = 0x7f0904ea;
        public static final int editLayout = 0x7f090260;
        public static final int editText_Latitude = 0x7f0902e9;
        public static final int editText_container = 0x7f090148;
        public static final int editText_longitude = 0x7f0902eb;
        public static final int edit_area = 0x7f0900f0;
        public static final int edit_clear = 0x7f0901cb;
        public static final int edit_count = 0x7f0905bf;
        public static final int edit_info = 0x7f0904c8;
        public static final int edit_text = 0x7f0904c9;
        public static final int edtInput = 0x7f090343;
        public static final int eliminateMark = 0x7f0901f9;
        public static final int emoat_edittext = 0x7f09040a;
        public static final int emoat_text_count = 0x7f09040b;
        public static final int emoat_toolbar = 0x7f09021e;
        public static final int emoat_toolbar_at = 0x7f09040c;
        public static final int emoat_toolbar_smiley = 0x7f09040d;
        public static final int emotion = 0x7f090221;
        public static final int emowindow_gv_emo = 0x7f090117;
        public static final int emowindow_gv_emo_sign = 0x7f09021c;
        public static final int empty_button = 0x7f090403;
        public static final int empty_icon = 0x7f09009d;
        public static final int empty_msg = 0x7f09009e;
        public static final int empty_view = 0x7f09009c;
        public static final int encode_failed = 0x7f090007;
        public static final int encode_succeeded = 0x7f090008;
        public static final int end = 0x7f090555;
        public static final int end_city_text = 0x7f090580;
        public static final int end_citypicker = 0x7f0904f0;
        public static final int end_img = 0x7f09057e;
        public static final int end_prov = 0x7f0905be;
        public static final int end_prov_text = 0x7f09057f;
        public static final int entry = 0x7f09021d;
        public static final int et_comment = 0x7f09004f;
        public static final int et_search_input = 0x7f090096;
        public static final int et_story = 0x7f090061;
        public static final int exit_qzone = 0x7f0902c1;
        public static final int extra_tip_text = 0x7f090202;
        public static final int favorite_anim = 0x7f09003b;
        public static final int fd_title = 0x7f090500;
        public static final int feedBottomAction = 0x7f0900ae;
        public static final int feedContent = 0x7f090438;
        public static final int feedContentContainer = 0x7f090437;
        public static final int feedContentTextView = 0x7f090014;
        public static final int feedDescription = 0x7f090113;
        public static final int feedDescriptionIcon = 0x7f090112;
        public static final int feedDetailComment = 0x7f090427;
        public static final int feedDetailContainer = 0x7f0900fd;
        public static final int feedDetailContentCommon = 0x7f090435;
        public static final int feedDetailRichContainer = 0x7f090012;
        public static final int feedDetailTitleBig = 0x7f090450;
        public static final int feedForwardAuthor = 0x7f09043b;
        public static final int feedForwardAuthorTextView = 0x7f090015;
        public static final int feedForwardContainer = 0x7f090439;
        public static final int feedForwardContent = 0x7f09043d;
        public static final int feedForwardContentContainer = 0x7f09043c;
        public static final int feedForwardContentTextView = 0x7f090016;
        public static final int feedForwardIcon = 0x7f09043a;
        public static final int feedForwardIcon2 = 0x7f09043e;
        public static final int feedInfoAlbumName = 0x7f090445;
        public static final int feedInfoContainer = 0x7f090111;
        public static final int feedInfoFeedCount = 0x7f090447;
        public static final int feedInfoFeedRefer = 0x7f090449;
        public static final int feedInfoFeedSource = 0x7f090448;
        public static final int feedInfoInteractiveContainer = 0x7f090446;
        public static final int feedInfoPhotoCount = 0x7f090444;
        public static final int feedInfoPhotoInfoContainer = 0x7f090443;
        public static final int feedMediaContainer = 0x7f090418;
        public static final int feedPhotoDescrption = 0x7f090442;
        public static final int feedRel = 0x7f090525;
        public static final int feedTitle = 0x7f090436;
        public static final int feedTitleTextView = 0x7f090013;
        public static final int feed_attachinfo_area = 0x7f09045d;
        public static final int feed_attachinfo_area_stub = 0x7f09045c;
        public static final int feed_comment_area = 0x7f090410;
        public static final int feed_comment_area_stub = 0x7f09045e;
        public static final int feed_comment_comment = 0x7f09034a;
        public static final int feed_comment_layout = 0x7f090414;
        public static final int feed_common_line = 0x7f090461;
        public static final int feed_container = 0x7f090100;
        public static final int feed_content_area = 0x7f090459;
        public static final int feed_content_area_stub = 0x7f090458;
        public static final int feed_content_right_side = 0x7f090415;
        public static final int feed_content_summary = 0x7f090417;
        public static final int feed_content_title = 0x7f090416;
        public static final int feed_content_upload_desc = 0x7f09041b;
        public static final int feed_date_area = 0x7f090455;
        public static final int feed_date_area_stub = 0x7f090454;
        public static final int feed_detail_title_itemVip = 0x7f090420;
        public static final int feed_dividing_line = 0x7f09036e;
        public static final int feed_forward_area = 0x7f09045b;
        public static final int feed_forward_area_stub = 0x7f09045a;
        public static final int feed_forward_line = 0x7f09041c;
        public static final int feed_image_grids = 0x7f090419;
        public static final int feed_list = 0x7f0904d0;
        public static final int feed_operation_area = 0x7f090460;
        public static final int feed_operation_area_stub = 0x7f09045f;
        public static final int feed_operation_comment_layout = 0x7f090467;
        public static final int feed_operation_praise_layout = 0x7f090466;
        public static final int feed_operation_share_layout = 0x7f090468;
        public static final int feed_praise_icon = 0x7f090412;
        public static final int feed_praise_layout = 0x7f090411;
        public static final int feed_title_action = 0x7f09046c;
        public static final int feed_title_area = 0x7f090457;
        public static final int feed_title_area_stub = 0x7f090456;
        public static final int feed_title_button_layout = 0x7f090470;
        public static final int feed_title_has_photo = 0x7f09046e;
        public static final int feed_title_itemVip = 0x7f09046b;
        public static final int feed_title_lbs = 0x7f09046f;
        public static final int feed_title_nickname = 0x7f09046a;
        public static final int feed_title_time = 0x7f09046d;
        public static final int feed_title_user_icon = 0x7f090469;
        public static final int feedback = 0x7f0902b4;
        public static final int feedback_container = 0x7f0902b3;
        public static final int feedback_icon = 0x7f0904bc;
        public static final int feedback_log_check = 0x7f0902e7;
        public static final int feedback_text = 0x7f090547;
        public static final int feedbookLl = 0x7f0904bb;
        public static final int filter_bar_container_vp = 0x7f090024;
        public static final int fl_buddy_selected = 0x7f090066;
        public static final int flash_group = 0x7f09002e;
        public static final int font_size = 0x7f0903f2;
        public static final int font_size_container = 0x7f0903f1;
        public static final int font_size_value = 0x7f0903f3;
        public static final int footLoading = 0x7f090334;
        public static final int forget_password_tv = 0x7f0901e2;
        public static final int forgot_password = 0x7f09050b;
        public static final int forwardAudioFeedBubbleContainer = 0x7f090441;
        public static final int fragmentmain = 0x7f0905a4;
        public static final int frame = 0x7f0900ea;
        public static final int frame_layout = 0x7f0900e9;
        public static final int friendListAllFriendList = 0x7f09032c;
        public static final int friendListArrowIcon = 0x7f09011b;
        public static final int friendListGroupArrow = 0x7f09035f;
        public static final int friendListGroupCount = 0x7f090361;
        public static final int friendListGroupName = 0x7f090360;
        public static final int friendListItemAvatar = 0x7f09035c;
        public static final int friendListItemNickName = 0x7f09035e;
        public static final int friendListItemVip = 0x7f09035d;
        public static final int friendListSearchCancel = 0x7f09032a;
        public static final int friendListSearchContainer = 0x7f090329;
        public static final int friendListSearchFriendContainer = 0x7f090328;
        public static final int friendListSearchList = 0x7f09032d;
        public static final int friendListSearchText = 0x7f09032b;
        public static final int friendRequestArrow = 0x7f0900ba;
        public static final int friendRequestAvatar = 0x7f0900b9;
        public static final int friendRequestButtonContainer = 0x7f090355;
        public static final int friendRequestCount = 0x7f0900bc;
        public static final int friendRequestDelButton = 0x7f090356;
        public static final int friendRequestEntranceButton = 0x7f090130;
        public static final int friendRequestItemAvatar = 0x7f090354;
        public static final int friendRequestList = 0x7f09012e;
        public static final int friendRequestNickName = 0x7f0900bb;
        public static final int friendRequestPassButton = 0x7f090357;
        public static final int friendRequestRejectButton = 0x7f090358;
        public static final int friend_feed_special_guide_stub = 0x7f090349;
        public static final int friend_go_icon = 0x7f09024d;
        public static final int friends_icon = 0x7f090249;
        public static final int friendsornot = 0x7f090350;
        public static final int friendview = 0x7f09024b;
        public static final int from_who = 0x7f090160;
        public static final int from_who_header = 0x7f090161;
        public static final int from_who_name = 0x7f090162;
        public static final int fullscreen_custom_content = 0x7f09031b;
        public static final int gallery = 0x7f09011f;
        public static final int galleryBg = 0x7f09034c;
        public static final int galleryPhoto = 0x7f09034e;
        public static final int galleryProgress = 0x7f09034d;
        public static final int gallery_filter = 0x7f09012d;
        public static final int gallery_root = 0x7f0900c2;
        public static final int general_notice = 0x7f0900a1;
        public static final int getVerifyImage = 0x7f09033a;
        public static final int getVerifyLayout = 0x7f090339;
        public static final int get_code = 0x7f09051a;
        public static final int get_form = 0x7f090503;
        public static final int gg_qrcode = 0x7f0904cc;
        public static final int gglogo = 0x7f090507;
        public static final int gift_card = 0x7f090140;
        public static final int gift_card_listview = 0x7f09013f;
        public static final int gift_card_record_area = 0x7f090143;
        public static final int gift_container = 0x7f09016d;
        public static final int gift_content_item_img = 0x7f090367;
        public static final int gift_content_item_text = 0x7f090368;
        public static final int gift_down_btn = 0x7f090474;
        public static final int gift_editer_card_area = 0x7f090144;
        public static final int gift_editer_img_background = 0x7f090146;
        public static final int gift_editer_img_editericon = 0x7f090149;
        public static final int gift_editer_img_foreground = 0x7f090147;
        public static final int gift_editer_img_screenshot = 0x7f090145;
        public static final int gift_editer_root = 0x7f090142;
        public static final int gift_header_container = 0x7f090154;
        public static final int gift_header_gift_gallery = 0x7f090157;
        public static final int gift_header_gift_pager = 0x7f090158;
        public static final int gift_header_more = 0x7f090156;
        public static final int gift_header_type_text = 0x7f090155;
        public static final int gift_icon = 0x7f09014f;
        public static final int gift_img = 0x7f09015d;
        public static final int gift_list_item_content = 0x7f09036a;
        public static final int gift_list_item_pager = 0x7f09036b;
        public static final int gift_list_item_type = 0x7f090369;
        public static final int gift_list_list = 0x7f090153;
        public static final int gift_main_friend_birthday_list = 0x7f090159;
        public static final int gift_name = 0x7f090150;
        public static final int gift_recv_card = 0x7f09015c;
        public static final int gift_recv_container = 0x7f09015a;
        public static final int gift_send_root = 0x7f090163;
        public static final int gift_to_this_friend = 0x7f090364;
        public static final int gift_wish_edittext = 0x7f090152;
        public static final int gift_wish_text = 0x7f090151;
        public static final int gl_root_cover = 0x7f0900c1;
        public static final int gl_root_view = 0x7f0900c0;
        public static final int go_detail = 0x7f090324;
        public static final int good_type_img = 0x7f090581;
        public static final int goodtype = 0x7f09055a;
        public static final int grant_btn = 0x7f09008c;
        public static final int gridView = 0x7f0905d8;
        public static final int gridview = 0x7f090019;
        public static final int group_listview = 0x7f0902d3;
        public static final int group_name = 0x7f090136;
        public static final int group_name_numbers = 0x7f090137;
        public static final int group_selector = 0x7f090135;
        public static final int guide_page = 0x7f0900b7;
        public static final int hScrollView = 0x7f0905d0;
        public static final int helpview = 0x7f0902ee;
        public static final int hint_text = 0x7f090321;
        public static final int horizontal_scrollview = 0x7f09016a;
        public static final int i_visit_icon = 0x7f090254;
        public static final int icon = 0x7f0900b0;
        public static final int icon_close_desc = 0x7f090246;
        public static final int icon_close_name = 0x7f090244;
        public static final int icon_title = 0x7f090538;
        public static final int idCard = 0x7f0904eb;
        public static final int idCard_tip = 0x7f0904fb;
        public static final int image = 0x7f090587;
        public static final int imageRemoveBtn = 0x7f0905d5;
        public static final int imageView = 0x7f0905d4;
        public static final int imageView1 = 0x7f09028e;
        public static final int image_ViewPager = 0x7f090273;
        public static final int image_button_text = 0x7f0901b7;
        public static final int image_lbs = 0x7f0900d2;
        public static final int image_photo_fail_text = 0x7f0903c8;
        public static final int image_photo_progress = 0x7f09030e;
        public static final int image_photo_progress_layout = 0x7f09030d;
        public static final int image_photo_text = 0x7f09030f;
        public static final int imagesLinearLayout = 0x7f0905d1;
        public static final int images_total = 0x7f0903a2;
        public static final int imageview = 0x7f09023c;
        public static final int img_arrow = 0x7f090501;
        public static final int img_avatar = 0x7f0903c9;
        public static final int img_head = 0x7f09035a;
        public static final int img_icon_visitor = 0x7f090452;
        public static final int index_indicator = 0x7f0900f4;
        public static final int indicator = 0x7f090589;
        public static final int infoRel = 0x7f0904ae;
        public static final int info_container = 0x7f0903b2;
        public static final int information = 0x7f090539;
        public static final int inputButton = 0x7f090126;
        public static final int input_root = 0x7f09021b;
        public static final int invited_buddy_name = 0x7f090067;
        public static final int isLifting = 0x7f09055c;
        public static final int istax = 0x7f09055b;
        public static final int item_card_listview = 0x7f0901e5;
        public static final int itembottomline = 0x7f090381;
        public static final int itemtopline = 0x7f090377;
        public static final int itemuploading = 0x7f0903af;
        public static final int iv_app_icon = 0x7f090069;
        public static final int iv_avatar_self = 0x7f090059;
        public static final int iv_avatar_target = 0x7f09005b;
        public static final int iv_brag_img = 0x7f09004a;
        public static final int iv_buddy_avatar = 0x7f09008f;
        public static final int iv_group_expand_mark = 0x7f090092;
        public static final int iv_search_logo = 0x7f090098;
        public static final int iv_story_image = 0x7f090065;
        public static final int jcimg = 0x7f0904ba;
        public static final int lastUpdate = 0x7f0905b1;
        public static final int launch_product_query = 0x7f090009;
        public static final int layout = 0x7f0905ae;
        public static final int layoutBase = 0x7f090214;
        public static final int layout_content = 0x7f0902e0;
        public static final int layout_feedback = 0x7f0904c7;
        public static final int layout_title_bar = 0x7f090316;
        public static final int lbs_poi_name = 0x7f0900d3;
        public static final int lbsicon = 0x7f0901cd;
        public static final int lbstext = 0x7f0901cf;
        public static final int lbstext2 = 0x7f0901d0;
        public static final int left_line = 0x7f09039e;
        public static final int length = 0x7f0905b3;
        public static final int licenseLin = 0x7f090526;
        public static final int licenseRel = 0x7f090527;
        public static final int license_icon = 0x7f090528;
        public static final int license_img = 0x7f090529;
        public static final int likeContainer = 0x7f09044a;
        public static final int likeContentNickName = 0x7f09044e;
        public static final int likeContentSummary = 0x7f09044f;
        public static final int likeIcon = 0x7f09044c;
        public static final int likeListArrowIcon = 0x7f090352;
        public static final int likeListContainer = 0x7f09044b;
        public static final int line = 0x7f0904ed;
        public static final int line0 = 0x7f090167;
        public static final int lineLayout1 = 0x7f0901ce;
        public static final int line_btn = 0x7f09058f;
        public static final int linearLayout = 0x7f090595;
        public static final int linearLayout1 = 0x7f090594;
        public static final int lineimg = 0x7f0901e0;
        public static final int list = 0x7f09058d;
        public static final int list_cancle_img = 0x7f09037f;
        public static final int list_cancle_layout = 0x7f09037e;
        public static final int list_go_img = 0x7f09037d;
        public static final int ll_popup = 0x7f0905ad;
        public static final int ll_send_bt = 0x7f090050;
        public static final int ll_send_story_main = 0x7f09005c;
        public static final int ll_story_detail = 0x7f090062;
        public static final int loadFull = 0x7f09058a;
        public static final int loadimg = 0x7f0904e6;
        public static final int loading = 0x7f090588;
        public static final int loadingdialogRoot = 0x7f090333;
        public static final int loadingverifytext = 0x7f090338;
        public static final int location_layout = 0x7f090022;
        public static final int log_clear = 0x7f0904a9;
        public static final int log_list = 0x7f0902f1;
        public static final int log_send = 0x7f0904aa;
        public static final int log_switch = 0x7f0904a7;
        public static final int log_text = 0x7f0903cc;
        public static final int login_bt = 0x7f09050c;
        public static final int login_btn = 0x7f0901df;
        public static final int login_container = 0x7f0901d6;
        public static final int login_logo_layout_h = 0x7f0901d9;
        public static final int login_logo_layout_v = 0x7f0901d7;
        public static final int login_logoimg = 0x7f0901d8;
        public static final int login_password = 0x7f090509;
        public static final int login_tips = 0x7f0901e4;
        public static final int login_user_name = 0x7f090508;
        public static final int loginloadingdialog = 0x7f090331;
        public static final int loginpage = 0x7f0901d5;
        public static final int logistic_owner = 0x7f09055f;
        public static final int logo = 0x7f090314;
        public static final int logoImageView = 0x7f0905d9;
        public static final int lv_buddies = 0x7f090099;
        public static final int lv_search_result = 0x7f09009a;
        public static final int mContainer = 0x7f09032e;
        public static final int main = 0x7f0900ff;
        public static final int mainActionCommentButton = 0x7f0900b2;
        public static final int mainActionCommentText = 0x7f0900b3;
        public static final int mainActionLikeButton = 0x7f0900af;
        public static final int mainActionLikeText = 0x7f0900b1;
        public static final int mainActionShareButton = 0x7f0900b4;
        public static final int mainActionShareText = 0x7f0900b5;
        public static final int mainContentListView = 0x7f0900fe;
        public static final int mainRelLayout = 0x7f0905c9;
        public static final int main_content = 0x7f090034;
        public static final int main_layout = 0x7f09009b;
        public static final int main_tab = 0x7f0905a5;
        public static final int main_webview = 0x7f09009f;
        public static final int male = 0x7f090345;
        public static final int managerview = 0x7f090123;
        public static final int may_know_icon = 0x7f09024f;
        public static final int menuExit = 0x7f0904a5;
        public static final int menuLogout = 0x7f0904a4;
        public static final int menuRefresh = 0x7f0904a6;
        public static final int menuSetting = 0x7f0904a3;
        public static final int menu_settings = 0x7f0904a2;
        public static final int message = 0x7f090342;
        public static final int mid_flash = 0x7f09002f;
        public static final int models = 0x7f0904dd;
        public static final int models_tip = 0x7f0904db;
        public static final int modify_age = 0x7f0902fa;
        public static final int modify_age_info = 0x7f0902fb;
        public static final int modify_age_tv = 0x7f0902fc;
        public static final int modify_avatar_avatarframe = 0x7f0902f2;
        public static final int modify_avatar_img = 0x7f0902f3;
        public static final int modify_birthday = 0x7f090180;
        public static final int modify_birthday_info = 0x7f090181;
        public static final int modify_birthday_tv = 0x7f090182;
        public static final int modify_city = 0x7f090186;
        public static final int modify_city_info = 0x7f090187;
        public static final int modify_city_tv = 0x7f090188;
        public static final int modify_constellation = 0x7f0902fd;
        public static final int modify_constellation_info = 0x7f0902fe;
        public static final int modify_constellation_tv = 0x7f0902ff;
        public static final int modify_country = 0x7f090183;
        public static final int modify_country_info = 0x7f090184;
        public static final int modify_country_tv = 0x7f090185;
        public static final int modify_nickname = 0x7f09017a;
        public static final int modify_nickname_et = 0x7f09017c;
        public static final int modify_nickname_tv = 0x7f09017b;
        public static final int modify_qq = 0x7f0902f7;
        public static final int modify_qq_head = 0x7f0902f8;
        public static final int modify_qq_tv = 0x7f0902f9;
        public static final int modify_sexy = 0x7f09017d;
        public static final int modify_sexy_spinner = 0x7f09017f;
        public static final int modify_sexy_tv = 0x7f09017e;
        public static final int modify_vip_button = 0x7f0902f4;
        public static final int modify_vip_icon = 0x7f0902f5;
        public static final int modify_vip_text = 0x7f0902f6;
        public static final int more = 0x7f09036d;
        public static final int more_layout = 0x7f090026;
        public static final int more_watermark = 0x7f090027;
        public static final int my_account = 0x7f0904af;
        public static final int my_edit = 0x7f09053b;
        public static final int my_feed = 0x7f090545;
        public static final int my_form = 0x7f090504;
        public static final int my_icon = 0x7f0904b0;
        public static final int my_passRel = 0x7f0904b5;
        public static final int my_route = 0x7f0904b2;
        public static final int myfeed_comment_area = 0x7f090464;
        public static final int myfeed_content_area = 0x7f090462;
        public static final int myfeed_line = 0x7f090465;
        public static final int myfeed_source_content_area = 0x7f090463;
        public static final int myroute = 0x7f0905a6;
        public static final int myself_go_icon = 0x7f090255;
        public static final int myselfview = 0x7f090253;
        public static final int name = 0x7f09011d;
        public static final int nameEditText = 0x7f090245;
        public static final int nameTextView = 0x7f090238;
        public static final int negativeButton = 0x7f090400;
        public static final int network_state = 0x7f0900f9;
        public static final int network_state_text = 0x7f09010d;
        public static final int neutralButton = 0x7f090401;
        public static final int newAlbumImage = 0x7f0903b9;
        public static final int new_pass_tip = 0x7f09051e;
        public static final int new_version = 0x7f0902b1;
        public static final int new_version_container = 0x7f0902b0;
        public static final int new_version_new = 0x7f0902b2;
        public static final int newalbumitem = 0x7f0903b8;
        public static final int newpass_edit = 0x7f09051f;
        public static final int nickName = 0x7f090365;
        public static final int nick_name = 0x7f09035b;
        public static final int night_browser_check = 0x7f0903f0;
        public static final int night_browser_container = 0x7f0903ee;
        public static final int night_browser_setting = 0x7f0903ef;
        public static final int noData = 0x7f09058b;
        public static final int none_tips = 0x7f0903d6;
        public static final int notice = 0x7f09030b;
        public static final int noticeRel = 0x7f0904b8;
        public static final int notice_icon = 0x7f0904b9;
        public static final int notice_list = 0x7f0905a9;
        public static final int notice_list_num = 0x7f0905aa;
        public static final int notice_list_text = 0x7f0905ab;
        public static final int notif_pro_bar = 0x7f0900a5;
        public static final int notif_pro_bar_layout = 0x7f0900a4;
        public static final int notification_content = 0x7f0900a3;
        public static final int notification_icon = 0x7f0900a0;
        public static final int notification_title = 0x7f0900a2;
        public static final int notify_icon_image_view = 0x7f0900a6;
        public static final int number_text = 0x7f090025;
        public static final int oepan_title_lo = 0x7f09006f;
        public static final int okImageView = 0x7f0905d7;
        public static final int ok_button = 0x7f09021a;
        public static final int old_gift_text = 0x7f09015e;
        public static final int old_right_img = 0x7f09051c;
        public static final int open_content_fl = 0x7f090073;
        public static final int open_description_tv = 0x7f0900a7;
        public static final int open_left_btn = 0x7f09006c;
        public static final int open_login_btn = 0x7f090074;
        public static final int open_message_txt = 0x7f09008b;
        public static final int open_msg_tv = 0x7f09008a;
        public static final int open_name_tv = 0x7f090071;
        public static final int open_permission_lv = 0x7f09008d;
        public static final int open_portrait_iv = 0x7f090070;
        public static final int open_right_btn = 0x7f09006e;
        public static final int open_server_network_setting = 0x7f0902c5;
        public static final int open_server_network_setting_container = 0x7f0902c4;
        public static final int open_show_all_tv = 0x7f09008e;
        public static final int open_title_txt = 0x7f09006d;
        public static final int open_uin_tv = 0x7f090072;
        public static final int operate = 0x7f090164;
        public static final int opertaion_panel = 0x7f09011e;
        public static final int order = 0x7f090552;
        public static final int order_icon = 0x7f090550;
        public static final int order_img = 0x7f090553;
        public static final int order_text = 0x7f090551;
        public static final int order_time = 0x7f0905a0;
        public static final int orgcodeRel = 0x7f09052a;
        public static final int orgcode_icon = 0x7f09052c;
        public static final int orgcode_img = 0x7f09052d;
        public static final int ownerTel = 0x7f090560;
        public static final int pager = 0x7f0904d7;
        public static final int panelContainer = 0x7f090119;
        public static final int passWord = 0x7f0901dd;
        public static final int pass_ch = 0x7f090512;
        public static final int pass_edit = 0x7f090513;
        public static final int pass_icon = 0x7f0904b6;
        public static final int personal_info = 0x7f09029e;
        public static final int personal_info_container = 0x7f09029d;
        public static final int personal_info_new = 0x7f09029f;
        public static final int personal_uin = 0x7f0902a0;
        public static final int phone_ch = 0x7f09050f;
        public static final int phone_edit = 0x7f090510;
        public static final int phone_owner_tip_icon = 0x7f090561;
        public static final int phone_tip_icon = 0x7f090579;
        public static final int photo1 = 0x7f0903bc;
        public static final int photo2 = 0x7f0903bf;
        public static final int photo3 = 0x7f0903c2;
        public static final int photo_post_emoatview = 0x7f0900cd;
        public static final int photo_post_select_album_arrow = 0x7f0900c9;
        public static final int photo_post_select_album_bar = 0x7f0900c7;
        public static final int photo_post_select_album_icon = 0x7f0900ca;
        public static final int photo_post_select_album_text = 0x7f0900c8;
        public static final int photo_post_select_album_title = 0x7f0900cb;
        public static final int photo_post_select_grid = 0x7f0900cf;
        public static final int photo_post_select_grid_frame = 0x7f0900ce;
        public static final int photo_post_select_item_image = 0x7f0903aa;
        public static final int photo_post_select_normal_page = 0x7f0900cc;
        public static final int photo_post_select_quality_bar = 0x7f0900d4;
        public static final int photo_post_select_quality_check = 0x7f0900d5;
        public static final int photo_post_select_quality_layout = 0x7f0900d0;
        public static final int photo_pre_upload_album_arrow = 0x7f09026e;
        public static final int photo_pre_upload_album_text = 0x7f09026d;
        public static final int photo_pre_upload_item_frame = 0x7f0903c4;
        public static final int photo_pre_upload_item_image = 0x7f0903c5;
        public static final int photolayout1 = 0x7f0903bb;
        public static final int photolayout2 = 0x7f0903be;
        public static final int photolayout3 = 0x7f0903c1;
        public static final int photolist_btmlayout = 0x7f09025b;
        public static final int photolist_date_area = 0x7f0903ba;
        public static final int photolist_left_layout = 0x7f09025c;
        public static final int photolist_leftbtn = 0x7f09025d;
        public static final int photolist_right_layout = 0x7f09025e;
        public static final int photolist_rightbtn = 0x7f09025f;
        public static final int pic_size = 0x7f0903f5;
        public static final int pic_size_container = 0x7f0903f4;
        public static final int pic_size_value = 0x7f0903f6;
        public static final int plate_number = 0x7f0904da;
        public static final int plate_number_tip = 0x7f0904d9;
        public static final int play_btn_center = 0x7f090217;
        public static final int play_icon = 0x7f0903ae;
        public static final int popQQ = 0x7f0903a9;
        public static final int popQQDelete = 0x7f0903a8;
        public static final int pop_item_layout = 0x7f09007b;
        public static final int pop_item_tips = 0x7f09007c;
        public static final int pop_item_title = 0x7f09007d;
        public static final int pop_ll = 0x7f090537;
        public static final int pop_menu_list = 0x7f09007a;
        public static final int popupId = 0x7f0903a7;
        public static final int positiveButton = 0x7f090402;
        public static final int praise_userlist = 0x7f090413;
        public static final int preview_direction = 0x7f090039;
        public static final int preview_glsurface_view = 0x7f0900ec;
        public static final int preview_img = 0x7f090472;
        public static final int preview_surface_view = 0x7f0900ed;
        public static final int preview_view = 0x7f090275;
        public static final int price = 0x7f0905a1;
        public static final int price_finish = 0x7f0905b7;
        public static final int price_gone = 0x7f0905bc;
        public static final int private_send_cb = 0x7f09016b;
        public static final int profile_female_radio = 0x7f090347;
        public static final int profile_male_radio = 0x7f090346;
        public static final int progress = 0x7f090323;
        public static final int progress_bar_wrap = 0x7f0900c5;
        public static final int progress_notification_downloading = 0x7f0903fd;
        public static final int progress_text = 0x7f0903fe;
        public static final int progress_title = 0x7f0903b3;
        public static final int progressbar = 0x7f090473;
        public static final int progresslayout = 0x7f09001f;
        public static final int province = 0x7f090522;
        public static final int ps_tip = 0x7f0904b7;
        public static final int psw_close = 0x7f0901de;
        public static final int publish_queue_list = 0x7f090224;
        public static final int pull_to_refresh_divider = 0x7f090409;
        public static final int pull_to_refresh_image = 0x7f090408;
        public static final int pull_to_refresh_image_frame = 0x7f090407;
        public static final int pull_to_refresh_sub_text = 0x7f090406;
        public static final int pull_to_refresh_text = 0x7f090405;
        public static final int push_notification = 0x7f0903d9;
        public static final int push_notification_check = 0x7f0903da;
        public static final int push_notification_container = 0x7f0903d8;
        public static final int qqId = 0x7f0901da;
        public static final int qqalbum_encryption = 0x7f090399;
        public static final int qqquestion = 0x7f090242;
        public static final int qr_login = 0x7f09000f;
        public static final int qrcode_confirm = 0x7f09027c;
        public static final int qrcode_loginpage = 0x7f090278;
        public static final int qrcode_notice_logo = 0x7f090277;
        public static final int qrcode_uin = 0x7f09027b;
        public static final int qrcode_user_avatar = 0x7f090279;
        public static final int qrcode_username = 0x7f09027a;
        public static final int qt_img_arrow = 0x7f0905bb;
        public static final int qt_title = 0x7f0905ba;
        public static final int questEdit = 0x7f090239;
        public static final int question_go_icon = 0x7f090250;
        public static final int questionview = 0x7f09024e;
        public static final int quit = 0x7f09000a;
        public static final int quotation = 0x7f090566;
        public static final int qz_app_shield_listview = 0x7f0903d7;
        public static final int qz_feed_listview = 0x7f0901d4;
        public static final int qz_maintab_tabs = 0x7f090481;
        public static final int qz_pic_watermark = 0x7f09016f;
        public static final int qz_widget_feed_button_body = 0x7f09040f;
        public static final int qz_widget_feed_button_icon = 0x7f09040e;
        public static final int qzone_permission = 0x7f0902a3;
        public static final int qzone_permission_container = 0x7f0902a2;
        public static final int qzone_permission_new = 0x7f0902a4;
        public static final int qzone_permission_value = 0x7f0902a5;
        public static final int radio = 0x7f0904d2;
        public static final int radioGroup = 0x7f090344;
        public static final int radio_expertOnline = 0x7f090506;
        public static final int radio_solution = 0x7f090505;
        public static final int radiobutton = 0x7f090477;
        public static final int radiogroup = 0x7f090502;
        public static final int rb_new = 0x7f09059b;
        public static final int rb_strategy = 0x7f09059d;
        public static final int rb_video = 0x7f09059c;
        public static final int reRecordButton = 0x7f0901f0;
        public static final int receiveAddress = 0x7f090557;
        public static final int receiver = 0x7f090576;
        public static final int receiverTel = 0x7f090578;
        public static final int receiver_tip = 0x7f090575;
        public static final int recent_photos_select_grid = 0x7f090205;
        public static final int recentalbum_year_layout = 0x7f09039c;
        public static final int record_audio = 0x7f09014c;
        public static final int record_audio_btn = 0x7f09015f;
        public static final int record_audio_del = 0x7f09014d;
        public static final int record_bar = 0x7f09014b;
        public static final int record_bar_layout = 0x7f09014a;
        public static final int refreshing = 0x7f0905af;
        public static final int reg_account_head = 0x7f090291;
        public static final int reg_account_tv = 0x7f090292;
        public static final int reg_and_forget_password_layout = 0x7f0901e1;
        public static final int reg_hide_password_btn = 0x7f09028d;
        public static final int reg_login_btn = 0x7f09028f;
        public static final int reg_mail_agree_checkbox = 0x7f09027f;
        public static final int reg_mail_agree_tv = 0x7f090280;
        public static final int reg_mail_et = 0x7f09027e;
        public static final int reg_mail_layout = 0x7f09027d;
        public static final int reg_password_et = 0x7f09028c;
        public static final int reg_password_layout = 0x7f090287;
        public static final int reg_password_limit_iv = 0x7f09028a;
        public static final int reg_password_limit_layout = 0x7f090289;
        public static final int reg_password_limit_tv = 0x7f09028b;
        public static final int reg_password_tv = 0x7f090288;
        public static final int reg_save_info = 0x7f090296;
        public static final int reg_tel_agree_checkbox = 0x7f090285;
        public static final int reg_tel_agree_tv = 0x7f090286;
        public static final int reg_tel_et = 0x7f090284;
        public static final int reg_tel_layout = 0x7f090281;
        public static final int reg_tel_type_layout = 0x7f090282;
        public static final int reg_tel_type_spinner = 0x7f090283;
        public static final int reg_tv = 0x7f0901e3;
        public static final int reg_uin_head = 0x7f090294;
        public static final int reg_uin_layout = 0x7f090293;
        public static final int reg_uin_tv = 0x7f090295;
        public static final int reg_verify_sms_btn = 0x7f09029a;
        public static final int reg_verify_sms_et = 0x7f090299;
        public static final int reg_verify_sms_layout = 0x7f090297;
        public static final int reg_verify_sms_tv = 0x7f090298;
        public static final int region_item = 0x7f0903cd;
        public static final int region_item_go = 0x7f0903cf;
        public static final int region_item_name = 0x7f0903ce;
        public static final int region_listview = 0x7f090303;
        public static final int region_search = 0x7f090300;
        public static final int registered_bt = 0x7f09050a;
        public static final int rel_write_tab = 0x7f090229;
        public static final int relativelay = 0x7f090223;
        public static final int remark = 0x7f090564;
        public static final int remark_icon = 0x7f090565;
        public static final int remark_img_hide = 0x7f090563;
        public static final int rencentalbum_year = 0x7f09039d;
        public static final int render_overlay = 0x7f0900eb;
        public static final int repass_ch = 0x7f090515;
        public static final int repass_edit = 0x7f090516;
        public static final int repass_right_img = 0x7f090521;
        public static final int repass_tip = 0x7f090520;
        public static final int repeat_bg_view = 0x7f090141;
        public static final int replay_time = 0x7f09054e;
        public static final int replyInput = 0x7f09010f;
        public static final int restart_button = 0x7f090218;
        public static final int restart_preview = 0x7f09000b;
        public static final int return_scan_result = 0x7f09000c;
        public static final int reupload_img = 0x7f0903b6;
        public static final int rightLayout = 0x7f09037c;
        public static final int right_flash = 0x7f090030;
        public static final int right_layout_old = 0x7f09049d;
        public static final int right_line = 0x7f09039f;
        public static final int rl_bottom = 0x7f09004c;
        public static final int rl_brag_dialog = 0x7f090047;
        public static final int rl_brag_frame = 0x7f090046;
        public static final int rl_brag_img = 0x7f090049;
        public static final int rl_middle_share = 0x7f09005d;
        public static final int rl_pk_avatar = 0x7f090058;
        public static final int rl_pk_dialog = 0x7f090054;
        public static final int rl_pk_frame = 0x7f090053;
        public static final int rl_search_input = 0x7f090095;
        public static final int rl_toolbar = 0x7f09005e;
        public static final int road = 0x7f090533;
        public static final int roadRel = 0x7f090532;
        public static final int road_icon = 0x7f090534;
        public static final int road_img = 0x7f090535;
        public static final int rob = 0x7f090591;
        public static final int rob_fail = 0x7f090593;
        public static final int rob_img = 0x7f090586;
        public static final int rob_list = 0x7f0905a8;
        public static final int rob_state = 0x7f0905a3;
        public static final int rob_succ = 0x7f090592;
        public static final int rootLayout = 0x7f090128;
        public static final int rotateBtnLeft = 0x7f09023d;
        public static final int rotateBtnRight = 0x7f09023f;
        public static final int rotateText = 0x7f09023e;
        public static final int rotation = 0x7f090121;
        public static final int route_icon = 0x7f0904b3;
        public static final int rr_img = 0x7f0904bf;
        public static final int rt_tip = 0x7f0904b4;
        public static final int rubish_img = 0x7f0903b7;
        public static final int save = 0x7f09053a;
        public static final int save_btn = 0x7f0904ad;
        public static final int save_edit = 0x7f0900f3;
        public static final int scanner = 0x7f0902ab;
        public static final int scanner_container = 0x7f0902aa;
        public static final int scanner_new = 0x7f0902ac;
        public static final int screen_shot = 0x7f0904a8;
        public static final int scrollview = 0x7f09001b;
        public static final int scrollview2 = 0x7f0902e6;
        public static final int searchList = 0x7f090304;
        public static final int searchText = 0x7f090301;
        public static final int search_book_contents_failed = 0x7f09000d;
        public static final int search_book_contents_succeeded = 0x7f09000e;
        public static final int search_edit_text = 0x7f0901ca;
        public static final int search_friend_cancel_search = 0x7f090302;
        public static final int search_friend_scrollview = 0x7f090139;
        public static final int search_friend_selected_friends = 0x7f09013a;
        public static final int search_layout = 0x7f0901c7;
        public static final int seek_bar_layout = 0x7f090210;
        public static final int sel_all = 0x7f090105;
        public static final int sel_certificate = 0x7f090108;
        public static final int sel_friend = 0x7f090106;
        public static final int sel_specialcare = 0x7f090107;
        public static final int sel_spinner = 0x7f090104;
        public static final int selectAlbumButton = 0x7f09026c;
        public static final int selectAlbumGallery = 0x7f090271;
        public static final int selectAlbumIcon = 0x7f09026f;
        public static final int selectAlbumName = 0x7f090270;
        public static final int selectAlbumReasonEditText = 0x7f09026b;
        public static final int selectId = 0x7f0901dc;
        public static final int select_car = 0x7f0905c5;
        public static final int select_car_icon = 0x7f09056c;
        public static final int select_car_list = 0x7f0905c2;
        public static final int select_driver = 0x7f0905c6;
        public static final int select_driver_icon = 0x7f09056f;
        public static final int select_driver_list = 0x7f0905c3;
        public static final int select_list = 0x7f0905c1;
        public static final int select_question_list = 0x7f09019e;
        public static final int select_question_text = 0x7f090383;
        public static final int send = 0x7f0904ca;
        public static final int send_time = 0x7f09055d;
        public static final int send_who_label = 0x7f090165;
        public static final int sendingLoadingIcon = 0x7f090341;
        public static final int serverRel = 0x7f09054b;
        public static final int server_network_setting = 0x7f0902c3;
        public static final int server_network_setting_container = 0x7f0902c2;
        public static final int set_auther_handler = 0x7f090359;
        public static final int setting = 0x7f09058c;
        public static final int setting_array = 0x7f0902f0;
        public static final int setting_body = 0x7f0902ef;
        public static final int setting_bar_wrap = 0x7f090032;
        public static final int setting_checkbox = 0x7f0902de;
        public static final int setting_container = 0x7f090038;
        public static final int setting_description = 0x7f0902e5;
        public static final int setting_four = 0x7f0902b6;
        public static final int setting_four_container = 0x7f0902b5;
        public static final int setting_frame = 0x7f0902d4;
        public static final int setting_head = 0x7f0902d6;
        public static final int setting_head_check = 0x7f0902d7;
        public static final int setting_head_container = 0x7f0902d5;
        public static final int setting_list = 0x7f0902e4;
        public static final int setting_one = 0x7f0902c9;
        public static final int setting_one_check = 0x7f0902d8;
        public static final int setting_one_container = 0x7f0902c8;
        public static final int setting_one_new = 0x7f0902ca;
        public static final int setting_single = 0x7f090306;
        public static final int setting_single_check = 0x7f090307;
        public static final int setting_single_container = 0x7f090305;
        public static final int setting_tail = 0x7f0902db;
        public static final int setting_tail_check = 0x7f0902dc;
        public static final int setting_tail_container = 0x7f0902da;
        public static final int setting_three = 0x7f0902cf;
        public static final int setting_three_container = 0x7f0902ce;
        public static final int setting_three_new = 0x7f0902d0;
        public static final int setting_title = 0x7f0902dd;
        public static final int setting_two = 0x7f0902cc;
        public static final int setting_two_check = 0x7f0902d9;
        public static final int setting_two_container = 0x7f0902cb;
        public static final int setting_two_new = 0x7f0902cd;
        public static final int shake = 0x7f0903f8;
        public static final int shake_check = 0x7f0903f9;
        public static final int shake_container = 0x7f0903f7;
        public static final int shareRel = 0x7f0904c4;
        public static final int share_icon = 0x7f0904c5;
        public static final int share_img = 0x7f0904c6;
        public static final int share_to_text = 0x7f09020b;
        public static final int shield_check = 0x7f090327;
        public static final int showPhoto = 0x7f09034b;
        public static final int show_picture = 0x7f0900ee;
        public static final int showphoto = 0x7f090258;
        public static final int shuoshuo_lbs_poi_name = 0x7f090208;
        public static final int shuoshuo_tab_lbs = 0x7f090206;
        public static final int shuoshuo_tab_panel = 0x7f090200;
        public static final int shuoshuo_tab_photo = 0x7f090201;
        public static final int shuoshuo_tab_recent_photos = 0x7f090203;
        public static final int shuoshuo_tab_recent_photos_tip = 0x7f090204;
        public static final int shuoshuo_tab_smiley = 0x7f0901fe;
        public static final int shuoshuo_tab_sync = 0x7f09020a;
        public static final int shuoshuo_toolbar_lbs = 0x7f090207;
        public static final int shuoshuo_toolbar_lbs_forward = 0x7f090209;
        public static final int shuoshuo_toolbar_sync_qq = 0x7f09020d;
        public static final int shuoshuo_toolbar_sync_qq_layout = 0x7f09020c;
        public static final int shuoshuo_toolbar_sync_weibo = 0x7f09020f;
        public static final int shuoshuo_toolbar_sync_weibo_layout = 0x7f09020e;
        public static final int shutter_button = 0x7f09002a;
        public static final int sign = 0x7f09021f;
        public static final int signin_times = 0x7f090222;
        public static final int singlepic_title_bar = 0x7f090310;
        public static final int skin_item_icon = 0x7f0903d1;
        public static final int skin_item_icon_frame = 0x7f0903d0;
        public static final int skin_setting_grid = 0x7f090308;
        public static final int someone_go_icon = 0x7f090252;
        public static final int someoneview = 0x7f090251;
        public static final int sound_effect = 0x7f0903e2;
        public static final int sound_effect_check = 0x7f0903e3;
        public static final int sound_effect_container = 0x7f0903e1;
        public static final int sp_line = 0x7f0903a6;
        public static final int special_guide = 0x7f0900b6;
        public static final int special_list_container = 0x7f09013b;
        public static final int special_notification = 0x7f0903df;
        public static final int special_notification_check = 0x7f0903e0;
        public static final int special_notification_container = 0x7f0903de;
        public static final int special_push_checkbox = 0x7f09013d;
        public static final int special_push_checkbox_container = 0x7f09013c;
        public static final int specials_icon = 0x7f09024c;
        public static final int splashFromNet = 0x7f090313;
        public static final int splash_loading_image = 0x7f090315;
        public static final int start = 0x7f090554;
        public static final int start_city_text = 0x7f09057d;
        public static final int start_citypicker = 0x7f0904ef;
        public static final int start_img = 0x7f09057b;
        public static final int start_prov = 0x7f0905bd;
        public static final int start_prov_text = 0x7f09057c;
        public static final int state_tip = 0x7f09057a;
        public static final int status_block_icon = 0x7f0901b0;
        public static final int status_filter_icon = 0x7f0901af;
        public static final int status_specialcare_icon = 0x7f0901ae;
        public static final int sub_title_bar = 0x7f090498;
        public static final int submit = 0x7f0904e7;
        public static final int suosuo_emoatview = 0x7f0901ff;
        public static final int sv_brag_img = 0x7f090048;
        public static final int sv_buddy_selected = 0x7f090060;
        public static final int sv_comment = 0x7f09004d;
        public static final int sv_pk_avatar = 0x7f090057;
        public static final int sv_pk_title = 0x7f090055;
        public static final int switch_camera_button = 0x7f090045;
        public static final int tab = 0x7f090479;
        public static final int tab_friendfeed = 0x7f09047a;
        public static final int tab_home = 0x7f09047c;
        public static final int tab_icon = 0x7f09047e;
        public static final int tab_info = 0x7f090220;
        public static final int tab_lbs = 0x7f0900d1;
        public static final int tab_more = 0x7f09047d;
        public static final int tab_myfeed = 0x7f09047b;
        public static final int tab_name = 0x7f09047f;
        public static final int tab_notify = 0x7f090480;
        public static final int tab_write = 0x7f090227;
        public static final int tab_write_image = 0x7f090228;
        public static final int tag_first = 0x7f09001c;
        public static final int tag_second = 0x7f09001d;
        public static final int take_picture = 0x7f090478;
        public static final int tax = 0x7f09052f;
        public static final int taxRel = 0x7f09052e;
        public static final int tax_icon = 0x7f090530;
        public static final int tax_img = 0x7f090531;
        public static final int template0 = 0x7f0900bd;
        public static final int template1 = 0x7f0900be;
        public static final int template2 = 0x7f0900bf;
        public static final int test_touch_ver = 0x7f0902c0;
        public static final int test_touch_ver_container = 0x7f0902bf;
        public static final int text = 0x7f090404;
        public static final int text1 = 0x7f090596;
        public static final int text2 = 0x7f090597;
        public static final int text3 = 0x7f090598;
        public static final int textCounterTextView = 0x7f0905cf;
        public static final int textEditText = 0x7f0905cd;
        public static final int textView1 = 0x7f090290;
        public static final int text_notification_downloading = 0x7f0903fb;
        public static final int thumbbgsrcover = 0x7f0903b0;
        public static final int thumbnail_imageview = 0x7f0903d2;
        public static final int time = 0x7f0905ac;
        public static final int timeData = 0x7f090376;
        public static final int time_left_text = 0x7f090213;
        public static final int time_played_text = 0x7f090211;
        public static final int tip = 0x7f0905b0;
        public static final int tips = 0x7f0903d5;
        public static final int title = 0x7f090124;
        public static final int titleBar = 0x7f0900f5;
        public static final int titleEditText = 0x7f0905cb;
        public static final int titleLayout = 0x7f0905ca;
        public static final int title_bar = 0x7f09007e;
        public static final int title_center_btn = 0x7f090083;
        public static final int title_center_line = 0x7f090085;
        public static final int title_center_notify = 0x7f090084;
        public static final int title_container = 0x7f0903ff;
        public static final int title_divider_sp = 0x7f090089;
        public static final int title_layout = 0x7f0901c8;
        public static final int title_left_btn = 0x7f090080;
        public static final int title_left_line = 0x7f090082;
        public static final int title_left_notify = 0x7f090081;
        public static final int title_right_btn = 0x7f090086;
        public static final int title_right_line = 0x7f090088;
        public static final int title_right_notify = 0x7f090087;
        public static final int to_right_gray = 0x7f090585;
        public static final int todayNumText = 0x7f09019c;
        public static final int top_bar = 0x7f090043;
        public static final int top_bar2 = 0x7f09003d;
        public static final int top_bar_container = 0x7f090044;
        public static final int top_line = 0x7f090199;
        public static final int topline = 0x7f090262;
        public static final int totalNumText = 0x7f09019b;
        public static final int totalpic = 0x7f090398;
        public static final int touch_tip = 0x7f0900c6;
        public static final int tv_app_desc = 0x7f09006b;
        public static final int tv_app_title = 0x7f09006a;
        public static final int tv_brag_title = 0x7f09004b;
        public static final int tv_buddy_nickname = 0x7f090090;
        public static final int tv_group_member_count = 0x7f090094;
        public static final int tv_group_name = 0x7f090093;
        public static final int tv_nickname = 0x7f0903cb;
        public static final int tv_pk_title = 0x7f090056;
        public static final int tv_story_summary = 0x7f090064;
        public static final int tv_story_title = 0x7f090063;
        public static final int tv_title_bar_title = 0x7f0900aa;
        public static final int tv_vs = 0x7f09005a;
        public static final int txt_gift_name = 0x7f09012a;
        public static final int typedesc = 0x7f0905b5;
        public static final int uin_close = 0x7f0901db;
        public static final int uin_tag = 0x7f090000;
        public static final int unsupport_yuv = 0x7f090001;
        public static final int updateRel = 0x7f0904bd;
        public static final int update_icon = 0x7f0904be;
        public static final int uploadDialogImage = 0x7f090335;
        public static final int uploadPhotoContainer = 0x7f0901e7;
        public static final int uploadPhotoContent = 0x7f0901ea;
        public static final int uploadPhotoTips = 0x7f0901e9;
        public static final int upload_nums = 0x7f0903a5;
        public static final int upload_pic = 0x7f0903e8;
        public static final int upload_pic_check = 0x7f0903ea;
        public static final int upload_pic_container = 0x7f0903e7;
        public static final int upload_pic_value = 0x7f0903e9;
        public static final int upload_progress = 0x7f0903b5;
        public static final int upload_testserver_check = 0x7f0902c7;
        public static final int upload_testserver_container = 0x7f0902c6;
        public static final int upload_time = 0x7f0903a0;
        public static final int uploadingImage = 0x7f0903b1;
        public static final int uploadphoto_img = 0x7f090265;
        public static final int uploadphoto_layout = 0x7f090264;
        public static final int use_system_camera_check = 0x7f09031a;
        public static final int use_system_camera_container = 0x7f090319;
        public static final int userInfoExtraButton = 0x7f090425;
        public static final int user_info = 0x7f0901a9;
        public static final int user_info_brief_avatar = 0x7f0901ac;
        public static final int user_info_brief_avatarframe = 0x7f0901ab;
        public static final int user_info_brief_bar = 0x7f0901ba;
        public static final int user_info_brief_cert = 0x7f0901b6;
        public static final int user_info_brief_main_bar = 0x7f0901b1;
        public static final int user_info_brief_misc = 0x7f0901b5;
        public static final int user_info_brief_misc_bar = 0x7f0901b4;
        public static final int user_info_brief_name = 0x7f0901b2;
        public static final int user_info_brief_paid = 0x7f0901b3;
        public static final int user_info_guest_add_friend = 0x7f090189;
        public static final int user_info_guest_apply = 0x7f090190;
        public static final int user_info_guest_default = 0x7f09018f;
        public static final int user_info_guest_error = 0x7f0901c1;
        public static final int user_info_guest_error_button = 0x7f09018e;
        public static final int user_info_guest_error_icon = 0x7f09018c;
        public static final int user_info_guest_error_msg = 0x7f09018d;
        public static final int user_info_guest_error_stub = 0x7f0901c0;
        public static final int user_info_guest_gift = 0x7f09018a;
        public static final int user_info_guest_panel = 0x7f0901bd;
        public static final int user_info_guest_panel_stub = 0x7f0901bc;
        public static final int user_info_guest_reply = 0x7f09018b;
        public static final int user_info_guest_request = 0x7f090191;
        public static final int user_info_guest_request_accept = 0x7f090194;
        public static final int user_info_guest_request_ignore = 0x7f090195;
        public static final int user_info_guest_request_msg = 0x7f090193;
        public static final int user_info_guest_request_title = 0x7f090192;
        public static final int user_info_header = 0x7f0901b8;
        public static final int user_info_header_panel = 0x7f0901b9;
        public static final int user_info_host_info_stub = 0x7f0901be;
        public static final int user_info_host_item_arrow = 0x7f090371;
        public static final int user_info_host_item_icon = 0x7f09036f;
        public static final int user_info_host_item_image = 0x7f090373;
        public static final int user_info_host_item_imageframe = 0x7f090372;
        public static final int user_info_host_item_msg = 0x7f090374;
        public static final int user_info_host_item_title = 0x7f090370;
        public static final int user_info_host_panel = 0x7f0901bf;
        public static final int user_info_host_panel_gift = 0x7f090197;
        public static final int user_info_host_panel_relations = 0x7f090198;
        public static final int user_info_host_panel_visitor = 0x7f090196;
        public static final int user_info_list = 0x7f0901aa;
        public static final int user_info_photo_panel = 0x7f0901c3;
        public static final int user_info_photo_panel_item_image = 0x7f090382;
        public static final int user_info_photo_panel_stub = 0x7f0901c2;
        public static final int user_info_status_icons = 0x7f0901ad;
        public static final int user_info_summary_bar = 0x7f0901bb;
        public static final int user_info_summary_bar_blog = 0x7f0901a1;
        public static final int user_info_summary_bar_blog_count = 0x7f0901a2;
        public static final int user_info_summary_bar_message = 0x7f0901a5;
        public static final int user_info_summary_bar_message_count = 0x7f0901a6;
        public static final int user_info_summary_bar_mood = 0x7f0901a3;
        public static final int user_info_summary_bar_mood_count = 0x7f0901a4;
        public static final int user_info_summary_bar_photo = 0x7f09019f;
        public static final int user_info_summary_bar_photo_count = 0x7f0901a0;
        public static final int user_info_summary_bar_visitor = 0x7f0901a7;
        public static final int user_info_summary_bar_visitor_count = 0x7f0901a8;
        public static final int vPager = 0x7f09059a;
        public static final int vehicle_length = 0x7f0904e1;
        public static final int vehicle_length_tip = 0x7f0904de;
        public static final int ver_arrow = 0x7f0902d1;
        public static final int verifyButton = 0x7f09033d;
        public static final int verifyImage = 0x7f090337;
        public static final int verifyIpnut = 0x7f09033c;
        public static final int verifyLine = 0x7f09033b;
        public static final int verify_text = 0x7f0901c4;
        public static final int verity_ch = 0x7f090518;
        public static final int verity_edit = 0x7f090519;
        public static final int version = 0x7f0904c0;
        public static final int version_name = 0x7f0902d2;
        public static final int vibrator_effect = 0x7f0903e5;
        public static final int vibrator_effect_check = 0x7f0903e6;
        public static final int vibrator_effect_container = 0x7f0903e4;
        public static final int video_preview_img = 0x7f090216;
        public static final int video_seek_bar = 0x7f090212;
        public static final int video_time_text = 0x7f0903d4;
        public static final int view_photo_bottom_bar = 0x7f090274;
        public static final int view_photo_info_text = 0x7f09049b;
        public static final int view_photo_title_text = 0x7f09049a;
        public static final int view_photo_tool_bar = 0x7f0900e5;
        public static final int viewer_bottom_layout = 0x7f0900da;
        public static final int viewer_btm_desc = 0x7f0900db;
        public static final int viewer_btm_dot_layout = 0x7f0900d8;
        public static final int viewer_btm_func_comment_img = 0x7f0900e1;
        public static final int viewer_btm_func_comment_layout = 0x7f0900e0;
        public static final int viewer_btm_func_comment_txt = 0x7f0900e2;
        public static final int viewer_btm_func_detail_layout = 0x7f0900e3;
        public static final int viewer_btm_func_detail_txt = 0x7f0900e4;
        public static final int viewer_btm_func_layout = 0x7f0900dc;
        public static final int viewer_btm_func_like = 0x7f0900dd;
        public static final int viewer_btm_func_like_img = 0x7f0900de;
        public static final int viewer_btm_func_like_txt = 0x7f0900df;
        public static final int viewer_btm_num_btn = 0x7f0900d7;
        public static final int viewer_btm_num_layout = 0x7f0900d6;
        public static final int viewer_show_bottom_layout = 0x7f0900d9;
        public static final int viewfinder_view = 0x7f090276;
        public static final int viewpager = 0x7f09059e;
        public static final int viewphotolayout = 0x7f090499;
        public static final int vipcorner = 0x7f090475;
        public static final int visitInfo = 0x7f090380;
        public static final int visitRelative = 0x7f090178;
        public static final int visitWhoIcon = 0x7f0904a0;
        public static final int visit_date_area = 0x7f090375;
        public static final int visit_feed_list = 0x7f090179;
        public static final int visit_me_list = 0x7f0901c5;
        public static final int visit_me_list_titlebar = 0x7f0901c6;
        public static final int visit_num_layout = 0x7f09019a;
        public static final int visitorContent = 0x7f090453;
        public static final int visitorCountContainer = 0x7f090451;
        public static final int visitorFeedLayout = 0x7f090378;
        public static final int visitwhoheader = 0x7f09049f;
        public static final int wait_text = 0x7f0900fa;
        public static final int warning_icon = 0x7f0900f8;
        public static final int warning_notice = 0x7f09010c;
        public static final int waterframebase = 0x7f0904a1;
        public static final int watermark = 0x7f0903ec;
        public static final int watermarkRotateBtn = 0x7f0900f2;
        public static final int watermark_camera_container = 0x7f0902ad;
        public static final int watermark_camera_new = 0x7f0902af;
        public static final int watermark_camera_text = 0x7f0902ae;
        public static final int watermark_check = 0x7f0903ed;
        public static final int watermark_container = 0x7f0903eb;
        public static final int watermark_control = 0x7f090035;
        public static final int watermark_fling_view = 0x7f0900ef;
        public static final int wave_view = 0x7f09014e;
        public static final int webProgressBar = 0x7f090020;
        public static final int webview = 0x7f09001a;
        public static final int wechat_code = 0x7f0904cf;
        public static final int wechat_code_lin = 0x7f0904cd;
        public static final int wechat_code_title = 0x7f0904ce;
        public static final int wechat_zhou = 0x7f0904cb;
        public static final int weight = 0x7f090559;
        public static final int weight_d = 0x7f090558;
        public static final int wiseButton = 0x7f0900e6;
        public static final int wordCountTextField = 0x7f090110;
        public static final int workspace = 0x7f09016e;
        public static final int wrapScrollView = 0x7f0901fd;
        public static final int write_tab = 0x7f09022b;
        public static final int write_tab_above = 0x7f09022a;
        public static final int write_tab_below = 0x7f090226;
        public static final int write_tab_pop = 0x7f090225;
        public static final int xlistview_footer_content = 0x7f0905db;
        public static final int xlistview_footer_hint_textview = 0x7f0905dd;
        public static final int xlistview_footer_progressbar = 0x7f0905dc;
        public static final int xlistview_header_arrow = 0x7f0905e2;
        public static final int xlistview_header_content = 0x7f0905de;
        public static final int xlistview_header_hint_textview = 0x7f0905e0;
        public static final int xlistview_header_progressbar = 0x7f0905e3;
        public static final int xlistview_header_text = 0x7f0905df;
        public static final int xlistview_header_time = 0x7f0905e1;
        public static final int zoominButton = 0x7f0900e7;
        public static final int zoominText = 0x7f090241;
        public static final int zoomoutButton = 0x7f0900e8;
        public static final int zoomoutText = 0x7f090240;
    }
    public static final class layout {
        public static final int account = 0x7f030000;
        public static final int activity_feed = 0x7f030001;
        public static final int activity_main = 0x7f030002;
        public static final int add_car = 0x7f030003;
        public static final int add_driver = 0x7f030004;
        public static final int add_line = 0x7f030005;
        public static final int app_tab_account_layout = 0x7f030006;
        public static final int app_tab_form_layout = 0x7f030007;
        public static final int app_tab_mine_layout = 0x7f030008;
        public static final int app_tab_route_layout = 0x7f030009;
        public static final int car_driver = 0x7f03000a;
        public static final int car_list_item = 0x7f03000b;
        public static final int car_manage = 0x7f03000c;
        public static final int carowner_login = 0x7f03000d;
        public static final int carowner_regist = 0x7f03000e;
        public static final int change_pass = 0x7f03000f;
        public static final int city_picker = 0x7f030010;
        public static final int credent = 0x7f030011;
        public static final int dialog_style = 0x7f030012;
        public static final int edit_account = 0x7f030013;
        public static final int feedback = 0x7f030014;
        public static final int feedback_item = 0x7f030015;
        public static final int form_detail = 0x7f030016;
        public static final int getform_list_item = 0x7f030017;
        public static final int image_detail_fragment = 0x7f030018;
        public static final int image_detail_pager = 0x7f030019;
        public static final int listview_footer = 0x7f03001a;
        public static final int main = 0x7f03001b;
        public static final int main_tab = 0x7f03001c;
        public static final int main_tab_getform = 0x7f03001d;
        public static final int me_dialog = 0x7f03001e;
        public static final int mine_news = 0x7f03001f;
        public static final int my_account = 0x7f030020;
        public static final int my_form = 0x7f030021;
        public static final int my_form_viewpager = 0x7f030022;
        public static final int my_form_viewpager_fragment = 0x7f030023;
        public static final int my_route = 0x7f030024;
        public static final int myform_list_item = 0x7f030025;
        public static final int mymain = 0x7f030026;
        public static final int new_main = 0x7f030027;
        public static final int new_rob = 0x7f030028;
        public static final int notice = 0x7f030029;
        public static final int notice_list_item = 0x7f03002a;
        public static final int photo_select_dialog = 0x7f03002b;
        public static final int pull_to_refresh_header = 0x7f03002c;
        public static final int refind_password = 0x7f03002d;
        public static final int rob = 0x7f03002e;
        public static final int rob_fail = 0x7f03002f;
        public static final int rob_form_quotation = 0x7f030030;
        public static final int rob_succ = 0x7f030031;
        public static final int route_list_item = 0x7f030032;
        public static final int select_car = 0x7f030033;
        public static final int select_car_driver = 0x7f030034;
        public static final int select_car_driver_item = 0x7f030035;
        public static final int select_car_item = 0x7f030036;
        public static final int skyblue_editpage = 0x7f030037;
        public static final int skyblue_editpage_at_layout = 0x7f030038;
        public static final int skyblue_editpage_inc_image_layout = 0x7f030039;
        public static final int skyblue_share_actionbar = 0x7f03003a;
        public static final int skyblue_share_platform_list = 0x7f03003b;
        public static final int skyblue_share_platform_list_item = 0x7f03003c;
        public static final int splash = 0x7f03003d;
        public static final int tab1 = 0x7f03003e;
        public static final int xlistview_footer = 0x7f03003f;
        public static final int xlistview_header = 0x7f030040;
    }
    public static final class raw {
        public static final int xml_file = 0x7f050000;
    }
    public static final class string {
        /** 账号
         */
        public static final int account = 0x7f0a00a0;
        /** 添加车辆
         */
        public static final int add_car = 0x7f0a009e;
        /** 添加司机
         */
        public static final int add_driver = 0x7f0a009f;
        public static final int add_line = 0x7f0a006d;
        public static final int app_carowner_share = 0x7f0a0055;
        public static final int app_name = 0x7f0a0053;
        public static final int app_shipper_share = 0x7f0a0054;
        public static final int ask_time = 0x7f0a0060;
        public static final int baidutieba = 0x7f0a004b;
        public static final int baidutieba_client_inavailable = 0x7f0a001e;
        public static final int bluetooth = 0x7f0a0041;
        public static final int cancel = 0x7f0a000e;
        public static final int cancellation = 0x7f0a008e;
        public static final int car_length = 0x7f0a00ae;
        public static final int car_manage = 0x7f0a009c;
        public static final int car_weight = 0x7f0a00ad;
        /** 车牌号
         */
        public static final int carnum = 0x7f0a0064;
        public static final int carrying_capacity = 0x7f0a0095;
        public static final int carrying_capacity_tip = 0x7f0a0096;
        public static final int change = 0x7f0a008c;
        /** 变更账号
         */
        public static final int change_account = 0x7f0a009a;
        public static final int change_pass = 0x7f0a0097;
        public static final int companyAddress = 0x7f0a00a3;
        public static final int companyName = 0x7f0a00a2;
        public static final int contacts = 0x7f0a00a4;
        public static final int contacts_phone = 0x7f0a00b0;
        public static final int credentials = 0x7f0a00b5;
        public static final int del = 0x7f0a008d;
        public static final int douban = 0x7f0a002e;
        public static final int ggang_uri = 0x7f0a00bb;
        /** 下载地址
         */
        public static final int download_url = 0x7f0a00bc;
        /** 司机信息
         */
        public static final int driver = 0x7f0a005a;
        /** 请输入司机电话
         */
        public static final int driverTel = 0x7f0a005e;
        public static final int driver_manage = 0x7f0a009d;
        /** 请输入司机名字
         */
        public static final int driver_tip = 0x7f0a005b;
        /** 请输入司机年龄
         */
        public static final int driverage = 0x7f0a005c;
        public static final int dropbox = 0x7f0a0038;
        public static final int email = 0x7f0a0029;
        public static final int end = 0x7f0a0061;
        public static final int end_tip = 0x7f0a00a6;
        public static final int evernote = 0x7f0a0030;
        public static final int facebook = 0x7f0a0025;
        public static final int facebookmessenger = 0x7f0a004a;
        /** 意见反馈
         */
        public static final int feedback = 0x7f0a00b3;
        public static final int finish = 0x7f0a0001;
        public static final int flickr = 0x7f0a0036;
        /** 找回密码
         */
        public static final int forget_pass = 0x7f0a0073;
        public static final int foursquare = 0x7f0a0033;
        /** 获取报价
         */
        public static final int get_form = 0x7f0a0080;
        public static final int get_form_quotation = 0x7f0a0081;
        public static final int get_form_quotation_detail = 0x7f0a008b;
        public static final int get_ver = 0x7f0a007a;
        public static final int goodtype = 0x7f0a00aa;
        public static final int google_plus_client_inavailable = 0x7f0a0015;
        public static final int googleplus = 0x7f0a0032;
        public static final int iconfont_qiyeyingyezhizhao = 0x7f0a00cf;
        public static final int iconfont_shuiwudengjizheng = 0x7f0a00ce;
        public static final int iconfont_xingzhengxuke = 0x7f0a00cc;
        public static final int iconfont_zuzhijigoudaimazheng = 0x7f0a00cd;
        public static final int idCard = 0x7f0a0065;
        public static final int instagram = 0x7f0a003a;
        public static final int instagram_client_inavailable = 0x7f0a0018;
        public static final int instapager_email_or_password_incorrect = 0x7f0a0049;
        public static final int instapager_login_html = 0x7f0a0000;
        public static final int instapaper = 0x7f0a0044;
        public static final int instapaper_email = 0x7f0a0045;
        public static final int instapaper_login = 0x7f0a0047;
        public static final int instapaper_logining = 0x7f0a0048;
        public static final int instapaper_pwd = 0x7f0a0046;
        public static final int isLifting = 0x7f0a0062;
        public static final int isTax = 0x7f0a0063;
        public static final int kaixin = 0x7f0a0028;
        public static final int kakaostory = 0x7f0a003f;
        public static final int kakaostory_client_inavailable = 0x7f0a001c;
        public static final int kakaotalk = 0x7f0a003e;
        public static final int kakaotalk_client_inavailable = 0x7f0a001b;
        public static final int lastUpdateTime = 0x7f0a00c4;
        public static final int lenght = 0x7f0a0067;
        public static final int lenth = 0x7f0a00a8;
        public static final int line = 0x7f0a0040;
        public static final int line_client_inavailable = 0x7f0a001a;
        public static final int linkedin = 0x7f0a0031;
        public static final int list_friends = 0x7f0a0009;
        public static final int load_full = 0x7f0a00c5;
        public static final int login = 0x7f0a0070;
        /** 物流主
         */
        public static final int logistic_owner = 0x7f0a006c;
        public static final int logistic_wechat = 0x7f0a00cb;
        public static final int marks = 0x7f0a0069;
        public static final int message_txt = 0x7f0a0099;
        public static final int mine_news = 0x7f0a006b;
        public static final int mine_quotate = 0x7f0a006a;
        /** 我的报价
         */
        public static final int mine_quotation = 0x7f0a008a;
        public static final int mingdao = 0x7f0a003d;
        public static final int mingdao_share_content = 0x7f0a004f;
        /** 型号要求
         */
        public static final int models = 0x7f0a0091;
        /** 选择型号要求
         */
        public static final int models_tip = 0x7f0a0092;
        public static final int more = 0x7f0a00c7;
        public static final int multi_share = 0x7f0a0005;
        public static final int my_account = 0x7f0a00a1;
        public static final int my_feedback = 0x7f0a00b4;
        public static final int my_feedback_text = 0x7f0a00b6;
        /** 我的报价单
         */
        public static final int my_form = 0x7f0a009b;
        public static final int my_pass = 0x7f0a00b1;
        public static final int my_route = 0x7f0a00b2;
        public static final int net_error = 0x7f0a00b8;
        public static final int neteasemicroblog = 0x7f0a002d;
        public static final int new_pass = 0x7f0a0076;
        public static final int no_data = 0x7f0a00c6;
        public static final int notice = 0x7f0a00b9;
        /** 原密码
         */
        public static final int old_pass = 0x7f0a0075;
        /** 订单详情
         */
        public static final int order_detail = 0x7f0a0088;
        public static final int order_succ = 0x7f0a0089;
        /** 用户订单
         */
        public static final int order_text = 0x7f0a0087;
        public static final int pass = 0x7f0a0077;
        public static final int pass_tip = 0x7f0a007e;
        public static final int phone = 0x7f0a0074;
        public static final int phone_tip = 0x7f0a007c;
        public static final int photo = 0x7f0a005d;
        public static final int pinterest = 0x7f0a0035;
        public static final int pinterest_client_inavailable = 0x7f0a0017;
        public static final int plate_number = 0x7f0a008f;
        public static final int plate_number_tip = 0x7f0a0090;
        public static final int pocket = 0x7f0a0043;
        public static final int preferences_current_tab = 0x7f0a00ca;
        public static final int preferences_key = 0x7f0a00c9;
        public static final int pull_to_refresh = 0x7f0a000f;
        public static final int qq = 0x7f0a0034;
        public static final int qq_client_inavailable = 0x7f0a0016;
        public static final int qzone = 0x7f0a0021;
        public static final int receiveAddress = 0x7f0a0066;
        public static final int receiver = 0x7f0a0059;
        public static final int receiverTel = 0x7f0a005f;
        public static final int refreshing = 0x7f0a000b;
        public static final int regist = 0x7f0a006f;
        public static final int regist_now = 0x7f0a0072;
        public static final int release_to_refresh = 0x7f0a0010;
        public static final int remark = 0x7f0a00af;
        public static final int renren = 0x7f0a0027;
        /** 重复密码
         */
        public static final int repass = 0x7f0a0078;
        /** 请再次输入密码
         */
        public static final int repass_tip = 0x7f0a007d;
        public static final int retrieve_pass = 0x7f0a0098;
        public static final int rob = 0x7f0a0086;
        public static final int rob_fail = 0x7f0a0085;
        public static final int rob_sucss = 0x7f0a0082;
        public static final int save = 0x7f0a0057;
        public static final int select_a_friend = 0x7f0a000d;
        public static final int select_one_plat_at_least = 0x7f0a0008;
        public static final int send_time = 0x7f0a00a7;
        public static final int service_url = 0x7f0a00ba;
        public static final int set_line = 0x7f0a006e;
        public static final int shake2share = 0x7f0a000c;
        public static final int share = 0x7f0a0004;
        public static final int share_app = 0x7f0a0056;
        public static final int share_canceled = 0x7f0a0007;
        public static final int share_completed = 0x7f0a0006;
        public static final int share_failed = 0x7f0a000a;
        public static final int share_to = 0x7f0a0003;
        public static final int share_to_baidutieba = 0x7f0a004c;
        public static final int share_to_mingdao = 0x7f0a0050;
        public static final int share_to_qq = 0x7f0a004e;
        public static final int share_to_qzone = 0x7f0a004d;
        public static final int share_to_qzone_default = 0x7f0a0051;
        public static final int sharing = 0x7f0a0002;
        public static final int shortmessage = 0x7f0a002a;
        public static final int sinaweibo = 0x7f0a001f;
        public static final int sohumicroblog = 0x7f0a002b;
        public static final int sohusuishenkan = 0x7f0a002c;
        public static final int start = 0x7f0a0058;
        public static final int start_tip = 0x7f0a00a5;
        public static final int state_rob_tip = 0x7f0a0084;
        public static final int state_tip = 0x7f0a0083;
        public static final int storePath = 0x7f0a00bd;
        public static final int submit = 0x7f0a007b;
        public static final int tencentweibo = 0x7f0a0020;
        public static final int tumblr = 0x7f0a0037;
        public static final int twitter = 0x7f0a0026;
        public static final int typedesc = 0x7f0a00ab;
        /** 更新：
         */
        public static final int update = 0x7f0a00b7;
        public static final int use_login_button = 0x7f0a0052;
        public static final int user = 0x7f0a0071;
        public static final int util = 0x7f0a00ac;
        public static final int vehicle_length = 0x7f0a0093;
        public static final int vehicle_length_tip = 0x7f0a0094;
        public static final int ver_tip = 0x7f0a007f;
        public static final int vertiry = 0x7f0a0079;
        public static final int viewpager_indicator = 0x7f0a00c8;
        public static final int vkontakte = 0x7f0a0039;
        public static final int website = 0x7f0a0012;
        public static final int wechat = 0x7f0a0022;
        public static final int wechat_client_inavailable = 0x7f0a0014;
        public static final int wechatfavorite = 0x7f0a0024;
        public static final int wechatmoments = 0x7f0a0023;
        public static final int weibo_oauth_regiseter = 0x7f0a0011;
        public static final int weibo_upload_content = 0x7f0a0013;
        public static final int weight = 0x7f0a00a9;
        public static final int weight_d = 0x7f0a0068;
        public static final int whatsapp = 0x7f0a0042;
        public static final int whatsapp_client_inavailable = 0x7f0a001d;
        public static final int xlistview_footer_hint_normal = 0x7f0a00c2;
        /** 松开加载
         */
        public static final int xlistview_footer_hint_ready = 0x7f0a00c3;
        /** 正在加载
         */
        public static final int xlistview_header_hint_loading = 0x7f0a00c0;
        /** 下拉刷新
         */
        public static final int xlistview_header_hint_normal = 0x7f0a00be;
        /** 松开更新
         */
        public static final int xlistview_header_hint_ready = 0x7f0a00bf;
        public static final int xlistview_header_last_time = 0x7f0a00c1;
        public static final int yixin = 0x7f0a003b;
        public static final int yixin_client_inavailable = 0x7f0a0019;
        public static final int yixinmoments = 0x7f0a003c;
        public static final int youdao = 0x7f0a002f;
    }
    public static final class style {
        public static final int AnimationPreview = 0x7f0b000b;
        public static final int Animdown = 0x7f0b0016;
        /** Application theme.
         */
        public static final int AppBaseTheme = 0x7f0b0000;
        public static final int AppTheme = 0x7f0b0002;
        public static final int ContentOverlay = 0x7f0b0003;
        public static final int ImageAnim = 0x7f0b0017;
        public static final int ImageOverlay = 0x7f0b0004;
        public static final int LineStyleBottom = 0x7f0b000a;
        public static final int MyDialogStyleBottom = 0x7f0b0009;
        public static final int PersonalLine = 0x7f0b000f;
        public static final int PersonalMainLayoutStyle = 0x7f0b0008;
        public static final int PopupWindowAnimation = 0x7f0b0011;
        public static final int RightToLifeMove = 0x7f0b0012;
        public static final int SettingJLStyle = 0x7f0b000e;
        public static final int SettingMainLayoutStyle = 0x7f0b000d;
        public static final int SettingTopStyle = 0x7f0b000c;
        public static final int Theme_Present = 0x7f0b0001;
        public static final int customProgressBar = 0x7f0b0015;
        public static final int forgerPopupBtn = 0x7f0b0010;
        public static final int home_tab_bottom = 0x7f0b0005;
        public static final int info_tab_top = 0x7f0b0006;
        public static final int maintabt = 0x7f0b0018;
        public static final int radioButton = 0x7f0b0019;
        public static final int show_buttum_tab_bottom = 0x7f0b0014;
        public static final int show_tab_bottom = 0x7f0b0007;
        public static final int zhaopin_lin_item = 0x7f0b0013;
    }
    public static final class styleable {
        /** Attributes that can be used with a NumberPicker.
           <p>Includes the following attributes:</p>
           <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #NumberPicker_normalTextColor com.syvofen.activity:normalTextColor}</code></td><td>正常的文字颜色值</td></tr>
         <tr><td><code>{@link #NumberPicker_normalTextSize com.syvofen.activity:normalTextSize}</code></td><td>正常的文字字体大小</td></tr>
         <tr><td><code>{@link #NumberPicker_selecredTextColor com.syvofen.activity:selecredTextColor}</code></td><td>滚轮中间选中的item文字颜色</td></tr>
         <tr><td><code>{@link #NumberPicker_selecredTextSize com.syvofen.activity:selecredTextSize}</code></td><td>滚轮中间选中的item字体大小</td></tr>
         <tr><td><code>{@link #NumberPicker_unitHight com.syvofen.activity:unitHight}</code></td><td>上下搓动时item的高度</td></tr>
         <tr><td><code>{@link #NumberPicker_itemNumber com.syvofen.activity:itemNumber}</code></td><td>滚轮item个数</td></tr>
         <tr><td><code>{@link #NumberPicker_lineColor com.syvofen.activity:lineColor}</code></td><td>滚轮横线的颜色</td></tr>
         <tr><td><code>{@link #NumberPicker_maskHight com.syvofen.activity:maskHight}</code></td><td>中间选中item白色遮罩的高度</td></tr>
         <tr><td><code>{@link #NumberPicker_noEmpty com.syvofen.activity:noEmpty}</code></td><td>是否有中间显示一行item的限定。</td></tr>
         <tr><td><code>{@link #NumberPicker_isEnable com.syvofen.activity:isEnable}</code></td><td>控件是否有效。</td></tr>
           </table>
           @see #NumberPicker_normalTextColor
           @see #NumberPicker_normalTextSize
           @see #NumberPicker_selecredTextColor
           @see #NumberPicker_selecredTextSize
           @see #NumberPicker_unitHight
           @see #NumberPicker_itemNumber
           @see #NumberPicker_lineColor
           @see #NumberPicker_maskHight
           @see #NumberPicker_noEmpty
           @see #NumberPicker_isEnable
         */
        public static final int[] NumberPicker = new int[]{
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
            0x7f010008, 0x7f010009
        };
        public static final int[] custom_attr = new int[]{
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#checked}
          attribute's value can be found in the {@link #custom_attr} array.


          <p>May be a boolean value, such as "<code>true</code>" or
        "<code>false</code>".
          @attr description
         */
        public static final int custom_attr_checked = 3;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#checkedBg}
          attribute's value can be found in the {@link #custom_attr} array.

          <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
        or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr description
         */
        public static final int custom_attr_checkedBg = 4;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#id}
          attribute's value can be found in the {@link #custom_attr} array.

          <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
        or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr description
         */
        public static final int custom_attr_id = 6;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#image}
          attribute's value can be found in the {@link #custom_attr} array.

          <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
        or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr description
         */
        public static final int custom_attr_image = 7;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#text}
          attribute's value can be found in the {@link #custom_attr} array.


          <p>This may also be a reference to a resource (in the form
          "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.
          @attr description
         */
        public static final int custom_attr_text = 0;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#textColor}
          attribute's value can be found in the {@link #custom_attr} array.

          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
        "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>", or a reference to another resource,
          in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
        or to a theme attribute in the form
        "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr description
         */
        public static final int custom_attr_textColor = 2;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#textSize}
          attribute's value can be found in the {@link #custom_attr} array.


          <p>This may also be a reference to a resource (in the form
          "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.  May be a floating point value,
          such as "<code>1.2</code>".
          <p>This can also be a dimension value, to specify the size in
          display pixels, density-independent pixels, or scaled pixels, such
          as "<code>12px</code>", "<code>12dip</code>", "<code>12dp</code>",
          or "<code>12sp</code>", respectively.
          @attr description
         */
        public static final int custom_attr_textSize = 1;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#unCheckedBg}
          attribute's value can be found in the {@link #custom_attr} array.

          <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
        or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr description
         */
        public static final int custom_attr_unCheckedBg = 5;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#isEnable}
          attribute's value can be found in the {@link #NumberPicker} array.


          <p>May be a boolean value, such as "<code>true</code>" or
        "<code>false</code>".
          @attr description
         */
        public static final int NumberPicker_isEnable = 9;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#itemNumber}
          attribute's value can be found in the {@link #NumberPicker} array.

        滚轮item个数
          @attr description
         */
        public static final int NumberPicker_itemNumber = 5;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#lineColor}
          attribute's value can be found in the {@link #NumberPicker} array.

          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
        "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>", or a reference to another resource,
          in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
        or to a theme attribute in the form
        "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr description
         */
        public static final int NumberPicker_lineColor = 6;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#maskHight}
          attribute's value can be found in the {@link #NumberPicker} array.


          <p>This may also be a reference to a resource (in the form
          "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.
          <p>This can also be a dimension value, to specify the size in
          display pixels, density-independent pixels, or scaled pixels, such
          as "<code>12px</code>", "<code>12dip</code>", "<code>12dp</code>",
          or "<code>12sp</code>", respectively.
          @attr description
         */
        public static final int NumberPicker_maskHight = 7;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#noEmpty}
          attribute's value can be found in the {@link #NumberPicker} array.


          <p>May be a boolean value, such as "<code>true</code>" or
        "<code>false</code>".
          @attr description
         */
        public static final int NumberPicker_noEmpty = 8;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#normalTextColor}
          attribute's value can be found in the {@link #NumberPicker} array.


          <p>This may also be a reference to a resource (in the form
          "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.  May be a color value, in the form
          of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
          "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          @attr description
         */
        public static final int NumberPicker_normalTextColor = 0;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#normalTextSize}
          attribute's value can be found in the {@link #NumberPicker} array.


          <p>This may also be a reference to a resource (in the form
          "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.
          <p>This can be a dimension value, to specify the size in
          display pixels, density-independent pixels, or scaled pixels, such
          as "<code>12px</code>", "<code>12dip</code>", "<code>12dp</code>",
          or "<code>12sp</code>", respectively.
          @attr description
         */
        public static final int NumberPicker_normalTextSize = 1;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#selecredTextColor}
          attribute's value can be found in the {@link #NumberPicker} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
        "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>", or a reference to another resource,
          in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
        or to a theme attribute in the form
        "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr description
         */
        public static final int NumberPicker_selecredTextColor = 2;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#selecredTextSize}
          attribute's value can be found in the {@link #NumberPicker} array.

          <p>May be a dimension value, which is a floating point number appended
        with a unit such as "<code>14.5sp</code>".
        Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), in (inches), and
        mm (millimeters).
          @attr description
         */
        public static final int NumberPicker_selecredTextSize = 3;
        /** <p>This symbol is the offset where the {@link com.syvofen.activity.R.attr#unitHight}
          attribute's value can be found in the {@link #NumberPicker} array.


          <p>This may also be a reference to a resource (in the form
          "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
          theme attribute (in the form
          "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
          containing a value of this type.
          <p>This can also be a dimension value, to specify the size in
          display pixels, density-independent pixels, or scaled pixels, such
          as "<code>12px</code>", "<code>12dip</code>", "<code>12dp</code>",
          or "<code>12sp</code>", respectively.
          @attr description
         */
        public static final int NumberPicker_unitHight = 4;
    }
}
