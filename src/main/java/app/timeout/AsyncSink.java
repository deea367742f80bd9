/*
 * Wraps another sink so that each write, flush and close runs between enter() and exit() calls on
 * one shared AsyncTimeout, which is also what timeout() hands back to callers. An IOException from
 * the wrapped sink is passed to exit(e) and whatever that returns is thrown; the finally block
 * then calls exit(boolean) whether or not the call failed. Any throwable leaving an operation is
 * rethrown unchanged through sneakyRethrow, so checked exceptions pass through even though only
 * InterruptedIOException is declared.
 */
package app.timeout;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * A {@link Sink} that runs each operation of another sink under an {@link AsyncTimeout}.
 */
class AsyncSink implements Sink {
    final AsyncTimeout asyncTimeout;
    final Sink sink;

    AsyncSink(AsyncTimeout asyncTimeout, Sink sink) {
        this.asyncTimeout = asyncTimeout;
        this.sink = sink;
    }

    @Override public void write(Buffer source, long byteCount) throws InterruptedIOException {
        // Set to true only once the wrapped write returns normally, so after an IOException the
        // finally block runs exit(false) right after exit(e).
        boolean throwOnTimeout = false;
        try {
            asyncTimeout.enter();
            try {
                sink.write(source, byteCount);
                throwOnTimeout = true;
            } catch (IOException e) {
                throw asyncTimeout.exit(e);
            } finally {
                asyncTimeout.exit(throwOnTimeout);
            }
        } catch (Throwable t) {
            // sneakyRethrow always throws, so this throw statement is never reached; it only lets
            // the compiler see that the method ends here.
            throw sneakyRethrow(t);
        }
    }

    @Override
    public void flush() throws InterruptedIOException {
        boolean throwOnTimeout = false;
        try {
            asyncTimeout.enter();
            try {
                sink.flush();
                throwOnTimeout = true;
            } catch (IOException e) {
                throw asyncTimeout.exit(e);
            } finally {
                asyncTimeout.exit(throwOnTimeout);
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    @Override public void close() throws InterruptedIOException {
        boolean throwOnTimeout = false;
        try {
            asyncTimeout.enter();
            try {
                sink.close();
                throwOnTimeout = true;
            } catch (IOException e) {
                throw asyncTimeout.exit(e);
            } finally {
                asyncTimeout.exit(throwOnTimeout);
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    @Override public Timeout timeout() {
        return asyncTimeout;
    }

    @Override public String toString() {
        return "AsyncTimeout.sink(" + sink + ")";
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is, without wrapping.
        throw (T) thrown;
    }
}
