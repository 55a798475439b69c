/*
 * Fetches an audio file over HTTP, saves it under the audio directory, plays it through the
 * owner's shared player, and then reports the outcome on the main thread. The download runs on
 * whichever thread calls run; only the notifier is posted to the main looper. The owner's player
 * field is created here when it is null and reused by later tasks.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

final class DownloadTask implements Runnable {

    final AudioApi owner;

    final String fileName;

    final String url;

    @Override
    public final void run() {
        // A null result counts as a failed download and skips saving and playback.
        final byte[] bytes = new HttpDownloader(url).download();
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable notifier;
        if (bytes != null) {
            AudioApi.saveFile(FilePaths.audioDir, fileName, bytes);
            if (owner.player == null) {
                //init
                owner.player = new AudioPlayer();
            }
            //release
            if (owner.player.isPlaying()) {
                // A player that is still playing is released before play is called with the new
                // file.
                owner.player.release();
            }
            File file = new File(FilePaths.audioDir + File.separator + fileName);
            owner.player.play(file.getAbsolutePath(), owner.completionListener);
            notifier = new SuccessNotifier(this);
        } else {
            notifier = new FailureNotifier(this);
        }
        // Posting keeps the JS success or error callback on the main thread whatever thread ran
        // the download.
        handler.post(notifier);
    }

    DownloadTask(final AudioApi owner, final String url, final String fileName) {
        this.owner = owner;
        this.url = url;
        this.fileName = fileName;
    }

}
