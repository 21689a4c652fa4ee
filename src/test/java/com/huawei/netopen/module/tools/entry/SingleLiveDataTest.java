package com.huawei.netopen.module.tools.entry;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi simulation screens take one-off events (a result to show, a page to open) from their
 * view models: each event is handed over once, and not again to a screen that subscribes later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleLiveDataTest {
    private static final class Screen implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        Screen() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void eventIsDeliveredOnceAndNotToAScreenThatComesLater() {
        SingleLiveData<String> event = new SingleLiveData<>();
        List<String> seen = new ArrayList<>();
        event.observe(new Screen(), seen::add);

        event.setValue("open result");
        // the screen made anew (e.g. after rotation) subscribes again
        List<String> seenAgain = new ArrayList<>();
        event.observe(new Screen(), seenAgain::add);

        assertEquals(1, seen.size());
        assertEquals("open result", seen.get(0));
        assertEquals(0, seenAgain.size());
    }
}
