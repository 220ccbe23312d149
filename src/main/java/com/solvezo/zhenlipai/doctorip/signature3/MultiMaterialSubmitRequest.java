package com.solvezo.zhenlipai.doctorip.signature3;

/**
 * Body of versionTwo/supplementSignList.
 */
public class MultiMaterialSubmitRequest {
}
