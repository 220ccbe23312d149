package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Header of the task list (api/v2/video/list), cached as Gson JSON by VideoListModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoListHeader {
}
