package com.quaderia.mintourc;

/**
 * Generated table of view and item ids, one public static final int per name. Each value is a
 * compile-time constant, so any class that reads it gets the number copied into its own bytecode.
 * Changing a value here does not reach classes that are not recompiled; they keep the old number,
 * so this file and every caller have to be rebuilt together. Because the fields are constant
 * expressions, they can also serve as switch case labels. If two fields ever shared a value, a
 * switch using both would fail to compile with a duplicate label, which is one reason the numbers
 * have to stay distinct. Nothing here is computed at run time; the class only holds numbers.
 */
public final class R$id {
    /**
     * Android resource ids pack three parts into one int as 0xPPTTEEEE: package byte, type byte,
     * then a 16-bit entry index. For example, 2131361815 is 0x7F0A0017, which is entry 0x17 (23)
     * under type 0x0A. Every value in this class starts with 0x7F0A, so every id here is positive:
     * the top byte 0x7F is below 0x80, and the largest value, 2131362290, is under
     * Integer.MAX_VALUE (2147483647).
     */
    public static final int about_version_code = 2131361815;
    public static final int account_fragment_login = 2131362086;
    public static final int action_bar = 2131361876;
    public static final int action_bar_activity_content = 2131361795;
    public static final int action_bar_container = 2131361875;
    public static final int action_bar_root = 2131361871;
    public static final int action_bar_spinner = 2131361794;
    public static final int action_bar_subtitle = 2131361848;
    public static final int action_bar_title = 2131361847;
    public static final int action_context_bar = 2131361877;
    public static final int action_menu_divider = 2131361797;
    public static final int action_menu_presenter = 2131361798;
    public static final int action_mode_bar = 2131361873;
    public static final int action_mode_bar_stub = 2131361872;
    public static final int action_mode_close_button = 2131361849;
    public static final int activity_chooser_view_content = 2131361850;
    public static final int activity_map_civ_avatar = 2131362154;
    public static final int activity_map_tv_serviced_time = 2131362157;
    public static final int add_to_blacklist = 2131362283;
    public static final int alertTitle = 2131361860;
    public static final int alert_message = 2131362063;
    public static final int alipay_activity_confirm_order = 2131361939;
    public static final int alipay_activity_pay_failed = 2131361999;
    public static final int alipay_activity_pay_failed_book = 2131362004;
    public static final int alipay_activity_service_finish = 2131362029;
    /**
     * This is an ordinary id that happens to share its name with an XML attribute word. Its value,
     * 2131361833, belongs to the same 0x7F0A range as every other field here, and it is not a flag
     * a framework method would understand.
     */
    public static final int always = 2131361833;
    public static final int atDescTextView = 2131362274;
    public static final int atLayout = 2131362269;
    public static final int atTextView = 2131362273;
    public static final int auto_focus = 2131361801;
    public static final int avatar = 2131362255;
    public static final int avatar_activity_choose_partner_detail = 2131362135;
    public static final int avatar_activity_main = 2131361946;
    public static final int avatar_activity_pay_success_book = 2131362015;
    public static final int backImageView = 2131362277;
    public static final int beginning = 2131361838;
    public static final int bg_include_titlebar = 2131362149;
    public static final int bn_activity_choose_date = 2131361913;
    /**
     * bottom (2131361845) and top (2131361846) are ids like the rest. They are not Gravity bit
     * values, so passing them to a gravity or alignment setter would set unrelated bits.
     */
    public static final int bottom = 2131361845;
    public static final int bottombar_activity_chat = 2131361900;
    public static final int bt_activity_email = 2131362034;
    public static final int bt_email_submit = 2131362038;
    public static final int bt_fragment_login = 2131362088;
    public static final int bt_fragment_logister_email = 2131362093;
    public static final int bt_log_out_activity_settings = 2131362045;
    public static final int bt_next_fragment_logister_setpass = 2131362103;
    public static final int bt_register_fragment_logister_phone = 2131362099;
    public static final int btn_accept_activity_start_service = 2131362060;
    public static final int btn_cancel = 2131362065;
    public static final int btn_cancel_dialog_popup = 2131362070;
    public static final int btn_cancel_dialog_popup_order = 2131362072;
    public static final int btn_location = 2131362132;
    public static final int btn_more = 2131362125;
    public static final int btn_picture = 2131362131;
    public static final int btn_press_to_speak = 2131362122;
    public static final int btn_refuse_activity_start_service = 2131362059;
    public static final int btn_scan_activity_add_coupon = 2131361897;
    public static final int btn_send = 2131362126;
    public static final int btn_set_mode_keyboard = 2131362121;
    public static final int btn_set_mode_voice = 2131362120;
    public static final int btn_submit_activity_add_coupon = 2131361895;
    public static final int btn_submit_activity_pay_success = 2131362010;
    public static final int btn_take_picture = 2131362130;
    public static final int buttonPanel = 2131361866;
    public static final int cancel_action = 2131362225;
    public static final int center_activity_main = 2131361944;
    public static final int center_activity_my_indent = 2131361964;
    public static final int center_text = 2131361896;
    public static final int chat_swipe_layout = 2131361902;
    public static final int check_update_activity_settings = 2131362043;
    public static final int checkbox = 2131361868;
    public static final int checkedImageView = 2131362281;
    public static final int chronometer = 2131362231;
    public static final int circle_image_view = 2131362068;
    public static final int civ_avatar_activity_order_detail_finish = 2131361986;
    public static final int civ_avatar_activity_service_finish = 2131362026;
    public static final int civ_avatar_activity_start_service = 2131362055;
    public static final int civ_avatar_calendar_finish = 2131361935;
    public static final int civ_avatar_guide = 2131361981;
    public static final int civ_avatar_item_message = 2131362177;
    public static final int civ_avatar_item_my_order = 2131362190;
    public static final int civ_avatar_my_info = 2131361967;
    public static final int clean_cache_activity_settings = 2131362041;
    public static final int closeImageView = 2131362266;
    public static final int collapseActionView = 2131361834;
    public static final int contact_service_slide_menu = 2131362147;
    public static final int contentPanel = 2131361861;
    public static final int contentview_login_activity = 2131361941;
    public static final int contentview_register_activity = 2131362021;
    public static final int coupon_name_item_my_coupon = 2131362181;
    public static final int custom = 2131361865;
    public static final int customPanel = 2131361864;
    public static final int date_include_header_choose_patrner_detail = 2131362133;
    public static final int date_item_my_coupon = 2131362182;
    /**
     * decode, decode_failed and decode_succeeded are three separate ints: 2131361802, 2131361803
     * and 2131361804. Code that compares these must use the field, never a literal, because the
     * build that produces this table can renumber them.
     */
    public static final int decode = 2131361802;
    public static final int decode_failed = 2131361803;
    public static final int decode_succeeded = 2131361804;
    public static final int decor_content_parent = 2131361874;
    public static final int default_activity_button = 2131361853;
    public static final int delete_contact = 2131362282;
    public static final int delete_conversation = 2131362287;
    public static final int delete_message = 2131362288;
    public static final int dev_activity_pay_success_book = 2131362014;
    public static final int disableHome = 2131361821;
    public static final int disacount_slide_menu = 2131362145;
    public static final int divider = 2131362267;
    public static final int drawer_layout = 2131361942;
    public static final int edit = 2131362064;
    public static final int edit_fragment_input_account = 2131362083;
    public static final int edit_fragment_logister_phone = 2131362096;
    public static final int edit_query = 2131361878;
    public static final int edittext_layout = 2131362123;
    /**
     * encode_failed and encode_succeeded sit next to the decode ids: 2131361805 and 2131361806.
     * Each field is still matched only by its own value.
     */
    public static final int encode_failed = 2131361805;
    public static final int encode_succeeded = 2131361806;
    public static final int end = 2131361839;
    public static final int end_padder = 2131362236;
    public static final int et_coupon_activity_add_coupon = 2131361894;
    public static final int et_email_vcode = 2131362033;
    public static final int et_nickname_setting_nickname_activity = 2131362037;
    public static final int et_sendmessage = 2131362124;
    public static final int expand_activities_button = 2131361851;
    public static final int expanded_menu = 2131361867;
    public static final int female = 2131362117;
    public static final int finish_activity_pay_success_book = 2131362017;
    public static final int float_tab_activity_choose_partner_detail = 2131361925;
    public static final int gl_item_talk_2 = 2131362200;
    public static final int gl_item_talk_3 = 2131362207;
    public static final int gl_item_talk_4 = 2131362215;
    public static final int go_pay_activity_order_detail_finish = 2131361990;
    public static final int grade_num_head_choose_partner_detail = 2131362139;
    /**
     * gridView (2131361928) and gridview (136, 2131361813) are two different fields with different
     * values, because Java names are case-sensitive. A lookup using the wrong case compiles but
     * finds a different view, or none.
     */
    public static final int gridView = 2131361928;
    public static final int gridview = 2131361813;
    public static final int hScrollView = 2131362271;
    /**
     * home holds the smallest value in the class, 2131361792 = 0x7F0A0000, which is entry 0. The
     * span from here to remove (280, 2131362290) is 2131362290 − 2131361792 + 1 = 499 values. That
     * is exactly the number of fields declared, so the entry index of any field is its value minus
     * 2131361792; for remove it is 498 = 0x1F2.
     */
    public static final int home = 2131361792;
    public static final int homeAsUp = 2131361822;
    public static final int ibn_share_friendcircle = 2131362076;
    public static final int ibn_share_wechat = 2131362077;
    public static final int ibn_share_weibo = 2131362078;
    public static final int icon = 2131361855;
    public static final int ifRoom = 2131361835;
    public static final int image = 2131361852;
    public static final int imageRemoveBtn = 2131362276;
    public static final int imageView = 2131362275;
    public static final int image_item_choose_partner = 2131362165;
    public static final int image_item_choose_place = 2131362170;
    public static final int image_item_show_picture = 2131362191;
    public static final int imagesLinearLayout = 2131362272;
    /**
     * imv2_item_talk_2 (2131362202) is separate from imv_item_talk_2 (162, 2131362201). The same
     * goes for the imv3 and imv4 names in the talk_3 and talk_4 groups. Each numbered slot in a
     * talk item has its own id, and the values inside one group run one after another: talk_4 uses
     * 2131362213 through 2131362221.
     */
    public static final int imv2_item_talk_2 = 2131362202;
    public static final int imv2_item_talk_3 = 2131362209;
    public static final int imv2_item_talk_4 = 2131362217;
    public static final int imv3_item_talk_3 = 2131362210;
    public static final int imv3_item_talk_4 = 2131362218;
    public static final int imv4_item_talk_4 = 2131362219;
    public static final int imv_activity_pay_failed_book = 2131361992;
    public static final int imv_activity_pay_success = 2131362006;
    public static final int imv_activity_pay_success_book = 2131362012;
    public static final int imv_item_talk_1 = 2131362195;
    public static final int imv_item_talk_2 = 2131362201;
    public static final int imv_item_talk_3 = 2131362208;
    public static final int imv_item_talk_4 = 2131362216;
    public static final int indicator = 2131362081;
    public static final int info = 2131362235;
    public static final int info_finish = 2131362118;
    public static final int introduce_head_choose_partner_detail = 2131362140;
    /**
     * invisible (2131361841) and visible (489, 2131361842) are resource ids, not View visibility
     * constants. View.VISIBLE is 0 and View.INVISIBLE is 4, so handing either field to
     * setVisibility would not mean what the name suggests.
     */
    public static final int invisible = 2131361841;
    public static final int iv_expression = 2131362237;
    public static final int iv_neterror = 2131362066;
    public static final int iv_sendPicture = 2131362248;
    public static final int iv_toggle_activity_settings = 2131362040;
    public static final int iv_unread_voice = 2131362253;
    public static final int iv_userhead = 2131362239;
    public static final int iv_voice = 2131362251;
    public static final int launch_product_query = 2131361807;
    public static final int layout_activity_choose_partner_activity = 2131361917;
    public static final int layout_circle_background = 2131362174;
    public static final int layout_clipimage_activity_clip_picture = 2131361929;
    public static final int layout_destination_item_my_order = 2131362186;
    public static final int layout_guide_activity_order_detail = 2131361980;
    public static final int layout_guide_item_my_order = 2131362188;
    public static final int layout_image_activity_choose_date = 2131361908;
    public static final int layout_place_activity_order_detail = 2131361978;
    public static final int layout_share = 2131362075;
    public static final int layout_time_activity_order_detail = 2131361976;
    public static final int layout_time_item_my_order = 2131362183;
    public static final int line1 = 2131362229;
    public static final int line1_logistor_phone = 2131362095;
    public static final int line2_logistor_phone = 2131362097;
    public static final int line3 = 2131362233;
    public static final int list = 2131361903;
    public static final int listMode = 2131361818;
    public static final int list_item = 2131361854;
    public static final int ll_btn_container = 2131362129;
    public static final int ll_chatcontent = 2131362243;
    public static final int ll_face_container = 2131362128;
    public static final int ll_layout = 2131362245;
    public static final int ll_loading = 2131362249;
    public static final int ll_location = 2131362257;
    public static final int loading_bar = 2131362222;
    public static final int loading_layout = 2131362049;
    public static final int loading_text = 2131362223;
    public static final int logoImageView = 2131362279;
    public static final int logo_activity_splash = 2131362052;
    public static final int lv_activity_choose_partner = 2131361921;
    public static final int lv_activity_choose_partner_detail = 2131361924;
    public static final int lv_activity_choose_place = 2131361927;
    public static final int lv_coupon_activity_my_coupon = 2131361959;
    public static final int lv_dialog_popup = 2131362069;
    public static final int lv_dialog_popup_order = 2131362071;
    public static final int lv_fragment_my_cancel_order = 2131362105;
    public static final int lv_fragment_my_order = 2131362109;
    public static final int lv_message_activity_message = 2131361956;
    public static final int mainRelLayout = 2131362263;
    public static final int male = 2131362116;
    public static final int map_view_activity_map = 2131361953;
    public static final int map_view_activity_share_location = 2131362046;
    public static final int mapbar_activity_chat = 2131361907;
    public static final int media_actions = 2131362227;
    public static final int mic_image = 2131361905;
    public static final int middle = 2131361840;
    public static final int more = 2131362127;
    public static final int msg_status = 2131362258;
    public static final int multiply = 2131361828;
    public static final int mwv_activity_activity_webview = 2131362062;
    public static final int my_avatar_activity_my_info = 2131361966;
    public static final int my_avatar_slide_menu = 2131362143;
    public static final int my_calendar_activity_choose_date = 2131361915;
    public static final int my_email_activity_my_info = 2131361971;
    public static final int my_indent_slide_menu = 2131362144;
    public static final int my_nick_activity_my_info = 2131361968;
    public static final int my_phone_activity_my_info = 2131361973;
    public static final int name = 2131362256;
    public static final int nameTextView = 2131362280;
    /**
     * Field names have to match the id names used in layouts exactly, spelling included, because
     * Android derives each field name from an id name. Names such as this one,
     * tv_actitivy_my_info_phone, pb_frament_cancel_order, line1_logistor_phone,
     * disacount_slide_menu and regist_comfirm_pwd must be used as written. Renaming one only here
     * breaks every reference that uses the old name.
     */
    public static final int name_activity_pay_csuccess_book = 2131362016;
    public static final int name_head_choose_partner_detail = 2131362136;
    public static final int name_item_choose_partner = 2131362169;
    public static final int never = 2131361836;
    public static final int no_grade_head_choose_partner_detail = 2131362138;
    public static final int no_grade_item_choose_partner = 2131362168;
    public static final int none = 2131361823;
    public static final int normal = 2131361819;
    public static final int okImageView = 2131362278;
    public static final int order_activity_choose_partner = 2131361920;
    public static final int order_detail_activity_pay_success_book = 2131362018;
    public static final int parentPanel = 2131361857;
    public static final int password_fragment_login = 2131362087;
    public static final int pb_frament_cancel_order = 2131362107;
    public static final int pb_frament_my_order = 2131362111;
    public static final int pb_load_local = 2131362048;
    public static final int pb_load_more = 2131361901;
    public static final int pb_sending = 2131362254;
    public static final int percentage = 2131362250;
    public static final int picture_activity_choose_date = 2131361909;
    public static final int place_activity_confirm_order = 2131361934;
    public static final int point_layout_activity_picture_look = 2131362020;
    public static final int point_next_item_message = 2131362179;
    public static final int preview_view = 2131362022;
    public static final int progressBar = 2131362050;
    public static final int progressBar_item_show_picture = 2131362192;
    public static final int progress_circular = 2131361799;
    public static final int progress_horizontal = 2131361800;
    public static final int quit = 2131361808;
    public static final int radio = 2131361870;
    public static final int rating_head_choose_partner_detail = 2131362137;
    public static final int ratingbar_activity_pay_success = 2131362009;
    public static final int ratingbar_item_choose_partner = 2131362167;
    public static final int recording_container = 2131361904;
    public static final int recording_hint = 2131361906;
    public static final int regist_avatar = 2131362113;
    public static final int regist_choose_sex = 2131362115;
    public static final int regist_comfirm_pwd = 2131362102;
    public static final int regist_email_vcode = 2131362092;
    public static final int regist_nickname = 2131362114;
    public static final int regist_pwd = 2131362101;
    public static final int register_fragment_input_account = 2131362084;
    public static final int remind_title_bar = 2131362153;
    /**
     * This is the largest value in the class, 2131362290 = 0x7F0A01F2, entry 498. A new id added
     * to the same range would take a value above it, or fill a gap if the build renumbers the
     * entries.
     */
    public static final int remove = 2131362290;
    public static final int restart_preview = 2131361809;
    public static final int return_scan_result = 2131361810;
    public static final int rl_bottom = 2131362119;
    public static final int rl_picture = 2131362261;
    public static final int root_layout = 2131361898;
    public static final int row_rec_location = 2131362240;
    public static final int row_recv_pic = 2131362247;
    /**
     * screen (2131361829) sits next to multiply (2131361828) and src_atop, src_in, src_over
     * (2131361830 to 2131361832). Even though those names echo blend-mode words, the fields are
     * plain ids, and passing one where a PorterDuff.Mode is expected will not compile.
     */
    public static final int screen = 2131361829;
    public static final int scrollView = 2131361862;
    public static final int search_badge = 2131361880;
    public static final int search_bar = 2131361879;
    public static final int search_book_contents_failed = 2131361811;
    public static final int search_book_contents_succeeded = 2131361812;
    public static final int search_button = 2131361881;
    public static final int search_close_btn = 2131361886;
    public static final int search_edit_frame = 2131361882;
    public static final int search_go_btn = 2131361888;
    public static final int search_mag_icon = 2131361883;
    public static final int search_plate = 2131361884;
    public static final int search_src_text = 2131361885;
    public static final int search_voice_btn = 2131361889;
    public static final int select_dialog_listview = 2131361890;
    public static final int send_verify_msg_fragment_logister_phone = 2131362098;
    public static final int setting_slide_menu = 2131362146;
    public static final int sex_activity_choose_partner = 2131361919;
    public static final int shortcut = 2131361869;
    public static final int showCustom = 2131361824;
    public static final int showHome = 2131361825;
    public static final int showTitle = 2131361826;
    public static final int slidemenu_activity_main = 2131361950;
    public static final int split = 2131361816;
    public static final int split_action_bar = 2131361796;
    public static final int src_atop = 2131361830;
    public static final int src_in = 2131361831;
    public static final int src_over = 2131361832;
    public static final int srl_activity_message = 2131361955;
    public static final int srl_activity_my_coupon = 2131361958;
    public static final int srl_fragment_my_cancel_order = 2131362104;
    public static final int srl_fragment_my_order = 2131362108;
    public static final int start_tour_activity_main = 2131361949;
    public static final int status_bar_latest_event_content = 2131362226;
    public static final int submit_area = 2131361887;
    public static final int tabMode = 2131361820;
    public static final int tag_bg_avatar_slide_menu = 2131362142;
    public static final int tb_activity_map = 2131361951;
    public static final int tb_activity_order_detail = 2131361975;
    public static final int tb_activity_share_location = 2131362047;
    public static final int tb_title_setting_nickname_activity = 2131362035;
    public static final int text = 2131362234;
    public static final int text2 = 2131362232;
    public static final int textCounterTextView = 2131362270;
    public static final int textEditText = 2131362268;
    public static final int textSpacerNoButtons = 2131361863;
    public static final int textView = 2131362051;
    public static final int time = 2131362230;
    public static final int timestamp = 2131362238;
    public static final int tip_activity_main = 2131361948;
    public static final int tip_activity_splash = 2131362053;
    public static final int title = 2131361856;
    public static final int titleEditText = 2131362265;
    public static final int titleLayout = 2131362264;
    public static final int title_activity_choose_date = 2131361912;
    public static final int title_activity_choose_partner = 2131361916;
    public static final int title_activity_choose_place = 2131361926;
    public static final int title_template = 2131361859;
    public static final int titlebar_activity_about_us = 2131361891;
    public static final int titlebar_activity_add_coupon = 2131361893;
    public static final int titlebar_activity_chat = 2131361899;
    public static final int titlebar_activity_choose_partner_detail = 2131361923;
    public static final int titlebar_activity_confirm_order = 2131361932;
    public static final int titlebar_activity_email = 2131362031;
    public static final int titlebar_activity_main = 2131361943;
    public static final int titlebar_activity_message = 2131361954;
    public static final int titlebar_activity_my_coupon = 2131361957;
    public static final int titlebar_activity_my_indent = 2131361960;
    public static final int titlebar_activity_my_info = 2131361965;
    public static final int titlebar_activity_order_detail_finish = 2131361984;
    public static final int titlebar_activity_pay_failed = 2131361991;
    public static final int titlebar_activity_pay_failed_book = 2131362000;
    public static final int titlebar_activity_pay_success = 2131362005;
    public static final int titlebar_activity_pay_success_book = 2131362011;
    public static final int titlebar_activity_scan_qrcode = 2131362024;
    public static final int titlebar_activity_service_detail = 2131362025;
    public static final int titlebar_activity_settings = 2131362039;
    public static final int titlebar_activity_start_service = 2131362054;
    public static final int titlebar_activity_webview = 2131362061;
    public static final int titlebar_fragment_input_account = 2131362082;
    public static final int titlebar_fragment_login = 2131362085;
    public static final int titlebar_fragment_logister_email = 2131362090;
    public static final int titlebar_fragment_logister_phone = 2131362094;
    public static final int titlebar_fragment_logister_setpass = 2131362100;
    public static final int titlebar_fragment_register_setinfo = 2131362112;
    public static final int to_next_item_choose_partner = 2131362166;
    public static final int top = 2131361846;
    public static final int topPanel = 2131361858;
    public static final int top_activity_map = 2131361952;
    public static final int triangle = 2131361843;
    public static final int tv0_activity_pay_success = 2131362007;
    public static final int tv0_activity_pay_success_book = 2131362013;
    public static final int tv1_activity_pay_failed = 2131361994;
    public static final int tv2_activity_pay_failed = 2131361996;
    public static final int tvTitle = 2131362244;
    public static final int tv_ack = 2131362259;
    public static final int tv_actitivy_my_info_phone = 2131361974;
    public static final int tv_activity_map_tv_nick_name = 2131362155;
    public static final int tv_activity_update_info = 2131362044;
    public static final int tv_apply_start = 2131362057;
    public static final int tv_cache_total_size = 2131362042;
    public static final int tv_cancel_activity_clip_picture = 2131361930;
    public static final int tv_cancel_order = 2131361983;
    public static final int tv_charge_activity_pay_failed = 2131361997;
    public static final int tv_chatcontent = 2131362246;
    public static final int tv_china_activity_choose_date = 2131361910;
    public static final int tv_china_name_item_choose_place = 2131362171;
    public static final int tv_clip_activity_clip_picture = 2131361931;
    public static final int tv_connect_errormsg = 2131362067;
    public static final int tv_content_item_talk_1 = 2131362196;
    public static final int tv_content_item_talk_2 = 2131362203;
    public static final int tv_content_item_talk_3 = 2131362211;
    public static final int tv_content_item_talk_4 = 2131362220;
    public static final int tv_cost_time_activity_pay_failed = 2131361995;
    public static final int tv_coupon_activity_confirm_order = 2131361938;
    public static final int tv_coupon_activity_service_finish = 2131362028;
    /**
     * The weekday header ids run in order from tv_sunday (2131362158) to tv_saturday (2131362164),
     * but the fields are listed by name, not by day. Code that walks the week should list the
     * seven fields explicitly. It should not add an offset to tv_sunday, because a rebuild can
     * change the gaps between values.
     */
    public static final int tv_day_item_grid = 2131362175;
    public static final int tv_day_item_talk_1 = 2131362193;
    public static final int tv_day_item_talk_2 = 2131362198;
    public static final int tv_day_item_talk_3 = 2131362205;
    public static final int tv_day_item_talk_4 = 2131362213;
    public static final int tv_delivered = 2131362260;
    public static final int tv_destination_activity_main = 2131361947;
    public static final int tv_destination_item_my_order = 2131362187;
    public static final int tv_email_address = 2131361972;
    public static final int tv_emailaddress_activity_email = 2131362032;
    public static final int tv_emailaddress_fragment_logister_email = 2131362091;
    public static final int tv_english_activity_choose_date = 2131361911;
    public static final int tv_english_name_item_choose_place = 2131362172;
    public static final int tv_failed_activity_pay_failed = 2131361993;
    public static final int tv_failed_activity_pay_failed_book = 2131362001;
    public static final int tv_find_pass_fragment_login = 2131362089;
    public static final int tv_friday = 2131362163;
    public static final int tv_grade_activity_pay_success = 2131362008;
    public static final int tv_guide_info_activity_pay_failed_book = 2131362002;
    public static final int tv_guide_item_my_order = 2131362189;
    public static final int tv_header_activity_my_indent = 2131361961;
    public static final int tv_income_activity_order_detail_finish = 2131361989;
    public static final int tv_income_finish = 2131361937;
    public static final int tv_left_header_activity_my_indent = 2131361962;
    public static final int tv_left_titlebar = 2131362150;
    public static final int tv_length = 2131362252;
    public static final int tv_location = 2131362241;
    public static final int tv_monday = 2131362159;
    public static final int tv_month_item_grid = 2131362176;
    public static final int tv_month_item_talk_1 = 2131362194;
    public static final int tv_month_item_talk_2 = 2131362199;
    public static final int tv_month_item_talk_3 = 2131362206;
    public static final int tv_month_item_talk_4 = 2131362214;
    public static final int tv_name_guide = 2131361982;
    public static final int tv_nick_activity_main = 2131361945;
    public static final int tv_nick_activity_order_detail_finish = 2131361987;
    public static final int tv_nick_activity_service_finish = 2131362027;
    public static final int tv_nick_activity_start_service = 2131362056;
    public static final int tv_nick_calendar_finish = 2131361936;
    public static final int tv_nick_item_message = 2131362178;
    public static final int tv_nick_my_info = 2131361969;
    public static final int tv_number_item_message = 2131362180;
    public static final int tv_onreload = 2131362141;
    public static final int tv_order_partner_detail = 2131362134;
    public static final int tv_order_state = 2131362185;
    public static final int tv_pay_status_activity_order_detail_finish = 2131361985;
    public static final int tv_place = 2131361979;
    public static final int tv_return = 2131362079;
    public static final int tv_right_header_activity_my_indent = 2131361963;
    public static final int tv_right_titlebar = 2131362152;
    public static final int tv_saturday = 2131362164;
    public static final int tv_service_time_finish = 2131361933;
    public static final int tv_service_time_finish_activity_order_detail_finish = 2131361988;
    public static final int tv_setting_email = 2131362036;
    public static final int tv_sex = 2131361970;
    public static final int tv_share_happiness = 2131362074;
    public static final int tv_sunday = 2131362158;
    public static final int tv_thank_you = 2131362073;
    public static final int tv_thursday = 2131362162;
    public static final int tv_time = 2131361977;
    public static final int tv_time_item_my_order = 2131362184;
    public static final int tv_time_tip_activity_map = 2131362156;
    public static final int tv_tip_activity_choose_partner = 2131361922;
    public static final int tv_tip_activity_start_service = 2131362058;
    public static final int tv_tip_fragment_my_cancel_order = 2131362106;
    public static final int tv_tip_fragment_my_order = 2131362110;
    public static final int tv_title_titlebar = 2131362151;
    public static final int tv_tuesday = 2131362160;
    public static final int tv_unfold_item_talk_1 = 2131362197;
    public static final int tv_unfold_item_talk_2 = 2131362204;
    public static final int tv_unfold_item_talk_3 = 2131362212;
    public static final int tv_unfold_item_talk_4 = 2131362221;
    public static final int tv_userid = 2131362242;
    public static final int tv_wednesday = 2131362161;
    public static final int underline = 2131361844;
    public static final int up = 2131361793;
    public static final int update_blacklist = 2131362285;
    public static final int update_contacts = 2131362284;
    public static final int update_groups = 2131362286;
    public static final int useLogo = 2131361827;
    public static final int vPager = 2131362080;
    public static final int v_divider_item_grid = 2131362173;
    public static final int version_name_about_us = 2131361892;
    public static final int view_activity_choose_partner = 2131361918;
    public static final int viewfinder_view = 2131362023;
    public static final int visible = 2131361842;
    public static final int vp_activity_picture_look = 2131362019;
    public static final int webview = 2131361814;
    public static final int wechat_activity_confirm_order = 2131361940;
    public static final int wechat_activity_pay_failed = 2131361998;
    public static final int wechat_activity_pay_failed_book = 2131362003;
    public static final int wechat_activity_service_finish = 2131362030;
    public static final int week_header = 2131361914;
    public static final int withText = 2131361837;
    public static final int wrap_content = 2131361817;
    /**
     * The fields above are sorted by name, but these last five fall outside that order. Position
     * in the file has no effect, since every use goes through the field name. about_slide_menu
     * (2131362148), action0 (2131362224), action_divider (2131362228), action_settings
     * (2131362289) and actionbarLayout (2131362262) hold values that belong to the same range as
     * the rest.
     */
    public static final int about_slide_menu = 2131362148;
    /**
     * action0 and action_divider are distinct from action_bar (7) and action_menu_divider (15),
     * and their values are far apart: 2131362224 and 2131362228 compared with 2131361876 and
     * 2131361797. Picking a field by a partial name match would give the wrong id.
     */
    public static final int action0 = 2131362224;
    public static final int action_divider = 2131362228;
    public static final int action_settings = 2131362289;
    /**
     * actionbarLayout (2131362262) and action_bar_root (10, 2131361871) differ only in naming
     * style. They are still different ids, so a layout and its code must use the same one.
     */
    public static final int actionbarLayout = 2131362262;
}
