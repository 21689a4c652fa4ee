/*
 * Plays a GIF resource, decoded with android.graphics.Movie, as an animation that redraws itself.
 * The resource comes from the gif_drawable attribute or from setGifDrawable. play() stamps the
 * start time and clears isEnd. Each onDraw then sets the Movie time from the elapsed uptime, draws
 * the frame scaled by mScale and posts the next frame while the view counts as visible. After
 * playCount loops, or at once when the play attribute is false, isEnd is set and the last frame
 * stays drawn with no further invalidation until play() runs again.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.util.FileUtil;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * GifView
 */
public class GifView extends AppCompatImageView {
    /**
     * Loop length in milliseconds used when a Movie reports a duration of 0; it also keeps the
     * modulo in getCurrentFrameTime from dividing by zero.
     */
    private static final int DEFAULT_DURATION = 1000;

    /**
     * Once true, onDraw keeps drawing the Movie at its last set time and stops requesting frames;
     * only play() clears it.
     */
    private volatile boolean isEnd;

    private int playCount = 1;

    private Movie movie;

    private int movieDuration = DEFAULT_DURATION;

    private long mMovieStart;

    private float mScaleW = 1;

    private float mScaleH = 1;

    private float mScale = 1;

    private boolean isPlay;

    /**
     * Gate for invalidateView, updated by the screen, view and window visibility callbacks, each
     * of which also posts a frame so playback resumes.
     */
    private boolean isVisible = true;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyleAttr, 0);
        int gifResId = attributes.getResourceId(R.styleable.GifView_gif_drawable, 0);
        isPlay = attributes.getBoolean(R.styleable.GifView_play, true);
        if (gifResId > 0) {
            movie = decodeMovie(gifResId);
            movieDuration = movie.duration() != 0 ? movie.duration() : DEFAULT_DURATION;
            play();
        }
        attributes.recycle();
        // Movie frames are drawn on a software layer for this view; the layer is set even when no
        // GIF attribute is given.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private Movie decodeMovie(int gifResId) {
        InputStream stream = getResources().openRawResource(gifResId);
        try {
            return Movie.decodeStream(stream);
        } finally {
            FileUtil.closeIoStream(stream);
        }
    }

    private void drawMovieFrame(Canvas canvas) {
        canvas.save();
        canvas.scale(1f / mScale, 1f / mScale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    private int getCurrentFrameTime() {
        long currentTime = SystemClock.uptimeMillis();
        // Completed loops are elapsed / duration. With duration 1000 and 2500 ms elapsed there are
        // 2 loops, so playCount 1 ends playback and returns 1000 (the final frame), while an
        // unlimited count returns 500.
        if ((int) ((currentTime - mMovieStart) / movieDuration) < playCount && isPlay) {
            return (int) (currentTime - mMovieStart) % movieDuration;
        }
        isEnd = true;
        return movieDuration;
    }

    private void invalidateView() {
        if (isVisible) {
            postInvalidateOnAnimation();
        }
    }

    private void play() {
        mMovieStart = SystemClock.uptimeMillis();
        isEnd = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie != null) {
            if (isEnd) {
                drawMovieFrame(canvas);
                return;
            }
            movie.setTime(getCurrentFrameTime());
            drawMovieFrame(canvas);
            invalidateView();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            int movieWidth = movie.width();
            int movieHeight = movie.height();

            if (widthMode == MeasureSpec.EXACTLY) {
                mScaleW = (float) movieWidth / widthSize;
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                mScaleH = (float) movieHeight / heightSize;
            }
            // The larger ratio wins so the scaled Movie fits both axes: a 200x100 Movie in an
            // exact 100x100 box gives 2 and 1, so it is drawn at half size, 100x50. An axis that
            // is not exact keeps its previous ratio, initially 1, and measures to the Movie's own
            // size.
            mScale = Math.max(mScaleW, mScaleH);

            int measureWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : movieWidth;
            int measureHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : movieHeight;
            setMeasuredDimension(measureWidth, measureHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        isVisible = (screenState == SCREEN_STATE_ON);
        invalidateView();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isVisible = (visibility == VISIBLE);
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        isVisible = (visibility == VISIBLE);
        invalidateView();
    }

    public void restartGif() {
        play();
    }

    public void setGifDrawable(int gifResId) {
        if (gifResId > 0) {
            movie = decodeMovie(gifResId);
            movieDuration = movie.duration() == 0 ? DEFAULT_DURATION : movie.duration();
            play();
        } else {
            movie = null;
            invalidateView();
        }
    }

    /**
     * 设置播放的跑数
     *
     * @param auto 是否自动播放（无限次数）
     */
    public void setPlayAuto(boolean auto) {
        playCount = auto ? Integer.MAX_VALUE : 1;
        invalidateView();
    }

    public void setPlayCount(int count) {
        this.playCount = count;
    }
}
