/*
 * Shows one seat at the table: a name label above four suit panels, with slot 3 at the top down to
 * slot 0. Almost all display choices read shared state in DebugFlags (the table, the view mode,
 * the color and bold settings), so the same panel looks different as that state changes. Clicks on
 * the label reach onLabelClick through SeatMouseHandler and either change the shared color or bold
 * setting or open and close this seat's holding window. Cards reach the suit panels by slot number
 * through addCardToSlot, setCards and updateFromDeal. handleCardClick checks turn and follow-suit
 * before handing a card to the player. setSeat must run before any method that reads player or
 * playerName.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

class SeatPanel extends JPanel implements Describable, AuctionPrinter, Annotator, ConfigChangeListener {

	private SuitPanel cardSlot3;
	private SuitPanel cardSlot2;
	private SuitPanel cardSlot1;
	private SuitPanel cardSlot0;
	private JPanel suitsPanel;
	private JLabel nameLabel;
	private SeatMouseHandler mouseHandler;

	private String playerName;
	private BridgePlayer player;
	private Font labelFont;
	private Font highlightFont;

	private int seatIndex;

	/**
	 * Used twice: as the width of the empty starting label, and as the cap on a modified name,
	 * which is cut to 23 characters plus "..", for 25 in all.
	 */
	private static final int labelMaxLength = 25;		// maximum length of name shown on seat panel

	public static final long serialVersionUID = 4577675161L;

	// construct and layout seat
	public SeatPanel() {

		// The fonts and colors are read from DebugFlags once, here, so later changes to those
		// fonts reach this seat only through updateColors.
		buildLayout();
	}

	private void buildLayout() {

		labelFont = DebugFlags.normalFont;
		highlightFont = DebugFlags.boldFont;
		// panel, label and button sizes
		new Dimension(235, 105);
		new Dimension(235, 21);
		new Dimension(235, 84);
		setForeground(Colors.panelForeground);
		setBackground(Colors.panelBackground);
		// The handler is given this panel so label clicks come back to onLabelClick; it is
		// attached only to the name label.
		mouseHandler = new SeatMouseHandler(this);

		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gbConstraints = new GridBagConstraints();
		Insets topInsets = new Insets(4, 3, 0, 3);
		Insets centerInsets = new Insets(2, 3, 8, 3);

		setLayout(gbLayout);

		// add name label
		updateBorder();
		nameLabel = new JLabel(TextUtil.fixLength(" ", labelMaxLength));
		nameLabel.setFont(labelFont);
		nameLabel.setHorizontalTextPosition(JLabel.LEFT);
		nameLabel.setForeground(Colors.LABEL_FOREGROUND);
		nameLabel.setBackground(Colors.LABEL_BACKGROUND);
		// Row 0 with weightx 1.0 and horizontal fill stretches the label across the panel's full
		// width, anchored to the left.
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 1.0;
		gbConstraints.insets = topInsets;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		// The same constraints object is changed and reused for the suit row below; GridBagLayout
		// keeps a copy of the constraints, so this row keeps its values.
		gbLayout.addLayoutComponent(nameLabel, gbConstraints);
		add(nameLabel);
		nameLabel.addMouseListener(mouseHandler);

		// add four suit panels
		suitsPanel = new JPanel();
		suitsPanel.setForeground(Colors.panelForeground);
		suitsPanel.setBackground(Colors.panelBackground);
		// Four rows in one column; because slots are added 3, 2, 1, 0, slot 3 shows at the top.
		suitsPanel.setLayout(new GridLayout(4, 1));
		cardSlot3 = new SuitPanel(3, this);
		suitsPanel.add(cardSlot3);
		cardSlot2 = new SuitPanel(2, this);
		suitsPanel.add(cardSlot2);
		cardSlot1 = new SuitPanel(1, this);
		suitsPanel.add(cardSlot1);
		cardSlot0 = new SuitPanel(0, this);
		suitsPanel.add(cardSlot0);
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 1.0;
		gbConstraints.insets = centerInsets;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.addLayoutComponent(suitsPanel, gbConstraints);
		add(suitsPanel);
	}

	/**
	 * Chooses a highlighted or normal border. With no table the border is normal; when hidden or
	 * in the "actual" view mode it is always highlighted. Otherwise it picks the seat to act from
	 * the view mode first, and from the table's active player only when the mode names no seat.
	 */
	public void updateBorder() {
		if (DebugFlags.displayDisabled) return;
		SoftBevelBorder seatBorder;
		if (DebugFlags.table == null) {
			seatBorder = new SoftBevelBorder(BevelBorder.LOWERED, Colors.NORMAL, Colors.LABEL_BACKGROUND);
		} else if (DebugFlags.hidden) {
			seatBorder = new SoftBevelBorder(BevelBorder.LOWERED, Colors.HIGHLIGHT, Colors.LABEL_BACKGROUND);
		} else if (DebugFlags.settings.viewMode == "actual") {
			seatBorder = new SoftBevelBorder(BevelBorder.LOWERED, Colors.HIGHLIGHT, Colors.LABEL_BACKGROUND);
		} else {
			BridgePlayer toAct = getInferredPlayer();
			if (toAct == null) toAct = DebugFlags.table.getActivePlayer();

			// The highest bidder is highlighted during play, or during the auction only when it is
			// that seat's turn.
			if (player == DebugFlags.table.highestBidder()) {
				if (DebugFlags.table.isPlaying() || player == toAct) {
					seatBorder = new SoftBevelBorder(BevelBorder.LOWERED, Colors.HIGHLIGHT, Colors.LABEL_BACKGROUND);
				} else {
					seatBorder = new SoftBevelBorder(BevelBorder.LOWERED, Colors.NORMAL, Colors.LABEL_BACKGROUND);
				}
			} else if (player == toAct) {
				seatBorder = new SoftBevelBorder(BevelBorder.LOWERED, Colors.HIGHLIGHT, Colors.LABEL_BACKGROUND);
			} else if (player == DebugFlags.table.declarer() && toAct == player.getPartner() && DebugFlags.table.isPlaying()) {
				seatBorder = new SoftBevelBorder(BevelBorder.LOWERED, Colors.HIGHLIGHT, Colors.LABEL_BACKGROUND);
			} else {
				seatBorder = new SoftBevelBorder(BevelBorder.LOWERED, Colors.NORMAL, Colors.LABEL_BACKGROUND);
			}
		}
		setBorder(seatBorder);
	}

	/**
	 * Maps the four "infer" view modes to table seats 0 to 3 and "hide" to the bottom player; any
	 * other mode gives null, so updateBorder falls back to the active player.
	 */
	private BridgePlayer getInferredPlayer() {

		String tableMode = DebugFlags.settings.viewMode;
		if (tableMode == "infer North") {
			return DebugFlags.table.getPlayerAt(0);
		} else if (tableMode == "infer East ") {
			return DebugFlags.table.getPlayerAt(1);
		} else if (tableMode == "infer South") {
			return DebugFlags.table.getPlayerAt(2);
		} else if (tableMode == "infer West ") {
			return DebugFlags.table.getPlayerAt(3);
		} else if (tableMode == "hide") {
			return DebugFlags.table.getPlayerAt(DebugFlags.table.getBottomPlayerIndex());
		} else {
			return null;
		}
	}

	/**
	 * Same mode mapping as getInferredPlayer, but takes the player from the shared seat panels
	 * rather than from the table, and has no "hide" case.
	 */
	private BridgePlayer getDefaultPlayer() {

		String tableMode = DebugFlags.settings.viewMode;
		if (tableMode == "infer North") {
			return DebugFlags.northPanel.getPlayer();
		} else if (tableMode == "infer East ") {
			return DebugFlags.eastPanel.getPlayer();
		} else if (tableMode == "infer South") {
			return DebugFlags.southPanel.getPlayer();
		} else if (tableMode == "infer West ") {
			return DebugFlags.westPanel.getPlayer();
		} else {
			return null;
		}
	}

	public JLabel getNameLabel() {

		return nameLabel;
	}

	/**
	 * Builds a new vector in top-to-bottom order, so element k holds slot 3 - k; addCardToSlot
	 * relies on this order.
	 */
	public Vector<SuitPanel> getSuitPanels() {

		Vector<SuitPanel> suitPanels = new Vector<SuitPanel>();
		suitPanels.addElement(cardSlot3);
		suitPanels.addElement(cardSlot2);
		suitPanels.addElement(cardSlot1);
		suitPanels.addElement(cardSlot0);
		return suitPanels;
	}

	// initialize all aspects of this seat
	public void setSeat(int index, String theName, BridgePlayer theOwner) {


		// setDisplayName trims playerName, so it needs this to have run first with a non-null
		// name.
		seatIndex = index;
		playerName = theName;
		player = theOwner;
	}

	// update label with modification
	public void setDisplayName(String modification) {

		String labelText;
		// Example: name "North" and modification "dummy" give "North (dummy)"; a 30-character
		// result is cut to "..", ending at 25 characters.
		if (modification == "") {
			labelText = playerName.trim();
		} else {
			labelText = (playerName.trim() + " (" + modification + ")");
			if (labelText.length() > labelMaxLength) {
				labelText = TextUtil.fixLength(labelText, labelMaxLength - 2) + "..";
			}
		}
		nameLabel.setText(labelText);
	}

	// getters
	public BridgePlayer getPlayer() {

		return player;
	}

	public int getSeatIndex() {

		return seatIndex;
	}

	public String getPlayerName() {

		return playerName;
	}

	// updates label color
	public void updateColors(boolean highlightLabel, boolean forceBold) {
		// Both flags leave the label exactly as it was, without resetting it.
		if (DebugFlags.displayDisabled) return;
		if (DebugFlags.hidden) return;

		// Schemes not listed here, such as "yellow" from cycleColor, show in the normal color; the
		// bold font is used only when boldText is "yes".
		if (highlightLabel) {
			if (DebugFlags.settings.colorScheme == "green") {
				nameLabel.setForeground(Colors.HIGHLIGHT);
			} else if (DebugFlags.settings.colorScheme == "cream") {
				nameLabel.setForeground(Colors.CREAM);
			} else if (DebugFlags.settings.colorScheme == "purple") {
				nameLabel.setForeground(Colors.PURPLE);
			}  else if (DebugFlags.settings.colorScheme == "black") {
				nameLabel.setForeground(Colors.BLACK);
			} else {
				nameLabel.setForeground(Colors.NORMAL);
			}
			if (DebugFlags.settings.boldText == "yes") {
				nameLabel.setFont(highlightFont);
			} else {
				nameLabel.setFont(labelFont);
			}
		} else {
			nameLabel.setForeground(Colors.LABEL_FOREGROUND);
			nameLabel.setFont(labelFont);
		}
	}

	public void resetColor() {

		nameLabel.setForeground(Colors.LABEL_FOREGROUND);
	}

	// see if seat has cards in slot
	public boolean isSlotSelected(int slot) {

		// Slot numbers match suit numbers here; handleCardClick uses this to test whether the seat
		// still holds the suit led. Values outside 0 to 3 give false.
		switch(slot) {
			case 0:	return cardSlot0.hasCards();
			case 1:	return cardSlot1.hasCards();
			case 2:	return cardSlot2.hasCards();
			case 3:	return cardSlot3.hasCards();
			default:	return false;
		}
	}

	// indicate slot with normal font
	public void highlightSlot(int slot) {

		// A slot from 0 to 3 sets only that slot's label font; any other value bolds all four
		// slots instead.
		switch(slot) {
			case 0:	cardSlot0.showLabelFont(); break;
			case 1:	cardSlot1.showLabelFont(); break;
			case 2:	cardSlot2.showLabelFont(); break;
			case 3:	cardSlot3.showLabelFont(); break;
			default:
				cardSlot3.applyBoldFont();
				cardSlot2.applyBoldFont();
				cardSlot1.applyBoldFont();
				cardSlot0.applyBoldFont();
			break;
		}
	}

	// refreshes view of all slots
	public void refreshSlots() {

		cardSlot3.refreshView();
		cardSlot2.refreshView();
		cardSlot1.refreshView();
		cardSlot0.refreshView();
	}

	public void updateSlots(FutureTricks currentCards) {

		// The flag is cleared only for these four calls and then put back, so the caller's setting
		// holds afterward.
		boolean earlierSuppress = DebugFlags.suppressFlags[29];
		DebugFlags.suppressFlags[29] = false;
		cardSlot3.applyHandHint(currentCards);
		cardSlot2.applyHandHint(currentCards);
		cardSlot1.applyHandHint(currentCards);
		cardSlot0.applyHandHint(currentCards);
		DebugFlags.suppressFlags[29] = earlierSuppress;
	}

	/**
	 * Every slot gets refreshDisplay, but only the named slot also gets refreshView; an
	 * out-of-range slot gets no view refresh.
	 */
	public void showSlotState(int includeSlot) {

		cardSlot3.refreshDisplay();
		cardSlot2.refreshDisplay();
		cardSlot1.refreshDisplay();
		cardSlot0.refreshDisplay();
		switch (includeSlot) {
			case 0:	cardSlot0.refreshView(); break;
			case 1: cardSlot1.refreshView(); break;
			case 2: cardSlot2.refreshView(); break;
			case 3: cardSlot3.refreshView(); break;
			default: break;
		}
	}

	/**
	 * As in showSlotState, but the named slot receives the hand hint rather than a view refresh.
	 */
	public void setSlotCard(int includeSlot, FutureTricks currentCards) {

		cardSlot3.refreshDisplay();
		cardSlot2.refreshDisplay();
		cardSlot1.refreshDisplay();
		cardSlot0.refreshDisplay();
		switch (includeSlot) {
			case 0:	cardSlot0.applyHandHint(currentCards); break;
			case 1: cardSlot1.applyHandHint(currentCards); break;
			case 2: cardSlot2.applyHandHint(currentCards); break;
			case 3: cardSlot3.applyHandHint(currentCards); break;
			default: break;
		}
	}


	// refreshes slots live when enabled and a view number is given, otherwise refreshes their view
	public void updateSlotDisplay(int viewNumber) {
		// Live refresh needs both a nonzero view number and the liveRefresh setting; otherwise all
		// four slots get a plain view refresh.
		if (viewNumber == 0 || !DebugFlags.settings.liveRefresh) {

			cardSlot3.refreshView();
			cardSlot2.refreshView();
			cardSlot1.refreshView();
			cardSlot0.refreshView();

		} else {

			cardSlot3.refreshLive();
			cardSlot2.refreshLive();
			cardSlot1.refreshLive();
			cardSlot0.refreshLive();
		}
	}

	/**
	 * A click on any other label is ignored. onLeft is tested first, so a click reporting both
	 * sides cycles the color.
	 */
	public void onLabelClick(JLabel theLabel,
			boolean displayState, boolean onLeft, boolean onRight) {

		// left click cycles color, right click toggles bold, otherwise the holding window is shown
		if (theLabel == nameLabel) {
			if (onLeft) {
				cycleColor();
			} else if (onRight) {
				toggleBold();
			} else {
				openWindow(displayState);
			}
		}
	}

	private void cycleColor() {

		// ignores player's desire to change color on inactive seats
		if (DebugFlags.table.isDummyPlaying()) {
			if (player != DebugFlags.table.dummyPlayer()) return;
		} else {
			if (player != DebugFlags.table.getCurrentPlayer()) return;
		}

		// happily cycle through colors!
		String scheme = DebugFlags.settings.colorScheme;
		String newColor;
		// With bold on the cycle is green, cream, purple, yellow, black, back to green; with bold
		// off black is skipped and yellow goes to green.
		if (DebugFlags.settings.boldText == "yes") {
			if (scheme == "green") {
				newColor = "cream";
			} else if (scheme == "cream") {
				newColor = "purple";
			} else if (scheme == "purple") {
				newColor = "yellow";
			} else if (scheme == "yellow") {
				newColor = "black";
			} else {
				newColor = "green";
			}
		} else {
			if (scheme == "green") {
				newColor = "cream";
			} else if (scheme == "cream") {
				newColor = "purple";
			} else if (scheme == "purple") {
				newColor = "yellow";
			} else {
				newColor = "green";
			}
		}
		// The scheme is a shared setting, but only this seat's label is repainted below.
		DebugFlags.settings.colorScheme = newColor;

		// forceBold is true exactly when dummy is playing.
		if (DebugFlags.table.isDummyPlaying()) {
			updateColors(true, true);
		} else {
			updateColors(true, false);
		}
	}

	private void toggleBold() {

		// ignores player's desire to change color on inactive seats
		if (DebugFlags.table.isDummyPlaying()) {
			if (player != DebugFlags.table.dummyPlayer()) return;
		} else {
			if (player != DebugFlags.table.getCurrentPlayer()) return;
		}

		// make the text bold or not bold
		String newValue;
		// Any value other than "no" counts as on and becomes "no". Black is reached only with bold
		// on, so turning bold off also moves black to yellow.
		if (DebugFlags.settings.boldText == "no") {
			newValue = "yes";
		} else {
			newValue = "no";
			String scheme = DebugFlags.settings.colorScheme;
			if (scheme == "black") {
				DebugFlags.settings.colorScheme = "yellow";
			}
		}
		DebugFlags.settings.boldText = newValue;

		// refresh color
		if (DebugFlags.table.isDummyPlaying()) {
			updateColors(true, true);
		} else {
			updateColors(true, false);
		}
	}

	/**
	 * Outside the "actual" view, a seat that is neither the focus seat nor the highest bidder only
	 * closes its own window if open. Otherwise a click creates the window when none exists, brings
	 * it forward when displayState is true, and closes it when false.
	 */
	private void openWindow(boolean displayState) {

		// closes window if not on that seat
		if (DebugFlags.settings.viewMode != "actual") {
			int focusSeat = DebugFlags.table.focusSeat();
			if (focusSeat != seatIndex) {
				if ((DebugFlags.table.highestBidder() == null) ||
				    (DebugFlags.table.highestBidder().getSeatIndex() != seatIndex)) {
					if (DebugFlags.holdingWindows[seatIndex] != null) {
						DebugFlags.holdingWindows[seatIndex].disposeWindow();
					}
					return;
				}
			}
		}

		// creates window and puts to front, or closes it
		if (DebugFlags.holdingWindows[seatIndex] == null) {
			// holdingWindows is shared and indexed by seat, so each seat has at most one window
			// here.
			DebugFlags.holdingWindows[seatIndex] = new HoldingWindow(windowTitles[seatIndex], DebugFlags.table.getPlayerAt(seatIndex));
		} else if (displayState) {
			DebugFlags.holdingWindows[seatIndex].setExtendedState(DebugFlags.holdingWindows[seatIndex].getExtendedState() & 0);
			DebugFlags.holdingWindows[seatIndex].toFront();
		} else {
			DebugFlags.holdingWindows[seatIndex].disposeWindow();
		}
	}

	// clears cards from all slots
	public void clearAllSlots() {

		cardSlot3.clearCards();
		cardSlot2.clearCards();
		cardSlot1.clearCards();
		cardSlot0.clearCards();
	}

	// displays cards in appropriate slot
	public void addCardToSlot(CardSource hand, int index) {

		// After the cards are shown, in the "hide" view the same slot's panel turns every card it
		// shows face down. Example: slot 0 maps to element 3 of getSuitPanels, which is cardSlot0.
		switch (hand.getSlot()) {
			case 0:	cardSlot0.showCards(hand, index); break;
			case 1: cardSlot1.showCards(hand, index); break;
			case 2: cardSlot2.showCards(hand, index); break;
			case 3: cardSlot3.showCards(hand, index); break;
			default: break;
		}
		if (hidesCards()) {
			for (CardLabel card : getSuitPanels().elementAt(3 - hand.getSlot()).getCards()) {
				if (card.getCard() != null) card.markHidden();
			}
		}
	}

	// the view mode "hide" shows the bottom player's cards, and once the first card is played
	// dummy's (declarer's when dummy is the bottom player); the others are face down
	private boolean hidesCards() {
		// Example: bottom seat 2, dummy seat 0: before the first play every seat but 2 is hidden;
		// afterward seat 0 shows too. If dummy is seat 2 itself, declarer's seat shows instead.
		if (DebugFlags.settings.viewMode != "hide") return false;
		int bottom = DebugFlags.table.getBottomPlayerIndex();
		if (seatIndex == bottom) return false;
		if (DebugFlags.history.plays.isEmpty() || DebugFlags.table.dummyPlayer() == null) return true;
		int dummy = DebugFlags.table.dummyPlayer().getSeatIndex();
		return seatIndex != (dummy == bottom ? DebugFlags.table.declarer().getSeatIndex() : dummy);
	}

	// displays specific cards from hand in appropriate slot
	public void addCardToSlot(CardList theCards, BridgePlayer theOwner, int index) {

		// Unlike the other overload, this one never marks cards hidden.
		switch (theCards.slot) {
			case 0:	cardSlot0.showCardsOf(theCards, theOwner, index); break;
			case 1: cardSlot1.showCardsOf(theCards, theOwner, index); break;
			case 2: cardSlot2.showCardsOf(theCards, theOwner, index); break;
			case 3: cardSlot3.showCardsOf(theCards, theOwner, index); break;
			default: break;
		}
	}

	// set from string values

	public void setCards(String[] cardStrings) {
		// The array index serves as the seat number, which also chooses the slot; entries past
		// index 3 match no slot and add nothing.
		for (int i=0; i<cardStrings.length; i++) {
			setCards(i, cardStrings[i]);
		}
	}

	public void setCards(int seat, String cardString) {
		// Tokens are counted from 1; a token that names no card is skipped rather than ending the
		// loop.
		int countToks = TextUtil.countTokens(cardString);
		for (int i=1; i<=countToks; i++) {
			String cardText = TextUtil.tokenAt(cardString, i);
			int thisCard = TextUtil.indexOfWord(cardText, rankNames, suitNames);
			if (thisCard == -1) continue;
			Card newCard = new Card(seat, thisCard);
			switch (seat) {
				case 0:	cardSlot0.addCard(newCard, 10); break;
				case 1: cardSlot1.addCard(newCard, 10); break;
				case 2: cardSlot2.addCard(newCard, 10); break;
				case 3: cardSlot3.addCard(newCard, 10); break;
				default: break;
			}
		}
	}


	public void updateFromDeal(BidHolder moveHolder) {

		// Clearing comes first, so a null holder or a holder without context leaves the seat
		// empty.
		clearAllSlots();
		if (moveHolder == null) return;

		BidContext2 context = moveHolder.getContext();
		if (context == null) return;
		Conclusion2 conclusion = context.conclusion;

		// The index into suitKeys is also the slot number passed to updateSlot; keys with no move
		// leave their slot cleared.
		for (int i=0; i<suitKeys.length; i++) {
			Move hand = conclusion.moveFor(suitKeys[i]);
			if (hand != null) {
				updateSlot(hand, i);
			}
		}
	}

	private void updateSlot(Move hand, int i) {

		switch (i) {
			case 0: cardSlot0.applyMove(hand); return;
			case 1: cardSlot1.applyMove(hand); return;
			case 2: cardSlot2.applyMove(hand); return;
			case 3: cardSlot3.applyMove(hand); return;
			default: break;
		}
	}

	public void handleCardClick(Card selectedCard) {

		// ignore click if none of active seat
		if (DebugFlags.table.isDummyPlaying()) return;
		if (DebugFlags.pendingPlay != null)      return;
		BridgePlayer activePlayer = DebugFlags.table.getCurrentPlayer();
		if (activePlayer != player) return;

		// enforce follow suit
		int followSuit = DebugFlags.table.trickState().requiredSuit();
		// -1 means no suit is required. An off-suit card is refused only while this seat still
		// holds the required suit; with none left, any card passes.
		if (followSuit != -1) {
			if (selectedCard.getSuit() != followSuit) {
				if (isSlotSelected(followSuit)) return;
			}
		}

		// outside the actual view only the active seat may play,
		// or declarer and highest bidder acting for each other
		if (DebugFlags.settings.viewMode != "actual") {
			if (player != DebugFlags.table.getActivePlayer()) {
				if ((DebugFlags.table.highestBidder() != player) ||
			            (DebugFlags.table.declarer() != DebugFlags.table.getActivePlayer())) {
					if (DebugFlags.table.declarer() != player) return;
					if (DebugFlags.table.highestBidder() != DebugFlags.table.getActivePlayer()) return;
				}
			}
		}

		player.overridePlay(selectedCard);
	}
}
