/*
 * Wraps an EGL window surface over either a SurfaceTexture or a Surface, using the EglBaseSurface
 * helpers to create and release it. Only the three-argument constructor keeps the Surface. That
 * lets recreate rebuild the surface on a new EglCore and lets release free the Surface when asked.
 */
package com.otaliastudios.cameraview;

import android.graphics.SurfaceTexture;
import android.view.Surface;

class EglWindowSurface extends EglBaseSurface {
    // Note that mSurface is not owned by us, so we don't release it unless client says so
    private Surface mSurface;
    private boolean mReleaseSurface;


    public EglWindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
    }

    public EglWindowSurface(EglCore eglCore, Surface surface) {
        super(eglCore);
        createWindowSurface(surface);
    }

    public EglWindowSurface(EglCore eglCore, Surface surface, boolean mReleaseSurface) {
        super(eglCore);
        createWindowSurface(surface);
        this.mSurface = surface;
        this.mReleaseSurface = mReleaseSurface;
    }

    public void release() {
        releaseEglSurface();
        if (mSurface != null) {
            if (mReleaseSurface) {
                mSurface.release();
            }
            mSurface = null;
        }
    }

    /**
     * After release, or when built from a SurfaceTexture or with the two-argument Surface
     * constructor, mSurface is null and this throws.
     */
    public void recreate(EglCore newEglCore) {
        if (mSurface == null) {
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        }
        mEglCore = newEglCore;          // switch to new context
        createWindowSurface(mSurface);  // create new surface
    }
}
