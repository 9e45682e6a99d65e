// Stand-in for CameraView 2.0.0-beta's com.otaliastudios.cameraview.Mode (CameraView 2.7.1, the version served
// here, moved it to controls.Mode): what the camera captures.
package com.otaliastudios.cameraview;

public enum Mode {
    PICTURE,
    VIDEO
}
