// Stand-in for citypickerview's CityPicker (com.lljjcoder.citypickerview), which no registry
// serves: a bottom dialog of province, city and district wheels over the small region list in
// assets/city_picker_data.txt; 确定 hands (province, city, district, zip code) to the listener.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPicker implements NumberPicker.OnValueChangeListener {
    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "选择地区";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private boolean[] cyclic = new boolean[3];
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.cyclic[0] = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cyclic[1] = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.cyclic[2] = cyclic;
            return this;
        }

        /** A NumberPicker always shows three rows; the count is taken and not used. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /** NumberPicker spaces its rows itself; the padding is taken and not used. */
        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    /** province → city → district → zip code, in the data file's order. */
    private final Map<String, Map<String, Map<String, String>>> regions = new LinkedHashMap<>();
    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final List<List<String>> names = new ArrayList<>();
    private final Dialog dialog;
    private OnCityItemClickListener listener;

    CityPicker(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("city_picker_data.txt"), "UTF-8"));
            try {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] f = line.split(",");
                    if (f.length < 4) continue;
                    Map<String, Map<String, String>> cities = regions.get(f[0]);
                    if (cities == null) regions.put(f[0], cities = new LinkedHashMap<>());
                    Map<String, String> districts = cities.get(f[1]);
                    if (districts == null) cities.put(f[1], districts = new LinkedHashMap<>());
                    districts.put(f[2], f[3]);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("city_picker_data.txt missing from assets", e);
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancel = barText("取消", builder.cancelTextColor);
        TextView title = barText(builder.title, "#000000");
        TextView confirm = barText("确定", builder.confirmTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        content.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            names.add(new ArrayList<String>());
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(this);
            // Before API 29, NumberPicker has no setters for text color or size, so on older
            // devices the builder's textColor and textSize are ignored here. The library's own
            // wheels apply them on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheels[i].setTextColor(builder.textColor);
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.textSize, context.getResources().getDisplayMetrics()));
            }
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[2].setVisibility(builder.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        content.addView(row);
        fill(0, new ArrayList<>(regions.keySet()), builder.province);
        fill(1, new ArrayList<>(cities().keySet()), builder.city);
        fill(2, new ArrayList<>(districts().keySet()), builder.district);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener == null) return;
                String province = names.get(0).get(wheels[0].getValue());
                String city = names.get(1).get(wheels[1].getValue());
                if (builder.onlyShowProvinceAndCity) {
                    listener.onSelected(province, city, "", "");
                } else {
                    String district = names.get(2).get(wheels[2].getValue());
                    listener.onSelected(province, city, district, districts().get(district));
                }
            }
        });
    }

    private TextView barText(String text, String color) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(14 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private Map<String, Map<String, String>> cities() {
        return regions.get(names.get(0).get(wheels[0].getValue()));
    }

    private Map<String, String> districts() {
        return cities().get(names.get(1).get(wheels[1].getValue()));
    }

    /** Puts the names on a wheel at the given one (the first when it is not there). */
    private void fill(int wheel, List<String> items, String selected) {
        names.set(wheel, items);
        NumberPicker picker = wheels[wheel];
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setValue(Math.max(0, items.indexOf(selected)));
        picker.setWrapSelectorWheel(builder.cyclic[wheel]);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == wheels[0]) fill(1, new ArrayList<>(cities().keySet()), null);
        if (picker != wheels[2]) fill(2, new ArrayList<>(districts().keySet()), null);
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }
}
