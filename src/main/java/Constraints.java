/*
 * Holds named constraint values in a Hashtable of Constraint2 objects keyed by name, and decides
 * whether a setting may take a value given what a net ConstraintSet already fixes. Suit-length
 * names are recognised by looking up the upper-cased name in the Resources table suitLengthNames.
 * The lookups walk the Hashtable in its own enumeration order, so "first" results depend on that
 * order. checkSetting both decides and records: each outcome appends an explanation to the
 * BidContext2's messages, and several accepting branches also store a constraint here and update
 * the owner target's assignments.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Constraints implements Cloneable, Describable,
                                    AuctionPrinter, ConfigChangeListener {

    /**
     * Supplies suitLengthNames, whose upper-cased keys mark which constraint names are suit
     * lengths.
     */
    public Resources context;
    /**
     * Keeps at most one Constraint2 per name, because setConstraint reuses an existing entry
     * instead of adding a second.
     */
    private Hashtable<String,Constraint2> constraints;

    public Constraints(Resources context) {
        this.context = context;
        constraints = new Hashtable<String,Constraint2>();
    }

    public int size() { return constraints.size(); }
    public Enumeration<String> keys() { return constraints.keys(); }
    /**
     * An existing name keeps its Constraint2 object and only has setValue called on it; a new name
     * gets a fresh Constraint2. A null name throws NullPointerException, as Hashtable rejects null
     * keys.
     */
    public void setConstraint(String name, String val) {
        if (constraints.containsKey(name)) {
            constraints.get(name).setValue(val);
        }
        else {
            constraints.put(name,new Constraint2(name,val));
        }
    }
    /**
     * Returns "" rather than null for a name with no entry, so callers test against the empty
     * string.
     */
    public String getConstraint(String name) {
        if (constraints.containsKey(name)) {
            return constraints.get(name).getValue();
        }
        return "";
    }

    /**
     * Returns the first entry whose name is a suit length, in Hashtable enumeration order, or null
     * when no key is a suit-length name.
     */
    public Constraint2 findFirstKnownConstraint() {
        Constraint2 result = null;
        Enumeration key_enum = constraints.keys();
        // Counts to size() and takes one key per pass, so each key is visited once as long as the
        // table is not changed during the loop.
        for ( int k = 0; k < constraints.size(); k++ ) {
            String c_name = (String) key_enum.nextElement();
            if ( context.suitLengthNames.containsKey(c_name.toUpperCase()) ) {
                String c_val = constraints.get(c_name).getValue();
                // A new Constraint2 is built from the name and value, so the stored entry itself
                // is not handed out.
                result = new Constraint2(c_name,c_val);
                break;
            }
        }
        return result;
    }


    /**
     * Returns the first suit-length constraint value that TextUtil.matches accepts
     * against val, or "" when none does.
     */
    public String findMatchingValue(String val) {

        Enumeration key_enum = constraints.keys();
        for ( int k = 0; k < constraints.size(); k++ ) {
            String c_name = (String) key_enum.nextElement();
            if ( context.suitLengthNames.containsKey(c_name.toUpperCase())) {
                String c_val = constraints.get(c_name).getValue();
                // The stored value is passed first and the probe second; with several matching
                // entries the one returned depends on Hashtable ordering.
                if ( TextUtil.matches(c_val,val) )
                    return c_val;
            }
        }

        return "";
    }


    /**
     * Decides whether setting_name may take setting_val, given the value it already has in
     * net_constraints, returns the verdict and appends a readable reason to context.messages. The
     * parameter context is the BidContext2 and shadows the field, so this.context is used for
     * suitLengthNames. Accepting branches may also store setting_val with the current value here
     * and assign a bid type or suit on the owner's target.
     */
    public boolean checkSetting(String setting_name,String setting_val,
                                Bid3 bid,String bid_val,BidHolder bids_holder,
                                ConstraintSet net_constraints, BidContext2 context) {

        // Set inside the else-if conditions below by the word lookups, then reused in the matching
        // branch body as a position for the assignments calls.
        int index;
        if ( context.lastBid.getSuitName() == "Notrump" &&
             setting_val != "undecided" &&
             this.context.suitLengthNames.containsKey(setting_name.toUpperCase()))  {
            // in Notrump, we can't set any suit lengths
            context.messages.addElement(
                "\"" +
                TextUtil.displayName(setting_name) +
                "\" can not be set to \"" +
                setting_val +
                "\", the bid was in notrump.");
            return false;
        }

        // A non-empty current value means the setting is already constrained; the rules below are
        // tried in order, the first that applies returns, and if none applies control falls to the
        // final rejection.
        String cur_val = net_constraints.getConstraint(setting_name);
        if ( cur_val != "" ) {
            // setting_name is currently constrained to cur_val
            // check if we are setting setting_name to it's current value
            String bid_setting;
            // Constrained bids resolve their setting against the net constraints first, which
            // changes bid.result before it is read.
            if ( bid instanceof ConstrainedBid ||
                 bid instanceof ConstrainedCall ) {
                if (bid instanceof ConstrainedBid)
                    ((ConstrainedBid)bid).computeCount(net_constraints);
                else
                    ((ConstrainedCall)bid).computeCount(net_constraints);
                bid_setting = bid.result;
            }
            else if ( bid instanceof ConditionalBid ||
                      bid instanceof ConditionalCall )
                bid_setting = bid.getName();
            else
                bid_setting = setting_val;

            // The bid-value shortcut applies to constrained bids and calls and to conditional bids
            // reporting isConstrained; ConditionalCall is not included.
            if ( (bid instanceof ConstrainedBid ||
                  bid instanceof ConstrainedCall ||
                  ((bid instanceof ConditionalBid) &&
                   ((ConditionalBid)bid).isConstrained()))) {
                // Accepts when bid_val and the current value resolve to the same entry in the
                // any-time word lists; a result of -1 never qualifies because bval must be above
                // -1.
                int bval = TextUtil.indexOfWord(bid_val,ANY_TIME_KEYWORDS,ANY_TIME_SUITS);
                if ( bval > -1 &&
                     bval ==
                     TextUtil.indexOfWord(cur_val,ANY_TIME_KEYWORDS,ANY_TIME_SUITS)) {
                    context.messages.addElement(
                        "\"" +
                        TextUtil.displayName(setting_name) +
                        "\" can be set to \"" +
                        setting_val +
                        " (" +
                        bid_val +
                        ")\" at any time.");
                    return true;
                }
            }
            // Comparison ignores case, so a request of "hearts" against a current "Hearts" is
            // accepted here.
            if (setting_val.equalsIgnoreCase(cur_val)) {
                // setting same as current value, OK
                context.messages.addElement(
                    "\"" +
                    TextUtil.displayName(setting_name) +
                    "\" can be set to \"" +
                    setting_val +
                    "\", in fact, " + setting_val +
                    " is the current value.");
                return true;
            }
            else if (bid_val.equalsIgnoreCase(cur_val)) {
                // if bid == desired value, OK
                context.messages.addElement(
                    "\"" +
                    TextUtil.displayName(setting_name) +
                    "\" can be set to \"" +
                    setting_val +
                    "\", which is " + bid_val +
                    ".");
                return true;
            }
            else if ( ((index = TextUtil.indexOfWord(setting_val,ANY_TIME_KEYWORDS,ANY_TIME_SUITS)) > -1) &&
                      (index == TextUtil.indexOfWord(cur_val,ANY_TIME_KEYWORDS,ANY_TIME_SUITS))) {
                context.messages.addElement(
                    "\"" +
                    TextUtil.displayName(setting_name) +
                    "\" can be set to \"" +
                    setting_val +
                    "\" at any time.");
                return true;
            }
            else if (setting_val.equalsIgnoreCase("undecided")) {
                if (TextUtil.indexOf(cur_val,CONSTRAINED_KEYWORDS) > -1) {
                    context.messages.addElement(
                        "\"" +
                        TextUtil.displayName(setting_name) +
                        "\" can not be set to \"" +
                        setting_val +
                        "\", it is constrained to " +
                        cur_val +
                        ".");
                    return false;
                }
                else {
                    context.messages.addElement(
                        "\"" +
                        TextUtil.displayName(setting_name) +
                        "\" can be set to \"" +
                        setting_val +
                        "\" at any time.");
                    return true;
                }
            }
            else if (this.context.suitLengthNames.containsKey(setting_val.toUpperCase())) {
                // setting_val is a suit length, set it to cur_val, OK
                setConstraint(setting_val,cur_val);
                if (ConstraintUtil.isCompound(cur_val))
                    cur_val = ConstraintUtil.simplify(cur_val);
                context.messages.addElement(
                    "\"" +
                    TextUtil.displayName(setting_name) +
                    "\" can be set to \"" +
                    setting_val +
                    "\" if " +
                    setting_val +
                    " gets set to " +
                    cur_val +
                    ".");
                return true;
            }
            else if (
                (index = TextUtil.indexOf(bid_setting,BID_TYPE_NAMES)) > -1) {
                // The holder's validator may veto the value; a non-empty reason rejects before
                // anything is stored, and a null holder or holder context skips this check.
                if (bids_holder
                    != null) {
                    BidContext2 holder_context = bids_holder.getContext();
                    if (holder_context != null) {
                        String why = holder_context.validator.reasonAgainst(setting_val, cur_val);
                        if (why != "") {
                            context.messages.addElement(
                                "\"" +
                                TextUtil.displayName(setting_name) +
                                "\" can not be set to \"" +
                                setting_val +
                                "\" because " + why);
                            return false;
                        }
                    }
                }
                // A current value of Notrump, compared ignoring case, is rejected even after the
                // validator has passed it.
                if (cur_val.equalsIgnoreCase("Notrump")) {
                    context.messages.addElement(
                        "\"" +
                        TextUtil.displayName(setting_name) +
                        "\" can not be set to \"" +
                        setting_val +
                        "\".");
                    return false;
                }
                // Order matters: the constraint is stored and the bid type assigned with the full
                // cur_val before it is simplified for the message.
                setConstraint(setting_val,cur_val);
                context.getOwner().getTarget().assignments.
                    assignBidType(index,cur_val);
                if (ConstraintUtil.isCompound(cur_val)) {
                    cur_val = ConstraintUtil.simplify(cur_val);
                }
                context.messages.addElement(
                    "\"" +
                    TextUtil.displayName(setting_name) +
                    "\" can be set to \"" +
                    setting_val +
                    "\" if " +
                    setting_val +
                    " gets set to " +
                    cur_val +
                    ".");
                return true;
            }
            else if ((index = TextUtil.indexOf(setting_val,SUIT_SETTINGS)) > -1 ) {
                if ( TextUtil.contains(setting_val,MAJOR_SUIT_SETTINGS) &&
                     !TextUtil.contains(cur_val,MAJOR_SUIT_VALUES) ) {
                    context.messages.addElement(
                        "\"" +
                        TextUtil.displayName(setting_name) +
                        "\" can not be set to \"" +
                        setting_val +
                        "\" because " + setting_name +
                        " is not a major suit.");
                    return false;
                }
                else if ( TextUtil.contains(setting_val,MINOR_SUIT_SETTINGS) &&
                          !TextUtil.contains(cur_val,MINOR_SUIT_VALUES) ) {
                    context.messages.addElement(
                        "\"" +
                        TextUtil.displayName(setting_name) +
                        "\" can not be set to \"" +
                        setting_val +
                        "\" because " + setting_name +
                        " is not a minor suit.");
                    return false;
                }
                else {
                    // setting a suit
                    setConstraint(setting_val,cur_val);
                    context.getOwner().getTarget().assignments.
                        assignSuit(index,cur_val);
                    if (ConstraintUtil.isCompound(cur_val)) {
                        cur_val = ConstraintUtil.simplify(cur_val);
                    }
                    context.messages.addElement(
                            "\"" +
                            TextUtil.displayName(setting_name) +
                            "\" can be set to \"" +
                            setting_val +
                            "\" if " +
                            setting_val +
                            " gets set to " +
                            cur_val +
                            ".");
                    return true;
                }

            }

            // No rule accepted the value, so reject and show the simplified value the setting must
            // match.
            if (ConstraintUtil.isCompound(cur_val))
                cur_val = ConstraintUtil.simplify(cur_val);
            context.messages.addElement(
                "\"" +
                TextUtil.displayName(setting_name) +
                "\" can not be set to \"" +
                setting_val +
                "\" because " +
                setting_name +
                " must match " +
                cur_val +
                ".");
            return false;
        }
        else {
            // Unconstrained path: for a suit-length name, and only when an equivalence table
            // exists, the value may be borrowed from an equivalent constrained field.
            if (context.equivalences
                != null && this.context.suitLengthNames.containsKey(setting_name.toUpperCase())) {
                // look for a constrained field equivalent to setting_name
                String canon_field = null;
                // getNames lists the fields net_constraints has constrained; each is tested for
                // equivalence with setting_name.
                Vector names = net_constraints.getNames();
                for (int n = 0; n
                                < names
                                      .size(); n++) {
                    String f = (String) names.elementAt(n);
                    if (context.equivalences.areEquivalent(f, setting_name)) {
                        // the last constrained equivalent field gives the value
                        canon_field = net_constraints.getConstraint(f);
                    }

                }

                // With no equivalent found, or undecided requested, control drops to the plain
                // acceptance below; otherwise setting_val is stored with the equivalent's
                // unsimplified value.
                if (canon_field != null && setting_val != "undecided") {
                    setConstraint(setting_val,canon_field);
                    if (ConstraintUtil.isCompound(canon_field))
                        canon_field = ConstraintUtil.simplify(canon_field);
                    context.messages.addElement(
                       "\"" +
                       TextUtil.displayName(setting_name) +
                       "\" can be set to \"" +
                       setting_val +
                       "\" if " +
                       setting_val +
                       " gets set to " +
                       canon_field +
                       ".");
                    return true;
                }
            }
            // A setting that is neither constrained nor tied to a constrained equivalent is always
            // accepted.
            context.messages.addElement(
                "\"" +
                TextUtil.displayName(setting_name) +
                "\" may be set to \"" +
                setting_val +
                "\".");
            return true;
        }
    }


    /**
     * Builds one "name = value" string per entry, e.g. a name HEARTS with value 5 gives "HEARTS =
     * 5"; array order follows Hashtable enumeration, not insertion.
     */
    public String[] getConstraintStrings() {
        String st[] = new String[constraints.size()];
        Enumeration key_enum = constraints.keys();
        for ( int k = 0; k < constraints.size(); k++ ) {
            String c_name = (String) key_enum.nextElement();
            st[k] = c_name + " = " + constraints.get(c_name).getValue();
        }
        return st;
    }

    /**
     * Debug dump to standard output: indentLevel rises by one for the header and one more for the
     * numbered entries, then both are undone, so a call leaves the indent unchanged.
     */
    public void printConstraints() {
        DebugFlags.indentLevel++;
        System.out.println(TextUtil.indent() + "bbconstrants showConstraints size = " + constraints.size() + " " +
                            TextUtil.hashCode(this));
        DebugFlags.indentLevel++;
        Enumeration key_enum = constraints.keys();
        for ( int k = 0; k < constraints.size(); k++ ) {
            String c_name = (String) key_enum.nextElement();
            String c_val = constraints.get(c_name).getValue();
            System.out.println(TextUtil.indent() + k + ": " + c_name + " = " + c_val);
        }
        DebugFlags.indentLevel--;
        DebugFlags.indentLevel--;
    }


    /**
     * Returns only the keys, in Hashtable enumeration order, in an array sized from size() before
     * the walk.
     */
    public String[] getConstraintNames() {
        String st[] = new String[constraints.size()];
        Enumeration key_enum = constraints.keys();
        for ( int k = 0; k < constraints.size(); k++ ) {
            String c_name = (String) key_enum.nextElement();
            st[k] = c_name;
        }
        return st;
    }

    /**
     * Lowers DebugFlags.indentLevel before printing and again after, so each call leaves the level
     * two lower than before.
     */
    private void printIndented(String line) {
        DebugFlags.indentLevel--; System.out.println(TextUtil.indent() + line); DebugFlags.indentLevel--;
    }

}
