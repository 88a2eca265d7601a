/*
 * Builds and runs a non-modal dialog that shows the batch-run options as clickable text and edits
 * the shared DebugFlags.settings in place. setText turns the current settings into a list of
 * TextElement items and lays them out. It then queues a MessageDialog holding a copy of that list
 * on DebugFlags.eventQueue, which shows the text in the pane. handleClick maps a click to the
 * element under the pointer, and handleItem flips the matching setting or, through toggleCell, the
 * contract chart. Each click then rebuilds the whole text and marks the owning options menu dirty.
 * The dialog's size and place are saved to the settings by handleMoved and read back by
 * positionAndShow when the dialog is next built.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.SoftBevelBorder;
import javax.swing.text.DefaultCaret;

public class BatchConfigDialog extends JDialog implements Describable, ActionHandler, ConfigView,
   Annotator, ClickableTextHandler, PopupWindow, ConfigChangeListener, ComponentTarget
{
   // regions

   private static final int BIDDING_TOGGLE=1;
   /**
    * Carried by every chart cell while the chart sets the contract; the cell's own row and column
    * then tell toggleCell which grid entry to flip.
    */
   private static final int CELL_TOGGLE=2;
   private static final int PLAY_DEALS_TOGGLE=3;
   private static final int ACTUAL_CARDS_TOGGLE=4;
   private static final int SWAP_SEATS_TOGGLE=5;
   private static final int RBG_FORMAT_TOGGLE=6;
   private static final int PAR_CHART_TOGGLE=7;
   private static final int SAVE_BIDDING_TOGGLE=8;
   private static final int SAVE_PLAY_TOGGLE=9;
   private static final int POINT_COUNTS_TOGGLE=10;
   private static final int BIDDING_DETAILS_TOGGLE=11;
   private static final int GROUP_NAMES_TOGGLE=12;
   private static final int CRITIQUE_TOGGLE=13;
   private static final int PLAY_DETAILS_TOGGLE=14;
   private static final int SHOW_BY_ROUND_TOGGLE=15;
   private static final int RESET_OPTION=16;
   /**
    * The five column codes mark the header letters, in strain order; toggleCell maps them to grid
    * columns 0 through 4.
    */
   private static final int CLUB_COLUMN=17;
   private static final int DIAMOND_COLUMN=18;
   private static final int HEART_COLUMN=19;
   private static final int SPADE_COLUMN=20;
   private static final int NOTRUMP_COLUMN=21;
   private static final int QUIT_OPTION=22;

   // end regions

   // regions - instance data

   private boolean[][] selections;
   /**
    * Marked dirty after every handled click, so the menu that opened this dialog sees each change.
    */
   private EditorOptionsMenu batchOptions;
   private Vector<TextElement> textItems;
   /**
    * Set only by the save-bidding and save-play cases in handleItem. It is shown by the next
    * setText and cleared there, so it lasts one rebuild.
    */
   private String warningNote;

   private JPanel contentPanel;
   public JTextPane textPane;
   private JScrollPane scrollPane;
   private JScrollBar verticalBar;
   private JScrollBar horizontalBar;

   private PopupCloseListener windowHandler;
   private ComponentMovedAdapter componentHandler;
   private TextPaneMouseListener mouseHandler;
   
   public static final long serialVersionUID=787585437655L;

   // end regions

   // regions - ctors

   public BatchConfigDialog(OwnerFrame owner, EditorOptionsMenu batchEditor)
   {
      // The false argument makes the dialog non-modal, so the owner stays usable while it is open.
      super(owner,"Configure Batch Run",false);
      batchOptions=batchEditor;
      textItems=new Vector<TextElement>();
      warningNote="";

      // handler to respond to window decorations
      windowHandler=new PopupCloseListener(this,true);
      addWindowListener(windowHandler);
      
      // handler to respond to moves
      componentHandler=new ComponentMovedAdapter(this);
      addComponentListener(componentHandler);

      // a convenience reference to the contract selections
      selections=DebugFlags.settings.contractChart;

      // The order matters: initLayout creates textPane, which setText hands to the queued
      // MessageDialog and positionAndShow fills before packing.
      initLayout();
      setText();
      positionAndShow();
   }

   // end regions

   // regions - setter

   public void setText()
   {
      // The whole list is rebuilt from the current settings on each call, so every click redraws
      // everything rather than patching single items.
      textItems.clear();

      textItems.addElement(new TextElement(20480,0));

      textItems.addElement(new TextElement("Determine contract by: ",320));
      if (DebugFlags.settings.contractByBidding)
         textItems.addElement(new TextElement(BIDDING_TOGGLE,"bidding",84));
      else
      {
         // "chart" plus two spaces is seven characters, the same width as "bidding", so the column
         // headers after it do not shift when the mode flips.
         textItems.addElement(new TextElement(BIDDING_TOGGLE,"chart",84));
         textItems.addElement(new TextElement("  "));
      }

      // styles of the column headers and the chart cells depend on how the contract is chosen
      int headerStyle;
      int selectionStyle;
      if (DebugFlags.settings.contractByBidding)
      {
         headerStyle=8;
         selectionStyle=8;
      }
      else
      {
         headerStyle=320;
         selectionStyle=4;
      }

      textItems.addElement(new TextElement("           "));
      textItems.addElement(new TextElement(CLUB_COLUMN,"C",headerStyle));
      textItems.addElement(new TextElement("   "));
      textItems.addElement(new TextElement(DIAMOND_COLUMN,"D",headerStyle));
      textItems.addElement(new TextElement("   "));
      textItems.addElement(new TextElement(HEART_COLUMN,"H",headerStyle));
      textItems.addElement(new TextElement("   "));
      textItems.addElement(new TextElement(SPADE_COLUMN,"S",headerStyle));
      textItems.addElement(new TextElement("   "));
      textItems.addElement(new TextElement(NOTRUMP_COLUMN,"N",headerStyle));
      textItems.addElement(new TextElement("\n"));
      textItems.addElement(new TextElement(20480,
         34));

      int action;
      // Chart cells get CELL_TOGGLE only in chart mode; in bidding mode they get -1, so
      // handleClick ignores them.
      if (DebugFlags.settings.contractByBidding)
         action=-1;
      else
         action=CELL_TOGGLE;

      for (int place=0; place<4; place++)
      {
         // Rows are shown in seatOrder order, not index order. Each cell carries its own row and
         // column, so toggleCell edits the right grid entry whatever the display order.
         int row=seatOrder[place];
         textItems.addElement(new TextElement(seatNames[row]+"  "));
         for (int col=0; col<5; col++)
         {
            // Selected cells show X in selectionStyle, which follows the mode; unselected cells
            // always use style 8.
            if (selections[row][col])
               textItems.addElement(new TextElement(action,row,col,"X",selectionStyle));
            else
               textItems.addElement(new TextElement(action,row,col,"-",8));
            textItems.addElement(new TextElement("   "));
         }
         textItems.addElement(new TextElement("\n"));
      }

      textItems.addElement(new TextElement("\n"));
      textItems.addElement(new TextElement(20480,
         0));
      textItems.addElement(new TextElement("Play the deals: ",320));
      if (DebugFlags.settings.playDeals)
         textItems.addElement(new TextElement(PLAY_DEALS_TOGGLE,"yes",84));
      else
      {
         // "no" plus one space matches the three-character width of "yes", keeping the line the
         // same length either way.
         textItems.addElement(new TextElement(PLAY_DEALS_TOGGLE,"no",84));
         textItems.addElement(new TextElement(" "));
      }
      textItems.addElement(new TextElement("\n"));
      textItems.addElement(new TextElement(20480,
         2));

      // The two play options are live only when deals are played. Otherwise their labels and
      // values use style 8 and their action is -1, so they show but ignore clicks.
      int labelStyle;
      if (DebugFlags.settings.playDeals)
         labelStyle=320;
      else
         labelStyle=8;
      if (DebugFlags.settings.playDeals)
         selectionStyle=84;
      else
         selectionStyle=8;
      if (DebugFlags.settings.playDeals)
         action=ACTUAL_CARDS_TOGGLE;
      else
         action=-1;
      textItems.addElement(new TextElement("Use cards: ",labelStyle));
      // "actual" plus two spaces is eight characters, matching "inferred", so the swap-seats
      // option that follows stays in place.
      if (DebugFlags.settings.useActualCards)
      {
         textItems.addElement(new TextElement(action,"actual",selectionStyle));
         textItems.addElement(new TextElement("  "));
      }
      else
         textItems.addElement(new TextElement(action,"inferred",selectionStyle));

      textItems.addElement(new TextElement("    "));
      if (DebugFlags.settings.playDeals)
         action=SWAP_SEATS_TOGGLE;
      else
         action=-1;
      textItems.addElement(new TextElement("Swap seats after each deal: ",labelStyle));
      if (DebugFlags.settings.swapSeats)
         textItems.addElement(new TextElement(action,"yes",selectionStyle));
      else
         textItems.addElement(new TextElement(action,"no",selectionStyle));
      textItems.addElement(new TextElement("\n\n"));

      textItems.addElement(new TextElement(20480,
         0));

      textItems.addElement(new TextElement("Save output: ",320));
      if (DebugFlags.settings.rbgFormat)
         textItems.addElement(new TextElement(RBG_FORMAT_TOGGLE,"in RBG format",
            84));
      else
         textItems.addElement(new TextElement(RBG_FORMAT_TOGGLE,"in text format",
            84));
      textItems.addElement(new TextElement("\n\n"));
      textItems.addElement(new TextElement(20480,
         2));

      // The heading style follows rbgFormat; the text-format heading further down uses the
      // opposite test.
      if (DebugFlags.settings.rbgFormat)
         textItems.addElement(new TextElement("RBG format save options:",320));
      else
         textItems.addElement(new TextElement("RBG format save options:",8));

      textItems.addElement(new TextElement("  "));
      // The note sits after the RBG heading, so a note set by the save-bidding or save-play case
      // appears here on the rebuild that follows that click.
      textItems.addElement(new TextElement(warningNote));
      textItems.addElement(new TextElement("\n"));
      textItems.addElement(new TextElement(20480,
         4));

      // The RBG options are active only in RBG format; the same styles and action pattern
      // as the play block follows.
      if (DebugFlags.settings.rbgFormat)
         labelStyle=320;
      else
         labelStyle=8;
      if (DebugFlags.settings.rbgFormat)
         selectionStyle=84;
      else
         selectionStyle=8;
      if (DebugFlags.settings.rbgFormat)
         action=SAVE_BIDDING_TOGGLE;
      else
         action=-1;

      textItems.addElement(new TextElement("Bidding: ",labelStyle));
      if (DebugFlags.settings.saveBidding)
         textItems.addElement(new TextElement(action,"yes",selectionStyle));
      else
      {
         textItems.addElement(new TextElement(action,"no",selectionStyle));
         textItems.addElement(new TextElement(" "));
      }
      textItems.addElement(new TextElement("  "));
      if (DebugFlags.settings.rbgFormat)
         action=SAVE_PLAY_TOGGLE;
      else
         action=-1;
      textItems.addElement(new TextElement("Card play: ",labelStyle));
      if (DebugFlags.settings.saveCardPlay)
         textItems.addElement(new TextElement(action,"yes",selectionStyle));
      else
         textItems.addElement(new TextElement(action,"no",selectionStyle));
      textItems.addElement(new TextElement("  "));
      // Unlike the other RBG options, the par chart value keeps PAR_CHART_TOGGLE in both formats,
      // so it stays clickable in text format. Only the styles change: 320 and 84 in RBG format, 8
      // and 88 otherwise. The two flags pick one of four labels; for example, makeable true with
      // tricks false shows "makeable contracts".
      if (DebugFlags.settings.rbgFormat)
      {
         textItems.addElement(new TextElement("Par chart: ",
            320));
         if (DebugFlags.settings.savesParMakeable)
         {
            if (DebugFlags.settings.savesParTricks)
               textItems.addElement(new TextElement(PAR_CHART_TOGGLE,
                  "tricks/contracts",84));
            else
               textItems.addElement(new TextElement(PAR_CHART_TOGGLE,
                  "makeable contracts",84));
         }
         else
         {
            if (DebugFlags.settings.savesParTricks)
               textItems.addElement(new TextElement(PAR_CHART_TOGGLE,
                  "number of tricks",84));
            else 
               textItems.addElement(new TextElement(PAR_CHART_TOGGLE,
                  "don't save",84));
         }
      }
      else
      {
         textItems.addElement(new TextElement("Par chart: ",
            8));
         if (DebugFlags.settings.savesParMakeable)
         {
            if (DebugFlags.settings.savesParTricks)
               textItems.addElement(new TextElement(PAR_CHART_TOGGLE,
                  "tricks/contracts",88));
            else
               textItems.addElement(new TextElement(PAR_CHART_TOGGLE,
                  "makeable contracts",88));
         }
         else
         {
            if (DebugFlags.settings.savesParTricks)
               textItems.addElement(new TextElement(PAR_CHART_TOGGLE,
                  "number of tricks",88));
            else 
               textItems.addElement(new TextElement(PAR_CHART_TOGGLE,
                  "don't save",88));
         }
      }

      textItems.addElement(new TextElement("\n\n"));
      textItems.addElement(new TextElement(20480,
         2));
      // This heading is the inverse of the RBG one: it gets 320 only when rbgFormat is false.
      if (DebugFlags.settings.rbgFormat)
         textItems.addElement(new TextElement("Text format save options:",
            8));
      else
         textItems.addElement(new TextElement("Text format save options:",
            320));
      textItems.addElement(new TextElement("\n"));
      textItems.addElement(new TextElement(20480,
         4));

      // Point counts, bidding details, group names and critique apply only when the contract comes
      // from bidding and output is text. For example, chart mode or RBG format leaves all four at
      // style 8 with action -1.
      if (DebugFlags.settings.contractByBidding && 
         !DebugFlags.settings.rbgFormat)
      {
         labelStyle=320;
         selectionStyle=84;
      }
      else
      {
         labelStyle=8;
         selectionStyle=8;
      }
      if (DebugFlags.settings.contractByBidding
         && !DebugFlags.settings.rbgFormat)
         action=POINT_COUNTS_TOGGLE;
      else
         action=-1;
      textItems.addElement(new TextElement("Include point counts: ",labelStyle));
      if (DebugFlags.settings.includePointCounts)
         textItems.addElement(new TextElement(action,"yes",selectionStyle));
      else
      {
         textItems.addElement(new TextElement(action,"no",selectionStyle));
         textItems.addElement(new TextElement(" "));
      }

      textItems.addElement(new TextElement("  "));
      if (DebugFlags.settings.contractByBidding
         && !DebugFlags.settings.rbgFormat)
         action=BIDDING_DETAILS_TOGGLE;
      else
         action=-1;
      textItems.addElement(new TextElement("Include bidding details: ",labelStyle));
      if (DebugFlags.settings.includeBiddingDetails)
         textItems.addElement(new TextElement(action,"yes",selectionStyle));
      else
         textItems.addElement(new TextElement(action,"no",selectionStyle));
      textItems.addElement(new TextElement("\n"));
      if (DebugFlags.settings.contractByBidding
         && !DebugFlags.settings.rbgFormat)
         action=GROUP_NAMES_TOGGLE;
      else
         action=-1;
      textItems.addElement(new TextElement("Include group names: ",labelStyle));
      if (DebugFlags.settings.includeGroupNames)
         textItems.addElement(new TextElement(action,"yes",selectionStyle));
      else
      {
         textItems.addElement(new TextElement(action,"no",selectionStyle));
         textItems.addElement(new TextElement(" "));
      }

      textItems.addElement(new TextElement("   "));
      if (DebugFlags.settings.contractByBidding
         && !DebugFlags.settings.rbgFormat)
         action=CRITIQUE_TOGGLE;
      else
         action=-1;
      textItems.addElement(new TextElement("Critique the review: ",labelStyle));
      if (DebugFlags.settings.critiqueReview)
         textItems.addElement(new TextElement(action,"yes",selectionStyle));
      else
         textItems.addElement(new TextElement(action,"no",selectionStyle));

      textItems.addElement(new TextElement("\n"));
      // Play details need both played deals and text output; either one missing makes the option
      // inert.
      if (DebugFlags.settings.playDeals
         && !DebugFlags.settings.rbgFormat)
      {
         labelStyle=320;
         selectionStyle=84;
      }
      else
      {
         labelStyle=8;
         selectionStyle=8;
      }
      if (DebugFlags.settings.playDeals
         && !DebugFlags.settings.rbgFormat)
         action=PLAY_DETAILS_TOGGLE;
      else
         action=-1;
      textItems.addElement(new TextElement("Include play details: ",labelStyle));
      if (DebugFlags.settings.includePlayDetails)
         textItems.addElement(new TextElement(action,"yes",selectionStyle));
      else
      {
         textItems.addElement(new TextElement(action,"no",selectionStyle));
         textItems.addElement(new TextElement(" "));
      }
      textItems.addElement(new TextElement("  "));
      // Show by round depends on text output alone, whatever the contract and play settings are.
      if (DebugFlags.settings.rbgFormat)
         labelStyle=8;
      else
         labelStyle=320;
      if (DebugFlags.settings.rbgFormat)
         selectionStyle=8;
      else
         selectionStyle=84;
      if (!DebugFlags.settings.rbgFormat)
         action=SHOW_BY_ROUND_TOGGLE;
      else
         action=-1;
      textItems.addElement(new TextElement("Show by round: ",labelStyle));
      if (DebugFlags.settings.showByRound)
         textItems.addElement(new TextElement(action,"yes",selectionStyle));
      else
         textItems.addElement(new TextElement(action,"no",selectionStyle));

      textItems.addElement(new TextElement("\n\n"));
      textItems.addElement(new TextElement(81920,
         0));
      // Quit is the only item in the final block, and it is clickable in every state.
      textItems.addElement(new TextElement(QUIT_OPTION,"Quit",84));

      // Must run after every element has been added, because findElementAt in handleClick finds
      // targets from this laid-out list.
      TextLayout.layoutElements(textItems);

      // register a copy of the laid-out text for display in the text pane
      Vector items=new Vector();
      // The list is copied element by element into a separate raw Vector, so the list handed to
      // the queued MessageDialog is not the one the next call empties at its start.
      for (int i=0; i<textItems.size(); i++)
         items.addElement(textItems.elementAt(i));
      // The note is cleared only after it has been added above, so it survives exactly one
      // rebuild. For example, clicking the bidding option shows the note, and the next click of
      // any kind removes it.
      warningNote="";
      MessageDialog messageDialog=new MessageDialog(textPane,items,
         "batch configuration text");
      // The queue is locked while adding, so other threads that walk its tasks under the same
      // lock never see them half changed.
      synchronized(DebugFlags.eventQueue)
      {
         DebugFlags.eventQueue.tasks.addElement(messageDialog);
      }
   }

   // end regions

   // regions - mouse handling

   @Override
   public void handleClick(Point location, boolean isLeft)
   {
      // when clicking on an action, do the action
      TextElement item=TextLayout.findElementAt(textPane,location,textItems);
      // findElementAt gives null when the point lies on no element. Both null and action -1 end
      // the click here, and isLeft is not consulted, so either button acts.
      if (item == null || item.action == -1)
         return;

      // toggle the value or call the handler for the value
      handleItem(item);
   }

   // the handler for user actions
   private void handleItem(TextElement item)
   {
      // Each case flips one setting or runs one action. There is no default branch, so an unknown
      // code changes nothing but still reaches the rebuild below.
      switch (item.action)
      {
         // All five column headers go to toggleCell, which tells them apart by action code. In
         // bidding mode the headers still carry these codes, so a click there changes no cell but
         // still rebuilds.
         case CLUB_COLUMN:
            toggleCell(item);
            break;
         case DIAMOND_COLUMN:
            toggleCell(item);
            break;
         case HEART_COLUMN:
            toggleCell(item);
            break;
         case SPADE_COLUMN:
            toggleCell(item);
            break;
         case NOTRUMP_COLUMN:
            toggleCell(item);
            break;
         case BIDDING_TOGGLE:
            if (DebugFlags.settings.contractByBidding)
               DebugFlags.settings.contractByBidding=false;
            else
               DebugFlags.settings.contractByBidding=true;
            break;
         case PLAY_DEALS_TOGGLE:
            if (DebugFlags.settings.playDeals)
               DebugFlags.settings.playDeals=false;
            else
               DebugFlags.settings.playDeals=true;
            break;
         case CELL_TOGGLE:
            toggleCell(item);
            break;
         case ACTUAL_CARDS_TOGGLE:
            if (DebugFlags.settings.useActualCards)
               DebugFlags.settings.useActualCards=false;
            else
               DebugFlags.settings.useActualCards=true;
            break;
         case SWAP_SEATS_TOGGLE:
            if (DebugFlags.settings.swapSeats)
               DebugFlags.settings.swapSeats=false;
            else
               DebugFlags.settings.swapSeats=true;
            break;
         case RBG_FORMAT_TOGGLE:
            if (DebugFlags.settings.rbgFormat)
               DebugFlags.settings.rbgFormat=false;
            else
               DebugFlags.settings.rbgFormat=true;
            break;
         // Cycles the two par flags through four states: don't save, makeable contracts, number of
         // tricks, tricks/contracts, then back to don't save.
         case PAR_CHART_TOGGLE:
            if (DebugFlags.settings.savesParMakeable)
            {
               if (DebugFlags.settings.savesParTricks)
               {
                  // tricks/contracts -> don't save
                  DebugFlags.settings.savesParMakeable=false;
                  DebugFlags.settings.savesParTricks=false;
               }
               else
               {
                  // makeable contracts -> number of tricks
                  DebugFlags.settings.savesParMakeable=false;
                  DebugFlags.settings.savesParTricks=true;
               }
            }
            else if (DebugFlags.settings.savesParTricks)
            {
               // number of tricks -> tricks/contracts
               DebugFlags.settings.savesParMakeable=true;
               DebugFlags.settings.savesParTricks=true;
            }
            else
            {
               // don't save -> makeable contracts
               DebugFlags.settings.savesParMakeable=true;
               DebugFlags.settings.savesParTricks=false;
            }
            break;
         case SAVE_BIDDING_TOGGLE:
            // Saving card play requires saving bidding. Turning bidding off while play is on also
            // turns play off and sets the note; for example, with both true, one click leaves both
            // false.
            if (DebugFlags.settings.saveBidding)
               DebugFlags.settings.saveBidding=false;
            else
               DebugFlags.settings.saveBidding=true;
            if (!DebugFlags.settings.saveBidding && DebugFlags.settings.saveCardPlay)
            {
               DebugFlags.settings.saveCardPlay=false;
               warningNote="(save play must also be false)";
            }
            break;
         case SAVE_PLAY_TOGGLE:
            // This is the mirror rule: turning play on while bidding is off also turns bidding on,
            // with its own note.
            if (DebugFlags.settings.saveCardPlay)
               DebugFlags.settings.saveCardPlay=false;
            else
               DebugFlags.settings.saveCardPlay=true;
            if (DebugFlags.settings.saveCardPlay && !DebugFlags.settings.saveBidding)
            {
               DebugFlags.settings.saveBidding=true;
               warningNote="(save bidding must also be true)";
            }
            break;
         case POINT_COUNTS_TOGGLE:
            if (DebugFlags.settings.includePointCounts)
               DebugFlags.settings.includePointCounts=false;
            else
               DebugFlags.settings.includePointCounts=true;
            break;
         case BIDDING_DETAILS_TOGGLE:
            if (DebugFlags.settings.includeBiddingDetails)
               DebugFlags.settings.includeBiddingDetails=false;
            else
               DebugFlags.settings.includeBiddingDetails=true;
            break;
         case GROUP_NAMES_TOGGLE:
            if (DebugFlags.settings.includeGroupNames)
               DebugFlags.settings.includeGroupNames=false;
            else
               DebugFlags.settings.includeGroupNames=true;
            break;
         case CRITIQUE_TOGGLE:
            if (DebugFlags.settings.critiqueReview)
               DebugFlags.settings.critiqueReview=false;
            else
               DebugFlags.settings.critiqueReview=true;
            break;
         case PLAY_DETAILS_TOGGLE:
            if (DebugFlags.settings.includePlayDetails)
               DebugFlags.settings.includePlayDetails=false;
            else
               DebugFlags.settings.includePlayDetails=true;
            break;
         case SHOW_BY_ROUND_TOGGLE:
            if (DebugFlags.settings.showByRound)
               DebugFlags.settings.showByRound=false;
            else
               DebugFlags.settings.showByRound=true;
            break;
         case RESET_OPTION:
            DebugFlags.settings.resetRequested=false;
            break;
         // disposeWindow closes the dialog, yet the rebuild and markDirty below still run
         // afterwards, as they do for every code.
         case QUIT_OPTION:
            disposeWindow();
            break;
      }
      // update the display, and the menu that opened this dialog
      setText();
      batchOptions.markDirty();
   }

   /**
    * A cell click flips one seat and strain cell; a header click flips the whole strain column
    * while the chart sets the contract, then the selection text is rebuilt from the grid.
    */
   private void toggleCell(TextElement item)
   {
      // A cell click edits just its own row and column, both taken from the TextElement built in
      // setText.
      if (item.action == CELL_TOGGLE)
      {
         if (selections[item.row][item.column])
            selections[item.row][item.column]=false;
         else
            selections[item.row][item.column]=true;
      }
      else if (!DebugFlags.settings.contractByBidding)
      {
         // Header codes map to grid columns 0 to 4 in club, diamond, heart, spade, notrump order;
         // any other code falls through to 4.
         int strain;
         if (item.action == CLUB_COLUMN)
            strain=0;
         else if (item.action == DIAMOND_COLUMN)
            strain=1;
         else if (item.action == HEART_COLUMN)
            strain=2;
         else if (item.action == SPADE_COLUMN)
            strain=3;
         else
            strain=4;
         // If any of the four seats has the strain, the whole column is cleared; only an empty
         // column is filled. For example, a column with one X becomes all "-", and the next header
         // click marks all four.
         boolean oneSelected=false;
         for (int i=0; i<4; i++)
         {
            if (selections[i][strain])
               oneSelected=true;
         }
         for (int i=0; i<4; i++)
         {
            if (oneSelected)
               selections[i][strain]=false;
            else
               selections[i][strain]=true;
         }
      }

      // The summary text is rebuilt from the full grid whichever branch ran, including a header
      // click in bidding mode that changed nothing.
      String value="";
      for (int row=0; row<4; row++)
      {
         for (int col=0; col<5; col++)
         {
            // Each selected cell adds seatLetters[row], then strainLetters[col], then a space, row
            // by row. trim removes the last space, so two selected cells give two letter pairs
            // with one space between them.
            if (selections[row][col])
               value=value + seatLetters[row] + strainLetters[col] + " ";
         }
      }
      DebugFlags.settings.selectionText=value.trim();
   }

   // end regions

   // regions - support methods

   private void initLayout()
   {
      setIconImage(AppIcons.icon.getImage());
      GridBagLayout gridbag=new GridBagLayout();
      GridBagConstraints c=new GridBagConstraints();
      Insets insets=new Insets(4,4,4,4);

      SoftBevelBorder border=new SoftBevelBorder(SoftBevelBorder.LOWERED);

      // set the styling for the components
      Font labelFont=DebugFlags.labelFont;
      Font textFont=DebugFlags.textFont;

      // set up the content panel
      contentPanel=new JPanel();
      contentPanel.setForeground(Colors.panelForeground);
      contentPanel.setBackground(Colors.panelBackground);
      contentPanel.setBorder(border);
      contentPanel.setLayout(gridbag);
      getContentPane().add(contentPanel);

      // initialize the text pane
      textPane=new JTextPane();

      // handler to respond to mouse clicks
      mouseHandler=new TextPaneMouseListener(this,textPane);
      // Clicks reach handleClick through this listener, which is given this dialog and the pane.
      textPane.addMouseListener(mouseHandler);
      textPane.setEditable(false);
      textPane.setFont(textFont);
      textPane.setForeground(Colors.textForeground);
      textPane.setBackground(Colors.textBackground);
      // The caret is hidden and set to NEVER_UPDATE so that replacing the document text neither
      // moves the caret nor scrolls the view to it. The pane is read-only and reacts only to
      // clicks.
      textPane.getCaret().setVisible(false);
      ((DefaultCaret)textPane.getCaret()).setUpdatePolicy(
         DefaultCaret.NEVER_UPDATE);
      textPane.setFocusable(false);
      // scroll pane holding the text pane
      scrollPane=new JScrollPane();
      verticalBar=scrollPane.getVerticalScrollBar();
      horizontalBar=scrollPane.getHorizontalScrollBar();
      scrollPane.getViewport().setView(textPane);

      //text area and scroll pane should fill the display
      c.gridx=0;
      c.gridy=0;
      c.gridwidth=1;
      c.gridheight=1;
      // Equal weights with BOTH fill let the scroll pane take all extra space when the dialog is
      // resized.
      c.weightx=100.0;
      c.weighty=100.0;
      c.anchor=GridBagConstraints.WEST;
      c.fill=GridBagConstraints.BOTH;
      c.insets=insets;
      gridbag.addLayoutComponent(scrollPane,c);
      contentPanel.add(scrollPane);
   }

   // size and place this dialog from the settings, then show it
   private void positionAndShow()
   {
      // bounds of the main window
      Rectangle containerBounds=DebugFlags.mainWindow.getBounds();
      // bounds of the owner component's parent
      Rectangle desktopWindowBounds=
         DebugFlags.ownerComponent.getParent().getBounds();
      // bounds of the owner component
      Rectangle desktopPanelBounds=
         DebugFlags.ownerComponent.getBounds();
      // the text is shown and the dialog packed first, so that its default size fits the text
      new MessageDialog(textPane,textItems,"batch configuration text").run();
      pack();
      // get size of this window
      Dimension size=this.getSize();

      // calculate the default location of the dialog window,
      // never below zero
      int xMin=containerBounds.x + desktopWindowBounds.x +
         desktopPanelBounds.x + 2 - 17;
      // For example, if the three x offsets sum to 10, xMin is 10 + 2 - 17 = -5 and is clamped to
      // 0.
      if (xMin < 0)
         xMin=0;

      // The y sum uses its own offset; for example, a sum of 40 gives 40 + 2 - 64 = -22, which is
      // clamped to 0.
      int yMin=containerBounds.y + desktopWindowBounds.y +
         desktopPanelBounds.y + 2 - 64;
      if (yMin < 0)
         yMin=0;

      // size and position from the settings and the defaults
      int width=BidUtil.readSetting(DebugFlags.settings.dialogWidth,size.width);
      int height=BidUtil.readSetting(DebugFlags.settings.dialogHeight,size.height);
      int xLoc=BidUtil.readSetting(DebugFlags.settings.dialogX,xMin);
      int yLoc=BidUtil.readSetting(DebugFlags.settings.dialogY,yMin);
      // The packed size and the clamped corner are passed to readSetting beside the stored strings
      // that handleMoved writes.
      this.setSize(width,height);
      this.setLocation(xLoc,yLoc);

      // show the window
      this.setVisible(true);

      // ensure the text pane has the focus
      textPane.requestFocus();
   }

   // end regions

   // regions - to satisfy the interface

   @Override
   public void setText(Vector<TextElement> items)
   {
      // does nothing
   }

   @Override
   public void disposeWindow()
   {
      // Only disposes the dialog; the MessageDialog entries stay in the event queue.
      super.dispose();
   }

   /** Keeps the dialog's size and place in the settings. */
   @Override
   public void handleMoved()
   {
      // The values are stored as strings, the form positionAndShow hands to BidUtil.readSetting
      // when the dialog is built again.
      DebugFlags.settings.dialogWidth=Integer.toString(getWidth());
      DebugFlags.settings.dialogHeight=Integer.toString(getHeight());
      DebugFlags.settings.dialogX=Integer.toString(getX());
      DebugFlags.settings.dialogY=Integer.toString(getY());
   }

   // end regions
}
// end BatchConfigDialog.java
