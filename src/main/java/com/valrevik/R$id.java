/*
 * Holds one int resource ID per view or item ID name the app defines. Unlike the drawable and
 * layout tables, the values do not follow the order of the names: the listing is sorted by name,
 * with the uppercase ScrollView first, while the values span 2131361792 (yang_back) to 2131362141
 * (menu_settings) in a different order. Names that share a prefix often sit on neighbouring
 * values, but a value can't be worked out from the entry listed next to it and must be read from
 * its own field.
 */
package com.valrevik;

public final class R$id {
    /**
     * ScrollView, rootId and umengBannerTop take 2131361923, 2131361924 and 2131361925, directly
     * below the feedback_ group, which fills 2131361926 (feedback_umeng_title) to 2131361931
     * (feedback_submit).
     */
    public static final int ScrollView = 2131361923;
    public static final int about_name = 2131361794;
    /**
     * The android_ad_ IDs fill 2131361844 to 2131361857 in an order of their own: btnClose is
     * 2131361844 and btnMore 2131361845, but btnDownload is at the far end, 2131361857, while
     * btnDownload1 is 2131361850, so the suffix 1 does not mean an adjacent value.
     */
    public static final int android_ad_btnClose = 2131361844;
    public static final int android_ad_btnDownload = 2131361857;
    public static final int android_ad_btnDownload1 = 2131361850;
    public static final int android_ad_btnMore = 2131361845;
    public static final int android_ad_downloadLayout = 2131361846;
    public static final int android_ad_imgIcon = 2131361847;
    public static final int android_ad_leftImage = 2131361854;
    public static final int android_ad_moveRecommend = 2131361856;
    public static final int android_ad_rightImage = 2131361855;
    public static final int android_ad_scrollContentLayout = 2131361852;
    public static final int android_ad_txtDetail = 2131361853;
    public static final int android_ad_txtMemo = 2131361851;
    public static final int android_ad_txtName = 2131361848;
    public static final int android_ad_txtSize = 2131361849;
    /**
     * The android_adgame_ IDs span 2131361818 (btnClose) to 2131361840 (btnDownload) but do not
     * fill that range: downingRL (2131361829), progressBar (2131361830) and ll_bottom (2131361839)
     * fall inside it.
     */
    public static final int android_adgame_apkName = 2131361819;
    public static final int android_adgame_btnClose = 2131361818;
    public static final int android_adgame_btnDownload = 2131361840;
    public static final int android_adgame_btnDownload1 = 2131361827;
    public static final int android_adgame_btnNext = 2131361820;
    public static final int android_adgame_downloadLayout = 2131361821;
    public static final int android_adgame_imgIcon = 2131361822;
    public static final int android_adgame_layoutTips = 2131361834;
    public static final int android_adgame_leftImage = 2131361837;
    public static final int android_adgame_rightImage = 2131361838;
    public static final int android_adgame_scrollContentLayout = 2131361835;
    public static final int android_adgame_txtDetail = 2131361836;
    public static final int android_adgame_txtDowming = 2131361826;
    public static final int android_adgame_txtMemo = 2131361833;
    public static final int android_adgame_txtName = 2131361823;
    public static final int android_adgame_txtPoint = 2131361828;
    public static final int android_adgame_txtSize = 2131361825;
    public static final int android_adgame_txtVer = 2131361824;
    public static final int android_adgame_txtdownPercent = 2131361832;
    public static final int android_adgame_txtdownSize = 2131361831;
    /**
     * bookbrief_recommend at 2131361984 directly follows the brief_ IDs.
     */
    public static final int bookbrief_recommend = 2131361984;
    public static final int bookshelf_listView = 2131362030;
    public static final int bookshelf_no_record = 2131362029;
    public static final int bookshelf_top_bar = 2131362028;
    public static final int bookstore_top_hint = 2131361962;
    public static final int bookstore_viewPager = 2131361964;
    public static final int bottom_bookstore_view = 2131362130;
    /**
     * The brief_ IDs are eleven consecutive values from brief_name (2131361973) to brief_content
     * (2131361983); by value the order is name, author, category, state, size, updateTime,
     * lastChapter, scrollView, roles, title, content, not the alphabetical order shown here.
     */
    public static final int brief_author = 2131361974;
    public static final int brief_category = 2131361975;
    public static final int brief_content = 2131361983;
    public static final int brief_lastChapter = 2131361979;
    public static final int brief_name = 2131361973;
    public static final int brief_roles = 2131361981;
    public static final int brief_scrollView = 2131361980;
    public static final int brief_size = 2131361977;
    public static final int brief_state = 2131361976;
    public static final int brief_title = 2131361982;
    public static final int brief_updateTime = 2131361978;
    public static final int btnBack = 2131361864;
    public static final int btnOperation = 2131361872;
    public static final int btn_title_f = 2131361865;
    public static final int btn_title_s = 2131361866;
    public static final int btn_title_t = 2131361867;
    public static final int category_adLayout = 2131361939;
    public static final int category_recommend = 2131361944;
    public static final int category_tab1 = 2131361940;
    public static final int category_tab2 = 2131361941;
    public static final int category_tab3 = 2131361942;
    public static final int category_top_bar = 2131361936;
    public static final int category_viewPager = 2131361943;
    public static final int downingRL = 2131361829;
    public static final int downloadLayout = 2131361860;
    /**
     * Together with yang_down_progress (2131361985) and yang_down_state (2131361990), the
     * download_item_ IDs fill 2131361986 to 2131361994; download_item_mul_cb is the highest of
     * them at 2131361994 even though it is listed first.
     */
    public static final int download_item_mul_cb = 2131361994;
    public static final int download_item_mul_layout = 2131361989;
    public static final int download_item_name = 2131361987;
    public static final int download_item_pause_btn = 2131361993;
    public static final int download_item_progress_layout = 2131361986;
    public static final int download_item_progress_tv = 2131361991;
    public static final int download_item_size = 2131361988;
    public static final int download_item_start_btn = 2131361992;
    public static final int download_manager_listView = 2131362020;
    public static final int ed01 = 2131361810;
    public static final int ed02 = 2131361811;
    public static final int fail_refresh = 2131361887;
    public static final int fail_setting = 2131361886;
    /**
     * feedback_content (2131361928) and umeng_analyse_feedback_content (2131361919) are distinct
     * IDs, and the same holds for the age and gender spinners, the submit entries and the umeng
     * title entries, so the two groups of names cannot be swapped for one another.
     */
    public static final int feedback_age_spinner = 2131361929;
    public static final int feedback_content = 2131361928;
    public static final int feedback_gender_spinner = 2131361930;
    public static final int feedback_submit = 2131361931;
    public static final int feedback_title = 2131361927;
    public static final int feedback_umeng_title = 2131361926;
    /**
     * The file_browser_item_ IDs take 2131361813 to 2131361817, while file_browser_top_bar,
     * file_browser_path and file_browser_listView sit far higher at 2131362024 to 2131362026.
     */
    public static final int file_browser_item_addmore = 2131361817;
    public static final int file_browser_item_arrow = 2131361816;
    public static final int file_browser_item_count = 2131361815;
    public static final int file_browser_item_icon = 2131361813;
    public static final int file_browser_item_path = 2131361814;
    public static final int file_browser_listView = 2131362026;
    public static final int file_browser_path = 2131362025;
    public static final int file_browser_top_bar = 2131362024;
    public static final int headLayout = 2131361862;
    public static final int icon = 2131361858;
    /**
     * imageView1 (2131362034) is far from imageView2 and imageView3 (2131362109 and 2131362110),
     * so numbered generic names do not imply neighbouring values; linearLayout3 (2131362137) is
     * even one below linearLayout2 (2131362138).
     */
    public static final int imageView1 = 2131362034;
    public static final int imageView2 = 2131362109;
    public static final int imageView3 = 2131362110;
    /**
     * The six item_books_ IDs are consecutive from item_books_title (2131362102) to
     * item_books_newest (2131362107), with item_books_linear at 2131362103 between title and
     * author.
     */
    public static final int item_books_author = 2131362104;
    public static final int item_books_category = 2131362105;
    public static final int item_books_linear = 2131362103;
    public static final int item_books_newest = 2131362107;
    public static final int item_books_state = 2131362106;
    public static final int item_books_title = 2131362102;
    public static final int item_category_count = 2131361885;
    public static final int item_category_name = 2131361884;
    public static final int ivGold = 2131361863;
    public static final int linearLayout1 = 2131362108;
    public static final int linearLayout2 = 2131362138;
    public static final int linearLayout3 = 2131362137;
    public static final int list_fail_layout = 2131361795;
    public static final int list_loading = 2131361796;
    public static final int listview = 2131361797;
    public static final int ll_bottom = 2131361839;
    public static final int loading_footer = 2131361888;
    public static final int local_file_item_cb = 2131361878;
    public static final int local_file_item_name = 2131361879;
    public static final int local_file_item_path = 2131361880;
    public static final int local_file_listview = 2131362012;
    public static final int local_file_load = 2131362010;
    public static final int local_file_null = 2131362013;
    public static final int local_file_text = 2131362011;
    public static final int main_adLayout = 2131361999;
    public static final int main_bottom = 2131362000;
    /**
     * main_bottom_shelf_icon, main_bottom_shelf_line and main_bottom_shelf take 2131362127 to
     * 2131362129, bottom_bookstore_view is 2131362130, and the store and setup trios follow at
     * 2131362131 to 2131362133 and 2131362134 to 2131362136; in each trio the _icon entry is
     * lowest and the bare name highest, and all of these differ from main_bottom at 2131362000.
     */
    public static final int main_bottom_setup = 2131362136;
    public static final int main_bottom_setup_icon = 2131362134;
    public static final int main_bottom_setup_line = 2131362135;
    public static final int main_bottom_shelf = 2131362129;
    public static final int main_bottom_shelf_icon = 2131362127;
    public static final int main_bottom_shelf_line = 2131362128;
    public static final int main_bottom_store = 2131362133;
    public static final int main_bottom_store_icon = 2131362131;
    public static final int main_bottom_store_line = 2131362132;
    public static final int main_recommend = 2131361998;
    /**
     * menu_settings holds the highest ID value in this table, 2131362141, and differs from
     * R$string.menu_settings (2131099660).
     */
    public static final int menu_settings = 2131362141;
    public static final int move_view = 2131362050;
    public static final int navigate_cancel = 2131361809;
    public static final int no_record_local = 2131361881;
    public static final int no_record_online = 2131361883;
    public static final int no_record_tv = 2131361882;
    public static final int noti_img = 2131361841;
    public static final int progressBar = 2131361830;
    public static final int progressBar2 = 2131361871;
    public static final int progressSeekbar = 2131361808;
    public static final int reading_hide_menu_layout = 2131362049;
    public static final int reading_menu = 2131362116;
    /**
     * reading_pageView (2131362112) and reading_menu (2131362116) are far from the other reading_
     * IDs, which run from reading_page_layout (2131362045) to reading_hide_menu_layout
     * (2131362049).
     */
    public static final int reading_pageView = 2131362112;
    public static final int reading_page_layout = 2131362045;
    public static final int reading_show_battery = 2131362048;
    public static final int reading_show_progress = 2131362047;
    public static final int reading_show_time = 2131362046;
    public static final int relativeLayout1 = 2131362018;
    public static final int rightLayout = 2131361870;
    public static final int role_menu_listview = 2131361873;
    public static final int rootId = 2131361924;
    public static final int scrollView1 = 2131362079;
    public static final int search_askfor = 2131361802;
    public static final int search_btn = 2131361799;
    public static final int search_et = 2131361798;
    public static final int search_layout = 2131361800;
    public static final int search_listview = 2131361804;
    public static final int search_loading = 2131361803;
    public static final int search_result = 2131361801;
    /**
     * setting_bg_01 to setting_bg_05 interleave with yang_bg1 to yang_bg5, one apart:
     * setting_bg_01 is 2131362057, yang_bg1 2131362058, setting_bg_02 2131362059, and so on up to
     * yang_bg5 at 2131362066; setting_bg_04_img and setting_bg_05_img then take 2131362067 and
     * 2131362068, which pushes setting_bg_06 to 2131362069 instead of the 2131362067 the step of
     * two would give.
     */
    public static final int setting_bg_01 = 2131362057;
    public static final int setting_bg_02 = 2131362059;
    public static final int setting_bg_03 = 2131362061;
    public static final int setting_bg_04 = 2131362063;
    public static final int setting_bg_04_img = 2131362067;
    public static final int setting_bg_05 = 2131362065;
    public static final int setting_bg_05_img = 2131362068;
    public static final int setting_bg_06 = 2131362069;
    public static final int shelf_item_checkBox = 2131361877;
    public static final int shelf_item_date = 2131361876;
    public static final int shelf_item_icon = 2131361874;
    public static final int shelf_item_title = 2131361875;
    public static final int signLayout = 2131361868;
    public static final int sure = 2131361812;
    public static final int textIntro = 2131361843;
    public static final int textTitle = 2131361842;
    public static final int textView1 = 2131361793;
    public static final int textView2 = 2131361859;
    public static final int textView3 = 2131362002;
    public static final int textView4 = 2131362006;
    public static final int textView5 = 2131362095;
    /**
     * By value the top bar order is top_bar_left (2131361805), top_bar_title (2131361806),
     * top_bar_right (2131361807), so title sits between left and right even though it is listed
     * last.
     */
    public static final int top_bar_left = 2131361805;
    public static final int top_bar_right = 2131361807;
    public static final int top_bar_title = 2131361806;
    public static final int txtOperation = 2131361861;
    public static final int txtSignOrOpen = 2131361869;
    public static final int umengBannerTop = 2131361925;
    /**
     * The 34 umeng_analyse_ IDs fill 2131361889 to 2131361922 with no other names between them;
     * umeng_analyse_rootId (2131361916) is a different ID from rootId (2131361924).
     */
    public static final int umeng_analyse_app = 2131361889;
    public static final int umeng_analyse_appIcon = 2131361890;
    public static final int umeng_analyse_atomLinearLayout = 2131361896;
    public static final int umeng_analyse_atom_left_margin = 2131361897;
    public static final int umeng_analyse_atom_right_margin = 2131361901;
    public static final int umeng_analyse_atomtxt = 2131361899;
    public static final int umeng_analyse_bottom_sub = 2131361903;
    public static final int umeng_analyse_btnSendFb = 2131361905;
    public static final int umeng_analyse_bubble = 2131361898;
    public static final int umeng_analyse_description = 2131361894;
    public static final int umeng_analyse_dev_reply = 2131361910;
    public static final int umeng_analyse_editTxtFb = 2131361904;
    public static final int umeng_analyse_exitBtn = 2131361914;
    public static final int umeng_analyse_feedback_age_spinner = 2131361920;
    public static final int umeng_analyse_feedback_content = 2131361919;
    public static final int umeng_analyse_feedback_conversation_title = 2131361902;
    public static final int umeng_analyse_feedback_gender_spinner = 2131361921;
    public static final int umeng_analyse_feedback_see_list_btn = 2131361918;
    public static final int umeng_analyse_feedback_submit = 2131361922;
    public static final int umeng_analyse_feedback_umeng_title = 2131361917;
    public static final int umeng_analyse_feedbackpreview = 2131361909;
    public static final int umeng_analyse_imgBtn_submitFb = 2131361907;
    public static final int umeng_analyse_new_dev_reply_box = 2131361913;
    public static final int umeng_analyse_new_reply_alert_title = 2131361912;
    public static final int umeng_analyse_new_reply_notifier = 2131361908;
    public static final int umeng_analyse_notification = 2131361892;
    public static final int umeng_analyse_progress_bar = 2131361895;
    public static final int umeng_analyse_progress_text = 2131361891;
    public static final int umeng_analyse_rootId = 2131361916;
    public static final int umeng_analyse_see_detail_btn = 2131361915;
    public static final int umeng_analyse_stateOrTime = 2131361900;
    public static final int umeng_analyse_state_or_date = 2131361911;
    public static final int umeng_analyse_title = 2131361893;
    public static final int umeng_analyse_um_feedbacklist_title = 2131361906;
    public static final int yang_ad_view = 2131361945;
    public static final int yang_ago = 2131361955;
    public static final int yang_auto = 2131362032;
    /**
     * yang_back holds the lowest ID value in this table, 2131361792, and differs from
     * R$drawable.yang_back.
     */
    public static final int yang_back = 2131361792;
    /**
     * These yang_bgN IDs are not the drawables of the same names: yang_bg1 here is 2131362058,
     * R$drawable.yang_bg1 is 2130837630.
     */
    public static final int yang_bg1 = 2131362058;
    public static final int yang_bg2 = 2131362060;
    public static final int yang_bg3 = 2131362062;
    public static final int yang_bg4 = 2131362064;
    public static final int yang_bg5 = 2131362066;
    /**
     * yang_bookstore_pinlun, yang_bookstore_refresh and yang_bookstore_pllist take 2131361946 to
     * 2131361948, while yang_bookstore_top1, yang_bookstore_back and yang_bookstore_load sit at
     * 2131361963, 2131361965 and 2131361966 with bookstore_viewPager (2131361964) in between.
     */
    public static final int yang_bookstore_back = 2131361965;
    public static final int yang_bookstore_load = 2131361966;
    public static final int yang_bookstore_pinlun = 2131361946;
    public static final int yang_bookstore_pllist = 2131361948;
    public static final int yang_bookstore_refresh = 2131361947;
    public static final int yang_bookstore_top1 = 2131361963;
    /**
     * yang_bt_xuchuan, yang_bt_pause and yang_bt_delete are consecutive at 2131362021 to
     * 2131362023, right after download_manager_listView (2131362020); yang_bt_myread stands apart
     * at 2131362004.
     */
    public static final int yang_bt_delete = 2131362023;
    public static final int yang_bt_myread = 2131362004;
    public static final int yang_bt_pause = 2131362022;
    public static final int yang_bt_xuchuan = 2131362021;
    public static final int yang_cancle = 2131362033;
    /**
     * Between yang_label_rel (2131361932), the three yang_labelN IDs (2131361933 to 2131361935)
     * and yang_ad_view (2131361945) lie the category_ IDs and the two yang_catogpry_ IDs, from
     * category_top_bar at 2131361936 to category_recommend at 2131361944.
     */
    public static final int yang_catogpry_back = 2131361937;
    public static final int yang_catogpry_tv = 2131361938;
    public static final int yang_down_progress = 2131361985;
    public static final int yang_down_state = 2131361990;
    public static final int yang_edit = 2131362017;
    public static final int yang_hand = 2131362031;
    public static final int yang_hot = 2131361952;
    public static final int yang_img_meadia = 2131362115;
    public static final int yang_label1 = 2131361933;
    public static final int yang_label2 = 2131361934;
    public static final int yang_label3 = 2131361935;
    public static final int yang_label_rel = 2131361932;
    public static final int yang_lin_meadia = 2131362114;
    public static final int yang_look = 2131361959;
    /**
     * The yang_moreset_ IDs span 2131362001 to 2131362009 but are interleaved with textView3
     * (2131362002), yang_bt_myread (2131362004) and textView4 (2131362006).
     */
    public static final int yang_moreset_aboutour = 2131362009;
    public static final int yang_moreset_app = 2131362001;
    public static final int yang_moreset_pinlun = 2131362007;
    public static final int yang_moreset_shenji = 2131362008;
    public static final int yang_moreset_storeupdate = 2131362003;
    public static final int yang_moreset_yijian = 2131362005;
    public static final int yang_mybook = 2131362027;
    public static final int yang_mybook_add = 2131362014;
    public static final int yang_mybook_back = 2131362019;
    public static final int yang_mybook_loading = 2131362015;
    public static final int yang_net = 2131361995;
    public static final int yang_net_tv1 = 2131361996;
    public static final int yang_net_tv2 = 2131361997;
    public static final int yang_nigth = 2131362052;
    /**
     * yang_pinlun_tv1 and yang_pinlun_tv2 (2131362036, 2131362037) are followed by yang_seek_bt1,
     * yang_seek_bt2 and yang_seekBar (2131362038 to 2131362040).
     */
    public static final int yang_pinlun_tv1 = 2131362036;
    public static final int yang_pinlun_tv2 = 2131362037;
    public static final int yang_pro = 2131362016;
    /**
     * The ten yang_read_ IDs are consecutive from 2131362117 to 2131362126, ordered by value as
     * progress, screen, speak, bg, sperate, liangdu, sleep, book, word, set rather than by name.
     */
    public static final int yang_read_bg = 2131362120;
    public static final int yang_read_book = 2131362124;
    public static final int yang_read_liangdu = 2131362122;
    public static final int yang_read_progress = 2131362117;
    public static final int yang_read_screen = 2131362118;
    public static final int yang_read_set = 2131362126;
    public static final int yang_read_sleep = 2131362123;
    public static final int yang_read_speak = 2131362119;
    public static final int yang_read_sperate = 2131362121;
    public static final int yang_read_word = 2131362125;
    public static final int yang_readbooklabel_back = 2131362070;
    public static final int yang_readbooklabel_list = 2131362071;
    public static final int yang_readingspeak_list = 2131362078;
    /**
     * After yang_readset_back (2131362092) each yang_readset_show entry is directly followed by
     * its switch entry, for example showxj 2131362098 and switchxj 2131362099; textView5
     * (2131362095) sits between the first and second pairs.
     */
    public static final int yang_readset_back = 2131362092;
    public static final int yang_readset_showgb = 2131362100;
    public static final int yang_readset_showjf = 2131362093;
    public static final int yang_readset_showqf = 2131362096;
    public static final int yang_readset_showxj = 2131362098;
    public static final int yang_readset_switchgb = 2131362101;
    public static final int yang_readset_switchjf = 2131362094;
    public static final int yang_readset_switchqz = 2131362097;
    public static final int yang_readset_switchxj = 2131362099;
    /**
     * Each yang_recomN is followed by yang_retvN and yang_retvbarN, so yang_recom2 (2131361970) is
     * yang_recom1 (2131361967) plus 3.
     */
    public static final int yang_recom1 = 2131361967;
    public static final int yang_recom2 = 2131361970;
    public static final int yang_red_show = 2131361958;
    /**
     * yang_relN and yang_rel_tvN alternate from 2131362080 to 2131362091, right after scrollView1
     * (2131362079), so yang_relN is 2131362080 + 2(N-1); worked: yang_rel4 is 2131362080 + 6 =
     * 2131362086.
     */
    public static final int yang_rel1 = 2131362080;
    public static final int yang_rel2 = 2131362082;
    public static final int yang_rel3 = 2131362084;
    public static final int yang_rel4 = 2131362086;
    public static final int yang_rel5 = 2131362088;
    public static final int yang_rel6 = 2131362090;
    public static final int yang_rel_tv1 = 2131362081;
    public static final int yang_rel_tv2 = 2131362083;
    public static final int yang_rel_tv3 = 2131362085;
    public static final int yang_rel_tv4 = 2131362087;
    public static final int yang_rel_tv5 = 2131362089;
    public static final int yang_rel_tv6 = 2131362091;
    public static final int yang_retv1 = 2131361968;
    public static final int yang_retv2 = 2131361971;
    public static final int yang_retvbar1 = 2131361969;
    public static final int yang_retvbar2 = 2131361972;
    /**
     * yang_screenN and yang_scr_tvN alternate from 2131362072 to 2131362077, so yang_scr_tvN is
     * yang_screenN plus 1; worked: yang_screen2 2131362074, yang_scr_tv2 2131362075.
     */
    public static final int yang_scr_tv1 = 2131362073;
    public static final int yang_scr_tv2 = 2131362075;
    public static final int yang_scr_tv3 = 2131362077;
    public static final int yang_screen1 = 2131362072;
    public static final int yang_screen2 = 2131362074;
    public static final int yang_screen3 = 2131362076;
    public static final int yang_seekBar = 2131362040;
    public static final int yang_seek_bt1 = 2131362038;
    public static final int yang_seek_bt2 = 2131362039;
    public static final int yang_sort = 2131361949;
    /**
     * yang_today and yang_nigth (2131362051, 2131362052) precede the speaker IDs, which alternate
     * lin and tv: yang_speaker_lin1 2131362053, yang_speaker_tv1 2131362054, yang_speaker_lin2
     * 2131362055, yang_speaker_tv2 2131362056.
     */
    public static final int yang_speaker_lin1 = 2131362053;
    public static final int yang_speaker_lin2 = 2131362055;
    public static final int yang_speaker_tv1 = 2131362054;
    public static final int yang_speaker_tv2 = 2131362056;
    public static final int yang_today = 2131362051;
    /**
     * yang_tvtopN and yang_tvN span 2131361950 to 2131361961 with yang_tvN one above yang_tvtopN,
     * but yang_hot, yang_ago, yang_red_show and yang_look sit between the pairs, so the step from
     * one pair to the next is 3 (pairs 1 to 3) and then 4 (pair 4 at 2131361960).
     */
    public static final int yang_tv1 = 2131361951;
    public static final int yang_tv2 = 2131361954;
    public static final int yang_tv3 = 2131361957;
    public static final int yang_tv4 = 2131361961;
    public static final int yang_tvtop1 = 2131361950;
    public static final int yang_tvtop2 = 2131361953;
    public static final int yang_tvtop3 = 2131361956;
    public static final int yang_tvtop4 = 2131361960;
    /**
     * yang_twoce_saomiao and yang_twoce_tiaozhuan are 2131362139 and 2131362140; R$drawable has
     * its own yang_twoce_saomiao with a different value.
     */
    public static final int yang_twoce_saomiao = 2131362139;
    public static final int yang_twoce_tiaozhuan = 2131362140;
    public static final int yang_txt_title = 2131362035;
    /**
     * yang_txtread_top, yang_txtread_left, yang_txtread_bookname and yang_txtread_rigth take
     * 2131362041 to 2131362044, while yang_txtread_main (2131362111) and yang_txtread_left11
     * (2131362113) sit far higher, around reading_pageView (2131362112).
     */
    public static final int yang_txtread_bookname = 2131362043;
    public static final int yang_txtread_left = 2131362042;
    public static final int yang_txtread_left11 = 2131362113;
    public static final int yang_txtread_main = 2131362111;
    public static final int yang_txtread_rigth = 2131362044;
    public static final int yang_txtread_top = 2131362041;
}
