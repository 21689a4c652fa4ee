// Stand-in for the camera video player SDK (not served): it takes the RTSP address of a stream,
// checks it, and reports its play state to the listener; it decodes and draws nothing.
package com.huawei.sensing.holosens.videoplayer;

import android.view.Surface;

import com.huawei.sdc.service.VideoPlayerListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class HoloVideoPlayer {
    /**
     * Opened, not playing.
     */
    public static final int STATE_READY = 0;

    public static final int STATE_PLAYING = 1;

    public static final int STATE_PAUSED = 3;

    public static final int STATE_STOPPED = 4;

    private String logFilePath;

    private String playerName;

    private Surface surface;

    private int width;

    private int height;

    private String url;

    private int state = STATE_STOPPED;

    private VideoPlayerListener listener;

    public void nSetLogFilePath(String path) {
        this.logFilePath = path;
    }

    public void nInit(String name) {
        this.playerName = name;
        this.state = STATE_STOPPED;
    }

    public void nSetSurface(Surface surface, String name) {
        this.surface = surface;
    }

    public void nSetSize(int width, int height, String name) {
        this.width = width;
        this.height = height;
    }

    /**
     * Takes the stream address; only an rtsp:// address with a host can be opened.
     */
    public boolean nOpenStream(String streamUrl, String name) {
        if (streamUrl == null) {
            return false;
        }
        try {
            URI uri = new URI(streamUrl);
            if (uri.getScheme() == null || !"rtsp".equals(uri.getScheme().toLowerCase(Locale.ENGLISH))
                    || uri.getHost() == null) {
                return false;
            }
        } catch (URISyntaxException e) {
            return false;
        }
        this.url = streamUrl;
        setState(STATE_READY);
        return true;
    }

    public void nStart(String name) {
        if (url != null) {
            setState(STATE_PLAYING);
        }
    }

    public void nSetPause(String name, boolean pause) {
        if (state == STATE_PLAYING && pause) {
            setState(STATE_PAUSED);
        } else if (state == STATE_PAUSED && !pause) {
            setState(STATE_PLAYING);
        }
    }

    public void nStop(String name) {
        setState(STATE_STOPPED);
    }

    public void nSetPlayStateListener(VideoPlayerListener listener, String name) {
        this.listener = listener;
    }

    public void nRemovePlayStateListener(String name) {
        this.listener = null;
    }

    public void nDestroy(String name) {
        this.listener = null;
        this.url = null;
        this.surface = null;
        this.state = STATE_STOPPED;
    }

    /**
     * The address of the open stream, or null.
     */
    public String getUrl() {
        return url;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        VideoPlayerListener current = listener;
        if (current != null) {
            current.onPlayStateChanged(newState);
        }
    }
}
