package com.solvezo.zhenlipai.doctorip.signature3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of multiProject/user/getEnlistType.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertiseSpaceInfo {
}
