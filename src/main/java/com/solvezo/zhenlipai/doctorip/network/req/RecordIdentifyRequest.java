package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of sign/yiKuIntegralIdentify.
 */
public class RecordIdentifyRequest {
}
