/*
 * Scrolls a ViewPager banner automatically. Each MSG_SCROLL message moves the page forward by one
 * and schedules the next 2000 ms later, until cancelScroll removes the pending message. The
 * ViewPager is held through a weak reference so the handler does not keep it alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * 首页Banner自动轮播
 *
 */
public class BannerAutoScrollHandler extends Handler {
    private static final int MSG_SCROLL = 1;

    /**
     * 自动轮播间隔时间
     */
    private static final int SCROLL_INTERVAL_MS = 2000;

    private final WeakReference<ViewPager> bannerRef;

    public BannerAutoScrollHandler(ViewPager banner) {
        bannerRef = new WeakReference<>(banner);
    }

    /**
     * 启动或重置轮播：先移除旧消息，再延迟发送
     */
    public void scheduleNextScroll() {
        // Removing first keeps at most one scroll pending, so repeated calls restart the 2000 ms
        // wait instead of speeding up the scrolling.
        removeMessages(MSG_SCROLL);
        sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_INTERVAL_MS);
    }

    /**
     * 停止轮播
     */
    public void cancelScroll() {
        removeMessages(MSG_SCROLL);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the ViewPager has been collected, no further message is posted and the loop ends on
        // its own.
        if (msg.what == MSG_SCROLL && bannerRef != null && bannerRef.get() != null) {
            ViewPager banner = bannerRef.get();
            int currentItem = banner.getCurrentItem();
            banner.setCurrentItem(currentItem + 1);
            // 循环发送下一次
            sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_INTERVAL_MS);
        }
    }
}
