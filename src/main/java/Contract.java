/*
 * Holds one contract (level, strain and declarer) with a 13 by 4 table of played cards, and
 * renders it as indented tree text. Cards enter through setCard, which slots each by its own trick
 * and seat, and are read back through getCard or the printing methods. addToTree builds the tree:
 * the expanded flag decides whether only a one-line heading appears, and trickPlayed and
 * cardPlayed decide how far each trick and card opens. A leading '-' marks an opened line and '+'
 * a closed one, and every visible line is followed by its own newline element.
 */
import java.util.Vector;

//--------------------------------------------------------------------
//  Players bid for the contract
//  They play the cards to fill the contract
//--------------------------------------------------------------------
public class Contract implements Describable, ActionHandler,
                                 Annotator, ResultsListener
  {
    //----------------------------------------------------------------
    //  Public contract data
    //----------------------------------------------------------------
    public int level;
    public int strain;
    public int declarer;

    /**
     * Decides in addToTree between the single '+Contract' heading and the full list of tricks
     * under a '-Contract' heading.
     */
    public boolean expanded; //  Are moves expanded?
    public boolean played;   //  Are cards played?

    /**
     * Indexed [trick][seat], with tricks 0 to 12 and seats 0 to 3; a slot stays null until setCard
     * fills it.
     */
    public CardPlay2[][] cards;  //  Cards by trick and seat
    /**
     * One flag per trick; while it is false, addToTree shows that trick as a closed '+Trick' line
     * and lists none of its cards.
     */
    public boolean[] trickPlayed;
    /**
     * addToTree reads it as [trick][seat] for seats 0 to 3; a true entry opens that card and
     * appends its futureTricks lines.
     */
    public boolean[][] cardPlayed;

    //----------------------------------------------------------------
    //  Constructor
    //----------------------------------------------------------------
    public Contract(int level, int strain, int declarer)
    {
      // A new contract starts closed and unplayed, with every card slot empty, so addToTree shows
      // only the one-line heading until expanded is set.
      this.level   = level;
      this.strain  = strain;
      this.declarer = declarer;
      expanded  = false;
      played    = false;
      initArrays();
    }

    //----------------------------------------------------------------
    //  String intended for a tree
    //----------------------------------------------------------------
    public String toString()
    {
      // Short form for a tree node, built from the declarer letter, the level and the strain
      // letter; for example declarer 0, level 3 and strain 2 join seatLetters[0], "3" and
      // strainLetters[2] with single spaces.
      return seatLetters[declarer] + " " + level + " "
                                   + strainLetters[strain];
    }

    //----------------------------------------------------------------
    //  Init arrays
    //----------------------------------------------------------------
    private void initArrays()
    {
      cards = new CardPlay2[13][4];
      for (int t = 0; t < 13; ++t)
        for (int s = 0; s < 4; ++s)
          cards[t][s] = null;

      trickPlayed = new boolean[13];
      for (int t = 0; t < 13; ++t)
        trickPlayed[t] = false;

      cardPlayed = new boolean[13][52];
      for (int t = 0; t < 13; ++t)
        for (int s = 0; s < 4; ++s)
          cardPlayed[t][s] = false;
    }

    //----------------------------------------------------------------
    //  Put a card in the contract
    //----------------------------------------------------------------
    public void setCard(CardPlay2 card)
    {
      // The card's own trick and seat fields choose the slot, so a later card with the same trick
      // and seat replaces the earlier one, and a trick outside 0 to 12 or a seat outside 0 to 3
      // throws ArrayIndexOutOfBoundsException.
      cards[card.trick][card.seat] = card;
    }

    //----------------------------------------------------------------
    //  Get a card
    //----------------------------------------------------------------
    public CardPlay2 getCard(int trick, int seat)
    {
      // Returns null for any slot that setCard has not filled.
      return cards[trick][seat];
    }

    //----------------------------------------------------------------
    //  Print the contract
    //----------------------------------------------------------------
    public void printContract()
    {
      // Prints the raw strain and declarer numbers rather than names, then every one of the 13
      // tricks with four cards each, showing "null" for empty slots.
      System.out.println("      contract " + level + " " + strain + " by " + declarer);
      for (int trick = 0; trick < 13; ++trick)
        {
          // Tricks print one-based, so index 0 appears as trick 1.
          System.out.println("        trick " + (trick+1));
          for (int seat = 0; seat < 4; ++seat)
            System.out.println("          card " + seat + " = "
                               + cards[trick][seat]);
        }
    }

    //----------------------------------------------------------------
    //  Add this contract to the tree text
    //----------------------------------------------------------------
    public void addToTree(Vector<TextElement> text, int undoId, int row,
                          int column)
    {
      // The first TextElement argument rises from 2 for the contract line to 3 for trick lines and
      // 4 for card lines, and trick and seat are passed along with this contract so each line can
      // be traced back to its slot.
      if (expanded)
        {
          // Level 1 uses singularStrainNames and every other level uses pluralStrainNames, so the
          // wording follows the number.
          if (level == 1)
            text.addElement(new TextElement(2, this,
                               "      -Contract: " + level + " " + singularStrainNames[strain]
                                   + " by " + seatNames[declarer]));
          else
            text.addElement(new TextElement(2, this,
                               "      -Contract: " + level + " " + pluralStrainNames[strain]
                                   + " by " + seatNames[declarer]));
          text.addElement(new TextElement("\n"));

          for (int trick = 0; trick < 13; ++trick)
            {
              if (trickPlayed[trick])
                {
                  // Trick numbers are one-based and padded to width 2 by TextUtil.padLeft, so
                  // index 0 gives 1 and index 12 gives 13, both taking two characters.
                  text.addElement(new TextElement(3, this, trick,
                                           "        -Trick: "
                                           + TextUtil.padLeft(trick + 1, 2) + ":"));
                  text.addElement(new TextElement("\n"));

                  for (int seat = 0; seat < 4; ++seat)
                    if (cardPlayed[trick][seat])
                      {
                        // Cards are numbered by seat plus one, so seat 0 appears as Card 1.
                        text.addElement(new TextElement(4, this, trick, seat,
                                                  "          -Card " + (seat + 1) + ": "
                                                      + cards[trick][seat]));
                        text.addElement(new TextElement("\n"));
                        // Each played card must be non-null and have its futureTricks, or this
                        // throws NullPointerException.
                        cards[trick][seat].futureTricks.toLines(text);
                      }
                    else
                      {
                        // A card that is not marked played still gets a closed '+Card' line, and
                        // string concatenation prints "null" when setCard never filled that slot.
                        text.addElement(new TextElement(4, this, trick, seat,
                                                  "          +Card " + (seat + 1) + ": "
                                                      + cards[trick][seat]));
                        text.addElement(new TextElement("\n"));
                      }
                }
              else
                {
                  // A trick not marked played shows only its heading; none of its four cards are
                  // listed.
                  text.addElement(new TextElement(3, this, trick,
                                           "        +Trick: "
                                           + TextUtil.padLeft(trick + 1, 2) + ":"));
                  text.addElement(new TextElement("\n"));
                }
            }
        }
      else
        {
          // Closed form: only the heading, with '+', and the same singular or plural strain
          // wording as the open branch.
          if (level == 1)
            text.addElement(new TextElement(2, this,
                                            "      +Contract: " + level + " " + singularStrainNames[strain]
                                                + " by " + seatNames[declarer]));
          else
            text.addElement(new TextElement(2, this,
                               "      +Contract: " + level + " " + pluralStrainNames[strain]
                                   + " by " + seatNames[declarer]));
          text.addElement(new TextElement("\n"));
        }
    }

}
