// Stand-in for Android-PickerView 3.x's dialog base (com.bigkoo.pickerview), which no registry
// serves: a bottom dialog holding a row of wheels (NumberPicker) under a bar of buttons.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout content;
    protected final LinearLayout wheels;
    private final int textColorCenter;

    protected BasePickerView(Context context, int textColorCenter, final int dividerColor) {
        this.context = context;
        this.textColorCenter = textColorCenter;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);
        // The selected row of a NumberPicker is its middle third: the divider lines go there.
        wheels = new LinearLayout(context) {
            private final Paint paint = new Paint();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (dividerColor == 0) return;
                paint.setColor(dividerColor);
                int h = getHeight();
                canvas.drawRect(0, h / 3, getWidth(), h / 3 + 2, paint);
                canvas.drawRect(0, h * 2 / 3, getWidth(), h * 2 / 3 + 2, paint);
            }
        };
        wheels.setGravity(Gravity.CENTER);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The default bar: 取消 closes, 确定 hands the choice to the listener and closes. */
    protected View defaultBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xfff5f5f5);
        TextView cancel = barButton("取消", Gravity.LEFT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = barButton("确定", Gravity.RIGHT);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v);
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }

    private TextView barButton(String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xff2f9be8);
        button.setGravity(gravity | Gravity.CENTER_VERTICAL);
        int pad = dp(14);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /** Hands the wheels' choice to the listener; v is the view that confirmed it. */
    protected abstract void submit(View v);

    /** Adds a wheel with a label after it (hidden when empty). */
    protected NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // NumberPicker only gets a text color setter at API 29, so on older devices the center
        // text color is never applied here. The library draws its own wheels and colors the center
        // text on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (textColorCenter != 0) wheel.setTextColor(textColorCenter);
            wheel.setSelectionDividerHeight(0);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && label.length() > 0) {
            TextView text = new TextView(context);
            text.setText(label);
            wheels.addView(text);
        }
        return wheel;
    }

    /** Shows items on the wheel, or hides it when there are none. */
    protected static void setItems(NumberPicker wheel, String[] items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(items.length - 1, 0));
        wheel.setDisplayedValues(items.length == 0 ? null : items);
        wheel.setVisibility(items.length == 0 ? View.GONE : View.VISIBLE);
    }

    protected int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        if (content.getParent() == null) {
            content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
