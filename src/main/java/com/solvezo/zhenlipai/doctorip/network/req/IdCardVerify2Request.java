package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of multiProject/sign/ocr.
 */
public class IdCardVerify2Request {
}
