/**
 * The seat a text chosen in the editor names.
 */
public class SeatLookup {
    /** The seat's name as the rules write it; "" when the text names no seat. */
    public static String lookup(String text) {
        int index = TextUtil.indexOf(text, Call.PLAYER_NAMES);
        return index > -1 && index < 4 ? Call.PLAYER_NAMES[index] : "";
    }
}
