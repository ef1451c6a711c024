/*
 * Holds the service, characteristic, write-characteristic and descriptor UUIDs as public static
 * strings that any class in the package can read or reassign.
 */
package com.example.blyrelib;

class BleUuids {	
	/* 精简服务 **/  
    public static String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";  
    /* 精简特征 **/  
    public static String CHARACTERISTIC_UUID = "0000fff1-0000-1000-8000-00805f9b34fb"; 
    //写特征
    public static String WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static String DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";  
}
