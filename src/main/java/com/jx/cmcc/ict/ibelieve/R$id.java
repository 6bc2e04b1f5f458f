/*
 * Gives each name in the program a fixed int constant in the 0x7f0c block, so other code can refer
 * to a value by name instead of by number. Nothing is computed at run time: each field is a
 * constant with its literal initializer, and the class holds no instance state. Fields are
 * declared in character-code order of their names, not in value order, so neighbouring
 * declarations usually have unrelated values. Numbered families such as yuan1 to yuan10 or
 * qus1_cyber_gtf to qus7_cyber_gtf do have regular value patterns, noted where they occur.
 */
package com.jx.cmcc.ict.ibelieve;

/**
 * The class is final and has only static fields, so it is never subclassed and creating an
 * instance gives access to nothing extra. Under Java's rules each field is a constant variable,
 * because it is static, final, of primitive type and set from a constant expression. Classes that
 * read one of these fields have its value copied into them when they are built. A changed value
 * here therefore only takes effect in those classes after they are recompiled. The same property
 * allows the names to be used as case labels in a switch over an int id.
 */
public final class R$id {
    
    /**
     * Uppercase names come first because character-code order puts 'A' to 'Z' before 'a' to 'z'.
     * Sixteen of them take consecutive values from 0x7f0c0022 (Accordion) to 0x7f0c0031
     * (ZoomOutSlide), in the same order as their declarations. LastEnjoyLayout, NextEnjoyLayout,
     * RelativeLayout_Item_cyber_gtf and ScrollView_cyber_gtf fall outside that run.
     */
    public static final int Accordion = 0x7f0c0022;
    
    public static final int Background2Foreground = 0x7f0c0023;
    
    public static final int CubeIn = 0x7f0c0024;
    
    public static final int Default = 0x7f0c0025;
    
    public static final int DepthPage = 0x7f0c0026;
    
    public static final int Fade = 0x7f0c0027;
    
    public static final int FlipHorizontal = 0x7f0c0028;
    
    public static final int FlipPage = 0x7f0c0029;
    
    public static final int Foreground2Background = 0x7f0c002a;
    
    /**
     * LastEnjoyLayout (0x7f0c02ba) and NextEnjoyLayout (0x7f0c02bc) alternate in value with
     * tv_pensionAccLastEnjoy (0x7f0c02bb) and tv_pensionAccNextEnjoy (0x7f0c02bd). The two pairs
     * are declared far apart only because uppercase names sort first.
     */
    public static final int LastEnjoyLayout = 0x7f0c02ba;
    
    public static final int NextEnjoyLayout = 0x7f0c02bc;
    
    /**
     * This value sits beside item_text_cyber_gtf (0x7f0c0468). Its declaration lands here only
     * because of its leading uppercase letter.
     */
    public static final int RelativeLayout_Item_cyber_gtf = 0x7f0c0467;
    
    public static final int RotateDown = 0x7f0c002b;
    
    public static final int RotateUp = 0x7f0c002c;
    
    /**
     * ScrollView_cyber_gtf is a separate constant from scrollview (0x7f0c0003), and Java treats
     * the two names as distinct because case matters in identifiers.
     */
    public static final int ScrollView_cyber_gtf = 0x7f0c0575;
    
    public static final int Stack = 0x7f0c002d;
    
    public static final int Tablet = 0x7f0c002e;
    
    public static final int ZoomIn = 0x7f0c002f;
    
    public static final int ZoomOut = 0x7f0c0030;
    
    public static final int ZoomOutSlide = 0x7f0c0031;
    
    /**
     * The lowercase names start here and continue to the end of the class, still in character-code
     * order. Digits and '_' are placed by their codes, so "tv1" sorts before "tvFilesId" and
     * "tvUploadPhoto" sorts before "tv_1".
     */
    public static final int about_layout = 0x7f0c02df;
    
    public static final int accountText_cyber_gtf = 0x7f0c04e9;
    
    public static final int account_container = 0x7f0c007e;
    
    public static final int account_wording = 0x7f0c007f;
    
    /**
     * Its value, 0x7f0c05a1, is the highest in the class, while expand_collapse holds the lowest,
     * 0x7f0c0000.
     */
    public static final int action_settings_cyber_gtf = 0x7f0c05a1;
    
    public static final int actual_pay = 0x7f0c00b6;
    
    public static final int actual_pay_layout = 0x7f0c00b5;
    
    public static final int addFlowLayout = 0x7f0c046b;
    
    public static final int advLayout1 = 0x7f0c03c0;
    
    public static final int advLayout2 = 0x7f0c03c5;
    
    public static final int adviewgroup = 0x7f0c0179;
    
    public static final int againClearLayout = 0x7f0c0282;
    
    public static final int againHiddenLayout = 0x7f0c0284;
    
    public static final int agree_check = 0x7f0c0241;
    
    public static final int agree_checkbox = 0x7f0c0243;
    
    public static final int agreement_bg = 0x7f0c0240;
    
    public static final int agreement_confirm = 0x7f0c0242;
    
    public static final int agreement_detail = 0x7f0c023f;
    
    public static final int agreement_note = 0x7f0c0245;
    
    public static final int agreement_note1 = 0x7f0c0246;
    
    public static final int album = 0x7f0c0543;
    
    public static final int album_ck = 0x7f0c054c;
    
    public static final int album_count = 0x7f0c054b;
    
    public static final int album_image = 0x7f0c0549;
    
    public static final int album_name = 0x7f0c054a;
    
    public static final int ali_pay_icon = 0x7f0c0514;
    
    public static final int ali_pay_layout = 0x7f0c0513;
    
    public static final int allLayout = 0x7f0c025a;
    
    public static final int all_homeview_rl_cyber_gtf = 0x7f0c056b;
    
    /**
     * always (0x7f0c0006), changing (0x7f0c0007) and never (0x7f0c0008) are consecutive, but
     * alphabetical order scatters their declarations across the file.
     */
    public static final int always = 0x7f0c0006;
    
    public static final int am_available_chance = 0x7f0c0457;
    
    public static final int am_max_chance = 0x7f0c0458;
    
    public static final int ampm_hitspace = 0x7f0c0553;
    
    public static final int ampm_label = 0x7f0c0554;
    
    public static final int animator = 0x7f0c0344;
    
    public static final int annual_inspect_layout = 0x7f0c01c0;
    
    /**
     * Each ansN_cyber_gtf equals 0x7f0c0581 plus 4 times (N minus 1). For example, ans3_cyber_gtf
     * is 0x7f0c0581 + 8 = 0x7f0c0589. It is always the fourth member of a block made of
     * qusN_cyber_gtf, bzN_gtf, qusNImage_cyber_gtf and ansN_cyber_gtf.
     */
    public static final int ans1_cyber_gtf = 0x7f0c0581;
    
    public static final int ans2_cyber_gtf = 0x7f0c0585;
    
    public static final int ans3_cyber_gtf = 0x7f0c0589;
    
    public static final int ans4_cyber_gtf = 0x7f0c058d;
    
    public static final int ans5_cyber_gtf = 0x7f0c0591;
    
    public static final int ans6_cyber_gtf = 0x7f0c0595;
    
    public static final int ans7_cyber_gtf = 0x7f0c0599;
    
    public static final int app_backup_layout = 0x7f0c022d;
    
    public static final int appname_cyber_gtf = 0x7f0c04fe;
    
    public static final int areaLayout = 0x7f0c03bd;
    
    public static final int arrow_img = 0x7f0c0455;
    
    public static final int attendees_list = 0x7f0c00c8;
    
    public static final int aword_record_layout = 0x7f0c0229;
    
    public static final int back = 0x7f0c01d7;
    
    public static final int backApp_cyber_gtf = 0x7f0c059d;
    
    public static final int backgroundLayout = 0x7f0c0266;
    
    public static final int bakupProgressBar = 0x7f0c02ef;
    
    public static final int bandwidth = 0x7f0c0087;
    
    public static final int bandwidth_layout = 0x7f0c0086;
    
    public static final int bandwidth_unit = 0x7f0c0088;
    
    public static final int barCodeImage_cyber_gtf = 0x7f0c0574;
    
    public static final int barCodeLayout_cyber_gtf = 0x7f0c0572;
    
    public static final int bglayout = 0x7f0c0369;
    
    public static final int body = 0x7f0c02fc;
    
    /**
     * bold (0x09), bold_italic (0x0a), italic (0x0b) and normal (0x0c) are four consecutive
     * values, with italic and normal declared much further down.
     */
    public static final int bold = 0x7f0c0009;
    
    public static final int bold_italic = 0x7f0c000a;
    
    /**
     * both (0x7f0c0018) starts a run: disabled is 0x19, google 0x1a, manualOnly 0x1b, then the
     * four pull direction names at 0x1c to 0x1f.
     */
    public static final int both = 0x7f0c0018;
    
    public static final int bottom = 0x7f0c024c;
    
    public static final int bottomLayout = 0x7f0c0079;
    
    public static final int bottomText = 0x7f0c007c;
    
    public static final int bottom_view = 0x7f0c0253;
    
    public static final int bottomlayout_cyber_gtf = 0x7f0c053d;
    
    public static final int bottomline = 0x7f0c0213;
    
    public static final int broadband_available_area = 0x7f0c008c;
    
    public static final int broadband_detect = 0x7f0c008b;
    
    public static final int broadband_help = 0x7f0c008d;
    
    public static final int broadband_install = 0x7f0c008f;
    
    public static final int btnLayout = 0x7f0c026a;
    
    public static final int btnSubmit = 0x7f0c00e5;
    
    public static final int btnVisaInterview = 0x7f0c00da;
    
    public static final int btn_account_captcha_login = 0x7f0c0327;
    
    public static final int btn_add = 0x7f0c00c6;
    
    public static final int btn_add_from_contacts = 0x7f0c00c4;
    
    public static final int btn_again = 0x7f0c026c;
    
    public static final int btn_agreement_confirm_cyber_gtf = 0x7f0c056a;
    
    public static final int btn_annual_inspection = 0x7f0c0057;
    
    public static final int btn_back = 0x7f0c003d;
    
    public static final int btn_back_or_order = 0x7f0c030a;
    
    public static final int btn_biaoji = 0x7f0c0303;
    
    public static final int btn_bind_license = 0x7f0c0499;
    
    public static final int btn_calendar = 0x7f0c0177;
    
    /**
     * btn_cancel (0x7f0c0068) and btn_cancle, declared next, are separate constants with different
     * values (0x7f0c0068 and 0x7f0c00c2). One cannot be used in place of the other.
     */
    public static final int btn_cancel = 0x7f0c0068;
    
    /**
     * btn_cancle holds 0x7f0c00c2, next to btn_add_from_contacts (0x7f0c00c4) and ll_btns
     * (0x7f0c00c1), not next to btn_cancel.
     */
    public static final int btn_cancle = 0x7f0c00c2;
    
    public static final int btn_circle = 0x7f0c0378;
    
    public static final int btn_close = 0x7f0c026b;
    
    public static final int btn_common_ok = 0x7f0c0346;
    
    public static final int btn_confirm = 0x7f0c035e;
    
    public static final int btn_consume = 0x7f0c0148;
    
    public static final int btn_delete = 0x7f0c03d2;
    
    public static final int btn_delete_contact = 0x7f0c0331;
    
    public static final int btn_disable = 0x7f0c02c1;
    
    public static final int btn_disabled = 0x7f0c0069;
    
    public static final int btn_disconnect = 0x7f0c0373;
    
    public static final int btn_donate = 0x7f0c0149;
    
    public static final int btn_donate_gold_coin = 0x7f0c015d;
    
    public static final int btn_done = 0x7f0c0334;
    
    public static final int btn_download = 0x7f0c03d1;
    
    public static final int btn_duihuan = 0x7f0c030b;
    
    public static final int btn_exchange_gold_coin = 0x7f0c015e;
    
    public static final int btn_exit = 0x7f0c02e0;
    
    public static final int btn_floating = 0x7f0c0265;
    
    public static final int btn_forget = 0x7f0c020c;
    
    public static final int btn_getcode = 0x7f0c020a;
    
    public static final int btn_handle = 0x7f0c0509;
    
    public static final int btn_he_pay = 0x7f0c035f;
    
    public static final int btn_i_know = 0x7f0c034a;
    
    public static final int btn_imm = 0x7f0c0269;
    
    public static final int btn_install = 0x7f0c0415;
    
    public static final int btn_launch = 0x7f0c0416;
    
    public static final int btn_leftfee = 0x7f0c0135;
    
    public static final int btn_local_bakup = 0x7f0c02fa;
    
    public static final int btn_local_select_all = 0x7f0c02f9;
    
    public static final int btn_login_smslogin = 0x7f0c0329;
    
    public static final int btn_lookup = 0x7f0c0113;
    
    public static final int btn_lookup_present = 0x7f0c0366;
    
    public static final int btn_manage = 0x7f0c02ce;
    
    public static final int btn_mark_release = 0x7f0c0477;
    
    public static final int btn_match = 0x7f0c0359;
    
    public static final int btn_mcloud_delete = 0x7f0c02f0;
    
    public static final int btn_mcloud_recover = 0x7f0c04bc;
    
