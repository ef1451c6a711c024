/*
 * Declares an empty public class with no fields or methods.
 */
package com.taldario.net.gzchis.cordova;

public class Asss {
}
