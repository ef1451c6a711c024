/*
 * Empty class with no fields or methods, so nothing to call.
 */
package com.taldario.net.gzchis.android.jscallback;

public class webviewback {
}
