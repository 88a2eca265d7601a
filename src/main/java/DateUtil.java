import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * Dates as the game writes them.
 */
public class DateUtil {

    /** The date as year, month and day: "2026-12-18". */
    public static String formatDate(GregorianCalendar date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }
}
