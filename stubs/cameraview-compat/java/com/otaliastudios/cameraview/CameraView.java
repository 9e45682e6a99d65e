// Stand-in for CameraView 2.0.0-beta's com.otaliastudios.cameraview.CameraView; it replaces the class of
// CameraView 2.7.1 (served here). A camera is a device, so this view has none: once opened it shows a plain
// preview colour, a picture is a solid JPEG of the view's size in that colour, and a video is a short solid
// MP4 (encoded with jcodec on a worker thread) as long as the recording lasted, at most videoMaxDuration.
// Results reach the listeners through the 2.7.1 PictureResult / VideoResult, on the main thread.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Imitates a camera view with no camera: open() paints a grey or blue preview colour chosen by
 * facing, a picture is a solid JPEG of the view's size (480x640 before layout), and a video is a
 * solid 96x160 MP4 at 5 fps, encoded on a worker thread once recording stops. Every listener call
 * is posted to the main thread and runs after the requesting call returns.
 */
public class CameraView extends FrameLayout {

    private static final int CLOSED_COLOR = Color.BLACK;
    private static final int BACK_COLOR = Color.rgb(0x80, 0x80, 0x80);
    private static final int FRONT_COLOR = Color.rgb(0x5A, 0x6E, 0x8C);
    private static final int VIDEO_WIDTH = 96;
    private static final int VIDEO_HEIGHT = 160;
    private static final int VIDEO_FPS = 5;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    private Mode mode = Mode.PICTURE;
    private Facing facing = Facing.BACK;
    private int videoMaxDuration;
    private boolean opened;
    private File videoFile;
    private long videoStart;
    private final Runnable videoLimit = new Runnable() {
        @Override
        public void run() {
            finishVideo(VideoResult.REASON_MAX_DURATION_REACHED);
        }
    };

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        // XML attributes reach only FrameLayout here; the library's CameraView also reads its own
        // camera attributes, such as facing and mode, from them.
        super(context, attrs);
        setBackgroundColor(CLOSED_COLOR);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** In milliseconds; 0 for no limit. */
    public int getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeCameraListener(CameraListener listener) {
        listeners.remove(listener);
    }

    public void open() {
        // Opening takes effect at once with no permission check, whereas the library opens the
        // camera asynchronously and needs the camera permission.
        if (opened) return;
        opened = true;
        setBackgroundColor(previewColor());
        final CameraOptions options = new CameraOptions() { };
        dispatch(new Event() {
            @Override
            public void send(CameraListener listener) {
                listener.onCameraOpened(options);
            }
        });
    }

    /** Closing ends a recording, which is then delivered. */
    public void close() {
        if (!opened) return;
        if (videoFile != null) finishVideo(VideoResult.REASON_USER);
        opened = false;
        setBackgroundColor(CLOSED_COLOR);
        dispatch(new Event() {
            @Override
            public void send(CameraListener listener) {
                listener.onCameraClosed();
            }
        });
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        if (opened) setBackgroundColor(previewColor());
        return facing;
    }

    public void takePicture() {
        capturePicture(false);
    }

    public void takePictureSnapshot() {
        capturePicture(true);
    }

    /** Starts recording into the file; stopVideo, close or the duration limit ends it. */
    public void takeVideo(File file) {
        if (!opened || videoFile != null) return;
        videoFile = file;
        videoStart = SystemClock.elapsedRealtime();
        if (videoMaxDuration > 0) mainThread.postDelayed(videoLimit, videoMaxDuration);
    }

    public void stopVideo() {
        if (videoFile != null) finishVideo(VideoResult.REASON_USER);
    }

    private int previewColor() {
        return facing == Facing.BACK ? BACK_COLOR : FRONT_COLOR;
    }

    private void capturePicture(boolean snapshot) {
        if (!opened) return;
        int width = getWidth() > 0 ? getWidth() : 480;
        int height = getHeight() > 0 ? getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(previewColor());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bitmap.recycle();

        PictureResult.Stub stub = new PictureResult.Stub();
        stub.isSnapshot = snapshot;
        // Rotation is always 0, where the library reports a rotation derived from sensor and
        // device orientation.
        stub.rotation = 0;
        stub.size = new Size(width, height);
        stub.facing = facing;
        stub.data = jpeg.toByteArray();
        stub.format = PictureFormat.JPEG;
        final PictureResult result = new PictureResult(stub);
        dispatch(new Event() {
            @Override
            public void send(CameraListener listener) {
                listener.onPictureTaken(result);
            }
        });
    }

    /** The file is written on a worker thread, as a camera would encode it; the result follows on the main thread. */
    private void finishVideo(final int reason) {
        mainThread.removeCallbacks(videoLimit);
        final File file = videoFile;
        videoFile = null;
        long duration = SystemClock.elapsedRealtime() - videoStart;
        if (videoMaxDuration > 0) duration = Math.min(duration, videoMaxDuration);
        final int frames = Math.max(1, (int) (duration * VIDEO_FPS / 1000));
        final int color = previewColor();
        final Facing videoFacing = facing;
        final int maxDuration = videoMaxDuration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    writeSolidVideo(file, frames, color);
                } catch (IOException | RuntimeException e) {
                    final CameraException error = new CameraException(e, CameraException.REASON_VIDEO_FAILED);
                    dispatch(new Event() {
                        @Override
                        public void send(CameraListener listener) {
                            listener.onCameraError(error);
                        }
                    });
                    return;
                }
                VideoResult.Stub stub = new VideoResult.Stub();
                stub.isSnapshot = false;
                stub.rotation = 0;
                stub.size = new Size(VIDEO_WIDTH, VIDEO_HEIGHT);
                stub.file = file;
                stub.facing = videoFacing;
                stub.maxDuration = maxDuration;
                stub.endReason = reason;
                stub.videoFrameRate = VIDEO_FPS;
                final VideoResult result = new VideoResult(stub);
                dispatch(new Event() {
                    @Override
                    public void send(CameraListener listener) {
                        listener.onVideoTaken(result);
                    }
                });
            }
        }, "CameraView video").start();
    }

    private static void writeSolidVideo(File file, int frames, int color) throws IOException {
        Picture picture = Picture.create(VIDEO_WIDTH, VIDEO_HEIGHT, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        // jcodec keeps samples as signed bytes, 0..255 shifted down by 128.
        for (int i = 0; i + 2 < rgb.length; i += 3) {
            rgb[i] = (byte) (Color.red(color) - 128);
            rgb[i + 1] = (byte) (Color.green(color) - 128);
            rgb[i + 2] = (byte) (Color.blue(color) - 128);
        }
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, VIDEO_FPS);
        for (int i = 0; i < frames; i++) {
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
    }

    private interface Event {
        void send(CameraListener listener);
    }

    /** Like a camera's, results arrive after the call that asked for them, on the main thread. */
    private void dispatch(final Event event) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    event.send(listener);
                }
            }
        });
    }
}
