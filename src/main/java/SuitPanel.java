/*
 * A Swing row of SLOT_COUNT labels that shows one suit of a seat's hand. Slot 0 shows the suit
 * name, underlined when DebugFlags.table's active seat equals this panel's suit. Slots 1..13 hold
 * the cards. They are filled by showCards, showCardsOf or addCard, emptied by clearCards or
 * removeCard, and restyled by applyMove and applyHandHint. Clicks on card slots go through one
 * shared CardClickHandler to onCardClicked, which passes non-empty cards to the owning SeatPanel.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * One row of a seat's hand: slot 0 is the label with the name from suitNames, slots
 * 1..SLOT_COUNT-1 hold cards kept in rank order, highest first, with empty slots only at the end.
 */
class SuitPanel extends JPanel implements Describable, BidDescriber, AuctionPrinter, Displayable , ConfigChangeListener {

   /**
    * One label slot plus 13 card slots, so every card loop starts at index 1.
    */
   private static final int SLOT_COUNT = 14;
   public static final long serialVersionUID = 7853163L;
   private int suit;
   private SeatPanel seatPanel;
   private CardLabel[] cards;
   private Font normalFont;
   private Font boldFont;


   public SuitPanel(int theSuit, SeatPanel seat)
   {
      suit = theSuit;
      seatPanel = seat;

      // Slot 0 must exist before buildLayout, which adds it to the panel first.
      cards = new CardLabel[SLOT_COUNT];
      cards[0] = new CardLabel(suit);
      cards[0].setOpaque(true);

      // The font references are read once, so showLabelFont and applyBoldFont use the fonts
      // present at construction.
      normalFont = DebugFlags.normalFont;
      boldFont = DebugFlags.boldFont;

      buildLayout();
   }

   private void buildLayout()
   {
      // Leading alignment with zero gaps packs the 14 slots flush inside the fixed 230x15
      // preferred size.
      FlowLayout layout = new FlowLayout(FlowLayout.LEADING, 0, 0);

      setLayout(layout);
      setForeground(Colors.panelForeground);
      setBackground(Colors.panelBackground);
      setBorder(new EmptyBorder(0, 0, 0, 0));
      setPreferredSize(new Dimension(230, 15));

      // One handler serves slots 1..13; slot 0 gets no listener, so clicks on the suit name are
      // not forwarded.
      CardClickHandler handler = new CardClickHandler(this);
      layout.addLayoutComponent("0", cards[0]);
      add(cards[0]);

      for (int i = 1; i < SLOT_COUNT; i++) {
         cards[i] = new CardLabel();
         layout.addLayoutComponent(Integer.toString(i), cards[i]);
         add(cards[i]);
         cards[i].addMouseListener(handler);
      }
   }

   public CardLabel[] getCards()
   {
      return (cards);
   }

   /**
    * Only the card slots change font; the suit-name label in slot 0 keeps its own.
    */
   public void showLabelFont()
   {
      for (int i = 1; i < SLOT_COUNT; i++) {
         cards[i].setFont(normalFont);
      }
   }

   public void applyBoldFont()
   {
      for (int i = 1; i < SLOT_COUNT; i++) {
         cards[i].setFont(boldFont);
      }
   }

   public void refreshLive()
   {
      if (DebugFlags.table.getActiveSeat() == suit)
         cards[0].setText("<html><u>" + suitNames[suit] + "</u></html>");
      else
         cards[0].setText(suitNames[suit]);

      for (int i = 1; i < SLOT_COUNT; i++) {
         cards[i].refreshSeat();
      }
   }

   public void refreshDisplay()
   {
      if (DebugFlags.table.getActiveSeat() == suit)
         cards[0].setText("<html><u>" + suitNames[suit] + "</u></html>");
      else
         cards[0].setText(suitNames[suit]);

      for (int i = 1; i < SLOT_COUNT; i++) {
         cards[i].refreshDisplay();
      }
   }

   public void refreshView()
   {
      if (DebugFlags.table.getActiveSeat() == suit)
         cards[0].setText("<html><u>" + suitNames[suit] + "</u></html>");
      else
         cards[0].setText(suitNames[suit]);

      for (int i = 1; i < SLOT_COUNT; i++) {
         cards[i].refreshView();
      }
   }

