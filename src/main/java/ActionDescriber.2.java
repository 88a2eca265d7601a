/*
 * Turns a condition tree into display text by appending TextElement fragments, in reading order,
 * to a Vector that the caller passes in and that every nested call shares. Public entry points and
 * private writers look at the runtime type of each entity and pass it to a type-specific describe,
 * explain or append routine, and those routines may call back into this class for nested parts.
 * Each fragment records its owning condition, sometimes the entity it came from, a numeric code,
 * its text and an indent. Nothing is returned, so the list is the only result. The static
 * resources field must be set before any routine that asks it for phrases is called.
 */
import java.util.Vector;

/**
 * Holds no per-call state; the one static field, resources, is shared by every call and is read by
 * addPlayingRole and addPlayingOrder for the player name and verb, so it must be assigned before
 * those run or they throw a NullPointerException.
 */
public class ActionDescriber implements Describable, AuctionPrinter, Annotator
{

    // As each action is described, a TextElement is added to the public parameter 'list'

    public static Resources resources;


    // ------------------------------------------
    // Public routines
    // ------------------------------------------

    public static void addCardDescription( ConditionalBid2 cond, Bid3 card,
                                           Vector<TextElement> list, int indent, int priority, boolean indentNested,
                                           boolean round )
    // Add a redescription of the card, if the card is of a type that supports this.
    {
        // The first instanceof test that matches decides which describer runs, so if one of these
        // types extends another, reordering the branches would change which wording is produced.
        if( card instanceof Holding )
        {
            // Only this branch passes true as the extra flag to describeLength, and only it passes
            // round on; the NumberBid branch passes false and true to describeNumberOf instead.
            describeLength( cond, (Holding)card, list, indent, priority, true, indentNested,
                           round );
        }
        else if( card instanceof NumberBid )
        {
            describeNumberOf( cond, (NumberBid)card, list, indent, priority, false, true );
        }
        else if( card instanceof BlockBid )
        {
            describeTrickCount( cond, (BlockBid)card, list, indent, priority );
        }
        else if( card instanceof CardsByPlayerCondition )
        {
            describeCardsByPlayer( cond, (CardsByPlayerCondition)card, list, indent, priority,
                                   indentNested );
        }
        else list.addElement( new TextElement( cond, card, 1, card.getText(), indent ) );
    }

    /**
     * Same dispatch as addCardDescription with the same branches in the same order, but the
     * context is an OtherPlayerContext instead of a ConditionalBid2, so a change to one method
     * usually needs the same change in the other.
     */
    public static void addCardDescriptionFor( OtherPlayerContext cond, Bid3 card,
                                            Vector<TextElement> list, int indent, int priority, boolean indentNested,
                                            boolean round )
    // Add a redescription of the card, if the card is of a type that supports this.
    {
        if( card instanceof Holding )
        {
            describeLength( cond, (Holding)card, list, indent, priority, true, indentNested,
                       round );
        }
        else if( card instanceof NumberBid )
        {
            describeNumberOf( cond, (NumberBid)card, list, indent, priority, false, true );
        }
        else if( card instanceof BlockBid )
        {
            describeTrickCount( cond, (BlockBid)card, list, indent, priority );
        }
        else if( card instanceof CardsByPlayerCondition )
        {
            describeCardsByPlayer( cond, (CardsByPlayerCondition)card, list, indent, priority,
                                   indentNested );
        }
        else list.addElement( new TextElement( cond, card, 1, card.getText(), indent ) );
    }

    // --------------------------
    // Multiple-format card descriptions

    public static void addApplyAction( SubjectCondition c, Vector<TextElement> list, int indent, int priority,
                                        boolean indentNested )
    {
        // Writes "Apply", the action text, then the subject, each separated by a single-space
        // element, and ends with a newline element, so every call produces exactly one line of
        // output.
        list.addElement( new TextElement( c, 19, "Apply", indent ) );
        // Every literal spacer in this class uses code 93 and no entity, while the word fragments
        // carry their own codes (19 and 20 here).
        list.addElement( new TextElement( c, 93, " " ) );
        list.addElement( new TextElement( c, 20, c.getActionText(), indent ) );
        list.addElement( new TextElement( c, 93, " " ) );
        describeSubject( c, list, indent, priority, indentNested );
        // This newline element is built from text alone, with no condition, code or indent, unlike
        // the other elements in this method.
        list.addElement( new TextElement( "\n" ) );
    }

