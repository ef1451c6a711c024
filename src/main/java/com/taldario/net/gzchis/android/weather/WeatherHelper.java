/*
 * Builds a new WeatherProvider on each call, filled with the display name, query endpoint and app
 * key for one data platform.
 */
package com.taldario.net.gzchis.android.weather;

public class WeatherHelper {


    public static WeatherProvider getAvatardataWeatherProvider() {
        WeatherProvider weatherProvider = new WeatherProvider();
        weatherProvider.bName = "阿凡达数据平台";
        weatherProvider.api="http://api.avatardata.cn/Weather/Query";
        weatherProvider.appKey="YOUR_APP_KEY";
        return weatherProvider;
    }
}
