package unnamed;

/**
 * Reports a recording failure to the waiting call, if any.
 */
final class RecordFailureTask implements Runnable {
    final RecordCallback owner;

    @Override
    public final void run() {
        CallResult wvresult = new CallResult();
        wvresult.setResult("HY_FAILED");
        if (owner.recorder.callbackContext != null) {
            owner.recorder.callbackContext.error(wvresult);
        }
    }

    RecordFailureTask(RecordCallback callback) {
        owner = callback;
    }
}
