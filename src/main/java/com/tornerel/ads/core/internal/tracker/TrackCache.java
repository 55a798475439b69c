/*
 * Keeps failed tracking requests on disk, one file per request, in a directory under the app's
 * files directory, so they can be sent again later. Writes and deletes run on a cached thread
 * pool, while loadTracks reads the files on the calling thread. The file name prefix records which
 * of two kinds a request is, and reading the prefix back restores that flag.
 */
package com.tornerel.ads.core.internal.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.internal.utils.FileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackCache {
    private final String tag = "TrackerCache";
    private final String cacheDirName = "adsdk_track_cache";
    private final String trackPrefix = "track_";
    private final String domainTrackPrefix = "domain_track_";
    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile TrackCache instance;
    private ExecutorService executor;
    private Context context;
    private File cacheDir;

    private TrackCache() {
        // The cache directory is created here when it is missing, once per instance.
        context = TorneRelAds.getDefault().getContext().getApplicationContext();
        cacheDir = new File(getCacheDirPath());
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        executor = Executors.newCachedThreadPool();
    }

    public static TrackCache getInstance() {
        if (instance == null) {
            synchronized (TrackCache.class) {
                if (instance == null) {
                    instance = new TrackCache();
                }
            }
        }
        return instance;
    }

    private String getCacheDirPath() {
        return context.getFilesDir().getAbsolutePath() + File.separator + cacheDirName;
    }

    static class CachedTrack {
        String fileName;
        String content;
        boolean isDomain;
    }

    List<CachedTrack> loadTracks() {
        File[] files = cacheDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                log("accept, " + dir.getAbsolutePath() + ", name: " + name);
                // Neither prefix begins the other, so a file matches at most one kind; all other
                // files in the directory are ignored.
                return (name.startsWith(trackPrefix) || name.startsWith(domainTrackPrefix));
            }
        });
        List<CachedTrack> trackList = new ArrayList<>();
        for (File file : files) {
            String content = FileUtil.readFile(file);
            // Files whose content reads as empty are skipped but left on disk.
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            CachedTrack cachedTrack = new CachedTrack();
            cachedTrack.fileName = file.getName();
            cachedTrack.content = content;
            cachedTrack.isDomain = isDomainTrack(cachedTrack.fileName);
            trackList.add(cachedTrack);
        }
        return trackList;
    }

    /**
     * Returns at once and does nothing for an empty track; the write happens later on the pool,
     * where errors are only printed.
     */
    void cacheTrack(final String track, final boolean isDomain) {
        if (TextUtils.isEmpty(track)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    log("cacheTrack: " + track);
                    FileUtil.writeFile(track, cacheDir, getTrackFileName(track, isDomain), false);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes by stored file name on the pool and skips a file that is already gone.
     */
    void removeTrack(final CachedTrack cachedTrack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    log("removeTrack: " + cachedTrack.fileName);
                    File file = new File(cacheDir, cachedTrack.fileName);
                    if (file.exists()) {
                        boolean isDeleted = file.delete();
                        log("removeTrack Result: " + isDeleted);
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String getTrackFileName(String track, boolean isDomain) {
        String prefix = isDomain ? domainTrackPrefix : trackPrefix;
        // Example: a domain track whose hash code is 42, written at time t in milliseconds, is
        // named domain_track_42_t; a negative hash code keeps its minus sign.
        String fileName = prefix + track.hashCode() + "_" + System.currentTimeMillis();
        log("getTrackFileName: " + fileName);
        return fileName;
    }

    private boolean isDomainTrack(String fileName) {
        return fileName.startsWith(domainTrackPrefix);
    }

    // Logging is turned off.
    private void log(String msg) {
    }
}
