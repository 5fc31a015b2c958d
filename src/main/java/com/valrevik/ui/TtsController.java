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

    private boolean resumable;

    public TtsController(ReadTtsActivity context) {
        resumable = false;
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

    public final void play() {
        applyState(false);
        // resumeReading() is used only after pausePlayback set resumable; otherwise speaker.play()
        // starts afresh.
        if (resumable) {
            speaker.resumeReading();
        } else {
            speaker.play();
        }
    }

    public final void pausePlayback() {
        resumable = true;
        applyState(true);
        speaker.pause();
    }

    public final void stopPlayback() {
        resumable = false;
        applyState(true);
        speaker.pause();
    }

    public final void release() {
        resumable = false;
        applyState(true);
        speaker.release();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so both must be registered here.
        activity.unregisterReceiver(activity.volumeReceiver);
        activity.unregisterReceiver(activity.screenReceiver);
        speaker.clearHandler();
    }
}
