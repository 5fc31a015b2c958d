/*
 * Keeps TtsSetupActivity's speechSpeed field, its 发音速度 label and the stored TTS speed in step with
 * the seek bar.
 */
package com.valrevik.ui;

import android.widget.SeekBar;

import com.valrevik.core.config.TtsConfig;

/**
 * TtsSetupActivity's speed bar: shows and stores the speed.
 */
final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TtsSetupActivity activity;

    SpeedSeekBarListener(TtsSetupActivity context) {
        this.activity = context;
        // TtsConfig is set up with the activity here, before any progress change reaches setSpeed.
        TtsConfig.init(context);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also runs for changes made from code, since fromUser is not checked.
        activity.speechSpeed = progress;
        activity.speedLabel.setText("发音速度(" + progress + ")");
        TtsConfig.setSpeed(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
