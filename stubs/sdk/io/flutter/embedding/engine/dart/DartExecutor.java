// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor (Flutter SDK,
// not served by any registry). There is no Dart VM: the executor is only the engine's message hub.
// A message sent on a channel is delivered, on the calling thread, to the handler registered for
// that channel, and its reply goes back to the sender, as a call from Dart reaches the platform.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private static final String TAG = "DartExecutor";

    private final Map<String, BinaryMessageHandler> mHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        final BinaryMessageHandler handler;
        synchronized (mHandlers) {
            handler = mHandlers.get(channel);
        }
        if (handler == null) {
            Log.w(TAG, "No handler registered on channel " + channel);
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        handler.onMessage(message, reply -> {
            if (callback != null) {
                callback.reply(reply);
            }
        });
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        synchronized (mHandlers) {
            if (handler == null) {
                mHandlers.remove(channel);
            } else {
                mHandlers.put(channel, handler);
            }
        }
    }

    /** Called when the engine is destroyed: every channel handler is dropped. */
    public void onDetachedFromJNI() {
        synchronized (mHandlers) {
            mHandlers.clear();
        }
    }
}
