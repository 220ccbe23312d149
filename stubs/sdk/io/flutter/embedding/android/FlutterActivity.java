// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivity (Flutter SDK,
// not served by any registry). No Dart UI is drawn: onCreate makes a FlutterEngine, lets the
// subclass configure it (register its platform channels) and shows an empty view in place of the
// FlutterView. The engine is destroyed with the activity.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine mFlutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFlutterEngine = new FlutterEngine(this);
        configureFlutterEngine(mFlutterEngine);
        setContentView(new FrameLayout(this));
    }

    /**
     * Called once from onCreate with the new engine; subclasses register their channels here.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /**
     * The engine of this activity, null before onCreate and after onDestroy. (Public here so the
     * host side, which plays Dart's part, can reach the channels.)
     */
    public FlutterEngine getFlutterEngine() {
        return mFlutterEngine;
    }

    @Override
    protected void onDestroy() {
        if (mFlutterEngine != null) {
            mFlutterEngine.destroy();
            mFlutterEngine = null;
        }
        super.onDestroy();
    }
}
