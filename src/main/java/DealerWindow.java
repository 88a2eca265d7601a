/*
 * Lets the user build a bridge deal by moving cards between a deck and four seats, then exchange
 * it with the shared table held in DebugFlags. All placement lives in holdings, indexed by holder
 * (seats 0–3, deck 4), suit and rank, and both handFull and currentPlayer are derived from it.
 * Each click goes through handleClick, which maps the clicked element's action code to a state
 * change, recounts fullness, repairs the current player and calls refresh. refresh rebuilds
 * textItems from scratch and queues them for drawing, so the display follows the state. Header
 * choices open a ChoicePopup whose pick comes back through onChoiceSelected.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;
import javax.swing.text.DefaultCaret;

@SuppressWarnings("serial")
public class DealerWindow extends JFrame implements Describable, ActionHandler, Annotator,
ChoiceSelectListener, ConfigChangeListener, ClickableTextHandler, ComponentTarget {
	
	/**
	 * Action codes carried by clickable elements; handleClick and onChoiceSelected switch on them,
	 * so each value must stay distinct. The card codes 5 to 9 name the displayed position a card
	 * sits in, not a fixed seat, because seat positions rotate with the bottom player.
	 */
	private static final int ACTION_DEALER = 0;
	private static final int ACTION_VULNERABLE = 1;
	private static final int ACTION_BOTTOM_PLAYER = 2;
	private static final int ACTION_DEAL_WHO = 3;
	private static final int ACTION_NEXT_PLAYER = 4; 
	private static final int ACTION_TOGGLE_TOP = 5;
	private static final int ACTION_TOGGLE_LEFT = 6;
	private static final int ACTION_TOGGLE_RIGHT = 7;
	private static final int ACTION_TOGGLE_BOTTOM = 8;
	private static final int ACTION_TOGGLE_DECK = 9;
	private static final int ACTION_DEAL_REST = 10;
	private static final int ACTION_RESET_DECK = 11;
	private static final int ACTION_GET_DEAL = 12;
	private static final int ACTION_SET_DEAL = 13;
	
	/**
	 * Two U+2006 six-per-em spaces; buildHands appends it to the gap between the left and right
	 * hands as padding narrower than a normal space.
	 */
	public static final String SPACER = "\u2006\u2006";
	
	/**
	 * Index into seatNames for the dealing seat; setCurrentDeal passes the table player at this
	 * index to createDeal.
	 */
	private int dealer = 0;
	/**
	 * Holds the text picked in the vulnerability popup or read from the table; setCurrentDeal maps
	 * "both", "N/S" and "E/W" to the two sides and treats any other value as neither side
	 * vulnerable.
	 */
	private String vulnerable = "neither";
	/**
	 * The default 2 matches the seat defaults below, since stepping up from bottom 2 with wrap
	 * gives left 3, top 0 and right 1.
	 */
	private int bottomPlayer = 2;
	/**
	 * Deal name captured by loadCurrentDeal; together with modified, setCurrentDeal uses it to
	 * decide whether to mark the table's deal name as modified.
	 */
	private String originalDeal = null;
	/**
	 * Set by header and card edits in handleClick and cleared by loadCurrentDeal, so it records
	 * edits made since the last load.
	 */
	private boolean modified = false;
	
	// player seats reflect bottom player position (changing bottom player changes the seat
	// indexes of the positions)
	private int topSeat = 0;
	private int leftSeat = 3;
	private int rightSeat = 1;
	private int bottomSeat = 2;
	
	// holdings are: 0-3 players, 4 deck
	private boolean[][][] holdings = new boolean[5][4][13];
	/**
	 * handFull[p] is true when holder p has exactly 13 cards (a seat) or 52 (the deck). It is
	 * refreshed only by updateHandState and updateHandStates, so after any change to holdings it
	 * must be recounted before fixCurrentPlayer or the button builders read it.
	 */
	private boolean[] handFull = new boolean[5];
	
	// the player that receives moved cards
	private int currentPlayer;
	
	/**
	 * Elements for the whole window, rebuilt by refresh; handleClick looks up the clicked element
	 * in this same list, so it must match what was last drawn.
	 */
	private Vector<TextElement> textItems;
	private JPanel contentPanel;
	/**
	 * MessageDialog receives this pane in showDealerText, and showPopup converts element offsets
	 * in it to rectangles for placing popups.
	 */
	public JTextPane textPane;
	private JScrollPane scrollPane;
	private JScrollBar verticalBar;
	private JScrollBar horizontalBar;
	
	/**
	 * Kept so disposeWindow can remove the same listener instances that buildLayout added.
	 */
	private WindowCloseListener windowHandler;
	private ComponentMovedAdapter componentHandler;
	private TextPaneMouseListener mouseHandler;
	/**
	 * The one open choice popup or null; showPopup and handleClick dispose it before anything new
	 * happens, and onChoiceSelected clears it only when the reporting popup is this one.
	 */
	private PopupWindow activePopup;
	
	public static final long serialVersionUID = 8795389454512241l;
	
	public DealerWindow() {
		// resetDeck puts all 52 cards in the deck, updateHandStates then marks the deck full, and
		// fixCurrentPlayer steps off the full deck from 4 to 0, so editing starts with seat 0
		// current.
		resetDeck();
		currentPlayer = 4;
		updateHandStates();
		fixCurrentPlayer();
		
		// textItems and the text pane made in buildLayout must both exist before refresh, which
		// fills the one and queues drawing into the other.
		textItems = new Vector<TextElement>();
		buildLayout();
		setTitle("Deal Your Own Hands");
		refresh();
		showWindow();
	}
	
	
	/**
	 * Header, hands and buttons are appended to the cleared list in that order, which is the order
	 * shown on screen. Callers must update handFull and currentPlayer first, since the builders
	 * read them to choose styles and which buttons carry an action.
	 */
	public void refresh() {
		textItems.clear();
		// show the hands
		buildHeader();
		buildHands();
		buildDealButtons();
		showDealerText();
		
		// update the table if it is shown
		for (int i = 0; i < DebugFlags.clients.size(); ++i) {
			// Sends the same command to every client in DebugFlags.clients; with no clients
			// nothing is sent.
			ClientHandler client = DebugFlags.clients.elementAt(i);
			client.getChannel().sendCommand("bbdealer showTable");
		}
	}
	
	
	/**
	 * The dealer, vulnerability and bottom-player values are added as elements with action codes,
	 * so clicking them makes handleClick open a choice popup.
	 */
	private void buildHeader() {
		textItems.addElement(new TextElement(20480, 2));
		
		textItems.addElement(new TextElement("    Who deals: ", 320));
		textItems.addElement(new TextElement(ACTION_DEALER, seatNames[dealer], 0));
		textItems.addElement(new TextElement("\n"));

		textItems.addElement(new TextElement("   Vulnerable: ", 320));
		textItems.addElement(new TextElement(ACTION_VULNERABLE, vulnerable, 0));
		textItems.addElement(new TextElement("\n"));

		textItems.addElement(new TextElement("Bottom player: ", 320));
		textItems.addElement(new TextElement(ACTION_BOTTOM_PLAYER, seatNames[bottomPlayer], 0));
		textItems.addElement(new TextElement("\n"));
		textItems.addElement(new TextElement("\n"));
	}
	
	
	/**
	 * Lays out the top, left/right, bottom and deck holders, each as four suit rows listed from
	 * row 3 down to 0 with ranks from 12 down to 0, so higher indexes come first. Each held card
	 * becomes an element whose row and column are its suit and rank, and whose action code names
	 * the displayed position that handleClick maps back to a seat. The name of the holder equal to
	 * currentPlayer gets style 324 instead of 320.
	 */
	private void buildHands() {
		int i, j;
		int colorStyle;
		boolean found;
		int count;
		
		// top seat
		// (extra padding around 'top' and 'bottom' hands to line up better)
		if (topSeat == currentPlayer) {
			colorStyle = 324;
		} else {
			colorStyle = 320;
		}
		textItems.addElement(new TextElement("                "));
		// The seat name carries its seat index as row, so clicking it lets selectPlayer make that
		// seat current.
		textItems.addElement(new TextElement(ACTION_DEAL_WHO, topSeat, seatNames[topSeat], colorStyle));
		textItems.addElement(new TextElement("\n"));
		
		for (i = 3; i >= 0; --i) {
			// Rows 0 and 3 get one style value and rows 1 and 2 another; the same split recurs for
			// every holder.
			if (i == 0 || i == 3) {
				textItems.addElement(new TextElement("                " + rowLabels[i], 10));
			} else {
				textItems.addElement(new TextElement("                " + rowLabels[i], 1));
			}
			
			textItems.addElement(new TextElement(" "));
			
			for (j = 12; j > -1; --j) {
				if (holdings[topSeat][i][j]) {
					 textItems.addElement(new TextElement(ACTION_TOGGLE_TOP, i, j, rankNames[j], 0));
					 textItems.addElement(new TextElement(" "));
				}
			}
			
			textItems.addElement(new TextElement("\n"));
		}
		
		textItems.addElement(new TextElement("\n"));

		// left seat
		if (leftSeat == currentPlayer) {
			colorStyle = 324;
		} else {
			colorStyle = 320;
		}
		textItems.addElement(new TextElement(ACTION_DEAL_WHO, leftSeat, seatNames[leftSeat], colorStyle));
		
		// add spaces to line up columns
		if (leftSeat == 3 || leftSeat == 1) {
			textItems.addElement(new TextElement("                               "));
		} else {
			textItems.addElement(new TextElement("                              "));
		}
		
		// right seat
		if (rightSeat == currentPlayer) {
			colorStyle = 324;
		} else {
			colorStyle = 320;
		}
		textItems.addElement(new TextElement(ACTION_DEAL_WHO, rightSeat, seatNames[rightSeat], colorStyle));
		
		textItems.addElement(new TextElement("\n"));
		
		for (i = 3; i >= 0; --i) {
			if (i == 0 || i == 3) {
				textItems.addElement(new TextElement(rowLabels[i], 10));
			} else {
				textItems.addElement(new TextElement(rowLabels[i], 1));
			}
			
			textItems.addElement(new TextElement(" "));
			
			found = false;
			count = 0;
			
			for (j = 12; j > -1; --j) {
				if (holdings[leftSeat][i][j]) {
					textItems.addElement(new TextElement(ACTION_TOGGLE_LEFT, i, j, rankNames[j], 0));
					textItems.addElement(new TextElement(" "));
					
					// one less space of padding when rank 8 is held
					if (j == 8) {
						found = true;
					}
					
					++count;
				}
			}
			
			// One two-space pad per card not held, so cards plus pads always total 13; for example
			// 5 cards held gives 8 pads, keeping the right hand's column in place.
			for (j = count; j < 13; ++j) {
				// add padding to line up columns
				textItems.addElement(new TextElement("  "));
			}
			
			if (found) {
				textItems.addElement(new TextElement("     " + SPACER));
			} else {
				textItems.addElement(new TextElement("      " + SPACER));
			}
			
			if (i == 0 || i == 3) {
				textItems.addElement(new TextElement(rowLabels[i], 10));
			} else {
				textItems.addElement(new TextElement(rowLabels[i], 1));
			}
			
			textItems.addElement(new TextElement(" "));
			
			for (j = 12; j > -1; --j) {
				if (holdings[rightSeat][i][j]) {
					textItems.addElement(new TextElement(ACTION_TOGGLE_RIGHT, i, j, rankNames[j], 0));
					textItems.addElement(new TextElement(" "));
				}
			}
			
			textItems.addElement(new TextElement("\n"));
		}
		
		textItems.addElement(new TextElement("\n"));
		
		// bottom seat
		textItems.addElement(new TextElement("                "));
		if (bottomSeat == currentPlayer) {
			colorStyle = 324;
		} else {
			colorStyle = 320;
		}
		textItems.addElement(new TextElement(ACTION_DEAL_WHO, bottomSeat, seatNames[bottomSeat], colorStyle));
		
		textItems.addElement(new TextElement("\n"));
		
		for (i = 3; i >= 0; --i) {
			if (i == 0 || i == 3) {
				textItems.addElement(new TextElement("                " + rowLabels[i], 10));
			} else {
				textItems.addElement(new TextElement("                " + rowLabels[i], 1));
			}
			
			textItems.addElement(new TextElement(" "));
			
			for (j = 12; j > -1; --j) {
				if (holdings[bottomSeat][i][j]) {
					 textItems.addElement(new TextElement(ACTION_TOGGLE_BOTTOM, i, j, rankNames[j], 0));
					 textItems.addElement(new TextElement(" "));
				}
			}
			
			textItems.addElement(new TextElement("\n"));
		}
		
		textItems.addElement(new TextElement("\n"));
		
		// deck
		textItems.addElement(new TextElement("                "));
		if (4 == currentPlayer) {
			colorStyle = 324;
		} else {
			colorStyle = 320;
		}
		textItems.addElement(new TextElement(ACTION_DEAL_WHO, 4, "Deck", colorStyle));
		textItems.addElement(new TextElement(" - "));
		
		// Counts the full seats, leaving out the deck, for the next-player rule below; for example
		// seats 0, 1 and 2 full with seat 3 current gives 3 and an inactive link, while the same
		// seats with the deck current leave it active.
		int full = 0;
		if (handFull[0]) {
			++full;
		}
		if (handFull[1]) {
			++full;
		}
		if (handFull[2]) {
			++full;
		}
		if (handFull[3]) {
			++full;
		}
		
		if (full >= 3 && !(full == 3 && currentPlayer == 4)) {
			// next player is disabled once three hands are full,
			// unless exactly three are full and the deck is current
			textItems.addElement(new TextElement("next player", 8));
		} else {
			textItems.addElement(new TextElement(ACTION_NEXT_PLAYER, "next player", 4));
		}

		textItems.addElement(new TextElement("\n"));
		
		for (i = 3; i >= 0; --i) {
			if (i == 0 || i == 3) {
				textItems.addElement(new TextElement("                " + rowLabels[i], 10));
			} else {
				textItems.addElement(new TextElement("                " + rowLabels[i], 1));
			}
			
			textItems.addElement(new TextElement(" "));
			
			for (j = 12; j > -1; --j) {
				if (holdings[4][i][j]) {
					 textItems.addElement(new TextElement(ACTION_TOGGLE_DECK, i, j, rankNames[j], 0));
					 textItems.addElement(new TextElement(" "));
				}
			}
			
			textItems.addElement(new TextElement("\n"));
		}
	}
	
	
	/**
	 * Compares holdings with the table's hands to choose which deal buttons carry an action.
	 * allMatch stays true when every card in the table's four hands is held by the same seat here;
	 * the check runs in that one direction. Get is clickable only while allMatch is false, and Set
	 * only when all four seats are full and allMatch is false.
	 */
	private void buildDealButtons() {
		boolean allMatch = true;
		int i, j;
		Card card;
		CardSource hand;
		
		for (i = 0; i < 4; ++i) {
			Deal deal = DebugFlags.table.getPlayerAt(i).getHand();

			for (j = 0; j < 4; ++j) {
				hand = deal.getSuit(j);
				
				for (int k = 0; k < hand.length(); ++k) {
					card = hand.getCard(k);
					
					if (!holdings[i][j][card.rank]) {
						allMatch = false;
						// break leaves only the rank loop of this suit; later suits and seats are
						// still scanned, which cannot turn the false result back to true.
						break;
					}
				}
			}
		}

		textItems.addElement(new TextElement("\n\n"));
		textItems.addElement(new TextElement(81920, 0));
		textItems.addElement(new TextElement(" "));
		
		if (!allMatch) {
			textItems.addElement(new TextElement(ACTION_GET_DEAL, "Get Current Deal ", 4));
		} else {
			textItems.addElement(new TextElement("Get Current Deal ", 6));
		}
		
		textItems.addElement(new TextElement("         "));
		
		if (handFull[0] && handFull[1] && handFull[2] && handFull[3]) {
			if (!allMatch) {
				textItems.addElement(new TextElement(ACTION_SET_DEAL, "Set Current Deal ", 4));
			} else {
				textItems.addElement(new TextElement("Set Current Deal ", 6));
			}
		} else {
			textItems.addElement(new TextElement("Set Current Deal ", 8));
		}
		
		textItems.addElement(new TextElement(" "));
		textItems.addElement(new TextElement("\n\n"));

		textItems.addElement(new TextElement(" "));
		
		// Deal Rest carries an action until all four seats are full, and Reset Deck until the deck
		// holds all 52 cards.
		if (handFull[0] && handFull[1] && handFull[2] && handFull[3]) {
			textItems.addElement(new TextElement("Deal Rest of Deck", 8));
		} else {
			textItems.addElement(new TextElement(ACTION_DEAL_REST, "Deal Rest of Deck", 4));
		}
		
		textItems.addElement(new TextElement("         "));
		
		if (handFull[4]) {
			textItems.addElement(new TextElement("Reset Deck       ", 8));
		} else {
			textItems.addElement(new TextElement(ACTION_RESET_DECK, "Reset Deck       ", 4));
		}
		
		textItems.addElement(new TextElement(" "));
		textItems.addElement(new TextElement("\n"));
	}
	
	
	private void buildAltDealButtons() {
		// alternative button layout, currently unused
		textItems.addElement(new TextElement("\n"));
		textItems.addElement(new TextElement(81920, 0));
		textItems.addElement(new TextElement(" "));
		
		if (handFull[0] && handFull[1] && handFull[2] && handFull[3]) {
			textItems.addElement(new TextElement("Deal Rest of Deck", 8));
		} else {
			textItems.addElement(new TextElement(ACTION_DEAL_REST, "Deal Rest of Deck", 4));
		}
		
		textItems.addElement(new TextElement("      "));
		
		if (handFull[0] && handFull[1] && handFull[2] && handFull[3]) {
			textItems.addElement(new TextElement(ACTION_SET_DEAL, "Set Current Deal ", 4));
		} else {
			textItems.addElement(new TextElement("Set Current Deal ", 8));
		}
		
		textItems.addElement(new TextElement(" "));
		textItems.addElement(new TextElement("\n\n"));

		textItems.addElement(new TextElement(" "));
		
		if (handFull[4]) {
			textItems.addElement(new TextElement("Reset Deck       ", 8));
		} else {
			textItems.addElement(new TextElement(ACTION_RESET_DECK, "Reset Deck       ", 4));
		}
		
		textItems.addElement(new TextElement("      "));
		textItems.addElement(new TextElement(ACTION_GET_DEAL, "Get Current Deal ", 4));
		
		textItems.addElement(new TextElement(" "));
		textItems.addElement(new TextElement("\n"));
	}
	
	
	private void buildOtherDealButtons() {
		// alternative button layout, currently unused
		textItems.addElement(new TextElement("\n"));
		textItems.addElement(new TextElement(81920, 0));
		textItems.addElement(new TextElement(" "));
		
		if (handFull[0] && handFull[1] && handFull[2] && handFull[3]) {
			textItems.addElement(new TextElement("Deal Rest of Deck", 8));
		} else {
			textItems.addElement(new TextElement(ACTION_DEAL_REST, "Deal Rest of Deck", 4));
		}
		
		textItems.addElement(new TextElement("      "));
		
		if (handFull[4]) {
			textItems.addElement(new TextElement("Reset Deck       ", 8));
		} else {
			textItems.addElement(new TextElement(ACTION_RESET_DECK, "Reset Deck       ", 4));
		}
		
		textItems.addElement(new TextElement(" "));
		textItems.addElement(new TextElement("\n\n"));

		textItems.addElement(new TextElement(" "));
		textItems.addElement(new TextElement(ACTION_GET_DEAL, "Get Current Deal ", 4));
		textItems.addElement(new TextElement("      "));
		
		if (handFull[0] && handFull[1] && handFull[2] && handFull[3]) {
			textItems.addElement(new TextElement(ACTION_SET_DEAL, "Set Current Deal ", 4));
		} else {
			textItems.addElement(new TextElement("Set Current Deal ", 8));
		}
		
		textItems.addElement(new TextElement(" "));
		textItems.addElement(new TextElement("\n"));
	}
	
	
	/**
	 * Lays out textItems, then queues a MessageDialog over a separate Vector holding the same
	 * element references, so the next refresh clearing textItems does not empty the list the
	 * queued task reads. The task is added under the event queue's lock, the same lock
	 * setCurrentDeal takes.
	 */
	public void showDealerText() {
		// render and display to the dealer window
		TextLayout.layoutElements(textItems);
		Vector<TextElement> items = new Vector<TextElement>();
		
		// hand a copy of the items to the worker thread
		for (int i = 0; i < textItems.size(); ++i) {
			items.addElement(textItems.elementAt(i));
		}
		
		MessageDialog dialog = new MessageDialog(textPane, items, "dealer text");

		synchronized (DebugFlags.eventQueue) {
			DebugFlags.eventQueue.tasks.addElement(dialog);
		}
	}
	
	
	/**
	 * Closes any open popup, then ignores clicks that hit no element or an element with action -1.
	 * After the action runs, fullness is recounted, the current player repaired and the view
	 * rebuilt, in that order, since fixCurrentPlayer reads handFull. Header actions only open a
	 * popup here; their value changes later in onChoiceSelected, while modified is already set.
	 */
	public void handleClick(Point point, boolean shift) {
		if (activePopup != null) {
			activePopup.disposeWindow();
			activePopup = null;
		}
		
		TextElement item = TextLayout.findElementAt(textPane, point, textItems);
		
		if (item == null || item.action == -1) {
			return;
		}
		
		switch (item.action) {
		case ACTION_DEALER:
			setDealer(item, point);
			modified = true;
			break;

		case ACTION_VULNERABLE:
			setVulnerable(item, point);
			modified = true;
			break;
			
		case ACTION_BOTTOM_PLAYER:
			setBottomPlayer(item, point);
			modified = true;
			break;
			
		// For seat-name elements row holds the seat index, and 4 for the deck.
		case ACTION_DEAL_WHO:
			selectPlayer(item.row, shift);
			break;
			
		case ACTION_NEXT_PLAYER:
			advancePlayer();
			break;
			
		// Each position code is turned into the seat currently shown there, so the card is cleared
		// from the right holder before going to currentPlayer.
		case ACTION_TOGGLE_TOP:
			moveCard(topSeat, item.row, item.column);
			modified = true;
			break;
			
		case ACTION_TOGGLE_LEFT:
			moveCard(leftSeat, item.row, item.column);
			modified = true;
			break;
			
		case ACTION_TOGGLE_RIGHT:
			moveCard(rightSeat, item.row, item.column);
			modified = true;
			break;
			
		case ACTION_TOGGLE_BOTTOM:
			moveCard(bottomSeat, item.row, item.column);
			modified = true;
			break;
			
		case ACTION_TOGGLE_DECK:
			moveCard(4, item.row, item.column);
			modified = true;
			break;
			
		case ACTION_DEAL_REST:
			dealRest();
			break;
			
		case ACTION_RESET_DECK:
			resetDeck();
			break;
			
		case ACTION_GET_DEAL:
			loadCurrentDeal();
			break;
			
		case ACTION_SET_DEAL:
			setCurrentDeal();
			break;
			
		default:
			if (DebugFlags.debug)
				System.out.println("Unknown dealer action: " + item.action);
			break;
		}

		updateHandStates();
		fixCurrentPlayer();
		refresh();
	}
	
	
	private void setDealer(TextElement item, Point point) {
		showPopup(item, point, seatNames, null);
	}
	
	
	private void setVulnerable(TextElement item, Point point) {
		showPopup(item, point, vulnerableNames, null);
	}

	
	private void setBottomPlayer(TextElement item, Point point) {
		showPopup(item, point, seatNames, null);
	}
	
	
	/**
	 * Clicking Deck without shift steps currentPlayer 0→1→2→3→0, and from 4 to 0; any other click,
	 * including shift on Deck, makes that holder current only when it is not full. handleClick
	 * then runs fixCurrentPlayer, which moves off a full seat reached by stepping.
	 */
	private void selectPlayer(int index, boolean shift) {
		if (!shift && index == 4) {
			// shift was not held, automatically move to next player
			if (currentPlayer < 3) {
				++currentPlayer;
			} else {
				currentPlayer = 0;
			}
		} else if (!handFull[index]) {
			currentPlayer = index;
		}
	}
	
	
	/**
	 * Same stepping as an unshifted Deck click: 0→1→2→3→0 and 4 goes to 0; full seats are skipped
	 * afterwards by fixCurrentPlayer.
	 */
	private void advancePlayer() {
		if (currentPlayer < 3) {
			++currentPlayer;
		} else {
			currentPlayer = 0;
		}
	}
	
	
	/**
	 * player is the holder the card was shown under. Clearing before setting leaves the card in
	 * place when player equals currentPlayer. Since handleClick runs fixCurrentPlayer after every
	 * change, the receiver is a holder that was not full at the time of the click.
	 */
	private void moveCard(int player, int suit, int rank) {
		// remove this card from its holder
		holdings[player][suit][rank] = false;
		// add this card to the current player
		holdings[currentPlayer][suit][rank] = true;
	}
	
	
	/**
	 * Empties the deck into a list, then draws cards at random and gives each to the
	 * lowest-numbered seat not yet full, recounting that seat before each card so it stops at 13.
	 * handleClick recounts all holders afterwards.
	 */
	private void dealRest() {
		Vector<Card> deckCards = new Vector<Card>();
		
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 13; ++j) {
				if (holdings[4][i][j]) {
					holdings[4][i][j] = false;
					deckCards.addElement(new Card(i, j));
				}
			}
		}
		
		// The deck was just emptied, so it is marked not full directly instead of recounting.
		handFull[4] = false;
		Random rand = new Random();
		int hand, pick;
		hand = 0;
		
		while (true) {
			if (0 == deckCards.size()) {
				// no more cards
				break;
			}
			
			// nextInt(size) gives 0 to size - 1, and removing the pick means each card is drawn
			// once; for example with 3 cards left, pick is 0, 1 or 2.
			pick = rand.nextInt(deckCards.size());
			Card card = deckCards.elementAt(pick);
			deckCards.removeElementAt(pick);
			
			// find next hand that is not full
			while (true) {
				updateHandState(hand);
				
				// hand only moves forward, so the hands are filled in order 0, 1, 2, 3, each
				// with random cards drawn from those left over. Example: if hand 0 already has 13
				// cards, dealing starts with hand 1.
				if (handFull[hand]) {
					++hand;
					continue;
				} else {
					break;
				}
			}

			// assign the card
			holdings[hand][card.suit][card.rank] = true;
		}
	}

	
	/**
	 * Moves every card to the deck: seats cleared, then all 52 deck entries set. handFull is left
	 * as it was until the caller recounts, as handleClick and the constructor do.
	 */
	private void resetDeck() {
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 4; ++j) {
				for (int k = 0; k < 13; ++k) {
					holdings[i][j][k] = false;
				}
			}
		}
		
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 13; ++j) {
				holdings[4][i][j] = true;
			}
		}
	}
	
	
	/**
	 * Copies the table's dealer, vulnerability, bottom player, deal name and hands into this
	 * window and clears modified, so later edits can be told apart from the loaded deal. The
	 * bottom player goes through setBottomPlayer with a text-only element so the seat positions
	 * rotate as for a popup pick. Each card's suit is its position in getSuits(), its rank from
	 * the card.
	 */
	private void loadCurrentDeal() {
		// vulnerability and dealer
		dealer = DebugFlags.table.getDealerPlayer().getSeatIndex();
		vulnerable = DebugFlags.vulnerability.getVulnerable();
		setBottomPlayer(new TextElement(seatNames[DebugFlags.table.getBottomPlayerIndex()]));
		originalDeal = DebugFlags.table.getDealName();
		modified = false;
		
		// deck
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 13; ++j) {
				holdings[4][i][j] = false;
			}
		}
		
		// hands
		for (int i = 0; i < 4; ++i) {
			CardSource[] hands = DebugFlags.table.getPlayerAt(i).getHand().getSuits();
			
			// clear this player
			for (int j = 0; j < 4; ++j) {
				for (int k = 0; k < 13; ++k) {
					holdings[i][j][k] = false;
				}
			}
			
			// load this player's cards
			for (int j = 0; j < hands.length; ++j) {
				for (int k = 0; k < hands[j].length(); ++k) {
					Card card = hands[j].getCard(k);
					holdings[i][j][card.getRank()] = true;
				}
			}
		}
	}
	
	
	/**
	 * Writes this window's deal to the shared table: history and each player's current play are
	 * cleared, vulnerability and bottom player are pushed to table, settings and main panel, the
	 * name may be marked, then the deal is created with the chosen dealer and getDeal()'s hands.
	 * dealChanged and a SelectionUpdater are set under the event queue lock so both become visible
	 * together.
	 */
	private void setCurrentDeal() {
		DebugFlags.history.clear(true);
		BridgePlayer[] players = DebugFlags.table.getPlayers();
		players[0].clearCurrentPlay();
		players[1].clearCurrentPlay();
		players[2].clearCurrentPlay();
		players[3].clearCurrentPlay();
		
		// current vulnerable state
		if (vulnerable == "both") {
			// The first argument selects the side: true goes with N/S and false with E/W, as the
			// "N/S" case shows.
			DebugFlags.vulnerability.setVulnerable(true, true);
			DebugFlags.vulnerability.setVulnerable(false, true);
		} else if (vulnerable == "N/S") {
			DebugFlags.vulnerability.setVulnerable(true, true);
			DebugFlags.vulnerability.setVulnerable(false, false);
		} else if (vulnerable == "E/W") {
			DebugFlags.vulnerability.setVulnerable(true, false);
			DebugFlags.vulnerability.setVulnerable(false, true);
		} else {
			DebugFlags.vulnerability.setVulnerable(true, false);
			DebugFlags.vulnerability.setVulnerable(false, false);
		}
		
		// bottom player
		DebugFlags.table.setBottomPlayerIndex(bottomPlayer);
		DebugFlags.settings.bottomPlayerName = seatNames[bottomPlayer];
		DebugFlags.mainWindow.getPanel().setBottomPlayerName(seatNames[bottomPlayer]);
		
		// update the name if this was a modification of an existing
		// deal
		if (originalDeal != null && modified) {
			// The suffix is added once only: not when the name already ends with it, and only
			// while the table still carries the name captured at load, so a deal renamed elsewhere
			// keeps its name.
			String name = DebugFlags.table.getDealName();
			
			if (name != null && !name.endsWith(" (modified)")) {
				if (originalDeal.equals(name)) {
					DebugFlags.table.setDealName(name + " (modified)");
				}
			}
		}
		
		// current hands
		DebugFlags.table.createDeal(null, null, null, null,
				DebugFlags.table.getPlayerAt(dealer), getDeal(), true);
		SelectionUpdater updater = new SelectionUpdater("bbdealer setCurrDeal");

		synchronized (DebugFlags.eventQueue) {
			DebugFlags.eventQueue.dealChanged = true;
			DebugFlags.eventQueue.tasks.addElement(updater);
		}

		// main window panel
		if (DebugFlags.mainWindow != null) {
			DebugFlags.mainWindow.getPanel().refresh();
		}
	}
	
	
	/**
	 * Loads a deal given from outside: deals must hold four entries indexed by seat, each suit
	 * taken from its position in getSuits(). Unlike loadCurrentDeal it leaves originalDeal and
	 * modified as they were, and it recounts fullness and repairs the current player but does not
	 * call refresh, so the caller must redraw.
	 */
	public void setDeal(int dealer, int bottomPlayer, String vulnerable, Deal[] deals) {
		int i, j, k;
		this.dealer = dealer;
		this.vulnerable = vulnerable;
		setBottomPlayer(new TextElement(seatNames[bottomPlayer]));
		
		// deck
		for (i = 0; i < 4; ++i) {
			for (j = 0; j < 13; ++j) {
				holdings[4][i][j] = false;
			}
		}
		
		// hands
		for (i = 0; i < 4; ++i) {
			CardSource[] hands = deals[i].getSuits();
			
			// clear this player
			for (j = 0; j < 4; ++j) {
				for (k = 0; k < 13; ++k) {
					holdings[i][j][k] = false;
				}
			}
			
			// load this player's cards
			for (j = 0; j < hands.length; ++j) {
				for (k = 0; k < hands[j].length(); ++k) {
					Card card = hands[j].getCard(k);
					holdings[i][j][card.getRank()] = true;
				}
			}
		}
		
		updateHandStates();
		fixCurrentPlayer();
	}
	
	
	/**
	 * One Deal per seat 0–3 in seat order, used by setCurrentDeal and outside callers.
	 */
	public Deal[] getDeal() {
		Deal[] deals = new Deal[4];
		deals[0] = handFor(0);
		deals[1] = handFor(1);
		deals[2] = handFor(2);
		deals[3] = handFor(3);
		return deals;
	}
	
	
	/**
	 * Builds the player's hand from holdings in suit order and then rank order, as Card(suit,
	 * rank).
	 */
	private Deal handFor(int player) {
		// The Deal is tied to the table player at the same index, so seat numbers here must match
		// the table's.
		Deal deal = new Deal(DebugFlags.table.getPlayerAt(player));
		
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 13; ++j) {
				if (holdings[player][i][j]) {
					deal.addCard(new Card(i, j));
				}
			}
		}
		
		return deal;
	}
	
	
	/**
	 * Loops to 4 inclusive so the deck is recounted along with the four seats.
	 */
	private void updateHandStates() {
		for (int i = 0; i <= 4; ++i) {
			updateHandState(i);
		}
	}
	
	
	/**
	 * Full means exactly 13 for a seat or 52 for the deck, so 12 and 14 both read as not full.
	 */
	private void updateHandState(int player) {
		int count = 0;
		
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 13; ++j) {
				if (holdings[player][i][j]) {
					++count;
				}
			}
		}
		
		int check;
		if (player == 4) {
			// deck
			check = 52;
		} else {
			// a player
			check = 13;
		}
		
		if (count == check) {
			handFull[player] = true;
		} else {
			handFull[player] = false;
		}
	}
	
	
	/**
	 * Keeps currentPlayer on a holder that can receive cards. When all four seats are full the
	 * deck becomes current; otherwise it steps 0→1→2→3→0 past full holders, and a full deck or an
	 * out-of-range value jumps to 0. For example current 2 with seats 2 and 3 full ends at 0 if
	 * seat 0 has room. The loop ends because the first check guarantees some seat is not full.
	 */
	private void fixCurrentPlayer() {
		if (handFull[0] && handFull[1] && handFull[2] && handFull[3]) {
			currentPlayer = 4;
			return;
		}
		
		while (true) {
			if (!handFull[currentPlayer]) {
				break;
			}
			
			switch (currentPlayer) {
			case 0:
				currentPlayer = 1;
				break;
				
			case 1:
				currentPlayer = 2;
				break;
				
			case 2:
				currentPlayer = 3;
				break;
				
			case 3:
				currentPlayer = 0;
				break;
				
			case 4:
				currentPlayer = 0;
				break;
				
			default:
				currentPlayer = 0;
				break;
			}
		}
	}
	
	
	/**
	 * Reads handFull, so the answer matches holdings only after updateHandStates has run.
	 */
	public boolean isDealComplete() {
		if (handFull[0] && handFull[1] && handFull[2] && handFull[3]) {
			return true;
		}
		
		return false;
	}

	
	/**
	 * Closes any open popup, then places a ChoicePopup at the rectangle of the element's text
	 * offset; if that conversion throws, it falls back to the click point with zero width and
	 * height. The popup is started through SwingUtilities.invokeAndWait, and any exception from
	 * that call is ignored.
	 */
	private void showPopup(TextElement item, Point point, String[] choiceItems, ImageIcon[] images) {
		
		if (activePopup != null) {
			activePopup.disposeWindow();
		}
		
		int x, y;
		int width = 0;
		int height = 0;
		
		Rectangle rect;
		
		try {
			rect = (Rectangle) textPane.modelToView2D(item.offset);
			x = rect.x;
			y = rect.y;
			width = rect.width;
			height = rect.height;
		} catch (Exception e) {
			x = point.x;
			y = point.y;
		}
		
		activePopup = new ChoicePopup(this, this, item, choiceItems, null, scrollPane, x, y, width, height, -1, true);
		
        try {
			SwingUtilities.invokeAndWait(new ActionRunner((ChoicePopup) activePopup));
		} catch (Exception x2) {
		}
	}
	
	
	/**
	 * The new value is read from item.text, not from selection, and item.action picks which header
	 * value changes; other actions change nothing, yet the view is still rebuilt.
	 */
	@Override
	public void onChoiceSelected(TextElement item, String selection, boolean hover, PopupWindow wnd) {
		if (wnd == activePopup) {
			activePopup = null;
		}

		switch (item.action) {
		case ACTION_DEALER:
			setDealer(item);
			break;
			
		case ACTION_VULNERABLE:
			setVulnerable(item);
			break;
			
		case ACTION_BOTTOM_PLAYER:
			setBottomPlayer(item);
			break;
		}
		
		refresh();
	}

	
	@Override
	public void onDialogClosed(PopupWindow wnd) {
	}
	
	
	/**
	 * The overloads without a point apply a chosen value; those taking a point only open the
	 * popup. TextUtil.indexOf finds item.text among seatNames.
	 */
	private void setDealer(TextElement item) {
		dealer = TextUtil.indexOf(item.text, seatNames);
	}
	

	private void setVulnerable(TextElement item) {
		vulnerable = item.text;
	}
	
	
	/**
	 * Also used by loadCurrentDeal and setDeal with a bare element holding a seat name. Seats
	 * follow the bottom in increasing order with wrap past 3; for example bottom 0 gives left 1,
	 * top 2, right 3, and bottom 3 gives left 0, top 1, right 2.
	 */
	private void setBottomPlayer(TextElement item) {
		bottomPlayer = TextUtil.indexOf(item.text, seatNames);
		
		// set player seats
		bottomSeat = bottomPlayer;
		leftSeat = bottomSeat + 1;
		
		if (leftSeat > 3) {
			leftSeat = 0;
		}
		
		topSeat = leftSeat + 1;
		
		if (topSeat > 3) {
			topSeat = 0;
		}
		
		rightSeat = topSeat + 1;
		
		if (rightSeat > 3) {
			rightSeat = 0;
		}
	}
	

	/**
	 * Called through the interface; the same close step handleClick performs before each click.
	 */
	@Override
	public void closeActiveDialog() {
		if (activePopup != null) {
			activePopup.disposeWindow();
			activePopup = null;
		}
	}
	
	
	@Override
	public void setActiveDialog(PopupWindow wnd) {
		activePopup = wnd;
	}
	
	
	@Override
	public PopupWindow getActiveDialog() {
		return activePopup;
	}
	
	
	/**
	 * Builds the frame: window and move listeners, a bordered panel, and a read-only, unfocusable
	 * text pane inside a scroll pane that fills the panel. The caret is hidden and set to never
	 * update, so replacing the text does not move the view to the caret.
	 */
	private void buildLayout() {
		setIconImage(AppIcons.icon.getImage());
		
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		Insets insets = new Insets(4, 4, 4, 4);
		
		SoftBevelBorder border = new SoftBevelBorder(SoftBevelBorder.LOWERED);
		Font boldFont = DebugFlags.boldFont;
		Font textFont = DebugFlags.textFont;
		
		windowHandler = new WindowCloseListener(this);
		addWindowListener(windowHandler);
		componentHandler = new ComponentMovedAdapter(this);
		addComponentListener(componentHandler);
		contentPanel = new JPanel();
		contentPanel.setForeground(Colors.panelForeground);
		contentPanel.setBackground(Colors.panelBackground);
		contentPanel.setBorder(border);
		contentPanel.setLayout(gridBag);
		getContentPane().add(contentPanel);
		
		textPane = new JTextPane();
		mouseHandler = new TextPaneMouseListener(this, textPane);
		textPane.addMouseListener(mouseHandler);
		textPane.setEditable(false);
		textPane.setFont(textFont);
		textPane.setForeground(Colors.textForeground);
		textPane.setBackground(Colors.textBackground);
		textPane.getCaret().setVisible(false);
		((DefaultCaret) textPane.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
		textPane.setFocusable(false);
		scrollPane = new JScrollPane();
        verticalBar = scrollPane.getVerticalScrollBar();
        horizontalBar = scrollPane.getHorizontalScrollBar();
		scrollPane.getViewport().setView(textPane);

        constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 100.0; 
        constraints.weighty = 100.0; 
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = insets;
		gridBag.addLayoutComponent(scrollPane, constraints);
	    contentPanel.add(scrollPane);
	}
	
	
	/**
	 * BidUtil.readSetting is given each saved size setting with 300 and 250 as defaults. pack runs
	 * before setSize so the components are laid out, and centerWindow needs the final size to
	 * place the window.
	 */
	public void showWindow() {
		int pref_w = 300;
		int pref_h = 250;
		
		pref_w = BidUtil.readSetting(DebugFlags.settings.windowWidth, pref_w);
        pref_h = BidUtil.readSetting(DebugFlags.settings.windowHeight, pref_h);
        
        pack();
        setSize(pref_w, pref_h);
        centerWindow();
		setVisible(true);
		
		try {
			textPane.setCaretPosition(0);
		} catch (Exception x) {
		}
	}
	
	
	/**
	 * Computes a spot centred over the main window, clamped at 0 on each axis; for example main at
	 * x 100 and width 800 with this window 300 wide gives 100 + 400 - 150 = 350. That spot is the
	 * default passed with the saved X and Y settings. DebugFlags.mainWindow must be set, since its
	 * bounds are read without a null check.
	 */
	private void centerWindow() {
		int curr_x = 0;
		int curr_y = 0;
		Dimension size;
		Rectangle main = DebugFlags.mainWindow.getBounds();
		size = getSize();
		
		curr_x = main.x + main.width / 2 - size.width / 2;
		
		if (curr_x < 0) {
			curr_x = 0;
		}
		
		curr_y = main.y + main.height / 2 - size.height / 2;
		
		if (curr_y < 0) {
			curr_y = 0;
		}
		
		setLocation(BidUtil.readSetting(DebugFlags.settings.windowX, curr_x),
			BidUtil.readSetting(DebugFlags.settings.windowY, curr_y));
	}
	
	
	public void windowClosing() {
		disposeWindow();
	}
	
	
	/** Keeps the window's size and place in the settings. */
	@Override
	public void handleMoved() {
		// Stored as strings, the same form showWindow and centerWindow pass to readSetting.
		DebugFlags.settings.windowWidth = Integer.toString(getWidth());
		DebugFlags.settings.windowHeight = Integer.toString(getHeight());
		DebugFlags.settings.windowX = Integer.toString(getX());
		DebugFlags.settings.windowY = Integer.toString(getY());
	}
	
	
	/**
	 * Saves size and position first, while the frame still has them, then removes the listeners
	 * added in buildLayout, disposes the frame and clears the global reference to this window.
	 */
	public void disposeWindow() {
		handleMoved();
		removeWindowListener(windowHandler);
		removeComponentListener(componentHandler);
		textPane.removeMouseListener(mouseHandler);
		super.dispose();
		DebugFlags.dealerWindow = null;
	}
}
