import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The Main Screen: the table, the Ruleset Panel and the Control Panel, with the menus Deals,
 * Extras and Help. It is placed and sized from mainScreenLoc; closing it saves gscards.ini and
 * ends the program.
 */
public class MainWindow extends JFrame implements MenuHandler {
    public final JMenu dealsMenu = new JMenu("Deals");
    public final JMenu extrasMenu = new JMenu("Extras");
    public final JMenu helpMenu = new JMenu("Help");
    public final JCheckBoxMenuItem useDdsItem = new JCheckBoxMenuItem(
            "Use Bo Haglund's Double Dummy Solver to check play", DebugFlags.settings.useDds);
    public final JCheckBoxMenuItem savePlayStatsItem = new JCheckBoxMenuItem("Save play stats",
            DebugFlags.settings.savePlayStats);
    public HelpWindow helpWindow;
    public OwnerFrame dealFilesWindow;
    private final TablePanel tablePanel = new TablePanel();
    /** The Ruleset Panel, at the left of the lower part of the screen; other panels go beside it. */
    public final BidSystemPanel rulesetPanel = new BidSystemPanel();
    public final JPanel lowerPanel = new JPanel(new BorderLayout());

    public MainWindow() {
        super("Main Screen");
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(dealsMenu);
        menuBar.add(extrasMenu);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);
        JMenuItem dealFiles = new JMenuItem("Manage Deal Files");
        dealFiles.addActionListener(e -> {
            if (dealFilesWindow == null) {
                dealFilesWindow = new OwnerFrame();
            } else {
                dealFilesWindow.toFront();
            }
        });
        dealsMenu.add(dealFiles);
        JMenuItem dealer = new JMenuItem("Deal Your Own Hands");
        dealer.addActionListener(e -> {
            if (DebugFlags.dealerWindow == null) {
                DebugFlags.dealerWindow = new DealerWindow();
            } else {
                DebugFlags.dealerWindow.toFront();
            }
        });
        dealsMenu.add(dealer);
        MenuItemListener itemListener = new MenuItemListener(this);
        useDdsItem.addItemListener(itemListener);
        savePlayStatsItem.addItemListener(itemListener);
        extrasMenu.add(useDdsItem);
        extrasMenu.add(savePlayStatsItem);
        JMenuItem ddsStatistics = new JMenuItem("DDS Statistics");
        ddsStatistics.addActionListener(e -> {
            if (DebugFlags.openFrame != null) DebugFlags.openFrame.disposeWindow();
            DebugFlags.openFrame = new DdsStatsFrame();
            DebugFlags.openFrame.initWindow();
            DebugFlags.openFrame.buildStatsText();
        });
        extrasMenu.add(ddsStatistics);
        addHelpItem("General Help", HelpWindow.MAIN_PAGE);
        addHelpItem("Game's Home Directory", HelpWindow.HOME_DIRECTORY_PAGE);
        addHelpItem("Files used by the game", HelpWindow.FILES_PAGE);
        addHelpItem("Clipboard Contents", HelpWindow.CLIPBOARD_PAGE);
        addHelpItem("Points Vs Tricks", HelpWindow.POINTS_VS_TRICKS_PAGE);
        addHelpItem("Actual Cards Vs Inferred", HelpWindow.ACTUAL_VS_INFERRED_PAGE);
        addHelpItem("Tracing the rules", HelpWindow.TRACER_PAGE);
        JPanel content = new JPanel(new BorderLayout());
        content.setForeground(Colors.panelForeground);
        content.setBackground(Colors.panelBackground);
        content.add(tablePanel, BorderLayout.CENTER);
        // the lower part: the Ruleset Panel at the left, the Control Panel beside it
        lowerPanel.setBackground(Colors.panelBackground);
        lowerPanel.add(rulesetPanel, BorderLayout.WEST);
        DebugFlags.controlPanel = new ControlPanel();
        lowerPanel.add(DebugFlags.controlPanel, BorderLayout.CENTER);
        content.add(lowerPanel, BorderLayout.SOUTH);
        rulesetPanel.refreshDisplay();
        setContentPane(content);

        MainScreenLoc loc = DebugFlags.mainScreenLoc;
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        loc.monitorWidth = screen.width;
        loc.monitorHeight = screen.height;
        setSize(loc.width(), loc.height());
        if (loc.left < 0 || loc.top < 0) {
            setLocationRelativeTo(null);
        } else {
            setLocation(loc.left, loc.top);
        }
        // a click elsewhere on the Main Screen closes the Ruleset Panel's popup, as a click does in the other windows
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.getRoot((Component) e.getSource()) == this)
                DebugFlags.eventQueue.add(rulesetPanel::closeActiveDialog);
        }, AWTEvent.MOUSE_EVENT_MASK);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close();
                System.exit(0);
            }
        });
    }

    /** An Extras check item: the setting follows it, and the table shows the solver's hints. */
    @Override
    public void onItemSelected(JMenuItem item) {
        if (item == useDdsItem) {
            DebugFlags.settings.useDds = item.isSelected();
        } else {
            DebugFlags.settings.savePlayStats = item.isSelected();
        }
        tablePanel.refresh();
    }

    public TablePanel getPanel() {
        return tablePanel;
    }

    /** A Help menu item that opens a help page. */
    private void addHelpItem(String title, int page) {
        JMenuItem item = new JMenuItem(title);
        item.addActionListener(e -> {
            if (helpWindow == null) helpWindow = new HelpWindow();
            helpWindow.open(new TextElement(page, title, 84));
        });
        helpMenu.add(item);
    }

    /** Keeps the window's place in gscards.ini and disposes the window. */
    public void close() {
        DebugFlags.mainScreenLoc.left = getX();
        DebugFlags.mainScreenLoc.top = getY();
        try {
            IniFile.write();
        } catch (IOException e) {
            System.err.println("Cannot write " + IniFile.file() + ": " + e.getMessage());
        }
        dispose();
    }
}
