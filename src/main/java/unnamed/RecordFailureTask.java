/*
 * Runs on the recorder's handler to report a failed recording. It sends an HY_FAILED error result
 * to the recorder's callback, if one is set.
 */
package unnamed;

final class RecordFailureTask implements Runnable {
    final RecordCallback owner;

    @Override
    public final void run() {
        CallResult result = new CallResult();
        result.setResult("HY_FAILED");
        if (owner.recorder.callbackContext != null) {
            owner.recorder.callbackContext.error(result);
        }
    }

    RecordFailureTask(RecordCallback callback) {
        owner = callback;
    }
}
