/*
 * Fetches the weather for a city name and reports through a CallBack.
 */
package com.taldario.net.gzchis.android.weather;

public interface Strategy {
    void getWeather(String cityname,CallBack callBack) ;

}
