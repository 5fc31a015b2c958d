package com.iflytek.speech;

/**
 * Stand-in for the network speech SDK's error (the SDK can't be had here): SynthesizerPlayer hands
 * one to onEnd when Android's TextToSpeech reports an error.
 */
public class SpeechError {
}
