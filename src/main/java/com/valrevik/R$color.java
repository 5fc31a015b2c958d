/*
 * Holds one int resource ID per named color resource. The fifteen values fill 2131034112 (black)
 * to 2131034126 (yang_qingse) with no gaps, in an order that differs from the listed names.
 */
package com.valrevik;

public final class R$color {
    public static final int black = 2131034112;
    public static final int blue = 2131034120;
    public static final int fontcolor01 = 2131034116;
    public static final int fontcolor02 = 2131034117;
    /**
     * gray (2131034121) and grey (2131034115) are separate entries with different values, so using
     * one name in place of the other selects a different color resource.
     */
    public static final int gray = 2131034121;
    public static final int grey = 2131034115;
    public static final int red = 2131034119;
    public static final int setup_title = 2131034118;
    public static final int transparent = 2131034114;
    public static final int white = 2131034113;
    public static final int yang_clo1 = 2131034122;
    public static final int yang_clo2 = 2131034123;
    public static final int yang_onece = 2131034124;
    public static final int yang_qingse = 2131034126;
    public static final int yang_wenzi = 2131034125;
}
