/*
 * Declares the sport service's HTTP endpoints as Retrofit methods. Paths are relative to the base
 * URL set in APIFactory, and each method returns a Call whose body Gson parses into the named
 * reply type.
 */
package com.galnelor.melsavia_pro.gps.network;

import com.galnelor.melsavia_pro.gps.model.GpsAllRetCode;
import com.galnelor.melsavia_pro.gps.model.GpsDownCode;
import com.galnelor.melsavia_pro.gps.model.GpsUpTotal;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIService {
    /**
     * The part name carries a filename attribute, so the multipart Content-Disposition header
     * sends bles.txt as the file name along with the field name file.
     */
    @Multipart
    @POST("fileservice/upload_gps_data")
    Call<GpsRetCode> uploadGpsRepo(@Query("uid") long uid, @Part("file\"; filename=\"bles.txt\"") RequestBody file);

    @GET("wawaservice/advertise/startpage")
    Call<RetCode> checkAdRepo(@Query("region") String region);

    @GET("sport/gpssport/downloadstat")
    Call<GpsAllRetCode> getAllGpsRepo(@Query("uid") long uid);

    @POST("sport/gpssport/upload")
    Call<RetCode> upGpsDetailRepo(@Query("uid") long uid, @Body List<GpsUpTotal> totalList);

    @GET("sport/gpssport/downloadinpage")
    Call<GpsDownCode> getGpsPageRepo(@Query("uid") long uid, @Query("pageIndex") int pageIndex, @Query("sportsType") int sportsType);

}
