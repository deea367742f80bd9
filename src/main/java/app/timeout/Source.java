package app.timeout;

import java.io.IOException;

/**
 * Supplies bytes into a {@link Buffer}; read returns the count read, or -1 at the end.
 */
public interface Source {

    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();

    void close() throws IOException;
}
