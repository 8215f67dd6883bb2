/*
 * Declares Retrofit endpoints relative to BASE_URL: two GET calls fetching a recommended list and
 * an uninstall list, and two form-encoded POSTs. Each method returns a Call that the caller
 * executes or enqueues.
 */
package com.obreria.radar.Utils;

import com.obreria.radar.Models.ResultList;
import com.obreria.radar.Models.Uninstall.UninstallList;
import com.obreria.radar.Models.UpdateResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiList {
    String BASE_URL="https://appsbackend.example/api/";
    @GET("getRecomended.php")
    Call<ResultList> getRecomended();
    @GET("getUninstallApp.php")
    Call<UninstallList> getUnistallApp();
    /**
     * Sends both values as form fields under the keys given in each Field annotation.
     */
    @FormUrlEncoded
    @POST("ApplicationList.php")
    Call<ResultList> getResultListCall(@Field("databaseName") String dataBaseName,@Field("category")String category);

    @FormUrlEncoded
    @POST("getUpdateList.php")
    Call<UpdateResult> getUpdate(@Field("appName") String appName);



}
