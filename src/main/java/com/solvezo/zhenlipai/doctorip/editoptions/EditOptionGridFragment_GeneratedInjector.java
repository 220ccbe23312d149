package com.solvezo.zhenlipai.doctorip.editoptions;

/**
 * Hilt calls this to inject a EditOptionGridFragment's dependencies.
 */
public interface EditOptionGridFragment_GeneratedInjector {
  void injectEditOptionGridFragment(EditOptionGridFragment editOptionGridFragment);
}
