package com.solvezo.zhenlipai.doctorip.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.solvezo.zhenlipai.common.model.ListPageResponse;

/**
 * A page of recommended scripts (relation_script/list). Same page fields as ListPageResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScriptRecommendListResponse<DT> extends ListPageResponse<DT> {
}
