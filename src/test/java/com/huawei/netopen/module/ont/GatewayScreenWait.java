package com.huawei.netopen.module.ont;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.BoundGatewaySession;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Waits for a screen backed by the gateway stand-in: runs the main looper with its clock moving
 * (screens close or poll after a delay) while the app's threads work; a failure names what the
 * gateway and the cloud received and what the app logged.
 */
public final class GatewayScreenWait {
    private GatewayScreenWait() {
    }

    public static void await(BoundGatewaySession session, BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            StringBuilder log = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.type >= Log.WARN) {
                    log.append(item.tag).append(": ").append(item.msg)
                        .append(item.throwable == null ? "" : " " + item.throwable).append('\n');
                }
            }
            throw new AssertionError("not reached in time; gateway got " + session.gateway().getReceivedCommands()
                + "; cloud got " + shortened(session.cloud().getRequestedPaths()) + "\n" + log);
        }
    }

    private static String shortened(java.util.List<String> paths) {
        StringBuilder text = new StringBuilder();
        for (String path : paths) {
            text.append(path.length() > 90 ? path.substring(0, 90) + "..." : path).append(", ");
        }
        return text.toString();
    }

    /**
     * The shown text view in the tree that reads exactly the text, or null. A list is looked down
     * row by row, as a user scrolls it: the screen shows few of its rows at a time.
     */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
                list.scrollToPosition(row);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                TextView found = findInChildren(list, text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return view instanceof ViewGroup ? findInChildren((ViewGroup) view, text) : null;
    }

    /**
     * The row that takes a tap on the shown text: the text view or the nearest view above it with a
     * click listener; null while the text is not shown.
     */
    public static View findRow(View view, String text) {
        View row = findText(view, text);
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static TextView findInChildren(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView found = findText(group.getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
