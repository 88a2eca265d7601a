/*
 * A rule condition that tests whether a given player, held as a Call, opened the bidding, and that
 * the rule editor can show and change. collapseOpening turns the phrase of a player followed by
 * "opened the bidding" from a TokenReader into a new instance. computeCount then checks it against
 * either a BridgePlayer or a ConstraintSet, storing "yes" or "no" in result and setting done. For
 * the editor, getChoices and apply work as a pair on the action of a TextElement: actions 28 and
 * 29 list player names and replace the opener with the chosen one, and action 10 passes the choice
 * to the owning BidCondition2.
 */
import java.util.Vector;

//--------------------------------------------------------------------
//  The OpenedBiddingRule rule is used to decide that an
//  Opener has opened the bidding.
//--------------------------------------------------------------------
public class OpenedBiddingRule extends Bid3
                               implements Describable, ConfigChangeListener
  {
    //----------------------------------------------------------------
    //  Main data
    //----------------------------------------------------------------
    private Call opener; //  Opening bid

    //----------------------------------------------------------------
    //  Constructor
    //----------------------------------------------------------------
    public OpenedBiddingRule(String desc, Call opener)
    {
      super(desc);
      this.opener = opener;
    }

    //----------------------------------------------------------------
    //  Update description
    //----------------------------------------------------------------
    public void updateDescription()
    {
      // Rebuilds text from the current opener's name; for example a Call named partner gives
      // "partner opened the bidding".
      text = opener.getName() + " opened the bidding";
    }

    //----------------------------------------------------------------
    //  Change the openerFlag in the Call
    //----------------------------------------------------------------
    public void setOpenerFlag(boolean openerFlag)
    {
      // Changes the held Call object itself, then rebuilds text from the changed Call.
      opener.setOpenerFlag(openerFlag);
      updateDescription();
    }

    //----------------------------------------------------------------
    //  Determine if opener is in first seat
    //----------------------------------------------------------------
    public boolean isFirstSeat()
    {
      // Only seat index 0 counts as first seat.
      return opener.getSeat() == 0;
    }

    //----------------------------------------------------------------
    //  Get options for text element
    //----------------------------------------------------------------
    public String[] getChoices(Resources resources, TextElement element)
    {
      String[] options;
      // Actions 28 and 29 both list players and differ only in whether OptionCollector adds its
      // entries first; action 10 offers NO_OPTIONS, and any other action falls back to labels.
      switch (element.action)
        {

        case 28:
          options = buildOptions(resources, element, true);
          break;

        case 29:
          options = buildOptions(resources, element, false);
          break;

        case 10:
          options = NO_OPTIONS;
          break;

        default:
          options = labels;
          break;

        }
      return options;
    }

    //----------------------------------------------------------------
    //  Build option list for both kinds of players
    //----------------------------------------------------------------
    private String[] buildOptions(Resources resources, TextElement element,
                                  boolean collapsed)
    {
      // A raw Vector, so the toArray call at the end throws ArrayStoreException if anything added
      // here, including entries from OptionCollector, is not a String.
      Vector options = new Vector();
      if (collapsed)
        OptionCollector.collect(this, element, options);
      PlayerTable player = resources.player;
      options.addElement(player.getSelfName());
      options.addElement("left opponent");
      options.addElement("partner");
      options.addElement("right opponent");
      // The list always begins with the player's own name and three relative seats; a simple game
      // then adds "anyone" and "no one", and any other game adds eight play roles, giving 6 or 12
      // names after any collected entries.
      if (resources.isSimpleGame())
        {
          options.addElement("anyone");
          options.addElement("no one");
        }
      else
        {
          options.addElement("declarer");
          options.addElement("left defender");
          options.addElement("dummy");
          options.addElement("right defender");
          options.addElement("leader");
          options.addElement("second hand");
          options.addElement("third hand");
          options.addElement("fourth hand");
        }
      return (String[]) options.toArray(new String[0]);
    }

    //----------------------------------------------------------------
    //  Get default value for pull-down
    //----------------------------------------------------------------
    public String getDefaultValue(Resources resources, BidCondition2 condition,
                                  BidContext context)
    {
      // Always "no", whatever condition and context are passed.
      return "no";
    }

    //----------------------------------------------------------------
    //  Get the choices
    //----------------------------------------------------------------
    public String[] getLabels()
    {
      return labels;
    }

    //----------------------------------------------------------------
    //  Get the opener
    //----------------------------------------------------------------
    public Call getOpener()
    {
      return opener;
    }

    //----------------------------------------------------------------
    //  Get the name of the Call
    //----------------------------------------------------------------
    public String getOpenerName()
    {
      return opener.getName();
    }

    //----------------------------------------------------------------
    //  Do the bid
    //----------------------------------------------------------------
    public void computeCount(BidContext context)
    {
      // Any context that is not a BridgePlayer is cast to ConstraintSet, so another kind of
      // BidContext throws ClassCastException.
      if (context instanceof BridgePlayer)
        applyCall((BridgePlayer) context);
      else
        applyPlay((ConstraintSet) context);
    }

    //----------------------------------------------------------------
    //  Apply the opening bid
    //----------------------------------------------------------------
    public void applyCall(BridgePlayer bp)
    {
      // The opener is applied to bp before its bid context is read, so the comparison below sees
      // the context after that call.
      opener.applyCall(bp);
      BidContext openerContext = opener.getBidContext();
      BidHolder holder = DebugFlags.rulesetRegistry.findHolder();
      // With no holder the answer is "yes" only when the opener has no context. With a holder, no
      // context gives "no", while a seat index of 18 or a context equal to the holder's player
      // gives "yes".
      if (holder == null)
        {
          if (openerContext == null)
            result = "yes";
          else
            result = "no";
        }
      else
        if (openerContext == null)
          result = "no";
        else
          if (openerContext.getSeatIndex() == 18)
            result = "yes";
          else
            if (openerContext == holder.player)
              result = "yes";
            else
              result = "no";
      // This sets the inherited done flag, which marks the result as computed whether it is "yes"
      // or "no".
      done = true;
    }

    //----------------------------------------------------------------
    //  Apply the opening bid
    //----------------------------------------------------------------
    public void applyPlay(ConstraintSet cs)
    {
      // Same decision as applyCall, but the opener is applied to the ConstraintSet's partner
      // player, and the holder is looked up by that player's seat rather than by the call with no
      // argument.
      opener.applyCall(cs.getPartnerPlayer());
      BidContext openerContext = opener.getBidContext();
      BidHolder holder = DebugFlags.rulesetRegistry.findHolder(
                                DebugFlags.rulesetRegistry.seatOf(cs.getPartnerPlayer()));
      if (holder == null)
        {
          if (openerContext == null)
            result = "yes";
          else
            result = "no";
        }
      else
        if (openerContext == null)
          result = "no";
        else
          if (openerContext.getSeatIndex() == 18)
            result = "yes";
          else
            if (openerContext == holder.player)
              result = "yes";
            else
              result = "no";
      done = true;
    }

    //----------------------------------------------------------------
    //  Get rank of this rule
    //----------------------------------------------------------------
    public int getRank()
    {
      return 1;
    }

    //----------------------------------------------------------------
    //  Evaluate a choice made for a text element
    //----------------------------------------------------------------
    public boolean apply(Resources resources, OwnerFrame host,
                            TextElement element)
    {
      // This local done hides the inherited done field, so handling an editor choice never marks
      // the rule as computed.
      boolean done = false;
      switch (element.action)
        {

        case 10:
          done = forwardBid(element);
          break;

        // Actions 28 and 29 are handled the same way here; the collapsed flag only changes how
        // their choice list is built.
        case 28:
          done = replaceOpener(resources, element.text);
          break;

        case 29:
          done = replaceOpener(resources, element.text);
          break;

        default:
          break;

        }
      // Only a handled choice rebuilds text; any other action returns false and leaves the
      // description as it was.
      if (done)
        updateDescription();
      return done;
    }

    //----------------------------------------------------------------
    //  Replace the opener
    //----------------------------------------------------------------
    private boolean replaceOpener(Resources resources, String name)
    {
      boolean success;
      // BidFactory parses the chosen name. An ErrorBid keeps the old opener and reports failure,
      // and any other result is cast to Call, so a Bid3 of another kind throws ClassCastException.
      Bid3 bid = BidFactory.create(name, resources);
      if (bid instanceof ErrorBid)
        success = false;
      else
        {
          opener = (Call) bid;
          success = true;
        }
      return success;
    }

    //----------------------------------------------------------------
    //  Forward eval event to BidCondition
    //----------------------------------------------------------------
    private boolean forwardBid(TextElement element)
    {
      // element.owner must be a BidCondition2, or the cast throws ClassCastException.
      BidCondition2 parent = (BidCondition2) element.owner;
      // The chosen text goes on with null as the second argument, and the choice always counts as
      // handled.
      parent.getBidding().chooseOption(element.text, null);
      return true;
    }

    //----------------------------------------------------------------
    //  Resolver
    //----------------------------------------------------------------
    public Bid3 resolve(TokenReader stream)
    {
      Bid3 result = null;
      // The current token text must be one of labels; otherwise an ErrorBid naming that text comes
      // back instead of an exception.
      if (TextUtil.contains(stream.text, labels))
        {
          // After the phrase is collapsed, a finished stream goes on to the base resolver, while
          // an unfinished one returns whatever the collapser left in stream.result, which may be
          // null.
          PhraseCollapser.collapse(stream);
          if (stream.isDone())
            result = super.resolve(stream);
          else
            result = stream.result;
        }
      else
        result = new ErrorBid(text + " (bbvxopener) does not use "
                                   + stream.text
                                   + " for the right side of an if rule");
      return result;
    }

    //----------------------------------------------------------------
    //  resolve "opened the bidding"
    //----------------------------------------------------------------
    public static void collapseOpening(TokenReader stream)
    {
      // Only a phrase that starts at the first token and has at least four tokens can match, such
      // as partner followed by the three words "opened the bidding".
      if (stream.position != 0
          || stream.remaining() < 4)
        return;
      int pos = stream.position;
      // parsePlayer is expected to leave a Call in stream.result and move position past the
      // player; a null result means no player was recognised, and the method returns at once.
      Call.parsePlayer(stream);
      if (stream.result == null)
        return;
      Call opener = (Call) stream.result;
      // result is cleared here so that a failed match does not leave the parsed Call behind.
      stream.result = null;
      // Exactly three tokens must remain, so a longer player name such as "left opponent" still
      // fits, but any word after "bidding" rejects the phrase. The tokens are compared with ==, so
      // they match only when they are the same String instances as these literals.
      if (stream.remaining() == 3
          && stream.tokens[stream.position] == "opened"
          && stream.tokens[stream.position + 1] == "the"
          && stream.tokens[stream.position + 2] == "bidding")
        {
          // On a match, position moves past "bidding" and the whole stream text becomes the new
          // rule's description.
          stream.position += 3;
          stream.result = new OpenedBiddingRule(stream.text, opener);
        }
      else
        {
          // On a mismatch, position goes back to where the player began, and result stays cleared.
          stream.position = pos;
        }
    }

}
