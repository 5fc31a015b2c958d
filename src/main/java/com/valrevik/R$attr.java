/*
 * Holds IDs for five custom attributes, rising from max upward, matching
 * R$styleable.CircleProgressBar order.
 */
package com.valrevik;

public final class R$attr {
    public static final int Inside_Interval = 2130771972;
    public static final int Paint_Color = 2130771971;
    public static final int Paint_Width = 2130771970;
    public static final int fill = 2130771969;
    public static final int max = 2130771968;
}
