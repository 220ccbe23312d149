package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the bad-word list (tutorial_detail?type=3).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BadWordResp {
}
