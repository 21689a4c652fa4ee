/*
 * Maps touch gestures on a video surface to seeking, window brightness and music-stream volume for
 * an ExoPlayer, and shows the matching overlay views. The host passes each MotionEvent to
 * handleTouchEvent, which feeds a GestureDetector. onDown snapshots the playback position, volume
 * and brightness while playing, and the first scroll fixes one adjustment mode. handleScroll then
 * moves that snapshot on each scroll step, and release or cancel commits a pending seek and hides
 * the overlays. Taps post or cancel the host's hideOverlay callback, and onDoubleTap reads
 * mediaPlayer without a null check, so setMediaPlayer must be called before taps arrive.
 */
package com.huawei.fttr.module.nas.ui.videoplay.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.huawei.fttr.module.nas.R;

import unnamed.BrightnessController;
import unnamed.LocalizedDateUtil;
import androidx.annotation.NonNull;

public class PlayerGestureController {
    public enum AdjustType {
        NONE, VOLUME, BRIGHTNESS, FAST_BACKWARD_OR_FORWARD
    }

    public Activity activity;

    public GestureDetector gestureDetector;

    public AudioManager audioManager;

    public BrightnessController brightnessController;

    /**
     * Stays fixed from the first scroll of a gesture until ACTION_UP or ACTION_CANCEL resets it to
     * NONE, so a drag that changes direction keeps adjusting the same quantity.
     */
    public AdjustType adjustType = AdjustType.NONE;

    public View rootView;

    public TextView progressText;

    public RelativeLayout volAndBriLayout;

    public ImageView volAndBriIcon;

    public TextView percentText;

    public ProgressBar progressBar;

    public ExoPlayer mediaPlayer;

