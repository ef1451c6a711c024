/*
 * Callback with two events, one for the switch going down and one for it going up.
 */
package com.elsano.hblib;

public interface SwitchCallback {
    void onSwitchDown();

    void onSwitchUp();
}
