/*
 * Holds the parts of a weather query and joins them into a URL. A Builder sets url, key and
 * cityname on one WeatherRequest and returns that same instance from build(), so later setter
 * calls still change it.
 */
package com.taldario.net.gzchis.android.weather;

public class WeatherRequest {
    private String url;
    private String key;
    private String cityname;

    /**
     * Each new Builder overwrites this with itself, so it holds only the latest builder.
     */
    static Builder builder;
    Strategy strategy;

    public WeatherRequest(Strategy strategy) {
        this.strategy = strategy;
    }

    /**
     * For example, url "u", key "k" and cityname "c" give "u?key=k&cityname=c", while any other
     * strategy gives just "u?". url must be set first, because StringBuilder throws on null.
     */
    public String buildUrl() {
        StringBuilder stringBuilder = new StringBuilder(url).append("?");
        //添加对应API的参数
        if (strategy instanceof AvatardataWeatherStrategy) {
            stringBuilder.append("key=").append(key).append("&");
            stringBuilder.append("cityname=").append(cityname);
        }
        return stringBuilder.toString();
    }


    public static class Builder {
        WeatherRequest request;

        public Builder(Strategy strategy) {
            request = new WeatherRequest(strategy);
            builder = this;
        }

        public Builder url(String url) {
            request.url = url;
            return this;
        }


        public Builder key(String key) {
            request.key = key;
            return this;
        }

        public Builder cityname(String cityname) {
            request.cityname = cityname;
            return this;
        }


        public WeatherRequest build() {
            return request;
        }


    }
}
