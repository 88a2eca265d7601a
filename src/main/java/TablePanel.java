import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The table on the Main Screen: the four seats, the bottom player at the bottom, partner at the
 * top, the player on the bottom player's left at the left. Refreshed, it shows the Control
 * Panel's text with it.
 */
public class TablePanel extends JPanel implements Describable {
    private final SeatPanel[] seats = new SeatPanel[4];

    public TablePanel() {
        super(new GridBagLayout());
        setBackground(Colors.panelBackground);
        for (int seat = 0; seat < 4; seat++) {
            BridgePlayer player = DebugFlags.table.getPlayerAt(seat);
            seats[seat] = new SeatPanel();
            seats[seat].setSeat(seat, seatNames[seat], player);
            seats[seat].setDisplayName("");
            player.panel = seats[seat];
        }
        DebugFlags.northPanel = seats[0];
        DebugFlags.eastPanel = seats[1];
        DebugFlags.southPanel = seats[2];
        DebugFlags.westPanel = seats[3];
        placeSeats();
    }

    /** Places the seats around the bottom player of the settings. */
    public void placeSeats() {
        int bottom = TextUtil.indexOf(DebugFlags.settings.bottomPlayerName, seatNames);
        removeAll();
        place(seats[(bottom + 2) % 4], 1, 0);
        place(seats[(bottom + 1) % 4], 0, 1);
        place(seats[(bottom + 3) % 4], 2, 1);
        place(seats[bottom], 1, 2);
        revalidate();
    }

    private void place(SeatPanel seat, int x, int y) {
        GridBagConstraints at = new GridBagConstraints();
        at.gridx = x;
        at.gridy = y;
        at.weightx = 1.0;
        at.weighty = 1.0;
        add(seat, at);
    }

    public void setBottomPlayerName(String name) {
        DebugFlags.settings.bottomPlayerName = name;
        DebugFlags.mainWindow.rulesetPanel.setAtBottomText(name);
        SwingUtilities.invokeLater(this::placeSeats);
    }

    /** Shows each player's hand and who is to act. */
    public void refresh() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(this::refresh);
            return;
        }
        for (int seat = 0; seat < 4; seat++) {
            seats[seat].clearAllSlots();
            for (CardSource suit : InferredView.shown(seats[seat].getPlayer()).getSuits()) {
                seats[seat].addCardToSlot(suit, seat);
            }
            // an open holding window shows the seat's hand of the deal on the table
            if (DebugFlags.holdingWindows[seat] != null) DebugFlags.holdingWindows[seat].showHoldings();
        }
        new SelectionUpdater("table refresh").run();
        if (DebugFlags.controlPanel != null) DebugFlags.controlPanel.showText();
        // the solver's hints on the cards of the player to act
        if (DebugFlags.settings.useDds && DebugFlags.table.isPlaying()) {
            seats[DebugFlags.table.getActiveSeat()].updateSlots(Dds.checkPlay(DebugFlags.table));
        }
    }
}
