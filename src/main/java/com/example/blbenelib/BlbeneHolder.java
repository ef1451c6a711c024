/*
 * Holds one shared BLBENE, created when this class is first initialized.
 */
package com.example.blbenelib;

class BlbeneHolder {

    static BLBENE instance = new BLBENE();

}
