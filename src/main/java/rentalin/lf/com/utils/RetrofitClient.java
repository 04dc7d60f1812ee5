package rentalin.lf.com.utils;

import okhttp3.OkHttpClient;
import rentalin.lf.com.BuildConfig;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static final OkHttpClient okHttpClient = new OkHttpClient();

    public static ApiInterfaceServer getApiClientServer() {
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterfaceServer.class);
    }
}
