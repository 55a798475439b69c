/*
 * Receives the recorder's outcome and posts a reply task to the recorder's handler. On success it
 * expects a file path and a duration. It reads the file, Base64-encodes it and posts a
 * RecordResultTask. That task carries the raw fields together with a CallResult already filled
 * with them. Errors and read failures post a RecordFailureTask instead.
 */
package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.IOException;

final class RecordCallback implements RecordListener {
    final MediaRecorderPlugin recorder;

    RecordCallback(MediaRecorderPlugin recorderPlugin) {
        recorder = recorderPlugin;
    }

    @Override
    public final void onError(String s)
    {
        recorder.handler.post(new RecordFailureTask(this));
    }

    @Override
    public final void onSuccess(Object args[])
    {
        LogUtil.d("WXMediaRecorder", "mRecordCallback onSuccess");
        // Any other argument shape is ignored. No task is posted in that case, so the caller gets
        // no reply.
        if(args.length == 2 && (args[0] instanceof String))
        {
            String audioFile = (String)args[0];
            // args[1] must be an Integer. Any other type throws ClassCastException here.
            int duration = ((Integer)args[1]).intValue();
            try
            {
                byte audioBytes[] = MediaRecorderPlugin.readFile(new File(audioFile));
                CallResult result = new CallResult();
                // Base64.DEFAULT wraps output with line breaks; they are stripped next so the value
                // is one JSON-safe line.
                String amrStr = new String(Base64.encode(audioBytes, Base64.DEFAULT));
                final String amrStrTrim = amrStr.replaceAll("[\r|\n]", "");
                result.addData("audioData", amrStrTrim);
                result.addData("duration", String.valueOf(duration));
                result.addData("audioFile", audioFile);
                recorder.handler.post(new RecordResultTask(this, amrStrTrim, duration, audioFile, result));
                return;
            }
            catch(IOException e)
            {
                // A failed read is reported to the caller through the same failure task that
                // onError uses.
                e.printStackTrace();
                recorder.handler.post(new RecordFailureTask(this));
            }
        }
    }
}
