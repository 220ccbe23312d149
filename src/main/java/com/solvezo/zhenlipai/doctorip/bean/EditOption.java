package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One edit option offered for a task.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditOption {
}
