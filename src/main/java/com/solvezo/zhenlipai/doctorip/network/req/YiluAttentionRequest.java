package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of api/doctor/submit.
 */
public class YiluAttentionRequest {
}
