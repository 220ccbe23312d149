// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android): bytes sent so far of a
// transfer and its total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
