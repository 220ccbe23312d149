package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of tutorial/tutorial_detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TutorialChapter {
}
