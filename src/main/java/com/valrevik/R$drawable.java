/*
 * Holds one int resource ID for each drawable resource the code can name. The values start at
 * 2130837504 and rise by exactly one per entry in the listed, sorted order of the names, ending at
 * 2130837767, so the 264 constants are distinct and an entry's value is 2130837504 plus its
 * zero-based position; worked: book_icon, the second entry, is 2130837505. Several other resource
 * classes reuse some of these names with different values, so a drawable must be taken from this
 * class and not from a same-named field elsewhere.
 */
package com.valrevik;

public final class R$drawable {
    /**
     * android_ad_red_point holds the lowest drawable value, 2130837504; subtracting 2130837504
     * from any value here gives that entry's position in the list.
     */
    public static final int android_ad_red_point = 2130837504;
    public static final int book_icon = 2130837505;
    public static final int btn_delete_sele = 2130837506;
    public static final int btn_recommend_sele = 2130837507;
    public static final int clooroo = 2130837508;
    public static final int divider = 2130837509;
    public static final int error = 2130837510;
    public static final int flow_guide_detail_flow = 2130837511;
    public static final int flow_seebar_bg = 2130837512;
    public static final int folder_icon = 2130837513;
    public static final int huanxing = 2130837514;
    public static final int local_file_line = 2130837515;
    public static final int logo = 2130837516;
    public static final int new_soft = 2130837517;
    /**
     * The two old_umeng_analyse_ entries are separate resources from
     * umeng_analyse_write_feedback_normal and umeng_analyse_write_feedback_pressed further down
     * (2130837616 and 2130837617), even though their name endings match.
     */
    public static final int old_umeng_analyse_write_feedback_normal = 2130837518;
    public static final int old_umeng_analyse_write_feedback_pressed = 2130837519;
    public static final int powd_bg = 2130837520;
    public static final int read_addbg_sele = 2130837521;
    /**
     * read_bg_00 to read_bg_04 are five consecutive values, 2130837522 through 2130837526, so
     * read_bg_00 plus 3 equals read_bg_03.
     */
    public static final int read_bg_00 = 2130837522;
    public static final int read_bg_01 = 2130837523;
    public static final int read_bg_02 = 2130837524;
    public static final int read_bg_03 = 2130837525;
    public static final int read_bg_04 = 2130837526;
    /**
     * read_fontsize_n, read_fontsize_s and read_fontsize_sele are three adjacent but separate
     * values (2130837527 to 2130837529); choosing a different suffix picks a different drawable.
     */
    public static final int read_fontsize_n = 2130837527;
    public static final int read_fontsize_s = 2130837528;
    public static final int read_fontsize_sele = 2130837529;
    public static final int read_hint_bg = 2130837530;
    public static final int read_menu_bg = 2130837531;
    public static final int read_pause_sele = 2130837532;
    public static final int read_play_sele = 2130837533;
    public static final int read_progress_sele = 2130837534;
    public static final int read_setup_sele = 2130837535;
    public static final int read_shelf_sele = 2130837536;
    public static final int read_speed_sele = 2130837537;
    public static final int read_timing_sele = 2130837538;
    public static final int read_timing_yes = 2130837539;
    public static final int read_tip_img = 2130837540;
    public static final int recommend_n = 2130837541;
    public static final int recommend_s = 2130837542;
    /**
     * The rent_ entries form one contiguous block from rent_bg (2130837543) to rent_scroll_bg
     * (2130837582), forty values in all.
     */
    public static final int rent_bg = 2130837543;
    public static final int rent_blue_bt_selector = 2130837544;
    public static final int rent_bt = 2130837545;
    public static final int rent_btn_gray = 2130837546;
    public static final int rent_btn_gray_n = 2130837547;
    public static final int rent_btn_gray_p = 2130837548;
    public static final int rent_btn_org = 2130837549;
    public static final int rent_btn_org_n = 2130837550;
    public static final int rent_btn_org_p = 2130837551;
    public static final int rent_btn_selector = 2130837552;
    public static final int rent_button2_n = 2130837553;
    public static final int rent_button2_p = 2130837554;
    public static final int rent_button_n = 2130837555;
    public static final int rent_button_p = 2130837556;
    public static final int rent_detail_gray = 2130837557;
    public static final int rent_detail_tips = 2130837558;
    public static final int rent_divider = 2130837559;
    public static final int rent_free = 2130837560;
    public static final int rent_gold = 2130837561;
    public static final int rent_gray_title = 2130837562;
    public static final int rent_head_bg = 2130837563;
    public static final int rent_hide = 2130837564;
    public static final int rent_loading = 2130837565;
    public static final int rent_noti_bg = 2130837566;
    public static final int rent_noti_image_bg = 2130837567;
    public static final int rent_offers_gray = 2130837568;
    public static final int rent_offers_gray_bg = 2130837569;
    public static final int rent_offers_head_bg = 2130837570;
    public static final int rent_offers_item = 2130837571;
    public static final int rent_offers_item_n = 2130837572;
    public static final int rent_offers_item_p = 2130837573;
    public static final int rent_offers_org = 2130837574;
    public static final int rent_offers_org_bg = 2130837575;
    public static final int rent_offers_p = 2130837576;
    public static final int rent_progress_bg = 2130837577;
    public static final int rent_progressbitmap = 2130837578;
    public static final int rent_progressdrawable = 2130837579;
    public static final int rent_red_point = 2130837580;
    public static final int rent_safe = 2130837581;
    public static final int rent_scroll_bg = 2130837582;
    public static final int right_arrow = 2130837583;
    public static final int search_n = 2130837584;
    public static final int search_s = 2130837585;
    public static final int setting_addbg_n = 2130837586;
    public static final int setting_addbg_s = 2130837587;
    public static final int setting_sb_bar = 2130837588;
    public static final int shelf_img = 2130837589;
    public static final int store_search_btn_sele = 2130837590;
    public static final int store_top_bg = 2130837591;
    public static final int store_top_hint_bg = 2130837592;
    /**
     * style00 to style04 run from 2130837593 to 2130837597, consecutive like the read_bg_ group,
     * but the two groups hold different values, so style02 is not read_bg_02.
     */
    public static final int style00 = 2130837593;
    public static final int style01 = 2130837594;
    public static final int style02 = 2130837595;
    public static final int style03 = 2130837596;
    public static final int style04 = 2130837597;
    /**
     * The umeng_analyse_ block runs from 2130837598 to 2130837618, twenty-one consecutive entries.
     */
    public static final int umeng_analyse_blank_selector = 2130837598;
    public static final int umeng_analyse_bottom_banner = 2130837599;
    public static final int umeng_analyse_dev_bubble = 2130837600;
    public static final int umeng_analyse_feedback_bar_bg = 2130837601;
    public static final int umeng_analyse_feedback_list_item = 2130837602;
    public static final int umeng_analyse_feedback_list_item_pressed = 2130837603;
    public static final int umeng_analyse_feedback_list_item_selector = 2130837604;
    public static final int umeng_analyse_gradient_green = 2130837605;
    public static final int umeng_analyse_gradient_orange = 2130837606;
    public static final int umeng_analyse_gray_frame = 2130837607;
    public static final int umeng_analyse_point_new = 2130837608;
    public static final int umeng_analyse_point_normal = 2130837609;
    public static final int umeng_analyse_see_list_normal = 2130837610;
    public static final int umeng_analyse_see_list_pressed = 2130837611;
    public static final int umeng_analyse_see_list_selector = 2130837612;
    public static final int umeng_analyse_submit_selector = 2130837613;
    public static final int umeng_analyse_top_banner = 2130837614;
    public static final int umeng_analyse_user_bubble = 2130837615;
    public static final int umeng_analyse_write_feedback_normal = 2130837616;
    public static final int umeng_analyse_write_feedback_pressed = 2130837617;
    public static final int umeng_analyse_write_feedback_selector = 2130837618;
    public static final int uninstall_all = 2130837619;
    public static final int uninstall_all_pressed = 2130837620;
    public static final int welcome = 2130837621;
    /**
     * The yang_ block is the largest run, from yang_ad at 2130837622 to yang_xuchuanxml at
     * 2130837765, 144 consecutive values.
     */
    public static final int yang_ad = 2130837622;
    public static final int yang_ad_pre = 2130837623;
    public static final int yang_ad_xml = 2130837624;
    public static final int yang_add = 2130837625;
    public static final int yang_add_pre = 2130837626;
    /**
     * yang_back shares its name with R$id.yang_back, whose value is 2131361792; code that wants
     * this drawable must use R$drawable.yang_back (2130837627).
     */
    public static final int yang_back = 2130837627;
    public static final int yang_background = 2130837628;
    public static final int yang_bg = 2130837629;
    /**
     * yang_bg1 to yang_bg5 are consecutive (2130837630 to 2130837634) and directly follow yang_bg
     * at 2130837629, so yang_bg plus n equals yang_bgn for n from 1 to 5; worked: 2130837629 + 3 =
     * 2130837632 = yang_bg3.
     */
    public static final int yang_bg1 = 2130837630;
    public static final int yang_bg2 = 2130837631;
    public static final int yang_bg3 = 2130837632;
    public static final int yang_bg4 = 2130837633;
    public static final int yang_bg5 = 2130837634;
    public static final int yang_book = 2130837635;
    public static final int yang_bookstore_line = 2130837636;
    public static final int yang_bookstore_loadnormal = 2130837637;
    public static final int yang_bookstore_loadpre = 2130837638;
    public static final int yang_btton_background = 2130837639;
    public static final int yang_button_gengduo = 2130837640;
    public static final int yang_button_shucheng = 2130837641;
    public static final int yang_button_shujia = 2130837642;
    public static final int yang_catogroy_nor = 2130837643;
    public static final int yang_catogroy_pre = 2130837644;
    public static final int yang_checkbox = 2130837645;
    public static final int yang_delete = 2130837646;
    public static final int yang_dowitem_bg = 2130837647;
    public static final int yang_dowitem_bg_pr = 2130837648;
    public static final int yang_down_pro = 2130837649;
    public static final int yang_edit_nor = 2130837650;
    public static final int yang_edit_pre = 2130837651;
    public static final int yang_gengduo_normal = 2130837652;
    public static final int yang_gengduo_pre = 2130837653;
    public static final int yang_input = 2130837654;
    public static final int yang_jiantou = 2130837655;
    public static final int yang_label_xml = 2130837656;
    public static final int yang_liangdu = 2130837657;
    public static final int yang_listview_bt = 2130837658;
    public static final int yang_meadia1 = 2130837659;
    public static final int yang_media2 = 2130837660;
    /**
     * yang_mybook_add (2130837661) also exists in R$id with the value 2131362014; the two are not
     * interchangeable.
     */
    public static final int yang_mybook_add = 2130837661;
    public static final int yang_mybook_addback = 2130837662;
    public static final int yang_mybook_addback_normal = 2130837663;
    public static final int yang_mybook_addbackxml = 2130837664;
    public static final int yang_mybook_addbg = 2130837665;
    public static final int yang_mybook_addnormal = 2130837666;
    public static final int yang_mybook_addxml = 2130837667;
    public static final int yang_mybook_bg = 2130837668;
    public static final int yang_mybook_editxml = 2130837669;
    public static final int yang_mybook_labelnor = 2130837670;
    public static final int yang_mybook_labelpre = 2130837671;
    public static final int yang_mybook_load = 2130837672;
    public static final int yang_mybook_top = 2130837673;
    public static final int yang_mybook_xuchuanpre = 2130837674;
    public static final int yang_mybookdelete = 2130837675;
    public static final int yang_mybookpause = 2130837676;
    public static final int yang_mydelete_nor = 2130837677;
    public static final int yang_myread = 2130837678;
    public static final int yang_myread_nor = 2130837679;
    public static final int yang_myread_pre = 2130837680;
    /**
     * The yang_new entries, from yang_new_pre (2130837681) to yang_newxuanzhuan_xml (2130837710),
     * hold thirty consecutive values.
     */
    public static final int yang_new_pre = 2130837681;
    public static final int yang_new_xuanzhuan_nor = 2130837682;
    public static final int yang_newbg_nor = 2130837683;
    public static final int yang_newbg_pre = 2130837684;
    public static final int yang_newbg_xml = 2130837685;
    public static final int yang_newjindu_nor = 2130837686;
    public static final int yang_newjindu_pre = 2130837687;
    public static final int yang_newjindu_xml = 2130837688;
    public static final int yang_newlab_nor = 2130837689;
    public static final int yang_newlabe_xml = 2130837690;
    public static final int yang_newliangdu_nor = 2130837691;
    public static final int yang_newliangdu_pre = 2130837692;
    public static final int yang_newliangdu_xml = 2130837693;
    public static final int yang_newrate_nor = 2130837694;
    public static final int yang_newrate_pre = 2130837695;
    public static final int yang_newrate_xml = 2130837696;
    public static final int yang_newset_nor = 2130837697;
    public static final int yang_newset_pre = 2130837698;
    public static final int yang_newset_xml = 2130837699;
    public static final int yang_newsleep_nor = 2130837700;
    public static final int yang_newsleep_pre = 2130837701;
    public static final int yang_newsleep_xml = 2130837702;
    public static final int yang_newspeak_nor = 2130837703;
    public static final int yang_newspeak_pre = 2130837704;
    public static final int yang_newspeak_xml = 2130837705;
    public static final int yang_newword_nor = 2130837706;
    public static final int yang_newword_pre = 2130837707;
    public static final int yang_newwrod_xml = 2130837708;
    public static final int yang_newxuanzhuan_pre = 2130837709;
    public static final int yang_newxuanzhuan_xml = 2130837710;
    /**
     * yang_pause, yang_pause1 and yang_pause2 sit on three adjacent values, 2130837711 to
     * 2130837713, with yang_pause_pre right after at 2130837714.
     */
    public static final int yang_pause = 2130837711;
    public static final int yang_pause1 = 2130837712;
    public static final int yang_pause2 = 2130837713;
    public static final int yang_pause_pre = 2130837714;
    public static final int yang_progress = 2130837715;
    public static final int yang_read_diagview = 2130837716;
    public static final int yang_read_line = 2130837717;
    public static final int yang_reading_background = 2130837718;
    public static final int yang_reading_close = 2130837719;
    public static final int yang_reading_line2 = 2130837720;
    public static final int yang_reading_open = 2130837721;
    public static final int yang_reading_set = 2130837722;
    public static final int yang_reading_tiaozhuannor = 2130837723;
    public static final int yang_reading_tiaozhuanpre = 2130837724;
    public static final int yang_readmenuebg = 2130837725;
    public static final int yang_saomiao_nor = 2130837726;
    public static final int yang_saomiao_xml = 2130837727;
    public static final int yang_screen = 2130837728;
    public static final int yang_search = 2130837729;
    public static final int yang_search_nor = 2130837730;
    public static final int yang_searchpre = 2130837731;
    /**
     * The seven yang_seekbar_ entries take 2130837732 through 2130837738.
     */
    public static final int yang_seekbar_btnor = 2130837732;
    public static final int yang_seekbar_btpre = 2130837733;
    public static final int yang_seekbar_drawable = 2130837734;
    public static final int yang_seekbar_part = 2130837735;
    public static final int yang_seekbar_thumb = 2130837736;
    public static final int yang_seekbar_total = 2130837737;
    public static final int yang_seekbar_total_top = 2130837738;
    public static final int yang_select_cancle = 2130837739;
    public static final int yang_select_ok = 2130837740;
    public static final int yang_set = 2130837741;
    public static final int yang_set_nor = 2130837742;
    public static final int yang_setxml = 2130837743;
    public static final int yang_showbook = 2130837744;
    public static final int yang_shucheng_normal = 2130837745;
    public static final int yang_shucheng_pre = 2130837746;
    public static final int yang_shuchengbar_top = 2130837747;
    public static final int yang_shuchengbar_topore = 2130837748;
    public static final int yang_shujia_norml = 2130837749;
    public static final int yang_shujia_pre = 2130837750;
    public static final int yang_sleep = 2130837751;
    public static final int yang_speak = 2130837752;
    public static final int yang_sperate = 2130837753;
    public static final int yang_tiaoguo_nor = 2130837754;
    public static final int yang_tiaoguo_xml = 2130837755;
    public static final int yang_tiaozhuanxml = 2130837756;
    /**
     * yang_twoce_saomiao also appears in R$id at 2131362139; this drawable entry is 2130837757.
     */
    public static final int yang_twoce_saomiao = 2130837757;
    public static final int yang_twoce_tiaoguo = 2130837758;
    /**
     * yang_txtonece1 to yang_txtonece3 are consecutive (2130837759 to 2130837761), with
     * yang_txtonecebg next at 2130837762.
     */
    public static final int yang_txtonece1 = 2130837759;
    public static final int yang_txtonece2 = 2130837760;
    public static final int yang_txtonece3 = 2130837761;
    public static final int yang_txtonecebg = 2130837762;
    public static final int yang_word = 2130837763;
    public static final int yang_xuchuan = 2130837764;
    public static final int yang_xuchuanxml = 2130837765;
    /**
     * ydbg1 and ydbg2 close the list with the two highest drawable values, 2130837766 and
     * 2130837767.
     */
    public static final int ydbg1 = 2130837766;
    public static final int ydbg2 = 2130837767;
}
