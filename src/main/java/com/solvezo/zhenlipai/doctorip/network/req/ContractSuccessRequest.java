package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of go/sign_document.
 */
public class ContractSuccessRequest {
}
