/*
 * Wraps an EGL context in two API forms, the EGL14 one and the older EGL10 one, so a shared
 * context can be passed around whichever EGL API created it. A static sentinel stands for having
 * no context.
 */
package org.cocos2dx.lib.gles;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;

public class EglContextWrapper{

    public static EglContextWrapper EGL_NO_CONTEXT_WRAPPER;

    protected EGLContext eglContext;
    protected javax.microedition.khronos.egl.EGLContext eglContextOld;

    public javax.microedition.khronos.egl.EGLContext getEglContextOld() {
        return eglContextOld;
    }

    public void setEglContextOld(javax.microedition.khronos.egl.EGLContext eglContextOld) {
        this.eglContextOld = eglContextOld;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    public void setEglContext(EGLContext eglContext) {
        this.eglContext = eglContext;
    }

    static{
        // Built once in the static initializer and shared by all callers; its setters do nothing,
        // so the sentinel cannot be altered.
        EGL_NO_CONTEXT_WRAPPER = new EGLNoContextWrapper();
    }

    public static class EGLNoContextWrapper extends EglContextWrapper{
        public EGLNoContextWrapper(){
            eglContextOld = EGL10.EGL_NO_CONTEXT;
            // EGL14 exists only from API 17, so on older devices eglContext stays null here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                eglContext = EGL14.EGL_NO_CONTEXT;
            }
        }

        @Override
        public void setEglContextOld(javax.microedition.khronos.egl.EGLContext eglContextOld) {
        }

        @Override
        public void setEglContext(EGLContext eglContext) {
        }
    }
}
