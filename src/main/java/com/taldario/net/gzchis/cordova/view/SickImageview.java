/*
 * Adds only the two-argument constructor that layout inflation uses, so all zoom behaviour comes
 * unchanged from the inherited view.
 */
package com.taldario.net.gzchis.cordova.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldario.net.gzchis.android.custom.ZoomImageView;

/**
 * The zoomable view of SickRoomImageActivity's picture.
 */
public class SickImageview extends ZoomImageView {
    public SickImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
