/*
 * Retrofit declarations for the backend endpoints: app init, config, ad site config, version
 * check, device report, sign in and out, user info, and feedback. Each returns an Observable of a
 * raw JsonObject, so callers read "code" and "data" themselves. Identity and token headers are
 * added by HttpClient's interceptor, not here.
 */
package network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

// 应用、用户和反馈的接口
public interface ApiService {
    /**
     * Sent as form fields; appInit and report post the same five device fields.
     */
    @FormUrlEncoded
    @POST("app/init")
    Observable<JsonObject> appInit(@Field("device_id") String deviceId, @Field("brand") String brand,
                                   @Field("model") String model, @Field("sdk") int sdkInt, @Field("version") String version);

    @GET("app/config")
    Observable<JsonObject> config();

    /**
     * The key is sent as a URL query parameter.
     */
    @GET("ad/site_config")
    Observable<JsonObject> siteConfig(@Query("key") String key);

    @POST("version/check")
    Observable<JsonObject> checkVersion();

    @FormUrlEncoded
    @POST("device/report")
    Observable<JsonObject> report(@Field("device_id") String deviceId, @Field("brand") String brand,
                                  @Field("model") String model, @Field("sdk") int sdkInt, @Field("version") String version);

    @FormUrlEncoded
    @POST("user/sign_in")
    Observable<JsonObject> signIn(@Field("account") String account, @Field("password") String password);

    @GET("user/info")
    Observable<JsonObject> userInfo();

    @POST("user/sign_out")
    Observable<JsonObject> signOut();

    @GET("feedback/list")
    Observable<JsonObject> feedbackList();

    @FormUrlEncoded
    @POST("feedback/send")
    Observable<JsonObject> sendFeedback(@Field("content") String content);
}
