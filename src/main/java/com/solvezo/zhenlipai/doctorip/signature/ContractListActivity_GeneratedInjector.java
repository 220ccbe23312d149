package com.solvezo.zhenlipai.doctorip.signature;

/**
 * Hilt calls this to inject a ContractListActivity's dependencies.
 */
public interface ContractListActivity_GeneratedInjector {
  void injectContractListActivity(ContractListActivity contractListActivity);
}
