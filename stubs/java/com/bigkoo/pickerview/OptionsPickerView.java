// Stand-in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview), which no
// registry serves: up to three independent wheels of options; returnData hands their indexes
// to the listener. With setLayoutRes the app's layout stands above the wheels in place of the
// default 取消/确定 bar.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

/**
 * Each wheel here is a platform NumberPicker, which addWheel returns, not the library's own drawn
 * wheel view, so these wheels look and scroll the way NumberPicker does.
 */
public class OptionsPickerView extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int textColorCenter;
        private int dividerColor;
        private int layoutRes;
        private CustomListener customListener;
        private int[] selectOptions = new int[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            return setSelectOptions(option1, 0, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selectOptions = new int[]{option1, option2, option3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final int[] selectOptions;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private final View top;

    OptionsPickerView(Builder builder) {
        super(builder.context, builder.textColorCenter, builder.dividerColor);
        listener = builder.listener;
        selectOptions = builder.selectOptions;
        if (builder.layoutRes != 0) {
            top = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            if (builder.customListener != null) builder.customListener.customLayout(top);
        } else {
            top = defaultBar();
        }
        content.addView(top);
        for (int i = 0; i < pickers.length; i++) pickers[i] = addWheel(null);
    }

    /** Fills the wheels, each list on its own (null: no wheel), at the selected indexes, clamped to the lists. */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < pickers.length; i++) {
            int size = lists[i] == null ? 0 : lists[i].size();
            String[] items = new String[size];
            for (int j = 0; j < size; j++) items[j] = String.valueOf(lists[i].get(j));
            setItems(pickers[i], items);
            pickers[i].setValue(Math.max(0, Math.min(selectOptions[i], size - 1)));
        }
    }

    public void returnData() {
        submit(top);
    }

    @Override
    protected void submit(View v) {
        listener.onOptionsSelect(value(0), value(1), value(2), v);
    }

    private int value(int wheel) {
        return pickers[wheel].getVisibility() == View.VISIBLE ? pickers[wheel].getValue() : 0;
    }
}
