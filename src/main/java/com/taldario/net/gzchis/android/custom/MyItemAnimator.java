package com.taldario.net.gzchis.android.custom;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The item animator of the app's lists.
 */
public class MyItemAnimator extends DefaultItemAnimator {
}
