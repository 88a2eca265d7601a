/*
 * Asks the user to confirm deleting the rules file whose name comes from Resources.getFileName.
 * The inherited grid bag layout holds a question row above a Yes button and a No button, and both
 * buttons answer through confirm. A false answer just closes the dialog; a true one tries
 * File.delete, then tells the RuleWindow on success or shows an error message on failure. On both
 * of those paths it stores the host in DebugFlags.lock while holding that object's monitor, and
 * then closes the dialog.
 */
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;

import javax.swing.JPanel;

public class DeleteRuleDialog extends BaseDialog
                              implements Describable, ActionHandler,
                                         PhraseSet, Annotator,
                                         ConfigChangeListener
  {
    //----------------------------------------------------------------
    //  Constants for this class
    //----------------------------------------------------------------
    private static final String NL = "\n";

    //----------------------------------------------------------------
    //  Private copies from constructor
    //----------------------------------------------------------------
    private String filePath;
    /**
     * A BorderLayout panel that holds only the question label and sits in grid row 0 above the
     * buttons.
     */
    private JPanel messagePanel;

    //----------------------------------------------------------------
    //  Serialization
    //----------------------------------------------------------------
    public static final long serialVersionUID = 87576478675430L;

    //----------------------------------------------------------------
    //  Constructor
    //----------------------------------------------------------------
    public DeleteRuleDialog(OwnerFrame frame, Resources resources,
                            AppWindow window, GameContext context)
    {
      // The base dialog gets an empty title, which is replaced just after; filePath has to be read
      // before buildLayout, since the question text is built from it.
      super("", frame, resources, null, window, context);
      filePath = resources.getFileName();
      setTitle("Delete rules file");
      buildLayout();
      positionAt(0, 0);
    }

    //----------------------------------------------------------------
    //  Layout
    //----------------------------------------------------------------
    private void buildLayout()
    {
      messagePanel = new JPanel();
      messagePanel.setLayout(new BorderLayout());

      // Row 0 spans both button columns and fills horizontally, so the question stretches across
      // the width of the dialog.
      constraints.gridx      = 0;
      constraints.gridy      = 0;
      constraints.gridwidth  = 2;
      constraints.gridheight = 1;
      constraints.weightx    = 1.0;
      constraints.weighty    = 0.0;
      constraints.anchor     = GridBagConstraints.CENTER;
      constraints.fill       = GridBagConstraints.HORIZONTAL;
      constraints.insets     = new Insets(4, 4, 4, 4);
      // The constraints object is reused for every component, so each one is registered with the
      // layout before its fields are changed for the next component.
      layout.addLayoutComponent(messagePanel, constraints);
      contentPane.add(messagePanel);

      messagePanel.add(new TextLabel("Delete " + filePath + "?", false));

      YesButton yesButton = new YesButton(this, " Yes ");
      constraints.gridx      = 0;
      constraints.gridy      = 1;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.weightx    = 1.0;
      constraints.weighty    = 1.0;
      // Yes sits in column 0 anchored east and No in column 1 anchored west, so with equal weights
      // the two buttons meet near the middle.
      constraints.anchor     = GridBagConstraints.EAST;
      constraints.fill       = GridBagConstraints.NONE;
      constraints.insets     = buttonInsets;
      layout.addLayoutComponent(yesButton, constraints);
      contentPane.add(yesButton);

      NoButton noButton = new NoButton(this);
      constraints.gridx      = 1;
      constraints.gridy      = 1;
      constraints.gridwidth  = 1;
      constraints.gridheight = 1;
      constraints.weightx    = 1.0;
      constraints.weighty    = 1.0;
      constraints.anchor     = GridBagConstraints.WEST;
      constraints.fill       = GridBagConstraints.NONE;
      constraints.insets     = buttonInsets;
      layout.addLayoutComponent(noButton, constraints);
      contentPane.add(noButton);
    }

    //----------------------------------------------------------------
    //  Dialog completion
    //----------------------------------------------------------------
    public void confirm(boolean whether)
    {
      // Only a true answer deletes the file; a false one closes the dialog and keeps it.
      if (!whether)
        {
          host.dismiss(this);
          return;
        }
      File f = new File(filePath);
      String message;
      boolean ok;
      try {
        // File.delete reports most failures by returning false rather than throwing, so the error
        // message is prepared before the result is known; a SecurityException lands in the catch,
        // which appends its message after a newline.
        ok      = f.delete();
        message = "Could not delete file " + filePath;
        }
      catch (Exception e)
        {
          ok      = false;
          message = "Could not delete file " + filePath + NL
                    + e.getMessage();
        }
      // Only a successful delete reaches the window, and window must be a RuleWindow or the cast
      // throws ClassCastException.
      if (ok)
        ((RuleWindow) window).fileDeleted();
      else
        Dialogs.showMessage(host, "Error", message, false);
      // The host is stored into the shared DebugFlags.lock object while its monitor is held, on
      // both the success and the failure path.
      synchronized (DebugFlags.lock)
        {

          DebugFlags.lock.host = host;

        }
      // The dialog is closed on both outcomes, after the error message has been requested.
      host.dismiss(this);
    }

    //----------------------------------------------------------------
    //  Close
    //----------------------------------------------------------------
    public void onClose()
    {
      // Adds nothing to the base close behaviour.
      super.onClose();
    }

}
