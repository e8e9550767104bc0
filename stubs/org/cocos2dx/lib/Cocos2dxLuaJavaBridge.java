/*
 * Stand-in for the cocos2d-x engine's Cocos2dxLuaJavaBridge: the Lua VM is the
 * engine's and is not rebuilt, so each call is logged with its function id (and
 * value), which is how a run sees what reached Lua.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d(TAG, "callLuaFunctionWithString " + luaFunctionId + " " + value);
		// Always 0 here; no Lua runs.
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.d(TAG, "releaseLuaFunction " + luaFunctionId);
		return 0;
	}
}
