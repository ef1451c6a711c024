/*
 * Empty Serializable type declaring no fields or methods of its own.
 */
package com.elsano.storage;

import java.io.Serializable;

public class SerializableBean implements Serializable {
}
