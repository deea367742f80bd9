/*
 * Holds a replaceable Timeout and passes each overridden Timeout call straight to it. The
 * constructor and setDelegate both reject null, so the delegate is never null. The configuring
 * methods return whatever the delegate returns, not this wrapper, so chained calls continue on the
 * delegate.
 */
package app.timeout;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Timeout} which forwards all calls to another.
 */
public class ForwardingTimeout extends Timeout {

    private Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    /**
     * Returns the delegate timeout.
     */
    public final Timeout getDelegate() {
        return delegate;
    }


    /**
     * Swaps the target of all later forwarded calls; it returns this rather than the delegate so
     * calls can be chained on the wrapper.
     */
    public final ForwardingTimeout setDelegate(Timeout delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
        return this;
    }

    // Below is all pass through implementation of the Timeout API.

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        // Returns the delegate's result, so a chained call such as timeout(...).deadline(...) runs
        // on the delegate itself.
        return delegate.timeout(timeout,unit);
    }

    @Override
    public long timeoutNanos() {
        return delegate.timeoutNanos();
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    @Override
    public long deadlineNanos() {
        return delegate.deadlineNanos();
    }

    @Override
    public Timeout deadline(long deadlineNanos) {
        return delegate.deadline(deadlineNanos);
    }

    @Override
    public Timeout clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override
    public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public void throwIfReached() throws InterruptedIOException {
        delegate.throwIfReached();
    }
}
