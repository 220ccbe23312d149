// Stand-in for the Flutter embedding's io.flutter.plugin.common.JSONMethodCodec (Flutter SDK, not
// served by any registry): method calls and result envelopes as UTF-8 JSON. A call is
// {"method":..,"args":..}; a success envelope is [result], an error envelope [code, message, details].
// Decoded JSON objects and arrays become Maps and Lists, as the real codec's JSONUtil.unwrap does.
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Encodes method calls and result envelopes as JSON text in direct buffers. Unlike Flutter, whose
 * error envelopes raise the top-level io.flutter.plugin.common.FlutterException, this stub throws
 * its own nested FlutterException.
 */
public final class JSONMethodCodec {

    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    private JSONMethodCodec() {
    }

    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        try {
            JSONObject map = new JSONObject();
            map.put("method", methodCall.method);
            map.put("args", wrap(methodCall.arguments));
            return toBuffer(map.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        try {
            Object json = new JSONObject(fromBuffer(message));
            JSONObject map = (JSONObject) json;
            return new MethodCall(map.getString("method"), unwrap(map.opt("args")));
        } catch (JSONException | ClassCastException e) {
            throw new IllegalArgumentException("Invalid method call: " + e.getMessage(), e);
        }
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return toBuffer(new JSONArray().put(wrap(result)).toString());
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return toBuffer(new JSONArray()
                .put(errorCode)
                .put(wrap(errorMessage))
                .put(wrap(errorDetails)).toString());
    }

    /**
     * Returns the result of a success envelope, or throws FlutterException for an error envelope.
     */
    public Object decodeEnvelope(ByteBuffer envelope) {
        try {
            JSONArray array = new JSONArray(fromBuffer(envelope));
            if (array.length() == 1) {
                return unwrap(array.opt(0));
            }
            if (array.length() == 3) {
                Object code = array.get(0);
                Object message = unwrap(array.opt(1));
                Object details = unwrap(array.opt(2));
                if (code instanceof String && (message == null || message instanceof String)) {
                    throw new FlutterException((String) code, (String) message, details);
                }
            }
            throw new IllegalArgumentException("Invalid envelope: " + array);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    private static Object wrap(Object o) {
        if (o == null) {
            return JSONObject.NULL;
        }
        Object wrapped = JSONObject.wrap(o);
        return wrapped == null ? JSONObject.NULL : wrapped;
    }

    private static Object unwrap(Object o) {
        if (o == null || JSONObject.NULL.equals(o)) {
            return null;
        }
        try {
            if (o instanceof JSONArray) {
                JSONArray array = (JSONArray) o;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(unwrap(array.get(i)));
                }
                return list;
            }
            if (o instanceof JSONObject) {
                JSONObject json = (JSONObject) o;
                Map<String, Object> map = new HashMap<>();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, unwrap(json.get(key)));
                }
                return map;
            }
        } catch (JSONException ignored) {
        }
        return o;
    }

    private static ByteBuffer toBuffer(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.rewind();
        return buffer;
    }

    private static String fromBuffer(ByteBuffer buffer) {
        // Flutter's codec reads from the buffer's current position; this stub instead rewinds a
        // duplicate and decodes from index 0, leaving the caller's position untouched.
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Thrown by decodeEnvelope for an error envelope. */
    public static final class FlutterException extends RuntimeException {
        public final String code;
        public final Object details;

        FlutterException(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }
}
