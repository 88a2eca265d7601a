/**
 * The letters CardMatcher reads in a card string. In a string of ranks, H stands for an honour
 * (honours: A K Q J T) and S for a spot card (spots: 9 to 2); a string that starts with a suit
 * symbol is a string of suits, whose symbols (lookupKeys) read as suit letters (lookupValues).
 */
public interface Matcher {
    String[] honours = {"A", "K", "Q", "J", "T"};
    String[] spots = {"9", "8", "7", "6", "5", "4", "3", "2"};
    String[] lookupKeys = {"\u2663", "\u2666", "\u2665", "\u2660"};
    String[] lookupValues = {"C", "D", "H", "S"};
}
