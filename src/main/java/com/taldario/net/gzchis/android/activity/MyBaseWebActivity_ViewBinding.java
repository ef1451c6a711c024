/*
 * Binds MyBaseWebActivity's web view and title fields to their layout views and sends taps on the
 * back view to the activity's back method through a debouncing listener. The back view has no
 * field on the activity, so it is kept here for unbind. unbind clears the two fields and the
 * listener, and it may run only once.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.view.MyWebView;

/**
 * <p>Description :MyBaseWebActivity_ViewBinding <p>
 */

public class MyBaseWebActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind, which uses null to reject a second call.
     */
    private MyBaseWebActivity target;
    
    private View backView;
    
    @UiThread
    public MyBaseWebActivity_ViewBinding(MyBaseWebActivity target)
    {
        // Searches the whole window decor view, so setContentView must already have run for the
        // required lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public MyBaseWebActivity_ViewBinding(final MyBaseWebActivity target, View source)
    {
        this.target = target;
        
        View view;
        // The view is checked to be a MyWebView, so the layout id must point at that class or
        // binding throws.
        target.MyBaseWebActivity_myWebview = Utils.findRequiredViewAsType(source, R.id.MyBaseWebActivity_myWebview, "field 'MyBaseWebActivity_myWebview'", MyWebView.class);
        target.MyBaseWebActivity_title = Utils.findRequiredViewAsType(source, R.id.MyBaseWebActivity_title, "field 'MyBaseWebActivity_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.MyBaseWebActivity_back, "method 'MyBaseWebActivity_back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.MyBaseWebActivity_back();
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        MyBaseWebActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.MyBaseWebActivity_myWebview = null;
        target.MyBaseWebActivity_title = null;
        
        // Detaching the listener drops its reference to the target activity before the view
        // reference itself is released.
        backView.setOnClickListener(null);
        backView = null;
    }
}
