package org.cocos2dx.lib.gles;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

/**
 * IEglHelper on EGL14 (API 17 and later).
 */
public class EglHelperAPI17 implements IEglHelper {

    private final GLThread.EGLConfigChooser mEGLConfigChooser;
    private final GLThread.EGLContextFactory mEGLContextFactory;
    private final GLThread.EGLWindowSurfaceFactory mEGLWindowSurfaceFactory;

    private EGLDisplay mEglDisplay;
    private EGLConfig mEglConfig;
    private EGLContext mEglContext;
    private EGLSurface mEglSurface;

    public EglHelperAPI17(GLThread.EGLConfigChooser configChooser, GLThread.EGLContextFactory eglContextFactory,
                          GLThread.EGLWindowSurfaceFactory eglWindowSurfaceFactory) {
        mEGLConfigChooser = configChooser;
        mEGLContextFactory = eglContextFactory;
        mEGLWindowSurfaceFactory = eglWindowSurfaceFactory;
    }

    @Override
    public EglContextWrapper start(EglContextWrapper sharedContext) {
        mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(mEglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed: " + EGL14.eglGetError());
        }
        mEglConfig = mEGLConfigChooser.chooseConfig(mEglDisplay);
        mEglContext = mEGLContextFactory.createContext(mEglDisplay, mEglConfig, sharedContext.getEglContext());
        if (mEglContext == null || mEglContext == EGL14.EGL_NO_CONTEXT) {
            mEglContext = null;
            throw new RuntimeException("createContext failed: " + EGL14.eglGetError());
        }
        EglContextWrapper eglContextWrapper = new EglContextWrapper();
        eglContextWrapper.setEglContext(mEglContext);
        return eglContextWrapper;
    }

    @Override
    public boolean createSurface(Object nativeWindow) {
        mEglSurface = mEGLWindowSurfaceFactory.createWindowSurface(mEglDisplay, mEglConfig, nativeWindow);
        if (mEglSurface == null || mEglSurface == EGL14.EGL_NO_SURFACE) {
            mEglSurface = null;
            return false;
        }
        return EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
    }

    @Override
    public int swap() {
        if (!EGL14.eglSwapBuffers(mEglDisplay, mEglSurface)) {
            return EGL14.eglGetError();
        }
        return EGL14.EGL_SUCCESS;
    }

    @Override
    public void destroySurface() {
        if (mEglSurface != null) {
            EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            mEGLWindowSurfaceFactory.destroySurface(mEglDisplay, mEglSurface);
            mEglSurface = null;
        }
    }

    @Override
    public void finish() {
        if (mEglContext != null) {
            mEGLContextFactory.destroyContext(mEglDisplay, mEglContext);
            mEglContext = null;
        }
        if (mEglDisplay != null) {
            EGL14.eglTerminate(mEglDisplay);
            mEglDisplay = null;
        }
    }

    @Override
    public void setPresentationTime(long timestampNano) {
        EGLExt.eglPresentationTimeANDROID(mEglDisplay, mEglSurface, timestampNano);
    }
}
