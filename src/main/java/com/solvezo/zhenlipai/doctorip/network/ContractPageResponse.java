package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.solvezo.zhenlipai.common.model.ListPageResponse;

/**
 * A page of contracts (renew_signcontract lists). Same page fields as ListPageResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContractPageResponse<DT> extends ListPageResponse<DT> {
}
