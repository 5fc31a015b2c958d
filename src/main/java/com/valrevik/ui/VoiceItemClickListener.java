/*
 * Turns a click on a voice row into the stored TTS voice. The constructor used decides the source:
 * exactly one activity field is set, and a null settingActivity means the setup screen.
 */
package com.valrevik.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valrevik.core.config.TtsConfig;

/**
 * A voice row of TtsSettingActivity or TtsSetupActivity: its voice id becomes the local voice.
 */
final class VoiceItemClickListener implements AdapterView.OnItemClickListener {
    private TtsSettingActivity settingActivity;
    private TtsSetupActivity setupActivity;

    VoiceItemClickListener(TtsSettingActivity context) {
        this.settingActivity = context;
    }

    VoiceItemClickListener(TtsSetupActivity context) {
        this.setupActivity = context;
        // Only the setup constructor initializes TtsConfig with its activity.
        TtsConfig.init(context);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (settingActivity != null) {
            // position indexes the static id array, so the list rows must follow the array's
            // order.
            TtsConfig.setVoice(TtsSettingActivity.voiceIds[position]);
        } else {
            // The setup screen also keeps the chosen code in its voiceRole field.
            setupActivity.voiceRole = TtsSetupActivity.VOICE_CODES[position];
            TtsConfig.setVoice(setupActivity.voiceRole);
        }
    }
}
