package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formats and formatting helpers. dateFormat is a day: two times on the same day format
 * equal, so callers compare its strings to tell a new day.
 */
public final class DateUtils {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");
    /** Sortable as text; the same form as ServerTimeSync.getServerDateString. */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static String formatMillis(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /** The device's current time in the given format. */
    public static String formatNow(DateFormat format) {
        return formatMillis(currentMillis(), format);
    }

    public static String formatDateTime(long millis) {
        return formatMillis(millis, dateTimeFormat);
    }

    /** The time three days before now, in dateTimeFormat. */
    public static String formatThreeDaysAgo() {
        return formatMillis(currentMillis() - 3 * 24 * 60 * 60 * 1000L, dateTimeFormat);
    }
}
