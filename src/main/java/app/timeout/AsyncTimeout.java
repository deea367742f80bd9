package app.timeout;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A Timeout enforced by a watchdog thread: between enter() and exit() the calling thread is
 * interrupted once the timeout or deadline passes, and exit() then reports the timeout as
 * InterruptedIOException("timeout"). sink() and source() wrap a Sink or Source so that each of
 * their operations runs that way.
 */
public class AsyncTimeout extends Timeout {

    /** Timeouts between enter() and exit(), watched by the Watchdog. Guarded by AsyncTimeout.class. */
    static final List<AsyncTimeout> sWatched = new ArrayList<>();
    private static Watchdog sWatchdog;

    private boolean mWatched;
    private boolean mTimedOut;
    private long mTimeoutAt;
    private Thread mThread;

    public final void enter() {
        long timeoutNanos = timeoutNanos();
        boolean hasDeadline = hasDeadline();
        if (timeoutNanos == 0 && !hasDeadline) {
            return;
        }
        long now = System.nanoTime();
        long at;
        if (timeoutNanos != 0 && hasDeadline) {
            at = now + Math.min(timeoutNanos, deadlineNanos() - now);
        } else if (timeoutNanos != 0) {
            at = now + timeoutNanos;
        } else {
            at = deadlineNanos();
        }
        synchronized (AsyncTimeout.class) {
            mWatched = true;
            mTimedOut = false;
            mTimeoutAt = at;
            mThread = Thread.currentThread();
            sWatched.add(this);
            if (sWatchdog == null) {
                sWatchdog = new Watchdog();
                sWatchdog.start();
            }
            AsyncTimeout.class.notifyAll();
        }
    }

    /**
     * Ends the watch; true if the timeout fired meanwhile. The interrupt the watchdog gave this
     * thread is cleared.
     */
    private boolean cancel() {
        synchronized (AsyncTimeout.class) {
            if (mWatched) {
                mWatched = false;
                sWatched.remove(this);
                return false;
            }
            if (mTimedOut) {
                mTimedOut = false;
                Thread.interrupted();
                return true;
            }
            return false;
        }
    }

    final void exit(boolean throwOnTimeout) throws InterruptedIOException {
        if (cancel() && throwOnTimeout) {
            throw new InterruptedIOException("timeout");
        }
    }

    final IOException exit(IOException cause) {
        if (!cancel()) {
            return cause;
        }
        InterruptedIOException e = new InterruptedIOException("timeout");
        e.initCause(cause);
        return e;
    }

    public final Sink sink(Sink sink) {
        return new AsyncSink(this, sink);
    }

    public final Source source(Source source) {
        return new AsyncSource(this, source);
    }

    /**
     * Run by the Watchdog: waits for the earliest timeout and fires it. Never returns.
     */
    static void watch() throws InterruptedException {
        synchronized (AsyncTimeout.class) {
            while (true) {
                AsyncTimeout next = null;
                for (AsyncTimeout t : sWatched) {
                    if (next == null || t.mTimeoutAt - next.mTimeoutAt < 0) {
                        next = t;
                    }
                }
                if (next == null) {
                    AsyncTimeout.class.wait();
                    continue;
                }
                long waitNanos = next.mTimeoutAt - System.nanoTime();
                if (waitNanos > 0) {
                    AsyncTimeout.class.wait(waitNanos / 1000000L, (int) (waitNanos % 1000000L));
                    continue;
                }
                sWatched.remove(next);
                next.mWatched = false;
                next.mTimedOut = true;
                next.mThread.interrupt();
            }
        }
    }
}
