/*
 * Callback interface with two send overloads: one takes seven ints and a long, the other takes
 * text.
 */
package com.elsano.hblib;

public interface ReportSender {
    void send(int value1, int value2, int value3, int value4, int value5, int value6, int value7, long value8);

    void send(String text);
}
