package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.AdManager;

import backend.Backend;
import com.google.gson.JsonObject;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import network.ApiService;
import network.HttpClient;
import network.PayApi;
import org.robolectric.RuntimeEnvironment;
import config.ServerConfig;
import user.LoginState;

// Test set-up: the backend stand-in on localhost, requests run in line, the app's stores fresh.
public final class Env {
    public static void reset() {
        Backend.start();
        Backend.reset();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), "", "58");
        LoginState.signOut();
        ServerConfig.appKey = "";
        fetchConfig();
        // a new process has no ad site config until the splash loads one, and FileProvider has not
        // cached the folders of an earlier test's data directory
        try {
            Field siteConfig = AdManager.class.getDeclaredField("siteConfig");
            siteConfig.setAccessible(true);
            siteConfig.set(AdManager.getInstance(), null);
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void fetchConfig() {
        ServerConfig.fetchConfig(new ServerConfig.ConfigCallback() {
            @Override
            public void onResult(JsonObject data) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    // Signs in (signing up a new account) on the backend, as the sign-in page does.
    public static void signIn(String account) {
        JsonObject data = HttpClient.getInstance().getRetrofit().create(ApiService.class)
                .signIn(account, "secret").blockingFirst().getAsJsonObject("data");
        LoginState.signIn(data.get("token").getAsString(), data);
    }

    // Makes the signed-in user VIP: an order for the first plan, paid, confirmed on the backend.
    public static void makeVip() {
        PayApi pay = HttpClient.getInstance().getRetrofit().create(PayApi.class);
        String plan = pay.vipPlans().blockingFirst().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        String order = pay.createOrder(plan).blockingFirst().getAsJsonObject("data").get("order_id").getAsString();
        LoginState.update(pay.confirmOrder(order).blockingFirst().getAsJsonObject("data"));
    }

    // Runs the main looper until the condition holds (Glide and the like answer on other threads).
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
