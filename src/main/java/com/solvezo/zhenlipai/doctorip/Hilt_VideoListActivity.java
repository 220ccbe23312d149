/*
 * Has Hilt inject VideoListActivity's members at most once, when its context becomes available.
 */
package com.solvezo.zhenlipai.doctorip;

abstract class Hilt_VideoListActivity extends com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity {
  private boolean injected = false;

  Hilt_VideoListActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @java.lang.Override
      public void onContextAvailable(android.content.Context context) {
        inject();
      }
    });
  }

  @java.lang.Override
  protected void inject() {
    // The flag is set before the injector call; a repeat call, from this listener or one
    // registered by a parent class, then does nothing.
    if (!injected) {
      injected = true;
      ((VideoListActivity_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVideoListActivity(dagger.hilt.internal.UnsafeCasts.<VideoListActivity>unsafeCast(this));
    }
  }
}
