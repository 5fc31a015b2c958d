/*
 * Holds one int resource ID per layout resource. The 85 values start at 2130903040
 * (activity_about) and rise by exactly one per entry in the listed name order up to 2130903124, so
 * an entry's value is 2130903040 plus its zero-based position; worked: dialog_progress, the
 * seventh entry, is 2130903040 + 6 = 2130903046.
 */
package com.valrevik;

public final class R$layout {
    /**
     * The five activity_ layouts take the first five values, 2130903040 to 2130903044;
     * activity_new_txt_start_auto here (2130903041) is not the R$menu entry of the same name
     * (2131296259).
     */
    public static final int activity_about = 2130903040;
    public static final int activity_new_txt_start_auto = 2130903041;
    public static final int activity_store_list = 2130903042;
    public static final int activity_store_search = 2130903043;
    public static final int activity_welcome = 2130903044;
    public static final int common_top_bar = 2130903045;
    public static final int dialog_progress = 2130903046;
    public static final int file_browser_list_item = 2130903047;
    /**
     * The rent_ layouts are nine consecutive values from rent_apkdetail_layout (2130903048) to
     * rent_wall_recommend_item (2130903056).
     */
    public static final int rent_apkdetail_layout = 2130903048;
    public static final int rent_noti_layout = 2130903049;
    public static final int rent_push_layout = 2130903050;
    public static final int rent_push_recommend_item = 2130903051;
    public static final int rent_wall_offer_content_layout = 2130903052;
    public static final int rent_wall_offer_item = 2130903053;
    public static final int rent_wall_offer_layout = 2130903054;
    public static final int rent_wall_offerssign_item = 2130903055;
    public static final int rent_wall_recommend_item = 2130903056;
    public static final int setting_role_menu = 2130903057;
    public static final int shelf_list_item = 2130903058;
    public static final int shelf_local_file_list_item = 2130903059;
    public static final int shelf_no_record = 2130903060;
    public static final int store_list_item_catetory = 2130903061;
    public static final int store_view_fail = 2130903062;
    public static final int store_view_loading = 2130903063;
    /**
     * The umeng_analyse_ layouts run from 2130903064 to 2130903072; umeng_feedback is a separate
     * layout with its own value, 2130903073.
     */
    public static final int umeng_analyse_download_notification = 2130903064;
    public static final int umeng_analyse_feedback_atom = 2130903065;
    public static final int umeng_analyse_feedback_conversation = 2130903066;
    public static final int umeng_analyse_feedback_conversation_item = 2130903067;
    public static final int umeng_analyse_feedback_conversations = 2130903068;
    public static final int umeng_analyse_feedback_conversations_item = 2130903069;
    public static final int umeng_analyse_feedback_list_item = 2130903070;
    public static final int umeng_analyse_new_reply_alert_dialog = 2130903071;
    public static final int umeng_analyse_send_feedback = 2130903072;
    public static final int umeng_feedback = 2130903073;
    /**
     * The yang_ layouts are the last 51 entries, 2130903074 to 2130903124.
     */
    public static final int yang_booklabel_item = 2130903074;
    public static final int yang_bookstore_categoryactivity = 2130903075;
    public static final int yang_bookstore_list = 2130903076;
    public static final int yang_bookstore_pinlunactivity = 2130903077;
    public static final int yang_bookstoremain_activity = 2130903078;
    public static final int yang_bookstorerecommain_activtiy = 2130903079;
    public static final int yang_bookstorerecommend_activity = 2130903080;
    public static final int yang_download_item = 2130903081;
    public static final int yang_intentspeaker_item = 2130903082;
    /**
     * yang_mainactivity (2130903083) and yang_reading_mainactivity (2130903102) are separate
     * layouts.
     */
    public static final int yang_mainactivity = 2130903083;
    public static final int yang_moreset_activity = 2130903084;
    /**
     * The yang_mybook layouts, with and without an underscore after mybook, run consecutively from
     * yang_mybook_activity (2130903085) to yang_mybookselect_dialogview (2130903096).
     */
    public static final int yang_mybook_activity = 2130903085;
    public static final int yang_mybook_addtxt_activity = 2130903086;
    public static final int yang_mybook_edititem = 2130903087;
    public static final int yang_mybook_item = 2130903088;
    public static final int yang_mybook_mainitem = 2130903089;
    public static final int yang_mybook_topbar = 2130903090;
    public static final int yang_mybookautoadd_activity = 2130903091;
    public static final int yang_mybookedit_activity = 2130903092;
    public static final int yang_mybookhandadd_activity = 2130903093;
    public static final int yang_mybooksavestate_activity = 2130903094;
    public static final int yang_mybooksavestate_topbar = 2130903095;
    public static final int yang_mybookselect_dialogview = 2130903096;
    public static final int yang_notifsion = 2130903097;
    public static final int yang_one_view = 2130903098;
    public static final int yang_pinlun_item = 2130903099;
    /**
     * yang_reading_booklabel_activity (2130903100) and yang_readingbooklable_activity (2130903109)
     * are two separate layouts with separate values; one cannot be used in place of the other.
     */
    public static final int yang_reading_booklabel_activity = 2130903100;
    public static final int yang_reading_genloading = 2130903101;
    public static final int yang_reading_mainactivity = 2130903102;
    public static final int yang_reading_screenseekbar = 2130903103;
    public static final int yang_reading_seekbar = 2130903104;
    public static final int yang_reading_sleepseekbar = 2130903105;
    public static final int yang_reading_speakview = 2130903106;
    public static final int yang_reading_wordsize_seekbar = 2130903107;
    public static final int yang_readingbg_view = 2130903108;
    public static final int yang_readingbooklable_activity = 2130903109;
    public static final int yang_readingscreen_view = 2130903110;
    public static final int yang_readingseekbar_view = 2130903111;
    public static final int yang_readingsleep_view = 2130903112;
    public static final int yang_readingspeak_internetitem = 2130903113;
    public static final int yang_readingspeak_locationitem = 2130903114;
    public static final int yang_readingspeakrate_view = 2130903115;
    public static final int yang_readseting_activity = 2130903116;
    public static final int yang_store_list_itembooks = 2130903117;
    public static final int yang_two_view = 2130903118;
    public static final int yang_txtonece_activity = 2130903119;
    /**
     * yang_txtreading_activity and yang_txtreading_menu take 2130903120 and 2130903121, followed
     * by yang_txttingshu_activity and yang_txttingshu_tabbar at 2130903122 and 2130903123.
     */
    public static final int yang_txtreading_activity = 2130903120;
    public static final int yang_txtreading_menu = 2130903121;
    public static final int yang_txttingshu_activity = 2130903122;
    public static final int yang_txttingshu_tabbar = 2130903123;
    public static final int yang_txttwoce_activity = 2130903124;
}
