package com.solvezo.zhenlipai.doctorip.network.req;

/**
 * Body of go/renew_sign_document.
 */
public class RenewContractSubmitRequest {
}
