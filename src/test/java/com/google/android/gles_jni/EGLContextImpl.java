package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Test stand-in for android-all's EGLContextImpl, whose GLImpl needs the device's libGLES (see EGLImpl). */
public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long ctx) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
