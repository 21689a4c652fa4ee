package com.huawei.netopen.homenetwork.home.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import java.time.Duration;

import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.module.setting.presenter.RemoteMessagePresenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Test host: the network page the home's gateway card opens (HomeNetworkPageTest clicks the card),
 * for a signed-in user with a bound gateway; a tap on an entry of its tool grid.
 */
public final class NetworkPage {
    private NetworkPage() {
    }

    /**
     * Opens the page, taps the entry its grid shows under the title and closes the page again;
     * gives what the entry starts. The page binds the SDK's push service, which the system would
     * create.
     */
    public static Intent tapEntry(int titleId) {
        ServiceController<WebsocketService> service = bindPushService();
        ActivityController<LinkHomeNetworkActivity> screen = Robolectric.buildActivity(LinkHomeNetworkActivity.class).setup();
        try {
            return tap(screen.get(), screen.get().getString(titleId));
        } finally {
            screen.pause().stop().destroy();
            RemoteMessagePresenter.getInstance().unregisterRemoteMessage();
            service.destroy();
        }
    }

    /**
     * Creates the SDK's push service, which the system would create, and hands it to the screens
     * that bind it (the home and the network page).
     */
    public static ServiceController<WebsocketService> bindPushService() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), WebsocketService.class);
        bind.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ServiceController<WebsocketService> service = Robolectric.buildService(WebsocketService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
            new ComponentName(RuntimeEnvironment.getApplication(), WebsocketService.class), service.get().onBind(bind));
        return service;
    }

    /**
     * Taps the grid's cell that reads the title, once the grid shows it, the way a finger does: the
     * cell scrolled into view, the touch given to the page (which may keep it); gives what it starts.
     */
    public static Intent tap(LinkHomeNetworkActivity page, String title) {
        View[] cell = new View[1];
        BoundGatewaySession.idleUntil(() -> (cell[0] = cell(page.pluginRecyclerView, title)) != null);
        while (shadowOf(page).getNextStartedActivity() != null) {
            // what the page started before the tap
        }
        if (page.editCardTipLayout.isShown() && page.editCardTipContent.getChildCount() > 0) {
            // the tip on editing the cards, shown a second after the grid, takes a touch of its own
            touch(page, page.editCardTipContent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        boolean[] clicked = new boolean[1];
        boolean[] dropped = new boolean[1];
        do {
            // the grid rebinds its cells when the page's tools are read again, detaching each cell,
            // if only for a moment, and a detached view drops the click it has queued: a tap is given
            // to a laid-out cell (its click seen by the event it sends), and again where a rebind came
            // before its click
            BoundGatewaySession.idleUntil(() -> !page.pluginRecyclerView.isLayoutRequested()
                && !page.pluginRecyclerView.hasPendingAdapterUpdates()
                && (cell[0] = cell(page.pluginRecyclerView, title)) != null);
            dropped[0] = false;
            View.OnAttachStateChangeListener rebind = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    dropped[0] |= !clicked[0];
                }
            };
            cell[0].addOnAttachStateChangeListener(rebind);
            cell[0].setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void sendAccessibilityEvent(View host, int eventType) {
                    clicked[0] |= eventType == AccessibilityEvent.TYPE_VIEW_CLICKED;
                }
            });
            touch(page, cell[0]);
            BoundGatewaySession.idleUntil(() -> clicked[0] || dropped[0]);
            cell[0].removeOnAttachStateChangeListener(rebind);
        } while (!clicked[0]);
        Intent[] next = new Intent[1];
        BoundGatewaySession.idleUntil(() -> next[0] != null || (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A finger's tap on the view, scrolled into sight, given to the page. */
    private static void touch(LinkHomeNetworkActivity page, View view) {
        int[] at = new int[2];
        int[] top = new int[2];
        view.getLocationInWindow(at);
        page.refreshScrollView.getLocationInWindow(top);
        page.refreshScrollView.scrollBy(0, at[1] - top[1]);
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View cell(ViewGroup grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            View text = child instanceof ViewGroup ? ((ViewGroup) child).getChildAt(0) : null;
            if (text instanceof TextView && title.contentEquals(((TextView) text).getText())) {
                return child;
            }
        }
        return null;
    }
}
