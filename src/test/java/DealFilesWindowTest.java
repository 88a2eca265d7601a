/*
 * Drives the Deal Files window through the same text-pane clicks a user makes. Directories and
 * files are chosen in the status panel, commands and presets in the menu pane, and a dialog opened
 * by a click is answered or read by a helper thread started before that click. batchRun starts
 * runs: it watches new windows through an AWT listener to act on the progress window, then polls
 * for the finish message. Outputs are loaded back with DealFileLoader or scored as matches.
 * DebugFlags.settings is shared by the windows and these tests, so each test starts on a fresh
 * temporary home.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import org.junit.After;
import org.junit.Test;

public class DealFilesWindowTest {
    /**
     * North's chart row with an X in the fourth of its five columns; the North 1 Spade preset
     * shows this row both in the menu and in the batch dialog.
     */
    private static final String CHART_NORTH_SPADE = "North  -   -   -   X   -";

    /** Starts the game on the home directory and opens Deals > Manage Deal Files. */
    private static OwnerFrame start(File home) throws Exception {
        System.setProperty("gscards.home", home.getPath());
        // A fresh Settings before Main.start makes the settings come from this home rather than
        // from an earlier test.
        DebugFlags.settings = new Settings();
        Main.start();
        SwingUtilities.invokeAndWait(() -> {
            // The first Deals menu item must be Manage Deal Files; clicking it creates the window
            // that start returns.
            JMenuItem item = DebugFlags.mainWindow.dealsMenu.getItem(0);
            assertEquals("Manage Deal Files", item.getText());
            item.doClick();
        });
        return DebugFlags.mainWindow.dealFilesWindow;
    }

    @After
    public void quit() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Only a window that was actually opened is quit.
            if (DebugFlags.mainWindow.dealFilesWindow != null) DebugFlags.mainWindow.dealFilesWindow.quit();
        });
    }

    private static String text(JTextPane pane) throws Exception {
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> text[0] = pane.getText());
        return text[0];
    }

    private static void waitFor(Callable<Boolean> shown) throws Exception {
        // Polls up to 100 times, 50 ms apart, for about five seconds, then checks once more so
        // that a condition never met fails the test.
        for (int i = 0; i < 100 && !shown.call(); i++) Thread.sleep(50);
        assertTrue(shown.call());
    }

    /**
     * Clicks the word as the user would, through the pane's handler: once the window's redraws are
     * done, the word is found and clicked in one step on the event thread, so the click lands on it.
     */
    private static void click(ClickableTextHandler handler, JTextPane pane, String word) throws Exception {
        waitFor(() -> {
            // dirty is read while holding the lock, so the flag is seen as the redraw code last
            // set it.
            synchronized (DebugFlags.lock) {
                return !DebugFlags.lock.dirty;
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            int at = pane.getText().indexOf(word);
            assertTrue(word, at >= 0);
            try {
                // Offset at + 1 lies inside the word, and the point one pixel into its box at
                // mid-height is what the handler receives.
                Rectangle box = pane.modelToView2D(at + 1).getBounds();
                handler.handleClick(new Point(box.x + 1, box.y + box.height / 2), false);
            } catch (BadLocationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Searches depth-first for the first component of the given class or a subclass of it, or
     * returns null.
     */
    private static <T> T find(Container parent, Class<T> kind) {
        for (Component part : parent.getComponents()) {
            if (kind.isInstance(part)) return kind.cast(part);
            T found = part instanceof Container ? find((Container) part, kind) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Acts, from another thread, on the first dialog that shows the kind of component. */
    private static <T> Thread whenShown(Class<T> kind, Consumer<T> act) {
        // Windows already open before the thread starts are left out, so a dialog left over from
        // an earlier step is never acted on.
        List<Window> before = Arrays.asList(Window.getWindows());
        Thread thread = new Thread(() -> {
            boolean[] done = new boolean[1];
            try {
                // Up to 200 checks, 50 ms apart, for about ten seconds. The action runs on the
                // event thread, and done limits it to a single call even when several new dialogs
                // match.
                for (int i = 0; i < 200 && !done[0]; i++) {
                    Thread.sleep(50);
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window window : Window.getWindows()) {
                            T part = window instanceof JDialog && window.isShowing() && !before.contains(window)
                                    ? find((JDialog) window, kind) : null;
                            if (part != null && !done[0]) {
                                act.accept(part);
                                done[0] = true;
                            }
                        }
                    });
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        thread.start();
        return thread;
    }

    /** The text of the message shown for a click, which is then closed. */
    private static String message(ClickableTextHandler handler, JTextPane pane, String word) throws Exception {
        return message(handler, pane, word, false);
    }

    /** The text of the message shown for a click, after its title and ": " with titled. */
    private static String message(ClickableTextHandler handler, JTextPane pane, String word, boolean titled) throws Exception {
        String[] message = new String[1];
        // The closer thread starts before the click, because a dialog raised by the click can keep
        // the click's event-thread call from returning until the dialog closes. The thread records
        // the text, with the title first when asked, and disposes the dialog.
        Thread closer = whenShown(JTextArea.class, area -> {
            JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(area);
            message[0] = (titled ? dialog.getTitle() + ": " : "") + area.getText();
            dialog.dispose();
        });
        click(handler, pane, word);
        // The join waits at most 12 seconds, longer than the closer's ten-second poll. message[0]
        // stays null if no dialog showed.
        closer.join(12000);
        return message[0];
    }

    @Test
    public void aDirectoryAddedThroughNoneListsItsFilesToSelectAndAddTo() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        File deals = Files.createTempDirectory("deals").toFile();
        Files.writeString(new File(deals, "a.rbg").toPath(), "");
        Files.writeString(new File(deals, "b.rbg").toPath(), "");
        StatusPanel status = frame.getStatusPanel();
        JTextPane menu = frame.menu.view.editor;

        // The file chooser opened by clicking none is given the deals directory and approved from
        // the helper thread.
        Thread chooser = whenShown(JFileChooser.class, dialog -> {
            dialog.setSelectedFile(deals);
            dialog.approveSelection();
        });
        click(status, status.view.editor, "none");
        chooser.join(12000);
        // After approval, the status panel lists the directory, its add entry and then both files.
        assertTrue(text(status.view.editor).contains(deals.getPath() + "\nadd a directory\n\nDeal files:\na.rbg\nb.rbg"));
        waitFor(() -> text(menu).contains("Select all files in directory"));

        // Selecting all switches the menu to the plural batch entry and offers deselection.
        // Clicking a.rbg then toggles that file off, leaving one selected file and the singular
        // entry, whose trailing space tells it apart from the plural.
        click(frame.menu, menu, "Select all files");
        waitFor(() -> text(menu).contains("Batch run selected files")
                && text(menu).contains("Deselect all files in directory"));
        click(status, status.view.editor, "a.rbg");
        waitFor(() -> text(menu).contains("Batch run selected file "));
        click(frame.menu, menu, "Deselect all files");
        waitFor(() -> text(menu).contains("Select all files in directory"));
        assertEquals(0, status.size());

        // The name prompt gets c.rbg and OK, and the window must create that file on disk and list
        // it after b.rbg.
        Thread namer = whenShown(JOptionPane.class, pane -> {
            pane.setInputValue("c.rbg");
            pane.setValue(JOptionPane.OK_OPTION);
        });
        click(frame.menu, menu, "Add a new deal file");
        namer.join(12000);
        waitFor(() -> text(status.view.editor).contains("b.rbg\nc.rbg"));
        assertTrue(new File(deals, "c.rbg").isFile());
    }

    @Test
    public void entriesThatCannotBeUsedExplainWhy() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        JTextPane menu = frame.menu.view.editor;
        // A fresh home has no deal directory, so each entry answers with a message naming what it
        // needs instead of acting.
        assertTrue(message(frame.menu, menu, "Add a new deal file").startsWith(
                "You must define at least 1 directory for storing deal files."));
        assertTrue(message(frame.menu, menu, "Select all files").startsWith(
                "There are no deal file directories defined."));
        assertEquals("Whether partner's views will or will not be shown can only be changed when bids are being shown.",
                message(frame.menu, menu, "Partner's views"));
        assertEquals("How the play of the cards will be shown can only be changed when plays are being shown.",
                message(frame.menu, menu, "after every trick"));

        // a directory without deal files
        String empty = Files.createTempDirectory("deals").toString().intern();
        // The empty directory is made both the list and the current directory, and frame.update
        // redraws the panes on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            DebugFlags.settings.directories = empty;
            DebugFlags.settings.directory = empty;
            frame.update();
        });
        assertEquals("There are no deal files in the directory to select.", message(frame.menu, menu, "Select all files"));
        assertEquals("You must select at least 1 deal file to start a batch run, and there are no deal files in this directory.",
                message(frame.menu, menu, "Batch run selected files"));
    }

    @Test
    public void thePresetsTheDialogAndTheMenuShowOneSetOfSettingsThatIsKept() throws Exception {
        File home = Files.createTempDirectory("gscards").toFile();
        OwnerFrame frame = start(home);
        JTextPane menu = frame.menu.view.editor;
        click(frame.menu, menu, "Play stats: North 1 Spade");
        // The preset sets the contract by chart, play by the rules, actual cards and North's spade
        // cell.
        waitFor(() -> text(menu).contains("The chart will set the contract\nThe rules will play the deals\nUse actual cards")
                && text(menu).contains(CHART_NORTH_SPADE));

        click(frame.menu, menu, "Configure batch output");
        BatchConfigDialog[] dialog = new BatchConfigDialog[1];
        // The batch dialog is taken from the frame's owned windows once it is showing.
        waitFor(() -> {
            for (Window window : frame.getOwnedWindows()) {
                if (window instanceof BatchConfigDialog && window.isShowing()) dialog[0] = (BatchConfigDialog) window;
            }
            return dialog[0] != null;
        });
        JTextPane pane = dialog[0].textPane;
        // A size over 200 each way shows that the dialog opened laid out rather than collapsed.
        assertTrue(dialog[0].getWidth() > 200 && dialog[0].getHeight() > 200);
        assertTrue(text(pane).startsWith("Determine contract by: chart"));
        assertTrue(text(pane).contains(CHART_NORTH_SPADE));
        assertTrue(text(pane).contains("Play the deals: yes"));
        assertTrue(text(pane).contains("Use cards: actual"));

        // Clicking chart in the dialog switches to bidding, and the menu must show the same
        // change.
        click(dialog[0], pane, "chart");
        waitFor(() -> text(pane).startsWith("Determine contract by: bidding"));
        waitFor(() -> text(menu).contains("The rules will bid the contract"));
        click(dialog[0], pane, "Quit");
        waitFor(() -> !dialog[0].isShowing());

        SwingUtilities.invokeAndWait(() -> {
            // The frame is quit and the main window closed before the restart from the same home,
            // which must keep both bidding and the chart.
            frame.quit();
            DebugFlags.mainWindow.close();
        });
        JTextPane again = start(home).menu.view.editor;
        waitFor(() -> text(again).contains("The rules will bid the contract\nThe rules will play the deals")
                && text(again).contains(CHART_NORTH_SPADE));
    }

    @Test
    public void aChartCellClickedUnderAnEmptyChartPresetKeepsItsSelectionText() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        JTextPane menu = frame.menu.view.editor;
        for (String preset : new String[] {"Add par chart only", "Add bidding only", "Add par chart and bidding"}) {
            click(frame.menu, menu, preset);
            // North's spade cell, then the menu rebuilt with the preset's check
            click(frame.menu, menu, " -   -   \nSouth");
            waitFor(() -> text(menu).contains(CHART_NORTH_SPADE));
            // For each of the three presets, the cell click must leave NS as the selection text.
            assertEquals(preset, "NS", DebugFlags.settings.selectionText);
        }
    }

    @Test
    public void aPresetClickedWhileABatchRunsChangesNothing() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        deals(frame, "a.rbg");
        click(frame.menu, frame.menu.view.editor, "Add bidding only");
        // The 1 NT preset is clicked from the progress step, on the event thread while the run is
        // under way. Afterwards the bidding-only settings must be unchanged.
        String message = batchRun(frame, clickWhileRunning(frame, "Play 1 NT for each player"), "a.rbg");
        assertTrue(message, message.startsWith("Batch Run Finished"));
        assertTrue(DebugFlags.settings.contractByBidding && !DebugFlags.settings.playDeals);
    }

    /** A deal file of one deal, each hand one suit, with a session for each auction and play. */
    private static String matchFile(String[][] sessions) {
        // Each hand holds all thirteen cards of one suit, seat 0 spades through seat 3 clubs,
        // following the order of Describable.seatNames.
        String[] hands = {"SPADES AKQJT98765432\nHEARTS -\nDIAMONDS -\nCLUBS -",
            "SPADES -\nHEARTS AKQJT98765432\nDIAMONDS -\nCLUBS -",
            "SPADES -\nHEARTS -\nDIAMONDS AKQJT98765432\nCLUBS -",
            "SPADES -\nHEARTS -\nDIAMONDS -\nCLUBS AKQJT98765432"};
        String text = "RBG\n\n";
        // Each session row gives N/S rules, E/W rules, the auction and the play, empty for none. A
        // BATCH header per session comes first, then one BIDS line and an optional PLAY line per
        // session, in the same order.
        for (String[] session : sessions) text += "BATCH\nN/S " + session[0] + "\nE/W " + session[1] + "\n";
        text += "\nDEAL One suit each\nNORTH NONE\n";
        for (int seat = 0; seat < 4; seat++) text += Describable.seatNames[seat].toUpperCase() + "\n" + hands[seat] + "\n";
        for (String[] session : sessions) text += "BIDS " + session[2] + "\n" + (session[3].isEmpty() ? "" : "PLAY " + session[3] + "\n");
        return text;
    }

    @Test
    public void twoFilesOfSessionsThatSwapSeatsScoreAsAMatchAndASingleSessionIsAnError() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        File deals = Files.createTempDirectory("deals").toFile();
        // North makes 7 spades, ruffing East's heart lead and then drawing a spade a trick
        String play = "HA DA CA SA";
        // Ranks 11 down to 0 index 23456789TJQK, so the loop adds twelve tricks from the kings to
        // the twos with North leading a spade each time. Together with the opening trick that
        // makes 13 tricks of four cards.
        for (int rank = 11; rank >= 0; rank--) {
            String card = "" + "23456789TJQK".charAt(rank);
            play += " S" + card + " H" + card + " D" + card + " C" + card;
        }
        // In a.rbg, Rules A sit N/S, bid 7S and make it, then Rules B sit N/S and all pass. b.rbg
        // passes out both times, and c.rbg has a single session.
        Files.writeString(new File(deals, "a.rbg").toPath(), matchFile(new String[][] {
            {"Rules A", "Rules B", "7S P P P", play}, {"Rules B", "Rules A", "P P P P", ""}}));
        Files.writeString(new File(deals, "b.rbg").toPath(), matchFile(new String[][] {
            {"Rules A", "Rules B", "P P P P", ""}, {"Rules B", "Rules A", "P P P P", ""}}));
        Files.writeString(new File(deals, "c.rbg").toPath(), matchFile(new String[][] {
            {"Rules A", "Rules B", "7S P P P", play}}));
        StatusPanel status = frame.getStatusPanel();
        JTextPane menu = frame.menu.view.editor;
        String directory = deals.getPath().intern();
        SwingUtilities.invokeAndWait(() -> {
            DebugFlags.settings.directories = directory;
            DebugFlags.settings.directory = directory;
            frame.update();
        });
        // Each click toggles a file, so a.rbg and b.rbg end up selected.
        click(status, status.view.editor, "a.rbg");
        click(status, status.view.editor, "b.rbg");
        waitFor(() -> text(menu).contains("Batch run selected files"));
        // 1510 to none on the board is 17 IMPs, which give 14 victory points to 6
        assertEquals("Match score:         IMPs  VPs\nRules A   17   14\nRules B    0    6",
                message(frame.menu, menu, "Score selected files", true));

        // Clicking b and a again deselects them, and c.rbg is selected alone, which gives the
        // singular entry.
        click(status, status.view.editor, "b.rbg");
        click(status, status.view.editor, "a.rbg");
        click(status, status.view.editor, "c.rbg");
        waitFor(() -> text(menu).contains("Batch run selected file "));
        assertEquals("Match score error: Invalid format in c.rbg\nThere must be at least two sessions to compute a match score",
                message(frame.menu, menu, "Score selected files", true));
    }

    /** North holds every top card: in spades N/S take all 13 tricks. */
    private static final String DEAL = "DEAL\nEAST NONE\nNORTH\nS AKQJ\nH AKQ\nD AKQ\nC AKQ\n"
            + "EAST\nS T987\nH JT9\nD JT9\nC JT9\nSOUTH\nS 654\nH 8765\nD 876\nC 876\n"
            + "WEST\nS 32\nH 432\nD 5432\nC 5432\n";

    /** A directory of deal files of three deals each, the Deal Files window showing it. */
    private static File deals(OwnerFrame frame, String... names) throws Exception {
        File deals = Files.createTempDirectory("deals").toFile();
        // Each file holds the same deal three times.
        for (String name : names) Files.writeString(new File(deals, name).toPath(), DEAL + DEAL + DEAL);
        String directory = deals.getPath().intern();
        // The directory is made both the list and the current directory, and frame.update redraws
        // the panes on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            DebugFlags.settings.directories = directory;
            DebugFlags.settings.directory = directory;
            frame.update();
        });
        return deals;
    }

    /** A progress step that clicks the word in the Deal Files window's menu while the batch runs. */
    private static Consumer<String> clickWhileRunning(OwnerFrame frame, String word) {
        return progress -> {
            // Runs on the event thread from the progress listener, so it calls the handler
            // directly: click would use invokeAndWait, which cannot be called from the event
            // thread. update comes first so the menu text holds the entries shown during the run
            // before the word is looked up.
            frame.update();
            try {
                String menu = frame.menu.view.editor.getText();
                Rectangle box = frame.menu.view.editor.modelToView2D(menu.indexOf(word) + 1).getBounds();
                frame.menu.handleClick(new Point(box.x + 1, box.y + box.height / 2), false);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /**
     * Selects the files and clicks "Batch run selected files"; the progress window, when it opens,
     * is handed to the action (on the event thread, before the run goes on with its board).
     * @return the finish message, which is then closed
     */
    private static String batchRun(OwnerFrame frame, Consumer<String> whenProgressOpens, String... names) throws Exception {
        StatusPanel status = frame.getStatusPanel();
        // Each click toggles a file, so a call with no names leaves the previous run's files
        // selected and runs them again.
        for (String name : names) click(status, status.view.editor, name);
        waitFor(() -> text(frame.menu.view.editor).contains("Batch run selected file"));
        // The listener sees every window opened while it is registered. Only a dialog whose text
        // area starts with Running, the progress window, triggers the action, on the thread that
        // delivers the event.
        AWTEventListener opened = event -> {
            JTextArea area = event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog
                    ? find((JDialog) event.getSource(), JTextArea.class) : null;
            if (area != null && area.getText().startsWith("Running ")) whenProgressOpens.accept(area.getText());
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(opened, AWTEvent.WINDOW_EVENT_MASK);
        String[] message = new String[1];
        try {
            click(frame.menu, frame.menu.view.editor, "Batch run selected file");
            // Up to 600 checks, 50 ms apart, for about thirty seconds, wait for a showing dialog
            // whose text starts with Batch Run; it is read and disposed. The result is null if
            // none shows.
            for (int i = 0; i < 600 && message[0] == null; i++) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> {
                    for (Window window : Window.getWindows()) {
                        JTextArea area = window instanceof JDialog && window.isShowing() ? find((JDialog) window, JTextArea.class) : null;
                        if (area != null && area.getText().startsWith("Batch Run ")) {
                            message[0] = area.getText();
                            window.dispose();
                        }
                    }
                });
            }
        } finally {
            // The listener is removed even when the click fails, so it cannot fire during later
            // tests.
            Toolkit.getDefaultToolkit().removeAWTEventListener(opened);
        }
        return message[0];
    }

    @Test
    public void twoOutputsOfARunThatSwapsSeatsScoreAsAMatch() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        deals(frame, "a.rbg", "b.rbg");
        click(frame.menu, frame.menu.view.editor, "Bid and play");
        // With seats swapped and RBG output, the two outputs form sessions that the score entry
        // must read as a match.
        DebugFlags.settings.swapSeats = true;
        DebugFlags.settings.rbgFormat = true;
        assertTrue(batchRun(frame, progress -> { }, "a.rbg", "b.rbg").startsWith("Batch Run Finished"));
        JTextPane menu = frame.menu.view.editor;
        waitFor(() -> text(menu).contains("Score selected files"));
        String score = message(frame.menu, menu, "Score selected files", true);
        assertTrue(score, score.startsWith("Match score: "));
    }

    @Test
    public void aBatchRunOfTwoFilesBidsAndPlaysTheirBoardsAndWritesOutputThatLoads() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        File deals = deals(frame, "a.rbg", "b.rbg");
        click(frame.menu, frame.menu.view.editor, "Bid and play");
        DebugFlags.settings.includePlayDetails = true;
        Vector<String> progress = new Vector<String>();
        String message = batchRun(frame, progress::add, "a.rbg", "b.rbg");
        // The first progress text names the file, the number of deals and the deal under way.
        assertEquals("Running a.rbg\nBoard 1 of 3 deals\nDeal #1 from a.rbg", progress.elementAt(0));
        // replace escapes every dot, those in the temporary directory path included, so the
        // pattern matches them literally; the run time may be any number of seconds.
        assertTrue(message, message.matches("Batch Run Finished\nBatch files: \na.rbg, b.rbg\n\\(6 deals in \\d+s\\)\n"
                + "Output stored as:\n" + (deals + "/a.bid\n" + deals + "/b.bid").replace(".", "\\.")));
        for (String name : new String[] {"a.bid", "b.bid"}) {
            BoardSet output = DealFileLoader.load(null, new File(deals, name).getPath(), false);
            assertEquals(3, output.size());
            // the shipped rules bid the deal and it is played to the end
            assertEquals("[P P P 1C P P P]", output.elementAt(2).auctions.toString());
            // All 52 cards of the deal are in its first play line.
            assertEquals(52, output.elementAt(2).plays.elementAt(0).split(" ").length);
        }
    }

    @Test
    public void theOutputOfAFileWhoseNameHasTwoDotsKeepsItsNameUpToTheLastDot() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        File deals = deals(frame, "a.v2.rbg");
        click(frame.menu, frame.menu.view.editor, "Add bidding only");
        String message = batchRun(frame, progress -> { }, "a.v2.rbg");
        assertTrue(message, message.endsWith("\nOutput stored as " + new File(deals, "a.v2.bid")));
        DebugFlags.settings.rbgFormat = true;
        assertTrue(batchRun(frame, progress -> { }).startsWith("Batch Run Finished"));
        assertEquals("[a.v2.bid, a.v2.rbg]", new java.util.TreeSet<String>(Arrays.asList(deals.list())).toString());
    }

    @Test
    public void withPlaysShownTheRunShowsEachDealsPlayToItsResultAndWithBidsShownItsAuctionToo() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        deals(frame, "a.rbg");
        click(frame.menu, frame.menu.view.editor, "Bid and play");
        DebugFlags.settings.showPlays = true;
        Vector<String> shown = new Vector<String>();
        // A document listener on each opened RunWindow pane records its text every time the pane's
        // document is replaced.
        AWTEventListener opened = event -> {
            JTextPane pane = event.getSource() instanceof RunWindow ? ((RunWindow) event.getSource()).textPane : null;
            if (event.getID() == WindowEvent.WINDOW_OPENED && pane != null)
                pane.addPropertyChangeListener("document", change -> shown.add(pane.getText()));
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(opened, AWTEvent.WINDOW_EVENT_MASK);
        // bids not shown: each call's note names that switch, then the play trick by trick
        assertTrue(batchRun(frame, progress -> { }, "a.rbg").startsWith("Batch Run Finished"));
        // Seven calls per deal times three deals gives 21 views that begin with the note.
        assertEquals(21, shown.stream().filter(text -> text.startsWith("The bidding is not being shown.\n")).count());
        for (int deal = 1; deal <= 3; deal++) {
            String name = "Deal #" + deal + " from a.rbg\n";
            // Each deal shows 13 trick views, one per trick.
            assertEquals(13, shown.stream().filter(text -> text.startsWith(name) && text.contains("Tricks: N/S")).count());
        }
        assertTrue(shown.lastElement().contains("Result: "));
        shown.clear();
        // The rerun with no names uses the same selection, now showing bids, partner views and
        // every card.
        DebugFlags.settings.showBids = DebugFlags.settings.showPartnerViews = true;
        DebugFlags.settings.showAfterEveryCard = true;
        assertTrue(batchRun(frame, progress -> { }).startsWith("Batch Run Finished"));
        Toolkit.getDefaultToolkit().removeAWTEventListener(opened);
        for (int deal = 1; deal <= 3; deal++) {
            String name = "Deal #" + deal + " from a.rbg\n";
            // the auction call by call (P P P 1C P P P), then the contract and every card to the result
            assertEquals(7, shown.stream().filter(text -> text.startsWith(name) && text.contains(" to bid\n")).count());
            // 53 is one view for the contract plus one for each of the 52 cards.
            assertEquals(53, shown.stream().filter(text -> text.startsWith(name) && text.contains("Tricks: N/S")).count());
        }
        assertTrue(shown.lastElement().contains("Result: "));
    }

    @Test
    public void theTextFormatSaveOptionsAddWhatTheyNameAndPlayDetailsNoWritesNoPlay() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        File deals = deals(frame, "a.rbg");
        click(frame.menu, frame.menu.view.editor, "Bid and play");
        assertTrue(batchRun(frame, progress -> { }, "a.rbg").startsWith("Batch Run Finished"));
        // The first run uses the default options. Its output is read before the options are turned
        // on and the same selection is run again, which overwrites a.bid.
        java.util.List<String> off = Files.readAllLines(new File(deals, "a.bid").toPath());
        Settings set = DebugFlags.settings;
        set.includePointCounts = set.includeBiddingDetails = set.includeGroupNames = set.critiqueReview = true;
        set.includePlayDetails = set.showByRound = true;
        assertTrue(batchRun(frame, progress -> { }).startsWith("Batch Run Finished"));
        java.util.List<String> on = Files.readAllLines(new File(deals, "a.bid").toPath());
        // the options add notes ("*" lines) and the play, and nothing else; play details "no" writes no play
        assertTrue(off.stream().noneMatch(line -> line.startsWith("*") || line.startsWith("PLAY")));
        // Removing note and PLAY lines from the second output must leave exactly the first.
        assertEquals(off, on.stream().filter(line -> !line.startsWith("*") && !line.startsWith("PLAY")).toList());
        // One PLAY line is written per deal, three deals in all.
        assertEquals(3, on.stream().filter(line -> line.startsWith("PLAY ")).count());
        // North's 37 points are the spade AKQJ for 10 plus three AKQ suits at 9 each; East's 3 are
        // its three jacks.
        assertTrue(on.containsAll(java.util.Arrays.asList("* Points: North 37, East 3, South 0, West 0",
            "* North 1C (Opening): One club: 1 Club if sound opening is true", "* North   East    South   West",
            "*         P       P       P", "* 1C      P       P       P")));
    }

    @Test
    public void aStopInTheMiddleEndsTheRunAfterTheBoardUnderWay() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        File deals = deals(frame, "a.rbg");
        click(frame.menu, frame.menu.view.editor, "Add bidding only");
        // the stop is clicked as the first board starts
        String message = batchRun(frame, clickWhileRunning(frame, "Stop the batch run"), "a.rbg");
        assertTrue(message, message.startsWith("Batch Run Finished"));
        // Only the board under way when the stop was clicked reaches the output: 1 of the 3 deals.
        assertEquals(1, DealFileLoader.load(null, new File(deals, "a.bid").getPath(), false).size());
    }

    @Test
    public void withTheSolverOnEachCardIsCheckedAndDdsStatisticsCountsThemUnderTheRunsSettings() throws Exception {
        File home = Files.createTempDirectory("gscards").toFile();
        OwnerFrame frame = start(home);
        deals(frame, "a.rbg", "b.rbg");
        click(frame.menu, frame.menu.view.editor, "Play stats: North 1 Spade");
        DebugFlags.settings.useDds = true;
        assertTrue(batchRun(frame, progress -> { }, "a.rbg", "b.rbg").startsWith("Batch Run Finished"));

        // Reading the results file fills the model from the run: 6 deals over the two files, with
        // 3 in the file at index 1.
        ResultsSerFile.readSerFile();
        assertEquals(6, DebugFlags.resultsModel.dealCount);
        assertEquals(3, DebugFlags.resultsModel.getFile(1).dealCount());
        // the header tells the run's settings, not those chosen since
        click(frame.menu, frame.menu.view.editor, "Bid and play");
        waitFor(() -> DebugFlags.settings.contractByBidding);
        // The third Extras item opens DDS statistics; its text is read and the window is then
        // disposed.
        SwingUtilities.invokeAndWait(() -> ((JMenuItem) DebugFlags.mainWindow.extrasMenu.getMenuComponent(2)).doClick());
        JTextPane pane = find(DebugFlags.openFrame.getContentPane(), JTextPane.class);
        String stats = text(pane);
        SwingUtilities.invokeAndWait(() -> DebugFlags.openFrame.disposeWindow());
        assertTrue(stats, stats.contains("6 deals in 2 files in"));
        assertTrue(stats, stats.contains("The chart set the contract. ") && stats.contains("N  -   -   -   X   -"));
        // no choice + all good + one good + some good = total: the 52 cards of each deal
        String[] total = stats.substring(stats.indexOf("\n  total ")).trim().split("\\s+");
        // 6 deals of 52 cards each give 312.
        assertEquals(6 * 52, Integer.parseInt(total[1]) + Integer.parseInt(total[2]) + Integer.parseInt(total[3])
                + Integer.parseInt(total[4]));
    }

    @Test
    public void aParChartHoldsTheSolversTricksForEachSeatAndStrain() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        File deals = deals(frame, "a.rbg");
        click(frame.menu, frame.menu.view.editor, "Add par chart only");
        DebugFlags.settings.rbgFormat = true;
        // savesParTricks with RBG output writes the par chart into the rewritten a.rbg as notes of
        // the deal.
        DebugFlags.settings.savesParTricks = true;
        assertTrue(batchRun(frame, progress -> { }, "a.rbg").startsWith("Batch Run Finished"));
        Board board = DealFileLoader.load(null, new File(deals, "a.rbg").getPath(), false).elementAt(0);
        // The board is loaded back and set on the table so a fresh par table can be compared with
        // each cell.
        DebugFlags.table.setBoard(board);
        ParTable par = Dds.parTable(DebugFlags.table.getPlayers());
        // par lines come back as the deal's notes: the header, then a line a seat, tricks/makeable by strain
        assertEquals("Par:     C    D    H    S    N  (tricks/makeable)", board.notes.elementAt(0));
        for (int i = 0; i < 4; i++) {
            // Rows follow Describable.seatOrder and begin with the seat letter. Each cell is
            // tricks/makeable, and only the tricks part is compared.
            int seat = Describable.seatOrder[i];
            String[] cells = board.notes.elementAt(1 + i).trim().split("\\s+");
            assertEquals(Describable.seatLetters[seat], cells[0]);
            for (int strain = 0; strain < 5; strain++)
                assertEquals(par.tricks[seat][strain], Integer.parseInt(cells[1 + strain].split("/")[0]));
        }
    }

    @Test
    public void eachContractOfTheChartIsPlayedFromTheCardsAsDealt() throws Exception {
        OwnerFrame frame = start(Files.createTempDirectory("gscards").toFile());
        File deals = deals(frame, "a.rbg");
        click(frame.menu, frame.menu.view.editor, "Play 1 NT for each player");
        assertTrue(batchRun(frame, progress -> { }, "a.rbg").startsWith("Batch Run Finished"));
        Board board = DealFileLoader.load(null, new File(deals, "a.bid").getPath(), false).elementAt(2);
        // Each seat plays its 1 NT contract, so the board holds four plays of 52 cards each.
        assertEquals(4, board.plays.size());
        for (String play : board.plays) assertEquals(52, play.split(" ").length);
    }
}
