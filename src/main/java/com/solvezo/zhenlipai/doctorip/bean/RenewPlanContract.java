package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Contract template of renew_signcontract/getNewSignContract.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RenewPlanContract {
}
