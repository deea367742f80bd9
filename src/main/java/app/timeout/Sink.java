package app.timeout;

import java.io.IOException;

/**
 * Receives bytes from a {@link Buffer}.
 */
public interface Sink {

    void write(Buffer source, long byteCount) throws IOException;

    void flush() throws IOException;

    Timeout timeout();

    void close() throws IOException;
}
