/*
 * Checks AsyncTimeout's wrappers by giving them a sink whose write, or a source whose close,
 * sleeps for a minute, under a 200 ms timeout. Each test expects an IOException with the message
 * "timeout" instead of the full stall. The write test also requires the call to end well within
 * ten seconds and the test thread to be left without its interrupt flag set.
 */
package app.timeout;

import org.junit.Test;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The app.timeout package, which no screen uses: a write to a stalled sink, or a stalled close of a source, times out. */
public class AsyncTimeoutTest {
    @Test
    public void aWriteToAStalledSinkTimesOut() {
        Sink stalled = new Sink() {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                stall();
            }

            @Override
            public void flush() {
            }

            @Override
            public Timeout timeout() {
                return new Timeout();
            }

            @Override
            public void close() {
            }
        };
        AsyncTimeout timeout = new AsyncTimeout();
        timeout.timeout(200, TimeUnit.MILLISECONDS);
        long start = System.nanoTime();
        try {
            // The buffer is empty though one byte is claimed; the stalled write never touches it.
            timeout.sink(stalled).write(new Buffer(), 1);
            fail("the write did not time out");
        } catch (IOException e) {
            assertEquals("timeout", e.getMessage());
        }
        // Ten seconds is far above the 200 ms timeout and far below the minute-long sleep, so only
        // an early timeout passes.
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(10));
        assertFalse(Thread.currentThread().isInterrupted());
    }

    @Test
    public void closingAStalledSourceTimesOut() {
        Source stalled = new Source() {
            @Override
            public long read(Buffer sink, long byteCount) {
                // Reads report end of stream at once; only close stalls.
                return -1;
            }

            @Override
            public Timeout timeout() {
                return new Timeout();
            }

            @Override
            public void close() throws IOException {
                stall();
            }
        };
        AsyncTimeout timeout = new AsyncTimeout();
        timeout.timeout(200, TimeUnit.MILLISECONDS);
        try {
            timeout.source(stalled).close();
            fail("the close did not time out");
        } catch (IOException e) {
            assertEquals("timeout", e.getMessage());
        }
    }

    /**
     * Sleeps for a minute, far past either test's timeout; an interrupt ends the sleep early and
     * is turned into an InterruptedIOException so it can leave methods that declare only
     * IOException.
     */
    private static void stall() throws InterruptedIOException {
        try {
            Thread.sleep(60_000);
        } catch (InterruptedException e) {
            throw new InterruptedIOException("interrupted");
        }
    }
}
