package com.mivetia.bratania.widget.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.widget.cameralibrary.listener.ClickListener;
import com.mivetia.bratania.widget.cameralibrary.listener.ErrorListener;
import com.mivetia.bratania.widget.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.IOException;

/**
 * Camera preview that takes photos and records videos on command (the screen's own buttons drive
 * it): setTakePictures / setRecordStart, then setRecordEnd or setRecordShort for a video; the
 * result is shown until setConfirm hands it to the JCameraListener or setCancel drops it and
 * goes back to the preview.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** Bits of setFeatures: taking photos, recording videos (0x103: both). */
    private static final int FEATURE_CAPTURE = 0x001;
    private static final int FEATURE_RECORD = 0x002;

    private final SurfaceView surfaceView;
    private final ImageView resultView;
    private final TextView tipView;

    /**
     * Opened in surfaceCreated and released in surfaceDestroyed. It is null without a surface or
     * after a failed open, and every command then does nothing.
     */
    private Camera camera;
    /**
     * Set only while a recording runs. It holds the camera unlocked, and stopRecorder locks it
     * again.
     */
    private MediaRecorder recorder;

    private String saveVideoPath;
    /**
     * Only the low two bits are tested, so 0x103 allows both, 0x101 only photos and 0x102 only
     * videos.
     */
    private int features = 0x103;
    private int minDuration;
    private int duration;
    private int mediaQuality;
    private int rotationType;
    private String recordShortTip;

    /**
     * The pending result is a photo in captureBitmap, or a video in videoFile with firstFrame.
     * setConfirm takes the photo when both are set.
     */
    private Bitmap captureBitmap;
    private String videoFile;
    private Bitmap firstFrame;

    private JCameraListener jCameraListener;
    private ErrorListener errorListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);

        resultView = new ImageView(context);
        resultView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        resultView.setBackgroundColor(Color.BLACK);
        resultView.setVisibility(GONE);
        addView(resultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 12 dp in pixels, e.g. 36 at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        ImageView backView = new ImageView(context);
        backView.setImageResource(R.drawable.back_button_white);
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /**
     * 0x101 photos only, 0x102 videos only, 0x103 both.
     */
    public void setFeatures(int features) {
        this.features = features;
    }

    /**
     * Recordings shorter than this (ms) are dropped.
     */
    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /**
     * The longest recording, in ms.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Video bit rate, in bits per second.
     */
    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    /**
     * Text shown over the preview.
     */
    public void setTip(String tip) {
        tipView.setText(tip);
    }

    /**
     * Text shown when a recording was too short.
     */
    public void setRecordShortTip(String recordShortTip) {
        this.recordShortTip = recordShortTip;
    }

    /**
     * How the device is turned (degrees, -90, 0 or 90) when the next recording starts, so the video
     * plays upright.
     */
    public void setSaveVideoRotationType(int rotationType) {
        this.rotationType = rotationType;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera. It gives null when there is none, and that is
            // handled as a failure below.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            // Portrait preview. The photo rotation and the video orientation hint below use the
            // same 90 degrees.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Leaves camera null, so the commands do nothing until the surface is created again.
            releaseCamera();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder goes first: it uses the camera, which is locked back before being released.
        stopRecorder();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Takes a photo and shows it until it is confirmed or cancelled.
     */
    public void setTakePictures() {
        if (camera == null || (features & FEATURE_CAPTURE) == 0) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // A picture that cannot be decoded leaves captureBitmap null and shows an empty
                // result.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    // the sensor lies sideways: turn the picture upright like the preview
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // The rotation swaps width and height, e.g. 4000x3000 becomes 3000x4000.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                captureBitmap = bitmap;
                showResult(bitmap);
            }
        });
    }

    /**
     * Starts recording into a new file of the save folder.
     */
    public void setRecordStart() {
        // One recording at a time. A start while one runs is ignored.
        if (camera == null || recorder != null || (features & FEATURE_RECORD) == 0) {
            return;
        }
        // saveVideoPath has to be set before the first recording.
        File dir = new File(saveVideoPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A new name per recording from the millisecond clock. The path stays in videoFile until
        // it is confirmed or deleted.
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // MediaRecorder.setCamera needs the camera unlocked. stopRecorder locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        boolean withAudio = true;
        // Without the microphone the recording goes on silent, and the audio encoder is then not
        // set.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (RuntimeException e) {
            withAudio = false;
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
        }
        try {
            // MediaRecorder needs this order: sources, output format, encoders and settings, then
            // prepare and start. Any other order throws.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (withAudio) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 0 or less keeps the recorder's default bit rate; likewise 0 or less below means no
            // time limit.
            if (mediaQuality > 0) {
                recorder.setVideoEncodingBitRate(mediaQuality);
            }
            if (duration > 0) {
                recorder.setMaxDuration(duration);
            }
            // Adding 360 keeps the result non-negative: rotationType -90 gives 0, 0 gives 90, 90
            // gives 180.
            recorder.setOrientationHint((90 + rotationType + 360) % 360);
            recorder.setOutputFile(videoFile);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Undoes a half-done start: the recorder is released, the camera locked and the file
            // deleted.
            stopRecorder();
            deleteVideo();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    /**
     * Ends the recording after time ms and shows its first frame until it is confirmed or
     * cancelled; a recording shorter than the minimum is dropped.
     */
    public void setRecordEnd(int time) {
        if (recorder == null) {
            return;
        }
        // Under the minimum the file is dropped instead of shown.
        if (time < minDuration) {
            setRecordShort(time);
            return;
        }
        stopRecorder();
        // stopRecorder deletes the file and clears videoFile when nothing was written, and then no
        // result is shown.
        if (videoFile == null) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile);
            // The frame at or near the start. It may be null, which shows an empty result and is
            // handed on as firstFrame.
            firstFrame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            firstFrame = null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing held
            }
        }
        showResult(firstFrame);
    }

    /**
     * Ends a recording that was too short: the file is dropped and the preview goes on.
     */
    public void setRecordShort(int time) {
        stopRecorder();
        deleteVideo();
        if (recordShortTip != null) {
            tipView.setText(recordShortTip);
        }
        restartPreview();
    }

    /**
     * Hands the photo or the video to the listener.
     */
    public void setConfirm() {
        if (jCameraListener == null) {
            return;
        }
        // Nothing is cleared here, so a later setCancel still deletes the handed-over video file.
        if (captureBitmap != null) {
            jCameraListener.captureSuccess(captureBitmap);
        } else if (videoFile != null) {
            jCameraListener.recordSuccess(videoFile, firstFrame);
        }
    }

    /**
     * Drops the photo or the video and goes back to the preview.
     */
    public void setCancel() {
        // Also ends a recording still running before its file is deleted.
        stopRecorder();
        deleteVideo();
        captureBitmap = null;
        firstFrame = null;
        resultView.setImageBitmap(null);
        resultView.setVisibility(GONE);
        restartPreview();
    }

    private void showResult(Bitmap bitmap) {
        resultView.setImageBitmap(bitmap);
        resultView.setVisibility(VISIBLE);
    }

    private void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    private void stopRecorder() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any frame was written: there is no video
            deleteVideo();
        }
        // Released either way, and the camera is locked back so preview and photos work again.
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
    }

    private void deleteVideo() {
        if (videoFile != null) {
            new File(videoFile).delete();
            videoFile = null;
        }
    }
}
