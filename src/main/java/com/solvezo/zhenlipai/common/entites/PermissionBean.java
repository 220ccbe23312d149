package com.solvezo.zhenlipai.common.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One system permission shown on the permission page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PermissionBean {
}
