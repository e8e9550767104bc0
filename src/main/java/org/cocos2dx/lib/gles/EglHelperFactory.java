/*
 * Picks the EGL helper implementation by Android version and passes the three GLThread factories
 * through unchanged.
 */
package org.cocos2dx.lib.gles;

import android.os.Build;

public class EglHelperFactory {
    public static IEglHelper create(GLThread.EGLConfigChooser configChooser,
                                    GLThread.EGLContextFactory eglContextFactory, GLThread.EGLWindowSurfaceFactory eglWindowSurfaceFactory) {
        // API 17 and above get EglHelperAPI17; older devices get EglHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return new EglHelperAPI17(configChooser, eglContextFactory, eglWindowSurfaceFactory);
        } else {
            return new EglHelper(configChooser, eglContextFactory, eglWindowSurfaceFactory);
        }
    }
}
