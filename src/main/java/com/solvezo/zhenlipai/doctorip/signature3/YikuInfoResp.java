package com.solvezo.zhenlipai.doctorip.signature3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of sign/getYkCertifyInfo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YikuInfoResp {
}
