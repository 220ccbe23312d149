package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of go/identify/sendCode.
 */
public class RequireVerifyCodeReq {
}
