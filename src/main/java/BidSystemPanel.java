import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

  /**
   * Panel with three top-row display settings and a grid of bid, config and play rows for each
   * partnership. Clickable values open choice popups, editors or configuration windows. It keeps
   * one active popup plus one configuration window per partnership.
   */
  public class BidSystemPanel extends JPanel
         implements Describable, AuctionPrinter, Annotator,
                    ChoiceSelectListener, PopupCloser, Refreshable,
                    ConfigChangeListener
  {
    // in characters
    public static final int defaultWrapWidth = 15;
    /**
     * Top-row values are cut or padded to this many characters by fixLength.
     */
    public static final int valueWrapWidth = 15;
    public static final int helpWrapWidth = 15;

   /************
    *           *
    * Constants *
    *           *
    ************/

	// options for showing/hiding other players' cards

	private static final String[] otherCardsOptions =
			{"actual", "hide", "infer North", "infer South",
						"infer East ", "infer West "};

	// options for using actual or inferred information

	private static final String[] rulesUseOptions =
			{"actual cards  ", "inferred cards"};

   /*****************
    *               *
    *     Fields    *
    *               *
    *****************/

  /******************************
   *                            *
   * input-related information  *
   *                            *
   ******************************/

    // the sections of this panel

    private JPanel topPanel;
    private JPanel gridPanel;

    // choice text for the values in the top row

    private TextElement otherCardsChoices;
    private TextElement rulesUseChoices;
    private TextElement atBottomChoices;

    // labels and values in the top row

    public JLabel otherCardsLabel;
    public JLabel otherCardsValue;

    public JLabel rulesUseLabel;
    public JLabel rulesUseValue;

    public JLabel atBottomLabel;
    public JLabel atBottomValue;

  /********************************************
   *                                          *
   * System-related information               *
   *                                          *
   * Each partnership has three system-related*
   * aspects: bidding system, configuration,  *
   * and play system.                         *
   *                                          *
   ********************************************/

    // choice text for each row of the grid

    private TextElement nsBidChoices;
    private TextElement nsConfigChoices;
    private TextElement nsPlayChoices;
    private TextElement extraChoices1;

    private TextElement ewBidChoices;
    private TextElement ewConfigChoices;
    private TextElement ewPlayChoices;
    private TextElement extraChoices2;

    // label that helps distinguish north/south fields from east/west fields

    private JLabel nsLabel;

    // labels in left side of each row of north/south section

    public JLabel nsBidLabel;
    public JLabel nsConfigLabel;
    public JLabel nsPlayLabel;

    // values shown in right side of each row of north/south section

    public JLabel nsBidValue;
    private JLabel nsConfigValue;
    public JLabel nsPlayValue;

    // label that helps distinguish north/south fields from east/west fields

    private JLabel ewLabel;

    // labels in left side of each row of east/west section

    public JLabel ewBidLabel;
    public JLabel ewConfigLabel;
    public JLabel ewPlayLabel;

    // values shown in right side of each row of east/west section

    public JLabel ewBidValue;
    private JLabel ewConfigValue;
    public JLabel ewPlayValue;

    // mouse listener for the clickable labels

    private LabelClickListener clickListener;

  /*******************************
   *                             *
   *  variables used in display  *
   *                             *
   *******************************/

    // reference to current active dialog

    private PopupWindow activeDialog;

    // the field that was clicked to open the choice popup,
    // and needs to be updated when a choice is made

    private JLabel clickedLabel;

  /*******************
   *                 *
   * Class constants *
   *                 *
   *******************/

    public static final long serialVersionUID = 8754875160L;

  /***************************************
   *                                     *
   * Reference values for the shown      *
   * files and configurations            *
   *                                     *
   ***************************************/

    // files and configurations to compare against (is "" if not set)

    private String nsBidFile;
    private String nsConfigLine;
    private String nsPlayFile;

    private String ewBidFile;
    private String ewConfigLine;
    private String ewPlayFile;

  /*******************************
   *                             *
   * Dialog used for ruleset     *
   * configurations for the two  *
   * partnerships                *
   *                             *
   *******************************/

    private ConfigDialog nsDialog;
    private ConfigDialog ewDialog;

   /*****************
    *               *
    * Constructors  *
    *               *
    *****************/

    // constructor (default panel)

    public BidSystemPanel()
    {
      // change layout and add fields

      buildLayout();

      // no active dialog right now

      activeDialog = null;
      clickedLabel = null;

      // no reference values yet

      nsBidFile = "";
      nsConfigLine = "";
      nsPlayFile = "";
      ewBidFile = "";
      ewConfigLine = "";
      ewPlayFile = "";

      // no separate configuration window yet

      nsDialog = null;
      ewDialog = null;
    }

   /*******************
    *                 *
    *     Methods     *
    *                 *
    *******************/

    // set up layout of fields

    public void buildLayout()
    {
      // The listener must exist before any label registers it below.
      clickListener = new LabelClickListener(this);

      // no insets for values

      Insets zeroInsets = new Insets(0,0,0,0);

      // horizontal gap around labels

      Insets rowInsets = new Insets(0, 5, 0, 5);

      // no default spacing in labels

      EmptyBorder insetBorder = new EmptyBorder(0, 0, 0, 0);

      // border around fields

      SoftBevelBorder bevelBorder;
      bevelBorder = new SoftBevelBorder(SoftBevelBorder.LOWERED);

      // anchors and fills used in the grid

      final int NO_FILL = GridBagConstraints.NONE;
      final int WEST_ANCHOR = GridBagConstraints.WEST;
      final int EAST_ANCHOR = GridBagConstraints.EAST;
      final int VALUE_FILL = GridBagConstraints.HORIZONTAL;

      // configure this panel

      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      setBorder(bevelBorder);

      // create the two sub--panels

      topPanel = new JPanel();
      gridPanel = new JPanel();

      // get color while we are here

      topPanel.setForeground(Colors.panelForeground);
      topPanel.setBackground(Colors.panelBackground);

      gridPanel.setForeground(Colors.panelForeground);
      gridPanel.setBackground(Colors.panelBackground);

      // add the two panels

      add(topPanel);
      add(gridPanel);

      // configure this panel

      topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));

      topPanel.setBorder(insetBorder);

      // create the three sub-sub--panels

      JPanel otherCardsPanel = new JPanel();
      JPanel rulesUsePanel = new JPanel();
      JPanel atBottomPanel = new JPanel();

      // add the three panels

      topPanel.add(otherCardsPanel);
      topPanel.add(rulesUsePanel);
      topPanel.add(atBottomPanel);

      // get colors

      otherCardsPanel.setForeground(Colors.panelForeground);
      otherCardsPanel.setBackground(Colors.panelBackground);

      rulesUsePanel.setForeground(Colors.panelForeground);
      rulesUsePanel.setBackground(Colors.panelBackground);

      atBottomPanel.setForeground(Colors.panelForeground);
      atBottomPanel.setBackground(Colors.panelBackground);

      // use FlowLayout

      otherCardsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
      otherCardsPanel.setBorder(insetBorder);

      rulesUsePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
      rulesUsePanel.setBorder(insetBorder);

      atBottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
      atBottomPanel.setBorder(insetBorder);

      // allocate TextElements for choice text

      otherCardsChoices = new TextElement(" ", " ");
      rulesUseChoices = new TextElement(" ", " ");
      atBottomChoices = new TextElement(" ", " ");

      // labels of the top row

      otherCardsLabel = new JLabel("Other players\' cards:");

      rulesUseLabel = new JLabel("Rules use:");

      atBottomLabel = new JLabel("At bottom:");

      // values of the top row

      otherCardsValue = new JLabel(TextUtil.fixLength(" ", valueWrapWidth));

      rulesUseValue = new JLabel(TextUtil.fixLength(" ", valueWrapWidth));

      atBottomValue = new JLabel(TextUtil.fixLength(" ", valueWrapWidth));

      // set fonts

      otherCardsLabel.setFont(DebugFlags.headingFont);
      rulesUseLabel.setFont(DebugFlags.headingFont);
      atBottomLabel.setFont(DebugFlags.headingFont);

      otherCardsValue.setFont(DebugFlags.valueFont);
      rulesUseValue.setFont(DebugFlags.valueFont);
      atBottomValue.setFont(DebugFlags.valueFont);

      // values are sensitive to the mouse

      otherCardsValue.addMouseListener(clickListener);
      rulesUseValue.addMouseListener(clickListener);
      atBottomValue.addMouseListener(clickListener);

      // add the labels and values, one after another

      otherCardsPanel.add(otherCardsLabel);
      otherCardsPanel.add(otherCardsValue);

      rulesUsePanel.add(rulesUseLabel);
      rulesUsePanel.add(rulesUseValue);

      atBottomPanel.add(atBottomLabel);
      atBottomPanel.add(atBottomValue);

      // declare layout manager

      final GridBagLayout gridLayout = new GridBagLayout();
      final GridBagConstraints gridConstraints = new GridBagConstraints();

      // use GridBagLayout for grid

      gridPanel.setLayout(gridLayout);

      // no border inset

      gridPanel.setBorder(insetBorder);

      // allocate TextElements for choice text

      nsBidChoices = new TextElement("                          ", "                          ");
      nsConfigChoices = new TextElement("                          ", "                          ");
      nsPlayChoices = new TextElement("                          ", "                          ");
      extraChoices1 = new TextElement("                          ", "                          ");

      ewBidChoices = new TextElement("                          ", "                          ");
      ewConfigChoices = new TextElement("                          ", "                          ");
      ewPlayChoices = new TextElement("                          ", "                          ");
      extraChoices2 = new TextElement("                          ", "                          ");

      // labels and values of each row, north/south

      nsLabel = new JLabel("N/S");

      nsBidLabel = new JLabel("Bid:");

      nsBidValue = new JLabel("                          ");

      nsConfigLabel = new JLabel("Config:");

      nsConfigValue = new JLabel("                          ");

      nsPlayLabel = new JLabel("Play:");

      nsPlayValue = new JLabel("                          ");

      // values in right side of each row are sensitive to the mouse

      nsBidValue.addMouseListener(clickListener);
      nsConfigValue.addMouseListener(clickListener);
      nsPlayValue.addMouseListener(clickListener);

      nsConfigLabel.addMouseListener(clickListener);

      // row 0

      addGridCell(gridPanel, nsLabel, gridLayout, gridConstraints,
                                0, 0, 0, 1, rowInsets, insetBorder, DebugFlags.headingFont,
                                WEST_ANCHOR, NO_FILL);

      addGridCell(gridPanel, nsBidLabel, gridLayout, gridConstraints,
                                1, 0, 0, 1, rowInsets, insetBorder, DebugFlags.headingFont,
                                EAST_ANCHOR, NO_FILL);

      addGridCell(gridPanel, nsBidValue, gridLayout, gridConstraints,
                                2, 0, 1, 1, zeroInsets, insetBorder,
                                DebugFlags.valueFont, WEST_ANCHOR, VALUE_FILL);

      // row 1

      addGridCell(gridPanel, nsConfigLabel, gridLayout, gridConstraints,
                                0, 1, 0, 2, rowInsets, insetBorder, DebugFlags.headingFont,
                                EAST_ANCHOR, NO_FILL);

      addGridCell(gridPanel, nsConfigValue, gridLayout, gridConstraints,
                                2, 1, 1, 1, zeroInsets, insetBorder,
                                DebugFlags.valueFont, WEST_ANCHOR, VALUE_FILL);

      // row 2

      addGridCell(gridPanel, nsPlayLabel, gridLayout, gridConstraints,
                                0, 2, 0, 2, rowInsets, insetBorder, DebugFlags.headingFont,
                                EAST_ANCHOR, NO_FILL);

      addGridCell(gridPanel, nsPlayValue, gridLayout, gridConstraints,
                                2, 2, 1, 1, zeroInsets, insetBorder,
                                DebugFlags.valueFont, WEST_ANCHOR, VALUE_FILL);

      // labels and values of each row, east/west

      ewLabel = new JLabel("E/W");

      ewBidLabel = new JLabel("Bid:");

      ewBidValue = new JLabel("                          ");

      ewConfigLabel = new JLabel("Config:");

      ewConfigValue = new JLabel("                          ");

      ewPlayLabel = new JLabel("Play:");

      ewPlayValue = new JLabel("                          ");

      // values in right side of each row are sensitive to the mouse

      ewBidValue.addMouseListener(clickListener);
      ewConfigValue.addMouseListener(clickListener);
      ewPlayValue.addMouseListener(clickListener);

      ewConfigLabel.addMouseListener(clickListener);

      // row 3

      addGridCell(gridPanel, ewLabel, gridLayout, gridConstraints,
                                0, 3, 0, 1, rowInsets, insetBorder, DebugFlags.headingFont,
                                WEST_ANCHOR, NO_FILL);

      addGridCell(gridPanel, ewBidLabel, gridLayout, gridConstraints,
                                1, 3, 0, 1, rowInsets, insetBorder, DebugFlags.headingFont,
                                EAST_ANCHOR, NO_FILL);

      addGridCell(gridPanel, ewBidValue, gridLayout, gridConstraints,
                                2, 3, 1, 1, zeroInsets, insetBorder,
                                DebugFlags.valueFont, WEST_ANCHOR, VALUE_FILL);

      // row 4

      addGridCell(gridPanel, ewConfigLabel, gridLayout, gridConstraints,
                                0, 4, 0, 2, rowInsets, insetBorder, DebugFlags.headingFont,
                                EAST_ANCHOR, NO_FILL);

      addGridCell(gridPanel, ewConfigValue, gridLayout, gridConstraints,
                                2, 4, 1, 1, zeroInsets, insetBorder,
                                DebugFlags.valueFont, WEST_ANCHOR, VALUE_FILL);

      // row 5

      addGridCell(gridPanel, ewPlayLabel, gridLayout, gridConstraints,
                                0, 5, 0, 2, rowInsets, insetBorder, DebugFlags.headingFont,
                                EAST_ANCHOR, NO_FILL);

      addGridCell(gridPanel, ewPlayValue, gridLayout, gridConstraints,
                                2, 5, 1, 1, zeroInsets, insetBorder,
                                DebugFlags.valueFont, WEST_ANCHOR, VALUE_FILL);
    }

   /*****************
    *               *
    * public methods  *
    *               *
    *****************/

	/**
	 * This method sets the text of the "At bottom" value.
	 */
	public void setAtBottomText(String text)
	{
		atBottomValue.setText
				(TextUtil.fixLength(text, valueWrapWidth));
	}

  /*****************************
   *                           *
   * label mouse handling      *
   *                           *
   *****************************/

    /**
     *  The mouse has acted on some label of this panel.
     *
     *  @param mouseLabel label that was acted on
     *  @param entered true to open the choice popup, false to open the editor
     */

    @Override
    public void onLabelMouse(JLabel mouseLabel, boolean entered)
    {
      if (entered)
      { // compute choices and open choice popup

      	String[] choices;
				TextElement currentChoices;

      	// Labels are matched by identity. A label not listed here returns before clickedLabel or
      	// the popup changes.
      	if (mouseLabel == otherCardsValue)
      	{
					currentChoices = otherCardsChoices;
					choices = otherCardsOptions;
				}
				else if (mouseLabel == rulesUseValue)
				{
					currentChoices = rulesUseChoices;
					choices = rulesUseOptions;
				}
      	else if (mouseLabel == atBottomValue)
				{
					currentChoices = atBottomChoices;
					choices = seatNames;
				}
      	else if (mouseLabel == nsBidValue)
				{
					currentChoices = nsBidChoices;
					choices = DebugFlags.rulesetRegistry.bidChoiceNames();
				}
      	else if (mouseLabel == ewBidValue)
      	{
					currentChoices = ewBidChoices;
					choices = DebugFlags.rulesetRegistry.bidChoiceNames();
				}
      	else if (mouseLabel == nsPlayValue)
      	{
					currentChoices = nsPlayChoices;
					choices = DebugFlags.rulesetRegistry.playChoiceNames();
				}
      	else if (mouseLabel == ewPlayValue)
      	{
					currentChoices = ewPlayChoices;
					choices = DebugFlags.rulesetRegistry.playChoiceNames();
				}
      	else if (mouseLabel == nsConfigValue)
      	{
					currentChoices = nsConfigChoices;
					// Config choices come from the ruleset named in North's bidding-system
					// setting. A missing ruleset yields unavailableOptions.
					BridgePlayer player = DebugFlags.table.getPlayerAt(0);
					Resources resources;
					resources = DebugFlags.rulesetRegistry.findResources
							(player.getSetting("bidding system file"));
					if (resources == null) choices = unavailableOptions;
					else choices = resources.getConfigChoices();
				}
				else if (mouseLabel == ewConfigValue)
				{
					currentChoices = ewConfigChoices;
					// East's bidding-system setting selects the ruleset for the E/W config
					// choices.
					BridgePlayer player = DebugFlags.table.getPlayerAt(1);
					Resources resources;
					resources = DebugFlags.rulesetRegistry.findResources
							(player.getSetting("bidding system file"));
					if (resources == null) choices = unavailableOptions;
					else choices = resources.getConfigChoices();
				}
				else return;

				// remember the label to update

				clickedLabel = mouseLabel;

				// close dialog that was already open, if any

				closeActiveDialog();

					// make sure that there are choices

					if (choices != unavailableOptions)
					{
						int width, height;

						if (mouseLabel == otherCardsValue)
						{
							// need extra bits

							width = clickedLabel.getWidth() + 11;
							height = clickedLabel.getHeight() + 9;
						}
						else
						{
							width = clickedLabel.getWidth() + 5;
							height = clickedLabel.getHeight();
						}

						// The popup is placed at the label's own position in its parent, under the
						// clicked field.
						activeDialog = new ChoicePopup
									(DebugFlags.mainWindow, this, currentChoices,
											choices, null, clickedLabel.getParent(), clickedLabel.getX(),
												clickedLabel.getY(),
											   width, height,
											   -1, true);
						((ChoicePopup) activeDialog).addMouseListener(clickListener);

						try
						{
							// wait to continue until its displayed

							SwingUtilities.invokeAndWait
								(new ActionRunner((ChoicePopup)activeDialog));
						}
						catch (Exception e) {}
					}
			}
      else
      { // bring up rule-editing or configuration window

				// Any other mouse action opens the ruleset editor for bid and play values, and the
				// configuration window for config values. Top-row values do nothing here.
				if (mouseLabel == nsBidValue) openRulesetEditor(nsBidChoices.textItems);
				else if (mouseLabel == ewBidValue) openRulesetEditor(ewBidChoices.textItems);
				else if (mouseLabel == nsPlayValue) openRulesetEditor(nsPlayChoices.textItems);
				else if (mouseLabel == ewPlayValue) openRulesetEditor(ewPlayChoices.textItems);
				else if (mouseLabel == nsConfigValue) refreshChoiceDialog(true, true);
				else if (mouseLabel == ewConfigValue) refreshChoiceDialog(false, true);
      }

		  // pass board state to the event queue

		  if (DebugFlags.boardState != null)
		  {
			  int priority;

			  // Bid labels post priority 11, play labels 12, and everything else 13. A completed
			  // choice later posts 14.
			  if (mouseLabel == nsBidValue) priority = 11;
			  else if (mouseLabel == ewBidValue) priority = 11;
			  else if (mouseLabel == nsPlayValue) priority = 12;
			  else if (mouseLabel == ewPlayValue) priority = 12;
			  else priority = 13;

			  // All three event-queue fields are written under the queue's lock, so a reader never
			  // sees a board state paired with another source or priority.
			  synchronized (DebugFlags.eventQueue)
			  {
				  DebugFlags.eventQueue.boardState = DebugFlags.boardState;
				  DebugFlags.eventQueue.source = this;
				  DebugFlags.eventQueue.eventPriority = priority;
			  }
		  }

			// if there is a ruleset, queue an event for it

		  if (DebugFlags.currentAuction != null)
		  {
			  // Only bid and play labels name a ruleset file, so config and top-row labels queue
			  // no ruleset event.
			  String filename = null;

			  if (mouseLabel == nsBidValue) filename = nsBidChoices.textItems;
			  else if (mouseLabel == ewBidValue) filename = ewBidChoices.textItems;
			  else if (mouseLabel == nsPlayValue) filename = nsPlayChoices.textItems;
			  else if (mouseLabel == ewPlayValue) filename = ewPlayChoices.textItems;

			  if (filename != null)
			  {
				  // the value reads "name (file)": the ruleset is looked up by the file
				  filename = filename.substring(filename.lastIndexOf('(')+1, filename.lastIndexOf(')'));
				  Resources resources = DebugFlags.rulesetRegistry.findResources(filename);
				  OwnerFrame frame = resources.ownerFrame;
				  int minorCode;

				  // minor code depends on the kind of action

				  if (entered) minorCode = 6;
				  else minorCode = 5;

				  RulesetEvent ruleEvent = new RulesetEvent
				            (300, 2, minorCode, frame, resources);
				    synchronized (DebugFlags.eventQueue)
				    {
				      // Events are appended under the queue lock, because other threads share the
				      // queue.
				      DebugFlags.eventQueue.queuedEvents.addElement
									     (new QueuedEvent(ruleEvent, true));
				    }
		   	}
		  }
    }

	/**
	 *  This method opens the window of the ruleset that the entry names.
	 *
	 *  @param	entry	String with the output line file within parentheses
	 */

	private void openRulesetEditor(String entry)
	{
		// there better be a parenthesized filename

		int index = entry.indexOf('(');
		// Entries without a parenthesized filename open nothing.
		if (index == -1) return;

		// Everything after the first '(' is kept. For "Std (std.bbs)" this gives "std.bbs)", and
		// the next line drops the last character to give "std.bbs". This relies on ')' being the
		// last non-blank character.
		entry = entry.substring(index+1).trim();
		String filename = entry.substring(0, entry.length()-1);

		Resources resources = DebugFlags.rulesetRegistry.findResources(filename);
		// An unknown filename opens nothing.
		if (resources == null) return;

		try
		{
			// invokeAndWait blocks until the editor task has run on the event dispatch thread. Any
			// exception from it is ignored.
			SwingUtilities.invokeAndWait
							(new EditRulesetTask(resources, "bbpnlpli editRuleset"));
		}
		catch (Exception e) {}
	}

    /**
     *  Refreshes contents of the configuration dialog of a partnership,
     *  opening it if it is not open.
     *
     *  @param  isNS true if north-south ruleset is being considered, else east-west
     *  @param  showIt true if dialog should be brought to the front
     */

    private void refreshChoiceDialog(boolean isNS, boolean showIt)
    {
      // display is null when the partnership has no ruleset or evaluator, and that null is handed
      // on to the refresh task.
      Vector<TextElement> display = buildRulesetDetails(isNS);

      RefreshDialogTask task = new RefreshDialogTask(this, display, isNS, showIt);

      try
      {
        // This blocks until the dialog refresh has run on the event dispatch thread (a choice in a
        // popup arrives there already). Exceptions are ignored.
        if (SwingUtilities.isEventDispatchThread()) task.run();
        else SwingUtilities.invokeAndWait(task);
      }
      catch (Exception e) {}
    }

    /**
     *  Builds display of the conventions and selections for the
     *  specified partnership.
     *
     *  @param  isNS true if north-south ruleset is being considered, else east-west
     *  @return  vector of TextElements, or null if there is no ruleset or evaluator
     */

    private Vector<TextElement> buildRulesetDetails(boolean isNS)
    {
      // get the player

      BridgePlayer player;
      // Index 0 (North) stands for N/S and index 1 (East) for E/W. Partners at 2 and 3 share the
      // same settings.
      if (isNS) player = DebugFlags.table.getPlayerAt(0);
      else player = DebugFlags.table.getPlayerAt(1);

      // get the resources using their filename

      Resources resources;
      String filename = player.getSetting("bidding system file");
      resources = DebugFlags.rulesetRegistry.findResources(filename);
      // Without a ruleset for the player's bidding-system file there is nothing to show, and null
      // is returned.
      if (resources == null) return null;

      // find the RuleEvaluator if there is one

      RuleEvaluator evaluator;
      // The evaluator is looked up for the partnership's default configuration, not for the
      // current panel text.
      if (isNS) evaluator = resources.findEvaluator(resources.getDefaultNsConfig());
      else evaluator = resources.findEvaluator(resources.getDefaultEwConfig());
      // Without an evaluator, null is returned instead of an empty listing.
      if (evaluator == null) return null;

      Vector<String> conventions = resources.conventions;
      Vector<SelectionRule> selections = resources.selections;

      Vector<TextElement> display = new Vector<TextElement>();

      // name of RuleEvaluator as heading

      TextElement element;
      // Each section starts with a formatting element, followed by its text. Only the second
      // argument differs between the title, the headings and the list entries.
      element = new TextElement(20480, 0);
      display.addElement(element);
      String text = evaluator.name;
      element = new TextElement(text, 320);
      display.addElement(element);
      display.addElement(new TextElement("\n\n"));

      // convention heading

      element = new TextElement(20480, 2);
      display.addElement(element);

      element = new TextElement("Conventions:", 320);
      display.addElement(element);
      display.addElement(new TextElement("\n"));

      // print the rule names

      element = new TextElement(20480, 4);
      display.addElement(element);

      // Each entry is followed by its own newline element.
      for (int i=0; i<conventions.size(); i++)
      { // get name of convention and use it

        text = conventions.elementAt(i);
        // Inactive conventions are still listed, but with the style flag 8 so they look different
        // from active ones.
        if (evaluator.isActive(text))
        {
          element = new TextElement(text);
        }
        else
        { // different format for inactive rules

          element = new TextElement(text, 8);
        }
        display.addElement(element);
        display.addElement(new TextElement("\n"));
      }

      // add extra newline to separate rule names from selection names

      display.addElement(new TextElement("\n"));

      // selection heading

      element = new TextElement(20480, 2);
      display.addElement(element);

      element = new TextElement("Selections:", 320);
      display.addElement(element);
      display.addElement(new TextElement("\n"));

      // print the selection names

      element = new TextElement(20480, 4);
      display.addElement(element);

      for (int i=0; i<selections.size(); i++)
      { // get name of selection and use it

        SelectionRule setting = selections.elementAt(i);

        text = setting.name;
        // Selections with no value in the evaluator show their rule default, marked with the same
        // style flag 8.
        if (evaluator.hasValue(text))
        {
          element = new TextElement(text+" is "+evaluator.getValue(text));
        }
        else
        { // different format for default values

          element = new TextElement(text+" is "+setting.getDefaultValue(),
                                  8);
        }
        display.addElement(element);
        display.addElement(new TextElement("\n"));
      }

      return display;
    }

    /**
     *  Updates the configuration window of a partnership if it is open,
     *  otherwise creates it.
     *
     *  @param display the vector of display elements
     *  @param isNS  true if north-south ruleset is being considered, else east-west
     *  @param  bringToFront true if a newly created window should be brought to the front
     */

    public void showConfigDialog(Vector<TextElement> display, boolean isNS, boolean bringToFront)
    {
      // don't start window if one already exists

			if (isNS && nsDialog != null)
      {
        nsDialog.setText(display);
        return;
      }
			if (!isNS && ewDialog != null)
			{
				ewDialog.setText(display);
				return;
			}

      // create title

			String title;
      if (isNS) title = "Configuration for N/S";
      else title = "Configuration for E/W";

      // center on the main window

      int windowWidth = DebugFlags.mainWindow.getWidth();
      int windowHeight = DebugFlags.mainWindow.getHeight();

      // getLocationOnScreen needs the main window to be showing on screen.
      int cornerX = DebugFlags.mainWindow.getLocationOnScreen().x;
      int cornerY = DebugFlags.mainWindow.getLocationOnScreen().y;

      // choose size

      int width = 500;
      int height = 400;

      // The window is centered on the main window. For a 1000x800 main window at (100,50), this
      // gives (350,250).
      int locX = cornerX + (windowWidth-width)/2;
      int locY = cornerY + (windowHeight-height)/2;

      // create new dialog, offset slightly

			if (isNS)
			{
				// N/S is shifted up-left by 5 pixels and E/W down-right, so both windows can be
				// open without covering each other exactly.
				nsDialog = new ConfigDialog(DebugFlags.mainWindow, title,
																		this, false, true, display, width, height, locX-5, locY-5);
			}
				else
			{
				ewDialog = new ConfigDialog(DebugFlags.mainWindow, title,
																		this, false, true, display, width, height, locX+5, locY+5);
			}

      if (bringToFront)
			{
				if (isNS) nsDialog.toFront();
				else ewDialog.toFront();
			}
    }

    /**
     *  Called when a choice is selected in a popup.
     *
     *  @param  goal the TextElement for the choice
     *  @param  itemText the text of the choice
     *  @param  wasMouse true if chosen with the mouse
     *  @param  dialog the PopupWindow that produced the event
     */

    @Override
    public void onChoiceSelected(TextElement goal, String itemText,
                                    boolean wasMouse, PopupWindow dialog)
    { // ignore configuration dialogs

			// Selections coming from the configuration windows are ignored, so only choice popups
			// change settings.
			if (dialog instanceof ConfigDialog) return;

			String filename = null;

      // split "name (file)" entries

			int index = itemText.indexOf(" (");
			// A name must come before " (" (index > 0). For "Std (std.bbs)", systemName is "Std" and
			// filename is "std.bbs", because the last character is taken to be the closing
			// parenthesis. Text without " (" falls through to the config and top-row branches.
			if (index>0)
      {
        String systemName = itemText.substring(0, index).trim();
        filename = itemText.substring(index+2, itemText.length()-1).trim();

        if (clickedLabel == nsBidValue)
        {
          BridgePlayer player = DebugFlags.table.getPlayerAt(0);
          // The owner label is set to the chosen file before setBidSystemNS compares it with
          // nsBidFile. A choice made here therefore clears the mismatch color.
          player.setBiddingSystemFile(filename);
          setBidSystemNS(systemName, filename);

          // reset configuration, since file changed

          Resources resources;
          // The file is read back from the player after setBidSystemNS has written it. The default
          // configuration therefore comes from the newly chosen ruleset.
          filename = player.getSetting("bidding system file");
          resources = DebugFlags.rulesetRegistry.findResources(filename);

          if (resources != null)
          {
            // North (0) and South (2) always share one configuration line, so the partner gets the
            // same string.
            String config = resources.getDefaultNsConfig();
            player.setSystemDescription(config);

						// set partner

						DebugFlags.table.getPlayerAt(2). setSystemDescription(config);

						// update display

						setConfigNS(config);
          }
        }
        else if (clickedLabel == ewBidValue)
        {
					BridgePlayer player = DebugFlags.table.getPlayerAt(1);
          player.setBiddingSystemFile(filename);
          setBidSystemEW(systemName, filename);

          // reset configuration, since file changed

          Resources resources;
          filename = player.getSetting("bidding system file");
          resources = DebugFlags.rulesetRegistry.findResources(filename);

          if (resources != null)
          {
            // East (1) and West (3) likewise share the default E/W configuration line.
            String config = resources.getDefaultEwConfig();
            player.setSystemDescription(config);

						// set partner

						DebugFlags.table.getPlayerAt(3). setSystemDescription(config);

						// update display

						setConfigEW(config);
          }
        }
        else if (clickedLabel == nsPlayValue)
				{
					BridgePlayer player = DebugFlags.table.getPlayerAt(0);
					// The play file goes into the alias name before setPlaySystemNS compares it
					// with nsPlayFile.
					player.setPlayingSystemFile(filename);
					setPlaySystemNS(systemName, filename);
				}
        else if (clickedLabel == ewPlayValue)
				{
					BridgePlayer player = DebugFlags.table.getPlayerAt(1);
					player.setPlayingSystemFile(filename);
					setPlaySystemEW(systemName, filename);
				}
      }
      else if (clickedLabel == nsConfigValue)
			{
				BridgePlayer player = DebugFlags.table.getPlayerAt(0);
				String rulesetName = player.getSetting("bidding system file");
				Resources resources;
				resources = DebugFlags.rulesetRegistry.findResources(rulesetName);

				if (resources != null)
				{
					// apply the chosen configuration

					resources.setNsConfig(itemText);

					// show the ruleset

					RulesetViewer.show(DebugFlags.mainWindow, resources,
							resources.getFilterName(), resources.getEvaluator(), null, false);

					// keep partners in synch

					player.setSystemDescription(itemText);
					player = DebugFlags.table.getPlayerAt(2);
					player.setSystemDescription(itemText);

					// update display

					setConfigNS(itemText);
				}
      }
      else if (clickedLabel == ewConfigValue)
			{
				BridgePlayer player = DebugFlags.table.getPlayerAt(1);
				String rulesetName = player.getSetting("bidding system file");
				Resources resources;
				resources = DebugFlags.rulesetRegistry.findResources(rulesetName);

				if (resources != null)
				{
					// apply the chosen configuration

					resources.setEwConfig(itemText);

					// show the ruleset

					RulesetViewer.show(DebugFlags.mainWindow, resources,
							resources.getFilterName(), resources.getEvaluator(), null, false);

					// keep partners in synch

					player.setSystemDescription(itemText);
					player = DebugFlags.table.getPlayerAt(3);
					player.setSystemDescription(itemText);

					// update display

					setConfigEW(itemText);
				}
			}
      else if (clickedLabel == otherCardsValue)
			{
				String choice;

				// change highlighted text

				if (itemText.startsWith("hide")) choice = "hide";
				else if (itemText.startsWith("infer North")) choice = "infer North";
				else if (itemText.startsWith("infer East ")) choice = "infer East ";
				else if (itemText.startsWith("infer South")) choice = "infer South";
				else if (itemText.startsWith("infer West ")) choice = "infer West ";
				else choice = "actual";
				// The label text must be set before saveRevealSetting, because that method reads
				// the setting back from otherCardsValue.
				otherCardsValue.setText(TextUtil.fixLength
																(choice, valueWrapWidth));
				setChoiceText(otherCardsChoices, choice);

				// make change permanent

				saveRevealSetting();

        // force update now

        synchronized (DebugFlags.eventQueue)
        {
          // A refresh event is queued so the board redraws with the new setting.
          DebugFlags.eventQueue.tasks.addElement
														(new RefreshEvent(null));
        }
			}
      else if (clickedLabel == rulesUseValue)
			{
				String choice;

				// change highlighted text

				if (itemText.startsWith("actual cards  ")) choice = "actual cards  ";
				else choice = "inferred cards";

				// change cardsMode string in DisplaySettings

        String mode;
        if (choice == "actual cards  ") mode = "actual";
        else mode = "inferred";
        DebugFlags.settings.playingMode = mode;

				// change highlighted text

				rulesUseValue.setText(TextUtil.fixLength
																(choice, valueWrapWidth));
				setChoiceText(rulesUseChoices, choice);

        // force update now

        synchronized (DebugFlags.eventQueue)
        {
          DebugFlags.eventQueue.tasks.addElement
														(new RefreshEvent(null));
        }
			}
      else if (clickedLabel == atBottomValue)
			{
				// change highlighted text

				int bottomIndex = TextUtil.indexOf(itemText, seatNames);
				// At-bottom text that matches no option falls back to player index 2.
				if (bottomIndex==-1) bottomIndex = 2;
				DebugFlags.table.setBottomPlayerIndex(bottomIndex);

				// update DisplaySettings

				DebugFlags.settings.bottomPlayerName = itemText;

				// update field

				atBottomValue.setText(TextUtil.fixLength
																(itemText, valueWrapWidth));
				setChoiceText(atBottomChoices, itemText);

				// make change permanent

				saveRevealSetting();

				synchronized (DebugFlags.eventQueue)
				{
					DebugFlags.eventQueue.tasks.addElement
															(new RefreshEvent(null));
				}
			}

    // update rules and selections

    SelectionUpdater selectUpdate =
               new SelectionUpdater("bbpnlpli changeRule");
    synchronized (DebugFlags.eventQueue)
    {
      DebugFlags.eventQueue.tasks.addElement(selectUpdate);
    }

    // remove label being updated

		clickedLabel = null;

    // pass board state to the event queue

    if (DebugFlags.boardState != null)
    {
      synchronized (DebugFlags.eventQueue)
      {
        DebugFlags.eventQueue.boardState = DebugFlags.boardState;
        DebugFlags.eventQueue.source = this;
        DebugFlags.eventQueue.eventPriority = 14;
      }
    }

    // activeDialog is cleared only if the event came from it. A choice from another window leaves
    // the current popup reference intact.
    if (dialog == activeDialog) activeDialog = null;
    }

		/**
		 * Auxiliary method called from onChoiceSelected() to change the
		 * bidding system for North-South to the specified system.  It
		 * updates both players and the display.
		 *
		 * @param		name		name of the bidding system
		 * @param 	file		file of the bidding system
		 */

		private void setBidSystemNS(String name, String file)
		{
			BridgePlayer northPlayer = DebugFlags.table.getPlayerAt(0);
			BridgePlayer southPlayer = DebugFlags.table.getPlayerAt(2);

			// save system name

			northPlayer.setSettingValue("bidding system name", name);
			southPlayer.setSettingValue("bidding system name", name);

			// save filename

			northPlayer.setSettingValue("bidding system file", file);
			southPlayer.setSettingValue("bidding system file", file);

			// change string and redraw

			nsBidFile = file;
			setChoiceText(nsBidChoices, name+" ("+file+")");
			// Only the first wrapped line of the choice text is shown in the field. The full text
			// stays in textItems.
			nsBidValue.setText(nsBidChoices.lines.elementAt(0));

			// mark label if the file differs

			if (northPlayer.getBiddingSystemFile().equalsIgnoreCase(nsBidFile))
			{
				nsBidLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
			{
				nsBidLabel.setForeground(Colors.mismatchColor);
			}
		}

		/**
		 * Auxiliary method called from onChoiceSelected() to change the playing
		 * system for North-South to the specified system.  It updates both
		 * players and the display.
		 *
		 * @param		name		name of the playing system
		 * @param 	file		file of the playing system
		 */

		private void setPlaySystemNS(String name, String file)
		{
			BridgePlayer northPlayer = DebugFlags.table.getPlayerAt(0);
			BridgePlayer southPlayer = DebugFlags.table.getPlayerAt(2);

			// save system name

			northPlayer.setSettingValue("playing system name", name);
			southPlayer.setSettingValue("playing system name", name);

			// save filename

			northPlayer.setSettingValue("playing system file", file);
			southPlayer.setSettingValue("playing system file", file);

			// change string and redraw

			nsPlayFile = file;
			setChoiceText(nsPlayChoices, name+" ("+file+")");
			nsPlayValue.setText(nsPlayChoices.lines.elementAt(0));

			// mark label if the file differs

			if (northPlayer.getPlayingSystemFile().equalsIgnoreCase(nsPlayFile))
			{
				nsPlayLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
			{
				nsPlayLabel.setForeground(Colors.mismatchColor);
			}
		}

		/**
		 * Auxiliary method called from onChoiceSelected() to change the
		 * bidding system for East-West to the specified system.  It
		 * updates both players and the display.
		 *
		 * @param		name		name of the bidding system
		 * @param 	file		file of the bidding system
		 */

		private void setBidSystemEW(String name, String file)
		{
			BridgePlayer eastPlayer = DebugFlags.table.getPlayerAt(1);
			BridgePlayer westPlayer = DebugFlags.table.getPlayerAt(3);

			// save system name

			eastPlayer.setSettingValue("bidding system name", name);
			westPlayer.setSettingValue("bidding system name", name);

			// save filename

			eastPlayer.setSettingValue("bidding system file", file);
			westPlayer.setSettingValue("bidding system file", file);

			// change string and redraw

			ewBidFile = file;
			setChoiceText(ewBidChoices, name+" ("+file+")");
			ewBidValue.setText(ewBidChoices.lines.elementAt(0));

			// mark label if the file differs

			if (eastPlayer.getBiddingSystemFile().equalsIgnoreCase(ewBidFile))
			{
				ewBidLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
			{
				ewBidLabel.setForeground(Colors.mismatchColor);
			}
		}

		/**
		 * Auxiliary method called from onChoiceSelected() to change the playing
		 * system for East-West to the specified system.  It updates both
		 * players and the display.
		 *
		 * @param		name		name of the playing system
		 * @param 	file		file of the playing system
		 */

		private void setPlaySystemEW(String name, String file)
		{
			BridgePlayer eastPlayer = DebugFlags.table.getPlayerAt(1);
			BridgePlayer westPlayer = DebugFlags.table.getPlayerAt(3);

			// save system name

			eastPlayer.setSettingValue("playing system name", name);
			westPlayer.setSettingValue("playing system name", name);

			// save filename

			eastPlayer.setSettingValue("playing system file", file);
			westPlayer.setSettingValue("playing system file", file);

			// change string and redraw

			ewPlayFile = file;
			setChoiceText(ewPlayChoices, name+" ("+file+")");
			ewPlayValue.setText(ewPlayChoices.lines.elementAt(0));

			// mark label if the file differs

			if (eastPlayer.getPlayingSystemFile().equalsIgnoreCase(ewPlayFile))
			{
				ewPlayLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
			{
				ewPlayLabel.setForeground(Colors.mismatchColor);
			}
		}

		/**
		 * Auxiliary method called from onChoiceSelected() to change the
		 * ruleset configuration line for North-South to the specified
		 * string.
		 *
		 * @param		setting		the ruleset configuration line
		 */

		private void setConfigNS(String setting)
		{
			BridgePlayer northPlayer = DebugFlags.table.getPlayerAt(0);

			// change string and redraw

			nsConfigLine = setting;
			setChoiceText(nsConfigChoices, setting);
			nsConfigValue.setText(setting);
			// The configuration window is rebuilt only if it is already open. A closed window
			// stays closed.
			if (nsDialog != null) refreshChoiceDialog(true, false);

			// mark label if the configuration differs

			if (northPlayer.getSystemDescription().equalsIgnoreCase(nsConfigLine))
			{
				nsConfigLabel.setForeground(Colors.panelForeground);
			}
			else if (northPlayer.getSystemDescription() == "this ruleset is not configurable")
			{
				nsConfigLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
			{
				nsConfigLabel.setForeground(Colors.mismatchColor);
			}
		}

		/**
		 * Auxiliary method called from onChoiceSelected() to change the
		 * ruleset configuration line for East-West to the specified
		 * string.
		 *
		 * @param		setting		the ruleset configuration line
		 */

		private void setConfigEW(String setting)
		{
			BridgePlayer eastPlayer = DebugFlags.table.getPlayerAt(1);

			// change string and redraw

			ewConfigLine = setting;
			setChoiceText(ewConfigChoices, setting);
			ewConfigValue.setText(setting);
			if (ewDialog != null) refreshChoiceDialog(false, false);

			// mark label if the configuration differs

			if (eastPlayer.getSystemDescription().equalsIgnoreCase(ewConfigLine))
			{
				ewConfigLabel.setForeground(Colors.panelForeground);
			}
			else if (eastPlayer.getSystemDescription() == "this ruleset is not configurable")
			{
				ewConfigLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
			{
				ewConfigLabel.setForeground(Colors.mismatchColor);
			}
		}

		/**
		 * Auxiliary method called from onChoiceSelected() to store the
		 * shown setting for other players' cards in the display settings.
		 */

		private void saveRevealSetting()
		{
      String setting;

			// Prefixes are tested because the label text has been through fixLength. Any unmatched
			// text is stored as "actual".
			if (otherCardsValue.getText().startsWith("hide"))
				setting = "hide";
			else if (otherCardsValue.getText().startsWith("infer North"))
				setting = "infer North";
			else if (otherCardsValue.getText().startsWith("infer East "))
				setting = "infer East ";
			else if (otherCardsValue.getText().startsWith("infer South"))
				setting = "infer South";
			else if (otherCardsValue.getText().startsWith("infer West "))
				setting = "infer West ";
			else setting = "actual";

			DebugFlags.settings.viewMode = setting;
		}

    /**
     *  This method updates the GUI to reflect the
     *  current settings, taking them as reference values.
     */

    public void refreshDisplay()
    {
      // The no-argument form makes the shown files and configurations the new reference values, so
      // no label is marked after it.
      refreshDisplay(true);
    }

    /**
     *  This method updates the GUI to reflect the
     *  current settings.
     *
     *  @param asReference if true, the shown files and configurations
     *                      become the reference values
     */

		public void refreshDisplay(boolean asReference)
		{
			String setting;

			// can use DisplaySettings for this portion

			setting = DebugFlags.settings.viewMode;
			// A reveal mode outside the five known options is shown as "actual".
			if (setting == "hide" || setting == "infer North" ||
					setting == "infer East " || setting == "infer South" ||
					setting == "infer West ")
			{}
			else setting = "actual";
			setChoiceText(otherCardsChoices, setting);
			otherCardsValue.setText(TextUtil.fixLength(setting, valueWrapWidth));

			// cards mode

			if (DebugFlags.settings.playingMode.equalsIgnoreCase("actual"))
							setting = "actual cards  ";
			else setting = "inferred cards";
			setChoiceText(rulesUseChoices, setting);
			rulesUseValue.setText(TextUtil.fixLength(setting, valueWrapWidth));

			// at-bottom option

			setting = DebugFlags.settings.bottomPlayerName;

			// select the active player index

			int index = TextUtil.indexOf(setting, seatNames);
			// As in a popup choice, unknown at-bottom text selects player index 2.
			if (index == -1) index = 2;
			DebugFlags.table.setBottomPlayerIndex(index);

			// change button text

			setChoiceText(atBottomChoices, setting);
			atBottomValue.setText(TextUtil.fixLength(setting, valueWrapWidth));

			// get northern player

			BridgePlayer player, partner;
			player = DebugFlags.table.getPlayerAt(0);

			// get southern player

			partner = DebugFlags.table.getPlayerAt(2);

			// grab bidding system

			setting = player.getSetting("bidding system name");

			// save bidding system name

			partner.setSettingValue("bidding system name", setting);

			// grab filename

			String filename = player.getSetting("bidding system file");
			partner.setSettingValue("bidding system file", filename);

			// show name and file

			String newString;
			// An empty system name is shown as "unnamed (file)".
			if (setting == "") newString = "unnamed ("+filename+")";
			else newString = setting+" ("+filename+")";
			setChoiceText(nsBidChoices, newString);

			// change visuals

			nsBidValue.setText(nsBidChoices.lines.elementAt(0));

			// change text color depending on consistency

			if (asReference) nsBidFile = filename;
			if (filename.equalsIgnoreCase(nsBidFile))
			{
				nsBidLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
				nsBidLabel.setForeground(Colors.mismatchColor);

		  // bidding system is nonconfigurable

		  Resources resources = DebugFlags.rulesetRegistry.findResources(filename);
			// A ruleset that cannot be found leaves the N/S configuration field as it was.
			if (resources == null) {}
		  else if (!resources.hasNsRules() && !resources.hasNsConfigOptions())
			{
				newString = "this ruleset is not configurable";
				setChoiceText(nsConfigChoices, newString);

				// change visuals

				nsConfigValue.setText(nsConfigChoices.lines.elementAt(0));

				// clear dialog

				if (nsDialog != null) nsDialog.clearContent();
		  }

		  else // this ruleset is configurable
		  {
				// show default configuration

				setting = resources.getDefaultNsConfig();
				setChoiceText(nsConfigChoices, setting);

				// change visuals

				nsConfigValue.setText(nsConfigChoices.lines.elementAt(0));

				if (nsDialog != null)
				{
					refreshChoiceDialog(true, false);
				}

				// keep as reference value

				if (asReference)
				{
					// The default configuration becomes the reference only on a reload, so a later
					// updateConfigNS can detect a change.
					nsConfigLine = resources.getDefaultNsConfig();
				}
			}

			// grab playing system

			setting = player.getSetting("playing system name");

			// save playing system name

			partner.setSettingValue("playing system name", setting);

			// grab filename

			filename = player.getSetting("playing system file");
			partner.setSettingValue("playing system file", filename);

			// show name and file

			if (setting == "") newString = "unnamed ("+filename+")";
			else newString = setting+" ("+filename+")";
			setChoiceText(nsPlayChoices, newString);

			// change visuals

			nsPlayValue.setText(nsPlayChoices.lines.elementAt(0));

			// change text color depending on consistency

			if (asReference) nsPlayFile = filename;
			if (filename.equalsIgnoreCase(nsPlayFile))
			{
				nsPlayLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
				nsPlayLabel.setForeground(Colors.mismatchColor);

			// get eastern player

			player = DebugFlags.table.getPlayerAt(1);

			// get western player

			partner = DebugFlags.table.getPlayerAt(3);

			// grab bidding system

			setting = player.getSetting("bidding system name");

			// save bidding system name

			partner.setSettingValue("bidding system name", setting);

			// grab filename

			filename = player.getSetting("bidding system file");
			partner.setSettingValue("bidding system file", filename);

			// show name and file

			if (setting == "") newString = "unnamed ("+filename+")";
			else newString = setting+" ("+filename+")";
			setChoiceText(ewBidChoices, newString);

			// change visuals

			ewBidValue.setText(ewBidChoices.lines.elementAt(0));

			// change text color depending on consistency

			if (asReference) ewBidFile = filename;
			if (filename.equalsIgnoreCase(ewBidFile))
			{
				ewBidLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
				ewBidLabel.setForeground(Colors.mismatchColor);

		  // this is a configurable bidding system

		  resources = DebugFlags.rulesetRegistry.findResources(filename);
			// As for N/S, a missing E/W ruleset leaves the configuration field unchanged.
			if (resources == null) {}
			else if (resources.hasEwRules())
			{
				// compute and show default configuration line

				setting = resources.getDefaultEwConfig();
				setChoiceText(ewConfigChoices, setting);

				// change visuals

				ewConfigValue.setText(ewConfigChoices.lines.elementAt(0));

				if (ewDialog != null)
				{
					refreshChoiceDialog(false, false);
				}

				// keep as reference value

				if (asReference)
				{
					ewConfigLine = resources.getDefaultEwConfig();
				}
			}
			else // non-configurable ruleset
			{
				newString = "this ruleset is not configurable";
				setChoiceText(ewConfigChoices, newString);

				// make change visible

				ewConfigValue.setText(ewConfigChoices.lines.elementAt(0));

				// clear dialog

				if (ewDialog != null) ewDialog.clearContent();
			}

			// grab playing system

			setting = player.getSetting("playing system name");

			// save playing system name

			partner.setSettingValue("playing system name", setting);

			// grab filename

			filename = player.getSetting("playing system file");
			partner.setSettingValue("playing system file", filename);

			// show name and file

			if (setting == "") newString = "unnamed ("+filename+")";
			else newString = setting+" ("+filename+")";
			setChoiceText(ewPlayChoices, newString);

			// change visuals

			ewPlayValue.setText(ewPlayChoices.lines.elementAt(0));

			// change text color depending on consistency

			if (asReference) ewPlayFile = filename;
			if (filename.equalsIgnoreCase(ewPlayFile))
			{
				ewPlayLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
				ewPlayLabel.setForeground(Colors.mismatchColor);
		}

		/**
		 * Shows a new ruleset configuration line for North-South.
		 *
		 * @param 		newString		the new configuration line
		 */

		public void updateConfigNS(String newString)
		{
			// get north player

			BridgePlayer player = DebugFlags.table.getPlayerAt(0);

			// change the strings

			setChoiceText(nsConfigChoices, newString);
			// The field shows the full string, unlike refreshDisplay, which shows only the first
			// wrapped line.
			nsConfigValue.setText(newString);
			if (nsDialog != null) refreshChoiceDialog(true, false);

			// The player's description is compared with the reference from the last reload or
			// choice, not with newString.
			if (player.getSystemDescription().equalsIgnoreCase(nsConfigLine))
			{ // config matches reference value

				nsConfigLabel.setForeground(Colors.panelForeground);
			}
			else if (player.getSystemDescription() == "this ruleset is not configurable")
			{
				nsConfigLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
			{
				nsConfigLabel.setForeground(Colors.mismatchColor);
			}
		}


		/**
		 * Shows a new ruleset configuration line for East-West.
		 *
		 * @param 		newString		the new configuration line
		 */

		public void updateConfigEW(String newString)
		{
			// get east player

			BridgePlayer player = DebugFlags.table.getPlayerAt(1);

			// change the strings

			setChoiceText(ewConfigChoices, newString);
			ewConfigValue.setText(newString);
			if (ewDialog != null) refreshChoiceDialog(false, false);

			// The E/W color rule matches the N/S one: matching the reference or being
			// non-configurable keeps the normal color.
			if (player.getSystemDescription().equalsIgnoreCase(ewConfigLine))
			{ // config matches reference value

				ewConfigLabel.setForeground(Colors.panelForeground);
			}
			else if (player.getSystemDescription() == "this ruleset is not configurable")
			{
				ewConfigLabel.setForeground(Colors.panelForeground);
			}
			else // leave marked until all match again
			{
				ewConfigLabel.setForeground(Colors.mismatchColor);
			}

		}

	  /**
	   *  Stores the text in a TextElement and replaces its lines,
	   *  shortening text longer than 65 characters.
	   */

	  private void setChoiceText(TextElement goal, String text)
	  {
	  	// textItems keeps the untruncated text, and callers parse the filename from it. lines is
	  	// cleared so setText rebuilds it from scratch.
	  	goal.textItems = text;
	  	goal.lines.clear();
	  	// Text over 65 characters is shortened with fixLength and marked with "...". A 70-character
	  	// name is cut down to 65 characters plus the marker.
	  	if (text.length()>65) goal.setText(TextUtil.fixLength(text,65)+"...");
	  	else goal.setText(text);
	  }

    /**
     *  This method is called when a dialog that
     *  originated from this panel is closed.
     *
     *  @param dialog the window being closed
     */

    @Override
    public void onDialogClosed(PopupWindow dialog)
    {
      // The choice popup is checked first, so it is released even if the same window were also
      // held as a configuration dialog.
      if (dialog == activeDialog) activeDialog = null;
      else if (dialog==nsDialog) nsDialog = null;
			else if (dialog==ewDialog) ewDialog = null;
    }

    /**
     *  Removes click listeners.
     */

    public void removeClickListeners()
    {
      // Only these seven values lose the listener. The rules-use and at-bottom values and both
      // config labels keep responding.
      otherCardsValue.removeMouseListener(clickListener);
      nsBidValue.removeMouseListener(clickListener);
      nsConfigValue.removeMouseListener(clickListener);
			nsPlayValue.removeMouseListener(clickListener);

      ewBidValue.removeMouseListener(clickListener);
      ewConfigValue.removeMouseListener(clickListener);
			ewPlayValue.removeMouseListener(clickListener);
    }

    /**
     *  Adds click listeners.
     */

    public void addClickListeners()
    {
      // This adds back the same seven listeners that removeClickListeners takes off. Calling it
      // twice registers the listener twice.
      otherCardsValue.addMouseListener(clickListener);
      nsBidValue.addMouseListener(clickListener);
      nsConfigValue.addMouseListener(clickListener);
			nsPlayValue.addMouseListener(clickListener);

      ewBidValue.addMouseListener(clickListener);
      ewConfigValue.addMouseListener(clickListener);
			ewPlayValue.addMouseListener(clickListener);
    }

    /**
     *  Auxiliary method used to add a label to the grid.
     *  It takes font as a parameter; the colors are the default.
     */

    private void addGridCell(JPanel base, JLabel field,
                    GridBagLayout manager, GridBagConstraints constraints,
                    int x, int y, int weightx, int width,
                    Insets insets, Border border,
                    Font font, int anchor, int fill)
    { // set up fields properly

      field.setForeground(Colors.panelForeground);
      field.setBackground(Colors.panelBackground);
      field.setBorder(border);
      field.setFont(font);

      // set up layout details

      constraints.gridx = x;
      constraints.gridy = y;
      // Only value cells pass weightx 1, so any extra width goes to the value column and the label
      // columns keep their preferred size.
      constraints.weightx = weightx;
      // Every cell gets weighty 1, so extra height is shared evenly among the six rows.
      constraints.weighty = 1;
      // Config and Play labels span columns 0 and 1 because only the Bid row has a partnership
      // label in column 0. The value always starts in column 2.
      constraints.gridwidth = width;
      constraints.insets = insets;
      constraints.anchor = anchor;
      constraints.fill = fill;

      // The constraints are registered with the manager before the label is added. GridBagLayout
      // stores its own copy of the constraints, so the single GridBagConstraints object can be
      // reused and changed for every cell.
      manager.addLayoutComponent(field, constraints);
      base.add(field);
    }

    /**
     * Closes the tracked popup and forgets it. Nothing happens when no popup is open.
     */
    @Override
    public void closeActiveDialog()
    { // close active dialog, if any

      if (activeDialog != null)
			{
				try
				{
					// This blocks until the close task has run on the event dispatch thread. The
					// reference is cleared even if that call failed.
					SwingUtilities.invokeAndWait(new CloseDialogTask(activeDialog));
				}
				catch (Exception e) {}
				activeDialog = null;
			}
    }

    /**
     * Closes the popup once the pointer is neither on it nor on its value.
     */
    @Override
    public void onPointerLeft(java.awt.Point at)
    {
      if (activeDialog instanceof ChoicePopup && !((ChoicePopup) activeDialog).covers(at)
          && !new java.awt.Rectangle(clickedLabel.getLocationOnScreen(), clickedLabel.getSize()).contains(at))
        closeActiveDialog();
    }

    /**
     * Replaces the tracked popup without closing the previous one.
     */
    @Override
    public void setActiveDialog(PopupWindow dialog)
    { activeDialog = dialog; }

    @Override
    public PopupWindow getActiveDialog()
    { return activeDialog; }

  }
