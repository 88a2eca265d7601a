/**
 * A Runnable that, each time it runs, prints one fixed string to the PrintStream given at
 * construction.
 */
public class MessageRunnable implements Runnable
  {
    //----------------------------------------------------------------
    //  Private copies from constructor
    //----------------------------------------------------------------
    private java.io.PrintStream console;

    //----------------------------------------------------------------
    //  Constructor
    //----------------------------------------------------------------
    public MessageRunnable(java.io.PrintStream console)
    {
      this.console = console;
    }

    //----------------------------------------------------------------
    //  Debug hook
    //----------------------------------------------------------------
    public void run()
    {
      // print rather than println, so whatever is written next continues on the same line.
      console.print("bbshowdlspu1 run");
    }

}
