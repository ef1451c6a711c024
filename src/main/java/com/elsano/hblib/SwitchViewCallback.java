/*
 * Maps switch events onto the view's state: up sets state 4 and down sets state 1.
 */
package com.elsano.hblib;

class SwitchViewCallback implements SwitchCallback {
    final SwitchView view;

    SwitchViewCallback(SwitchView view) {
        this.view = view;
    }

    @Override
    public void onSwitchUp() {
        this.view.setSwitchState(4);
    }

    @Override
    public void onSwitchDown() {
        this.view.setSwitchState(1);
    }
}
