/*
 * Forwards AWT component-moved events to a ComponentTarget's handleMoved, dropping the event;
 * other component events keep ComponentAdapter's empty defaults.
 */
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class ComponentMovedAdapter extends ComponentAdapter {
    private ComponentTarget target;
    public ComponentMovedAdapter(ComponentTarget target) {
        this.target = target;
    }
    @Override
    public void componentMoved(ComponentEvent ce) { target.handleMoved(); }
}
