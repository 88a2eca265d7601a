import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

/*
  shows a choice popup at a text position unless a popup is already open
*/
public class ViewPlacementTask implements Runnable,
                                          AuctionPrinter,
                                          ConfigChangeListener
{
    private OwnerFrame frame;
    private StatusPanel statusPanel;
    private TextView textView;
    private TextElement element;
    private String[] labels;
    private Point anchor;

    public int result;

    public ViewPlacementTask(OwnerFrame frame,
                             StatusPanel statusPanel,
                             TextView textView,
                             TextElement element,
                             String[] labels,
                             Point anchor)
    {
        this.frame = frame;
        this.statusPanel = statusPanel;
        this.textView = textView;
        this.element = element;
        this.labels = labels;
        this.anchor = anchor;
        result = 0;
    }

    public void run()
    {
        // Holding the statusPanel lock across the check and setPopup stops two tasks from both
        // finding no popup and each opening one.
        synchronized (statusPanel)
        {
            if (statusPanel.getActiveDialog() != null)
            {
                // a popup is already open
            }
            else
            {
                try {
                    // invokeAndWait is used so the view is prepared before positions are measured;
                    // any failure is ignored.
                    SwingUtilities.invokeAndWait
                        (new ViewPreparer(this, textView));
                }
                catch (Exception e) {
                }

                Rectangle view;
                int x = anchor.x;
                int y, height;
                try {
                    // place the popup at the line of the text position
                    view = (Rectangle) textView.editor.modelToView2D(element.offset);
                    y = view.y;
                    height = view.height;
                }
                catch (Exception e) {
                    // fall back to the anchor point
                    y = anchor.y;
                    height = 0;
                }

                ChoicePopup popup = new ChoicePopup(frame,
                                                    statusPanel,
                                                    element,
                                                    labels,
                                                    null,
                                                    textView.editor,
                                                    x,
                                                    y,
                                                    65,
                                                    90,
                                                    height,
                                                    true);
                statusPanel.setActiveDialog(popup);

                try {
                    // The popup runs on the event thread while this thread still holds the
                    // statusPanel lock, so other placement tasks wait until it returns.
                    SwingUtilities.invokeAndWait
                        (new ActionRunner(popup));
                }
                catch (Exception e) {
                }
            }
        }
    }
}
