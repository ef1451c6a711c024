/*
 * Nested read-only holders that a JSON mapper fills by field name: the reply's result splits into
 * current conditions with city, weather and wind, a list of per-day forecasts, and a pollution
 * reading nested one level deeper than the others. Only getters exist, so values come solely from
 * deserialization, and any field the reply lacks stays null.
 */
package com.taldario.net.gzchis.android.weather;

import java.util.List;

/**
 * Gson model of the avatardata weather reply: result.realtime (now), result.weather (today and
 * the next days, info.day/night = [code, text, temperature, ...]) and result.pm25.pm25.
 */
public class AvatardataResponse {

    /**
     * Null when the reply carries no result object, so callers reading any chain of getters below
     * should check each step for null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private RealtimeBean realtime;
        /**
         * Forecast entries in the reply's order; the list itself may be null or empty.
         */
        private List<WeatherBeanX> weather;
        /**
         * A wrapper whose own pm25 field holds the reading, so reaching curPm takes
         * getPm25().getPm25().
         */
        private Pm25BeanX pm25;

        public RealtimeBean getRealtime() {
            return realtime;
        }

        public List<WeatherBeanX> getWeather() {
            return weather;
        }

        public Pm25BeanX getPm25() {
            return pm25;
        }

        public static class RealtimeBean {
            private String city_name;
            private WeatherBean weather;
            private WindBean wind;

            public String getCity_name() {
                return city_name;
            }

            public WeatherBean getWeather() {
                return weather;
            }

            public WindBean getWind() {
                return wind;
            }

            public static class WeatherBean {
                private String info;
                /**
                 * Kept as text, like every numeric-looking value here; callers convert it if they
                 * need a number.
                 */
                private String temperature;

                public String getInfo() {
                    return info;
                }

                public String getTemperature() {
                    return temperature;
                }
            }

            public static class WindBean {
                private String direct;
                private String power;

                public String getDirect() {
                    return direct;
                }

                public String getPower() {
                    return power;
                }
            }
        }

        public static class WeatherBeanX {
            private String week;
            private String nongli;
            private InfoBeanX info;

            public String getWeek() {
                return week;
            }

            public String getNongli() {
                return nongli;
            }

            public InfoBeanX getInfo() {
                return info;
            }

            public static class InfoBeanX {
                /**
                 * Read by position, not by key, so a list shorter than the index a caller uses
                 * makes the access throw.
                 */
                private List<String> day;
                private List<String> night;

                public List<String> getDay() {
                    return day;
                }

                public List<String> getNight() {
                    return night;
                }
            }
        }

        public static class Pm25BeanX {
            private Pm25Bean pm25;

            public Pm25Bean getPm25() {
                return pm25;
            }

            public static class Pm25Bean {
                /**
                 * Text as received, like the temperatures, and null when the reply omits it.
                 */
                private String curPm;
                private String quality;

                public String getCurPm() {
                    return curPm;
                }

                public String getQuality() {
                    return quality;
                }
            }
        }
    }
}
