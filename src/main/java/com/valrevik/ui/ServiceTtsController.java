package com.valrevik.ui;

import com.valrevik.reading.SpeechPlayer;

/**
 * Same contract as TtsController, but backed by the shared SpeechPlayer instance.
 */
final class ServiceTtsController {

    private SpeechPlayer service;
    final ReadTtsActivity activity;

    private boolean speaking;

    public ServiceTtsController(ReadTtsActivity context) {
        speaking = false;
        this.activity = context;
        service = SpeechPlayer.getInstance();
        service.initialize(activity);
        service.setHandler(activity.ttsHandler);
    }

    private void applyState(boolean paused) {
        this.activity.ttsPaused = paused;
        ReadTtsActivity.updateScreenLayout();
        // Unlike TtsController, pageView must be non-null here or this throws.
        this.activity.pageView.invalidate();
    }

    public final void togglePlayback() {
        applyState(false);
        if (speaking) {
            service.resume();
        } else {
            service.speak();
        }
    }

    public final void startPlayback() {
        speaking = true;
        applyState(true);
        service.pause();
    }

    public final void stopPlayback() {
        speaking = false;
        applyState(true);
        service.pause();
    }

    public final void release() {
        speaking = false;
        applyState(true);
        // cancel() ends speech. Both receivers must be registered or unregisterReceiver throws.
        service.cancel();
        activity.unregisterReceiver(activity.volumeReceiver);
        activity.unregisterReceiver(activity.screenReceiver);
        service.clearHandler();
    }
}
