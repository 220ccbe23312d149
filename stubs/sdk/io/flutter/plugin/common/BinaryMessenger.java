// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (Flutter SDK, not
// served by any registry): the byte-message channel between the platform side and Dart.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /** Sends a message on the channel; the reply (null for "not implemented") goes to callback. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Registers the handler for messages arriving on the channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
