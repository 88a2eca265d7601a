/*
 * Forwards button clicks from a ChoicePopup to UiUpdater.update; when a TextElement is given, it
 * first records the event's command string and the index the view reports for the clicked source.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ButtonListener implements ActionListener, ConfigChangeListener {
    private ChoicePopup view;
    private ChoiceSelectListener callback;
    private TextElement state;
    
    public ButtonListener(ChoicePopup view, ChoiceSelectListener callback, TextElement state) {
        this.view = view;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (state != null) {
            state.actionCommand = event.getActionCommand();
            state.selectedIndex = view.getChoiceIndex(event.getSource());
        }
        UiUpdater.update(view, callback, state); 
    }
   
}
