/*
 * Wraps another ExtractorInput and forwards every call to it unchanged, so a subclass can override
 * only the methods it needs to observe or alter. Read, peek and position state all live in the
 * delegate, and this wrapper holds no state of its own. Reads through the wrapper and direct calls
 * on the delegate therefore move the same positions.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/**
 * {@link ExtractorInput} 的包装类，它类似于我们常说的“装饰者模式”。
 */
@Keep
public class ForwardingExtractorInput implements ExtractorInput {
    /** 被包装类的引用，提供真正执行底层I/O操作的模块 */
    private final ExtractorInput delegate;

    /**
     * 构造函数，接收需要被包装的 {@link ExtractorInput} 实例。
     *
     * @param delegate 需要装饰扩展的底层输入。
     */
    public ForwardingExtractorInput(ExtractorInput delegate) {
        // Stored without a null check, so a null delegate only shows up as a NullPointerException
        // on the first forwarded call.
        this.delegate = delegate;
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public int skip(int length) throws IOException {
        // Whatever count or end-of-input result the delegate produces is returned without
        // adjustment.
        return delegate.skip(length);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public boolean skipFullyOrEnd(int length, boolean allowEndOfInput) throws IOException {
        return delegate.skipFullyOrEnd(length, allowEndOfInput);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return delegate.readFullyOrEnd(target, offset, length, allowEndOfInput);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public long getLength() {
        return delegate.getLength();
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public long getPosition() {
        return delegate.getPosition();
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public void resetPeekPosition() {
        delegate.resetPeekPosition();
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        return delegate.peekFullyOrEnd(target, offset, length, allowEndOfInput);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public long getPeekPosition() {
        return delegate.getPeekPosition();
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public void skipFully(int length) throws IOException {
        delegate.skipFully(length);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        // Declared to throw the caller-supplied exception type E, which passes through from the
        // delegate unchanged.
        delegate.setRetryPosition(position, e);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public int peek(byte[] target, int offset, int length) throws IOException {
        return delegate.peek(target, offset, length);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public void advancePeekPosition(int length) throws IOException {
        delegate.advancePeekPosition(length);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public boolean advancePeekPositionOrEnd(int length, boolean allowEndOfInput) throws IOException {
        return delegate.advancePeekPositionOrEnd(length, allowEndOfInput);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        return delegate.read(target, offset, length);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public void readFully(byte[] target, int offset, int length) throws IOException {
        delegate.readFully(target, offset, length);
    }

    /**
     * 直接调用委托对象（被装饰者）的对应方法
     */
    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        delegate.peekFully(target, offset, length);
    }
}
