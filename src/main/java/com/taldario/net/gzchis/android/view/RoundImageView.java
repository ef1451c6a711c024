/*
 * Clips the inherited image view to the largest circle that fits its bounds, then lets the parent
 * draw inside that clip, so the image shows round; the path is rebuilt on every draw, so size
 * changes are picked up.
 */
package com.taldario.net.gzchis.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The runner's RoundImageView, drawn as the largest centred circle (avatars).
 */
public class RoundImageView extends app.auto.runner.base.widget.RoundImageView {
    private final Path circle = new Path();

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // A 200x120 view gives centre (100, 60) and radius 60, so the circle touches the top and
        // bottom edges but not the sides.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        // Restoring the state saved above removes the clip, so nothing drawn after this view is
        // cut to the circle.
        canvas.restore();
    }
}