    public static final int btn_mcloud_recovery = 0x7f0c02f2;
    
    public static final int btn_mcloud_select_all = 0x7f0c02f1;
    
    public static final int btn_minus = 0x7f0c0319;
    
    public static final int btn_mobaihe = 0x7f0c036b;
    
    public static final int btn_monthfee = 0x7f0c0134;
    
    public static final int btn_more = 0x7f0c03ca;
    
    public static final int btn_next = 0x7f0c0257;
    
    public static final int btn_no_match = 0x7f0c035a;
    
    public static final int btn_no_photo_upload = 0x7f0c03d4;
    
    public static final int btn_ok = 0x7f0c0053;
    
    public static final int btn_order = 0x7f0c0445;
    
    public static final int btn_others = 0x7f0c034f;
    
    public static final int btn_pay = 0x7f0c00b8;
    
    public static final int btn_preview = 0x7f0c028e;
    
    public static final int btn_pyq = 0x7f0c036d;
    
    public static final int btn_qq = 0x7f0c036e;
    
    public static final int btn_recharge = 0x7f0c0074;
    
    public static final int btn_recharge_again = 0x7f0c0075;
    
    public static final int btn_recharge_disable = 0x7f0c0297;
    
    public static final int btn_record = 0x7f0c006d;
    
    public static final int btn_regist = 0x7f0c020b;
    
    public static final int btn_save = 0x7f0c029a;
    
    public static final int btn_search = 0x7f0c0259;
    
    public static final int btn_select = 0x7f0c028d;
    
    public static final int btn_selectall = 0x7f0c03bc;
    
    public static final int btn_self = 0x7f0c034e;
    
    public static final int btn_send = 0x7f0c00d1;
    
    public static final int btn_setting = 0x7f0c003e;
    
    public static final int btn_share = 0x7f0c03d0;
    
    public static final int btn_sina = 0x7f0c036f;
    
    public static final int btn_sjzf = 0x7f0c031f;
    
    public static final int btn_splash = 0x7f0c032d;
    
    public static final int btn_start = 0x7f0c00c9;
    
    public static final int btn_submit = 0x7f0c0293;
    
    public static final int btn_unbound = 0x7f0c00dd;
    
    public static final int btn_updateinfo = 0x7f0c032b;
    
    public static final int btn_upload = 0x7f0c03b6;
    
    public static final int btn_weixin = 0x7f0c036c;
    
    public static final int btn_weixin_pay = 0x7f0c0360;
    
    public static final int btn_xunyao = 0x7f0c0367;
    
    public static final int btn_yes = 0x7f0c0330;
    
    public static final int btn_zfb = 0x7f0c0320;
    
    public static final int buildVersionCode = 0x7f0c0044;
    
    public static final int businessLayout = 0x7f0c0383;
    
    public static final int buttombanner = 0x7f0c0542;
    
    public static final int button = 0x7f0c017a;
    
    public static final int buttonLayout = 0x7f0c04ba;
    
    /**
     * bzN_gtf equals 0x7f0c057f plus 4 times (N minus 1). For example, bz7_gtf is 0x7f0c057f + 24
     * = 0x7f0c0597. In each block it sits one above qusN_cyber_gtf and one below
     * qusNImage_cyber_gtf.
     */
    public static final int bz1_gtf = 0x7f0c057f;
    
    public static final int bz2_gtf = 0x7f0c0583;
    
    public static final int bz3_gtf = 0x7f0c0587;
    
    public static final int bz4_gtf = 0x7f0c058b;
    
    public static final int bz5_gtf = 0x7f0c058f;
    
    public static final int bz6_gtf = 0x7f0c0593;
    
    public static final int bz7_gtf = 0x7f0c0597;
    
    public static final int caiPiaoLayout = 0x7f0c00ed;
    
    public static final int cancel = 0x7f0c050e;
    
    public static final int cancel_btn = 0x7f0c04f7;
    
    public static final int cant_handle_info = 0x7f0c01ad;
    
    public static final int carNo = 0x7f0c02d1;
    
    public static final int car_num_wzbind = 0x7f0c0189;
    
    public static final int car_year_check = 0x7f0c018b;
    
    public static final int car_year_check_pre = 0x7f0c018a;
    
    public static final int car_year_check_unit = 0x7f0c018c;
    
    public static final int cb = 0x7f0c0434;
    
    public static final int cbProtocol = 0x7f0c00e7;
    
    public static final int cb_status = 0x7f0c044b;
    
    public static final int center_view = 0x7f0c054d;
    
    public static final int change_password_layout = 0x7f0c02d9;
    
    public static final int change_target_layout = 0x7f0c0174;
    
    public static final int changing = 0x7f0c0007;
    
    public static final int charge_history = 0x7f0c00bb;
    
    public static final int charge_instruction = 0x7f0c00bc;
    
    public static final int chart = 0x7f0c0157;
    
    public static final int chartLayout = 0x7f0c0156;
    
    /**
     * check (0x7f0c03f0), checkbox (0x7f0c02e9) and cb (0x7f0c0434) are three unrelated values
     * despite similar names.
     */
    public static final int check = 0x7f0c03f0;
    
    public static final int checkbox = 0x7f0c02e9;
    
    public static final int checkbox_agree_notification = 0x7f0c01af;
    
    public static final int checkbox_agree_pay = 0x7f0c01b1;
    
    public static final int checkbox_ali_pay = 0x7f0c0515;
    
    public static final int checkbox_hebao_pay = 0x7f0c0512;
    
    public static final int checkbox_weixin_pay = 0x7f0c0518;
    
    public static final int child_checkbox = 0x7f0c0548;
    
    public static final int child_grid = 0x7f0c0545;
    
    public static final int child_image = 0x7f0c0547;
    
    public static final int child_lay = 0x7f0c0506;
    
    public static final int childcategory = 0x7f0c0507;
    
    public static final int choose = 0x7f0c04db;
    
    public static final int choose_am = 0x7f0c01e3;
    
    public static final int choose_place_listview = 0x7f0c01dd;
    
    public static final int choose_pm = 0x7f0c01e4;
    
    public static final int circleProgress = 0x7f0c0377;
    
    /**
     * circles (0x14), material (0x15), ring (0x16) and water_drop (0x17) directly follow square
     * (0x0f), invisible (0x10), visible (0x11), oval (0x12) and rect (0x13) in value.
     */
    public static final int circles = 0x7f0c0014;
    
    public static final int cityLayout = 0x7f0c025c;
    
    public static final int clearLayout = 0x7f0c0205;
    
    public static final int clearPhoneLayout = 0x7f0c0202;
    
    public static final int clear_cache_layout = 0x7f0c02da;
    
    public static final int clickLayout = 0x7f0c0440;
    
    public static final int clickme = 0x7f0c038f;
    
    public static final int closeGtflayout_cyber_gtf = 0x7f0c057c;
    
    public static final int close_wifi = 0x7f0c023d;
    
    public static final int codeLayout = 0x7f0c007a;
    
    public static final int code_txt_cyber_gtf = 0x7f0c0537;
    
    public static final int coinNumLayout = 0x7f0c0159;
    
    public static final int colorlayout = 0x7f0c041f;
    
    public static final int common_error = 0x7f0c02ff;
    
    public static final int complete = 0x7f0c0541;
    
    public static final int contact_backup_layout = 0x7f0c022a;
    
    public static final int contact_card = 0x7f0c00ce;
    
    public static final int contact_list = 0x7f0c00bf;
    
    public static final int container = 0x7f0c024f;
    
    public static final int content = 0x7f0c021a;
    
    public static final int contentLayout = 0x7f0c0150;
    
    public static final int contentView = 0x7f0c04b7;
    
    public static final int content_pager = 0x7f0c0065;
    
    public static final int count = 0x7f0c04e7;
    
    public static final int crop_image = 0x7f0c0333;
    
    public static final int currentPriceLayout = 0x7f0c02a2;
    
    public static final int current_account_balance = 0x7f0c004c;
    
    public static final int date = 0x7f0c04e8;
    
    public static final int date_picker = 0x7f0c01bd;
    
    public static final int date_picker_day = 0x7f0c0342;
    
    public static final int date_picker_header = 0x7f0c033e;
    
    public static final int date_picker_month = 0x7f0c0341;
    
    public static final int date_picker_month_and_day = 0x7f0c0340;
    
    public static final int date_picker_year = 0x7f0c0343;
    
    public static final int day_picker_selected_date_layout = 0x7f0c033f;
    
    public static final int day_select = 0x7f0c01d9;
    
    public static final int delete = 0x7f0c00af;
    
    public static final int detail = 0x7f0c0306;
    
    public static final int detect_department = 0x7f0c01a8;
    
    public static final int devide_line = 0x7f0c043c;
    
    public static final int dialog_btn = 0x7f0c04f6;
    
    public static final int dialog_button_cancel_cyber_gtf = 0x7f0c0338;
    
    public static final int dialog_button_ok_cyber_gtf = 0x7f0c0339;
    
    public static final int dialog_content = 0x7f0c04f5;
    
    public static final int dialog_view = 0x7f0c0350;
    
    public static final int dialogmsg_cyber_gtf = 0x7f0c0337;
    
    public static final int disabled = 0x7f0c0019;
    
    public static final int divider = 0x7f0c018e;
    
    public static final int divider_address = 0x7f0c0220;
    
    public static final int divider_low_carbon = 0x7f0c01fb;
    
    public static final int divider_payType = 0x7f0c0222;
    
    public static final int divider_step_title = 0x7f0c01fe;
    
    public static final int do_search_Layout = 0x7f0c0288;
    
    public static final int done = 0x7f0c033d;
    
    public static final int done_button = 0x7f0c0372;
    
    public static final int done_cancel_bar = 0x7f0c0332;
    
    public static final int done_top = 0x7f0c0247;
    
    public static final int downloadProgressBar = 0x7f0c03cf;
    
    public static final int downloadbuttonLinear = 0x7f0c02e7;
    
    public static final int dzjLayout = 0x7f0c004e;
    
    public static final int electronic_coupons_balance = 0x7f0c0050;
    
    public static final int electronic_coupons_balance_title = 0x7f0c004f;
    
    public static final int empty_view = 0x7f0c04bb;
    
    public static final int etNewPhone = 0x7f0c00e2;
    
    public static final int etSecurityCode = 0x7f0c00e4;
    
    public static final int et_account = 0x7f0c02be;
    
    public static final int et_carEngineNo = 0x7f0c02cc;
    
    public static final int et_carNo = 0x7f0c02cb;
    
    public static final int et_code = 0x7f0c0209;
    
    public static final int et_code_login = 0x7f0c0326;
    
    public static final int et_content = 0x7f0c028a;
    
    public static final int et_driver_id = 0x7f0c0497;
    
    public static final int et_has_pay = 0x7f0c02a8;
    
    public static final int et_id = 0x7f0c0498;
    
    public static final int et_id_card = 0x7f0c014d;
    
    public static final int et_last_six_num = 0x7f0c03b2;
    
    public static final int et_lookup = 0x7f0c00be;
    
    public static final int et_new_confirm_password = 0x7f0c0083;
    
    public static final int et_new_password = 0x7f0c0082;
    
    public static final int et_num = 0x7f0c0296;
    
    public static final int et_old_password = 0x7f0c0081;
    
    public static final int et_password = 0x7f0c014b;
    
    public static final int et_password_again = 0x7f0c014c;
    
    public static final int et_phone = 0x7f0c014a;
    
    public static final int et_phone_number = 0x7f0c00c5;
    
    public static final int et_pwd = 0x7f0c032f;
    
    public static final int et_recharge_value = 0x7f0c0073;
    
    public static final int et_send_gold_number = 0x7f0c00cf;
    
    public static final int et_send_to_person = 0x7f0c00cc;
    
    public static final int expandLayout = 0x7f0c04ad;
    
    /**
     * expand_collapse holds the lowest value in the class, 0x7f0c0000. It is followed in value by
     * expandable_text (0x0001), gridview (0x0002), scrollview (0x0003), selected_view (0x0004) and
     * webview (0x0005).
     */
    public static final int expand_collapse = 0x7f0c0000;
    
    public static final int expandable_text = 0x7f0c0001;
    
    public static final int expirationTime = 0x7f0c0089;
    
    public static final int expiration_time = 0x7f0c008a;
    
    public static final int expiryDateLayout = 0x7f0c038a;
    
    public static final int face_4g = 0x7f0c024a;
    
    public static final int failnotes = 0x7f0c0066;
    
    public static final int fast = 0x7f0c0039;
    
    public static final int feeAddLayout = 0x7f0c0142;
    
    public static final int feeDetailSearchLayout = 0x7f0c0141;
    
    public static final int feeLayout = 0x7f0c012c;
    
    public static final int feeLeftLayout = 0x7f0c0130;
    
    public static final int feeTrendLayout = 0x7f0c012b;
    
    public static final int feeUsedLayout = 0x7f0c012d;
    
    public static final int feedback_layout = 0x7f0c02d8;
    
    /**
     * fillRipple (0x7f0c0020) and strokeRipple (0x7f0c0021) sit between the pull direction run
     * ending at 0x1f and Accordion at 0x22.
     */
    public static final int fillRipple = 0x7f0c0020;
    
