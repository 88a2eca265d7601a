import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ControlPanelTest {

    @Test
    public void theControlPanelShowsTheAuctionsDisplayCellsEachCallUnderItsSeat() throws Exception {
        TableTest.start(TableTest.DEAL);
        BridgeTable table = DebugFlags.table;
        for (String call : new String[] {"P", "1C", "P", "P", "P"}) table.makeCall(table.currentBidder(), call);
        String text = "";
        for (TextElement element : DebugFlags.controlPanel.describe()) text += element.text;
        // East deals: the first row starts in East's column and ends with West's call
        assertTrue(text, text.contains("North   East    South   West    \n"
            + "        P       1C      P       \nP       P       \n\nContract: 1 Club by South"));
    }
}
