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
}
