import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Reads a deal file from disk and runs DealFileParser on it.
 */
public class DealFileLoader {

    /**
     * @param frame the window over which a fault is shown
     * @param path the deal file
     * @param showErrors true to show a fault in a message box over the frame; false to write it
     *        to the error stream only (a batch run, which counts the file as failed)
     * @return the file's boards, or null if the file cannot be read or has a fault
     */
    public static BoardSet load(Component frame, String path, boolean showErrors) {
        File file = new File(path);
        DealFile target = new DealFile(file.getName());
        String content;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            content = DealFileParser.parse(new DealSource(file.getName(), reader), target);
        } catch (IOException e) {
            content = "Cannot read the deal file " + path + ": " + e.getMessage();
        }
        if (content.isEmpty())
            return target;
        report(frame, content, showErrors);
        return null;
    }

    /** Shows the fault on the event thread, waiting for the message box to close. */
    private static void report(Component frame, String content, boolean showErrors) {
        if (!showErrors || GraphicsEnvironment.isHeadless()) {
            System.err.println(content);
            return;
        }
        Runnable show = () -> JOptionPane.showMessageDialog(frame, content, "Deal file error",
                JOptionPane.ERROR_MESSAGE);
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(show);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            System.err.println(content);
        } catch (InvocationTargetException e) {
            System.err.println(content);
        }
    }
}
