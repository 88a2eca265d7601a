import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Dimension;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * The Control Panel of the Main Screen: the commands that run the game on the deal at the table
 * (the next bid or play, to the end of the auction or of the play, the next deal of the file),
 * and the auction, the tricks and the result as they happen. Each command runs on its button's
 * thread while the button is disabled (RunButtonEnabler), and only once the command before it has finished.
 */
public class ControlPanel extends JPanel implements Describable {
    private final CommandButton nextButton = new CommandButton("Next Bid", this::next);
    private final JTextPane textPane = new JTextPane();
    private final JPanel commands = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public ControlPanel() {
        super(new BorderLayout());
        setBackground(Colors.panelBackground);
        commands.setBackground(Colors.panelBackground);
        commands.add(nextButton);
        commands.add(new CommandButton("Bid to End", () -> {
            while (!DebugFlags.table.isDone()) next();
        }));
        commands.add(new CommandButton("Play to End", () -> {
            while (!DebugFlags.table.isFinished()) next();
        }));
        commands.add(new CommandButton("Next Deal", () -> {
            DebugFlags.table.nextDeal();
            refresh();
        }));
        add(commands, BorderLayout.NORTH);
        // a right click on the tracer command starts a trace of the player to act
        nextButton.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e) && nextButton.isEnabled()) TracerWindow.start();
            }
        });
        textPane.setEditable(false);
        textPane.setFont(DebugFlags.textFont);
        JScrollPane scroll = new JScrollPane(textPane);
        scroll.setPreferredSize(new Dimension(560, 230));
        add(scroll, BorderLayout.CENTER);
    }

    /** The command the tracer traces: the one that makes the next bid or play. */
    public String getTracerCommandName() {
        return nextButton.getText();
    }

    /** Makes the tracer command blink a few times, as a yellow help link asks. From any thread. */
    public void blinkTracerCommand() {
        OwnerFrame.runOnEventThread(() -> {
            if (!blinker.isRunning()) look = nextButton.getBackground();
            blinks = 0;
            blinker.start();
        });
    }

    private java.awt.Color look;
    private int blinks;
    /** Yellow and the button's own look in turn, four times, ending with its own look. */
    private final javax.swing.Timer blinker = new javax.swing.Timer(250, e -> {
        nextButton.setBackground(++blinks % 2 == 1 ? Colors.NORMAL : look);
        if (blinks == 8) ((javax.swing.Timer) e.getSource()).stop();
    });

    /** The player to act makes the next call, or plays the next card. */
    private void next() {
        if (!DebugFlags.table.isDone()) {
            DebugFlags.table.advance();
        } else {
            DebugFlags.table.step();
        }
        refresh();
    }

    /** The commands can be used, or not: a batch run has the table while they cannot. From any thread. */
    @Override
    public void setEnabled(boolean enabled) {
        OwnerFrame.runOnEventThread(() -> {
            super.setEnabled(enabled);
            for (java.awt.Component command : commands.getComponents()) command.setEnabled(enabled);
        });
    }

    /** Shows the text anew once the table has been cleared: no call made, no card played. From any thread. */
    public void clear() {
        OwnerFrame.runOnEventThread(this::showText);
    }

    /** Shows the table and this panel's text anew. */
    public void refresh() {
        DebugFlags.mainWindow.getPanel().refresh();
    }

    /** Shows the text of the deal at the table, and names the next command by the phase. */
    public void showText() {
        nextButton.setText(DebugFlags.table.isDone() ? "Next Play" : "Next Bid");
        new MessageDialog(textPane, describe(), "control panel").run();
    }

    /** The deal's name and dealer, the auction, the contract, the tricks and the result. */
    public Vector<TextElement> describe() {
        BridgeTable table = DebugFlags.table;
        Vector<TextElement> text = new Vector<TextElement>();
        text.addElement(new TextElement((table.getDealName() == null ? "" : table.getDealName()) + "\n", 320));
        text.addElement(new TextElement("Dealer " + table.getDealerPlayer() + ", vulnerable: "
            + DebugFlags.vulnerability.getVulnerable() + "\n\n"));
        Vector<String> rounds = auctionRounds();
        text.addElement(new TextElement(rounds.firstElement() + "\n", 320));
        for (int i = 1; i < rounds.size() - 1; i++) text.addElement(new TextElement(rounds.elementAt(i) + "\n"));
        String line = rounds.lastElement();
        text.addElement(new TextElement(line.isEmpty() ? "\n" : line + "\n\n"));
        Contract contract = table.contract;
        if (!table.isDone()) {
            text.addElement(new TextElement(table.currentBidder() + " to bid\n"));
            return text;
        }
        if (contract == null) {
            text.addElement(new TextElement("Passed out\n", 320));
            return text;
        }
        String name = contract.level + " " + (contract.level == 1 ? ResultsListener.singularStrainNames : ResultsListener.pluralStrainNames)[contract.strain]
            + (table.getMultiplier() == 1 ? "" : table.getMultiplier() == 2 ? " doubled" : " redoubled")
            + " by " + seatNames[contract.declarer];
        text.addElement(new TextElement("Contract: " + name + "\n", 320));
        int played = table.getTricksPlayed();
        text.addElement(new TextElement("Tricks: N/S " + DebugFlags.history.tricksWon[0] + ", E/W "
            + DebugFlags.history.tricksWon[1] + "\n"));
        if (table.isFinished()) {
            int score = table.getScore();
            String side = (score >= 0) == (contract.declarer % 2 == 0) ? "N/S" : "E/W";
            text.addElement(new TextElement("Result: " + name + " took " + table.getDeclarerTricks()
                + " tricks, " + side + " +" + Math.abs(score) + "\n", 320));
        } else {
            Trick trick = table.trickState();
            line = "Trick " + (played + 1) + ":";
            for (int i = 0; i < trick.count; i++) {
                line += "  " + seatNames[(trick.leader + i) % 4] + " " + cardText(trick.cards[i].suit, trick.cards[i].rank);
            }
            text.addElement(new TextElement(line + "\n"));
            text.addElement(new TextElement(table.getCurrentPlayer() + " to play"
                + (table.isDummyPlaying() ? " (played by " + table.declarer() + ")" : "") + "\n"));
        }
        for (int number = played - 1; number >= 0; number--) {
            CardPlay2 lead = contract.getCard(number, 0);
            line = "Trick " + TextUtil.padLeft(number + 1, 2) + ":";
            for (int i = 0; i < 4; i++) {
                CardPlay2 card = contract.getCard(number, i);
                line += "  " + seatLetters[card.player] + " " + cardText(card.suit, card.rank);
            }
            text.addElement(new TextElement(line + "  won by " + seatNames[lead.winner] + "\n"));
        }
        return text;
    }

    /**
     * The auction on the table by rounds: a line of the seats, a line for each round of calls,
     * each call in its seat's column (the auction's display cells), then the round under way.
     */
    public static Vector<String> auctionRounds() {
        Vector<String> lines = new Vector<String>();
        String line = "";
        for (int seat = 0; seat < 4; seat++) line += TextUtil.padRight(seatNames[seat], 8);
        lines.addElement(line);
        line = TextUtil.repeat(" ", 8 * DebugFlags.table.getDealerIndex());
        for (CallCell cell : DebugFlags.calls.cells) {
            if (cell.text.isEmpty()) break;
            line += TextUtil.padRight(cell.text, 8);
            if (cell.seat == 3) {
                lines.addElement(line);
                line = "";
            }
        }
        lines.addElement(line);
        return lines;
    }

    private static String cardText(int suit, int rank) {
        return rowLabels[suit] + rankNames[rank];
    }

    /** A Control Panel command: a button whose command runs on the button's own thread. */
    private static class CommandButton extends SelectableButton {
        public static final long serialVersionUID = 1L;
        /** Held while a command runs on the table: a command pressed meanwhile waits for it. */
        private static final Object running = new Object();
        private final Runnable command;

        CommandButton(String label, Runnable command) {
            super(label);
            this.command = command;
        }

        @Override
        public void onClick() {
            new Thread(new RunButtonEnabler(this), getText()).start();
        }

        @Override
        public void performRun() {
            synchronized (running) {
                command.run();
            }
        }
    }
}
