package com.solvezo.zhenlipai.doctorip.advertisement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of sign/setEnlistNumber.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdsReadInfo {
}
