/*
 * Keeps TtsSettingActivity's speed label and the stored TTS speed in step with the seek bar. The
 * touch callbacks do nothing.
 */
package com.valrevik.ui;

import android.widget.SeekBar;

import com.valrevik.core.config.TtsConfig;

/**
 * TtsSettingActivity's speed bar: shows and stores the speed.
 */
final class SpeedChangeListener implements SeekBar.OnSeekBarChangeListener {
    final TtsSettingActivity activity;

    SpeedChangeListener(TtsSettingActivity context) {
        this.activity = context;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a setProgress call from code also stores the speed.
        activity.progressText.setText(String.valueOf(progress));
        TtsConfig.setSpeed(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
