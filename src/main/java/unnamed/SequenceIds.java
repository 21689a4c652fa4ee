package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sequence ids of gateway commands: decimal text, each call a new value, so a reply can be
 * matched with its command.
 */
public final class SequenceIds {
    private static final int RANGE = 100000000;

    private static final AtomicInteger COUNTER = new AtomicInteger(new SecureRandom().nextInt(RANGE));

    private SequenceIds() {
    }

    public static String next() {
        return String.valueOf(COUNTER.getAndIncrement() % RANGE);
    }

    public static String generate() {
        return next();
    }

    public static String create() {
        return next();
    }

    public static String nextId() {
        return next();
    }
}
