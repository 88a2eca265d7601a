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
    private StatusPanel sharedState;
    private TextView editorPane;
    private TextElement positionInfo;
    private String[] labels;
    private Point anchor;

    public int result;

    public ViewPlacementTask(OwnerFrame frame,
                             StatusPanel sharedState,
                             TextView editorPane,
                             TextElement positionInfo,
                             String[] labels,
                             Point anchor)
    {
        this.frame = frame;
        this.sharedState = sharedState;
        this.editorPane = editorPane;
        this.positionInfo = positionInfo;
        this.labels = labels;
        this.anchor = anchor;
        result = 0;
    }

    public void run()
    {
        // Holding the sharedState lock across the check and setPopup stops two tasks from both
        // finding no popup and each opening one.
        synchronized (sharedState)
        {
            if (sharedState.getActiveDialog() != null)
            {
                // a popup is already open
            }
            else
            {
                try {
                    // invokeAndWait is used so the view is prepared before positions are measured;
                    // any failure is ignored.
                    SwingUtilities.invokeAndWait
                        (new ViewPreparer(this, editorPane));
                }
                catch (Exception e) {
                }

                Rectangle view;
                int xx = anchor.x;
                int yy, height;
                try {
                    // place the popup at the line of the text position
                    view = (Rectangle) editorPane.editor.modelToView2D(positionInfo.offset);
                    yy = view.y;
                    height = view.height;
                }
                catch (Exception e) {
                    // fall back to the anchor point
                    yy = anchor.y;
                    height = 0;
                }

                ChoicePopup popup = new ChoicePopup(frame,
                                                    sharedState,
                                                    positionInfo,
                                                    labels,
                                                    null,
                                                    editorPane.editor,
                                                    xx,
                                                    yy,
                                                    65,
                                                    90,
                                                    height,
                                                    true);
                sharedState.setActiveDialog(popup);

                try {
                    // The popup runs on the event thread while this thread still holds the
                    // sharedState lock, so other placement tasks wait until it returns.
                    SwingUtilities.invokeAndWait
                        (new ActionRunner(popup));
                }
                catch (Exception e) {
                }
            }
        }
    }
}
