/*
 * Wraps another source so each read and close runs between enter() and exit() on a shared
 * AsyncTimeout, passing IOExceptions through exit(e) and always finishing with exit(boolean). read
 * rethrows any throwable through sneakyRethrow, while close declares IOException and has no such
 * wrapper, so anything enter() throws there propagates directly.
 */
package app.timeout;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * A {@link Source} that runs reads of another source under an {@link AsyncTimeout}.
 */
class AsyncSource implements Source {
    final AsyncTimeout asyncTimeout;
    final Source source;

    AsyncSource(AsyncTimeout asyncTimeout, Source source) {
        this.asyncTimeout = asyncTimeout;
        this.source = source;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws InterruptedIOException {
        boolean throwOnTimeout = false;
        try {
            asyncTimeout.enter();
            try {
                // The result is held in a local so the finally block's exit(true) runs before the
                // value is returned.
                long result = source.read(sink, byteCount);
                throwOnTimeout = true;
                return result;
            } catch (IOException e) {
                throw asyncTimeout.exit(e);
            } finally {
                asyncTimeout.exit(throwOnTimeout);
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    @Override
    public void close() throws IOException {
        boolean throwOnTimeout = false;
        // enter() sits outside the try, so if it throws, neither exit call runs for this close.
        asyncTimeout.enter();
        try {
            source.close();
            throwOnTimeout = true;
        } catch (IOException e) {
            throw asyncTimeout.exit(e);
        } finally {
            asyncTimeout.exit(throwOnTimeout);
        }
    }

    @Override
    public Timeout timeout() {
        return asyncTimeout;
    }

    @Override
    public String toString() {
        return "AsyncTimeout.source(" + source + ")";
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