    public static final int find_target_layout = 0x7f0c0171;
    
    public static final int fl_inner = 0x7f0c051d;
    
    public static final int fl_inner_for_google_style = 0x7f0c051a;
    
    public static final int fl_list = 0x7f0c028c;
    
    public static final int flagLayout = 0x7f0c0307;
    
    public static final int flowJuanLayout = 0x7f0c021c;
    
    public static final int flow_coin_state = 0x7f0c046f;
    
    public static final int flow_list = 0x7f0c0143;
    
    public static final int flow_setting_layout = 0x7f0c02d7;
    
    /**
     * frameLayout (0x7f0c02c7) and framelayout, declared next, differ only in letter case. Java
     * keeps them as two fields with different values, so a change in capitalisation refers to a
     * different id.
     */
    public static final int frameLayout = 0x7f0c02c7;
    
    /**
     * framelayout holds 0x7f0c0546, unrelated to frameLayout just above.
     */
    public static final int framelayout = 0x7f0c0546;
    
    public static final int freeGrowUpParentF = 0x7f0c04a8;
    
    public static final int fullscreen = 0x7f0c0034;
    
    /**
     * The four gap constants are not evenly spaced: gap1 is 0x7f0c03d5, gap2 0x7f0c03e0, gap3
     * 0x7f0c03e2 and gap4 0x7f0c03e4. A gap value cannot be worked out from its number.
     */
    public static final int gesturepwd_creat_gap1 = 0x7f0c03d5;
    
    public static final int gesturepwd_creat_gap2 = 0x7f0c03e0;
    
    public static final int gesturepwd_creat_gap3 = 0x7f0c03e2;
    
    public static final int gesturepwd_creat_gap4 = 0x7f0c03e4;
    
    public static final int gesturepwd_create_lockview = 0x7f0c03e3;
    
    public static final int gesturepwd_create_text = 0x7f0c03e1;
    
    public static final int gesturepwd_guide_btn = 0x7f0c03e8;
    
    public static final int gesturepwd_guide_text = 0x7f0c03e7;
    
    public static final int gesturepwd_root = 0x7f0c03e9;
    
    /**
     * gesturepwd_setting_preview is 0x7f0c03d6, one below preview_0. The nine numbered previews
     * that follow run without holes to preview_8.
     */
    public static final int gesturepwd_setting_preview = 0x7f0c03d6;
    
    /**
     * gesturepwd_setting_preview_N equals 0x7f0c03d7 plus N for N from 0 to 8. For example,
     * preview_5 is 0x7f0c03d7 + 5 = 0x7f0c03dc and preview_8 is 0x7f0c03df.
     */
    public static final int gesturepwd_setting_preview_0 = 0x7f0c03d7;
    
    public static final int gesturepwd_setting_preview_1 = 0x7f0c03d8;
    
    public static final int gesturepwd_setting_preview_2 = 0x7f0c03d9;
    
    public static final int gesturepwd_setting_preview_3 = 0x7f0c03da;
    
    public static final int gesturepwd_setting_preview_4 = 0x7f0c03db;
    
    public static final int gesturepwd_setting_preview_5 = 0x7f0c03dc;
    
    public static final int gesturepwd_setting_preview_6 = 0x7f0c03dd;
    
    public static final int gesturepwd_setting_preview_7 = 0x7f0c03de;
    
    public static final int gesturepwd_setting_preview_8 = 0x7f0c03df;
    
    public static final int gesturepwd_unlock_failtip = 0x7f0c03ec;
    
    public static final int gesturepwd_unlock_forget = 0x7f0c03ee;
    
    public static final int gesturepwd_unlock_lockview = 0x7f0c03ed;
    
    public static final int gesturepwd_unlock_text = 0x7f0c03eb;
    
    public static final int getLayout = 0x7f0c04a4;
    
    public static final int gold_record_layout = 0x7f0c0228;
    
    public static final int goods_gallery = 0x7f0c0301;
    
    public static final int google = 0x7f0c001a;
    
    public static final int grid = 0x7f0c0392;
    
    /**
     * gridview (0x7f0c0002), gridview_cyber_gtf (0x7f0c03f1) and grid (0x7f0c0392) are distinct
     * constants, not aliases.
     */
    public static final int gridview = 0x7f0c0002;
    
    public static final int gridview_cyber_gtf = 0x7f0c03f1;
    
    public static final int gtf_agreement_layout_cyber_gtf = 0x7f0c0569;
    
    public static final int handle_info_layout = 0x7f0c01c8;
    
    public static final int handled_detail_layout = 0x7f0c0196;
    
    public static final int hanled_time = 0x7f0c0453;
    
    public static final int haspayLayout = 0x7f0c02a7;
    
    public static final int headLinear = 0x7f0c003c;
    
    public static final int head_view = 0x7f0c0524;
    
    public static final int header = 0x7f0c01bc;
    
    public static final int headerLayout = 0x7f0c005e;
    
    public static final int headerLinear = 0x7f0c0046;
    
    public static final int header_line = 0x7f0c0255;
    
    public static final int hebao_pay_icon = 0x7f0c0511;
    
    public static final int hebao_pay_layout = 0x7f0c0510;
    
    public static final int helplayout_cyber_gtf = 0x7f0c057a;
    
    public static final int hiddenLayout = 0x7f0c0207;
    
    public static final int historyLayout = 0x7f0c0153;
    
    public static final int history_detail = 0x7f0c046d;
    
    public static final int hongbaoLayout = 0x7f0c0210;
    
    public static final int hour_space = 0x7f0c054e;
    
    public static final int hours = 0x7f0c0550;
    
    public static final int huodongLayout = 0x7f0c020f;
    
    public static final int icon_goto_communicate = 0x7f0c047d;
    
    public static final int icon_index = 0x7f0c0226;
    
    public static final int id_dir_item_count = 0x7f0c04da;
    
    public static final int id_dir_item_image = 0x7f0c04d8;
    
    public static final int id_dir_item_name = 0x7f0c04d9;
    
    public static final int id_tab_line_iv = 0x7f0c0064;
    
    public static final int id_tv_loadingmsg_cyber_gtf = 0x7f0c033c;
    
    public static final int idcard_updateinfo_edittext = 0x7f0c0324;
    
    /**
     * illeagal_count (0x7f0c0191) and illelgal_count (0x7f0c0190) are two different constants with
     * adjacent values, and both spellings must be kept as written. illeagal_score (0x192) and
     * illeagal_payment (0x193) continue the run.
     */
    public static final int illeagal_count = 0x7f0c0191;
    
    public static final int illeagal_payment = 0x7f0c0193;
    
    public static final int illeagal_score = 0x7f0c0192;
    
    public static final int illegal_bill = 0x7f0c03b8;
    
    public static final int illegal_detail = 0x7f0c01c5;
    
    public static final int illegal_detector = 0x7f0c01c6;
    
    public static final int illegal_pic = 0x7f0c019d;
    
    public static final int illegal_pic_discription = 0x7f0c01a0;
    
    public static final int illegal_state = 0x7f0c0454;
    
    public static final int illegal_time = 0x7f0c01c7;
    
    /**
     * illelgal_count is 0x7f0c0190, one below illeagal_count, despite the different spelling.
     */
    public static final int illelgal_count = 0x7f0c0190;
    
    public static final int imageLayout = 0x7f0c03cb;
    
    public static final int imageView = 0x7f0c0354;
    
    public static final int imageView_encode_cyber_gtf = 0x7f0c0573;
    
    public static final int image_commercial = 0x7f0c049f;
    
    public static final int image_layout = 0x7f0c01a2;
    
    public static final int image_load_progrees = 0x7f0c01a4;
    
    /**
     * The advertisement ids interleave. advLayout1 is 0x3c0, img_pro_adv_1 0x3c1, image_pro_adv_1
     * 0x3c2, img_pro_adv_2 0x3c3 and image_pro_adv_2 0x3c4. advLayout2 comes next at 0x3c5, then
     * img_pro_adv_3 0x3c6, image_pro_adv_3 0x3c7, img_pro_adv_4 0x3c8 and image_pro_adv_4 0x3c9.
     */
    public static final int image_pro_adv_1 = 0x7f0c03c2;
    
    public static final int image_pro_adv_2 = 0x7f0c03c4;
    
    public static final int image_pro_adv_3 = 0x7f0c03c7;
    
    public static final int image_pro_adv_4 = 0x7f0c03c9;
    
    public static final int imagebrowser_ptv_page = 0x7f0c01d8;
    
    public static final int imagebrowser_svp_pager = 0x7f0c01d6;
    
    public static final int images_detail_smooth_image = 0x7f0c01d4;
    
    public static final int img = 0x7f0c0351;
    
    public static final int imgCaiPiao = 0x7f0c00ee;
    
    public static final int imgLayout = 0x7f0c04ae;
    
    public static final int imgListValue = 0x7f0c00f2;
    
    public static final int imgQQ = 0x7f0c00f0;
    
    public static final int img_advantage = 0x7f0c04c0;
    
    public static final int img_bg = 0x7f0c036a;
    
    public static final int img_bg_dialog = 0x7f0c0361;
    
    public static final int img_big = 0x7f0c010f;
    
    public static final int img_call = 0x7f0c04dd;
    
    public static final int img_cloud_no_app = 0x7f0c04bd;
    
    public static final int img_cover = 0x7f0c0262;
    
    public static final int img_failed = 0x7f0c0444;
    
    public static final int img_flag = 0x7f0c0308;
    
    public static final int img_good1 = 0x7f0c04c2;
    
    public static final int img_goods2 = 0x7f0c04c3;
    
    public static final int img_helpsetting_cyber_gtf = 0x7f0c0556;
    
    public static final int img_icon = 0x7f0c0188;
    
    public static final int img_icon_bg = 0x7f0c0187;
    
    public static final int img_jdc_tip = 0x7f0c03b3;
    
    public static final int img_launcher = 0x7f0c0040;
    
    public static final int img_no_data = 0x7f0c03cc;
    
    public static final int img_no_juan = 0x7f0c021b;
    
    /**
     * img_pro_adv_N is always one below image_pro_adv_N. For example, img_pro_adv_3 is 0x7f0c03c6
     * and image_pro_adv_3 is 0x7f0c03c7.
     */
    public static final int img_pro_adv_1 = 0x7f0c03c1;
    
    public static final int img_pro_adv_2 = 0x7f0c03c3;
    
    public static final int img_pro_adv_3 = 0x7f0c03c6;
    
    public static final int img_pro_adv_4 = 0x7f0c03c8;
    
    public static final int img_select_1 = 0x7f0c02eb;
    
    public static final int img_select_2 = 0x7f0c02ec;
    
    public static final int img_star = 0x7f0c0375;
    
    public static final int img_tip = 0x7f0c02a9;
    
    public static final int img_type = 0x7f0c04c1;
    
    public static final int img_yun = 0x7f0c03b5;
    
    public static final int info = 0x7f0c047b;
    
    public static final int infoOperating_cyber_gtf = 0x7f0c033b;
    
    public static final int info_extra = 0x7f0c0422;
    
    public static final int info_icon = 0x7f0c0420;
    
    public static final int info_list = 0x7f0c008e;
    
    public static final int info_name = 0x7f0c0421;
    
    public static final int inner_layout = 0x7f0c02de;
    
    public static final int input = 0x7f0c03b7;
    
    public static final int inspect_time = 0x7f0c01ea;
    
    public static final int inspection_appointment = 0x7f0c018d;
    
    public static final int invalidLayout = 0x7f0c02ca;
    
    /**
     * invisible (0x7f0c0010) and visible (0x7f0c0011) are consecutive values, though visible is
     * declared near the end of the file.
     */
    public static final int invisible = 0x7f0c0010;
    
    public static final int invite_layout = 0x7f0c02dd;
    
    /**
     * ipos_key_0_gtf (0x7f0c040d) does not come just before key_1. For N from 1 to 9,
     * ipos_key_N_gtf equals 0x7f0c0403 plus (N minus 1); for example, key_9 is 0x7f0c040b. After
     * that come key_null (0x40c), key_0 (0x40d) and key_del (0x40e). Code that adds a digit to
     * key_1 only gets the right value for digits 1 to 9.
     */
    public static final int ipos_key_0_gtf = 0x7f0c040d;
    
    public static final int ipos_key_1_gtf = 0x7f0c0403;
    
    public static final int ipos_key_2_gtf = 0x7f0c0404;
    
    public static final int ipos_key_3_gtf = 0x7f0c0405;
    
    public static final int ipos_key_4_gtf = 0x7f0c0406;
    
    public static final int ipos_key_5_gtf = 0x7f0c0407;
    
    public static final int ipos_key_6_gtf = 0x7f0c0408;
    
    public static final int ipos_key_7_gtf = 0x7f0c0409;
    
    public static final int ipos_key_8_gtf = 0x7f0c040a;
    
    public static final int ipos_key_9_gtf = 0x7f0c040b;
    
    public static final int ipos_key_del_gtf = 0x7f0c040e;
    
    public static final int ipos_key_null_gtf = 0x7f0c040c;
    
    public static final int ipos_keyboard_cancel_gtf = 0x7f0c0401;
    
