/*
 * Delivers a finished recording on the recorder's handler. If the recorder is still in the start
 * state, the result is treated as a timeout. The recorder is reset and an onTimeout event carrying
 * the audio fields is fired to the web view. Otherwise the pending callback is resolved with the
 * prepared result.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class RecordResultTask implements Runnable {
    final RecordCallback owner;
    final String audioData;
    final int duration;
    final String audioFile;

    @Override
    public final void run() {
        if ("start".equals(this.owner.recorder.state)) {
            LogUtil.d("WXMediaRecorder", "onTimeout");
            // The reset happens before the event fires, so the recorder has left the start state
            // by the time the page receives onTimeout.
            this.owner.recorder.reset();
            JSONObject obj = new JSONObject();
            try {
                obj.put("event", "onTimeout");
                obj.put("audioData", audioData);
                obj.put("duration", String.valueOf(duration));
                obj.put("audioFile", audioFile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MediaRecorderPlugin.fireEvent(this.owner.recorder.callbackContext.webView, obj.toString());
            return;
        }
        if (this.owner.recorder.callbackContext != null) {
            LogUtil.d("WXMediaRecorder", "mWVCallBackContext success");
            this.owner.recorder.callbackContext.success(result);
        }
    }

    RecordResultTask(RecordCallback callback, String audioData, int duration, String audioFile, CallResult result) {
        this.owner = callback;
        this.audioData = audioData;
        this.duration = duration;
        this.audioFile = audioFile;
        this.result = result;
    }

    /**
     * Used only in the non-timeout branch. The timeout branch builds its own JSON from the other
     * fields.
     */
    final CallResult result;
}
