// Stand-in for Android-PickerView 3.x's CustomListener (com.bigkoo.pickerview), which no registry
// serves: handed the custom layout's view once it is inflated, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
