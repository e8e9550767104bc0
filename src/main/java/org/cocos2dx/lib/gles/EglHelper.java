package org.cocos2dx.lib.gles;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * IEglHelper on EGL10, for systems before API 17.
 */
public class EglHelper implements IEglHelper {

    private final GLThread.EGLConfigChooser mEGLConfigChooser;
    private final GLThread.EGLContextFactory mEGLContextFactory;
    private final GLThread.EGLWindowSurfaceFactory mEGLWindowSurfaceFactory;

    private EGL10 mEgl;
    private EGLDisplay mEglDisplay;
    private EGLConfig mEglConfig;
    private EGLContext mEglContext;
    private EGLSurface mEglSurface;

    public EglHelper(GLThread.EGLConfigChooser configChooser, GLThread.EGLContextFactory eglContextFactory,
                     GLThread.EGLWindowSurfaceFactory eglWindowSurfaceFactory) {
        mEGLConfigChooser = configChooser;
        mEGLContextFactory = eglContextFactory;
        mEGLWindowSurfaceFactory = eglWindowSurfaceFactory;
    }

    @Override
    public EglContextWrapper start(EglContextWrapper sharedContext) {
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (!mEgl.eglInitialize(mEglDisplay, new int[2])) {
            throw new RuntimeException("eglInitialize failed: " + mEgl.eglGetError());
        }
        mEglConfig = mEGLConfigChooser.chooseConfig(mEgl, mEglDisplay);
        mEglContext = mEGLContextFactory.createContext(mEgl, mEglDisplay, mEglConfig, sharedContext.getEglContextOld());
        if (mEglContext == null || mEglContext == EGL10.EGL_NO_CONTEXT) {
            mEglContext = null;
            throw new RuntimeException("createContext failed: " + mEgl.eglGetError());
        }
        EglContextWrapper eglContextWrapper = new EglContextWrapper();
        eglContextWrapper.setEglContextOld(mEglContext);
        return eglContextWrapper;
    }

    @Override
    public boolean createSurface(Object nativeWindow) {
        mEglSurface = mEGLWindowSurfaceFactory.createWindowSurface(mEgl, mEglDisplay, mEglConfig, nativeWindow);
        if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {
            mEglSurface = null;
            return false;
        }
        return mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
    }

    @Override
    public int swap() {
        if (!mEgl.eglSwapBuffers(mEglDisplay, mEglSurface)) {
            return mEgl.eglGetError();
        }
        return EGL10.EGL_SUCCESS;
    }

    @Override
    public void destroySurface() {
        if (mEglSurface != null) {
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEGLWindowSurfaceFactory.destroySurface(mEgl, mEglDisplay, mEglSurface);
            mEglSurface = null;
        }
    }

    @Override
    public void finish() {
        if (mEglContext != null) {
            mEGLContextFactory.destroyContext(mEgl, mEglDisplay, mEglContext);
            mEglContext = null;
        }
        if (mEglDisplay != null) {
            mEgl.eglTerminate(mEglDisplay);
            mEglDisplay = null;
        }
    }

    @Override
    public void setPresentationTime(long timestampNano) {
        // EGL10 has no presentation time.
    }
}
