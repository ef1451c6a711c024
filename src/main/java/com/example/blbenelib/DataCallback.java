/*
 * Implemented by the host activity to receive each reading's title, value, unit and timestamp.
 */
package com.example.blbenelib;

public interface DataCallback{
	public void beneresult(String title,String str1,String str2,String mTime);
}
