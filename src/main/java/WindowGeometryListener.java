/*
 * Listens to moves and resizes of a configuration dialog and writes its current size and position
 * into the shared settings, as text. The flag given at construction picks the main-window fields
 * or the other-window fields.
 */
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

//listener for configuration dialog window events to save position and size changes
public class WindowGeometryListener extends ComponentAdapter
{
  private ConfigDialog window;
  private boolean isMain;

  public WindowGeometryListener(ConfigDialog window, boolean isMain)
  {
    this.window = window;
    this.isMain = isMain;
  } //WindowGeometryListener

  @Override
  public void componentMoved(ComponentEvent data)
  {
    saveGeometry();
  } //componentMoved

  @Override
  public void componentResized(ComponentEvent data)
  {
    saveGeometry();
  } //componentResized

  private void saveGeometry()
  {
    // Every move or resize overwrites all four values of the chosen set, so the settings always
    // hold the latest geometry.
    if (isMain)
    {
      DebugFlags.settings.mainWidth = Integer.toString(window.getSize().width);
      DebugFlags.settings.mainHeight = Integer.toString(window.getSize().height);
      DebugFlags.settings.mainX = Integer.toString(window.getLocation().x);
      DebugFlags.settings.mainY = Integer.toString(window.getLocation().y);
    } //if
    else
    {
      DebugFlags.settings.otherWidth = Integer.toString(window.getSize().width);
      DebugFlags.settings.otherHeight = Integer.toString(window.getSize().height);
      DebugFlags.settings.otherX = Integer.toString(window.getLocation().x);
      DebugFlags.settings.otherY = Integer.toString(window.getLocation().y);
    } //else
  } //saveGeometry

} //class WindowGeometryListener
