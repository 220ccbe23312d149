package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of sign/ocrBank.
 */
public class BankVerifyRequest {
}
