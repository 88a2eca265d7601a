/*
 * Builds a readable sentence about a bid by appending TextElement pieces, in reading order, to one
 * shared Vector. Each outer explain method writes a subject call and its verb, then checks the
 * concrete type of its Constraint and hands off to an inner method, which may hand off again
 * through explainEntity. Connecting words are added as elements built with bid, 93 and the
 * annotation value. Data words are tied to their constraint object, a numeric tag and an index.
 * The static resources must be set before any call whose count is zero is explained, and
 * DebugFlags.verbose adds class-name suffixes.
 */
import java.util.Vector;

public class ActionDescriber implements Describable, AuctionPrinter, Annotator {
    /**
     * Read only when a call's count is zero, to get a "none" name; if it is still null at that
     * point, the access throws NullPointerException.
     */
    public static Resources resources;

    /**
     * Writes "the number of entries <call> has|have in <constraint>". showLegs picks tag 28 or 29
     * for the call element, and legCount is the index given to every data element appended here
     * and by the nested methods.
     */
    private static void explainEntryCount(
        Bid bid,
        EntryCountBid entryCountBid,
        Vector<TextElement> v,
        int legCount,
        int annotation,
        boolean showLegs
    ) {
        v.addElement(
            new TextElement(bid, 93,
                "the number of entries ", annotation)
        );

        Call call = entryCountBid.getCall();
        String callText;
        if (call.getCount() == 0) {
            callText = resources.names.getNoneName();
        } else {
            callText = call.getText();
        }

        if (showLegs) {
            v.addElement(
                new TextElement(bid, entryCountBid,
                    28, callText, legCount)
            );
        } else {
            v.addElement(
                new TextElement(bid, entryCountBid,
                    29, callText, legCount)
            );
        }

        if (call.getCount() == 0) {
            v.addElement(
                new TextElement(bid, 93,
                    " have in ", annotation)
            );
        } else {
            v.addElement(
                new TextElement(bid, 93,
                    " has in ", annotation)
            );
        }

        Constraint constraint = entryCountBid.getConstraint();
        // Records where the nested constraint's elements will start: if v holds 4 elements now,
        // childAnnot is 4, and attachSource gets that start with entryCountBid.
        int childAnnot = v.size();

        // Only one branch runs. If the constraint matches none of the five types, nothing is
        // written for it, but attachSource and the verbose suffix still run; a null constraint
        // fails every instanceof, so with verbose on, getClass then throws.
        if (constraint instanceof ConditionalBid) {
            // false is passed as orNotrump, so strain and choice names under this entity are
            // written in their short form.
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                legCount, annotation, showLegs, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                legCount, annotation, showLegs);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                legCount, annotation, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                legCount, annotation);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                legCount, annotation);
        }

        attachSource(entryCountBid, v, childAnnot);

        // The class-name suffix is a plain element added after attachSource, so it falls outside
        // the recorded child range.
        if (DebugFlags.verbose) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }
    }

    /**
     * Writes "<call> can create an entry in <constraint>". Unlike explainEntryCount there is no
     * leading phrase and the verb does not depend on the count; the verbose call-class suffix
     * comes straight after the call text.
     */
    private static void explainEntryCreation(
        Bid bid,
        EntryCreator entryCreator,
        Vector<TextElement> v,
        int callAnnot,
        int annotation,
        boolean showLegs
    ) {
        Call call = entryCreator.getCall();
        String callText;
        if (call.getCount() == 0) {
            callText = resources.names.getNoneName();
        } else {
            callText = call.getText();
        }

        if (showLegs) {
            v.addElement(
                new TextElement(bid, entryCreator,
                    28, callText, callAnnot)
            );
        } else {
            v.addElement(
                new TextElement(bid, entryCreator,
                    29, callText, callAnnot)
            );
        }

        // Placed before the connector so the debug name sits next to the call it describes.
        if (DebugFlags.verbose) {
            v.addElement(
                new TextElement(" (" + call.getClass().getName() + ")")
            );
        }

        // The same wording is used for zero and non-zero counts.
        v.addElement(
            new TextElement(bid, 93,
                " can create an entry in ", annotation)
        );

        Constraint constraint = entryCreator.getConstraint();
        int childAnnot = v.size();

        // The dispatch is the same as in explainEntryCount, so a change to the set of constraint
        // types has to be made in every copy.
        if (constraint instanceof ConditionalBid) {
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                callAnnot, annotation, showLegs, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                callAnnot, annotation, showLegs);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                callAnnot, annotation, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                callAnnot, annotation);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                callAnnot, annotation);
        }

        attachSource(entryCreator, v, childAnnot);
        if (DebugFlags.verbose) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }
    }

    /**
     * Writes "<call> has|have a stopper|stopper after discard in <constraint>", with the stopper
     * term as a tag-1 data element owned by stopperCall.
     */
    private static void explainStopper(
        Bid bid,
        StopperCall stopperCall,
        Vector<TextElement> v,
        int callAnnot,
        int annotation,
        boolean showLegs
    ) {
        Call call = stopperCall.getCall();
        String callText;
        if (call.getCount() == 0) {
            callText = resources.names.getNoneName();
        } else {
            callText = call.getText();
        }

        if (showLegs) {
            v.addElement(
                new TextElement(bid, stopperCall,
                    28, callText, callAnnot)
            );
        } else {
            v.addElement(
                new TextElement(bid, stopperCall,
                    29, callText, callAnnot)
            );
        }

        if (DebugFlags.verbose) {
            v.addElement(
                new TextElement(" (" + call.getClass().getName() + ")")
            );
        }

        // The verb agrees with the count: zero pairs with the none name and "have", and any other
        // count pairs with the call text and "has".
        if (call.getCount() == 0) {
            v.addElement(
                new TextElement(bid, 93,
                    " have a ", annotation)
            );
        } else {
            v.addElement(
                new TextElement(bid, 93,
                    " has a ", annotation)
            );
        }

        String term;
        // isStopper false gives the longer term "stopper after discard".
        if (stopperCall.isStopper()) {
            term = "stopper";
        } else {
            term = "stopper after discard";
        }

        v.addElement(
            new TextElement(bid, stopperCall,
                1, term, callAnnot)
        );

        v.addElement(
            new TextElement(bid, 93,
                " in ", annotation)
        );

        Constraint constraint = stopperCall.getConstraint();
        // Taken after " in " has been appended, so the child range starts at the nested
        // constraint's first element.
        int childAnnot = v.size();

        if (constraint instanceof ConditionalBid) {
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                callAnnot, annotation, showLegs, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                callAnnot, annotation, showLegs);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                callAnnot, annotation, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                callAnnot, annotation);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                callAnnot, annotation);
        }

        attachSource(stopperCall, v, childAnnot);
        if (DebugFlags.verbose) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }
    }

    /**
     * Writes "the length <call> need|needs for a stopper in <constraint>"; legCount is the index
     * for the data elements, as in explainEntryCount.
     */
    private static void explainLengthNeed(
        Bid bid,
        LengthHolder lengthHolder,
        Vector<TextElement> v,
        int legCount,
        int annotation,
        boolean showLegs
    ) {
        v.addElement(
            new TextElement(bid, 93,
                "the length ", annotation)
        );

        Call call = lengthHolder.getCall();
        String callText;
        if (call.getCount() == 0) {
            callText = resources.names.getNoneName();
        } else {
            callText = call.getText();
        }

        if (showLegs) {
            v.addElement(
                new TextElement(bid, lengthHolder,
                    28, callText, legCount)
            );
        } else {
            v.addElement(
                new TextElement(bid, lengthHolder,
                    29, callText, legCount)
            );
        }

        if (DebugFlags.verbose) {
            v.addElement(
                new TextElement(" (" + call.getClass().getName() + ")")
            );
        }

        // A zero count takes "need" and any other count "needs", which keeps the verb in step with
        // the none name chosen above.
        if (call.getCount() == 0) {
            v.addElement(
                new TextElement(bid, 93,
                    " need for a stopper in ", annotation)
            );
        } else {
            v.addElement(
                new TextElement(bid, 93,
                    " needs for a stopper in ", annotation)
            );
        }

        Constraint constraint = lengthHolder.getConstraint();
        int childAnnot = v.size();

        if (constraint instanceof ConditionalBid) {
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                legCount, annotation, showLegs, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                legCount, annotation, showLegs);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                legCount, annotation, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                legCount, annotation);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                legCount, annotation);
        }

        attachSource(lengthHolder, v, childAnnot);
        if (DebugFlags.verbose) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }
    }

    /**
     * Writes "<call> has|have|could have <constraint> blocked with <high> high <mid> mid and <low>
     * low card(s)". The constraint part sits in the middle, so its child range closes before the
     * rank text is appended.
     */
    private static void explainBlockedHolding(
        Bid bid,
        BlockedCall blockedCall,
        Vector<TextElement> v,
        int callAnnot,
        int annotation,
        boolean showLegs
    ) {
        Call call = blockedCall.getCall();
        String callText;
        if (call.getCount() == 0) {
            callText = resources.names.getNoneName();
        } else {
            callText = call.getText();
        }

        if (showLegs) {
            v.addElement(
                new TextElement(bid, blockedCall,
                    28, callText, callAnnot)
            );
        } else {
            v.addElement(
                new TextElement(bid, blockedCall,
                    29, callText, callAnnot)
            );
        }

        if (DebugFlags.verbose) {
            v.addElement(
                new TextElement(" (" + call.getClass().getName() + ")")
            );
        }

        String have;
        // isCertain false always gives "could have", whatever the count. When certain, a zero
        // count gives "have" and any other count "has".
        if (blockedCall.isCertain()) {
            if (call.getCount() == 0) {
                have = "have";
            } else {
                have = "has";
            }
        } else {
            have = "could have";
        }

        // The spaces are separate connector elements, so the tag-4 verb element holds only the
        // verb.
        v.addElement(
            new TextElement(bid, 93,
                " ", annotation)
        );

        v.addElement(
            new TextElement(bid, blockedCall,
                4, have, callAnnot)
        );

        v.addElement(
            new TextElement(bid, 93,
                " ", annotation)
        );

        Constraint constraint = blockedCall.getConstraint();
        int childAnnot = v.size();

        // The dispatch must finish before the "blocked with" text is added; adding that text first
        // would move it ahead of the constraint in the sentence.
        if (constraint instanceof ConditionalBid) {
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                callAnnot, annotation, showLegs, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                callAnnot, annotation, showLegs);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                callAnnot, annotation, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                callAnnot, annotation);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                callAnnot, annotation);
        }

        // Called before the trailing rank phrase, so the range starting at childAnnot covers only
        // the constraint's elements.
        attachSource(blockedCall, v, childAnnot);
        if (DebugFlags.verbose) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }

        v.addElement(
            new TextElement(bid, 93,
                " blocked with ", annotation)
        );

        String rank1, rank2, rank3;

        rank1 = blockedCall.getHighRank();
        rank2 = blockedCall.getMidRank();
        rank3 = blockedCall.getLowRank();

        // The three ranks get tags 1, 2 and 3 on the same blockedCall, which tells them apart
        // within one owner.
        v.addElement(
            new TextElement(bid, blockedCall,
                1, rank1, callAnnot)
        );

        v.addElement(
            new TextElement(bid, 93,
                " high ", annotation)
        );

        v.addElement(
            new TextElement(bid, blockedCall,
                2, rank2, callAnnot)
        );

        v.addElement(
            new TextElement(bid, 93,
                " mid and ", annotation)
        );

        v.addElement(
            new TextElement(bid, blockedCall,
                3, rank3, callAnnot)
        );

        // rank3 is compared with the literal "1". When the comparison holds, the ending is
        // singular ("low card"); otherwise it is plural ("low cards").
        if (rank3 == "1") {
            v.addElement(
                new TextElement(bid, 93,
                    " low card", annotation)
            );
        } else {
            v.addElement(
                new TextElement(bid, 93,
                    " low cards", annotation)
            );
        }
    }

    /**
     * A second-level dispatch for a ConditionalBid's inner constraint. orNotrump is passed on to
     * the strain and choice writers, and also to explainHolder as that method's long-name flag.
     * The annotation value is not used by these leaf writers.
     */
    private static void explainEntity(
        Bid bid,
        ConditionalBid conditionalBid,
        Vector<TextElement> v,
        int index,
        int annotation,
        boolean showLegs,
        boolean orNotrump
    ) {
        Constraint constraint = conditionalBid.getConstraint();
        // The start index is taken before the dispatch, so attachSource links every element the
        // leaf wrote to conditionalBid.
        int childAnnot = v.size();

        if (constraint instanceof StrainReference) {
            explainStrainReference(bid,
                (StrainReference) constraint, v,
                index, annotation, showLegs, orNotrump);
        } else if (constraint instanceof NumericReference) {
            explainNumericReference(bid,
                (NumericReference) constraint, v,
                index, annotation, showLegs);
        } else if (constraint instanceof ChoiceReference) {
            explainChoiceReference(bid,
                (ChoiceReference) constraint, v,
                index, annotation, showLegs, orNotrump);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                index, annotation, orNotrump);
        } else if (constraint instanceof ConstrainedCall) {
            explainSuitOf(bid,
                (ConstrainedCall) constraint, v,
                index, annotation, showLegs);
        } else if (constraint instanceof OverruffPlay) {
            explainSuitLength(bid,
                (OverruffPlay) constraint, v,
                index, annotation, showLegs);
        }

        attachSource(conditionalBid, v, childAnnot);
        if (DebugFlags.verbose) {
            v.addElement(
                new TextElement(" (" + constraint.getClass().getName() + ")")
            );
        }
    }

    private static void explainStrainReference(
        Bid bid,
        StrainReference strainReference,
        Vector<TextElement> v,
        int index,
        int annotation,
        boolean showLegs,
        boolean orNotrump
    ) {
        String suitName = strainReference.getSuitName();
        // Known suit names are swapped for their long or short form
        if (suitName != "Notrump") {
            // A result of -1 leaves the name as given. Any other n is used as a position in both
            // arrays, so shortNames and longNames must line up entry by entry. The comparison with
            // the literal "Notrump" just above decides whether this lookup runs at all.
            int n = TextUtil.indexOf(suitName, shortNames, longNames);
            if (n != -1) {
                // orNotrump true picks the long form and false the short form; explainEntity's
                // callers in this class always pass false.
                if (orNotrump) {
                    suitName = longNames[n];
                } else {
                    suitName = shortNames[n];
                }
            }
        }

        // Here showLegs picks tag 1 or 2, not the 28 or 29 used for call elements in the outer
        // methods.
        if (showLegs) {
            v.addElement(
                new TextElement(bid, strainReference,
                    1, suitName, index)
            );
        } else {
            v.addElement(
                new TextElement(bid, strainReference,
                    2, suitName, index)
            );
        }
    }

    /**
     * Writes only the reference's value text, as tag 1 or 2 depending on showLegs; the annotation
     * value is not used.
     */
    private static void explainNumericReference(
        Bid bid,
        NumericReference numericReference,
        Vector<TextElement> v,
        int index,
        int annotation,
        boolean showLegs
    ) {
        if (showLegs) {
            v.addElement(
                new TextElement(bid, numericReference,
                    1,
                    numericReference.getValueText(), index)
            );
        } else {
            v.addElement(
                new TextElement(bid, numericReference,
                    2,
                    numericReference.getValueText(), index)
            );
        }
    }

    /**
     * Applies the same name swap and tag choice as explainStrainReference, for a ChoiceReference;
     * the two copies have to be changed together.
     */
    private static void explainChoiceReference(
        Bid bid,
        ChoiceReference choiceReference,
        Vector<TextElement> v,
        int index,
        int annotation,
        boolean showLegs,
        boolean orNotrump
    ) {
        String suitName = choiceReference.getSuitName();
        // The comparison with the literal "Notrump" decides whether the lookup runs, as in
        // explainStrainReference.
        if (suitName != "Notrump") {
            int n = TextUtil.indexOf(suitName, shortNames, longNames);
            if (n != -1) {
                if (orNotrump) {
                    suitName = longNames[n];
                } else {
                    suitName = shortNames[n];
                }
            }
        }

        if (showLegs) {
            v.addElement(
                new TextElement(bid, choiceReference,
                    1, suitName, index)
            );
        } else {
            v.addElement(
                new TextElement(bid, choiceReference,
                    2, suitName, index)
            );
        }
    }

    /**
     * Writes an optional call before a strain name. The call element always uses tag 28, whatever
     * the flag, and is owned by the Call object itself. Its last parameter is named showLegs, but
     * callers pass orNotrump or false, and here it only picks long or short suit names.
     */
    private static void explainHolder(
        Bid bid,
        ConditionalCall conditionalCall,
        Vector<TextElement> v,
        int index,
        int annotation,
        boolean showLegs
    ) {
        Call call = conditionalCall.getCall();
        // A null call skips both the call element and the space after it, so the output starts
        // directly with the strain name.
        if (call != null) {
            String callText;
            if (call.getCount() == 0) {
                // Uses getNoneCallName, where the outer methods use getNoneName, for a zero-count
                // call.
                callText = resources.names.getNoneCallName();
            } else {
                callText = call.getText();
            }

            int childAnnot = v.size();
            v.addElement(
                new TextElement(bid, call,
                    28, callText, index)
            );
            // Each element gets its own attachSource call with its own start index, so the call
            // and the strain are linked to conditionalCall separately. The space between them is
            // left out of both ranges.
            attachSource(conditionalCall, v, childAnnot);

            // Built with the three-argument constructor, without the annotation value that the
            // other connectors carry.
            v.addElement(
                new TextElement(bid, 93,
                    " ")
            );
        }

        Strain strain = conditionalCall.getStrain();
        String suitName = strain.getSuitName();

        if (suitName != "Notrump") {
            int n = TextUtil.indexOf(suitName, shortNames, longNames);
            if (n != -1) {
                if (showLegs) {
                    suitName = longNames[n];
                } else {
                    suitName = shortNames[n];
                }
            }
        }

        // Recomputed because the call element, if written, has already grown v.
        int childAnnot = v.size();
        v.addElement(
            new TextElement(bid, strain,
                1, suitName, index)
        );
        attachSource(conditionalCall, v, childAnnot);
    }

    /**
     * Writes "the suit of " followed by the bid that appendBid produces for suitBid.
     */
    private static void explainSuitOf(
        Bid bid,
        ConstrainedCall constrainedCall,
        Vector<TextElement> v,
        int index,
        int annotation,
        boolean showLegs
    ) {
        Bid4 suitBid = constrainedCall.getSuitBid();

        v.addElement(
            new TextElement(bid, 93,
                "the suit of ", annotation)
        );
        // Taken after the leading connector, so only appendBid's output is linked to
        // constrainedCall.
        int childAnnot = v.size();
        appendBid(bid, suitBid, v, index, annotation, showLegs);
        attachSource(constrainedCall, v, childAnnot);
    }

    private static void explainSuitReference(
        Bid bid,
        ConstrainedBid constrainedBid,
        Vector<TextElement> v,
        int index,
        int annotation,
        boolean showLegs
    ) {
        // Taken before describeSupplyPile runs. The " suit" connector is appended after
        // attachSource, which keeps it outside the range.
        int childAnnot = v.size();
        ExplicitLevel level = constrainedBid.getLevel();
        describeSupplyPile(bid, level, v, index, annotation, showLegs);
        attachSource(constrainedBid, v, childAnnot);
        v.addElement(
            new TextElement(bid, 93,
                " suit", annotation)
        );
    }

    /**
     * Writes "the suit of <rank> <prefix> <number> trick". The start index is taken before "the ",
     * so every element, connectors included, falls in the range given to attachSource.
     */
    private static void explainSuitTrick(
        Bid bid,
        ContractSubject contractSubject,
        Vector<TextElement> v,
        int index,
        int annotation
    ) {
        Rank rank = contractSubject.getRank();
        TrickCount trickCount = contractSubject.getTrickCount();

        String suitName = rank.getText();

        int childAnnot = v.size();
        v.addElement(
            new TextElement(bid, 93,
                "the ", annotation)
        );
        // The word "suit" is a tag-34 data element owned by contractSubject, not a connector, so
        // it is tied to the constraint rather than to the fixed wording.
        v.addElement(
            new TextElement(bid, contractSubject,
                34,
                "suit", index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " of ", annotation)
        );

        v.addElement(
            new TextElement(bid, rank,
                1,
                suitName, index)
        );

        // The trick-count prefix is wrapped in spaces inside one connector element; the number
        // that follows is a separate tag-1 element owned by trickCount.
        v.addElement(
            new TextElement(bid, 93,
                " " + trickCount.getPrefix() + " ", annotation)
        );

        v.addElement(
            new TextElement(bid, trickCount,
                1,
                trickCount.getNumber(), index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " trick", annotation)
        );

        attachSource(contractSubject, v, childAnnot);
    }

    /**
     * Writes "the suit of <suit>", with the same structure and tags as explainSuitTrick but
     * without the trick clause.
     */
    private static void explainSuitOwner(
        Bid bid,
        ControlCount controlCount,
        Vector<TextElement> v,
        int index,
        int annotation
    ) {
        SuitName suit = controlCount.getSuit();
        String suitName = suit.getText();

        int childAnnot = v.size();
        v.addElement(
            new TextElement(bid, 93,
                "the ", annotation)
        );
        v.addElement(
            new TextElement(bid, controlCount,
                34,
                "suit", index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " of ", annotation)
        );

        v.addElement(
            new TextElement(bid, suit,
                1,
                suitName, index)
        );

        attachSource(controlCount, v, childAnnot);
    }

    /**
     * Writes "<strain> suit <strain name> by <call>". It makes no attachSource call of its own;
     * the callers that dispatch to it attach the range.
     */
    private static void explainSuitLength(
        Bid bid,
        OverruffPlay overruffPlay,
        Vector<TextElement> v,
        int index,
        int annotation,
        boolean showLegs
    ) {
        if (showLegs) {
            v.addElement(
                new TextElement(bid, overruffPlay,
                    1,
                    overruffPlay.getStrain().getText(), index)
            );
        } else {
            v.addElement(
                new TextElement(bid, overruffPlay,
                    2,
                    overruffPlay.getStrain().getText(), index)
            );
        }

        v.addElement(
            new TextElement(bid, 93,
                " suit ", annotation)
        );

        // getStrainIndex is used directly as a position in strainNames, so a value outside the
        // array's bounds throws ArrayIndexOutOfBoundsException.
        v.addElement(
            new TextElement(bid, overruffPlay,
                3,
                strainNames[overruffPlay.getStrainIndex()], index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " by ", annotation)
        );

        // The call element always uses tag 29, whatever showLegs is, and shows the call text even
        // when the count is zero.
        v.addElement(
            new TextElement(bid, overruffPlay,
                29,
                overruffPlay.getCall().getText(), index)
        );
    }

    /**
     * Dispatches like the outer methods, with OverruffPlay added, then writes a space and the
     * quoted text in double quotes.
     */
    private static void explainQuotedReference(
        Bid bid,
        QuotedReference quotedReference,
        Vector<TextElement> v,
        int index,
        int annotation,
        boolean showLegs
    ) {
        Constraint constraint = quotedReference.getConstraint();
        int childAnnot = v.size();

        if (constraint instanceof ConditionalBid) {
            explainEntity(bid,
                (ConditionalBid) constraint, v,
                index, annotation, showLegs, false);
        } else if (constraint instanceof ConstrainedBid) {
            explainSuitReference(bid,
                (ConstrainedBid) constraint, v,
                index, annotation, showLegs);
        } else if (constraint instanceof ConditionalCall) {
            explainHolder(bid,
                (ConditionalCall) constraint, v,
                index, annotation, false);
        } else if (constraint instanceof ContractSubject) {
            explainSuitTrick(bid,
                (ContractSubject) constraint, v,
                index, annotation);
        } else if (constraint instanceof ControlCount) {
            explainSuitOwner(bid,
                (ControlCount) constraint, v,
                index, annotation);
        } else if (constraint instanceof OverruffPlay) {
            explainSuitLength(bid,
                (OverruffPlay) constraint, v,
                index, annotation, showLegs);
        }

        // The constraint's elements and the quoted element are attached in two separate ranges, so
        // the space between them belongs to neither.
        attachSource(quotedReference, v, childAnnot);
        v.addElement(
            new TextElement(bid, 93, " ")
        );
        int childAnnot2 = v.size();
        // The element is owned by the reference's source rather than the reference, and its index
        // is shifted by 160: for index 3 it gets 163.
        v.addElement(
            new TextElement(bid, quotedReference.getSource(),
                1,
                "\"" + quotedReference.getQuotedText() + "\"",
                index + 160)
        );
        attachSource(quotedReference, v, childAnnot2);
    }

    /**
     * Writes "the number of <name> with <value> attribute "<quoted>"", with the name and value as
     * tag-1 and tag-2 elements on attributeCount.
     */
    private static void explainAttributeCount(
        Bid bid,
        AttributeCount attributeCount,
        Vector<TextElement> v,
        int index,
        int annotation,
        boolean showLegs
    ) {
        v.addElement(
            new TextElement(bid, 93,
                "the number of ", annotation)
        );

        v.addElement(
            new TextElement(bid, attributeCount,
                1,
                attributeCount.getAttributeName(), index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " with ", annotation)
        );

        v.addElement(
            new TextElement(bid, attributeCount,
                2,
                attributeCount.getValue(), index)
        );

        v.addElement(
            new TextElement(bid, 93,
                " attribute ", annotation)
        );

        // Only the quoted element falls in the range passed to attachSource. Like the quoted
        // element in explainQuotedReference, it is owned by the source and its index is shifted by
        // 160.
        int childAnnot = v.size();
        v.addElement(
            new TextElement(bid, attributeCount.getSource(),
                1,
                "\"" + attributeCount.getQuotedText() + "\"",
                index + 160)
        );
        attachSource(attributeCount, v, childAnnot);
    }

}
