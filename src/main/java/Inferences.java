import java.util.Vector;

/**
 * What the rules have inferred of a hand while they ran: the suits that names such as "partner's
 * suit" or "longer major" were bound to, and the facts a rule that held shows (Reasoner).
 */
public class Inferences {
    private final Vector<Constraint2> bindings = new Vector<Constraint2>();

    public void assignBidType(int index, String suit) {
        assign(AuctionPrinter.BID_TYPE_NAMES[index], suit);
    }

    public void assignSuit(int index, String suit) {
        assign(AuctionPrinter.SUIT_SETTINGS[index], suit);
    }

    private void assign(String name, String suit) {
        for (Constraint2 binding : bindings) {
            if (binding.name.equals(name)) {
                binding.setValue(suit);
                return;
            }
        }
        bindings.addElement(new Constraint2(name, suit));
    }

    /** A fact the rules inferred, shown as it is. */
    public void add(String fact) {
        bindings.addElement(new Constraint2(fact, ""));
    }

    public int size() {
        return bindings.size();
    }

    /** One line for each name bound: "Longer major is Hearts." */
    public void appendTo(Vector<TextElement> text) {
        for (Constraint2 binding : bindings) {
            String value = binding.getValue();
            text.addElement(new TextElement(TextUtil.capitalize(binding.name) + (value.isEmpty() ? "" : " is " + value) + ".\n"));
        }
    }
}
