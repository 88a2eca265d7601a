import java.awt.Point;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Pattern;
import javax.swing.JFileChooser;

/**
 * The left part of the Deal Files window, drawn as clickable text: the deal file directories and
 * the deal files of the chosen one. A click on "none" (or "add a directory") adds a directory,
 * on a directory chooses it, on a deal file selects or deselects it. size() is the number of
 * selected files.
 */
public class StatusPanel implements AppWindow, ClickableTextHandler, ChoiceSelectListener {
    private static final int ADD_DIRECTORY = 1;
    private static final int CHOOSE_DIRECTORY = 2;
    private static final int SELECT_FILE = 3;

    public final TextView view = new TextView();
    private final OwnerFrame frame;
    /** The deal files of the chosen directory, by name, and those selected. */
    private String[] files = new String[0];
    private final Vector<String> selectedFiles = new Vector<String>();
    private Vector<TextElement> text = new Vector<TextElement>();
    /** What a batch run is doing (the deal file it runs); "" when none runs. */
    private volatile String statusText = "";

    public StatusPanel(OwnerFrame frame) {
        this.frame = frame;
        view.editor.addMouseListener(new TextPaneMouseListener(this, view.editor));
    }

    public int size() {
        return selectedFiles.size();
    }

    /** The names of the selected files, in the order they were selected. */
    public Vector<String> getSelectedFiles() {
        return new Vector<String>(selectedFiles);
    }

    /** Shows what the batch run does at the top of the panel, from any thread; "" for nothing. */
    public void setStatusText(String status) {
        synchronized (DebugFlags.lock) {
            statusText = status;
            DebugFlags.lock.dirty = true;
        }
    }

    public boolean hasSelectedFiles() {
        return !selectedFiles.isEmpty();
    }

    /** True when the chosen directory holds deal files. */
    public boolean hasFiles() {
        return files.length > 0;
    }

    public void selectAll() {
        selectedFiles.clear();
        selectedFiles.addAll(Arrays.asList(files));
    }

    public void deselectAll() {
        selectedFiles.clear();
    }

    /** Lists the chosen directory again (files still there stay selected) and draws the panel. */
    public void refresh() {
        String directory = DebugFlags.settings.getDirectory();
        File[] found = directory.isEmpty() ? null : new File(directory).listFiles(File::isFile);
        files = new String[found == null ? 0 : found.length];
        for (int i = 0; i < files.length; i++) files[i] = found[i].getName();
        Arrays.sort(files);
        selectedFiles.retainAll(Arrays.asList(files));

        text = new Vector<TextElement>();
        text.addElement(new TextElement(20480, 0));
        if (!statusText.isEmpty()) {
            text.addElement(new TextElement("Batch run: " + statusText, 3));
            text.addElement(new TextElement("\n\n"));
        }
        text.addElement(new TextElement("Deal file directories:", 320));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(20480, 2));
        String[] directories = directories();
        if (directories.length == 0) {
            text.addElement(new TextElement(ADD_DIRECTORY, "none", 84));
        } else {
            for (String name : directories) {
                boolean chosen = name.equals(directory);
                text.addElement(new TextElement(this, name, CHOOSE_DIRECTORY, name, style(chosen)));
                text.addElement(new TextElement("\n"));
            }
            text.addElement(new TextElement(ADD_DIRECTORY, "add a directory", 84));
        }
        if (!directory.isEmpty()) {
            text.addElement(new TextElement("\n\n"));
            text.addElement(new TextElement(20480, 0));
            text.addElement(new TextElement("Deal files:", 320));
            text.addElement(new TextElement("\n"));
            text.addElement(new TextElement(20480, 2));
            for (String name : files) {
                boolean selected = selectedFiles.contains(name);
                text.addElement(new TextElement(this, name, SELECT_FILE, name, style(selected)));
                text.addElement(new TextElement("\n"));
            }
        }
        frame.showMenu(text, view);
    }

    /** A selectable item: blue when chosen, underlined when the settings say so. */
    private static int style(boolean chosen) {
        return (DebugFlags.settings.underlineSelectable ? 80 : 0) + (chosen ? 3 : 0);
    }

    private static String[] directories() {
        String all = DebugFlags.settings.directories;
        return all.isEmpty() ? new String[0] : all.split(Pattern.quote(File.pathSeparator));
    }

    @Override
    public void handleClick(Point point, boolean shift) {
        OwnerFrame.runOnEventThread(() -> {
            TextElement element = TextLayout.findElementAt(view.editor, point, text);
            if (element == null || element.action == -1) return;
            if (element.action == ADD_DIRECTORY) {
                if (!addDirectory()) return;
            } else if (element.action == CHOOSE_DIRECTORY) {
                DebugFlags.settings.directory = ((String) element.target).intern();
                selectedFiles.clear();
            } else if (!selectedFiles.remove(element.target)) {
                selectedFiles.addElement((String) element.target);
            }
            frame.update();
        });
    }

    /** Asks for a directory and makes it the chosen one; false if the user cancels. */
    private boolean addDirectory() {
        JFileChooser chooser = new JFileChooser(DebugFlags.gameDirectory);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle("Add a deal file directory");
        if (chooser.showDialog(frame, "Add") != JFileChooser.APPROVE_OPTION) return false;
        String directory = chooser.getSelectedFile().getPath();
        if (!Arrays.asList(directories()).contains(directory)) {
            String all = DebugFlags.settings.directories;
            all = all.isEmpty() ? directory : all + File.pathSeparator + directory;
            DebugFlags.settings.directories = all.intern();
        }
        DebugFlags.settings.directory = directory.intern();
        selectedFiles.clear();
        return true;
    }

    // ---- The choice popup open over the window's text (ViewPlacementTask) ----

    /** Set and read on different threads; not synchronized, as ViewPlacementTask holds this. */
    private volatile PopupWindow activeDialog;

    @Override
    public void setActiveDialog(PopupWindow popup) {
        activeDialog = popup;
    }

    @Override
    public PopupWindow getActiveDialog() {
        return activeDialog;
    }

    @Override
    public void closeActiveDialog() {
        PopupWindow popup = activeDialog;
        if (popup != null) popup.disposeWindow();
    }

    @Override
    public void onDialogClosed(PopupWindow popup) {
        if (activeDialog == popup) activeDialog = null;
    }

    /** A choice was made in the popup: the window takes it. */
    @Override
    public void onChoiceSelected(TextElement item, String choice, boolean wasMouse, PopupWindow popup) {
        frame.choose(item);
    }
}
