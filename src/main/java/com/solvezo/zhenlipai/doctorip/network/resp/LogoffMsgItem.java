/*
 * Holds one title-and-content entry of the logoff message list. Jackson binds "title" and
 * "content" through the annotated getters and the matching setters, and skips unknown JSON
 * properties instead of failing.
 */
package com.solvezo.zhenlipai.doctorip.network.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LogoffMsgItem {
  private String mContent;
  private String mTitle;

  @JsonProperty("content")
  public String getContent() {
    return mContent;
  }

  @JsonProperty("title")
  public String getTitle() {
    return mTitle;
  }

  public void setContent(String content) {
    this.mContent = content;
  }

  public void setTitle(String title) {
    this.mTitle = title;
  }
}
