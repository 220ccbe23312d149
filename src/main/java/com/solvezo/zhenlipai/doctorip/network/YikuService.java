/*
 * Declares the Retrofit endpoints for sending a verification code, reading its send settings,
 * logging in by code or by account, and fetching logoff messages. Each method only builds a Call,
 * so nothing is sent until the caller executes or enqueues it, and the body is decoded into the
 * declared response type.
 */
package com.solvezo.zhenlipai.doctorip.network;

import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.doctorip.network.resp.DipUserToken;
import com.solvezo.zhenlipai.doctorip.network.resp.LogoffMsgItem;
import com.solvezo.zhenlipai.doctorip.network.resp.VerifyCodeResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface YikuService {

  @FormUrlEncoded
  @POST("Apismscode/sendmsgcode3")
  Call<VerifyCodeResult> getVerifyCodeV3(@Field("data") String jsonStr);

  @POST("Apismscode/getsendinfo")
  Call<CommonResponse<String>> getVerifyCodeConfig();

  @GET("Apiuserv2/login4")
  Call<CommonResponse<DipUserToken>> loginWithCode(@QueryMap Map<String, String> map);

  @GET("Apiuserv2/logoffmsg")
  Call<CommonResponse<List<LogoffMsgItem>>> fetchLogoffMsg(@QueryMap Map<String, String> map);

  @FormUrlEncoded
  @POST("Apiuserv2/login")
  Call<CommonResponse<DipUserToken>> loginAccount(@FieldMap Map<String, String> map);
}
