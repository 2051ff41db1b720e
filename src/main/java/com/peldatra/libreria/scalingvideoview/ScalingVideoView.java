/*
 * Extends the platform VideoView with a loading dialog, pinch and tap gesture handling, and a
 * pause and resume that reopen the stream. startVideo remembers the URL, installs error and
 * completion handlers and starts playback with the dialog shown; onPrepared hides it once the
 * media is ready. onPause and onResume work as a pair: pause stores the position and shows the
 * dialog, resume sets the same URI again, seeks and restarts. Every touch goes to the scale
 * detector, whose VideoScaleListener toggles the fullscreen flag and calls the mode listener, and
 * to the gesture detector.
 */
package com.peldatra.libreria.scalingvideoview;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import com.peldatra.libreria.custom.caricamenti.Caricamento;
import com.peldatra.libreria.utilita.MyDebugger;

public class ScalingVideoView extends VideoView implements
        android.view.View.OnTouchListener, MediaPlayer.OnPreparedListener {

    private Context context = null;
    private ScaleGestureDetector scaleDetector = null;
    private GestureDetector gestureDetector = null;
    private VideoListener videoListener = null;
    private VideoModeListener modeListener = null;
    private Caricamento caricamento = null;
    /**
     * URL and position that onResume reopens; startVideo resets the position to 0.
     */
    private String lastUrl = "";
    private int lastSeek = 0;
    /**
     * True only between an onPause that found the video playing and the next onResume or
     * startVideo.
     */
    private boolean paused = false;
    private boolean fullscreen = false;

    public ScalingVideoView(Context context) {
        super(context);
        init(context);

        setOnTouchListener(this);

        setOnPreparedListener(this);

    }

    public ScalingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

        setOnTouchListener(this);

        setOnPreparedListener(this);

    }

    public ScalingVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
        setOnTouchListener(this);

        setOnPreparedListener(this);

    }

    /**
     * Shared by all three constructors; cancelling the loading dialog shows a toast and stops
     * playback.
     */
    private void init(Context context) {
        this.context = context;

        caricamento = new Caricamento(context);
        caricamento.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                Toast.makeText(ScalingVideoView.this.context,
                        "Caricamento annullato.", Toast.LENGTH_LONG).show();
                stopVideoPlayback();

            }

        });

        VideoTapListener vl = new VideoTapListener(this);
        // The same VideoTapListener receives both single-gesture and double-tap callbacks.
        GestureDetector gd = new GestureDetector(vl);
        gd.setOnDoubleTapListener(vl);
        this.setGestureDetector(gd);

        ScaleGestureDetector mScaleDetector = new ScaleGestureDetector(context,
                new VideoScaleListener(this));
        this.setScaleDetector(mScaleDetector);
    }

    public void onResume() {
        if (paused) {
            paused = false;

            MyDebugger.print("RESUMING " + lastUrl + " FROM " + lastSeek);

            setVideoURI(Uri.parse(lastUrl));
            seekTo(lastSeek);
            this.start();

            caricamento.dismiss();
        }
    }

    public void onDestroy() {
        MyDebugger.print("DESTROY");
        caricamento.dismiss();

    }

    public void onPause() {
        // When nothing is playing, no state is saved, so a later onResume does nothing.
        boolean isPlaying = this.isPlaying();

        if (isPlaying) {
            paused = true;
            lastSeek = this.getCurrentPosition();
            // Streams whose URL ends in .m3u8 restart from 0 instead of the saved position, so an
            // HLS playlist paused at 42000 ms resumes at 0.
            if (lastUrl.endsWith(".m3u8")) {
                lastSeek = 0;
            }
            this.pause();

            caricamento.show();

            MyDebugger.print("PAUSING " + lastSeek);
        }
    }

    public void startVideo(Context context, String url) {

        caricamento.show();
        MyDebugger.print("PLAYING VIDEO " + url);

        lastUrl = url;
        lastSeek = 0;

        // Returning true tells the player the error is handled, so VideoView shows no error dialog
        // of its own.
        this.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (videoListener != null) {
                    videoListener.onErrorListener();
                }
                stopVideoPlayback();
                caricamento.dismiss();
                return true;
            }
        });

        this.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {
                if (videoListener != null) {
                    videoListener.onCompletionListener();
                }
                stopVideoPlayback();
            }
        });

        if (videoListener != null) {
            videoListener.onStartListener();
        }

        // Clearing paused means a following onResume won't reload and seek over this fresh start.
        paused = false;
        setVideoURI(Uri.parse(lastUrl));
        seekTo(lastSeek);
        this.start();
    }

    /**
     * Stops and releases the player; also called from the error, completion and dialog-cancel
     * handlers.
     */
    public void stopVideoPlayback() {

        this.stopPlayback();
        this.clearFocus();
        this.clearAnimation();
        this.destroyDrawingCache();

    }

    public ScaleGestureDetector getScaleDetector() {
        return scaleDetector;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public void setScaleDetector(ScaleGestureDetector mScaleDetector) {
        this.scaleDetector = mScaleDetector;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        // Always consumes the touch, so the view's own onTouchEvent is never called.
        return true;
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }

    public VideoModeListener getModeListener() {
        return modeListener;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setModeListener(VideoModeListener modeListener) {
        this.modeListener = modeListener;
    }

    /**
     * Fires when the player has loaded the media, both on a first start and after onResume sets
     * the URI again.
     */
    public void onPrepared(MediaPlayer mp) {
        caricamento.dismiss();
    }

}
