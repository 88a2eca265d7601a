import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * The lines of a deal file, as DealFileParser reads them. Trailing white space, which no line of
 * a deal file needs, is dropped, so a line of spaces counts as an empty line. Lines are interned,
 * because the values taken from them are compared by identity.
 */
public class DealSource {
    public String fileName;
    public Vector<String> lines = new Vector<String>();

    public DealSource(String fileName, Reader reader) throws IOException {
        this.fileName = fileName;
        BufferedReader in = new BufferedReader(reader);
        String line;
        while ((line = in.readLine()) != null) {
            // A byte order mark left by an editor is not part of the first line.
            if (lines.isEmpty() && line.startsWith("\uFEFF"))
                line = line.substring(1);
            lines.addElement(line.stripTrailing().intern());
        }
    }
}
