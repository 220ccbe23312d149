package com.solvezo.zhenlipai.doctorip.audio;

/**
 * Hilt calls this to inject a AudioRecordPanelFragment's dependencies.
 */
public interface AudioRecordPanelFragment_GeneratedInjector {
  void injectAudioRecordPanelFragment(AudioRecordPanelFragment audioRecordPanelFragment);
}
