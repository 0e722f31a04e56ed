/*
 * Retrofit endpoints returning raw JSON: the category list for an app id, and the words of one
 * category by id.
 */
package catalog;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

// 词库分类和分类里的词
public interface CiListApi {
    @GET("ci/list")
    Observable<JsonObject> getCiList(@Query("app_id") String appId);

    @GET("ci/words")
    Observable<JsonObject> getWords(@Query("id") String id);
}
