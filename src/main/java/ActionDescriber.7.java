/*
 * Turns game actions such as card plays, leads, finesses, trick conditions and counters into a
 * readable phrase by appending TextElement fragments, in reading order, to a Vector the caller
 * supplies. Each private static append method writes connector words with fixedStyleIndex and the
 * action's own values with styleIndex. Where the action's value is marked, openingText picks its
 * code, so an opening phrase is tagged apart from a continuing one. Most methods then record
 * display.size(), branch on the runtime type of the action's Constraint to an explain or describe
 * helper that appends more fragments, and pass the recorded index to attachSource with the action.
 * When DebugFlags.verbose is set, class names and short tags follow the phrase.
 */
import java.util.Vector;

public class ActionDescriber implements Describable, AuctionPrinter, Annotator {

  /**
   * Writes three fragments: "a ", the step's text, then " step bid". The step text carries code 1
   * when opening and 2 when continuing, while both connector pieces use fixedStyleIndex.
   */
  private static void appendStepBid (Bid bid, Bid4 step, Vector<TextElement> display, int styleIndex,
    int fixedStyleIndex, boolean openingText)
  {
    display.addElement(new TextElement(bid, 93, "a ", fixedStyleIndex));
    if (openingText) {
      display.addElement(new TextElement(bid, step, 1, step.text(),
        styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, step, 2, step.text(),
        styleIndex));
    }
    display.addElement(new TextElement(bid, 93, " step bid", fixedStyleIndex));
  }
  
  
  private static void appendSupplyPile (Bid bid, BidderHand supplyPile, Vector<TextElement> 
    display, int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // The size is read before describeSupplyPile runs, so the index given to attachSource marks
    // the first fragment that call appended for the pile's explicitLevel.
    int indexHere = display.size();
    describeSupplyPile(bid, supplyPile.explicitLevel(), display, styleIndex, fixedStyleIndex, 
      openingText);
    attachSource(supplyPile, display, indexHere);
  }
  // append supply pile
  
  
  private static void appendPreference (Bid bid, CardPreference pref, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // For SpectatorViewer bids and all others alike, the preference's describe() text is appended
    // with code 1 when opening and code 2 when continuing.
    if (bid instanceof SpectatorViewer) {
      if (openingText) {
        display.addElement(new TextElement(bid, pref, 1, 
          pref.describe(), styleIndex));
      }
      else {
        display.addElement(new TextElement(bid, pref, 2, 
          pref.describe(), styleIndex));
      }
    }
    else if (openingText) {
      display.addElement(new TextElement(bid, pref, 1, 
        pref.describe(), styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, pref, 2, 
        pref.describe(), styleIndex));
    }
    // The verbose marker is built from its text alone, with no bid, action or style index passed.
    if (DebugFlags.verbose) display.addElement(new TextElement(" (vxcardpref)"));
  }
  //append preference
  
  
  private static void appendCardPlay (Bid bid, CardAction card, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // The lead-in before the card name is written only for bids that are not SpectatorViewer. A
    // specific card gets "the "; otherwise a name other than "" is written with code 28 or 29,
    // followed by a space.
    if (!(bid instanceof SpectatorViewer)) {
      if (card.isSpecific()) display.addElement(new TextElement(bid, 93, "the "));
      else if (card.name() != "") {
        if (openingText) {
          display.addElement(new TextElement(bid, card, 28, 
            card.name(), styleIndex));
        }
        else {
          display.addElement(new TextElement(bid, card, 29, 
            card.name(), styleIndex));
        }
        display.addElement(new TextElement(bid, 93, " "));
      }
    } // is not spectator viewer
    
    // Code 4 is used only when opening a phrase for a SpectatorViewer; an opening phrase for any
    // other bid still gets code 5. Example: a specific card on a non-spectator bid with
    // openingText true yields "the ", then the card name with code 5.
    if (openingText && (bid instanceof SpectatorViewer)) {
      display.addElement(new TextElement(bid, card, 4, 
        card.cardName(), styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, card, 5, 
        card.cardName(), styleIndex));
    }
    
    // Only a CardValueSpecial played card adds its value text, after a space, behind the card
    // name; other played card types add nothing here.
    PlayedCard playCard = card.playedCard();
    if (playCard instanceof CardValueSpecial) {
      display.addElement(new TextElement(bid, 93, " "));
      display.addElement(new TextElement(bid, card, 6, 
        playCard.valueText(), styleIndex));
    }
    // The played card's class name is shown for every played card type, not only for
    // CardValueSpecial.
    if (DebugFlags.verbose) {
      display.addElement(new TextElement(" (" + 
        playCard.getClass().getName() + ")"));
    }
    // The suit name is padded with a space on each side so it joins the card name before it and
    // the constraint wording after it.
    display.addElement(new TextElement(bid, 93, 
      " " + card.suitName() + " ", fixedStyleIndex));

    Constraint quota = card.constraint();
    // The index is read after the suit name, so the index handed to attachSource marks the first
    // constraint fragment and the card wording lies before it.
    int indexHere = display.size();
    // The instanceof chain is ordered and the first match wins. A constraint of none of these five
    // types appends nothing, so no fragment follows indexHere when attachSource runs.
    if (quota instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) quota, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (quota instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) quota, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (quota instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) quota, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (quota instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)quota, display, styleIndex,
        fixedStyleIndex);
    }
    attachSource(card, display, indexHere);
    if (DebugFlags.verbose) {
      display.addElement(new TextElement(" (" + 
        quota.getClass().getName() + ")"));
    }
    if (DebugFlags.verbose) display.addElement(
      new TextElement(" (vxcardhand)"));
  } // append card play
  
  
  /**
   * Writes the lead's name, a space, its target and another space, then the constraint wording.
   * For a SpectatorViewer the name is a plain code 93 fragment with no style index instead of code
   * 1 or 2.
   */
  private static void appendLead (Bid bid, Lead lead, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    String actionWord = lead.name();
    if (bid instanceof SpectatorViewer) {
      display.addElement(new TextElement(bid, 93, actionWord));
    }
    else if (openingText) {
      display.addElement(new TextElement(bid, lead, 1, 
        actionWord, styleIndex));
    }
    else { // continuing
      display.addElement(new TextElement(bid, lead, 2, 
        actionWord, styleIndex));
    }
    display.addElement(new TextElement(bid, 93, " "));
    
    // The target always gets code 3; only the word before it depends on openingText or
    // SpectatorViewer.
    display.addElement(new TextElement(bid, lead, 3, 
      lead.target(), styleIndex));

    display.addElement(new TextElement(bid, 93, " "));

    Constraint quota = lead.constraint();
    int indexHere = display.size();
    // openingText is passed on to explainEntity and explainSuitReference, and to explainSuitLength
    // below, while explainHolder always gets false and explainSuitTrick and explainSuitOwner take
    // no flag.
    if (quota instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) quota, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (quota instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) quota, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (quota instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) quota, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (quota instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof OverruffPlay) {
      explainSuitLength(bid, (OverruffPlay)quota, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    attachSource(lead, display, indexHere);
    if (DebugFlags.verbose) {
      display.addElement(new TextElement(" (" + 
        quota.getClass().getName() + ")"));
    }
    if (DebugFlags.verbose) display.addElement(
      new TextElement(" (vxcardwinr)"));
  }
  // append declaration of lead
  
  
  private static void appendPushCard (Bid bid, PushCardAction mdpa, Vector<TextElement> 
    display, int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // The action name and the lowest-card name follow the same three-way choice: fixedStyleIndex
    // for a SpectatorViewer, otherwise codes 1 and 2 for the name and 4 and 5 for the lowest name,
    // picked by openingText. Example: a continuing non-spectator phrase reads name (code 2), "
    // lowest card to push ", lowest name (code 5), " ", location (code 3), " card in ", then the
    // constraint.
    String actionWord = mdpa.name();
    if (bid instanceof SpectatorViewer) {
      display.addElement(new TextElement(bid, 93, actionWord, 
        fixedStyleIndex));
    } 
    else if (openingText) {
      display.addElement(new TextElement(bid, mdpa, 1, 
        actionWord, styleIndex));
    }
    else { // continuing
      display.addElement(new TextElement(bid, mdpa, 2, 
        actionWord, styleIndex));
    }
    display.addElement(new TextElement(bid, 93, 
      " lowest card to push ", fixedStyleIndex));
    
    String lowName = mdpa.lowestName();
    if (bid instanceof SpectatorViewer) {
      display.addElement(new TextElement(bid, 93, lowName, 
        fixedStyleIndex));
    } 
    else if (openingText) {
      display.addElement(new TextElement(bid, mdpa, 4, 
        lowName, styleIndex));
    }
    else { // continuing
      display.addElement(new TextElement(bid, mdpa, 5, 
        lowName, styleIndex));
    }
    
    display.addElement(new TextElement(bid, 93, " "));
    
    // The location always uses code 3, whatever openingText is and whether or not the bid is a
    // SpectatorViewer.
    display.addElement(new TextElement(bid, mdpa, 3, 
      mdpa.location(), styleIndex));

    display.addElement(new TextElement(bid, 93, 
      " card in ", fixedStyleIndex));

    Constraint quota = mdpa.constraint();
    // As in the other action methods, the index is read after " card in ", so only the constraint
    // wording follows it when attachSource runs.
    int indexHere = display.size();
    if (quota instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) quota, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (quota instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) quota, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (quota instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) quota, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (quota instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof OverruffPlay) {
      explainSuitLength(bid, (OverruffPlay)quota, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    attachSource(mdpa, display, indexHere);
    if (DebugFlags.verbose) {
      display.addElement(new TextElement(" (" + 
        quota.getClass().getName() + ")"));
    }
    if (DebugFlags.verbose) display.addElement(
      new TextElement(" (vxcardpush)"));
  }
  // append declaration to move lowest card
  
  
  private static void appendPassPlay (Bid bid, PassPlay tcc, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex)
  {
    // Unlike the other methods this one takes no openingText and reads no Constraint: it writes an
    // optional article, the rank, the suit name, the trick count and " trick".
    Rank rank = tcc.rank();
    TrickCount tcount = tcc.trickCount();
    String rankName = rank.describe();
    // The index is read before the optional article, so the whole rank-and-count phrase, including
    // "the " when added, follows the index given to attachSource.
    int indexHere = display.size();
    // needsArticle checks the rank's text against ARTICLE_WORDS to decide whether "the " comes
    // first. Rank and count both use code 1 but are tied to different objects.
    if (TextUtil.needsArticle(rankName, ARTICLE_WORDS)) { 
      display.addElement(new TextElement(bid, 93, 
        "the ", fixedStyleIndex));
    }
    display.addElement(new TextElement(bid, rank, 1, 
      rankName, styleIndex));
    
    display.addElement(new TextElement(bid, 93, " " + 
      tcount.suitName() + " ", fixedStyleIndex));
    display.addElement(new TextElement(bid, tcount, 1, 
      tcount.count(), styleIndex));
    display.addElement(new TextElement(bid, 93, " trick", 
      fixedStyleIndex));
    attachSource(tcc, display, indexHere);
    if (DebugFlags.verbose) display.addElement(new TextElement(" (vxcardtrik)"));
  }
  // append Trick Count Card
  
  
  private static void appendFinesse (Bid bid, FinesseAction fin, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // Writes name, " type ", finesse type (code 3), position (code 4), holder (code 5) and " card
    // in " before the constraint. Only the name changes with openingText or SpectatorViewer; the
    // other codes are fixed.
    String actionWord = fin.name();
    if (bid instanceof SpectatorViewer) {
      display.addElement(new TextElement(bid, 93, actionWord));
    } 
    else if (openingText) {
      display.addElement(new TextElement(bid, fin, 1, 
        actionWord, styleIndex));
    }
    else { // continuing
      display.addElement(new TextElement(bid, fin, 2, 
        actionWord, styleIndex));
    }
    display.addElement(new TextElement(bid, 93, " type ", 
      fixedStyleIndex));
    
    display.addElement(new TextElement(bid, fin, 3, 
      fin.finesseType(), styleIndex));
    
    display.addElement(new TextElement(bid, 93, " "));
    display.addElement(new TextElement(bid, fin, 4, 
      fin.position(), styleIndex));
    
    display.addElement(new TextElement(bid, 93, " "));
    display.addElement(new TextElement(bid, fin, 5, 
      fin.holder(), styleIndex));

    display.addElement(new TextElement(bid, 93, 
      " card in ", fixedStyleIndex));

    Constraint quota = fin.constraint();
    int indexHere = display.size();
    if (quota instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) quota, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (quota instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) quota, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (quota instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) quota, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (quota instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof OverruffPlay) {
      explainSuitLength(bid, (OverruffPlay)quota, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    attachSource(fin, display, indexHere);
    if (DebugFlags.verbose) {
      display.addElement(new TextElement(" (" + 
        quota.getClass().getName() + ")"));
    }
    if (DebugFlags.verbose) display.addElement(
      new TextElement(" (vxcardfins)"));
  }
  // append Finesse Plays
  
  
  private static void appendTrickPlay (Bid bid, TrickCardPlay play, 
    Vector<TextElement> display, int styleIndex, int fixedStyleIndex, 
    boolean openingText)
  {
    // The player label opens the phrase with code 28 or 29, the same pair appendCardPlay uses for
    // card names, chosen by openingText.
    if (openingText) {
      display.addElement(new TextElement(bid, play, 28, 
        play.playerLabel(), styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, play, 29, 
        play.playerLabel(), styleIndex));
    }
      
    display.addElement(new TextElement(bid, 93, " card from the ", 
      fixedStyleIndex));
    display.addElement(new TextElement(bid, play, 1, 
      play.seat(), styleIndex));
    display.addElement(new TextElement(bid, 93, " "));
    display.addElement(new TextElement(bid, play, 2, 
      play.position(), styleIndex));
      
    display.addElement(new TextElement(bid, 93, " trick in ", 
      fixedStyleIndex));

    Constraint quota = play.constraint();
    int indexHere = display.size();
    if (quota instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) quota, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (quota instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) quota, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (quota instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) quota, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (quota instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof OverruffPlay) {
      explainSuitLength(bid, (OverruffPlay)quota, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    else if (quota instanceof CardFilter) {
      describeCardAttributes(bid, (CardFilter)quota, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    // attachSource runs before the " if " clause, so the leader text and the lead verb are
    // appended after it and after the constraint wording.
    attachSource(play, display, indexHere);

    display.addElement(new TextElement(bid, 93, 
      " if ", fixedStyleIndex));
    // The leader uses codes 30 and 31, kept apart from the 28 and 29 given to the player label at
    // the start of this phrase.
    if (openingText) {
      display.addElement(new TextElement(bid, play, 30, 
        play.leader(), styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, play, 31, 
        play.leader(), styleIndex));
    }
      
    // isSingular picks the verb form, " lead" when true and " leads" otherwise, so the verb agrees
    // with the leader text before it.
    if (play.isSingular()) display.addElement(new TextElement(bid, 
      93, " lead", fixedStyleIndex));
    else display.addElement(new TextElement(bid, 93, " leads", 
      fixedStyleIndex));

    if (DebugFlags.verbose) {
      display.addElement(new TextElement(" (" + 
        quota.getClass().getName() + ")"));
    }

    if (DebugFlags.verbose) display.addElement(
      new TextElement(" (vxcardposs)"));
  }
  // append Trick Card Possible
  
  
  private static void appendTrickWin (Bid bid, TrickWin play, 
    Vector<TextElement> display, int styleIndex, int fixedStyleIndex, 
    boolean openingText)
  {

    // Same layout as appendTrickPlay, but it opens with a fixed "winner of " instead of a player
    // label, has no CardFilter case, and gives the leader codes 28 and 29 rather than 30 and 31.
    display.addElement(new TextElement(bid, 93, 
        "winner of ", fixedStyleIndex));
    display.addElement(new TextElement(bid, play, 1, 
      play.seat(), styleIndex));
    display.addElement(new TextElement(bid, 93, " "));
    display.addElement(new TextElement(bid, play, 2, 
      play.position(), styleIndex));
      
    display.addElement(new TextElement(bid, 93, " trick in ", 
      fixedStyleIndex));

    Constraint quota = play.constraint();
    int indexHere = display.size();
    if (quota instanceof ConditionalBid) {
      explainEntity(bid, (ConditionalBid) quota, display, styleIndex,
        fixedStyleIndex, openingText, false);
    }
    else if (quota instanceof ConstrainedBid) {
      explainSuitReference(bid, (ConstrainedBid) quota, display, styleIndex,
        fixedStyleIndex, openingText);      
    }
    else if (quota instanceof ConditionalCall) {
      explainHolder(bid, (ConditionalCall) quota, display, styleIndex,
        fixedStyleIndex, false);
    }
    else if (quota instanceof ContractSubject) {
      explainSuitTrick(bid, (ContractSubject) quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof ControlCount) {
      explainSuitOwner(bid, (ControlCount)quota, display, styleIndex,
        fixedStyleIndex);
    }
    else if (quota instanceof OverruffPlay) {
      explainSuitLength(bid, (OverruffPlay)quota, display, styleIndex,
        fixedStyleIndex, openingText);
    }
    attachSource(play, display, indexHere);

    display.addElement(new TextElement(bid, 93, " if ", 
      fixedStyleIndex));
    if (openingText) {
      display.addElement(new TextElement(bid, play, 28, 
        play.leaderText(), styleIndex));
    }
    else {
      display.addElement(new TextElement(bid, play, 29, 
        play.leaderText(), styleIndex));
    }
      
    if (play.isSingular()) display.addElement(new TextElement(bid, 
      93, " lead", fixedStyleIndex));
    else {
      display.addElement(new TextElement(bid, 93, " leads", 
      fixedStyleIndex));
    }

    if (DebugFlags.verbose) {
      display.addElement(new TextElement(" (" + 
        quota.getClass().getName() + ")"));
    }
    if (DebugFlags.verbose) display.addElement(
      new TextElement(" (vxtrixwinr)"));
  }
  // append Trick Card Winner/Leader constraint


  private static void appendCounter (Bid bid, Counter counter, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, int countCode, boolean openingText)
  {
    // The title is wrapped in double quotes and tagged with the countCode the caller passes, not
    // with a code chosen from openingText.
    display.addElement(new TextElement(bid, counter, countCode, "\"" + counter.title() + "\"",
      styleIndex));
    Constraint quota = counter.constraint();
    // A counter with no constraint ends after its quoted title: no suit name is written and
    // attachSource is not called.
    if (quota != null) {
      // Here the index is read before the suit name, so unlike appendCardPlay the suit wording
      // follows the index handed to attachSource.
      int indexHere = display.size();
      display.addElement(new TextElement(bid, 93, " " +
        counter.suitName() + " ", fixedStyleIndex));
      if (quota instanceof ConditionalBid) {
        explainEntity(bid, (ConditionalBid) quota, display, styleIndex, fixedStyleIndex,
          openingText, false);
      }
      else if (quota instanceof ConstrainedBid) {
        explainSuitReference(bid, (ConstrainedBid) quota, display, styleIndex,
          fixedStyleIndex, openingText);
      }
      else if (quota instanceof ConditionalCall) {
        explainHolder(bid, (ConditionalCall) quota, display, styleIndex, fixedStyleIndex,
          false);
      }
      else if (quota instanceof ContractSubject) {
        explainSuitTrick(bid, (ContractSubject) quota, display, styleIndex, fixedStyleIndex);
      }
      else if (quota instanceof ControlCount) {
        explainSuitOwner(bid, (ControlCount)quota, display, styleIndex,
          fixedStyleIndex);
      }
      else {
        // For any other constraint type an error fragment with the constraint's describe() text is
        // shown instead. indexHere is then moved past it, so attachSource gets the current size
        // and the suit name and error text both lie before that index.
        display.addElement(new TextElement("ERROR displaying the suit of a counter " +
          quota.describe(), styleIndex));
        indexHere = display.size();
      }
      attachSource(counter, display, indexHere);
    } // quota != null
    // Counters print only this tag, not the constraint's class name, so the tag is also appended
    // when the constraint is null.
    if (DebugFlags.verbose) {
      display.addElement(new TextElement(" (vxcounter)"));
    }
  }
  // append counter
  
  
  private static void appendImpliedCount (Bid bid, EntryBid eb, Vector<TextElement> display,
    int styleIndex, int fixedStyleIndex, boolean openingText)
  {
    // Builds, in order: count name (code 1 or 2 by openingText), " count ", the owner's
    // description, " implied in ", the quoted source name with code 3, then " of " and the
    // constraint wording when there is a constraint.
    String countName = eb.countName();
    if (openingText) {
      display.addElement(new TextElement(bid, eb, 1, countName,
        styleIndex));
    }
    else { // continuing
      display.addElement(new TextElement(bid, eb, 2, countName,
        styleIndex));
    }
    display.addElement(new TextElement(bid, 93, " count ", fixedStyleIndex));
    
    // The owner always gets code 29, whatever openingText is.
    display.addElement(new TextElement(bid, eb, 29,
      eb.owner().describe(), styleIndex));
    
    display.addElement(new TextElement(bid, 93, " implied in ", 
      fixedStyleIndex));
    
    display.addElement(new TextElement(bid, eb, 3, "\"" +
      eb.sourceName() + "\"", styleIndex));
    
    Constraint quota = eb.constraint();
    // A null constraint ends the phrase after the quoted source name, with no attachSource call.
    if (quota != null) {
      int indexHere = display.size();
      display.addElement(new TextElement(bid, 93, " of ", fixedStyleIndex));
      if (quota instanceof ConditionalBid) {
        explainEntity(bid, (ConditionalBid) quota, display, styleIndex, fixedStyleIndex,
          openingText, false);
      }
      else if (quota instanceof ConstrainedBid) {
        explainSuitReference(bid, (ConstrainedBid) quota, display, styleIndex, fixedStyleIndex,
          openingText);
      }
      else if (quota instanceof ConditionalCall) {
        explainHolder(bid, (ConditionalCall) quota, display, styleIndex, fixedStyleIndex,
          false);
      }
      else if (quota instanceof ContractSubject) {
        explainSuitTrick(bid, (ContractSubject) quota, display, styleIndex, fixedStyleIndex);
      }
      else if (quota instanceof ControlCount) {
        explainSuitOwner(bid, (ControlCount)quota, display, styleIndex, fixedStyleIndex);
      }
      else {
        // As in appendCounter, an unhandled constraint type yields an error fragment and indexHere
        // is reset past it, leaving " of " and the message before the index handed to
        // attachSource.
        display.addElement(new TextElement("ERROR displaying the suit of a counter of another player" +
          quota.describe(), styleIndex));
        indexHere = display.size();
      }
      attachSource(eb, display, indexHere);
    } // quota != null
  }
  // append implied count

  
}
//end class ActionDescriber
