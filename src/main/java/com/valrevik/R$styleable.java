/*
 * Pairs the CircleProgressBar attribute array with constants giving each attribute's index in it.
 */
package com.valrevik;

public final class R$styleable {
    public static final int CircleProgressBar_Inside_Interval = 4;
    public static final int CircleProgressBar_Paint_Color = 3;
    public static final int CircleProgressBar_Paint_Width = 2;
    public static final int CircleProgressBar_fill = 1;
    public static final int CircleProgressBar_max = 0;
    /**
     * Elements equal same-named R$attr values: CircleProgressBar[3] is 2130771971,
     * R$attr.Paint_Color, matching CircleProgressBar_Paint_Color = 3.
     */
    public static final int[] CircleProgressBar = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
}
