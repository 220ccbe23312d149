package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the ID card OCR (sign/ocr).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdCardVerifyResp {
}
