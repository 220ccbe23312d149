// Stand-in for Tencent UGCKit's TVCUploadInfo (com.tencent.qcloud.ugckit.module.upload.impl): here only
// the file-name check the app makes before an upload.
package com.tencent.qcloud.ugckit.module.upload.impl;

public final class TVCUploadInfo {

    /** Characters that file systems or URLs do not take in a file name. */
    private static final String SPECIAL_CHARACTERS = "\\/:*?\"<>|%#&+;'`";

    private TVCUploadInfo() {
    }

    /** True when name holds a character the VOD upload does not take (or a control character). */
    public static boolean isContainSpecialCharacters(String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 0x20 || c == 0x7f || SPECIAL_CHARACTERS.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }
}
