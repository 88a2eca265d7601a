public class SelectionUpdater implements Runnable,
                                         Describable,
                                         ConfigChangeListener
{
    private String m_name;
    public boolean active;

    public SelectionUpdater(String name)
    {
        m_name = name;
        active = true;
    }

    public void run()
    {
        // we run through the four hands to make them all selected or unselected
        // according to whether that hand is the current player

        BridgePlayer current = DebugFlags.table.getCurrentPlayer();
        // Seats are numbered 0 to 3, one for each of the four hands.
        for (int seat = 0;
             seat < 4;
             seat++)
        {
            BridgePlayer player = DebugFlags.table.getPlayerAt(seat);

            // Only the current player's hand is shown as selected; if there is no current player,
            // none is selected.
            boolean selected = (player == current);
            player.refreshPlay(selected);
        }
    }
}
