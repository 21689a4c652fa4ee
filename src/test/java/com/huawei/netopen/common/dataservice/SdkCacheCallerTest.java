package com.huawei.netopen.common.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.huawei.netopen.mobile.sdk.ActionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkCacheCallerTest {
    private static class Caller extends SdkCacheCaller<String> {
        final List<InvokeCallback> invokes = new ArrayList<>();

        Caller(long expireTime) {
            super("test", expireTime);
        }

        @Override
        protected void invokeSdk(InvokeCallback callback) {
            invokes.add(callback);
        }
    }

    private static class Recorder extends SdkCacheCaller.CallbackAdapter<String> {
        final List<String> got = new ArrayList<>();

        Recorder(String name) {
            super(name);
        }

        @Override
        public void handle(String data, boolean fromCache, boolean cacheExpired) {
            got.add(data + (fromCache ? "/cache" : "") + (cacheExpired ? "/expired" : ""));
        }

        @Override
        public void exception(ActionException e) {
            got.add("error:" + e.getErrorMessage());
        }
    }

    @Test
    public void requestsWhilePendingJoinOneCallAndFreshCacheNeedsNone() {
        Caller caller = new Caller(60_000);
        Recorder first = new Recorder("first");
        Recorder second = new Recorder("second");
        caller.request(first);
        caller.request(second);
        assertEquals(1, caller.invokes.size());
        caller.invokes.get(0).handle("v1");
        assertEquals("[v1]", first.got.toString());
        assertEquals("[v1]", second.got.toString());

        Recorder third = new Recorder("third");
        caller.request(third);
        assertEquals(1, caller.invokes.size());
        assertEquals("[v1/cache]", third.got.toString());
    }

    @Test
    public void expiredCacheIsGivenThenRefreshedAndLateAnswersAreDropped() {
        Caller caller = new Caller(1_000);
        caller.request(new Recorder("warm"));
        caller.invokes.get(0).handle("old");
        SystemClock.sleep(2_000);

        Recorder recorder = new Recorder("late");
        caller.request(recorder);
        assertEquals("[old/cache/expired]", recorder.got.toString());
        assertEquals(2, caller.invokes.size());
        caller.invokes.get(1).handle("new");
        assertEquals("new", caller.getCache());
        // the refresh was made without the callback that already had the cache
        assertEquals(1, recorder.got.size());

        caller.invokes.get(0).handle("stale");
        assertEquals("new", caller.getCache());
    }

    @Test
    public void cancelFailsEveryJoinedCaller() {
        Caller caller = new Caller(60_000);
        Recorder a = new Recorder("a");
        Recorder b = new Recorder("b");
        caller.request(a);
        caller.request(b);
        caller.cancel("logout");
        assertTrue(a.got.get(0).startsWith("error:"));
        assertTrue(b.got.get(0).startsWith("error:"));
        caller.request(new Recorder("c"));
        assertEquals(2, caller.invokes.size());
    }

    @Test
    public void aCallerRetryingFromItsErrorGetsTheRetrysAnswer() {
        Caller caller = new Caller(60_000);
        Recorder retry = new Recorder("retry");
        caller.request(new Recorder("first") {
            @Override
            public void exception(ActionException e) {
                caller.request(retry);
            }
        });
        caller.invokes.get(0).exception(new ActionException("test", "time out"));
        assertEquals(2, caller.invokes.size());
        caller.invokes.get(1).handle("v2");
        assertEquals("[v2]", retry.got.toString());
    }
}
