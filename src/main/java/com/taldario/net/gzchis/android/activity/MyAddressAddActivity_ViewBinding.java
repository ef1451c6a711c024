/*
 * Wires MyAddressAddActivity's address-editing layout to its fields and click handlers through
 * Butter Knife's Unbinder. The constructor finds each required view in the source view, casts it
 * and stores it on the target activity. Views that react to taps also get a
 * DebouncingOnClickListener that forwards the tap to the matching target method. Nine clickable
 * views are kept in this object's own fields so that unbind can later detach their listeners. The
 * constructor must run before any bound field is read, and unbind may run only once; afterwards
 * the activity's view fields and this object's references are all null.
 */
package com.taldario.net.gzchis.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldario.net.gzchis.R;

/**
 * <p>Description :MyAddressAddActivity_ViewBinding <p>
 */

public class MyAddressAddActivity_ViewBinding implements Unbinder
{
    /**
     * Activity whose fields are filled and whose handler methods are invoked; it becomes null in
     * unbind, which is how a second unbind is detected.
     */
    private MyAddressAddActivity target;
    
    /**
     * Clickable views are held here as well as on the target because the back and
     * three-level-address views have no target field, and unbind still needs every clickable view
     * to clear its listener.
     */
    private View rightTopSaveView;
    
    private View rightTopDeleteView;
    
    private View labelHome00View;
    
    private View labelCompany00View;
    
    private View labelSchool00View;
    
    private View isDefaultView;
    
    private View bottomSaveView;
    
    /**
     * Back button view; it is bound only for its click, so this field is the only reference to it.
     */
    private View backView;
    
    private View threeLevelAddressView;
    
