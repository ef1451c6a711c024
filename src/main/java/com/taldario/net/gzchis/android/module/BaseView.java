/*
 * Declares how a view receives a presenter of its parameterized presenter type.
 */
package com.taldario.net.gzchis.android.module;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
