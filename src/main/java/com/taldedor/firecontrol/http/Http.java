package com.taldedor.firecontrol.http;

import com.calrira.helper.UserHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service once; setting the three fields to null makes the next call build
 * them again. The server address is the system property "firecontrol.baseUrl", by default
 * {@link HttpService#BASE_URL}.
 */
public class Http {

    public static OkHttpClient client;
    public static Retrofit retrofit;
    public static HttpService httpService;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            if (client == null) {
                // Many calls send a JSON body without the token, so every request carries it as a header.
                client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("token", UserHelper.getToken()).build());
                    }
                }).build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("firecontrol.baseUrl", HttpService.BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static HttpService getHttpService() {
        if (httpService == null) {
            httpService = getRetrofit().create(HttpService.class);
        }
        return httpService;
    }
}
