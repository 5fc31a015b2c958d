/*
 * Holds ten style resource IDs, gapless from 2131230720 (notitle_withBackground) to 2131230729
 * (dialogAnim), ordered unlike the listed names.
 */
package com.valrevik;

public final class R$style {
    public static final int bottom_layout = 2131230721;
    public static final int dialogAnim = 2131230729;
    public static final int floatMenu = 2131230728;
    /**
     * main_bottom_line, main_bottom_icon and main_bottom_name are consecutive at 2131230722 to
     * 2131230724, and the three setup_ styles follow at 2131230725 to 2131230727.
     */
    public static final int main_bottom_icon = 2131230723;
    public static final int main_bottom_line = 2131230722;
    public static final int main_bottom_name = 2131230724;
    public static final int notitle_withBackground = 2131230720;
    public static final int setup_big_title = 2131230726;
    public static final int setup_item_layout = 2131230725;
    public static final int setup_small_title = 2131230727;
}
