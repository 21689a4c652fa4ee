// Stand-in for the vendor scan kit's camera scan view (not served): a view the screen lays out and
// drives through its lifecycle. No camera decoder is available here; a code read by whatever
// supplies frames is handed in through onCodeDecoded and reaches the result callback while the
// view is resumed and the code's type is among the formats asked for.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

public class RemoteView extends FrameLayout {
    private final Rect boundingBox;

    private final int formats;

    private OnResultCallback callback;

    private boolean resumed;

    private boolean lightOn;

    private boolean scanPaused;

    RemoteView(Builder builder) {
        super(builder.context);
        this.boundingBox = builder.boundingBox == null ? null : new Rect(builder.boundingBox);
        this.formats = builder.format;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public Rect getBoundingBox() {
        return boundingBox == null ? null : new Rect(boundingBox);
    }

    /**
     * A code was read from the camera. It is delivered only while scanning runs and only for the
     * formats asked for (all of them for ALL_SCAN_TYPE or 8191).
     */
    public boolean onCodeDecoded(String text, int scanType) {
        boolean formatAsked = formats == HmsScanBase.ALL_SCAN_TYPE || formats == 8191 || (formats & scanType) != 0;
        if (!resumed || scanPaused || callback == null || text == null || !formatAsked) {
            return false;
        }
        callback.onResult(new HmsScan[]{new HmsScan(text, scanType)});
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        resumed = false;
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        callback = null;
    }

    /**
     * Stops handing on codes while the view stays open (e.g. while a result is being handled).
     */
    public void pauseContinuouslyScan() {
        scanPaused = true;
    }

    public void resumeContinuouslyScan() {
        scanPaused = false;
    }

    /**
     * Turns the torch on or off.
     */
    public void switchLight() {
        lightOn = !lightOn;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public static class Builder {
        private Context context;

        private Rect boundingBox;

        private int format = HmsScanBase.ALL_SCAN_TYPE;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format, int... more) {
            int value = format;
            for (int other : more) {
                value |= other;
            }
            this.format = value;
            return this;
        }

        public RemoteView build() {
            if (context == null) {
                throw new IllegalStateException("a context is needed");
            }
            return new RemoteView(this);
        }
    }
}
