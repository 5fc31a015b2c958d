/*
 * Holds IDs for six menu resources, consecutive from 2131296256 to 2131296261 in listed order.
 */
package com.valrevik;

public final class R$menu {
    public static final int activity_new_txt_book_label = 2131296256;
    public static final int activity_new_txt_recommend = 2131296257;
    public static final int activity_new_txt_seting = 2131296258;
    public static final int activity_new_txt_start_auto = 2131296259;
    public static final int activity_txt__welcomeone = 2131296260;
    public static final int activity_txt__welcometwo = 2131296261;
}
