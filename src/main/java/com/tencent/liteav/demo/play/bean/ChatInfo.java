/*
 * Mutable holder pairing a content string with a talker flag, starting as empty text and false.
 */
package com.tencent.liteav.demo.play.bean;

public class ChatInfo {
    private Boolean isTalker = false;
    private String content = "";

    public String getContent() {
        return content;
    }

    public Boolean getTalker() {
        return isTalker;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The flag is a boxed Boolean, so a null argument is stored and later returned as null.
     */
    public void setTalker(Boolean talker) {
        isTalker = talker;
    }
}
