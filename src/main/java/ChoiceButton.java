/**
 * A selectable button that reports a click to the SelectionHandler given at construction, passing
 * itself so the handler can tell which of several buttons was chosen; it is drawn in the panel
 * colors from Colors.
 */
public class ChoiceButton extends SelectableButton
  {
    //----------------------------------------------------------------
    //  Private copies from constructor
    //----------------------------------------------------------------
    private SelectionHandler selectionHandler;

    //----------------------------------------------------------------
    //  Serialization
    //----------------------------------------------------------------
    public static final long serialVersionUID = 436489765202L;

    //----------------------------------------------------------------
    //  Constructor
    //----------------------------------------------------------------
    public ChoiceButton(SelectionHandler selectionHandler, String label)
    {
      super(label);
      // The handler is only stored here and is first used in onClick, so a null handler is
      // accepted now but makes a click throw NullPointerException.
      this.selectionHandler = selectionHandler;
      setForeground(Colors.panelForeground);
      setBackground(Colors.panelBackground);
    }

    //----------------------------------------------------------------
    //  Action
    //----------------------------------------------------------------
    public void onClick()
    {
      // The selection is cleared before the handler runs, so any selected state the handler sets
      // on this button during choose is not overwritten afterwards.
      setSelected(false);
      selectionHandler.choose(this);
    }

}
