/*
 * Checks the control panel against a table started by TableTest: the auction text it shows, that a
 * command pressed while another holds the table waits for it, and that a failing command leaves
 * its button enabled. Buttons are clicked on the event thread, and the second test finds the Bid
 * to End thread by its name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;
import org.junit.Test;

public class ControlPanelTest {

    @Test
    public void theControlPanelShowsTheAuctionsDisplayCellsEachCallUnderItsSeat() throws Exception {
        TableTest.start(TableTest.DEAL);
        BridgeTable table = DebugFlags.table;
        // Each call goes to table.currentBidder(). With East dealing that is East, South, West,
        // North, East, so the first row holds East P, South 1C, West P and the second holds North
        // P, East P.
        for (String call : new String[] {"P", "1C", "P", "P", "P"}) table.makeCall(table.currentBidder(), call);
        String text = "";
        for (TextElement element : DebugFlags.controlPanel.describe()) text += element.text;
        // East deals: the first row starts in East's column and ends with West's call
        assertTrue(text, text.contains("North   East    South   West    \n"
            + "        P       1C      P       \nP       P       \n\nContract: 1 Club by South"));
    }

    @Test
    public void aCommandPressedWhileAnotherRunsWaitsForItToFinish() throws Exception {
        TableTest.start(TableTest.DEAL + TableTest.DEAL.replace("DEAL\n", "DEAL Second\n"));
        BridgeTable table = DebugFlags.table;
        String first = table.getDealName();
        Thread bidding = null;
        // While the test holds the table's monitor, Bid to End blocks at its first call. The loop
        // waits until the thread named Bid to End is BLOCKED, so Next Deal is pressed while the
        // first command is surely under way.
        synchronized (table) {
            // Bid to End stops at its first call, which needs the table
            press("Bid to End");
            while (bidding == null || bidding.getState() != Thread.State.BLOCKED) {
                Thread.sleep(10);
                for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread.getName().equals("Bid to End")) bidding = thread;
            }
            press("Next Deal");
            // After half a second the deal is still the first one, so Next Deal has not run
            // alongside Bid to End.
            Thread.sleep(500);
            assertEquals(first, table.getDealName());
        }
        // Once the monitor is released, Bid to End finishes and Next Deal loads the deal named
        // Second, which is not yet done.
        bidding.join();
        while (!table.getDealName().contains("Second")) Thread.sleep(50);
        assertTrue(!table.isDone());
    }

    @Test
    public void aCommandThatFailsLeavesItsButtonUsable() throws Exception {
        TableTest.start(TableTest.DEAL);
        SelectableButton button = new SelectableButton("Fails") {
            @Override
            public void onClick() {
                throw new IllegalStateException("the command fails");
            }
        };
        Thread run = new Thread(new RunButtonEnabler(button));
        run.start();
        // join returns only once the runner has ended, thrown exception included, so the check
        // below sees its final state.
        run.join();
        // The check runs on the event thread after anything queued there. A failed assertion comes
        // back through invokeAndWait as an exception and fails the test.
        SwingUtilities.invokeAndWait(() -> assertTrue(button.isEnabled()));
    }

    private static void press(String command) {
        // invokeLater returns at once, so the test thread keeps holding the table's monitor while
        // the click is handled on the event thread.
        SwingUtilities.invokeLater(() -> PlayTest.button(DebugFlags.controlPanel, command).doClick());
    }
}