    /**
     * ipos_keyboard_gtf (0x3ff), title_gtf (0x400), ipos_keyboard_cancel_gtf (0x401) and
     * ipos_keyboard_view_gtf (0x402) fill the values just below ipos_key_1_gtf.
     */
    public static final int ipos_keyboard_gtf = 0x7f0c03ff;
    
    public static final int ipos_keyboard_view_gtf = 0x7f0c0402;
    
    public static final int italic = 0x7f0c000b;
    
    public static final int itemLayout = 0x7f0c0478;
    
    public static final int item_action = 0x7f0c01a6;
    
    public static final int item_address = 0x7f0c019a;
    
    public static final int item_grida_image = 0x7f0c0487;
    
    public static final int item_popupwindows_Photo = 0x7f0c0482;
    
    public static final int item_popupwindows_camera = 0x7f0c0481;
    
    public static final int item_popupwindows_cancel = 0x7f0c0483;
    
    public static final int item_task_layout = 0x7f0c048b;
    
    public static final int item_text_cyber_gtf = 0x7f0c0468;
    
    public static final int iv = 0x7f0c03ef;
    
    public static final int ivFront = 0x7f0c00eb;
    
    public static final int ivUploadPhoto = 0x7f0c00e9;
    
    public static final int iv_add = 0x7f0c0461;
    
    public static final int iv_again_clear = 0x7f0c0283;
    
    public static final int iv_again_hidden = 0x7f0c0285;
    
    public static final int iv_anim_package = 0x7f0c026d;
    
    public static final int iv_app_image = 0x7f0c0411;
    
    public static final int iv_arrow = 0x7f0c04b0;
    
    public static final int iv_back = 0x7f0c0054;
    
    public static final int iv_badge_use_all = 0x7f0c0429;
    
    public static final int iv_balloon = 0x7f0c0363;
    
    public static final int iv_change_target = 0x7f0c0175;
    
    public static final int iv_checkbox = 0x7f0c0356;
    
    public static final int iv_clear = 0x7f0c0206;
    
    public static final int iv_clearPhone = 0x7f0c0203;
    
    public static final int iv_color = 0x7f0c043b;
    
    public static final int iv_cuan = 0x7f0c0114;
    
    public static final int iv_delete = 0x7f0c0417;
    
    public static final int iv_endless_progress = 0x7f0c04f9;
    
    public static final int iv_exchange = 0x7f0c01ef;
    
    public static final int iv_fancuan = 0x7f0c0115;
    
    public static final int iv_fee = 0x7f0c037f;
    
    public static final int iv_find_target = 0x7f0c0172;
    
    public static final int iv_gift_text = 0x7f0c034b;
    
    public static final int iv_gold_coin = 0x7f0c0163;
    
    public static final int iv_hidden = 0x7f0c0208;
    
    public static final int iv_icon = 0x7f0c0439;
    
    public static final int iv_image = 0x7f0c0304;
    
    public static final int iv_img = 0x7f0c04c6;
    
    public static final int iv_img1 = 0x7f0c04c8;
    
    public static final int iv_img2 = 0x7f0c04cc;
    
    public static final int iv_img3 = 0x7f0c04d0;
    
    public static final int iv_jifen = 0x7f0c0381;
    
    public static final int iv_main = 0x7f0c026f;
    
    public static final int iv_main_bak = 0x7f0c0270;
    
    public static final int iv_my_record_dropdown = 0x7f0c01fa;
    
    public static final int iv_new = 0x7f0c0460;
    
    public static final int iv_on_sale = 0x7f0c0116;
    
    public static final int iv_package = 0x7f0c0268;
    
    public static final int iv_right = 0x7f0c0494;
    
    public static final int iv_saved_account = 0x7f0c02bf;
    
    public static final int iv_share_msg = 0x7f0c049d;
    
    public static final int iv_share_pyq = 0x7f0c049b;
    
    public static final int iv_share_qq = 0x7f0c049c;
    
    public static final int iv_share_weixin = 0x7f0c049a;
    
    public static final int iv_tips = 0x7f0c0322;
    
    public static final int iv_two_dimen_code = 0x7f0c0321;
    
    public static final int iv_xz = 0x7f0c0395;
    
    /**
     * iv_xz_1 to iv_xz_3 run 0x7f0c03f6, 0x03f7 and 0x03f8. The unnumbered iv_xz is the unrelated
     * 0x7f0c0395.
     */
    public static final int iv_xz_1 = 0x7f0c03f6;
    
    public static final int iv_xz_2 = 0x7f0c03f7;
    
    public static final int iv_xz_3 = 0x7f0c03f8;
    
    public static final int iv_yaoyiyao = 0x7f0c027b;
    
    public static final int iv_yun_background = 0x7f0c0362;
    
    public static final int iv_yun_left = 0x7f0c0364;
    
    public static final int iv_yun_right = 0x7f0c0365;
    
    public static final int jdfLayout = 0x7f0c0492;
    
    public static final int jmqfLayout = 0x7f0c0493;
    
    public static final int jsfLayout = 0x7f0c0491;
    
    public static final int keyboardRelativeLayout = 0x7f0c0287;
    
    public static final int kuandaiLayout = 0x7f0c0386;
    
    /**
     * large (0x36), little (0x37), middle (0x38), fast (0x39) and slow (0x3a) form a run after
     * left (0x32), right (0x33), fullscreen (0x34) and margin (0x35).
     */
    public static final int large = 0x7f0c0036;
    
    public static final int layout = 0x7f0c0258;
    
    public static final int layout1 = 0x7f0c04c4;
    
    public static final int layoutTop = 0x7f0c049e;
    
    public static final int layout_activity = 0x7f0c003b;
    
    public static final int layout_bj = 0x7f0c04e2;
    
    public static final int layout_bottom = 0x7f0c00fe;
    
    public static final int layout_detail = 0x7f0c0495;
    
    public static final int layout_endcity = 0x7f0c01f1;
    
    public static final int layout_gua = 0x7f0c04a7;
    
    public static final int layout_hui = 0x7f0c04a5;
    
    public static final int layout_illegal_details = 0x7f0c018f;
    
    public static final int layout_life_account = 0x7f0c02cf;
    
    public static final int layout_main_progress = 0x7f0c0256;
    
    public static final int layout_next = 0x7f0c0312;
    
    public static final int layout_previous = 0x7f0c0311;
    
    public static final int layout_shake = 0x7f0c026e;
    
    public static final int layout_startcity = 0x7f0c01ee;
    
    public static final int layout_title = 0x7f0c034d;
    
    public static final int layout_vehicle_details = 0x7f0c0186;
    
    public static final int layout_view = 0x7f0c02a5;
    
    public static final int left = 0x7f0c0032;
    
    public static final int leftFeeDetailLayout = 0x7f0c013c;
    
    public static final int leftFeeLayout = 0x7f0c013a;
    
    public static final int leftFeePieChart = 0x7f0c013b;
    
    public static final int leftLayout = 0x7f0c037a;
    
    public static final int leftListView = 0x7f0c050a;
    
    public static final int left_layout = 0x7f0c0471;
    
    public static final int lifeExpandView = 0x7f0c02aa;
    
    public static final int line1 = 0x7f0c00a7;
    
    public static final int lineview = 0x7f0c048f;
    
    /**
     * list (0x7f0c0047), listView (0x7f0c03ba) and listview (0x7f0c0067) are three separate
     * values. listView and listview differ only in case.
     */
    public static final int list = 0x7f0c0047;
    
    public static final int listLayout = 0x7f0c027d;
    
    public static final int listValueLayout = 0x7f0c00f1;
    
    public static final int listView = 0x7f0c03ba;
    
    public static final int list_divider = 0x7f0c03b4;
    
    public static final int list_header_layout = 0x7f0c0435;
    
    public static final int list_task = 0x7f0c030c;
    
    public static final int listview = 0x7f0c0067;
    
    public static final int listviewHeader = 0x7f0c01b8;
    
    public static final int little = 0x7f0c0037;
    
    public static final int ll = 0x7f0c04e6;
    
    public static final int llBack = 0x7f0c03f2;
    
    public static final int llMore = 0x7f0c03f5;
    
    public static final int llProtocol = 0x7f0c00e6;
    
    public static final int llReason = 0x7f0c00db;
    
    public static final int ll_add_driver_licence = 0x7f0c03b0;
    
    public static final int ll_address = 0x7f0c0221;
    
    public static final int ll_app_center = 0x7f0c03a9;
    
    public static final int ll_award_record = 0x7f0c03a4;
    
    public static final int ll_btns = 0x7f0c00c1;
    
    public static final int ll_call_history_bill = 0x7f0c00a4;
    
    public static final int ll_call_recharge = 0x7f0c00a5;
    
    public static final int ll_card_id = 0x7f0c006a;
    
    public static final int ll_checkbox = 0x7f0c0355;
    
    public static final int ll_comment = 0x7f0c0122;
    
    public static final int ll_communication_record = 0x7f0c03a1;
    
    public static final int ll_container = 0x7f0c04ed;
    
    public static final int ll_current_consum = 0x7f0c0093;
    
    public static final int ll_date = 0x7f0c0225;
    
    public static final int ll_delete = 0x7f0c045f;
    
    public static final int ll_editor = 0x7f0c028b;
    
    public static final int ll_feedback = 0x7f0c03aa;
    
    public static final int ll_flow_not_enough = 0x7f0c00a9;
    
    public static final int ll_flow_ticket = 0x7f0c0144;
    
    public static final int ll_flow_unclear = 0x7f0c00a8;
    
    public static final int ll_gold_record = 0x7f0c03a3;
    
    public static final int ll_guide_container = 0x7f0c0147;
    
    public static final int ll_hint = 0x7f0c00c0;
    
    public static final int ll_image = 0x7f0c0353;
    
    public static final int ll_into_detail = 0x7f0c0432;
    
    public static final int ll_left_calltime = 0x7f0c009b;
    
    public static final int ll_left_flow = 0x7f0c009e;
    
    public static final int ll_left_sms = 0x7f0c00a1;
    
    public static final int ll_license_info = 0x7f0c03b1;
    
    public static final int ll_life_record = 0x7f0c03a2;
    
    public static final int ll_login = 0x7f0c032a;
    
    public static final int ll_login_smslogin = 0x7f0c0328;
    
    public static final int ll_low_carbon = 0x7f0c01f8;
    
    public static final int ll_modules = 0x7f0c01f4;
    
    public static final int ll_my_elec_ticket = 0x7f0c039d;
    
    public static final int ll_my_flow_ticket = 0x7f0c039f;
    
    public static final int ll_my_hebao = 0x7f0c03ac;
    
    public static final int ll_my_record = 0x7f0c03af;
    
    public static final int ll_my_record_dropdown = 0x7f0c03ae;
    
    public static final int ll_my_ticket = 0x7f0c039c;
    
    public static final int ll_no_record = 0x7f0c01f6;
    
    public static final int ll_order_ticket_type = 0x7f0c0183;
    
    public static final int ll_payType = 0x7f0c0223;
    
    public static final int ll_photo = 0x7f0c0480;
    
    public static final int ll_popup = 0x7f0c047f;
    
    public static final int ll_preferential_record = 0x7f0c03a5;
    
    public static final int ll_recharge_value = 0x7f0c0072;
    
    public static final int ll_refresh = 0x7f0c038c;
    
    public static final int ll_root = 0x7f0c042a;
    
    public static final int ll_rootview = 0x7f0c0423;
    
    public static final int ll_setting = 0x7f0c03ab;
    
    public static final int ll_smslogin = 0x7f0c0325;
    
    public static final int ll_specail_account_balance = 0x7f0c0096;
    
    public static final int ll_step_title = 0x7f0c01fc;
    
    public static final int ll_targets = 0x7f0c015f;
    
    public static final int ll_ticket_title = 0x7f0c01ff;
    
    public static final int loadProgressBar_cyber_gtf = 0x7f0c053e;
    
    public static final int loadingInfo = 0x7f0c0352;
    
    public static final int loadingPorgress = 0x7f0c01d5;
    
    public static final int loading_icon = 0x7f0c052b;
    
    public static final int loading_layout = 0x7f0c04b6;
    
    public static final int loadmore_view = 0x7f0c0529;
    
    public static final int loadstate_iv = 0x7f0c052d;
    
    public static final int loadstate_tv = 0x7f0c052c;
    
    /**
     * lockHeight (0x0d) and lockWidth (0x0e) sit between normal (0x0c) and square (0x0f).
     */
    public static final int lockHeight = 0x7f0c000d;
    
    public static final int lockWidth = 0x7f0c000e;
    
    public static final int login_btn = 0x7f0c014f;
    
    public static final int login_btn_cyber_gtf = 0x7f0c04ec;
    
    public static final int logourl = 0x7f0c040f;
    
    public static final int lv = 0x7f0c0347;
    
    public static final int lvExp1 = 0x7f0c0139;
    
    public static final int lv_account = 0x7f0c0299;
    
    public static final int lv_illegal = 0x7f0c0194;
    
    public static final int lv_list = 0x7f0c00a6;
    
    public static final int lv_order_list = 0x7f0c031b;
    
    public static final int lv_ticket = 0x7f0c0313;
    
