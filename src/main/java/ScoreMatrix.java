/**
 * Keeps long totals for each of four positions and for each ordered pair of positions. The
 * constructor zeroes both arrays, and copyFrom overwrites every cell from another matrix, whose
 * arrays must be at least 4 and 4 by 4.
 */
public class ScoreMatrix implements Displayable
{
    // totals by position and by pair of positions

    public long [] totals;
    public long [][] pairTotals;

    public ScoreMatrix()
    {
        totals = new long [4];
        pairTotals = new long [4][4];

        for (int j=0; j<4; j++)
        {
            totals[j] = 0;
            for (int k = 0;
                 k < 4;
                 k++)
            {
                pairTotals[j][k] = 0;
            }
        }
    }

    public void copyFrom(ScoreMatrix source)
    {
        for (int j = 0;
             j < 4;
             j++)
        {
            totals[j] = source.totals[j];
            for (int i=0; i<4; i++)
            {
                pairTotals[j][i] = source.pairTotals[j][i];
            }
        }
    }
}
