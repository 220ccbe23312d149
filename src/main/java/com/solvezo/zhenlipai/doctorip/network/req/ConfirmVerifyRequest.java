package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of sign/identify4Names.
 */
public class ConfirmVerifyRequest {
}
