package app.timeout;

/**
 * The daemon thread that fires AsyncTimeouts.
 */
class Watchdog extends Thread {

    Watchdog() {
        super("app.timeout Watchdog");
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            AsyncTimeout.watch();
        } catch (InterruptedException ignored) {
        }
    }
}
