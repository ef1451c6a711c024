// Stand-in for the GifView jar (com.ant.liao.GifView), which no registry serves: plays a GIF from
// a raw resource with android.graphics.Movie, or shows its first frame where Movie can't decode it.
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    private Movie movie;
    private int showWidth;
    private int showHeight;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setLayerType(LAYER_TYPE_SOFTWARE, null); // Movie draws on software canvases only on older Android
    }

    public void setGifImage(int resId) {
        Movie decoded = Movie.decodeStream(getResources().openRawResource(resId));
        movie = decoded != null && decoded.width() > 0 && decoded.height() > 0 ? decoded : null;
        if (movie == null) setImageResource(resId);
        requestLayout();
        invalidate();
    }

    /** Shows the GIF at width × height pixels (the jar's setShowDimension). */
    public void a(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    public void setGifImageType(f type) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(resolveSize(showWidth, widthMeasureSpec), resolveSize(showHeight, heightMeasureSpec));
        } else if (movie != null) {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) (SystemClock.uptimeMillis() % duration));
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (isShown()) postInvalidateOnAnimation();
    }
}
