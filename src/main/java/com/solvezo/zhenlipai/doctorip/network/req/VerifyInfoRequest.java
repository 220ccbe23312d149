package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of go/identify/check.
 */
public class VerifyInfoRequest {
}
