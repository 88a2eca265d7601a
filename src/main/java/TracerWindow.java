/*
 * Drives a step-by-step trace of one player's ruleset and shows it in two panes plus a second
 * frame of what that player knows. The static start ends any open trace, builds a TracerState for
 * the player to act and registers the new window in DebugFlags.tracerWindow. Each click on a
 * command element is mapped through its action number to a TracerState method. Every handled
 * command except End Trace then calls refresh, which rebuilds all three element lists from the
 * trace state, lays out the two clickable ones, and writes them to the panes through
 * MessageDialog. The rules pane lists the selectors until the main group or an assessment is
 * traced, and that group's rules after; the commands pane offers only the commands that fit the
 * trace's current task.
 */
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * The tracer window: the rules in the left panel, the next item highlighted (green next and
 * true, red next and false, blue run and true, gray run and false, red a selected selector),
 * and the trace commands with what the trace has found in the right panel. A left click on a
 * command runs, a right click traces. A second window shows what the traced player knows. A
 * trace is started by a right click on the Control Panel's tracer command; ending it leaves the
 * game where it was. While it is open it is DebugFlags.tracerWindow.
 */
public class TracerWindow extends JFrame implements ClickableTextHandler, Describable {
    public static final long serialVersionUID = 1L;
    /**
     * Action numbers carried by the command elements and matched in command(); SELECT is carried
     * by the selector labels in the rules pane, not by a command line.
     */
    private static final int RUN_SELECTOR = 1, RUN_ALL = 2, TRACE_MAIN_GROUP = 3, PERFORM = 4, RUN_TO_END = 5,
        RETURN = 6, END_TRACE = 7, SELECT = 8;

    /** Whether the window shows, and whether it is minimized, for the help window to bring it forward. */
    public boolean isVisible;
    /**
     * Set and cleared by the window listener below; endTrace clears isVisible.
     */
    public boolean isIconified;
    private final Resources rules;
    private final TracerState tracerState;
    /**
     * The group named by the first selector, found once here; it is null when the ruleset has no
     * selectors. getCurrentGroup returns it until the main group is traced.
     */
    private final RuleGroup mainGroup;
    private final JTextPane rulesPane = new JTextPane();
    private final JTextPane commandsPane = new JTextPane();
    /**
     * Both lists are replaced on every refresh, and the click code reads whichever list is
     * current, so offsets always match the text last drawn.
     */
    private Vector<TextElement> rulesText = new Vector<TextElement>();
    private Vector<TextElement> commandsText = new Vector<TextElement>();
    /** The second window: what the traced player knows. */
    private final JFrame knownWindow = new JFrame();
    private final JTextPane knownPane = new JTextPane();

    /**
     * Starts a trace of the player to act, bidding or playing, by its ruleset; a trace already
     * open ends first. Nothing is traced when the play is over or the player has no ruleset.
     */
    public static TracerWindow start() {
        // Ending the old trace clears DebugFlags.tracerWindow and disposes its windows before the
        // new one is registered.
        if (DebugFlags.tracerWindow != null) DebugFlags.tracerWindow.endTrace();
        BridgeTable table = DebugFlags.table;
        if (table.isFinished()) return null;
        // During the auction currentBidder is the one to act and its bidding system is traced;
        // otherwise the player to play is traced with its playing system.
        BridgePlayer player = table.currentBidder() != null ? table.currentBidder() : table.getCurrentPlayer();
        Resources rules = table.currentBidder() != null ? player.biddingSystem : player.playingSystem;
        if (rules == null) return null;
        // The constructor shows the windows empty; the refresh below fills them.
        DebugFlags.tracerWindow = new TracerWindow(rules, new TracerState(rules, player));
        DebugFlags.tracerWindow.refresh();
        return DebugFlags.tracerWindow;
    }