   /**
    * Marks the cards named by the solver result, after redrawing the underlined or plain suit
    * label.
    */
   public void applyHandHint(FutureTricks info)
   {
      int solverSuit;
      int[] ranks;
      int count;

      if (DebugFlags.table.getActiveSeat() == suit)
         cards[0].setText("<html><u>" + suitNames[suit] + "</u></html>");
      else
         cards[0].setText(suitNames[suit]);

      // A first score of -1 is treated as "no result": every card slot is simply redisplayed.
      if (info.scores[0] == -1) {
         for (int i = 1; i < SLOT_COUNT; i++) {
            cards[i].refreshDisplay();
         }
         return;
      }

      solverSuit = suitIndex[suit];
      ranks = new int[SLOT_COUNT];

      // count starts at 1 and grows once per filled slot, so with three cards it ends at 4 and the
      // match loops run over slots 1..3.
      count = 1;
      if (info.trace) {
         // Trace mode reads ranks only from slots holding a Card, stopping at the first empty one.
         for (int i = 1; (i < SLOT_COUNT) && (cards[i].card != null); i++) {
            cards[i].resetHint();
            ranks[i] = rankValue[cards[i].card.rank];
            count++;
         }
      } else {
         seatPanel.getPlayer().getHand().getSuit(suit);

         // Otherwise a slot's int rank wins over its Card; the loop stops at the first slot with
         // neither.
         for (int i = 1; (i < SLOT_COUNT); i++) {
            int t = cards[i].rank;
            if (t > -1) {
               t = rankValue[t];
               cards[i].rank = t;
               cards[i].card = new Card(suit, t);
               cards[i].resetHint();
               ranks[i] = t;
               count++;
            } else if (cards[i].card != null) {
               t = rankValue[cards[i].card.rank];
               cards[i].rank = t;
               cards[i].resetHint();
               ranks[i] = t;
               count++;
            } else {
               break;
            }
         }
      }
      if (count > 1) {
         // only the entries sharing the best score are shown
         for (int i = 0; (i < 13) && (info.scores[i] == info.scores[0]); i++) {
            // suitIndex maps this panel's suit to the solver's suit numbering before comparing.
            if (solverSuit == info.suits[i]) {
               for (int inx = 1; inx < count; inx++) {
                  if (ranks[inx] == info.ranks[i]) {
                     cards[inx].refreshDisplay();
                     if (info.equals[i] > 0) {
                        // The low two bits are dropped; each remaining bit j from 2 to 15 that is
                        // set redisplays the slot whose translated rank equals j.
                        int bits = info.equals[i] >> 2;
                        for (int j = 2; j < 16; j++) {
                           if ((bits & Masks.bitMasks[j]) > 0) {
                              for (int inxbit = 1; inxbit < count; inxbit++) {
                                 if (ranks[inxbit] == j) {
                                    cards[inxbit].refreshDisplay();
                                 }
                              }
                           }
                        }
                     }
                     // Only the first slot matching this solver entry is handled.
                     break;
                  }
               }
            }
         }
      }
   }

   /**
    * Slots 1..12 are cleared, but slot 13 is collapsed instead, and slot 0 gets the plain,
    * non-underlined name.
    */
   public void clearCards()
   {
      cards[0].setText(suitNames[suit]);
      for (int i = 1; i < (SLOT_COUNT - 1); i++) {
         cards[i].clear();
      }
      cards[SLOT_COUNT - 1].collapse();
   }

   public void showCards(CardSource cardList, int seatIndex)
   {
      Card card;
      int i;

      clearCards();
      card = cardList.first();
      // The loop has no upper bound, so the source must yield at most 13 cards.
      for (i = 1; card != null; i++) {
         // A card reading "10" turns slot 13 from the collapsed state into a cleared one before
         // cards are placed.
         if (card.getRankText() == "10") {
            cards[13].clear();
         }
         cards[i].setCard(card, Colors.forSeat(seatIndex));
         card = cardList.next();
      }
   }

   public void showCardsOf(CardList deal, BridgePlayer hand, int seatIndex)
   {
      int i;
      int j;
      int k;
      int seat;
      boolean fnd;
      int rank;

      clearCards();
      seat = hand.getSeatIndex();
      // j counts filled slots; a card whose value appears among the four trickCards is skipped and
      // takes no slot.
      for (j = 1, i = 0; (i < deal.size); i++) {
         if (deal.owners[i] == seat) {
            rank = deal.values[i];
            for (fnd = false, k = 0; k < 4; k++) {
               if (deal.trickCards[k] == rank) {
                  fnd = true;
               }
            }
            if (!fnd) {
               // Value 8 triggers the same slot-13 clear that "10" triggers in showCards.
               if (rank == 8) {
                  cards[13].clear();
               }
               cards[j].setCard(rank, Colors.forSeat(seatIndex));
               j++;
            }
         }
      }
   }

   /**
    * Insertion by carrying: the incoming card takes the first slot whose card it ranksAbove, the
    * displaced card moves on to later slots, and the first empty slot ends the walk. If all 13
    * slots are full, the last carried card is dropped.
    */
   public void addCard(Card card, int seatIndex)
   {
      Card t;

      if (card.getRankText() == "10") {
         cards[13].clear();
      }
      for (int i = 1; i < cards.length; i++) {
         t = cards[i].getCard();
         if (t == null) {
            cards[i].setCard(card, Colors.forSeat(seatIndex));
            return;
         } else if (card.ranksAbove(t)) {
            cards[i].setCard(card, Colors.forSeat(seatIndex));
            card = t;
         }
      }
   }

