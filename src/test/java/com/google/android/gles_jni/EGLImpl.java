package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL;

/**
 * Test stand-in for android-all's EGLImpl, which needs the device's libEGL to load.
 * Robolectric loads javax.microedition.khronos.egl outside its sandbox, so no shadow
 * reaches it; this one lets EGL10's constants, which EglContextWrapper reads, exist.
 */
public class EGLImpl implements EGL {
}
