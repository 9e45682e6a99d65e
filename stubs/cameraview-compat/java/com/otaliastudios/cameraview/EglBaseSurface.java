// Stand-in for CameraView 2.0.0-beta's package-private com.otaliastudios.cameraview.EglBaseSurface, the base
// of the project's EglWindowSurface (CameraView 2.7.1, served here, moved its GL code to egloo): one EGL window
// surface on mEglCore, handed on to egloo's EglWindowSurface.
package com.otaliastudios.cameraview;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.otaliastudios.opengl.surface.EglWindowSurface;

class EglBaseSurface {

    protected EglCore mEglCore;
    private EglWindowSurface eglSurface;

    protected EglBaseSurface(EglCore eglCore) {
        mEglCore = eglCore;
    }

    /** Takes a Surface or a SurfaceTexture; the surface itself stays the caller's. */
    public void createWindowSurface(Object surface) {
        if (eglSurface != null) {
            throw new IllegalStateException("surface already created");
        }
        if (surface instanceof Surface) {
            eglSurface = new EglWindowSurface(mEglCore.egloo, (Surface) surface, false);
        } else if (surface instanceof SurfaceTexture) {
            eglSurface = new EglWindowSurface(mEglCore.egloo, (SurfaceTexture) surface);
        } else {
            throw new IllegalArgumentException("invalid surface: " + surface);
        }
    }

    public void releaseEglSurface() {
        if (eglSurface != null) {
            eglSurface.release();
            eglSurface = null;
        }
    }
}
