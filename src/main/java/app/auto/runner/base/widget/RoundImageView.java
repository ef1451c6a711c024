/*
 * An ImageView that only passes the context and attributes to its parent and adds no behavior of
 * its own.
 */
package app.auto.runner.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
