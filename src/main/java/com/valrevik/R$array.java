/*
 * Holds int resource IDs for four array resources, with consecutive values 2131165184 to
 * 2131165187.
 */
package com.valrevik;

public final class R$array {
    public static final int UMageList = 2131165186;
    public static final int UMgenderList = 2131165187;
    public static final int tts_net_role_name = 2131165184;
    public static final int tts_net_role_value = 2131165185;
}
