/*
 * A labelled button whose onClick clears its own selection and removes it from the ButtonGroup
 * given at construction.
 */
import javax.swing.ButtonGroup;

public class SelectableToggle extends SelectableButton {
    private String label;
    private ButtonGroup group;
	public static final long serialVersionUID = 897543427L;

    public SelectableToggle(String label, ButtonGroup group) {
        super(label);
        this.label = label;
        this.group = group;
    }
    
    @Override
    public void onClick() {
        this.setSelected(false);
        this.group.remove(this);
    }

}
