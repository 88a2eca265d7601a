import java.util.Vector;

/**
 * Puts the term's current choice first in an editor's option list.
 */
public class OptionCollector {
    public static void collect(Bid3 bid, TextElement element, Vector options) {
        options.addElement(bid.getName());
        element.optionCount = 1;
    }
}
