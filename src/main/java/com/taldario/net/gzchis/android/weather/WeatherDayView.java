/*
 * A vertical column for one forecast day, with the week label, night/day temperature, weather icon
 * and description stacked and centred. Both constructors call init() to build the four children,
 * and setDayWeather then fills them from a plain DayWeather holder.
 */
package com.taldario.net.gzchis.android.weather;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldario.net.gzchis.R;

public class WeatherDayView extends LinearLayout {

    //星期
    TextView text_week;

    //温度
    TextView text_temperature;

    //天气简介
    TextView text_info;

    //天气图标
    ImageView imgView;


    public WeatherDayView(Context context) {
        super(context);
        init(getContext());
    }

    /**
     * Both constructors build the child views, and setDayWeather needs them.
     */
    public WeatherDayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(getContext());
    }

    /**
     * info must not be null, because contains is called on it. With none of the four characters in
     * info, the icon stays whatever it was before.
     */
    public void setDayWeather(DayWeather dayWeather){
        text_week.setText(dayWeather.week);
        // Night comes first, then day; for example, t_night "12" and t_day "20" display as
        // "12/20".
        text_temperature.setText(dayWeather.t_night + "/"+dayWeather.t_day);
        text_info.setText(dayWeather.info);
        // The first match wins, in the same order as the activity header, so "阴转雨" shows the
        // cloudy icon.
        if (dayWeather.info.contains("云") || dayWeather.info.contains("阴")) {
            imgView.setImageResource(R.mipmap.mine_weather_cloudy_default);
        } else if (dayWeather.info.contains("雨")) {
            imgView.setImageResource(R.mipmap.mine_weather_shower_default);
        } else if (dayWeather.info.contains("晴")) {
            imgView.setImageResource(R.mipmap.mine_weather_sunny_default);
        } else if (dayWeather.info.contains("雪")) {
            imgView.setImageResource(R.mipmap.mine_weather_snow_default);
        }
    }

    /**
     * Adds children in display order: week, temperature, icon, info. Each one is centred
     * horizontally, and all but the first sit 15 pixels below the one above.
     */
    void init(Context context) {

        setOrientation(VERTICAL);

        text_week = new TextView(context);
        // All three texts share one colour resource and a size of 15, which setTextSize(float)
        // reads as scaled pixels.
        text_week.setTextColor(context.getResources().getColor(R.color.text_item_weather));
        text_week.setTextSize(15);
        LayoutParams params_text = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_text.gravity = Gravity.CENTER_HORIZONTAL;

        addView(text_week, params_text);


        text_temperature = new TextView(context);
        text_temperature.setTextColor(context.getResources().getColor(R.color.text_item_weather));
        text_temperature.setTextSize(15);
        LayoutParams params_temperature = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_temperature.gravity = Gravity.CENTER_HORIZONTAL;
        params_temperature.topMargin = 15;
        addView(text_temperature, params_temperature);


        imgView = new ImageView(context);

        LayoutParams params_imgView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_imgView.gravity = Gravity.CENTER_HORIZONTAL;
        params_imgView.topMargin = 15;
        addView(imgView, params_imgView);

        text_info = new TextView(context);
        text_info.setTextColor(context.getResources().getColor(R.color.text_item_weather));
        text_info.setTextSize(15);
        LayoutParams params_info = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_info.gravity = Gravity.CENTER_HORIZONTAL;
        params_info.topMargin = 15;
        addView(text_info, params_info);

    }

    /**
     * Plain holder filled by the caller. Every field is shown as is, and info must be set before
     * setDayWeather.
     */
    public static class DayWeather {
         //星期几
        public String week;

         //白天温度
        public String t_day;

        //夜晚温度
       public String t_night;

        //天气简介
        public String info;
    }
}
