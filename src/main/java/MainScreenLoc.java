/**
 * The place and size of the Main Screen, kept in gscards.ini as
 * {@code <mainScreenLoc>defaultWidth defaultHeight left top monitorWidth monitorHeight
 * widthOverride heightOverride</mainScreenLoc>}. An override of 0 means none.
 */
public class MainScreenLoc {
    public int defaultWidth = 1200;
    public int defaultHeight = 850;
    public int left = -1;
    public int top = -1;
    public int monitorWidth;
    public int monitorHeight;
    public int widthOverride;
    public int heightOverride;

    public int width() {
        return widthOverride > 0 ? widthOverride : defaultWidth;
    }

    public int height() {
        return heightOverride > 0 ? heightOverride : defaultHeight;
    }

    /** Reads the eight numbers of the ini line; a line with fewer keeps the rest. */
    public void parse(String value) {
        String[] parts = value.trim().split("\\s+");
        int[] numbers = {defaultWidth, defaultHeight, left, top, monitorWidth, monitorHeight,
            widthOverride, heightOverride};
        for (int i = 0; i < numbers.length && i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i]);
        }
        defaultWidth = numbers[0];
        defaultHeight = numbers[1];
        left = numbers[2];
        top = numbers[3];
        monitorWidth = numbers[4];
        monitorHeight = numbers[5];
        widthOverride = numbers[6];
        heightOverride = numbers[7];
    }

    @Override
    public String toString() {
        return defaultWidth + " " + defaultHeight + " " + left + " " + top + " " + monitorWidth
            + " " + monitorHeight + " " + widthOverride + " " + heightOverride;
    }
}
