package com.valrevik.ui;

import com.valrevik.reading.PageRenderer;
import com.valrevik.reading.SpeechThread;

/**
 * Drives speech through a SpeechThread and keeps the activity's ttsPaused flag and page view in
 * step with it.
 */
final class TtsController {

    private SpeechThread speaker;
    final ReadTtsActivity activity;

    private boolean speaking;

    public TtsController(ReadTtsActivity context) {
        speaking = false;
        this.activity = context;
        PageRenderer.getInstance().setup(activity.pager, activity.firstCanvas, activity.secondCanvas);
        speaker = new SpeechThread(activity);
        speaker.setHandler(activity.ttsHandler);
    }

    /**
     * Stores the flag in activity.ttsPaused and redraws the page; a null page view is skipped.
     */
    private void applyState(boolean paused) {
        activity.ttsPaused = paused;
        ReadTtsActivity.updateScreenLayout();
        if (activity.pageView != null) {
            activity.pageView.invalidate();
        }
    }

    public final void togglePlayback() {
        applyState(false);
        // resumeReading() is used only after startPlayback set speaking; otherwise play() starts
        // afresh.
        if (speaking) {
            speaker.resumeReading();
        } else {
            speaker.play();
        }
    }

    public final void startPlayback() {
        speaking = true;
        applyState(true);
        speaker.pause();
    }

    public final void stopPlayback() {
        speaking = false;
        applyState(true);
        speaker.pause();
    }

    public final void release() {
        speaking = false;
        applyState(true);
        speaker.release();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so both must be registered here.
        activity.unregisterReceiver(activity.volumeReceiver);
        activity.unregisterReceiver(activity.screenReceiver);
        speaker.clearHandler();
    }
}