    /**
     * Writes the card text and then, unless suppressAfter is set, a bracketed suffix. With a
     * preference of "as held" and hasPreference() true, the output is card text, " (", "as held",
     * ", ", the held text, ")".
     */
    public static void addHeldCard( Bid cond, HeldCard card, Vector<TextElement> list, int indent,
        int priority, boolean indentNested, boolean suppressAfter )
    {
        // indentNested only changes the code given to the card text (1 when nested, 2 otherwise);
        // the indent value itself is passed through unchanged.
        if( indentNested )
        {
            list.addElement( new TextElement( cond, card, 1, card.getCardText(), indent ) );
        }
        else
        {
            list.addElement( new TextElement( cond, card, 2, card.getCardText(), indent ) );
        }
        // When suppressAfter is true the method ends after the card text, and getPreference() is
        // never called.
        if( !suppressAfter )
        {
            String preference = card.getPreference();
            // The bracket and comma elements get priority in the slot where the card fragments get
            // indent, so changing either parameter affects different elements.
            list.addElement( new TextElement( cond, 93, " (", priority ) );
            // The preference text is written only when hasPreference() is true, but the held text
            // below depends only on the preference string, so the held text can appear without the
            // preference and comma before it.
            if( card.hasPreference() )
            {
                list.addElement( new TextElement( cond, card, 3, preference, indent ) );
                if( preference == "as held" )
                {
                    list.addElement( new TextElement( cond, 93, ", ", priority ) );
                }
            }
            // If hasPreference() is false and the preference is not "as held", nothing is written
            // between the brackets and the output is " ()".
            if( preference == "as held" )
            {
                list.addElement( new TextElement( cond, card, 4, card.getHeldText(), indent ) );
            }
            // The closing bracket is always added whenever the opening one was, so the pair stays
            // balanced on every path.
            list.addElement( new TextElement( cond, 93, ")", priority ) );
        }
    }

    // ----------------------------------------------
    // Conditional bid printing

    private static void addLabelEntry( BidCondition2 cond, Vector<TextElement> list, int indent,
                                       int priority, boolean indentNested )
    // Write the condition's label
    {
        // Chooses among three codes: 41 for an empty nested condition, 40 for a non-empty nested
        // one, and 39 when not nested. Only the nested case checks empty().
        if( indentNested ) {
            if( cond.empty() ) {
                // The label is always placed 160 past the given indent; for example, an indent of
                // 20 puts it at 180. The same offset is used in all three branches.
                list.addElement( new TextElement( cond, 41,
                        cond.getLabel().toString(), indent + 160 ) ); }
            else {
                list.addElement( new TextElement( cond, 40,
                        cond.getLabel().toString(), indent + 160 ) ); } }
        else {
            list.addElement( new TextElement( cond, 39,
                    cond.getLabel().toString(), indent + 160 ) ); }
    }

