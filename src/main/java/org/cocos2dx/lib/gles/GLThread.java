package org.cocos2dx.lib.gles;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The parts that a GL thread hands to its EGL helper (see EglHelperFactory), each in an
 * EGL10 form for EglHelper and an EGL14 form for EglHelperAPI17.
 */
public class GLThread {

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);

        android.opengl.EGLConfig chooseConfig(android.opengl.EGLDisplay display);
    }

    public interface EGLContextFactory {
        EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig, EGLContext shareContext);

        void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);

        android.opengl.EGLContext createContext(android.opengl.EGLDisplay display, android.opengl.EGLConfig eglConfig,
                                                android.opengl.EGLContext shareContext);

        void destroyContext(android.opengl.EGLDisplay display, android.opengl.EGLContext context);
    }

    public interface EGLWindowSurfaceFactory {
        EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

        void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);

        android.opengl.EGLSurface createWindowSurface(android.opengl.EGLDisplay display, android.opengl.EGLConfig config,
                                                      Object nativeWindow);

        void destroySurface(android.opengl.EGLDisplay display, android.opengl.EGLSurface surface);
    }
}
