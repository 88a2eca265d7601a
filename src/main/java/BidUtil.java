/**
 * Numbers kept as text in the settings.
 */
public class BidUtil {

    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d+");
    }

    /** The setting as a number, or the default when it is empty or no number. */
    public static int readSetting(String setting, int defaultValue) {
        try {
            return Integer.parseInt(setting.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** True for a whole number, such as a bid's level. */
    public static boolean isNumber(String text) {
        return text.matches("\\d+");
    }

    /** True for a bid's level, 1 to 7. */
    public static boolean isLevelBid(String text) {
        return text.matches("[1-7]");
    }

    /** The text as a number, or the default when it is none. */
    public static double scoreOf(String text, double defaultValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
