/*
 * Holds one int resource ID per string resource. The 52 values fill 2131099648 (app_name) to
 * 2131099699 (UMDialog_InstallAPK), but not in the listed order: the UM-prefixed names come first
 * in the listing yet hold the highest values, 2131099667 and up.
 */
package com.valrevik;

public final class R$string {
    /**
     * The UM entries form a block of their own from 2131099667 to 2131099699; neighbours by value
     * can be far apart in the list, for example UMEmptyFbNotAllowed is 2131099667 and
     * UMContentTooLong 2131099668.
     */
    public static final int UMAppUpdate = 2131099695;
    public static final int UMBreak_Network = 2131099690;
    public static final int UMContentTooLong = 2131099668;
    public static final int UMDeleteFeedback = 2131099684;
    public static final int UMDeleteMsg = 2131099686;
    public static final int UMDeleteThread = 2131099682;
    public static final int UMDialog_InstallAPK = 2131099699;
    public static final int UMEmptyFbNotAllowed = 2131099667;
    public static final int UMFbList_ListItem_State_Fail = 2131099671;
    public static final int UMFbList_ListItem_State_ReSend = 2131099669;
    public static final int UMFbList_ListItem_State_Sending = 2131099670;
    public static final int UMFb_Atom_State_Resend = 2131099673;
    public static final int UMFb_Atom_State_Sending = 2131099672;
    public static final int UMFeedbackContent = 2131099678;
    public static final int UMFeedbackConversationTitle = 2131099676;
    public static final int UMFeedbackListTitle = 2131099675;
    public static final int UMFeedbackSummit = 2131099679;
    public static final int UMFeedbackTitle = 2131099677;
    public static final int UMFeedbackUmengTitle = 2131099674;
    public static final int UMGprsCondition = 2131099693;
    public static final int UMNewReplyAlertTitle = 2131099681;
    public static final int UMNewReplyFlick = 2131099687;
    public static final int UMNewReplyHint = 2131099689;
    public static final int UMNewReplyTitle = 2131099688;
    public static final int UMNewVersion = 2131099692;
    public static final int UMNotNow = 2131099697;
    public static final int UMResendFeedback = 2131099685;
    public static final int UMToast_IsUpdating = 2131099698;
    public static final int UMUpdateNow = 2131099694;
    public static final int UMUpdateTitle = 2131099691;
    public static final int UMUpdatingNow = 2131099696;
    public static final int UMViewFeedback = 2131099683;
    public static final int UMViewThread = 2131099680;
    /**
     * The entries without the UM prefix fill 2131099648 to 2131099666; by value they start
     * app_name, all_name, app_id, then the three sdcard entries at 2131099651 to 2131099653.
     */
    public static final int about_content = 2131099655;
    public static final int alert_ok_button = 2131099657;
    public static final int alert_title_failure = 2131099656;
    public static final int all_name = 2131099649;
    public static final int app_id = 2131099650;
    public static final int app_name = 2131099648;
    public static final int hello_world = 2131099661;
    /**
     * menu_settings here (2131099660) differs from R$id.menu_settings (2131362141).
     */
    public static final int menu_settings = 2131099660;
    public static final int no_sdcard = 2131099652;
    public static final int sdcard_readonly = 2131099651;
    public static final int sdcard_shared = 2131099653;
    public static final int setup_hint = 2131099654;
    /**
     * The title_activity_ entries share name endings with the six R$menu entries but have their
     * own values in the string range, for example 2131099664 here against 2131296256 for
     * R$menu.activity_new_txt_book_label.
     */
    public static final int title_activity_new_txt_book_label = 2131099664;
    public static final int title_activity_new_txt_recommend = 2131099663;
    public static final int title_activity_new_txt_seting = 2131099665;
    public static final int title_activity_new_txt_start_auto = 2131099666;
    public static final int title_activity_txt__welcomeone = 2131099659;
    public static final int title_activity_txt__welcometwo = 2131099662;
    public static final int tts_toast_format = 2131099658;
}
