package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of api/video/video_h5.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectInfoBean {
}
