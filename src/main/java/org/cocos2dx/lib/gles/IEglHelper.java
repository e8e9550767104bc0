/*
 * Declares EGL operations: starting with a shared context, creating, swapping and destroying a
 * window surface, finishing, and setting presentation time.
 */
package org.cocos2dx.lib.gles;

public interface IEglHelper {
    EglContextWrapper start(EglContextWrapper sharedContext);

    boolean createSurface(Object nativeWindow);

    int swap();

    void destroySurface();

    void finish();

    void setPresentationTime(long timestampNano);
}
