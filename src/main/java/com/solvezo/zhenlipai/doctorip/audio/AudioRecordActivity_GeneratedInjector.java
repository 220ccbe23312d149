package com.solvezo.zhenlipai.doctorip.audio;

/**
 * Hilt calls this to inject a AudioRecordActivity's dependencies.
 */
public interface AudioRecordActivity_GeneratedInjector {
  void injectAudioRecordActivity(AudioRecordActivity audioRecordActivity);
}
