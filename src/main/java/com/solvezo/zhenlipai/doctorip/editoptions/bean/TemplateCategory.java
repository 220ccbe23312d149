package com.solvezo.zhenlipai.doctorip.editoptions.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One category of video edit templates (api/video/template/category).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateCategory {
}
