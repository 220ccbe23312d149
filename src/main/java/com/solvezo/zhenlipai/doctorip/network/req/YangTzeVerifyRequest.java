package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of sign/bankAccountIdentify.
 */
public class YangTzeVerifyRequest {
}
