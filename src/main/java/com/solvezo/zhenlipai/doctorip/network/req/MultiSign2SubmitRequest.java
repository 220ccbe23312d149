package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of versionTwo/submitVersionTwo.
 */
public class MultiSign2SubmitRequest {
}