   public void removeCard(Card card)
   {
      Card t;
      int inx = -1;

      for (int i = 1; i < cards.length; i++) {
         t = cards[i].getCard();
         if (t == null) {
            break;
         }
         // The match is by identity, not by value, so the same Card instance that was added has
         // to be passed in.
         if (t == card) {
            inx = i;
            break;
         }
      }
      if (inx == -1) {
         return;
      }
      // Shifts every later slot left by one; slot 12 receives slot 13's card, so slot 13 now holds
      // a duplicate.
      for (int i = inx; i < (cards.length - 1); i++) {
         cards[i].setCard(cards[i + 1].getCard(), cards[i + 1].getCardColor());
      }
      // Clearing slot 13 removes that duplicate.
      if (cards[13].getCard() != null) {
         cards[13].clear();
      }
      // Removing a "10" restores the collapsed slot 13 that clearCards sets up.
      if (card.getRankText() == "10") {
         cards[13].collapse();
      }
   }

   public void applyMove(Move move)
   {
      int lastPlayed;
      int lastObscured;

      clearCards();
      lastPlayed = move.lastPlayed;
      // Integer.MIN_VALUE means nothing is played, so the row stays cleared.
      if (lastPlayed == Integer.MIN_VALUE) {
         return;
      }
      lastObscured = move.lastObscured;
      // Integer.MAX_VALUE means no obscured cards beyond the played ones.
      if (lastObscured == Integer.MAX_VALUE) {
         lastObscured = lastPlayed;
      }
      if (move.isConcealed() || move.isHiddenView()) {
         // The value 13 for lastObscured marks everything after the played cards as hidden, and
         // only a boundary or closing marker is placed, each where the row still has a slot.
         if (lastObscured == 13) {
            // Example: lastPlayed 3 hides slots 1..3, marks slot 4 as the hidden end and slot 5 as
            // a boundary; lastPlayed 12 gets the end marker in slot 13 and no boundary.
            for (int i = 1; i <= lastPlayed; i++) {
               cards[i].markHidden();
            }
            if (lastPlayed < 13)
               cards[lastPlayed + 1].markHiddenEnd();
            if (lastPlayed < 12)
               cards[lastPlayed + 2].markBoundary();
         } else {
            for (int i = 1; i <= lastPlayed; i++) {
               cards[i].markHidden();
            }
            for (int i = lastPlayed + 1; i <= lastObscured; i++) {
               cards[i].markHidden();
            }
            // This index needs lastObscured at most 12; the value 13 takes the branch above.
            cards[lastObscured + 1].markBoundary();
         }
      } else {
         for (int i = 1; i <= lastPlayed; i++) {
            cards[i].markPlayed();
         }
         if (lastObscured == 13) {
            if (lastPlayed < 13)
               cards[lastPlayed + 1].markHiddenRest();
         } else {
            for (int i = lastPlayed + 1; i <= lastObscured; i++) {
               cards[i].markHidden();
            }
         }
      }
   }

   public boolean hasCards()
   {
      // Slot 1 suffices because cards always fill from slot 1 with no gaps.
      return (cards[1].getCard() != null);
   }

   public void onCardClicked(CardLabel cardLabel)
   {
      Card card;

      card = cardLabel.getCard();
      if (card != null) {
         // Empty slots yield no Card, so clicks on them are ignored.
         seatPanel.handleCardClick(card);
      }
   }

   public void logSuit() {
      // The three increments are matched by three decrements, leaving DebugFlags.indentLevel as it
      // was.
      DebugFlags.indentLevel++;
      System.out.println(TextUtil.indent() + "bbpnlsuit showSuit a");
      DebugFlags.indentLevel++;
      System.out.println(TextUtil.indent() + "bbpnlsuit showSuit b player = " + seatPanel.getPlayer().getName() + " suit = " + suitNames[suit]);
      System.out.println(TextUtil.indent() + "bbpnlsuit showSuit c cards = " + cards.length);
      DebugFlags.indentLevel++;
      for (int i = 0; i < cards.length; i++) {
         System.out.println(TextUtil.indent() + "bbpnlsuit showSuit d card[" + i + "] = " + cards[i].getDebugText());
      }
      DebugFlags.indentLevel--;
      DebugFlags.indentLevel--;
      System.out.println(TextUtil.indent() + "bbpnlsuit showSuit e done");
      DebugFlags.indentLevel--;
   }

}