    private static void addExpressionPair( BidCondition2 cond, Vector<TextElement> list, int indent,
                                           int priority, boolean indentNested )
    // Write (A op B)
    {
        // The left side is cast to ComplexBid without a check, so callers must only route
        // conditions whose left entity is a ComplexBid here, or a ClassCastException is thrown.
        describeOutcome( cond, (ComplexBid)cond.getLeft(), list, indent, priority, indentNested );
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, 42, cond.getOperator(), indent ) );
        list.addElement( new TextElement( cond, 93, " " ) );
        // The right side may be a plain bid, a nested expression or a bid condition, and each is
        // written by its own routine. Because describeOutcome can lead back into these writers,
        // expressions nested to any depth are flattened into the same list.
        Bid3 b = cond.getRight();
        if( b instanceof Bid4 ) {
            appendBid( cond, (Bid4)b, list, indent, priority, indentNested ); }
        else if( b instanceof ComplexBid ) {
            describeOutcome( cond, (ComplexBid)b, list, indent, priority, indentNested ); }
        else if( b instanceof BidCondition ) {
            describeBid( cond, (BidCondition)b, list, indent, priority ); }
        else {
            // Any other right-side type is written as the condition's value text with code 10, and
            // the element is tied to the left entity.
            list.addElement( new TextElement( cond, cond.getLeft(), 10, cond.getValueText(), indent ) ); }
    }

    private static void addPlayingEntry( BidCondition2 cond, Vector<TextElement> list, int indent,
                                         int priority, boolean indentNested )
    // Chooses the wording by the text of the first entity
    {
        // The wording is chosen by the left entity's getText(): "playing role" and "playing order"
        // get the player and verb form, and every other text gets the generic entity, predicate,
        // entity form.
        Bid3 player = cond.getLeft();
        if( player.getText() == "playing role" ) {
            addPlayingRole( cond, list, indent, priority, indentNested ); }
        else if( player.getText() == "playing order" ) {
            addPlayingOrder( cond, list, indent, priority, indentNested ); }
        else {
            addGenericEntry( cond, list, indent, priority, indentNested ); }
    }

    private static void addPlayingRole( BidCondition2 cond, Vector<TextElement> list, int indent,
                                        int priority, boolean indentNested )
    // [player] [verb/verb not] [value]
    {
        // The player wording comes from the shared resources phrases instead of the entity's own
        // text, so the left entity is only attached to the elements and is not shown.
        Bid3 player = cond.getLeft();
        String name = resources.phrases.playerText();
        if( indentNested ) {
            list.addElement( new TextElement( cond, player,
                    1, name, indent ) ); }
        else {
            list.addElement( new TextElement( cond, player,
                2, name, indent ) ); }
        String pronoun;
        // Only the operator "is" gives the plain verb; any other operator, for example "is not" or
        // "!=", gives the verb followed by " not".
        if( cond.getOperator() == "is" ) {
            pronoun = resources.phrases.verbText(); }
        else { pronoun = resources.phrases.verbText() + " not"; }
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, player,
                3, pronoun, indent ) );
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, player,
                10, cond.getValueText(), indent ) );
    }

    /**
     * Has the same body as addPlayingRole, so both currently produce identical output for the same
     * condition.
     */
    private static void addPlayingOrder( BidCondition2 cond, Vector<TextElement> list, int indent,
                                        int priority, boolean indentNested )
    // [player] [verb/verb not] [value]
    {
        Bid3 player = cond.getLeft();
        String name = resources.phrases.playerText();
        if( indentNested ) {
            list.addElement( new TextElement( cond, player,
                    1, name, indent ) ); }
        else {
            list.addElement( new TextElement( cond, player,
                    2, name, indent ) ); }
        String pronoun;
        if( cond.getOperator() == "is" ) {
            pronoun = resources.phrases.verbText(); }
        else { pronoun = resources.phrases.verbText() + " not"; }
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, player,
                3, pronoun, indent ) );
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, player,
                10, cond.getValueText(), indent ) );
    }

    /**
     * The left entity and the operator are always written as plain text from the condition. Only
     * the right entity is described by type, and an unrecognised type falls back to the
     * condition's value text with code 10.
     */
    private static void addGenericEntry( BidCondition2 cond, Vector<TextElement> list, int indent,
                                         int priority, boolean indentNested )
    // [entity] [predicate] [entity]
    {
        Bid3 e1 = cond.getLeft();
        Bid3 e2 = cond.getRight();
        // Code 1 for nested and 2 for top level follows the same rule as in addHeldCard and the
        // playing routines, so all of these start with the same code for the same nesting.
        if( indentNested ) {
            list.addElement( new TextElement( cond, e1, 1, cond.getLeftText(), indent ) ); }
        else {
            list.addElement( new TextElement( cond, e1, 2, cond.getLeftText(), indent ) ); }
        list.addElement( new TextElement( cond, 93, " " ) );
        list.addElement( new TextElement( cond, e1, 3, cond.getOperator(), indent ) );
        list.addElement( new TextElement( cond, 93, " " ) );

        // Checked in order and the first match wins. Some handlers take indentNested and others do
        // not; ConditionalBid and ConditionalCall pass a fixed false as their last argument.
        if( e2 instanceof ExplainPlay ) {
            describeTrickLead( cond, (ExplainPlay)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof TrickCount ) {
            describeTrickRef( cond, (TrickCount)e2, list, indent, priority ); }
        else if( e2 instanceof LevelRule ) {
            describeLevel( cond, (LevelRule)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof Lead ) {
            appendLead( cond, (Lead)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof PushCardAction ) {
            appendPushCard( cond, (PushCardAction)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof FinesseAction ) {
            appendFinesse( cond, (FinesseAction)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof ConditionalBid ) {
            explainEntity( cond, (ConditionalBid)e2, list, indent, priority, indentNested, false ); }
        else if( e2 instanceof ConstrainedBid ) {
            explainSuitReference( cond, (ConstrainedBid)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof ContractSubject ) {
            explainSuitTrick( cond, (ContractSubject)e2, list, indent, priority ); }
        else if( e2 instanceof ControlCount ) {
            explainSuitOwner( cond, (ControlCount)e2, list, indent, priority ); }
        else if( e2 instanceof OverruffPlay ) {
            explainSuitLength( cond, (OverruffPlay)e2, list, indent, priority, indentNested ); }
        else if( e2 instanceof ConditionalCall ) {
            explainHolder( cond, (ConditionalCall)e2, list, indent, priority, false ); }
        else if( e2 instanceof ConstrainedCall ) {
            explainSuitOf( cond, (ConstrainedCall)e2, list, indent, priority, indentNested ); }
        else {
            list.addElement( new TextElement( cond, e2, 10, cond.getValueText(), indent ) ); }
    }

    private static void appendBidLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                     int priority, boolean indentNested )
    // [bidder] [op] [entity]
    {
        // The left entity must be a BidderHand, because it is cast without a check.
        appendBidderBids( reference, (BidderHand)reference.getLeft(), list, indent, priority,
                          indentNested );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getOperator(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );
        // Handles a smaller set of right-side types than addGenericEntry. The fallback here uses
        // code 1, not the code 10 used by the other value-text fallbacks.
        Bid3 b = reference.getRight();
        if( b instanceof ComplexBid ) {
            describeOutcome( reference, (ComplexBid)b, list, indent, priority, indentNested ); }
        else if( b instanceof ConstrainedBid ) {
            explainSuitReference( reference, (ConstrainedBid)b, list, indent, priority, indentNested ); }
        else if( b instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)b, list, indent, priority ); }
        else if( b instanceof ContractSubject ) {
            explainSuitTrick( reference, (ContractSubject)b, list, indent, priority ); }
        else if( b instanceof Play ) {
            appendPlay( reference, (Play)b, list, indent, priority, indentNested ); }
        else {
            list.addElement( new TextElement( reference, b,
                1, reference.getValueText(), indent ) ); }
    }

    private static void appendPreferenceLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                             int priority, boolean indentNested )
    // [preference] [op] [card]
    {
        // The left entity must be a CardPreference. The local named preference is also used by the
        // ConstantValue branch below to tie the value text to that left entity.
        CardPreference preference = (CardPreference)reference.getLeft();
        appendCardPreference( reference, preference, list, indent, priority, indentNested );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getOperator(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );

        // These log writers each check for the card-like types Play, PassPlay, Lead,
        // PushCardAction, TrickCardPlay, FinesseAction and CardPreference, but each uses its own
        // order and subset, so the same right entity can be reached through different branches
        // depending on the left side.
        Bid3 thenBid = reference.getRight();
        if( thenBid instanceof Play ) {
            appendPlay( reference, (Play)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)thenBid, list, indent, priority ); }
        else if( thenBid instanceof CardPreference ) {
            appendCardPreference( reference, (CardPreference)thenBid, list, indent, priority,
                                  indentNested ); }
        else if( thenBid instanceof Lead ) {
            appendLead( reference, (Lead)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PushCardAction ) {
            appendPushCard( reference, (PushCardAction)thenBid, list, indent, priority,
                            indentNested ); }
        else if( thenBid instanceof TrickCardPlay ) {
            appendTrickCard( reference, (TrickCardPlay)thenBid, list, indent, priority,
                             indentNested ); }
        else if( thenBid instanceof FinesseAction ) {
            appendFinesse( reference, (FinesseAction)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof ConstantValue ) {
            // A constant right side is written as the condition's value text with code 10, tied to
            // the left preference and not to the constant.
            list.addElement( new TextElement( reference, preference, 10, reference.getValueText(), indent ) ); }
        else {
            // An unmatched right entity does not throw. Instead an element with no condition is
            // added, holding an ERROR message and the entity's text, so the problem appears in the
            // output.
            list.addElement( new TextElement( "ERROR displaying a card from a pref " + thenBid.getText(),
                                              indent ) ); }
    }

    private static void appendHandLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                       int priority, boolean indentNested )
    // [play] [op] [card]
    {
        // The left entity must be a Play. It is written first, followed by the operator with code
        // 42 between single spaces, the same frame used by every log writer here.
        Play play = (Play)reference.getLeft();
        appendPlay( reference, play, list, indent, priority, indentNested );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getOperator(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );

        Bid3 thenBid = reference.getRight();
        if( thenBid instanceof Play ) {
            appendPlay( reference, (Play)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)thenBid, list, indent, priority ); }
        else if( thenBid instanceof Lead ) {
            appendLead( reference, (Lead)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PushCardAction ) {
            appendPushCard( reference, (PushCardAction)thenBid, list, indent, priority,
                            indentNested ); }
        else if( thenBid instanceof TrickCardPlay ) {
            appendTrickCard( reference, (TrickCardPlay)thenBid, list, indent, priority,
                             indentNested ); }
        else if( thenBid instanceof FinesseAction ) {
            appendFinesse( reference, (FinesseAction)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof CardPreference ) {
            appendCardPreference( reference, (CardPreference)thenBid, list, indent, priority,
                                  indentNested ); }
        else if( thenBid instanceof ConstantValue ) {
            // As in the preference log, the constant's value text is tied to the left entity, here
            // the play.
            list.addElement( new TextElement( reference, play, 10, reference.getValueText(), indent ) ); }
        else {
            list.addElement( new TextElement( "ERROR displaying a card from a hand " + thenBid.getText(),
                                              indent ) ); }
    }

    private static void appendLeadLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                       int priority, boolean indentNested )
    // [lead] [op] [card]
    {
        // The left entity must be a Lead. Unlike the hand log, this method has no FinesseAction
        // branch, so a finesse on the right reaches the ERROR element.
        Lead lead = (Lead)reference.getLeft();
        appendLead( reference, lead, list, indent, priority, indentNested );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getOperator(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );

        Bid3 thenBid = reference.getRight();
        if( thenBid instanceof Play ) {
            appendPlay( reference, (Play)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof Lead ) {
            appendLead( reference, (Lead)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PushCardAction ) {
            appendPushCard( reference, (PushCardAction)thenBid, list, indent, priority,
                            indentNested ); }
        else if( thenBid instanceof TrickCardPlay ) {
            appendTrickCard( reference, (TrickCardPlay)thenBid, list, indent, priority,
                             indentNested ); }
        else if( thenBid instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)thenBid, list, indent, priority ); }
        else if( thenBid instanceof CardPreference ) {
            appendCardPreference( reference, (CardPreference)thenBid, list, indent, priority,
                                  indentNested ); }
        else if( thenBid instanceof ConstantValue ) {
            list.addElement( new TextElement( reference, lead, 10, reference.getValueText(), indent ) ); }
        else {
            // The error text also includes the runtime class name of the unmatched entity, which
            // shows which branch is missing.
            list.addElement( new TextElement( "ERROR displaying a card from a winner " + thenBid.getText() + " " +
                                              thenBid.getClass().getName(), indent) ); }
    }

    private static void appendPushCardLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                           int priority, boolean indentNested )
    // [push card] [op] [card]
    {
        // The left entity must be a PushCardAction. The right-side handling is the same as in
        // appendLeadLog, including the lack of a FinesseAction branch.
        PushCardAction push = (PushCardAction)reference.getLeft();
        appendPushCard( reference, push, list, indent, priority, indentNested );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getOperator(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );

        Bid3 thenBid = reference.getRight();
        if( thenBid instanceof Play ) {
            appendPlay( reference, (Play)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof Lead ) {
            appendLead( reference, (Lead)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PushCardAction ) {
            appendPushCard( reference, (PushCardAction)thenBid, list, indent, priority,
                            indentNested ); }
        else if( thenBid instanceof TrickCardPlay ) {
            appendTrickCard( reference, (TrickCardPlay)thenBid, list, indent, priority,
                             indentNested ); }
        else if( thenBid instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)thenBid, list, indent, priority ); }
        else if( thenBid instanceof CardPreference ) {
            appendCardPreference( reference, (CardPreference)thenBid, list, indent, priority,
                                  indentNested ); }
        else if( thenBid instanceof ConstantValue ) {
            list.addElement( new TextElement( reference, push, 10, reference.getValueText(), indent ) ); }
        else {
            // The message says "winner" as in appendLeadLog, so both methods produce the same
            // error wording and only the entity details tell them apart.
            list.addElement( new TextElement( "ERROR displaying a card from a winner " + thenBid.getText() + " " +
                                              thenBid.getClass().getName(), indent) ); }
    }

    private static void appendTrickLog( BidCondition2 reference, Vector<TextElement> list, int indent,
                                        int priority, boolean indentNested )
    // [play] [op] [card]
    {
        // The left entity must be a PassPlay. Unlike the other log writers, appendTrick takes no
        // indentNested argument, for the left side here or for a PassPlay on the right.
        PassPlay trick = (PassPlay)reference.getLeft();
        appendTrick( reference, trick, list, indent, priority );
        list.addElement( new TextElement( reference, 93, " " ) );
        list.addElement( new TextElement( reference, 42, reference.getOperator(), indent ) );
        list.addElement( new TextElement( reference, 93, " " ) );

        // There is no ConstantValue branch here, so a constant right side produces the ERROR
        // element and not value text.
        Bid3 thenBid = reference.getRight();
        if( thenBid instanceof Play ) {
            appendPlay( reference, (Play)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PassPlay ) {
            appendTrick( reference, (PassPlay)thenBid, list, indent, priority ); }
        else if( thenBid instanceof Lead ) {
            appendLead( reference, (Lead)thenBid, list, indent, priority, indentNested ); }
        else if( thenBid instanceof PushCardAction ) {
            appendPushCard( reference, (PushCardAction)thenBid, list, indent, priority,
                            indentNested ); }
        else if( thenBid instanceof TrickCardPlay ) {
            appendTrickCard( reference, (TrickCardPlay)thenBid, list, indent, priority,
                             indentNested ); }
        else if( thenBid instanceof CardPreference ) {
            appendCardPreference( reference, (CardPreference)thenBid, list, indent, priority,
                                  indentNested ); }
        else if( thenBid instanceof FinesseAction ) {
            appendFinesse( reference, (FinesseAction)thenBid, list, indent, priority, indentNested ); }
        else {
            // Like the other error fallbacks, this element has no owning condition, only the
            // message text and the indent.
            list.addElement( new TextElement( "ERROR displaying a card from a trick " + thenBid.getText() + " " +
                                              thenBid.getClass().getName(), indent) ); }
    }
 }
