/*
 * Declares the three backend calls that Retrofit turns into HTTP requests against the base URL
 * that RetrofitClient chooses.
 */
package rentalin.lf.com.utils;

import rentalin.lf.com.model.VersionResponse;
import rentalin.lf.com.model.push.team.DeleteRequest;
import rentalin.lf.com.model.push.team.PostRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's own backend (BuildConfig.BASE_URL).
 */
public interface ApiInterfaceServer {

    @POST("push/team")
    Call<Object> saveTokenPushTeam(@Body PostRequest postRequest);

    @HTTP(method = "DELETE", path = "push/team", hasBody = true)
    Call<Object> deleteTokenPushTeam(@Body DeleteRequest deleteRequest);

    @GET("version")
    Call<VersionResponse> getversionCode(@Query("packageName") String packageName);
}
