/*
 * Stand-in for a Baidu mobstat internal (the Baidu SDK is not served): the AES keys that the
 * first commit's cn_2 uses. The stand-in holds none, so cn_2 encrypts nothing.
 */
package com.baidu.mobstat;

class cq {
    static final String[] a = new String[0];
}
