/*
 * Stand-in for 7moor customer service's InitListener (the 7moor SDK is not served).
 */
package com.moor.imkf;

public interface InitListener {
    void oninitSuccess();

    void onInitFailed();
}
