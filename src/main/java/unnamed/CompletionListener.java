/*
 * Tells the web page when audio playback finishes: on completion, if the owning AudioApi still has
 * a playing source, it builds a JSON event with event onAudioComplete and status 0 and fires it at
 * the web view of the owner's callback.
 */
package unnamed;

import android.media.MediaPlayer;

import org.json.JSONException;
import org.json.JSONObject;

final class CompletionListener implements android.media.MediaPlayer.OnCompletionListener {

    final AudioApi owner;

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        // A null playingSource means nothing is marked as playing, so no event is sent.
        if (owner.playingSource != null) {
            final JSONObject json = new JSONObject();
            try {
                json.put("event", "onAudioComplete");
                json.put("status", "0");
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            FeedbackLog.debug("WXMediaPlayer", "MediaPlayer.OnCompletion");
            AudioApi.fireEvent(this.owner.callback.webView, json.toString());
        }
    }

    CompletionListener(final AudioApi owner) {
        this.owner = owner;
    }

}
