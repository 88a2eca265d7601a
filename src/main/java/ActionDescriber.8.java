/*
 * Builds readable phrases that describe bidding constraints by appending TextElement fragments to
 * a Vector that the caller supplies. Each describe method writes a fixed sequence of parts.
 * Connective words become link elements made with the code 93 and linkAttribute. Rule-specific
 * values become elements bound to the rule object, each with a slot number and attribute, and the
 * slot is often chosen by isUs. The middle of most phrases is the constraint the value is measured
 * in, sent by its runtime type to an explain method, and the buffer index taken just before that
 * is passed with the rule to attachSource. The methods only append, so the order of calls is the
 * order of the text.
 */
import java.util.Vector;

/**
 * An Annotator of Bids.
 */

public class ActionDescriber
    implements Describable, AuctionPrinter, Annotator
{
    /**
     * Shared by every method. Its none entry supplies the text for a condition or builder whose
     * code is 0, so it must be assigned before such a rule is described, or that dereference
     * throws NullPointerException.
     */
    public static Resources resources;

    /**
     * Writes the call name, ' we have in ', the quoted call value and, when the call has a
     * constraint, ' of ' followed by that constraint. The name goes in slot 1 when isUs is true
     * and slot 2 otherwise, while the value always uses slot 3. For example, name N and value 5
     * give: N we have in "5" of ...
     */
    private static void describeHolding
        (Bid context, OvercallBid call, Vector<TextElement> buffer, int attribute, 
         int linkAttribute, boolean isUs)
    {
        String name = call.getName();

        if (isUs)
        {
            buffer.addElement(new TextElement(context, call, 1, name, attribute));
        }
        else
        {
            buffer.addElement(new TextElement(context, call, 2, name, attribute));
        }

        buffer.addElement(new TextElement(context, 
                93, " we have in ", linkAttribute));
        // The value is wrapped in literal double-quote characters, so any value, including an
        // empty one, shows its bounds.
        buffer.addElement(new TextElement
            (context, call, 3, "\""+call.getValue()+"\"", attribute));

        // the expression forming the "being measured" part of a call
        Constraint expression = call.getConstraint();
            // A null constraint ends the phrase at the quoted value, and attachSource is not
            // called.
            if (expression != null)
            {
                // Taken before ' of ' is added, so the range given to attachSource starts at the
                // connective. The other methods here take the index after their connective.
                int glowStart = buffer.size();
                buffer.addElement(new TextElement(context, 93, " of ", linkAttribute));
                // The first matching type wins, so the order of these tests matters only for a
                // constraint that is an instance of more than one of them.
                if (expression instanceof ConditionalBid)
                {
                    explainEntity (context, (ConditionalBid) expression, buffer, attribute, 
                      linkAttribute, isUs, false);
                }
                else if (expression instanceof ConstrainedBid)
                {
                    explainSuitReference (context, (ConstrainedBid) expression, buffer, attribute, 
                      linkAttribute, isUs);
                }
                else if (expression instanceof ConditionalCall)
                {
                    explainHolder (context, (ConditionalCall) expression, buffer, attribute, linkAttribute, false);
                }
                else if (expression instanceof ContractSubject)
                {
                    explainSuitTrick (context, (ContractSubject) expression, buffer, attribute, linkAttribute);
                }
                else if (expression instanceof ControlCount)
                {
                    explainSuitOwner (context, (ControlCount) expression, buffer, attribute, linkAttribute);
                }
                else
                {
                    // Fallback for any other constraint type. The error element is built without
                    // context or rule, and glowStart is then moved past it, so the range given to
                    // attachSource is empty.
                    buffer.addElement
                        (new TextElement
                             ("ERROR displaying the suit of a partnership counter"
                              +expression.getDescription(),
                              attribute));
                    glowStart = buffer.size();
                }

                attachSource(call, buffer, glowStart);
            }
    }


    /** Describes a holding followed by the constraint it is measured in. */
    private static void describeLength(
            Bid context,
            Holding holding, 
            Vector<TextElement> buffer, 
            int attribute, 
            int linkAttribute, 
            boolean ourThem,
            boolean isUs,
            boolean numberOf)
    {
        // With numberOf and a ConditionalBid2 context, both the subject and the length are plain
        // link elements, so neither is bound to the holding. Any other context binds the length to
        // the holding in slot 1 or 2.
        if (holding instanceof LengthHolding)
        {
            if (numberOf)
            {
                if (context instanceof ConditionalBid2)
                {
                    buffer.addElement(new TextElement
                        (context, 93, holding.getSubject().getDescription(), linkAttribute));
                    
                    buffer.addElement(new TextElement(context, 93, " length ", linkAttribute));
                    buffer.addElement(new TextElement(context, 93, ((LengthHolding)holding).getLength(), linkAttribute));
                    buffer.addElement(new TextElement(context, 93, " in ", linkAttribute));
                }
                else
                {
                    buffer.addElement(new TextElement
                        (context, 93, holding.getSubject().getDescription(), linkAttribute));
                    
                    buffer.addElement(new TextElement(context, 93, " length ", linkAttribute));
                    // The length slot follows the side: slot 1 when isUs is true and slot 2
                    // otherwise.
                    if (isUs)
                    {
                        buffer.addElement(new TextElement
                            (context, holding, 1, 
                             ((LengthHolding)holding).getLength(), 
                             attribute));
                    }
                    else
                    {
                        buffer.addElement(new TextElement
                            (context, holding, 2, 
                             ((LengthHolding)holding).getLength(), 
                             attribute));
                    }
                    buffer.addElement(new TextElement(context, 93, " in ", linkAttribute));
                }
            }
            else
            {
                // Without numberOf the subject comes first, in slot 28 when isUs is true or 29
                // otherwise. The length follows in slot 1 whichever side it is.
                if (isUs)
                {
                    buffer.addElement(new TextElement
                        (context, holding, 28, holding.getSubject().getDescription(), 
                         attribute));
                }
                else
                {
                    buffer.addElement(new TextElement
                        (context, holding, 29, holding.getSubject().getDescription(), 
                         attribute));
                }
                buffer.addElement(new TextElement(context, 93, " length ", linkAttribute));
                buffer.addElement(new TextElement
                    (context, holding, 1, 
                     ((LengthHolding)holding).getLength(), 
                     attribute));
                buffer.addElement(new TextElement(context, 93, " in ", linkAttribute));
            }
        }
        // These type tests are separate ifs, not else-ifs. A holding that is an instance of
        // several of these types gets each matching prefix, in the order written.
        if (holding instanceof ImpliedHolding)
        {
            // The name slot follows isUs, but the subject slot below follows ourThem. The two
            // flags are independent, and ourThem is read only here.
            if (isUs)
            {
                buffer.addElement(new TextElement
                    (context, holding, 1, 
                     ((ImpliedHolding) holding).getName(),
                     attribute));
            }
            else
            {
                buffer.addElement(new TextElement
                    (context, holding, 2,
                     ((ImpliedHolding) holding).getName(),
                     attribute));
            }
            buffer.addElement(new TextElement(context, 93, " length ", linkAttribute));
            if (ourThem)
            {
                buffer.addElement(new TextElement
                    (context, holding, 28, 
                     holding.getSubject().getDescription(), 
                     attribute));
            }
            else
            {
                buffer.addElement(new TextElement
                    (context, holding, 29, 
                     holding.getSubject().getDescription(), 
                     attribute));
            }
            buffer.addElement(new TextElement(context, 93, " implied in ", linkAttribute));
        }
    
        // A LengthRequirement gets its name and then the single link ' length we have in ', with
        // no separate subject element.
        if (holding instanceof LengthRequirement)
        {
            if (isUs)
            {
                buffer.addElement(new TextElement
                     (context, holding, 1, 
                                ((LengthRequirement) holding).getName(), 
                                attribute));
            }
            else
            {
                buffer.addElement(new TextElement
                    (context, holding, 2, 
                     ((LengthRequirement) holding).getName(), 
                     attribute));
            }
            buffer.addElement(new TextElement(context, 93, " length we have in ", linkAttribute));
        }
        // A SplitHolding gets its subject here and ' was dealt in '. Its ' assuming ... probable
        // split' tail is appended after the constraint, further down.
        if (holding instanceof SplitHolding)
        {
            if (isUs)
            {
                buffer.addElement(new TextElement
                   (context, holding, 28, 
                                holding.getSubject().getDescription(), 
                                attribute));
            }
            else
            {
                buffer.addElement
                  (new TextElement
                             (context, holding, 29, 
                              holding.getSubject().getDescription(), 
                              attribute));
            }
            buffer.addElement(new TextElement
                (context, 93, " was dealt in ", linkAttribute));
        }
        // There is no null check here. A null constraint fails every instanceof test and so
        // reaches the else branch.
        Constraint measured = holding.getConstraint();
        // The index is taken after any prefix, so the range given to attachSource covers only the
        // constraint's own text.
        int glowStart = buffer.size();
        if (measured instanceof ConditionalBid)
        {
            explainEntity (context, (ConditionalBid) measured, buffer, attribute, linkAttribute, isUs, false);
        }
        else if (measured instanceof ConstrainedBid)
        {
            explainSuitReference (context, (ConstrainedBid) measured, buffer, 
              attribute, linkAttribute, isUs);
        }
        else if (measured instanceof ConditionalCall)
        {
            explainHolder (context, (ConditionalCall) measured, buffer, 
                                attribute, linkAttribute, false);
        }
        else if (measured instanceof ContractSubject)
        {
            explainSuitTrick (context, (ContractSubject) measured, buffer, attribute, linkAttribute);
        }
        else if (measured instanceof ControlCount)
        {
            explainSuitOwner (context, (ControlCount) measured, buffer, attribute, linkAttribute); 
        }
        else if (measured instanceof OverruffPlay)
        {
            // OverruffPlay is handled only here and in describeTricksLeft. The other describe
            // methods give it no text.
            explainSuitLength (context, (OverruffPlay) measured, buffer, attribute, linkAttribute, isUs);
        }
        else
        {
            // Unlike the other fallbacks, this writes the holding's own descriptor in slot 3
            // rather than an error text. glowStart then moves past it, so the range is empty.
            buffer.addElement
                (new TextElement(context, holding, 3, 
                           holding.getDescriptor(), 
                           attribute));
            glowStart = buffer.size();
        }
        attachSource(holding, buffer, glowStart);
        // diagnostic: show the class of the measured constraint
        if (Diagnostics.verbose)
        {
            // Verbose diagnostic that adds the constraint's class name in parentheses, as an
            // element with no context. A null constraint would throw at getClass.
            buffer.addElement(new TextElement(" ("+measured.getClass().getName()+")"));
        }
        // For a SplitHolding the phrase ends as ' assuming S probable split', with the probable
        // split S bound to the holding in slot 1.
        if (holding instanceof SplitHolding)
        {
              buffer.addElement(new TextElement
                 (context, 93, " assuming ", linkAttribute));
              buffer.addElement(new TextElement
                 (context, holding, 1, 
                              ((SplitHolding) holding).getProbableSplit(), 
                              attribute));
              buffer.addElement(new TextElement
                 (context, 93, " probable split", linkAttribute));
        }
    }

    /** Explain the fact that the level of the supplied predicate is bounded. */
    private static void describeLevel
            (Bid context, LevelRule levelRule, Vector<TextElement> buffer, 
              int attribute, int linkAttribute, 
              boolean isUs)
    {
            // The connective comes before glowStart is taken, so the range given to attachSource
            // covers only the target's text.
            buffer.addElement(new TextElement(context, 93, "the level of ", linkAttribute));

            int glowStart = buffer.size();
            // either an ExplicitLevel or an ImplicitLevel
            Bid4 gravitee = levelRule.getTarget();
            // Any target that is not an ExplicitLevel is cast to ImplicitLevel. A target of any
            // other Bid4 type would throw ClassCastException here.
            if (gravitee instanceof ExplicitLevel)
            {
                describeSupplyPile (context, (ExplicitLevel)gravitee, buffer, attribute, linkAttribute, isUs);
            }
            else
            {
                appendBid (context, (ImplicitLevel)gravitee, buffer, attribute, linkAttribute, isUs);
            }   
            attachSource(levelRule, buffer, glowStart);
    }
    
    /**
     * The number flag, not isUs, is passed to explainEntity and explainSuitReference as their side
     * argument. isUs only picks the opening words.
     */
    private static void describeNumberOf
        (Bid context, NumberBid numberofRule, Vector<TextElement> buffer, int attribute, 
         int linkAttribute, boolean isUs, boolean number)
    {
        // When isUs is true the opening is one link, 'the number of '. Otherwise it is 'the ',
        // then a 'number' element bound to the rule (slot 1 when number is true, slot 2 when
        // false), then ' of '.
        if (isUs)
        {
            buffer.addElement(new TextElement(context, 93, "the number of ", linkAttribute));
        }
        else
        {
            buffer.addElement(new TextElement(context, 93, "the ", linkAttribute));
            if (number)
            {
                buffer.addElement
                    (new TextElement
                         (context, numberofRule, 1, "number", attribute));
            }
            else
            {
                buffer.addElement
                    (new TextElement
                         (context, numberofRule, 2, "number", attribute));
            }
            buffer.addElement
               (new TextElement(context, 93, " of ", linkAttribute));
        }

        // the expression forming the "being measured" part of a NumberBid
        Constraint expression = numberofRule.getConstraint();
        int glowStart = buffer.size();
        // There is no fallback branch. A constraint of another type, or null, appends nothing, and
        // attachSource receives an empty range that starts at glowStart.
        if (expression instanceof ConditionalBid)
        {
           explainEntity (context, (ConditionalBid) expression, buffer, attribute, 
                   linkAttribute, number, false);
        }
        else if (expression instanceof ConstrainedBid)
        {
            explainSuitReference (context, (ConstrainedBid) expression, buffer, 
              attribute, linkAttribute, number);

        }
        else if (expression instanceof ConditionalCall)
        {
            explainHolder (context, (ConditionalCall) expression, buffer, attribute, linkAttribute, false);
        }
        else if (expression instanceof ContractSubject)
        {
            explainSuitTrick (context, (ContractSubject) expression, buffer, 
                              attribute, linkAttribute);
        }
        else if (expression instanceof ControlCount)
        {
            explainSuitOwner (context, (ControlCount) expression, buffer, attribute, linkAttribute);
        }
        attachSource(numberofRule, buffer, glowStart);

        // The suffix is ' played by ' and the subject's description, always in slot 29 whatever
        // the side.
        buffer.addElement(new TextElement(context, 93, " played by ", linkAttribute));
        buffer.addElement(new TextElement(context, numberofRule, 29, 
        numberofRule.getSubject().getDescription(), attribute));
    }
    
    /**
     * Produces 'the number of T tricks C can take in X if B leads'. T is the tricks value, C the
     * condition, X the measured constraint and B the builder.
     */
    private static void describeTricksTaken
        (Bid context, NoTrumpBid equipped, Vector<TextElement> buffer, 
         int attribute, int linkAttribute, boolean isUs)
    {
        buffer.addElement(new TextElement(context, 93, "the number of ", linkAttribute));

        TextElement subject;

        // The tricks value is bound to the rule in slot 1 for isUs and slot 2 otherwise. It is
        // built into a local first and then appended.
        if (isUs)
        {
            subject = new TextElement(context, equipped, 1, 
                                      equipped.getTricks(), 
                                      attribute);
        }
        else
        {
            subject = new TextElement(context, equipped, 2, 
                                      equipped.getTricks(), 
                                      attribute);
        }
        buffer.addElement(subject);

        buffer.addElement(new TextElement(context, 93, " tricks ", linkAttribute));
        Call cond = equipped.getCondition();
        String arg;
        // A condition with code 0 is shown as the shared none text, not its own description. A
        // null condition throws at getCode.
        if (cond.getCode() == 0)
        { 
            arg = resources.none.getText();
        }
        else
        {
            arg = cond.getDescription();
        }
        // The condition goes in slot 28 for isUs and slot 29 otherwise, the same slot pair used
        // for subjects elsewhere.
        if (isUs) 
        {
            buffer.addElement
                (new TextElement(context, equipped, 
                                 28, arg, 
                                 attribute));
        }
        else
        {
            buffer.addElement
                (new TextElement(context, equipped, 
                                 29, arg, 
                                 attribute));
        }

        buffer.addElement
            (new TextElement(context, 93, " can take in ", linkAttribute));

        Constraint measured = equipped.getConstraint();
        // size plays the role of glowStart. With no fallback branch, an unknown constraint type
        // leaves nothing between ' can take in ' and ' if '.
        int size = buffer.size ();        
        if (measured instanceof ConditionalBid)
        {
            explainEntity (context, (ConditionalBid) measured, buffer, 
                                attribute, linkAttribute, isUs, false);
        }
        else if (measured instanceof ConstrainedBid)
        {
            explainSuitReference (context, (ConstrainedBid) measured, buffer, 
                                      attribute, linkAttribute, isUs);
        }
        else if (measured instanceof ConditionalCall)
        {
            explainHolder (context, (ConditionalCall) measured, buffer, attribute, linkAttribute, false);
        }
        else if (measured instanceof ContractSubject)
        {
            explainSuitTrick (context, (ContractSubject) measured, buffer, 
                              attribute, linkAttribute);
        }
        else if (measured instanceof ControlCount)
        {
            explainSuitOwner (context, (ControlCount) measured, buffer, attribute, linkAttribute);
        }
        attachSource(equipped, buffer, size);

        buffer.addElement(new TextElement(context, 93, " if ", linkAttribute));
        

        // The builder is read after the constraint so that its text follows ' if '. Code 0 again
        // maps to the none text.
        Call builder = equipped.getBuilder ();
        
        if (builder.getCode() == 0)
        {
            arg = resources.none.getText();
        }
        else
        {
            arg = builder.getDescription();
        }
        // The builder is always bound in slot 5, whichever side is described.
        TextElement actor = new TextElement(context, equipped, 
                                            5, arg, 
                                            attribute);
        buffer.addElement(actor);
        // Verb agreement is tested on code 0 again. For example, code 0 gives the none text plus '
        // lead', and any other code gives the builder's description plus ' leads'.
        if (builder.getCode() == 0)
        {
            buffer.addElement(new TextElement(context, 93, " lead", linkAttribute));
        }
        else
        {
            buffer.addElement(new TextElement(context, 93, " leads", linkAttribute));
        }


    }


    /** Describes the expression contained by a PassRule. */
    private static void describePassCondition
        (Bid context, PassRule equipped, Vector<TextElement> buffer, 
          int attribute, int linkAttribute, boolean isUs)
    {
        // Produces 'the number of N tricks C can take in X in the S pass if B leads'. N is the
        // rule name, S the suit name and B the builder.
        buffer.addElement(new TextElement(context, 93, "the number of ", linkAttribute));


        
        // The name is always in slot 1. isUs affects only the condition slot below.
        buffer.addElement
            (new TextElement(context, equipped, 1, 
                             equipped.getName(), 
                             attribute));
        // The space and 'tricks ' are appended as two separate link elements.
        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        String condPhrase = "tricks ";
        
        buffer.addElement(new TextElement(context, 93, condPhrase, linkAttribute));


        Call cond = equipped.getCondition();
        String arg;
        // A condition with code 0 is shown as the shared none text, as in describeTricksTaken.
        if (cond.getCode() == 0)
        { 
            arg = resources.none.getText();
        }
        else
        {
            arg = cond.getDescription();
        }
        if (isUs) 
        {
            buffer.addElement
                (new TextElement(context, equipped, 
                                 28, arg, 
                                 attribute));
        }
        else
        {
            buffer.addElement
                (new TextElement(context, equipped, 
                                 29, arg, 
                                 attribute));
        }

        buffer.addElement
            (new TextElement(context, 93, " can take in ", linkAttribute));

        // The constraint is read after ' can take in ' so that its text follows that connective.
        Constraint measured = equipped.getConstraint();

        // The index is taken after ' can take in ', so only the constraint's text falls in the
        // range given to attachSource.
        int size = buffer.size ();        
        // The same dispatch as describeTricksTaken, with no fallback. A constraint of any other
        // type adds no text before ' in the '.
        if (measured instanceof ConditionalBid)
        {
            explainEntity (context, (ConditionalBid) measured, buffer, 
                                attribute, linkAttribute, isUs, false);
        }
        else if (measured instanceof ConstrainedBid)
        {
            explainSuitReference (context, (ConstrainedBid) measured, buffer, 
                                      attribute, linkAttribute, isUs);
        }
        else if (measured instanceof ConditionalCall)
        {
            explainHolder (context, (ConditionalCall) measured, buffer, attribute, linkAttribute, false);
        }
        else if (measured instanceof ContractSubject)
        {
            explainSuitTrick (context, (ContractSubject) measured, buffer, 
                              attribute, linkAttribute);
        }
        else if (measured instanceof ControlCount)
        {
            explainSuitOwner (context, (ControlCount) measured, buffer, 
              attribute, linkAttribute);
        }
        attachSource(equipped, buffer, size);

            // After the constraint come ' in the ', the suit name bound to the rule in slot 2
            // whatever the side, and ' pass if '.
            buffer.addElement
                (new TextElement(context, 93, " in the ", linkAttribute));
        buffer.addElement
            (new TextElement(context, equipped, 2, 
                             equipped.getSuitName(), 
                                 attribute));
            buffer.addElement
                (new TextElement(context, 93, " pass if ", linkAttribute));


        Call builder = equipped.getBuilder ();
        
        if (builder.getCode() == 0)
        {
            arg = resources.none.getText();
        }
        else
        {
            arg = builder.getDescription();
        }
        TextElement actor = new TextElement
            (context, equipped, 5, arg, attribute);
        buffer.addElement(actor);
        // Code 0 takes ' lead' after the none text, and any other code takes ' leads'.
        if (builder.getCode() == 0) 
        {
            buffer.addElement(new TextElement(context, 93, " lead", linkAttribute));
        }
        else
        {
            buffer.addElement(new TextElement(context, 93, " leads", linkAttribute));
        }
        // diagnostic: show the class of the measured constraint
        if (Diagnostics.verbose)
        {
            // Verbose diagnostic that adds the constraint's class name. It throws for a null
            // constraint.
            buffer.addElement(new TextElement(" ("+measured.getClass().getName()+")"));
        }
        if (Diagnostics.verbose)
        {
            // A second verbose element adds a fixed tag after the class name.
            buffer.addElement(new TextElement(" (vxtrixtake)"));
        }
    }
 
    /** Describes the suit description contained by an EndPlay. */
    private static void describeSuitDefinition
        (Bid context, EndPlay equipped, Vector<TextElement> buffer, 
          int attribute, int linkAttribute, boolean whose)
    {
        // Produces 'a NAME RANK COLOUR KIND SUIT suit if B leads'. Every part is read from the
        // inner SuitDescription, and the rule object is used only for binding.
        SuitDescription ared = equipped.getInner();

        buffer.addElement(new TextElement(context, 93, "a ", linkAttribute));


        
        // The name, rank, colour and suit are bound to the rule in slots 1 to 4, separated by
        // single-space link elements.
        buffer.addElement
            (new TextElement(context, equipped, 1, ared.getName(), attribute));

        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        buffer.addElement
            (new TextElement(context, equipped, 2, ared.getRank(), attribute));
        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        buffer.addElement
            (new TextElement(context, equipped, 3, ared.getColour(), attribute));

        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        // The kind is written as a link element with code 93, so it is not bound to the rule like
        // the other parts.
        buffer.addElement(new TextElement(context, 93, ared.getKind(), linkAttribute));
        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));

        
        buffer.addElement
            (new TextElement
               (context, equipped, 4, ared.getSuit(), 
                                 attribute));
        buffer.addElement(new TextElement(context, 93, " suit if ", linkAttribute));

        Call builder = ared.getBuilder ();
        int code = builder.getCode();
        String arg;
        // A builder with code 0 shows the none text. The builder element uses slot 6 here, not the
        // slot 5 used by the trick phrases.
        if (code == 0)
        {
            arg = resources.none.getText();
        }
        else
        {
            arg = builder.getDescription();
        }

        TextElement actor = new TextElement
            (context, equipped, 6, arg, attribute);
        buffer.addElement(actor);

        // Three codes take the plural-subject verb. For example, code 12 gives the builder's
        // description plus ' lead', while code 5 gives ' leads'.
        if (code == 0 || code == 12 || 
            code == 13)
          buffer.addElement(new TextElement(context, 93, " lead", linkAttribute));
        else
          buffer.addElement(new TextElement(context, 93, " leads", linkAttribute));
        if (Diagnostics.verbose)
        {
            // Verbose-only fixed tag. Unlike the other verbose blocks, no class name is shown.
            buffer.addElement(new TextElement(" (vxtrixordr)"));
        }
    }

    /** Describes the number of suits of a given description that someone holds. */
    private static void describeSuitNumber
        (Bid context, NumberOfRule equipped, 
         Vector<TextElement> buffer,  int attribute, 
         int linkAttribute, boolean whose)
    {
        // Uses the same five parts as describeSuitDefinition, but opens with 'the number of ',
        // follows the suit with ' suits ' and the owner in slot 5, and binds the builder in slot
        // 6.
        SuitDescription ared = equipped.getInner();

        buffer.addElement(new TextElement(context, 93, "the number of ", linkAttribute));

        buffer.addElement
            (new TextElement(context, equipped, 1, ared.getName(), attribute));

        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        buffer.addElement
            (new TextElement(context, equipped, 2, ared.getRank(), attribute));
        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));
        buffer.addElement
            (new TextElement
                (context, equipped, 3, ared.getColour(), attribute));

        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));

        // The kind is again a link element, not bound to the rule.
        buffer.addElement
            (new TextElement
                (context, 93, ared.getKind(), linkAttribute));


        
        buffer.addElement(new TextElement(context, 93, " ", linkAttribute));

        
        buffer.addElement
            (new TextElement(context, equipped, 4, ared.getSuit(), attribute));
        buffer.addElement
            (new TextElement(context, 93, " suits ", linkAttribute));

        // The owner name is shown bound to the rule, and its value also picks the verb below.
        String owner = ared.getOwnerName();

        buffer.addElement
            (new TextElement(context, equipped, 5, owner, attribute));
        // The == test compares references, so ' holds if ' is chosen only when owner is the same
        // String object as the literal "partner". Any other owner gets ' hold if '.
        if (owner == "partner")
          buffer.addElement(new TextElement(context, 93, " holds if ", linkAttribute));
        else
          buffer.addElement(new TextElement(context, 93, " hold if ", linkAttribute));


        Call builder =  ared.getBuilder ();
        int code = builder.getCode();
        String arg;
        // A builder with code 0 shows the none text.
        if (code == 0)
        {
            arg = resources.none.getText();
        }
        else
        {
            arg = builder.getDescription();
        }
        TextElement actor = new TextElement
            (context, equipped, 6, arg, attribute);
        buffer.addElement(actor);
        // The same verb rule as describeSuitDefinition: codes 0, 12 and 13 take ' lead', and all
        // others take ' leads'.
        if (code == 0 || code == 12 || 
            code == 13)
          buffer.addElement(new TextElement(context, 93, " lead", linkAttribute));
        else
          buffer.addElement(new TextElement(context, 93, " leads", linkAttribute));
        if (Diagnostics.verbose)
        {
            // Verbose-only fixed tag marking this phrase.
            buffer.addElement(new TextElement(" (vxnumbordr)"));
        }
    }
 
    /** Describes the number of tricks left in the constraint of a DoubleBid. */
    private static void describeTricksLeft
        (Bid context, DoubleBid equipped, Vector<TextElement> buffer, 
          int attribute, int linkAttribute, boolean isUs)
    {
        // Produces 'N tricks left in X', where N, the tricks-left value, is bound in slot 1 for
        // isUs and slot 2 otherwise.
        if (isUs)
        {
            buffer.addElement(new TextElement
                (context, equipped, 1, equipped.getTricksLeft(), attribute));
        }
        else
        {
            buffer.addElement(new TextElement
                (context, equipped, 2, equipped.getTricksLeft(), attribute));
        }

        buffer.addElement
            (new TextElement(context, 93, " tricks left in ", linkAttribute));

        Constraint measured = equipped.getConstraint();

        // The index is taken after the connective, so the range given to attachSource holds only
        // the constraint's text.
        int size = buffer.size();        
        // This is the fullest dispatch here: it includes OverruffPlay and has an error fallback
        // like describeHolding.
        if (measured instanceof ConditionalBid)
        {
            explainEntity (context, (ConditionalBid) measured, buffer, 
                                attribute, linkAttribute, isUs, false);
        }
        else if (measured instanceof ConstrainedBid)
        {
            explainSuitReference (context, (ConstrainedBid) measured, buffer, 
                                      attribute, linkAttribute, isUs);
        }
        else if (measured instanceof ConditionalCall)
        {
            explainHolder (context, (ConditionalCall) measured, buffer, attribute, linkAttribute, false);
        }
        else if (measured instanceof ContractSubject)
        {
            explainSuitTrick (context, (ContractSubject) measured, buffer, 
                              attribute, linkAttribute);
        }
        else if (measured instanceof ControlCount)
        {
            explainSuitOwner (context, (ControlCount) measured, buffer, attribute, linkAttribute);
        }
        else if (measured instanceof OverruffPlay)
        {
            explainSuitLength (context, (OverruffPlay) measured, buffer, 
                                attribute, linkAttribute, isUs);
        }
        else
        {
            // A null constraint also reaches this branch, where getDescription would throw
            // NullPointerException. After an error element, size moves past it, so the range is
            // empty.
            buffer.addElement
                (new TextElement
                          ("ERROR displaying the suit of the number of tricks left in "
                            +measured.getDescription(),
                          attribute));
            size = buffer.size();
        }


        attachSource(equipped, buffer, size);

        // diagnostic: show the class of the measured constraint
        if (Diagnostics.verbose)
        {
            // Verbose diagnostic that shows the constraint's class name.
            buffer.addElement(new TextElement(" ("+measured.getClass().getName()+")"));
        }
        if (Diagnostics.verbose)
        {
            // Verbose-only fixed tag added after the class name.
            buffer.addElement(new TextElement(" (vxtrixleft)"));
        }        
    }
}
