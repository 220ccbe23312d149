package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One script category of doctor_script/category/list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptCategory {
}
