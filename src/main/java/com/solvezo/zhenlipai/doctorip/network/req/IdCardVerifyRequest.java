package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of sign/ocr.
 */
public class IdCardVerifyRequest {
}
