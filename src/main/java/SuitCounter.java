/**
 * Holds a total and one count for each of four suits, in an array indexed 0 to 3, all starting at
 * zero.
 */
public class SuitCounter implements Displayable
  {
    //----------------------------------------------------------------
    //  Public data
    //----------------------------------------------------------------
    public int total     = 0;
    public int suitCounts[] = new int[4];

    //----------------------------------------------------------------
    //  Constructor
    //----------------------------------------------------------------
    public SuitCounter()
    {
      for (int i = 0; i < 4; ++i)
        suitCounts[i] = 0;
    }
    
}
