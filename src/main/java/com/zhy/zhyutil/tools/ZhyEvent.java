package com.zhy.zhyutil.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands a result from a picker screen back to the helper that opened it: the helper registers
 * under its tag, the screen posts the result under that tag. Delivered on the main thread; the
 * last registration for a tag wins.
 */
public class ZhyEvent {

    public interface Event {
        void onEvent(Object data);
    }

    private static final ZhyEvent sInstance = new ZhyEvent();

    private final Map<String, Event> mEvents = new ConcurrentHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ZhyEvent newInstance() {
        return sInstance;
    }

    public void register(String tag, Event event) {
        if (tag != null && event != null) {
            mEvents.put(tag, event);
        }
    }

    /**
     * @return false when nobody is registered under the tag
     */
    public boolean post(String tag, Object data) {
        Event event = tag == null ? null : mEvents.get(tag);
        if (event == null) {
            return false;
        }
        mHandler.post(() -> event.onEvent(data));
        return true;
    }
}
