/*
 * Hilt entry point in the fragment component, with one method that injects members into an
 * IntroduceFragment.
 */
package com.solvezo.doctorip;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface IntroduceFragment_GeneratedInjector {
  void injectIntroduceFragment(IntroduceFragment introduceFragment);
}
