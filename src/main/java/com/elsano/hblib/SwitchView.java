/*
 * Draws an on/off switch as a rounded track with a white knob. A click does not change the state
 * here: onClick only calls the callback's onSwitchDown when the switch is on and onSwitchUp when
 * it is off. The state changes only through setState, which just redraws, or through
 * setSwitchState, which also saves it under key in the "Status" preferences when a key is set.
 */
package com.elsano.hblib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch of a setting. A click flips it through SwitchViewCallback; the state is kept as a
 * boolean under the key in the "Status" preferences, where HBActivity reads it.
 */
public class SwitchView extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SwitchCallback callback = new SwitchViewCallback(this);
    private String key;
    private int switchState = 1;    // 4 开, 1 关

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setState(boolean on) {
        switchState = on ? 4 : 1;
        invalidate();
    }

    public void setSwitchState(int state) {
        switchState = state;
        if (key != null) {
            // A state of 4 is saved as true and any other value as false; for example, 1 saves
            // false.
            getContext().getSharedPreferences("Status", 0).edit().putBoolean(key, state == 4).apply();
        }
        invalidate();
    }

    public boolean isOn() {
        return switchState == 4;
    }

    @Override
    public void onClick(View v) {
        if (isOn()) {
            callback.onSwitchDown();
        } else {
            callback.onSwitchUp();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setColor(isOn() ? getResources().getColor(R.color.hb_ecg) : Color.parseColor("#cccccc"));
        canvas.drawRoundRect(0, 0, w, h, h / 2f, h / 2f, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits h/2 from the right end when the switch is on and h/2 from the
        // left end when it is off; its radius leaves a 3-pixel margin inside the track.
        canvas.drawCircle(isOn() ? w - h / 2f : h / 2f, h / 2f, h / 2f - 3, paint);
    }
}
