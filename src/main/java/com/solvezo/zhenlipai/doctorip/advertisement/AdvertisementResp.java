package com.solvezo.zhenlipai.doctorip.advertisement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One enlist type of user/getEnlistType.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertisementResp {
}
