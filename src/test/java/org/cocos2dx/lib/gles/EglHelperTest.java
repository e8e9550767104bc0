package org.cocos2dx.lib.gles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EglHelperTest {
    private boolean noSurface;

    /** The chooser and both factories in one, on EGL14. */
    private Object egl14(String method, Object[] args) {
        int[] none = {EGL14.EGL_NONE};
        EGLDisplay display = (EGLDisplay) args[0];
        switch (method) {
            case "chooseConfig":
                EGLConfig[] configs = new EGLConfig[1];
                EGL14.eglChooseConfig(display, none, 0, configs, 0, 1, new int[1], 0);
                return configs[0];
            case "createContext":
                return EGL14.eglCreateContext(display, (EGLConfig) args[1], (android.opengl.EGLContext) args[2],
                        new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            case "createWindowSurface":
                return noSurface ? EGL14.EGL_NO_SURFACE
                        : EGL14.eglCreateWindowSurface(display, (EGLConfig) args[1], args[2], none, 0);
            default:
                return null;
        }
    }

    @Test
    public void startsContextAndSurfaceAndSwaps() {
        Object egl = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GLThread.EGLConfigChooser.class,
                GLThread.EGLContextFactory.class, GLThread.EGLWindowSurfaceFactory.class},
                (proxy, method, args) -> egl14(method.getName(), args));
        IEglHelper helper = EglHelperFactory.create((GLThread.EGLConfigChooser) egl,
                (GLThread.EGLContextFactory) egl, (GLThread.EGLWindowSurfaceFactory) egl);
        assertTrue(helper instanceof EglHelperAPI17);
        EglContextWrapper wrapper = helper.start(EglContextWrapper.EGL_NO_CONTEXT_WRAPPER);
        assertNotSame(EGL14.EGL_NO_CONTEXT, wrapper.getEglContext());
        assertTrue(helper.createSurface(new Object()));
        assertEquals(EGL14.EGL_SUCCESS, helper.swap());

        noSurface = true;
        assertFalse(helper.createSurface(new Object()));
    }
}
