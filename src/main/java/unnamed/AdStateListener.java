package unnamed;

/**
 * Callbacks for an ad's completion; onResult carries whether it completed.
 */
public interface AdStateListener {
    void onComplete();

    void onResult(boolean complete);
}
