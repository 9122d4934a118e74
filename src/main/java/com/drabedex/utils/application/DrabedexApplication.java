/*
 * Application subclass that stores each constructed instance in a static field and holds a
 * StateHolder.
 */
package com.drabedex.utils.application;

import android.app.Application;

import com.drabedex.utils.state.StateHolder;

public class DrabedexApplication extends Application
{
	private static DrabedexApplication instance;
	StateHolder state = new StateHolder();
	
	public DrabedexApplication()
	{
		super();
		instance = this;
	}
}
