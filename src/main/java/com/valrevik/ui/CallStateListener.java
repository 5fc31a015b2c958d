/*
 * Pauses the activity's text-to-speech when an incoming call rings and can resume it when the
 * phone returns to idle.
 */
package com.valrevik.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valrevik.util.Constants;

final class CallStateListener extends PhoneStateListener {

    final ReadTtsActivity activity;

    private CallStateListener(ReadTtsActivity context) {
        this.activity = context;
    }

    // Lets the owning activity create the listener despite the private constructor
    CallStateListener(ReadTtsActivity context, byte marker) {
        this(context);
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:// 挂电话了
                Log.d("挂电了", "1");
                // Resumes only if speech is enabled and mediaKey1 is false. An unset key defaults
                // to true, so no resume happens then.
                if (activity.ttsEnabled && !activity.prefs.getBoolean(Constants.mediaKey1, true)) {
                    activity.resumeTts();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING://来电了
                activity.pauseTts();
                Log.d("来电了", "1");
                break;
            // Off-hook only logs. Speech paused at ringing stays paused through the call, and a
            // call that goes off-hook without ringing does not pause it.
            case TelephonyManager.CALL_STATE_OFFHOOK:// 通话中
                System.out.println("2");
                Log.d("挂电了", "1");
                break;
        }
    }
}
