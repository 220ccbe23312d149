package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of api/video/qiniu_token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadToken {
}
