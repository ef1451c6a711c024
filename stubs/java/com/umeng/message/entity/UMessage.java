/*
 * Stand-in for Umeng push's UMessage (the Umeng SDK is not served): one push message.
 */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String msg_id;
    public Map<String, String> extra;
}