    public Handler handler;

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            helper.hideOverlay();
        }
    };

    public PlaybackHelper helper;

    /**
     * Working copies taken in onDown and moved cumulatively by handleScroll: volume in stream
     * steps, brightness in 0..1, seekPosition in milliseconds.
     */
    public int volume;

    public float brightness;

    public long seekPosition;

    public PlayerGestureController(Activity activity, View rootView,
        PlaybackHelper listener, TextView progressText,
        RelativeLayout volAndBriLayout, ImageView volAndBriIcon, TextView percentText, ProgressBar progressBar) {
        this.activity = activity;
        this.helper = listener;
        this.rootView = rootView;
        this.progressText = progressText;
        this.volAndBriLayout = volAndBriLayout;
        this.volAndBriIcon = volAndBriIcon;
        this.percentText = percentText;
        this.progressBar = progressBar;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        brightnessController = new BrightnessController(activity);
        initGestureDetector();
        // The no-argument Handler binds to the calling thread's Looper, so the controller must be
        // built on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    public final void initGestureDetector() {
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (adjustType == AdjustType.NONE) {
                    // A mostly horizontal first movement means seeking; otherwise the half of the
                    // view where the gesture started picks brightness (left) or volume (right).
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        adjustType = AdjustType.FAST_BACKWARD_OR_FORWARD;
                        progressText.setVisibility(View.VISIBLE);
                    } else {
                        // Integer half of the measured width, e.g. 1080 gives 540, and a start at
                        // exactly x = 540 goes to volume.
                        if (e1.getX() < rootView.getMeasuredWidth() / 2) {
                            adjustType = AdjustType.BRIGHTNESS;
                            volAndBriIcon.setImageResource(R.drawable.ic_public_brightness);
                        } else {
                            adjustType = AdjustType.VOLUME;
                            volAndBriIcon.setImageResource(R.drawable.ic_public_sound);
                        }
                        volAndBriLayout.setVisibility(View.VISIBLE);
                    }
                }

                return handleScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The first tap of a double tap already posted hideRunnable from onSingleTapUp;
                // removing it keeps the overlay visible while the second tap pauses playback.
                handler.removeCallbacks(hideRunnable);

                if (!mediaPlayer.isReleased()) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }

                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The 200 ms delay leaves room for a following double tap to cancel the hide
                // through removeCallbacks.
                handler.postDelayed(hideRunnable, 200);
                return true;
            }

            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Snapshots are taken only while playing; the boolean returned only becomes the
                // detector's result, which handleTouchEvent ignores.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    seekPosition = mediaPlayer.getCurrentPosition();
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();

                    brightness = layoutParams.screenBrightness;
                    if (brightness < 0) {
                        // No window override yet, so start from the system setting (0..255).
                        brightness = Settings.System.getInt(activity.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
                    }
                    return true;
                }

                return false;
            }
        });
    }

    public void handleTouchEvent(MotionEvent event) {
        // The detector runs first so the last move of a gesture is applied before the release
        // branch below commits and resets.
        gestureDetector.onTouchEvent(event);

        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (adjustType == AdjustType.FAST_BACKWARD_OR_FORWARD && mediaPlayer != null
                && mediaPlayer.isPlaying()) {
                // Seeking happens only here, once per drag; during the drag handleScroll moves
                // only seekPosition and the progress text, and nothing is sought if playback
                // stopped meanwhile.
                mediaPlayer.seekTo(seekPosition);
            }

            adjustType = AdjustType.NONE;
            volAndBriLayout.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }

    public void setMediaPlayer(ExoPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public final boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (adjustType == AdjustType.FAST_BACKWARD_OR_FORWARD) {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return false;
            }

            // GestureDetector reports distanceX as previous minus current x, so dragging right
            // gives a negative value and the sign flip below seeks forward. Example: width 1000,
            // distanceX -10 and duration 600000 ms give deltaPercent -0.01 and +6000 ms, so a
            // full-width drag spans the whole duration.
            float deltaPercent = distanceX / rootView.getMeasuredWidth();
            long duration = mediaPlayer.getDuration();
            long deltaPosition = (long) (duration * deltaPercent * -1f);

            seekPosition += deltaPosition;

            // Clamping on every step means dragging past either end stops at 0 or the duration
            // instead of building up overshoot.
            seekPosition = Math.max(seekPosition, 0);
            seekPosition = Math.min(seekPosition, duration);

            progressText.setVisibility(View.VISIBLE);
            progressText.setText(LocalizedDateUtil.formatDurationMinSec(seekPosition) + "/"
                + LocalizedDateUtil.formatDurationMinSec(duration));
        } else if (adjustType == AdjustType.BRIGHTNESS) {
            // distanceY is previous minus current y, so an upward drag is positive and brightens.
            // With the factor 3, a drag over a third of the height spans the full 0..1 range;
            // height 1000 and distanceY 10 add 0.03, shown as 3 more percent.
            float percent = distanceY / rootView.getMeasuredHeight() * 3f;
            brightness += percent;

            brightness = Math.max(brightness, 0f);
            brightness = Math.min(brightness, 1f);

            brightnessController.applyBrightness(brightness, activity);

            progressBar.setProgress((int) (brightness * 100));
            percentText.setText((int) (brightness * 100) + "");
        } else if (adjustType == AdjustType.VOLUME) {
            float deltaPercent = distanceY / rootView.getMeasuredHeight();
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Example: maxVolume 15, height 1000 and distanceY 5 give 0.225 steps, which truncates
            // to 0 but passes the 0.2 threshold below and becomes +1; distanceY 30 gives 1.35 and
            // truncates to 1.
            float deltaVolumeExact = maxVolume * deltaPercent * 3f;
            int deltaVolume = (int) deltaVolumeExact;

            // A small but noticeable swipe still changes the volume by one step
            if (deltaVolume == 0 && Math.abs(deltaVolumeExact) > 0.2f) {
                if (distanceY > 0) {
                    deltaVolume = 1;
                } else if (distanceY < 0) {
                    deltaVolume = -1;
                }
            }

            volume += deltaVolume;

            volume = Math.max(volume, 0);
            volume = Math.min(volume, maxVolume);

            // Integer division rounds down: volume 7 of 15 shows 46.
            int percent = 100 * volume / maxVolume;

            progressBar.setProgress(percent);

            // Flags 0 omits the system volume UI, so the custom overlay is the only feedback.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            percentText.setText(percent + "");
        }

        return true;
    }

    /**
     * Implemented by the host; hideOverlay runs on the handler's thread 200 ms after a single tap
     * that no double tap cancels.
     */
    public interface PlaybackHelper {
        void hideOverlay();
    }
}
