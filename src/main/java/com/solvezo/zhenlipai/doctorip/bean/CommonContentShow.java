package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One content block of a showcase case (api/case/detail).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonContentShow {
}