    @UiThread
    public MyAddressAddActivity_ViewBinding(MyAddressAddActivity target)
    {
        // Searches the window's decor view, so the ids may sit anywhere in the activity's content;
        // setContentView must already have run or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public MyAddressAddActivity_ViewBinding(final MyAddressAddActivity target, View source)
    {
        // Stored so unbind can reach the activity later; the click listeners capture the final
        // parameter directly instead.
        this.target = target;
        
        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text only names the field in that error.
        target.textView_three_level_address01 = Utils.findRequiredViewAsType(source,
            R.id.fapiao_add_address_three_level_address01, "field 'textView_three_level_address01'", TextView.class);
        target.textView_fapiao_add_address_title = Utils.findRequiredViewAsType(source, R.id.fapiao_add_address_title, "field 'textView_fapiao_add_address_title'",
            TextView.class);
        // A view that is both a field and a click target is found once as a plain View, cast for
        // the field, then reused for the listener; the description names both uses so a missing id
        // reports both.
        view = Utils.findRequiredView(source, R.id.fapiao_add_address_rightTop_save,
            "field 'textView_fapiao_add_address_rightTop_save' and method 'fapiao_add_address_rightTop_save'");
        target.textView_fapiao_add_address_rightTop_save
            = Utils.castView(view, R.id.fapiao_add_address_rightTop_save, "field 'textView_fapiao_add_address_rightTop_save'", TextView.class);
        rightTopSaveView = view;
        // The debouncing listener ignores further clicks that arrive before the next main-loop
        // pass, so a fast double tap on save reaches the target method once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.fapiao_add_address_rightTop_save();
            }
        });
        view = Utils.findRequiredView(source, R.id.fapiao_add_address_rightTop_delete,
            "field 'imageView_fapiao_add_address_rightTop_delete' and method 'fapiao_add_address_rightTop_delete'");
        target.imageView_fapiao_add_address_rightTop_delete
            = Utils.castView(view, R.id.fapiao_add_address_rightTop_delete, "field 'imageView_fapiao_add_address_rightTop_delete'", ImageView.class);
        rightTopDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.fapiao_add_address_rightTop_delete();
            }
        });
        // The name, phone and detailed-address inputs are bound only so their contents can be
        // read; they get no listener.
        target.editText_fapiao_add_address_name01 = Utils.findRequiredViewAsType(source, R.id.fapiao_add_address_name01, "field 'editText_fapiao_add_address_name01'",
            EditText.class);
        target.editText_fapiao_add_address_phone01 = Utils.findRequiredViewAsType(source, R.id.fapiao_add_address_phone01, "field 'editText_fapiao_add_address_phone01'",
            EditText.class);
        target.editText_fapiao_add_address_particular_address01 = Utils.findRequiredViewAsType(source,
            R.id.fapiao_add_address_particular_address01, "field 'editText_fapiao_add_address_particular_address01'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fapiao_add_address_label_home00,
            "field 'textView_fapiao_add_address_label_home00' and method 'fapiao_add_address_label_home00'");
        target.textView_fapiao_add_address_label_home00
            = Utils.castView(view, R.id.fapiao_add_address_label_home00, "field 'textView_fapiao_add_address_label_home00'", TextView.class);
        labelHome00View = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.fapiao_add_address_label_home00();
            }
        });
        // Each 01 label is stored without a listener; only its 00 partner reacts to taps.
        target.textView_fapiao_add_address_label_home01 = Utils.findRequiredViewAsType(source, R.id.fapiao_add_address_label_home01,
            "field 'textView_fapiao_add_address_label_home01'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fapiao_add_address_label_company00,
            "field 'textView_fapiao_add_address_label_company00' and method 'fapiao_add_address_label_company00'");
        target.textView_fapiao_add_address_label_company00
            = Utils.castView(view, R.id.fapiao_add_address_label_company00, "field 'textView_fapiao_add_address_label_company00'", TextView.class);
        labelCompany00View = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.fapiao_add_address_label_company00();
            }
        });
        target.textView_fapiao_add_address_label_company01 = Utils.findRequiredViewAsType(source, R.id.fapiao_add_address_label_company01,
            "field 'textView_fapiao_add_address_label_company01'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fapiao_add_address_label_school00,
            "field 'textView_fapiao_add_address_label_school00' and method 'fapiao_add_address_label_school00'");
        target.textView_fapiao_add_address_label_school00
            = Utils.castView(view, R.id.fapiao_add_address_label_school00, "field 'textView_fapiao_add_address_label_school00'", TextView.class);
        labelSchool00View = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.fapiao_add_address_label_school00();
            }
        });
        target.textView_fapiao_add_address_label_school01 = Utils.findRequiredViewAsType(source, R.id.fapiao_add_address_label_school01,
            "field 'textView_fapiao_add_address_label_school01'", TextView.class);
        // The default-address row is cast to RelativeLayout, so the layout must declare this id as
        // a RelativeLayout or the cast throws.
        view = Utils.findRequiredView(source, R.id.fapiao_add_address_isDefault,
            "field 'relativeLayout_fapiao_add_address_isDefault' and method 'fapiao_add_address_isDefault'");
        target.relativeLayout_fapiao_add_address_isDefault
            = Utils.castView(view, R.id.fapiao_add_address_isDefault, "field 'relativeLayout_fapiao_add_address_isDefault'", RelativeLayout.class);
        isDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.fapiao_add_address_isDefault();
            }
        });
        // Both default-marker images are plain fields with no listener.
        target.imageView_fapiao_add_address_default00 = Utils.findRequiredViewAsType(source, R.id.fapiao_add_address_default00, "field 'imageView_fapiao_add_address_default00'",
            ImageView.class);
        target.imageView_fapiao_add_address_default01 = Utils.findRequiredViewAsType(source, R.id.fapiao_add_address_default01, "field 'imageView_fapiao_add_address_default01'",
            ImageView.class);
        view = Utils.findRequiredView(source, R.id.fapiao_add_address_bottom_save, "field 'textView_fapiao_add_address_bottom_save' and method 'fapiao_add_address_bottom_save'");
        target.textView_fapiao_add_address_bottom_save
            = Utils.castView(view, R.id.fapiao_add_address_bottom_save, "field 'textView_fapiao_add_address_bottom_save'", TextView.class);
        bottomSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.fapiao_add_address_bottom_save();
            }
        });
        // The back and three-level-address views are found only for their clicks, with no cast and
        // no field on the activity.
        view = Utils.findRequiredView(source, R.id.fapiao_add_address_back, "method 'fapiao_add_address_back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.fapiao_add_address_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.fapiao_add_address_three_level_address, "method 'relativeLayout_three_level_address'");
        threeLevelAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.relativeLayout_three_level_address();
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        // Copied to a local before the field is cleared, so the rest of the method can still null
        // the activity's fields.
        MyAddressAddActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        // Each line undoes one field assignment from the constructor, so the activity no longer
        // holds the views after unbinding.
        target.textView_three_level_address01 = null;
        target.textView_fapiao_add_address_title = null;
        target.textView_fapiao_add_address_rightTop_save = null;
        target.imageView_fapiao_add_address_rightTop_delete = null;
        target.editText_fapiao_add_address_name01 = null;
        target.editText_fapiao_add_address_phone01 = null;
        target.editText_fapiao_add_address_particular_address01 = null;
        target.textView_fapiao_add_address_label_home00 = null;
        target.textView_fapiao_add_address_label_home01 = null;
        target.textView_fapiao_add_address_label_company00 = null;
        target.textView_fapiao_add_address_label_company01 = null;
        target.textView_fapiao_add_address_label_school00 = null;
        target.textView_fapiao_add_address_label_school01 = null;
        target.relativeLayout_fapiao_add_address_isDefault = null;
        target.imageView_fapiao_add_address_default00 = null;
        target.imageView_fapiao_add_address_default01 = null;
        target.textView_fapiao_add_address_bottom_save = null;
        
        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the target activity and would keep it reachable through the view.
        rightTopSaveView.setOnClickListener(null);
        rightTopSaveView = null;
        rightTopDeleteView.setOnClickListener(null);
        rightTopDeleteView = null;
        labelHome00View.setOnClickListener(null);
        labelHome00View = null;
        labelCompany00View.setOnClickListener(null);
        labelCompany00View = null;
        labelSchool00View.setOnClickListener(null);
        labelSchool00View = null;
        isDefaultView.setOnClickListener(null);
        isDefaultView = null;
        bottomSaveView.setOnClickListener(null);
        bottomSaveView = null;
        backView.setOnClickListener(null);
        backView = null;
        threeLevelAddressView.setOnClickListener(null);
        threeLevelAddressView = null;
    }
}
