/*
 * Builds the request URL from the shared provider's endpoint and key plus the city, sends it
 * asynchronously through the shared HTTP client, and hands either the failure or the raw response
 * to the caller's callback.
 */
package com.taldario.net.gzchis.android.weather;

import com.taldario.net.gzchis.android.utils.OkHttpClientHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Weather from the avatardata platform (WeatherHelper's provider): GET api?key=&cityname=, the
 * reply goes to the callback as it is, on OkHttp's thread.
 */
public class AvatardataWeatherStrategy implements Strategy {

    @Override
    public void getWeather(String cityname, final CallBack callBack) {
        WeatherProvider provider = WeatherHelper.getAvatardataWeatherProvider();
        String url = new WeatherRequest.Builder(this).url(provider.api).key(provider.appKey)
                .cityname(cityname).build().buildUrl();
        OkHttpClientHelper.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // OkHttp calls this for every HTTP reply, including error statuses, while only
                // transport failures reach onFailure; the callback receives an unread response and
                // owns closing its body.
                callBack.onResponse(response);
            }
        });
    }
}
