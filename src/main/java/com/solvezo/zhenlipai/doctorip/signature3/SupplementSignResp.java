package com.solvezo.zhenlipai.doctorip.signature3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of versionTwo/getSupplementSign.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupplementSignResp {
}
