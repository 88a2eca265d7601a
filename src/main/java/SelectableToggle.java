public class SelectableToggle extends SelectableButton {
    private String label;
    private SelectionGroup group;
	public static final long serialVersionUID = 897543427L;

    public SelectableToggle(String label, SelectionGroup group) {
        super(label);
        this.label = label;
        this.group = group;
    }
    
    /**
     * A click always clears the selection and removes this toggle from its group, whatever its
     * state was.
     */
    @Override
    public void onClick() {
        this.setSelected(false);
        this.group.removeFromGroup(this);
    }

}
