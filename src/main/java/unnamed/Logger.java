/*
 * Holds one process-wide logger behind five level methods, which setLogger can replace. When none
 * is set, getLogger lazily installs an AndroidLogger at debug level. createTag builds tags with a
 * prefix and a length cap.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.util.Log;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class Logger {
	private static final int maxTagLength = 20;

	private static Logger logger;

	public abstract void error(String tag, String msg, Throwable... tr);

	public abstract void warn(String tag, String msg);

	public abstract void info(String tag, String msg, Throwable... tr);

	public abstract void debug(String tag, String msg, Throwable... tr);

	public abstract void verbose(String tag, String msg);

	public static synchronized void setLogger(Logger newLogger) {
		logger = newLogger;
	}

	/**
	 * Synchronized with setLogger, so the lazy default and a replacement cannot race.
	 */
	public static synchronized Logger getLogger() {
		if (logger == null) {
			logger = new AndroidLogger(Log.DEBUG);
		}
		return logger;
	}

	public static String createTag(@NonNull String tag) {
		int length = tag.length();
		// A capacity of 23 fits the three-character prefix plus the 20-character cap. A
		// 25-character tag keeps its first 20 characters, giving a 23-character result.
		StringBuilder sb = new StringBuilder(23);
		sb.append("WM-");
		if (length >= maxTagLength) {
			sb.append(tag.substring(0, maxTagLength));
		} else {
			sb.append(tag);
		}
		return sb.toString();
	}

	/**
	 * The default logger, which writes to Android's Log when the level allows it.
	 */
	public static final class AndroidLogger extends Logger {
		/**
		 * Compared against android.util.Log priorities, which rise from VERBOSE to ERROR. A
		 * message is written only when its priority is at least this level, so DEBUG drops verbose
		 * output.
		 */
		private int level;

		public AndroidLogger(int level) {
			this.level = level;
		}

		@Override
		public final void verbose(String tag, String msg) {
			if (level <= Log.VERBOSE) {
				Log.v(tag, msg);
			}
		}

		@Override
		public final void debug(String tag, String msg, Throwable... tr) {
			if (level <= Log.DEBUG) {
				// Only the first throwable passed is logged.
				if (tr.length > 0) {
					Log.d(tag, msg, tr[0]);
				} else {
					Log.d(tag, msg);
				}
			}
		}

		@Override
		public final void info(String tag, String msg, Throwable... tr) {
			if (level <= Log.INFO) {
				if (tr.length > 0) {
					Log.i(tag, msg, tr[0]);
				} else {
					Log.i(tag, msg);
				}
			}
		}

		@Override
		public final void warn(String tag, String msg) {
			if (level <= Log.WARN) {
				Log.w(tag, msg);
			}
		}

		@Override
		public final void error(String tag, String msg, Throwable... tr) {
			if (level <= Log.ERROR) {
				if (tr.length > 0) {
					Log.e(tag, msg, tr[0]);
				} else {
					Log.e(tag, msg);
				}
			}
		}
	}
}
