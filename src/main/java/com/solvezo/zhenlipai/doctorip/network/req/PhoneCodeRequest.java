package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of sign/sendCaptchaSmsForBank.
 */
public class PhoneCodeRequest {
}
