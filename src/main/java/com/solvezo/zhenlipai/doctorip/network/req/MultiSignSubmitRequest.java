package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of sign/submit.
 */
public class MultiSignSubmitRequest {
}