    public static final int lv_ticket_list = 0x7f0c0200;
    
    public static final int mail_layout = 0x7f0c03a7;
    
    public static final int mainLayout = 0x7f0c038e;
    
    public static final int main_layout = 0x7f0c02f3;
    
    public static final int manualOnly = 0x7f0c001b;
    
    public static final int margin = 0x7f0c0035;
    
    public static final int marqueeView = 0x7f0c025f;
    
    public static final int matchLayout = 0x7f0c0358;
    
    public static final int material = 0x7f0c0015;
    
    public static final int material_background = 0x7f0c0349;
    
    public static final int message = 0x7f0c0300;
    
    public static final int message_backup_layout = 0x7f0c022b;
    
    public static final int message_content_view = 0x7f0c04b9;
    
    public static final int message_list = 0x7f0c02ee;
    
    public static final int messagedetail_row_date = 0x7f0c04e4;
    
    public static final int messagedetail_row_text = 0x7f0c04e3;
    
    public static final int mianLayout = 0x7f0c020d;
    
    public static final int middle = 0x7f0c0038;
    
    public static final int minutes = 0x7f0c0552;
    
    public static final int minutes_space = 0x7f0c0551;
    
    public static final int modifyMoneyLayout_cyber_gtf = 0x7f0c0578;
    
    public static final int module_item_layout = 0x7f0c045d;
    
    public static final int monthFeeDetailLayout = 0x7f0c0138;
    
    public static final int monthFeeLayout = 0x7f0c0136;
    
    public static final int monthFeePieChart = 0x7f0c0137;
    
    public static final int monthLayout = 0x7f0c029d;
    
    public static final int month_countLayout = 0x7f0c02b8;
    
    public static final int month_text_view = 0x7f0c05a0;
    
    public static final int moreLayout = 0x7f0c005b;
    
    public static final int myPresentLayout = 0x7f0c027c;
    
    public static final int my_broadband = 0x7f0c0085;
    
    public static final int my_listview = 0x7f0c04b5;
    
    public static final int my_profile_tracker = 0x7f0c0519;
    
    public static final int my_space_layout = 0x7f0c03a6;
    
    public static final int my_view = 0x7f0c045c;
    
    public static final int name = 0x7f0c0305;
    
    public static final int nameLayout = 0x7f0c0396;
    
    public static final int nameLinear = 0x7f0c02e2;
    
    public static final int navigation_back_button = 0x7f0c02f5;
    
    public static final int navigation_separator = 0x7f0c02f6;
    
    public static final int nearLayout = 0x7f0c03be;
    
    public static final int never = 0x7f0c0008;
    
    public static final int noBandLayout = 0x7f0c0389;
    
    public static final int noDataText = 0x7f0c032e;
    
    public static final int noPhotoLayout = 0x7f0c03d3;
    
    public static final int noScrollgridview = 0x7f0c0292;
    
    public static final int no_data = 0x7f0c01b3;
    
    public static final int no_data_layout = 0x7f0c01eb;
    
    public static final int no_history = 0x7f0c0252;
    
    public static final int normal = 0x7f0c000c;
    
    public static final int notKnowToplayout = 0x7f0c04bf;
    
    public static final int not_self_layout = 0x7f0c01ac;
    
    public static final int note_close_wifi = 0x7f0c023e;
    
    public static final int note_open_gps = 0x7f0c023c;
    
    public static final int notification_setting_layout = 0x7f0c02d5;
    
    public static final int num = 0x7f0c047c;
    
    public static final int numLinear = 0x7f0c02e3;
    
    public static final int open_gps = 0x7f0c023b;
    
    public static final int open_gtf_layout_cyber_gtf = 0x7f0c0563;
    
    public static final int orderLayout = 0x7f0c007b;
    
    public static final int original_fee = 0x7f0c01e8;
    
    public static final int otherLayout = 0x7f0c03bf;
    
    public static final int oval = 0x7f0c0012;
    
    public static final int packageLayout = 0x7f0c0267;
    
    public static final int paper_no = 0x7f0c0452;
    
    public static final int paper_time = 0x7f0c01d3;
    
    public static final int parent = 0x7f0c047e;
    
    public static final int parentview_gtf = 0x7f0c03fe;
    
    public static final int password_cyber_gtf = 0x7f0c04eb;
    
    public static final int pay_amout = 0x7f0c042f;
    
    public static final int pay_amout_grildview = 0x7f0c00b4;
    
    public static final int pay_edit = 0x7f0c0430;
    
    public static final int pay_grid = 0x7f0c042e;
    
    public static final int pay_note_layout = 0x7f0c00ba;
    
    public static final int pay_result_cyber_gtf = 0x7f0c0501;
    
    public static final int pay_scrollview = 0x7f0c00ab;
    
    public static final int pay_type_container = 0x7f0c031e;
    
    public static final int payed_offline_list = 0x7f0c0201;
    
    public static final int payment_record_layout = 0x7f0c0227;
    
    public static final int payresult_imageview_cyber_gtf = 0x7f0c0500;
    
    public static final int pbLoadingLeft = 0x7f0c00d4;
    
    public static final int pbLoadingRight = 0x7f0c03f4;
    
    public static final int person_icon = 0x7f0c00b0;
    
    public static final int phoneLayout = 0x7f0c0398;
    
    public static final int phoneNumber_cyber_gtf = 0x7f0c04ea;
    
    public static final int phone_detail_layout = 0x7f0c00ad;
    
    public static final int phone_number = 0x7f0c00ae;
    
    public static final int phone_number_belong = 0x7f0c00b2;
    
    public static final int phone_number_owner = 0x7f0c00b1;
    
    public static final int phone_number_state = 0x7f0c00b3;
    
    public static final int phonenum_list = 0x7f0c00b9;
    
    public static final int photoview = 0x7f0c03b9;
    
    public static final int pic_video_backup_layout = 0x7f0c022c;
    
    public static final int place_address = 0x7f0c01e0;
    
    public static final int place_contract = 0x7f0c01e1;
    
    public static final int place_img = 0x7f0c01de;
    
    public static final int place_layout = 0x7f0c0456;
    
    public static final int place_name = 0x7f0c01df;
    
    public static final int pm_available_chance = 0x7f0c0459;
    
    public static final int pm_max_chance = 0x7f0c045a;
    
    public static final int pop_layout = 0x7f0c050c;
    
    public static final int prepaid_card_balance = 0x7f0c004d;
    
    public static final int preview = 0x7f0c0544;
    
    public static final int pro_bar2_cyber_gtf = 0x7f0c059e;
    
    public static final int progress = 0x7f0c03f9;
    
    public static final int progressBar = 0x7f0c005c;
    
    public static final int progressLayout = 0x7f0c0376;
    
    public static final int progressText = 0x7f0c005d;
    
    public static final int progress_indicator = 0x7f0c059a;
    
    public static final int progress_layout = 0x7f0c04f8;
    
    /**
     * pullDownFromTop (0x1c), pullFromEnd (0x1d), pullFromStart (0x1e) and pullUpFromBottom (0x1f)
     * are consecutive in both declaration order and value.
     */
    public static final int pullDownFromTop = 0x7f0c001c;
    
    public static final int pullFromEnd = 0x7f0c001d;
    
    public static final int pullFromStart = 0x7f0c001e;
    
    public static final int pullUpFromBottom = 0x7f0c001f;
    
    public static final int pull_icon = 0x7f0c0525;
    
    public static final int pull_refresh_list = 0x7f0c0058;
    
    public static final int pull_to_refresh_image = 0x7f0c051e;
    
    public static final int pull_to_refresh_progress = 0x7f0c051f;
    
    public static final int pull_to_refresh_sub_text = 0x7f0c051c;
    
    public static final int pull_to_refresh_text = 0x7f0c051b;
    
    public static final int pulling_left_progressbar = 0x7f0c0522;
    
    public static final int pulling_progress = 0x7f0c0520;
    
    public static final int pulling_right_progressbar = 0x7f0c0523;
    
    public static final int pullup_icon = 0x7f0c052a;
    
    public static final int qqLayout = 0x7f0c00ef;
    
    public static final int query_btn = 0x7f0c004a;
    
    public static final int query_text = 0x7f0c024e;
    
    public static final int quitSearchLayout = 0x7f0c0289;
    
    /**
     * qusN_cyber_gtf equals 0x7f0c057e plus 4 times (N minus 1), and qusNImage_cyber_gtf equals
     * qusN_cyber_gtf plus 2. For example, qus4_cyber_gtf is 0x7f0c058a and qus4Image_cyber_gtf is
     * 0x7f0c058c. Character-code order places each qusNImage name before its qusN name, the
     * reverse of their value order.
     */
    public static final int qus1Image_cyber_gtf = 0x7f0c0580;
    
    public static final int qus1_cyber_gtf = 0x7f0c057e;
    
    public static final int qus2Image_cyber_gtf = 0x7f0c0584;
    
    public static final int qus2_cyber_gtf = 0x7f0c0582;
    
    public static final int qus3Image_cyber_gtf = 0x7f0c0588;
    
    public static final int qus3_cyber_gtf = 0x7f0c0586;
    
    public static final int qus4Image_cyber_gtf = 0x7f0c058c;
    
    public static final int qus4_cyber_gtf = 0x7f0c058a;
    
    public static final int qus5Image_cyber_gtf = 0x7f0c0590;
    
    public static final int qus5_cyber_gtf = 0x7f0c058e;
    
    public static final int qus6Image_cyber_gtf = 0x7f0c0594;
    
    public static final int qus6_cyber_gtf = 0x7f0c0592;
    
    public static final int qus7Image_cyber_gtf = 0x7f0c0598;
    
    public static final int qus7_cyber_gtf = 0x7f0c0596;
    
    public static final int radaLayout = 0x7f0c0261;
    
    /**
     * rb_100 is declared before rb_50 because '1' sorts before '5', yet its value is higher: rb_50
     * is 0x7f0c006f and rb_100 is 0x7f0c0070. rb_other (0x71) and rg_recharge_value (0x6e)
     * complete the run.
     */
    public static final int rb_100 = 0x7f0c0070;
    
    public static final int rb_50 = 0x7f0c006f;
    
    /**
     * rb_coverN equals 0x7f0c00f5 plus N for N from 1 to 4. rg_cover holds 0x7f0c00f5 itself.
     */
    public static final int rb_cover1 = 0x7f0c00f6;
    
    public static final int rb_cover2 = 0x7f0c00f7;
    
    public static final int rb_cover3 = 0x7f0c00f8;
    
    public static final int rb_cover4 = 0x7f0c00f9;
    
    /**
     * rb_moneyN_cyber_gtf equals 0x7f0c0558 plus (N minus 1) for N from 1 to 5, so
     * rb_money5_cyber_gtf is 0x7f0c055c.
     */
    public static final int rb_money1_cyber_gtf = 0x7f0c0558;
    
    public static final int rb_money2_cyber_gtf = 0x7f0c0559;
    
    public static final int rb_money3_cyber_gtf = 0x7f0c055a;
    
    public static final int rb_money4_cyber_gtf = 0x7f0c055b;
    
    public static final int rb_money5_cyber_gtf = 0x7f0c055c;
    
    public static final int rb_other = 0x7f0c0071;
    
    public static final int rechargeLayout = 0x7f0c0385;
    
    public static final int recommendLayout = 0x7f0c04b4;
    
    /**
     * recommendTaoCanLayoutN equals 0x7f0c04c7 plus 4 times (N minus 1). iv_imgN, tv_nameN and
     * tv_orderN follow it at +1, +2 and +3. For example, block 2 is 0x4cb, 0x4cc, 0x4cd and 0x4ce.
     */
    public static final int recommendTaoCanLayout1 = 0x7f0c04c7;
    
    public static final int recommendTaoCanLayout2 = 0x7f0c04cb;
    
    public static final int recommendTaoCanLayout3 = 0x7f0c04cf;
    
    public static final int rect = 0x7f0c0013;
    
    public static final int refresh = 0x7f0c0474;
    
    public static final int refreshButton = 0x7f0c03cd;
    
    public static final int refresh_view = 0x7f0c0374;
    
    public static final int refreshing_icon = 0x7f0c0526;
    
    public static final int refreshing_progress = 0x7f0c0521;
    
    public static final int reg_ok = 0x7f0c0084;
    
    public static final int regbymobilerag_pass_hint = 0x7f0c007d;
    
    public static final int reset_btn = 0x7f0c03e5;
    
    public static final int result_content_cyber_gtf = 0x7f0c0502;
    
    public static final int result_discprition = 0x7f0c024b;
    
    public static final int retire_current_monthLayout = 0x7f0c02b4;
    
    public static final int retire_last_monthLayout = 0x7f0c02b2;
    
    public static final int rg_choose_time = 0x7f0c01e2;
    
    public static final int rg_cover = 0x7f0c00f5;
    
    public static final int rg_recharge_value = 0x7f0c006e;
    
    public static final int right = 0x7f0c0033;
    
    public static final int rightLayout = 0x7f0c0442;
    
    public static final int rightListView = 0x7f0c050b;
    
    public static final int right_btn = 0x7f0c03e6;
    
    public static final int ring = 0x7f0c0016;
    
