package com.solvezo.zhenlipai.doctorip.signature3;

/**
 * Body of sign/supplementIdentify.
 */
public class ConfirmVerify2Request {
}
