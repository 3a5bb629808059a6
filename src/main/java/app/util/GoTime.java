/*
 * Wraps a Calendar built from Go time text of at least 19 characters, taking the date and time
 * part as yyyy-MM-dd HH:mm:ss. Text without a +08:00 offset is moved forward by 28800 seconds into
 * a fresh calendar. isAfter compares two instances by epoch milliseconds.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar wrapper for time strings passed from Go.
 */
public class GoTime {
    public Calendar calendar;

    public static GoTime parse(String s) throws Exception {
        // Nineteen characters is exactly yyyy-MM-dd HH:mm:ss, so any shorter text is refused
        // before parsing.
        if (s.length() < 19) throw new Exception("bad string for Go Time:" + s);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The T separator is turned into a space and everything past the seconds is cut off, so
        // fractions and zone suffixes never reach the parser.
        String str = s.replace("T", " ").substring(0, 19);
        java.util.Date date = format.parse(str);
        calendar.setTime(date);
        GoTime ret = new GoTime(calendar);

        // times without the +08:00 offset are shifted by eight hours
        if (!s.contains("+08:00")) {
            // A new calendar is taken from now() and overwritten, so the parsed calendar is left
            // untouched.
            ret = GoTime.now();
            ret.calendar.setTimeInMillis(calendar.getTimeInMillis());
            ret.calendar.add(Calendar.SECOND, 8 * 3600);
        }

        return ret;
    }

    public GoTime(Calendar calendar) {
        this.calendar = calendar;
    }

    public static GoTime now() {
        return new GoTime(Calendar.getInstance(Locale.CHINA));
    }

    public boolean isAfter(GoTime u) {
        long now = calendar.getTimeInMillis();
        long target = u.calendar.getTimeInMillis();
        // The comparison is strict, so two equal instants give false.
        return now > target;
    }
}
