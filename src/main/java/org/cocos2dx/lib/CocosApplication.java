/*
 * Keeps a static reference to the running application and, at startup, installs a crash handler on
 * the thread that runs onCreate. On an uncaught exception the handler prints and logs it,
 * broadcasts a hide state using Cocos2dxActivity's action string, then kills its own process.
 */
package org.cocos2dx.lib;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CocosApplication extends Application {
    private static CocosApplication sInstance;

    public static CocosApplication getsContextClassLoader() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        // Only the calling thread gets this handler; other threads keep their own handling.
        Thread.currentThread().setUncaughtExceptionHandler(CrashHandler.getInstance(getApplicationContext()));
    }

    public static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private static CrashHandler sCrashHandler;
        private Context mContext;

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            ex.printStackTrace();

            Log.e("cocos app", ex.toString());
            // The broadcast is sent before the process is killed, so receivers get the extra
            // state=hide first.
            sendBroadMsg("state", "hide");

            android.os.Process.killProcess(android.os.Process.myPid());
        }

        private CrashHandler(Context context) {
            mContext = context;
        }

        /**
         * Lazily creates one shared handler; the context from the first call is kept and later
         * contexts are ignored.
         */
        public static CrashHandler getInstance(Context context) {
            if (sCrashHandler == null) {
                sCrashHandler = new CrashHandler(context);
            }
            return sCrashHandler;
        }

        public void sendBroadMsg(String key, String data) {
            Intent i = new Intent();
            i.setAction(Cocos2dxActivity.sAction);
            i.putExtra(key, data);
            mContext.sendBroadcast(i);
        }
    }
}
