package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the bank card OCR (sign/ocrBank).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BankVerifyResp {
}
