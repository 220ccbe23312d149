package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One contract of renew_signcontract/mySignContracList.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContractItem {
}
