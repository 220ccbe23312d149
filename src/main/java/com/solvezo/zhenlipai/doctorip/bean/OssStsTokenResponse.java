package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of api/oss/sts_token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssStsTokenResponse {
}
