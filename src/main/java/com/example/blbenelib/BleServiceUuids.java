/*
 * UUID strings for a service, a notify and a write characteristic, and a descriptor, kept as
 * mutable static fields.
 */
package com.example.blbenelib;

class BleServiceUuids {
    public static String serviceUuid = "00001808-0000-1000-8000-00805f9b34fb";
    public static String notifyCharUuid = "00002A18-0000-1000-8000-00805f9b34fb";
    public static String writeCharUuid = "00002A34-0000-1000-8000-00805f9b34fb";
    public static String configDescriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";
}
