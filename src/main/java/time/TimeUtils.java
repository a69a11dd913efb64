/*
 * Converts time amounts to milliseconds through TimeUnit; ten minutes gives 600000.
 */
package time;

import java.util.concurrent.TimeUnit;

public abstract class TimeUtils {
    public static final long tenMinutesMillis() {
        return TimeUnit.MINUTES.toMillis(10);
    }

    public static final long secondsToMillis(int seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }
}
