package com.iflytek.speech;

/**
 * Stand-in for the network speech SDK's listener (the SDK can't be had here). SynthesizerPlayer
 * calls it on the main thread.
 */
public interface SynthesizerPlayerListener {
	void onBufferPercent(int percent, int beginPos, int endPos);

	void onEnd(SpeechError error);

	void onPlayBegin();

	void onPlayPaused();

	void onPlayPercent(int percent, int beginPos, int endPos);

	void onPlayResumed();
}
