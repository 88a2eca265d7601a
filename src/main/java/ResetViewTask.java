/**
 * Draws the table of the Main Screen again once a batch run has set a contract from the chart.
 */
public class ResetViewTask extends ClearViewTask {
}
