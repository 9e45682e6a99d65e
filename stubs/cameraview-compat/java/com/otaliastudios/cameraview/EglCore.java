// Stand-in for CameraView 2.0.0-beta's package-private com.otaliastudios.cameraview.EglCore (CameraView 2.7.1,
// served here, moved its GL code to egloo): an EGL display and context, handed on to egloo's EglCore.
package com.otaliastudios.cameraview;

import android.opengl.EGLContext;

class EglCore {

    final com.otaliastudios.opengl.core.EglCore egloo;

    EglCore(EGLContext sharedContext, int flags) {
        egloo = new com.otaliastudios.opengl.core.EglCore(sharedContext, flags);
    }

    void release() {
        egloo.release();
    }
}
