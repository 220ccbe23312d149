package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of multiProject/sign/ocrBank.
 */
public class BankVerify2Request {
}
