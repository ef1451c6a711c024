/*
 * Subclass of the barcode scanner's CaptureActivity that adds no code of its own.
 */
package com.taldario.net.gzchis.android.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityAnyOrientation extends CaptureActivity {
}