    public static final int rippleLayout = 0x7f0c0263;
    
    public static final int rl = 0x7f0c04aa;
    
    public static final int rl_all_comment = 0x7f0c0129;
    
    public static final int rl_djl = 0x7f0c010d;
    
    public static final int rl_dzc = 0x7f0c0107;
    
    public static final int rl_jl = 0x7f0c010b;
    
    public static final int rl_ms = 0x7f0c0109;
    
    public static final int rlv_name_view = 0x7f0c03ea;
    
    public static final int root = 0x7f0c00aa;
    
    public static final int root_view = 0x7f0c01f7;
    
    public static final int rootcategory = 0x7f0c0505;
    
    public static final int roundProgressBar = 0x7f0c0504;
    
    public static final int rt_value = 0x7f0c021d;
    
    public static final int safe_dialog_btn_cyber_gtf = 0x7f0c0532;
    
    public static final int safe_dialog_content_cyber_gtf = 0x7f0c0530;
    
    public static final int safe_dialog_line_cyber_gtf = 0x7f0c052f;
    
    public static final int safe_dialog_title_cyber_gtf = 0x7f0c052e;
    
    public static final int safe_dialog_txt_cyber_gtf = 0x7f0c0531;
    
    public static final int scrollview = 0x7f0c0003;
    
    public static final int searchLayout = 0x7f0c0211;
    
    public static final int secondItemLayout = 0x7f0c0490;
    
    public static final int sectionLayout = 0x7f0c043f;
    
    public static final int selectImage = 0x7f0c0488;
    
    public static final int selectLayout = 0x7f0c02ea;
    
    public static final int selected_view = 0x7f0c0004;
    
    public static final int self_pay_layout = 0x7f0c01ae;
    
    public static final int separator = 0x7f0c054f;
    
    public static final int sepcialfundLayout = 0x7f0c0132;
    
    public static final int service_content = 0x7f0c01e9;
    
    public static final int service_fee = 0x7f0c01e7;
    
    public static final int setMealLayout = 0x7f0c0384;
    
    public static final int shakeBg = 0x7f0c0533;
    
    public static final int shakeImgDown = 0x7f0c0535;
    
    public static final int shakeImgUp = 0x7f0c0534;
    
    public static final int shake_anim_layout = 0x7f0c0170;
    
    public static final int should_payLayout = 0x7f0c02b6;
    
    public static final int showCodeImageView_cyber_gtf = 0x7f0c0536;
    
    public static final int showCodeRelativeView_cyber_gtf = 0x7f0c0538;
    
    public static final int simplehud_image = 0x7f0c0539;
    
    public static final int simplehud_message = 0x7f0c053a;
    
    public static final int sliderIM = 0x7f0c04ab;
    
    public static final int slow = 0x7f0c003a;
    
    public static final int speedLayout = 0x7f0c0387;
    
    public static final int spinner_area = 0x7f0c02c5;
    
    public static final int spinner_building = 0x7f0c02c4;
    
    public static final int spinner_carType = 0x7f0c02cd;
    
    public static final int spinner_city = 0x7f0c0055;
    
    public static final int spinner_company = 0x7f0c0295;
    
    public static final int spinner_dropdown_item_textview = 0x7f0c053b;
    
    public static final int spinner_fee = 0x7f0c01b6;
    
    public static final int square = 0x7f0c000f;
    
    /**
     * starN equals 0x7f0c0123 plus (N minus 1) for N from 1 to 5. The separately named star3_fee
     * (0x1e6) and star4_fee (0x1e5) run the other way, with star4_fee below star3_fee.
     */
    public static final int star1 = 0x7f0c0123;
    
    public static final int star2 = 0x7f0c0124;
    
    public static final int star3 = 0x7f0c0125;
    
    public static final int star3_fee = 0x7f0c01e6;
    
    public static final int star4 = 0x7f0c0126;
    
    public static final int star4_fee = 0x7f0c01e5;
    
    public static final int star5 = 0x7f0c0127;
    
    public static final int star_pic = 0x7f0c01a1;
    
    public static final int star_privilege_layout = 0x7f0c019f;
    
    public static final int start_test_btn = 0x7f0c022f;
    
    public static final int state_iv = 0x7f0c0528;
    
    public static final int state_tv = 0x7f0c0527;
    
    public static final int strokeRipple = 0x7f0c0021;
    
    public static final int surfaceview = 0x7f0c0077;
    
    public static final int sv = 0x7f0c04a9;
    
    public static final int sv_order = 0x7f0c0314;
    
    public static final int switcher = 0x7f0c02fe;
    
    public static final int switcher_frame = 0x7f0c02fd;
    
    public static final int syncbuttonLinear = 0x7f0c02e8;
    
    public static final int tab_content = 0x7f0c0212;
    
    /**
     * The tab values follow tabs_rg (0x214) in the order communicate 0x215, life 0x216, growth
     * 0x217, preferential 0x218, mine 0x219. The declarations follow name order instead:
     * communicate, growth, life, mine, preferential.
     */
    public static final int tab_rb_communicate = 0x7f0c0215;
    
    public static final int tab_rb_growth = 0x7f0c0217;
    
    public static final int tab_rb_life = 0x7f0c0216;
    
    public static final int tab_rb_mine = 0x7f0c0219;
    
    public static final int tab_rb_preferential = 0x7f0c0218;
    
    public static final int tabs_rg = 0x7f0c0214;
    
    /**
     * target_group_layout_1 (0x160) and target_group_layout_2 (0x169) split the target layouts
     * into runs. target_layout_1 is 0x161, layouts 2 and 3 are 0x167 and 0x168, and layouts 4 to 6
     * are 0x16a to 0x16c. A layout id cannot be found by adding its number to a base.
     */
    public static final int target_group_layout_1 = 0x7f0c0160;
    
    public static final int target_group_layout_2 = 0x7f0c0169;
    
    public static final int target_layout_1 = 0x7f0c0161;
    
    public static final int target_layout_2 = 0x7f0c0167;
    
    public static final int target_layout_3 = 0x7f0c0168;
    
    public static final int target_layout_4 = 0x7f0c016a;
    
    public static final int target_layout_5 = 0x7f0c016b;
    
    public static final int target_layout_6 = 0x7f0c016c;
    
    public static final int target_name = 0x7f0c0162;
    
    public static final int task_award_count = 0x7f0c048e;
    
    public static final int task_guide = 0x7f0c048d;
    
    public static final int task_image = 0x7f0c048c;
    
    public static final int task_indicator = 0x7f0c0473;
    
    public static final int task_name = 0x7f0c0475;
    
    public static final int task_record_layout = 0x7f0c030d;
    
    public static final int task_rule_layout = 0x7f0c030f;
    
    public static final int task_status = 0x7f0c0476;
    
    public static final int teschance = 0x7f0c0239;
    
    public static final int testAdrrss = 0x7f0c0233;
    
    public static final int test_address = 0x7f0c0234;
    
    public static final int test_address_layout = 0x7f0c0232;
    
    public static final int test_agreement = 0x7f0c0244;
    
    public static final int test_bg = 0x7f0c022e;
    
    /**
     * test_chanceN equals 0x7f0c04f1 plus N for N from 1 to 3. tv_testChance holds 0x7f0c04f1.
     */
    public static final int test_chance1 = 0x7f0c04f2;
    
    public static final int test_chance2 = 0x7f0c04f3;
    
    public static final int test_chance3 = 0x7f0c04f4;
    
    public static final int test_choose_place = 0x7f0c0236;
    
    public static final int test_date = 0x7f0c046e;
    
    public static final int test_detail = 0x7f0c0231;
    
    public static final int test_hint = 0x7f0c0249;
    
    public static final int test_history = 0x7f0c0230;
    
    public static final int test_history_list = 0x7f0c0251;
    
    public static final int test_indoor = 0x7f0c0237;
    
    public static final int test_location = 0x7f0c0235;
    
    public static final int test_note = 0x7f0c023a;
    
    public static final int test_outdoor = 0x7f0c0238;
    
    public static final int test_query = 0x7f0c024d;
    
    public static final int test_speed = 0x7f0c0470;
    
    public static final int test_status = 0x7f0c0248;
    
    public static final int test_upload = 0x7f0c0250;
    
    public static final int text_layout = 0x7f0c025e;
    
    public static final int text_pay_amount = 0x7f0c050f;
    
    public static final int text_pay_info = 0x7f0c050d;
    
    public static final int time_picker = 0x7f0c0371;
    
    public static final int time_picker_dialog = 0x7f0c0370;
    
    public static final int tipView = 0x7f0c0469;
    
    public static final int title = 0x7f0c04b8;
    
    public static final int titleLayout = 0x7f0c02fb;
    
    public static final int titleName = 0x7f0c003f;
    
    public static final int titleName_cyber_gtf = 0x7f0c0555;
    
    public static final int title_cyber_gtf = 0x7f0c053c;
    
    public static final int title_gtf = 0x7f0c0400;
    
    public static final int title_layout_cyber_gtf = 0x7f0c04ff;
    
    public static final int title_list = 0x7f0c04ac;
    
    public static final int titlebar_layout = 0x7f0c02f4;
    
    public static final int titlebar_title = 0x7f0c02f7;
    
    public static final int titleicon_cyber_gtf = 0x7f0c0336;
    
    public static final int titlename_cyber_gtf = 0x7f0c059c;
    
    public static final int titlevalue_cyber_gtf = 0x7f0c0335;
    
    public static final int toggleButton = 0x7f0c02d6;
    
    public static final int top = 0x7f0c0254;
    
    public static final int topLayout = 0x7f0c020e;
    
    public static final int topLinear = 0x7f0c02e1;
    
    public static final int topRelativeLayout = 0x7f0c0390;
    
    public static final int topSpeedBarCodeImage_cyber_gtf = 0x7f0c056d;
    
    public static final int topSpeedCheckBox_cyber_gtf = 0x7f0c0565;
    
    public static final int topSpeedLayout_cyber_gtf = 0x7f0c056c;
    
    public static final int topSpeedLimitMoney_cyber_gtf = 0x7f0c0570;
    
    public static final int topSpeedModifyMoneyButton_cyber_gtf = 0x7f0c0503;
    
    public static final int topSpeedModifyMoneyForgetPswLayout_cyber_gtf = 0x7f0c0560;
    
    public static final int topSpeedModifyMoneyHint_cyber_gtf = 0x7f0c0561;
    
    public static final int topSpeedModifyMoneyLayout_cyber_gtf = 0x7f0c0557;
    
    public static final int topSpeedModifyMoneyPayPasswordEditText_cyber_gtf = 0x7f0c055d;
    
    public static final int topSpeedModifyMoneyPrompt_cyber_gtf = 0x7f0c0562;
    
    public static final int topSpeedPasswordButton_cyber_gtf = 0x7f0c0567;
    
    public static final int topSpeedPasswordEdit_cyber_gtf = 0x7f0c055f;
    
    public static final int topSpeedPasswordForgetLayout_cyber_gtf = 0x7f0c0564;
    
    public static final int topSpeedPasswordHintLayout_cyber_gtf = 0x7f0c0568;
    
    public static final int topSpeedQrCodeImage_cyber_gtf = 0x7f0c056f;
    
    public static final int topSpeedResultLaterBind_cyber_gtf = 0x7f0c0576;
    
    public static final int topSpeedResultPrompt_cyber_gtf = 0x7f0c0577;
    
    public static final int topSpeedUsableMoney_cyber_gtf = 0x7f0c0571;
    
    public static final int top_ad = 0x7f0c00ac;
    
    public static final int top_layout = 0x7f0c00ca;
    
    public static final int topbanner = 0x7f0c0540;
    
    public static final int topmenu = 0x7f0c005f;
    
    public static final int tv = 0x7f0c0045;
    
    public static final int tv1 = 0x7f0c04b1;
    
    public static final int tvFilesId = 0x7f0c00df;
    
    public static final int tvGetCoinHistory = 0x7f0c0155;
    
    public static final int tvGetCoinMonth = 0x7f0c0152;
    
    public static final int tvGetCoinToday = 0x7f0c0151;
    
    public static final int tvGetSecurityCode = 0x7f0c00e3;
    
    public static final int tvIdNumber = 0x7f0c00de;
    
    public static final int tvIsBand = 0x7f0c02d3;
    
    public static final int tvName = 0x7f0c00e0;
    
    public static final int tvOldPhone = 0x7f0c00e1;
    
    public static final int tvPhone = 0x7f0c00ec;
    
    public static final int tvProtocol = 0x7f0c00e8;
    
    public static final int tvReason = 0x7f0c00dc;
    
    public static final int tvSize = 0x7f0c02db;
    
    /**
     * tvTagN equals 0x7f0c0060 plus (N minus 1) for N from 1 to 4, so tvTag4 is 0x7f0c0063.
     */
    public static final int tvTag1 = 0x7f0c0060;
    
    public static final int tvTag2 = 0x7f0c0061;
    
    public static final int tvTag3 = 0x7f0c0062;
    
    public static final int tvTag4 = 0x7f0c0063;
    
    public static final int tvTitle = 0x7f0c03f3;
    
    public static final int tvUploadPhoto = 0x7f0c00ea;
    
