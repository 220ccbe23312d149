package com.solvezo.zhenlipai.doctorip.advertisement.ui;

/**
 * Hilt calls this to inject a DoctorIpAdsListActivity's dependencies.
 */
public interface DoctorIpAdsListActivity_GeneratedInjector {
  void injectDoctorIpAdsListActivity(DoctorIpAdsListActivity doctorIpAdsListActivity);
}
