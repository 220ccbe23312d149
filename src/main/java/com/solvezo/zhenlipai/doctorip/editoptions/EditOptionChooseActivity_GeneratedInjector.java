package com.solvezo.zhenlipai.doctorip.editoptions;

/**
 * Hilt calls this to inject a EditOptionChooseActivity's dependencies.
 */
public interface EditOptionChooseActivity_GeneratedInjector {
  void injectEditOptionChooseActivity(EditOptionChooseActivity editOptionChooseActivity);
}