    public static final int tv_1 = 0x7f0c0419;
    
    public static final int tv_2 = 0x7f0c041b;
    
    /**
     * tv_Date (0x7f0c038b) sorts after tv_2 and before tv_account because 'D' has a lower code
     * than 'a'. It is a different constant from tv_date (0x7f0c01dc) and from date (0x7f0c04e8).
     */
    public static final int tv_Date = 0x7f0c038b;
    
    public static final int tv_account = 0x7f0c004b;
    
    public static final int tv_account_id = 0x7f0c021f;
    
    public static final int tv_account_list_title = 0x7f0c0298;
    
    public static final int tv_account_number = 0x7f0c046c;
    
    public static final int tv_account_title = 0x7f0c04d7;
    
    public static final int tv_activity = 0x7f0c0484;
    
    public static final int tv_activity_name = 0x7f0c00bd;
    
    public static final int tv_address = 0x7f0c0119;
    
    public static final int tv_all = 0x7f0c025b;
    
    public static final int tv_amount = 0x7f0c0508;
    
    public static final int tv_apointed_time = 0x7f0c01c2;
    
    public static final int tv_app_name = 0x7f0c0412;
    
    public static final int tv_award_record = 0x7f0c030e;
    
    public static final int tv_award_source = 0x7f0c027e;
    
    public static final int tv_award_type = 0x7f0c0280;
    
    public static final int tv_award_value = 0x7f0c0281;
    
    public static final int tv_balance = 0x7f0c006c;
    
    public static final int tv_biaohao = 0x7f0c029c;
    
    public static final int tv_bindcar = 0x7f0c0185;
    
    public static final int tv_bottom = 0x7f0c0368;
    
    public static final int tv_buy_card = 0x7f0c02c3;
    
    public static final int tv_call_balance = 0x7f0c0091;
    
    public static final int tv_call_balance_title = 0x7f0c0090;
    
    public static final int tv_car_number = 0x7f0c01cb;
    
    public static final int tv_card_id = 0x7f0c006b;
    
    public static final int tv_cartype = 0x7f0c00d6;
    
    public static final int tv_cashDiscount = 0x7f0c0111;
    
    public static final int tv_cellphone = 0x7f0c01bb;
    
    public static final int tv_change_target = 0x7f0c0176;
    
    public static final int tv_child_name = 0x7f0c043d;
    
    public static final int tv_child_value = 0x7f0c043e;
    
    public static final int tv_city = 0x7f0c025d;
    
    public static final int tv_coinPlus = 0x7f0c015c;
    
    public static final int tv_comment_num = 0x7f0c012a;
    
    public static final int tv_commercial_name = 0x7f0c04a0;
    
    public static final int tv_commercial_star = 0x7f0c04a1;
    
    public static final int tv_company = 0x7f0c021e;
    
    public static final int tv_contact_count = 0x7f0c00cd;
    
    public static final int tv_content = 0x7f0c034c;
    
    public static final int tv_cost = 0x7f0c04e1;
    
    public static final int tv_cost_price = 0x7f0c0318;
    
    public static final int tv_count = 0x7f0c01ba;
    
    public static final int tv_couponDiscount = 0x7f0c0112;
    
    /**
     * tv_cover1 to tv_cover4 run 0x00fa to 0x00fd. tv_cover10, 30, 50, 70, 150 and 500 run 0x0101
     * to 0x0106 in that numeric order. The declaration order is textual, so tv_cover10 (0x101) and
     * tv_cover150 (0x105) appear between tv_cover1 (0xfa) and tv_cover2 (0xfb).
     */
    public static final int tv_cover1 = 0x7f0c00fa;
    
    public static final int tv_cover10 = 0x7f0c0101;
    
    public static final int tv_cover150 = 0x7f0c0105;
    
    public static final int tv_cover2 = 0x7f0c00fb;
    
    public static final int tv_cover3 = 0x7f0c00fc;
    
    public static final int tv_cover30 = 0x7f0c0102;
    
    public static final int tv_cover4 = 0x7f0c00fd;
    
    public static final int tv_cover50 = 0x7f0c0103;
    
    public static final int tv_cover500 = 0x7f0c0106;
    
    public static final int tv_cover70 = 0x7f0c0104;
    
    public static final int tv_createTime = 0x7f0c01b9;
    
    public static final int tv_create_time = 0x7f0c044a;
    
    public static final int tv_current_consum_title = 0x7f0c0094;
    
    public static final int tv_current_consume = 0x7f0c0095;
    
    public static final int tv_current_danjia = 0x7f0c02a3;
    
    public static final int tv_current_level = 0x7f0c02a0;
    
    public static final int tv_current_taocan_name = 0x7f0c0099;
    
    public static final int tv_date = 0x7f0c01dc;
    
    public static final int tv_deadline = 0x7f0c043a;
    
    public static final int tv_default_start = 0x7f0c01ed;
    
    public static final int tv_desc = 0x7f0c014e;
    
    public static final int tv_describe = 0x7f0c046a;
    
    public static final int tv_description = 0x7f0c0309;
    
    public static final int tv_destination = 0x7f0c0316;
    
    public static final int tv_detail = 0x7f0c0357;
    
    public static final int tv_device = 0x7f0c028f;
    
    public static final int tv_distance = 0x7f0c04a2;
    
    public static final int tv_divider = 0x7f0c042c;
    
    public static final int tv_djl = 0x7f0c010e;
    
    public static final int tv_donate_record = 0x7f0c00d2;
    
    public static final int tv_dzq = 0x7f0c0108;
    
    public static final int tv_eco_count = 0x7f0c0437;
    
    public static final int tv_eco_item = 0x7f0c0436;
    
    public static final int tv_eco_value = 0x7f0c0438;
    
    public static final int tv_edit = 0x7f0c00c3;
    
    public static final int tv_elec_ticker_balance = 0x7f0c039e;
    
    public static final int tv_email_num = 0x7f0c03a8;
    
    public static final int tv_empty_hint = 0x7f0c03ce;
    
    public static final int tv_endcity = 0x7f0c01f2;
    
    public static final int tv_enddate = 0x7f0c0441;
    
    public static final int tv_endtime = 0x7f0c0049;
    
    public static final int tv_expire_date = 0x7f0c0146;
    
    public static final int tv_expire_time = 0x7f0c0486;
    
    public static final int tv_fee = 0x7f0c012f;
    
    public static final int tv_fee_month = 0x7f0c012e;
    
    public static final int tv_finalprice = 0x7f0c047a;
    
    public static final int tv_find_target = 0x7f0c0173;
    
    public static final int tv_flapper_id = 0x7f0c0496;
    
    public static final int tv_flow = 0x7f0c015b;
    
    public static final int tv_flow_left = 0x7f0c04b3;
    
    public static final int tv_flow_sum = 0x7f0c04b2;
    
    public static final int tv_flow_ticket_number = 0x7f0c03a0;
    
    public static final int tv_flow_value = 0x7f0c0145;
    
    public static final int tv_freetime_flow = 0x7f0c0426;
    
    public static final int tv_gold_balance = 0x7f0c00cb;
    
    public static final int tv_gold_value = 0x7f0c0165;
    
    public static final int tv_handle_item_address = 0x7f0c019b;
    
    public static final int tv_handle_item_code = 0x7f0c019c;
    
    public static final int tv_handle_item_detect_department = 0x7f0c01a9;
    
    public static final int tv_handle_item_fee = 0x7f0c01ab;
    
    public static final int tv_handle_item_image = 0x7f0c01a3;
    
    public static final int tv_handle_item_outlaw_action = 0x7f0c01a7;
    
    public static final int tv_handle_item_pic = 0x7f0c019e;
    
    public static final int tv_handle_item_points = 0x7f0c01aa;
    
    public static final int tv_handle_item_time = 0x7f0c0199;
    
    public static final int tv_handled_illegal = 0x7f0c0195;
    
    public static final int tv_handled_time = 0x7f0c0198;
    
    public static final int tv_hebao_balance = 0x7f0c03ad;
    
    public static final int tv_help = 0x7f0c02c2;
    
    public static final int tv_hint = 0x7f0c0076;
    
    public static final int tv_history = 0x7f0c0154;
    
    public static final int tv_huafei = 0x7f0c0380;
    
    public static final int tv_id = 0x7f0c0317;
    
    public static final int tv_id_title = 0x7f0c02c6;
    
    public static final int tv_identity_card = 0x7f0c01d0;
    
    public static final int tv_illegal_action = 0x7f0c044f;
    
    public static final int tv_illegal_addr = 0x7f0c044d;
    
    public static final int tv_illegal_amount = 0x7f0c0451;
    
    public static final int tv_illegal_code = 0x7f0c044e;
    
    public static final int tv_illegal_date = 0x7f0c044c;
    
    public static final int tv_illegal_discription = 0x7f0c01d2;
    
    public static final int tv_illegal_organ = 0x7f0c0450;
    
    public static final int tv_illegal_pay_state = 0x7f0c01c9;
    
    public static final int tv_illegal_pay_time = 0x7f0c01ca;
    
    public static final int tv_illegal_pic_info = 0x7f0c01a5;
    
    public static final int tv_inspection_time = 0x7f0c0056;
    
    public static final int tv_into = 0x7f0c04c5;
    
    public static final int tv_item = 0x7f0c0418;
    
    public static final int tv_jifen = 0x7f0c0382;
    
    public static final int tv_jl = 0x7f0c010c;
    
    public static final int tv_lastUsedDate = 0x7f0c029b;
    
    public static final int tv_last_day = 0x7f0c01da;
    
    public static final int tv_last_month_left = 0x7f0c0424;
    
    public static final int tv_late_fee = 0x7f0c01cc;
    
    public static final int tv_layout = 0x7f0c04fb;
    
    public static final int tv_left = 0x7f0c0428;
    
    public static final int tv_left_calltime_name = 0x7f0c009c;
    
    public static final int tv_left_calltime_value = 0x7f0c009d;
    
    public static final int tv_left_flow_name = 0x7f0c009f;
    
    public static final int tv_left_flow_value = 0x7f0c00a0;
    
    public static final int tv_left_num = 0x7f0c037b;
    
    public static final int tv_left_sms_name = 0x7f0c00a2;
    
    public static final int tv_left_sms_value = 0x7f0c00a3;
    
    public static final int tv_left_text = 0x7f0c0379;
    
    public static final int tv_level = 0x7f0c039a;
    
    public static final int tv_level_end = 0x7f0c03fc;
    
    public static final int tv_level_end_num = 0x7f0c03fd;
    
    public static final int tv_level_start = 0x7f0c03fa;
    
    public static final int tv_level_start_num = 0x7f0c03fb;
    
    public static final int tv_license_release = 0x7f0c01d1;
    
    public static final int tv_life_num = 0x7f0c02d0;
    
    public static final int tv_list_title = 0x7f0c00c7;
    
    public static final int tv_loading = 0x7f0c0260;
    
    public static final int tv_local_num = 0x7f0c02e4;
    
    public static final int tv_location = 0x7f0c04df;
    
    public static final int tv_location_scope = 0x7f0c0425;
    
    public static final int tv_mark = 0x7f0c0410;
    
    public static final int tv_mb = 0x7f0c0443;
    
    public static final int tv_mcloud_num = 0x7f0c02e5;
    
    public static final int tv_medical_curent_month_company = 0x7f0c02ae;
    
    public static final int tv_medical_curent_month_consume = 0x7f0c02b0;
    
    public static final int tv_medical_curent_month_self = 0x7f0c02af;
    
    public static final int tv_medical_last_month_company = 0x7f0c02ab;
    
    public static final int tv_medical_last_month_consume = 0x7f0c02ad;
    
    public static final int tv_medical_last_month_self = 0x7f0c02ac;
    
    public static final int tv_medical_left = 0x7f0c02b1;
    
    public static final int tv_message = 0x7f0c0348;
    
    public static final int tv_money = 0x7f0c041d;
    
    public static final int tv_month = 0x7f0c013f;
    
    public static final int tv_month_count = 0x7f0c02b9;
    
    public static final int tv_month_left = 0x7f0c02a4;
    
    public static final int tv_month_num = 0x7f0c029e;
    
    public static final int tv_month_title = 0x7f0c01b7;
    
    public static final int tv_more = 0x7f0c038d;
    
    public static final int tv_ms = 0x7f0c010a;
    
    public static final int tv_msg = 0x7f0c0345;
    
    public static final int tv_my_package = 0x7f0c0264;
    
    public static final int tv_myflow = 0x7f0c015a;
    
    public static final int tv_name = 0x7f0c0041;
    
    public static final int tv_name1 = 0x7f0c04c9;
    
    public static final int tv_name2 = 0x7f0c04cd;
    
    public static final int tv_name3 = 0x7f0c04d1;
    
    public static final int tv_name_and_account = 0x7f0c0462;
    
    public static final int tv_name_letter = 0x7f0c04af;
    
    public static final int tv_need_num = 0x7f0c02a6;
    
    public static final int tv_next_day = 0x7f0c01db;
    
    public static final int tv_no_record_notice = 0x7f0c04be;
    
    public static final int tv_nodata = 0x7f0c0158;
    
    public static final int tv_note = 0x7f0c01fd;
    
