/*
 * Singleton that holds two Retrofit instances sharing one OkHttp client: one for the base_url
 * string resource and one for report_url. init must run before getRetrofit or getReportRetrofit,
 * or they return null. The interceptor stamps device, app, key, version and token headers onto
 * every request.
 */
package network;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zcwl.nicai.R;

import okhttp3.OkHttpClient;
import config.ServerConfig;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import user.AppConfig;
import user.LoginState;

// 网络客户端：每个请求都带上设备、应用 ID、应用密钥、版本和登录令牌；地址来自字符串资源
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private Retrofit retrofit;
    private Retrofit reportRetrofit;
    private String appId = "";
    private String version = "";

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String secret, String appId) {
        this.appId = appId;
        try {
            // Uses the installed package's versionName; falls back to an empty string if the
            // package lookup fails.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        // The header values are read on each request rather than once at init, so a later sign-in
        // or a newly set appKey shows up on the next call. AppConfig must already be initialised
        // for getDeviceId to work.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("X-Device-Id", AppConfig.getDeviceId())
                .header("X-App-Id", this.appId)
                .header("X-App-Key", ServerConfig.appKey)
                .header("X-Version", version)
                .header("X-Token", LoginState.token)
                .build())).build();
        retrofit = build(context.getString(R.string.base_url), client);
        // Both instances share the same client, so report calls carry the same headers.
        reportRetrofit = build(context.getString(R.string.report_url), client);
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Retrofit getReportRetrofit() {
        return reportRetrofit;
    }
}
