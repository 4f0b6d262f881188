/*
 * Application subclass whose onCreate does nothing beyond the CzApplication startup it inherits.
 */
package com.cz.test;

import com.velleto.CzApplication;

public class MyApplication extends CzApplication{
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	

}
