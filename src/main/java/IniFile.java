/*
 * Loads and saves the program's settings as one tagged line per value. read matches each line
 * against a single pattern and passes the key and the interned value to apply. apply handles
 * mainScreenLoc on its own; for any other key it looks up the public Settings field of that name
 * by reflection and converts the text according to the field's type. Unknown keys and unparsable
 * numbers are reported on standard error and skipped, while lines that do not match the pattern
 * are skipped silently. write emits mainScreenLoc first and then every public Settings field, in
 * the same tag form.
 */
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * gscards.ini in the game's home directory: plain text, one {@code <key>value</key>} line each.
 * Values are interned, as the program compares them by identity.
 */
public class IniFile {
    public static final String NAME = "gscards.ini";
    /**
     * The backreference makes the closing tag repeat the key: "<x>true</x>" gives key x and value
     * true, but "<x>1</y>" does not match. The value part is greedy, so it may itself contain '<'.
     */
    private static final Pattern LINE = Pattern.compile("\\s*<(\\w+)>(.*)</\\1>\\s*");

    public static File file() {
        return new File(DebugFlags.gameDirectory, NAME);
    }

    /** Reads the file into the state; a missing file keeps the defaults. */
    public static void read() throws IOException {
        if (!file().exists()) return;
        for (String line : Files.readAllLines(file().toPath(), StandardCharsets.UTF_8)) {
            Matcher m = LINE.matcher(line);
            if (m.matches()) apply(m.group(1), m.group(2).intern());
        }
    }

    private static void apply(String key, String value) {
        try {
            if (key.equals("mainScreenLoc")) {
                DebugFlags.mainScreenLoc.parse(value);
                return;
            }
            // getField finds only public fields, inherited ones included. A key that names none
            // throws NoSuchFieldException, which is caught below.
            Field field = Settings.class.getField(key);
            if (field.getType() == boolean.class) {
                field.setBoolean(DebugFlags.settings, Boolean.parseBoolean(value));
            } else if (field.getType() == int.class) {
                field.setInt(DebugFlags.settings, Integer.parseInt(value));
            } else if (field.getType() == boolean[][].class) {
                // a chart: one word of X (set) and - (clear) for each row
                boolean[][] chart = (boolean[][]) field.get(DebugFlags.settings);
                String[] rows = value.trim().split("\\s+");
                // The array is changed in place, since field.get returns the chart itself. Rows or
                // cells beyond either the chart or the text keep their values, and any character
                // other than X clears a cell. For example, "X- -X" sets row 0 to true,false and
                // row 1 to false,true.
                for (int i = 0; i < chart.length && i < rows.length; i++)
                    for (int j = 0; j < chart[i].length && j < rows[i].length(); j++)
                        chart[i][j] = rows[i].charAt(j) == 'X';
            } else {
                field.set(DebugFlags.settings, value);
            }
        } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException e) {
            // Only this line is dropped: the field keeps its value and reading goes on with the
            // next line.
            System.err.println("Ignored in " + NAME + ": <" + key + ">" + value);
        }
    }

    public static void write() throws IOException {
        List<String> lines = new ArrayList<String>();
        // Written first, under the same key that apply checks before the reflection lookup.
        lines.add("<mainScreenLoc>" + DebugFlags.mainScreenLoc + "</mainScreenLoc>");
        // getFields returns the public fields in no order that Java guarantees, so the order of
        // the lines may differ between runs.
        for (Field field : Settings.class.getFields()) {
            try {
                Object value = field.get(DebugFlags.settings);
                // Charts are written in the form apply parses, with X for true and - for false,
                // and one word per row.
                if (value instanceof boolean[][]) value = chartText((boolean[][]) value);
                lines.add("<" + field.getName() + ">" + value + "</" + field.getName() + ">");
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // With no options, Files.write creates the file or truncates an existing one.
        Files.write(file().toPath(), lines, StandardCharsets.UTF_8);
    }

    private static String chartText(boolean[][] chart) {
        String text = "";
        for (boolean[] row : chart) {
            // A space goes before every row but the first, so {{true,false},{false}} becomes "X-
            // -".
            text += text.isEmpty() ? "" : " ";
            for (boolean cell : row) text += cell ? "X" : "-";
        }
        return text;
    }
}
