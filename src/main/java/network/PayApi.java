/*
 * Retrofit declarations for spending and adding diamonds and for VIP plans, order creation and
 * order confirmation, each returning the raw JsonObject reply. consume and addReward post the same
 * four form fields: type, count, remark and unit.
 */
package network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

// 钻石和会员的接口；data 为钻石的变化量（花费为负）
public interface PayApi {
    @FormUrlEncoded
    @POST("pay/consume")
    Observable<JsonObject> consume(@Field("type") int type, @Field("count") int count,
                                   @Field("remark") String remark, @Field("unit") String unit);

    @FormUrlEncoded
    @POST("pay/reward")
    Observable<JsonObject> addReward(@Field("type") int type, @Field("count") int count,
                                     @Field("remark") String remark, @Field("unit") String unit);

    @GET("vip/plans")
    Observable<JsonObject> vipPlans();

    @FormUrlEncoded
    @POST("vip/order")
    Observable<JsonObject> createOrder(@Field("plan_id") String planId);

    @FormUrlEncoded
    @POST("vip/confirm")
    Observable<JsonObject> confirmOrder(@Field("order_id") String orderId);
}
