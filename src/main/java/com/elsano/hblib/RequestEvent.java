/*
 * Carries an int request type, set at construction, with no getter.
 */
package com.elsano.hblib;

public class RequestEvent {
    private int type;

    public RequestEvent(int type) {
        this.type = type;
    }
}
