// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine (Flutter SDK, not
// served by any registry). No Dart code runs; the engine holds the DartExecutor that carries the
// platform channels' messages.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor mDartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return mDartExecutor;
    }

    /**
     * Unregisters every channel handler; later messages find none and are answered with null.
     */
    public void destroy() {
        mDartExecutor.onDetachedFromJNI();
    }
}
