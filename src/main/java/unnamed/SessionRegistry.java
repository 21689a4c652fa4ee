/*
 * Map from session id to SmbSession guarded by one ReentrantLock. Each method takes the lock, does
 * one map operation and releases it in a finally block.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class SessionRegistry {

    /**
     * Public lock: code that uses sessions directly must hold it, since HashMap is not
     * thread-safe.
     */
    public final ReentrantLock lock = new ReentrantLock();

    public final Map<Long, SmbSession> sessions = new HashMap<>();

    public SmbSession getSession(Long sessionId) {
        lock.lock();
        try {
            // Returns null when no session has this id.
            return sessions.get(sessionId);
        } finally {
            lock.unlock();
        }
    }

    public Collection<SmbSession> getAllSessions() {
        lock.lock();
        try {
            // Returns a copy made under the lock, so callers can iterate it while other threads
            // change the map.
            return new ArrayList<>(sessions.values());
        } finally {
            lock.unlock();
        }
    }

    public void putSession(Long id, SmbSession sess) {
        lock.lock();
        try {
            // A second put with the same id replaces the earlier session.
            sessions.put(id, sess);
        } finally {
            lock.unlock();
        }
    }

    public void removeSession(Long sessionId) {
        lock.lock();
        try {
            sessions.remove(sessionId);
        } finally {
            lock.unlock();
        }
    }

}
