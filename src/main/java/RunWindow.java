/**
 * The Batch Run window, the view of a batch run (DebugFlags.view): each deal's auction, then its
 * play, as the Control Panel of the Main Screen tells them, or a note of what is not shown. A run
 * opens it when the Deal Files window's "Bids will be shown" or "Plays will be shown" is on, and
 * closes it when both are off. Its size and place are kept in the other slots of the settings.
 */
public class RunWindow extends ConfigDialog implements RunView {
    public static final long serialVersionUID = 1L;

    private RunWindow() {
        super(DebugFlags.mainWindow, "Batch Run", null, false, false, null, 460, 420,
                DebugFlags.mainWindow.getX() + DebugFlags.mainWindow.getWidth() - 460, DebugFlags.mainWindow.getY());
        textPane.setFont(DebugFlags.textFont);
    }

    /** Opens or closes the window as the switches ask, as a run starts. From any thread. */
    public static void showAsAsked() {
        OwnerFrame.runOnEventThread(() -> {
            boolean asked = DebugFlags.settings.showBids || DebugFlags.settings.showPlays;
            if (DebugFlags.view == null && asked) DebugFlags.view = new RunWindow();
            else if (DebugFlags.view != null) ((RunWindow) DebugFlags.view).setVisible(asked);
        });
    }

    @Override
    public boolean isShown() {
        return isShowing();
    }

    @Override
    public MessageDialog getMessageDialog(boolean bidding) {
        return new MessageDialog(textPane, DebugFlags.controlPanel.describe(), bidding ? "bidding" : "play");
    }

    @Override
    public PopupWindow getDialog() {
        return this;
    }

    /** Closed, the window opens again with the next run that shows its bids or plays. */
    @Override
    public void disposeWindow() {
        dispose();
    }
}
