// Stand-in for LoadingViewFinal's SwipeRefreshLayoutFinal (cn.finalteam.loadingviewfinal), which
// no registry serves: the support SwipeRefreshLayout, its spinner in the colour of attribute
// refreshLoadingColor where the layout gives one.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import cn.finalteam.loadingviewfinal.srl.R;

public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {
    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeRefreshLayoutFinal);
        if (a.hasValue(R.styleable.SwipeRefreshLayoutFinal_refreshLoadingColor)) {
            setColorSchemeColors(a.getColor(R.styleable.SwipeRefreshLayoutFinal_refreshLoadingColor, 0));
        }
        a.recycle();
    }
}
