/*
 * Wraps the shared SpeechPlayer for the TTS reading screen. The constructor initializes the player
 * and routes its messages to the activity's ttsHandler. Each control method first records the
 * paused state on the activity, updates the layout and redraws the page, and only then drives the
 * player. Pause and stop both pause the player and differ only in the resumable flag, which
 * decides whether the next play resumes or speaks afresh.
 */
package com.valrevik.ui;

import com.valrevik.reading.SpeechPlayer;

final class ServiceTtsController {

    private SpeechPlayer service;
    final ReadTtsActivity activity;

    private boolean resumable;

    public ServiceTtsController(ReadTtsActivity context) {
        resumable = false;
        this.activity = context;
        service = SpeechPlayer.getInstance();
        service.initialize(activity);
        service.setHandler(activity.ttsHandler);
    }

    private void applyState(boolean paused) {
        this.activity.ttsPaused = paused;
        ReadTtsActivity.updateScreenLayout();
        this.activity.pageView.invalidate();
    }

    public final void play() {
        applyState(false);
        // True only after pausePlayback; stopPlayback and release clear it, so play after them
        // calls speak.
        if (resumable) {
            service.resume();
        } else {
            service.speak();
        }
    }

    public final void pausePlayback() {
        resumable = true;
        applyState(true);
        service.pause();
    }

    public final void stopPlayback() {
        resumable = false;
        applyState(true);
        service.pause();
    }

    public final void release() {
        resumable = false;
        applyState(true);
        service.cancel();
        // unregisterReceiver throws for a receiver that is not registered, so release must follow
        // their registration and run only once.
        activity.unregisterReceiver(activity.volumeReceiver);
        activity.unregisterReceiver(activity.screenReceiver);
        service.clearHandler();
    }
}
