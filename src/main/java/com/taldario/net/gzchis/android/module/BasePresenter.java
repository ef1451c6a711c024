/*
 * Declares the single start() hook that presenters expose to their views.
 */
package com.taldario.net.gzchis.android.module;

public interface BasePresenter {
    void start();
}
