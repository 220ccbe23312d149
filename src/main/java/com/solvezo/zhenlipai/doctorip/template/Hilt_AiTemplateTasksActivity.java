/*
 * Base class for AiTemplateTasksActivity that performs its field injection. The constructor
 * registers a listener so that inject runs once a context is available. inject casts the activity
 * to its component holder, gets the activity's injector and injects the activity itself.
 */
package com.solvezo.zhenlipai.doctorip.template;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AiTemplateTasksActivity extends DoctorIpBaseActivity {
  Hilt_AiTemplateTasksActivity() {
    _initHiltInternal();
  }

  /**
   * Field initializers run before the constructor body, so the flag is already false when the
   * listener is registered.
   */
  private boolean injected = false;
  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Later calls return at once, so fields are injected only one time even if inject is called
    // again after the listener has run.
    if (injected) {
      return;
    }
    injected = true;
    AiTemplateTasksActivity_GeneratedInjector injector = ((AiTemplateTasksActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
    AiTemplateTasksActivity unsafeCasted = (AiTemplateTasksActivity) UnsafeCasts.unsafeCast(this);
    injector.injectAiTemplateTasksActivity(unsafeCasted);
  }
}
