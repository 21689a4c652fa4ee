/*
 * Set that holds each value twice: a map from the value to its node for lookups, and a chain of
 * nodes starting at head for ordered walks. Subclasses build the nodes through createEntry. Each
 * new value is pushed on the front, so walks run newest first. A read-write lock guards head and
 * the map in the mutators and in contains, isEmpty and toArray. Bulk containment, removal and
 * retention throw UnsupportedOperationException. Equality follows the per-instance id rather than
 * the contents.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 抽象的基于链表节点的有序集合
 *
 * @param <T> 数据类型
 */
public abstract class OrderedEntrySet<T> implements Set<T> {
    /**
     * id 计数器
     */
    public static final AtomicLong idCounter = new AtomicLong();

    /**
     * 数据到链表节点的映射
     */
    public final Map<T, Cursor2<T>> entries;

    /**
     * 读写锁
     */
    public final ReentrantReadWriteLock lock;

    /**
     * 下面三个字段用来生成hashcode
     */
    public static final int HASH_SHIFT = 32;
    public static final int HASH_MULTIPLIER = 31;
    /**
     * Taken from the shared counter at construction, so each instance gets its own value; equals
     * and hashCode rely on it alone.
     */
    public final long id;

    /**
     * 链表头结点
     */
    public LinkedNode<T> head;

    /**
     * The caller supplies the map, so its kind decides how values are matched as keys; the chain
     * starts empty with head null.
     */
    public OrderedEntrySet(Map<T, Cursor2<T>> entries) {
        super();
        this.id = idCounter.getAndIncrement();
        this.lock = new ReentrantReadWriteLock();
        this.entries = entries;
    }

    /**
     * 抽象的创建链表节点的方法，需要实现类继承
     * @param value 参数1 数据
     * @param next 参数2 下一个节点，用在创建链表
     * @return 链表节点
     */
    public abstract LinkedNode<T> createEntry(T value, LinkedNode<T> next);

