package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.IOException;

/**
 * Receives recorder results and hands them to the plugin's handler, so the callback context is
 * only touched from that handler's thread.
 */
final class RecordCallback implements RecordListener {
    final MediaRecorderPlugin recorder;

    RecordCallback(MediaRecorderPlugin recorderPlugin) {
        recorder = recorderPlugin;
    }

    @Override
    public final void onError(String s)
    {
        // The reason string is ignored; every failure reaches JavaScript as a plain HY_FAILED
        // error.
        recorder.handler.post(new RecordFailureTask(this));
    }

    @Override
    public final void onSuccess(Object args[])
    {
        LogUtil.d("WXMediaRecorder", "mRecordCallback onSuccess");
        // Expects exactly [file path String, Integer duration]. Any other shape is dropped with no
        // result or error posted.
        if(args.length == 2 && (args[0] instanceof String))
        {
            String s = (String)args[0];
            int i = ((Integer)args[1]).intValue();
            try
            {
                final int duration;
                byte audioBytes[] = MediaRecorderPlugin.readFile(new File(s));
                CallResult wvresult = new CallResult();
                // Flag 0 is Base64.DEFAULT, which wraps output with line breaks; they are stripped
                // next so the value is one JSON-safe line.
                String amrStr = new String(Base64.encode(audioBytes, 0));
                final String amrStrTrim = amrStr.replaceAll("[\r|\n]", "");
                wvresult.addData("audioData", amrStrTrim);
                wvresult.addData("duration", String.valueOf(i));
                wvresult.addData("audioFile", s);
                duration = i;
                final String audioFile = s;
                recorder.handler.post(new RecordResultTask(this, amrStrTrim, duration, audioFile, wvresult));
                return;
            }
            catch(IOException e)
            {
                e.printStackTrace();
                recorder.handler.post(new RecordFailureTask(this));
            }
        }
    }
}
