/*
 * Holds two animation resource IDs; menu_show is menu_hide plus one.
 */
package com.valrevik;

public final class R$anim {
    public static final int menu_hide = 2130968576;
    public static final int menu_show = 2130968577;
}
