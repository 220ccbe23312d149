// Stand-in for Tencent VOD upload's TXUGCPublishTypeDef (com.tencent.ugcupload.videoupload, not served by
// any registry): the publish parameters, result and listener of TXUGCPublish.
package com.tencent.ugcupload.videoupload;

public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        /** The VOD upload signature from the app's backend. */
        public String signature;
        public String videoPath;
        /** Optional cover picture. */
        public String coverPath;
    }

    public static class TXPublishResult {
        /** 0 on success. */
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
