import javax.swing.SwingUtilities;

//runs the frame update on the Swing event thread
public class SwingRunner implements Runnable, Describable, ActionHandler, ConfigChangeListener
{
  private OwnerFrame target;

  public SwingRunner(OwnerFrame target)
  {
    this.target = target;
  } //SwingRunner

  @Override
  public void run()
  {
    target.update();
  } //run

  public static void runOnEdt(OwnerFrame target)
  {
    SwingRunner runner = new SwingRunner(target);
    try
    {
      // Blocks the caller until update has finished on the event thread; any exception is ignored.
      SwingUtilities.invokeAndWait(runner);
    } //try
    catch (Exception ex)
    {
    } //catch
  } //runOnEdt

} //class SwingRunner
