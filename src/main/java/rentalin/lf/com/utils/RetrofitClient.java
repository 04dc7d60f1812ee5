/*
 * Builds a Retrofit proxy for ApiInterfaceServer on every call, all of them over one shared
 * OkHttpClient.
 */
package rentalin.lf.com.utils;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import rentalin.lf.com.BuildConfig;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Shared by every proxy, so all calls use one connection pool and dispatcher.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * The system property "backend.url", when set, takes the place of BuildConfig.BASE_URL, so that
     * runs and tests point the app at a server on this machine.
     */
    public static ApiInterfaceServer getApiClientServer() {
        // The property is read on every call, so it must be set before the request is built. The
        // URL must end with a slash, as Retrofit's baseUrl requires, which is why the tests pass
        // server.url("/").
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", BuildConfig.BASE_URL))
                .client(okHttpClient)
                // The callbacks touch views: they run on the main thread, as Retrofit does on its own
                // only where it finds the Dalvik VM
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterfaceServer.class);
    }
}
