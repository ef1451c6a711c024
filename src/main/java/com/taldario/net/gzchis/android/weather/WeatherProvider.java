/*
 * Plain holder for a provider's display name, endpoint and key.
 */
package com.taldario.net.gzchis.android.weather;

public class WeatherProvider {
    public String bName;
    public String api;
    public String appKey;
}
