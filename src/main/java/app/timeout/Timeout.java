package app.timeout;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * How long an operation may take: a timeout for each single operation and/or an absolute
 * deadline (a System.nanoTime() value). Zero timeout and no deadline mean no limit.
 */
public class Timeout {

    private long timeoutNanos;
    private boolean hasDeadline;
    private long deadlineNanos;

    public Timeout timeout(long timeout, TimeUnit unit) {
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public long timeoutNanos() {
        return timeoutNanos;
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    public long deadlineNanos() {
        return deadlineNanos;
    }

    public Timeout deadline(long deadlineNanos) {
        hasDeadline = true;
        this.deadlineNanos = deadlineNanos;
        return this;
    }

    public Timeout clearTimeout() {
        timeoutNanos = 0;
        return this;
    }

    public Timeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    /**
     * Throws if the deadline has passed.
     */
    public void throwIfReached() throws InterruptedIOException {
        if (hasDeadline && System.nanoTime() - deadlineNanos > 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