    public static final int tv_notice = 0x7f0c01f5;
    
    public static final int tv_notification = 0x7f0c01b0;
    
    public static final int tv_num = 0x7f0c0302;
    
    public static final int tv_on_sale = 0x7f0c04e5;
    
    public static final int tv_onsale_content = 0x7f0c0117;
    
    public static final int tv_open_time = 0x7f0c011a;
    
    public static final int tv_operationtime = 0x7f0c0431;
    
    public static final int tv_order1 = 0x7f0c04ca;
    
    public static final int tv_order2 = 0x7f0c04ce;
    
    public static final int tv_order3 = 0x7f0c04d2;
    
    public static final int tv_order_destination = 0x7f0c0180;
    
    public static final int tv_order_id = 0x7f0c017b;
    
    public static final int tv_order_price = 0x7f0c017d;
    
    public static final int tv_order_schedule_time = 0x7f0c017e;
    
    public static final int tv_order_start = 0x7f0c017f;
    
    public static final int tv_order_status = 0x7f0c017c;
    
    public static final int tv_order_ticket_sum = 0x7f0c0182;
    
    public static final int tv_order_ticket_type = 0x7f0c0184;
    
    public static final int tv_order_time = 0x7f0c0181;
    
    public static final int tv_orderid = 0x7f0c041a;
    
    public static final int tv_orderlist = 0x7f0c01ec;
    
    public static final int tv_ordermoney = 0x7f0c041c;
    
    public static final int tv_os = 0x7f0c0290;
    
    public static final int tv_other_shop = 0x7f0c011c;
    
    public static final int tv_owner_name = 0x7f0c02c0;
    
    public static final int tv_paper_number = 0x7f0c01cf;
    
    public static final int tv_parvalue = 0x7f0c0479;
    
    public static final int tv_payType = 0x7f0c0224;
    
    public static final int tv_pay_limit = 0x7f0c00b7;
    
    public static final int tv_pay_type = 0x7f0c045b;
    
    public static final int tv_payment_value = 0x7f0c01f9;
    
    public static final int tv_pensionAccLastEnjoy = 0x7f0c02bb;
    
    public static final int tv_pensionAccNextEnjoy = 0x7f0c02bd;
    
    public static final int tv_percent = 0x7f0c0446;
    
    public static final int tv_phone = 0x7f0c0118;
    
    public static final int tv_phone_invalid = 0x7f0c0204;
    
    public static final int tv_phone_number = 0x7f0c01bf;
    
    public static final int tv_poundage = 0x7f0c031c;
    
    /**
     * tv_preferential1 (0x7f0c00ff) and tv_preferential2 (0x7f0c0100) fill the two values between
     * layout_bottom (0xfe) and tv_cover10 (0x101).
     */
    public static final int tv_preferential1 = 0x7f0c00ff;
    
    public static final int tv_preferential2 = 0x7f0c0100;
    
    public static final int tv_price = 0x7f0c0110;
    
    public static final int tv_prize = 0x7f0c0166;
    
    public static final int tv_prize_name = 0x7f0c0485;
    
    public static final int tv_progress = 0x7f0c0414;
    
    public static final int tv_progress_size = 0x7f0c04fd;
    
    public static final int tv_punish_paper = 0x7f0c01b2;
    
    public static final int tv_punish_paper_no = 0x7f0c0197;
    
    public static final int tv_recommend_taocan = 0x7f0c009a;
    
    public static final int tv_record_status = 0x7f0c04d6;
    
    public static final int tv_red_dot = 0x7f0c045e;
    
    public static final int tv_retire_current_month = 0x7f0c02b5;
    
    public static final int tv_retire_last_month = 0x7f0c02b3;
    
    public static final int tv_reward_record = 0x7f0c016f;
    
    public static final int tv_rule = 0x7f0c016d;
    
    public static final int tv_scope = 0x7f0c0433;
    
    public static final int tv_score = 0x7f0c00d7;
    
    public static final int tv_send_type = 0x7f0c0489;
    
    public static final int tv_sepcialfund = 0x7f0c0133;
    
    public static final int tv_service_notification = 0x7f0c01cd;
    
    public static final int tv_should_pay = 0x7f0c02b7;
    
    public static final int tv_size = 0x7f0c04dc;
    
    public static final int tv_size_content = 0x7f0c04fc;
    
    public static final int tv_smscode_send_tip = 0x7f0c0286;
    
    public static final int tv_specail_account_balance = 0x7f0c0098;
    
    public static final int tv_specail_account_balance_title = 0x7f0c0097;
    
    public static final int tv_speed = 0x7f0c0388;
    
    public static final int tv_stars_num = 0x7f0c0128;
    
    public static final int tv_start = 0x7f0c0315;
    
    public static final int tv_startTime = 0x7f0c04e0;
    
    public static final int tv_startcity = 0x7f0c01f0;
    
    public static final int tv_startdate = 0x7f0c01f3;
    
    public static final int tv_starttime = 0x7f0c0048;
    
    public static final int tv_station = 0x7f0c01c1;
    
    public static final int tv_status = 0x7f0c00d8;
    
    public static final int tv_status_description = 0x7f0c0463;
    
    public static final int tv_steal_record = 0x7f0c016e;
    
    public static final int tv_steal_sum = 0x7f0c04d4;
    
    public static final int tv_stealer_phone = 0x7f0c048a;
    
    public static final int tv_sub_title = 0x7f0c04ee;
    
    public static final int tv_sum = 0x7f0c00f3;
    
    public static final int tv_sum_flow = 0x7f0c0447;
    
    public static final int tv_sum_num = 0x7f0c037e;
    
    public static final int tv_summary = 0x7f0c0413;
    
    public static final int tv_support_card = 0x7f0c011d;
    
    public static final int tv_surplus = 0x7f0c0131;
    
    public static final int tv_tag = 0x7f0c053f;
    
    public static final int tv_takeoutFlag = 0x7f0c0121;
    
    public static final int tv_taker = 0x7f0c0449;
    
    public static final int tv_taocan_flow = 0x7f0c042d;
    
    public static final int tv_taocan_price = 0x7f0c042b;
    
    public static final int tv_target = 0x7f0c04de;
    
    public static final int tv_task_rule = 0x7f0c0310;
    
    public static final int tv_tel = 0x7f0c031a;
    
    public static final int tv_telephone = 0x7f0c04a3;
    
    public static final int tv_telphone = 0x7f0c00d5;
    
    public static final int tv_testChance = 0x7f0c04f1;
    
    public static final int tv_time = 0x7f0c027f;
    
    public static final int tv_title = 0x7f0c00d3;
    
    public static final int tv_todate = 0x7f0c00d9;
    
    public static final int tv_top_title = 0x7f0c0294;
    
    public static final int tv_total = 0x7f0c0427;
    
    public static final int tv_total_left = 0x7f0c04ef;
    
    public static final int tv_total_notice = 0x7f0c0393;
    
    public static final int tv_total_price = 0x7f0c031d;
    
    public static final int tv_total_size = 0x7f0c00d0;
    
    public static final int tv_total_title = 0x7f0c04d3;
    
    public static final int tv_total_value = 0x7f0c04f0;
    
    public static final int tv_traffic = 0x7f0c011b;
    
    public static final int tv_two_dimen_code = 0x7f0c039b;
    
    public static final int tv_type = 0x7f0c00f4;
    
    public static final int tv_type_title = 0x7f0c01b5;
    
    public static final int tv_unit = 0x7f0c0466;
    
    public static final int tv_unreg = 0x7f0c0164;
    
    public static final int tv_update_after_name = 0x7f0c035d;
    
    public static final int tv_update_before_name = 0x7f0c035c;
    
    public static final int tv_used_flow = 0x7f0c0448;
    
    public static final int tv_used_num = 0x7f0c037d;
    
    public static final int tv_user_name = 0x7f0c0397;
    
    public static final int tv_user_telephone_number = 0x7f0c0399;
    
    public static final int tv_value = 0x7f0c041e;
    
    public static final int tv_vehicle_class = 0x7f0c01ce;
    
    public static final int tv_vehicle_number = 0x7f0c01be;
    
    public static final int tv_version = 0x7f0c0291;
    
    public static final int tv_vipRoom = 0x7f0c011e;
    
    public static final int tv_vipRoomCapacity = 0x7f0c0120;
    
    public static final int tv_vipRoomCount = 0x7f0c011f;
    
    public static final int tv_year = 0x7f0c013e;
    
    public static final int tv_year_num = 0x7f0c02a1;
    
    public static final int tv_yuan = 0x7f0c0092;
    
    public static final int tv_yue = 0x7f0c0140;
    
    public static final int tv_zhe = 0x7f0c04a6;
    
    public static final int txt_closeGtf_cyber_gtf = 0x7f0c057d;
    
    public static final int txt_gtf_agreement_cyber_gtf = 0x7f0c0566;
    
    public static final int txt_gtf_barcode_cyber_gtf = 0x7f0c056e;
    
    public static final int txt_help_cyber_gtf = 0x7f0c057b;
    
    public static final int txt_modifyMoney_password_cyber_gtf = 0x7f0c055e;
    
    public static final int txt_modifymoney_cyber_gtf = 0x7f0c0579;
    
    public static final int updateLayout = 0x7f0c035b;
    
    public static final int upgrade_layout = 0x7f0c02dc;
    
    public static final int uploadProgressBar = 0x7f0c03bb;
    
    public static final int uploadbuttonLinear = 0x7f0c02e6;
    
    public static final int usedLayout = 0x7f0c037c;
    
    public static final int user_grade_layout = 0x7f0c0394;
    
    public static final int username_tv = 0x7f0c0080;
    
    public static final int username_updateinfo_edittext = 0x7f0c0323;
    
    public static final int vechile_state = 0x7f0c04d5;
    
    public static final int vehicle_number = 0x7f0c01c3;
    
    public static final int vehicle_type = 0x7f0c01c4;
    
    public static final int versionLayout = 0x7f0c0042;
    
    public static final int versionNumber = 0x7f0c0043;
    
    public static final int vertical_line_bottom = 0x7f0c0465;
    
    public static final int vertical_line_top = 0x7f0c0464;
    
    public static final int video_view = 0x7f0c02c8;
    
    public static final int view = 0x7f0c005a;
    
    public static final int viewBottom = 0x7f0c0059;
    
    /**
     * viewPager (0x7f0c0391), view_pager (0x7f0c0178), viewpager (0x7f0c02f8) and vpViewPager
     * (0x7f0c02ed) are four unrelated values. Swapping one spelling for another selects a
     * different id.
     */
    public static final int viewPager = 0x7f0c0391;
    
    public static final int view_line = 0x7f0c01b4;
    
    public static final int view_pager = 0x7f0c0178;
    
    public static final int view_progress = 0x7f0c04fa;
    
    public static final int viewfinderview = 0x7f0c0078;
    
    public static final int viewpager = 0x7f0c02f8;
    
    public static final int visible = 0x7f0c0011;
    
    public static final int voucher_balance = 0x7f0c0052;
    
    public static final int vpViewPager = 0x7f0c02ed;
    
    public static final int waiting = 0x7f0c0472;
    
    public static final int wallet_account_balance = 0x7f0c0051;
    
    public static final int wap_RlTitle_cyber_gtf = 0x7f0c059b;
    
    public static final int water_drop = 0x7f0c0017;
    
    public static final int web = 0x7f0c02c9;
    
    public static final int webView_cyber_gtf = 0x7f0c059f;
    
    /**
     * webview (0x7f0c0005), web (0x7f0c02c9) and webView_cyber_gtf (0x7f0c059f) are separate
     * constants. webview and webView_cyber_gtf differ by more than case.
     */
    public static final int webview = 0x7f0c0005;
    
    public static final int weixin_pay_icon = 0x7f0c0517;
    
    public static final int weixin_pay_layout = 0x7f0c0516;
    
    public static final int weizDetailLayout = 0x7f0c02d4;
    
    public static final int weizNum = 0x7f0c02d2;
    
    public static final int welcome_top = 0x7f0c032c;
    
    public static final int xiantiao_cyber_gtf = 0x7f0c033a;
    
    public static final int yearLayout = 0x7f0c029f;
    
    public static final int yearMonthLayout = 0x7f0c013d;
    
    /**
     * yuanN equals 0x7f0c0271 plus (N minus 1) for N from 1 to 10. Because yuan10 sorts textually
     * before yuan2, it is declared second even though its value, 0x7f0c027a, is the highest of the
     * ten.
     */
    public static final int yuan1 = 0x7f0c0271;
    
    public static final int yuan10 = 0x7f0c027a;
    
    public static final int yuan2 = 0x7f0c0272;
    
    public static final int yuan3 = 0x7f0c0273;
    
    public static final int yuan4 = 0x7f0c0274;
    
    public static final int yuan5 = 0x7f0c0275;
    
    public static final int yuan6 = 0x7f0c0276;
    
    public static final int yuan7 = 0x7f0c0277;
    
    public static final int yuan8 = 0x7f0c0278;
    
    /**
     * yuan9 (0x7f0c0279) is the last declaration, but yuan10 at 0x7f0c027a is the top of this run.
     */
    public static final int yuan9 = 0x7f0c0279;
}
