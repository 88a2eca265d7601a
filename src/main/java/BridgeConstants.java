/**
 * Groups the bridge keyword lists as space-separated strings, and ALL_KEYWORDS joins every list
 * with single spaces, so splitting it on spaces yields each keyword, including the wildcard "*".
 */
public interface BridgeConstants
    extends ActionHandler 
{
    final String KEYWORD_DEAL = "DEAL";
    final String DIRECTIONS = "NORTH EAST SOUTH WEST"; 
    final String KEYWORD_NEXT = "NEXT";
    final String SUITS = "CLUBS DIAMONDS HEARTS SPADES";
    final String SUIT_LETTERS = "C D H S";
    final String WILDCARD = "*";  
    final String KEYWORDS_MISC = "RBG KIM'S MATCH BATCH N/S E/W BIDS PLAY";
    final String ALL_KEYWORDS = 
        KEYWORD_DEAL + " " +
        DIRECTIONS + " " +
        KEYWORD_NEXT + " " +
        SUITS + " " +
        SUIT_LETTERS + " " +
        WILDCARD + " " +
        KEYWORDS_MISC;
}
