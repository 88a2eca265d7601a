import java.util.Vector;

/**
 * A set of boards read from a deal file. DealFileParser fills it with the file's boards, its
 * sessions and its notes.
 */
public class DealFile extends BoardSet {
    /** The file's notes: the "*" lines after an RBG line, one line each, " " for a blank one. */
    public Vector<String> notes = new Vector<String>();

    public DealFile(String fileName) {
        super(fileName);
    }

    /**
     * Takes an N/S or E/W line: the rest of the line names that pair in the latest session. A line
     * before any session names no session and is kept as a note of the file.
     */
    public void addNote(String line) {
        if (sessions.isEmpty()) {
            notes.addElement(line);
            return;
        }
        Session session = sessions.lastElement();
        String name = TextUtil.trimFrom(line, 2).intern();
        if (TextUtil.indexOfWord(line, "N/S E/W") == 1)
            session.nsName = name;
        else
            session.ewName = name;
    }

    /**
     * Ends the reading of the file. A blank "*" line that only separates the notes from what
     * follows them is not part of the notes, so trailing blank notes of the file and of each
     * board are dropped.
     */
    public void finish() {
        fileSessions = sessions.size();
        dropTrailingBlanks(notes);
        for (int i = 0; i < boards.size(); i++)
            dropTrailingBlanks(boards.elementAt(i).notes);
    }

    private static void dropTrailingBlanks(Vector<String> lines) {
        while (!lines.isEmpty() && lines.lastElement().trim().isEmpty())
            lines.removeElementAt(lines.size() - 1);
    }
}