    private TracerWindow(Resources rules, TracerState tracerState) {
        super("Tracer: " + tracerState.getPlayer() + " - " + rules.getName());
        this.rules = rules;
        this.tracerState = tracerState;
        Selector first = rules.selectors.isEmpty() ? null : rules.selectors.firstElement();
        mainGroup = first == null ? null : rules.findGroup(first.name);
        for (JTextPane pane : new JTextPane[] {rulesPane, commandsPane, knownPane}) {
            pane.setEditable(false);
            pane.setFont(DebugFlags.textFont);
            pane.setForeground(Colors.textForeground);
            pane.setBackground(Colors.textBackground);
        }
        // One listener serves both panes: the pane clicked picks which element list is searched,
        // and the right button asks for the trace variant of the command.
        MouseAdapter clicks = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                boolean right = SwingUtilities.isRightMouseButton(e);
                TextElement element = TextLayout.findElementAt((JTextPane) e.getComponent(), e.getPoint(),
                    e.getComponent() == rulesPane ? rulesText : commandsText);
                if (element != null) command(element, right);
            }
        };
        rulesPane.addMouseListener(clicks);
        commandsPane.addMouseListener(clicks);
        JSplitPane panes = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(rulesPane), new JScrollPane(commandsPane));
        panes.setDividerLocation(440);
        add(panes);
        // Closing the frame goes through endTrace, so the global is cleared and the knowledge
        // window goes too.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                endTrace();
            }

            @Override
            public void windowIconified(WindowEvent e) {
                isIconified = true;
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
                isIconified = false;
            }
        });
        setSize(900, 620);
        setLocationRelativeTo(DebugFlags.mainWindow);
        knownWindow.setTitle("What " + tracerState.getPlayer() + " knows");
        knownWindow.add(new JScrollPane(knownPane));
        // The knowledge window has no close listener and ignores its close button, so it goes away
        // only through endTrace.
        knownWindow.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        knownWindow.setSize(360, 620);
        // Placed just right of the tracer frame, which setSize and setLocationRelativeTo have
        // already positioned.
        knownWindow.setLocation(getX() + getWidth(), getY());
        setVisible(true);
        knownWindow.setVisible(true);
        isVisible = true;
    }

    public Resources getRules() {
        return rules;
    }

    public TracerState getTracerState() {
        return tracerState;
    }

    /** The main group the trace runs once a selector is true (the first selector's before that), under any assessment traced. */
    public RuleGroup getCurrentGroup() {
        Vector<RuleGroup> callers = tracerState.getRunState().runStack();
        // Task 5 is what traceMainGroup sets. Under assessments traced from the main group, the
        // stack's first entry is the group the first assessment was called from, which is the main
        // group.
        if (tracerState.getRunState().task != 5) return mainGroup;
        return callers.isEmpty() ? tracerState.getCurrentGroup() : callers.firstElement();
    }

    @Override
    public void handleClick(Point point, boolean shift) {
        // Only the commands pane is searched on this path, and a shift-click counts as a right
        // click.
        TextElement element = TextLayout.findElementAt(commandsPane, point, commandsText);
        if (element != null) command(element, shift);
    }

    /** Does what the clicked command says; a right click on Run|Trace traces. */
    public void command(TextElement element, boolean right) {
        RunState runState = tracerState.getRunState();
        switch (element.action) {
            case RUN_SELECTOR:
                // Right click steps through the selector's conditions; left click runs it whole
                // and records it true or false.
                if (right) tracerState.traceNextSelector();
                else tracerState.runNextSelector();
                break;
            case RUN_ALL: tracerState.runAllSelectors(); break;
            case TRACE_MAIN_GROUP: tracerState.traceMainGroup(); break;
            case PERFORM:
                // Only a test that calls an assessment can be traced into; any other item, or a
                // left click, runs the item once and pauses.
                if (right && runState.nextExecute instanceof BidCondition2 && ((BidCondition2) runState.nextExecute).isAssessment()) tracerState.traceAssessment();
                else tracerState.performItem();
                break;
            case RUN_TO_END:
                // A right click inside an assessment finishes every nested assessment, then the
                // selector or main group that called them.
                if (right && !runState.runStack().isEmpty()) tracerState.runToEndOfCaller();
                else tracerState.runToEnd();
                break;
            case RETURN:
                // With an empty run stack no assessment is open, so Return goes back to the
                // selector list; otherwise one assessment is popped and the calling test is
                // performed.
                if (runState.runStack().isEmpty()) tracerState.returnToSelectors();
                else tracerState.returnFromAssessment();
                break;
            // Returns without refresh, as the windows are being disposed.
            case END_TRACE: endTrace(); return;
            case SELECT:
                // Selection toggles only while the selector list is shown; toggleSelected itself
                // ignores selectors already run.
                if (runState.task == 1) tracerState.toggleSelected((Selector) element.target);
                break;
            // Elements with no matching action, such as plain text with action -1, leave the panes
            // as they are.
            default: return;
        }
        refresh();
    }

    /** Closes the tracer's windows; the game stays where it was. */
    public void endTrace() {
        isVisible = false;
        // Clears the global only when it still names this window, leaving any other registered
        // trace in place.
        if (DebugFlags.tracerWindow == this) DebugFlags.tracerWindow = null;
        // Disposal runs through OwnerFrame.runOnEventThread because this method can be reached
        // from the event queue consumer's thread.
        OwnerFrame.runOnEventThread(() -> {
            knownWindow.dispose();
            dispose();
        });
        refreshHelp();
    }

    /** Shows the rules, the commands and what the player knows anew, and the help's commentary. */
    public void refresh() {
        rulesText = describeRules();
        commandsText = describeCommands();
        // Layout must follow building: findElementAt relies on each element's offset and length
        // matching the text the pane shows.
        TextLayout.layoutElements(rulesText);
        TextLayout.layoutElements(commandsText);
        // The knowledge list is not laid out, as no click listener searches it.
        Vector<TextElement> known = describeKnown();
        new MessageDialog(rulesPane, rulesText, "tracer rules").run();
        new MessageDialog(commandsPane, commandsText, "tracer commands").run();
        new MessageDialog(knownPane, known, "tracer player").run();
        refreshHelp();
    }

    private static void refreshHelp() {
        if (DebugFlags.mainWindow != null && DebugFlags.mainWindow.helpWindow != null) {
            DebugFlags.mainWindow.helpWindow.refreshTracerPage();
        }
    }

    /** The style of an item: next green or red by its result, run blue or gray. */
    private int styleOf(Object item, boolean isNext, boolean nextTrue) {
        // A next item is green (4) when it will be true and red (1) when false; a run item is blue
        // (3) for "true" and gray (8) otherwise; an item not run has style 0.
        if (isNext) return nextTrue ? 4 : 1;
        String result = tracerState.results.get(item);
        return result == null ? 0 : result == "true" ? 3 : 8;
    }

    /** The selectors with their conditions, or the main group with its rules. */
    public Vector<TextElement> describeRules() {
        RunState runState = tracerState.getRunState();
        Vector<TextElement> text = new Vector<TextElement>();
        // Style 320 is ten times flag 32 with no colour digit: bold.
        text.addElement(new TextElement(rules.getName() + " (" + rules.getFileName() + ")\n\n", 320));
        ExecItem next = runState.nextExecute;
        // Only a test can turn out false before it runs, so any other next item is marked green.
        boolean nextTrue = !(next instanceof BidCondition2) || tracerState.isNextCondResult();
        // The selector list is shown before the main group is traced and while no assessment is
        // open; otherwise the group being traced is shown.
        if (runState.task < 5 && runState.runStack().isEmpty()) {
            if (!rules.startItems.isEmpty()) text.addElement(new TextElement("Run before the selectors\n", 320));
            for (ExecItem item : rules.startItems) {
                text.addElement(new TextElement("  " + item.getDisplayName(), styleOf(item, item == next, true)));
                text.addElement(new TextElement("\n"));
            }
            text.addElement(new TextElement("\nSelectors\n", 320));
            for (int i = 0; i < runState.selectorList.size(); i++) {
                Selector selector = runState.selectorList.elementAt(i);
                // A selected selector shows red whatever its result; the next-item mark falls on
                // the selector at selectorIndex only while hasNextSelector holds.
                int style = tracerState.selected.contains(selector) ? 1
                    : styleOf(selector, i == runState.selectorIndex && tracerState.hasNextSelector(), true);
                // The label carries SELECT and the selector as target, so a click on it toggles
                // the selection; the style is set afterwards because this constructor takes none.
                text.addElement(new TextElement(SELECT, selector, "  use " + selector.getLabel()));
                text.lastElement().style = style;
                text.addElement(new TextElement(" if:\n"));
                for (BidCondition2 condition : selector.conditions) {
                    text.addElement(new TextElement("      " + condition.getDisplayName(), styleOf(condition, condition == next, nextTrue)));
                    text.addElement(new TextElement("\n"));
                }
                // The SelectorConclusion that setNext creates once a traced selector's conditions
                // have all held, shown green under that selector.
                if (next instanceof SelectorConclusion && tracerState.getCurrentGroup() == selector) {
                    text.addElement(new TextElement("      " + next.getDisplayName(), 4));
                    text.addElement(new TextElement("\n"));
                }
            }
            return text;
        }
        RuleGroup group = tracerState.getCurrentGroup();
        text.addElement(new TextElement((group instanceof MainGroup ? "Main group " : "Assessment ") + group.getDisplayName() + "\n", 320));
        // Main groups and assessments each keep their own rule list, picked by the group's class.
        for (Bid rule : group instanceof MainGroup ? ((MainGroup) group).rules : ((Assessment) group).rules) {
            text.addElement(new TextElement("\n  " + rule.name + " (line " + rule.lineNumber + ")\n"));
            for (BidCondition2 condition : rule.conditions) {
                text.addElement(new TextElement("      if " + condition.getDisplayName(), styleOf(condition, condition == next, nextTrue)));
                text.addElement(new TextElement("\n"));
            }
            text.addElement(new TextElement("      then " + rule.conclusion.getDisplayName(), styleOf(rule.conclusion, rule.conclusion == next, true)));
            text.addElement(new TextElement("\n"));
        }
        return text;
    }

    /** The commands of the step the trace is at, and what the trace has found. */
    public Vector<TextElement> describeCommands() {
        RunState runState = tracerState.getRunState();
        Vector<TextElement> text = new Vector<TextElement>();
        boolean bidding = !rules.playing;
        int depth = runState.runStack().size();
        text.addElement(new TextElement("Tracing " + tracerState.getPlayer() + "'s " + (bidding ? "bid" : "play") + "\n\n", 320));
        // In the selector list, the Run commands appear while a selector is left and none was
        // true. A true selector keeps selectorIndex on itself, so with three selectors and the
        // second true, the index stays at 1 and Trace Main Group appears. End Trace appears once
        // the list runs out.
        if (runState.task == 1) {
            if (tracerState.hasNextSelector()) {
                addCommand(text, RUN_SELECTOR, "Run|Trace Next Selector");
                addCommand(text, RUN_ALL, "Run All Selectors");
            } else if (runState.selectorIndex < runState.selectorList.size()) {
                addCommand(text, TRACE_MAIN_GROUP, "Trace Main Group");
            } else {
                addCommand(text, END_TRACE, "End Trace");
            }
        } else if (runState.task == 4 || (tracerState.isDone() && depth > 0)) {
            addCommand(text, RETURN, depth == 0 ? "Return to List of Selectors" : depth > 1 ? "Return to Calling Assessment"
                : runState.task == 4 ? "Return to Selector" : "Return to Main Group");
        } else if (runState.done) {
            addCommand(text, END_TRACE, "End Trace");
        } else {
            addCommand(text, PERFORM, itemCommand(runState.nextExecute));
            // The label names where runToEnd stops: the selector or main group at depth 0, or an
            // assessment called from a selector; in the main group with assessments open it reads
            // Page|Trace.
            addCommand(text, RUN_TO_END, "Run to end of " + (depth == 0 ? (runState.task < 5 ? "Selector" : "Main Group")
                : runState.task < 5 ? "Assessment" : "Page|Trace"));
        }
        text.addElement(new TextElement("\n" + tracerState.getLastOutput() + "\n"));
        ExecItem next = runState.nextExecute;
        if (next != null) {
            text.addElement(new TextElement("\nNext item (line " + next.lineNumber + "):\n  " + next.getDisplayName() + "\n"));
        }
        if (next instanceof BidCondition2) {
            BidCondition2 condition = (BidCondition2) next;
            // Shows the value of each side for the traced player beside the outcome setNext worked
            // out.
            text.addElement(new TextElement("  " + condition.getLeft().text + " = " + condition.getLeft().getResult(tracerState.getPlayer(), condition) + "\n"));
            text.addElement(new TextElement("  " + condition.getRight().text + " = " + condition.getRight().getResult(tracerState.getPlayer(), condition) + "\n"));
            text.addElement(new TextElement("  The test will be " + (tracerState.isNextCondResult() ? "true" : "false") + ".\n"));
        }
        // Once the trace is done, rulesBid or rulesPlay holds what finish() stored; both null
        // means no rule gave one.
        if (runState.done) {
            text.addElement(new TextElement("\n" + (runState.rulesBid != null ? "Bid: " + runState.rulesBid
                : runState.rulesPlay != null ? "Play: " + runState.rulesPlay : "No " + (bidding ? "bid" : "play") + " found in the rules") + "\n"));
        }
        return text;
    }

    private static String itemCommand(ExecItem item) {
        // Anything not matched by these checks is labelled as a conclusion.
        if (item instanceof BidCondition2) return ((BidCondition2) item).isAssessment() ? "Run|Trace the Assessment" : "Perform the Test";
        if (item instanceof SetCounter) return "Set the Counter";
        if (item instanceof SetVariable) return "Set the Variable";
        if (item instanceof SetBooleanVariable) return "Set the Boolean Variable";
        if (item instanceof SetSuitAttribute) return "Set the Suit Attribute";
        if (item instanceof Comment) return "Read the Comment";
        if (item instanceof BidExecute) return "Make the Bid";
        if (item instanceof PlayDescription) return "Play the Card";
        return "Accept the Conclusion";
    }

    private static void addCommand(Vector<TextElement> text, int action, String label) {
        // Style 84 is colour 4 plus ten times flag 8: green and underlined. The blank line after
        // it separates the commands.
        text.addElement(new TextElement(action, label, 84));
        text.addElement(new TextElement("\n\n"));
    }

    /** What the traced player knows: its hand, the counters and the variables; in play, the trick and, once the lead is made, dummy. */
    public Vector<TextElement> describeKnown() {
        BridgePlayer player = tracerState.getPlayer();
        Vector<TextElement> text = new Vector<TextElement>();
        text.addElement(new TextElement(player + "'s hand\n", 320));
        player.getHand().addToTree(text);
        text.addElement(new TextElement("\nCounters\n", 320));
        for (RuleItem item : rules.items) {
            if (item instanceof Counter) {
                String value = tracerState.getValues().get(item.getName());
                // A counter that the rules run so far have not set has no value yet.
                text.addElement(new TextElement("  " + item.getName() + " = " + (value == null ? "not counted yet" : value) + "\n"));
            }
        }
        text.addElement(new TextElement("\nVariables\n", 320));
        // The TreeSet sorts the names; counters are skipped, as the Counters list already shows
        // them.
        for (String name : new java.util.TreeSet<String>(tracerState.getValues().keySet())) {
            if (rules.findCounter(name) == null) text.addElement(new TextElement("  " + name + " = " + tracerState.getValues().get(name) + "\n"));
        }
        BridgeTable table = DebugFlags.table;
        if (table.isPlaying()) {
            Contract contract = table.contract;
            text.addElement(new TextElement("\nThe play\n", 320));
            text.addElement(new TextElement("  Contract " + contract.level + " " + strainLetters[contract.strain] + " by "
                + seatNames[contract.declarer] + "\n"));
            text.addElement(new TextElement("  Tricks played " + table.getTricksPlayed() + ", N/S "
                + DebugFlags.history.tricksWon[0] + ", E/W " + DebugFlags.history.tricksWon[1] + "\n"));
            Trick trick = table.trickState();
            String line = "  Trick so far:";
            for (int i = 0; i < trick.count; i++) {
                // Seats count on from the leader modulo 4: leader 3 with two cards played gives
                // seats 3 and 0.
                line += " " + seatLetters[(trick.leader + i) % 4] + " " + rowLabels[trick.cards[i].suit] + trick.cards[i].getRankText();
            }
            text.addElement(new TextElement(line + "\n"));
            // Dummy's hand is added when there is a highest bidder and the dummy is not the traced
            // player.
            if (table.highestBidder() != null && table.dummyPlayer() != player) {
                text.addElement(new TextElement("  Dummy (" + table.dummyPlayer() + ")\n"));
                table.dummyPlayer().getHand().addToTree(text);
            }
        }
        return text;
    }
}
