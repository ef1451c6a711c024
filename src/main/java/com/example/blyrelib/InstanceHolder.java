/*
 * Builds the single shared BLYRE instance when this class is first loaded.
 */
package com.example.blyrelib;

class InstanceHolder {
	static BLYRE instance;
	
	static {
	    instance = new BLYRE();
	}
}