    /**
     * 新增
     * @param value 参数 待添加的值
     * @return  返回新增的结果
     */
    @Override
    public boolean add(T value) {
        // Null values are rejected with false before any lock is taken.
        if (value == null) {
            return false;
        }

        final Lock lock = this.lock.writeLock();
        try {
            lock.lock();
            return this.addEntry(value);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 新增集合到Set中
     * @param values 参数 待添加的值集合
     * @return 是失败还是成功
     */
    @Override
    public boolean addAll(Collection<? extends T> values) {
        final Lock lock = this.lock.writeLock();
        try {
            lock.lock();
            boolean set = false;
            for (final T value : values) {
                if (value == null) {
                    continue;
                }
                // The |= tries every value and reports true if at least one was new; e.g. [x,
                // null, x] into an empty set adds x once and returns true.
                set |= this.addEntry(value);
            }
            return set;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 添加节点的具体实现类，给add和addAll方法使用
     * @param value 参数 待添加的元素
     * @return 是否插入了新的表头节点
     */
    public final boolean addEntry(T value) {
        // A value already present leaves both the map and the chain untouched, so a duplicate
        // returns false.
        if (this.entries.containsKey(value)) {
            return false;
        }

        // The new node becomes head and links in front of the old head; e.g. adding a, b, c in
        // turn gives walk order c, b, a.
        final LinkedNode<T> entry = head = this.createEntry(value, head);
        this.entries.put(value, entry);
        return true;
    }

    /**
     * 清空set的数据
     */
    @Override
    public void clear() {
        final Lock lock = this.lock.writeLock();
        try {
            lock.lock();
            head = null;
            this.entries.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 是否包含当前的元素
     * @param value 参数 待判断的属性值
     * @return 是否包含的貝爾值結果
     */
    @Override
    public boolean contains(Object value) {
        final Lock lock = this.lock.readLock();
        // The null checks run before the read lock is taken, so a null lookup never locks.
        if (value == null || this.entries == null) {
            return false;
        }

        Cursor2<T> entry;
        try {
            lock.lock();
            entry = this.entries.get(value);
        } finally {
            lock.unlock();
        }
        // A node whose current value is null counts as absent.
        return entry != null && entry.current() != null;
    }

    /**
     * 是否包含一个集合的元素，不支持
     * @param values 参数 待判断的属性集合
     * @return 总是抛出UnsupportedOperationException
     */
    @Override
    public boolean containsAll(@NonNull Collection<?> values) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (this.getClass() != obj.getClass()) {
            return false;
        }

        // Ids differ between instances, so two distinct sets holding the same values compare
        // unequal.
        return id == ((OrderedEntrySet<?>) obj).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int; e.g. id 5 gives 5 ^ 0 = 5, plus 31, so 36.
        return (int) (HASH_MULTIPLIER + (id ^ (id >>> HASH_SHIFT)));
    }

    /**
     * 是否為空
     * @return 是否為空預計的貝爾值
     */
    @Override
    public boolean isEmpty() {
        // Reads head under the read lock.
        final Lock lock = this.lock.readLock();
        try {
            lock.lock();
            return this.head == null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 移除數據的邏輯
     * @param value 參數 待移除的數據
     * @return 移除的結果
     */
    @Override
    public boolean remove(Object value) {
        // contains takes and releases the read lock on its own; the write lock is only acquired
        // afterwards.
        if (!this.contains(value)) {
            return false;
        }

        final Lock lock = this.lock.writeLock();
        try {
            lock.lock();
            // Looked up again under the write lock because another thread may have removed the
            // value between the check and the lock.
            final Cursor2<T> entry = this.entries.get(value);
            if (entry == null) {
                return false;
            }

            // A non-head node unlinks itself from its neighbours; for the head node, head just
            // moves to its successor.
            if (entry != this.head) {
                entry.remove();
            } else {
                head = this.head.next();
            }

            // Dropping the map entry keeps size, which reads the map, in step with the chain.
            this.entries.remove(value);
        } finally {
            lock.unlock();
        }

        return true;
    }

    /**
     * 不支持
     * @param values 参数 待判断的属性集合
     * @return 总是抛出UnsupportedOperationException
     */
    @Override
    public boolean removeAll(@NonNull Collection<?> values) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * 不支持
     *
     * @param values 参数1
     * @return 总是抛出UnsupportedOperationException
     */
    @Override
    public boolean retainAll(@NonNull Collection<?> values) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * 集合的大小
     * @return 集合的大小
     */
    @Override
    public int size() {
        // Size comes from the map, which holds one entry per distinct value.
        return this.entries.size();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        // The array holds the values themselves, in iteration order from head.
        final Lock lock = this.lock.readLock();
        try {
            lock.lock();
            final List<Object> values = new ArrayList<>();
            // Walks the next links from head and collects each node's current value.
            for (Cursor2<T> node = this.head; node != null; node = node.next()) {
                values.add(node.current());
            }
            return values.toArray();
        } finally {
            lock.unlock();
        }
    }

    @NonNull
    @Override
    public <T> T[] toArray(@NonNull T[] array) {
        // Goes through a List so the usual toArray(T[]) rules apply: a large enough array is
        // filled, otherwise a new one of its type is made.
        return Arrays.asList(this.toArray()).toArray(array);
    }

    /**
     * 链表节点类
     *
     * @param <T> 链表节点值
     */
    public abstract static class LinkedNode<T> implements Cursor2<T> {
        /**
         * 下一个节点
         */
        public LinkedNode<T> next;

        /**
         * 上一个节点，用于快速删除，防止遍历
         */
        public LinkedNode<T> previous;

        /**
         * 生成一个节点，并同时设定下一个节点和上一个节点的属性
         *
         * @param next 下一个节点
         */
        public LinkedNode(LinkedNode<T> next) {
            // Links both ways so the new node sits directly before next; next must not be null,
            // since its previous field is written.
            this.next = next;
            this.next.previous = this;
        }

        /**
         * Leaves both links null.
         */
        public LinkedNode() {
        }

        @Override
        public LinkedNode<T> next() {
            return this.next;
        }

        @Override
        public void clear() {
            // Drops only the forward link; previous stays set.
            this.next = null;
        }

        @Override
        public void remove() {
            // Splices the node out by joining its neighbours, e.g. A-B-C becomes A-C; the removed
            // node keeps its own links.
            if (this.previous != null) {
                this.previous.next = this.next;
                if (this.next != null) {
                    this.next.previous = this.previous;
                }
            } else if (this.next != null) {
                this.next.previous = null;
            }
        }
    }
}
