/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: the engine (native library,
 * GL view, Lua VM) is not part of this project, so this holds only the members
 * that the project calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	/** The action of the broadcasts that CocosApplication.CrashHandler sends. */
	public static String sAction = "org.cocos2dx.lib.Cocos2dxActivity";
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Unlike the engine's, creates no GL view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	protected void onExit() {
		finish();
	}
}
