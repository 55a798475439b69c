package unnamed;

/**
 * Result of ServerTimeSync.syncServerTime; onResult carries whether the server was reached.
 */
public interface TimeSyncListener {
    void onComplete();

    void onResult(boolean networkAvailable);
}
