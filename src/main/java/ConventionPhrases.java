/**
 * Recognises rule wording that names suits by matching a TokenReader's tokens against fixed tables
 * of one- to four-word phrases, moving the reader past any match and yielding that phrase's text.
 * isSuitPhrase and suitIndex build a reader, try parseSuitWord and then parsePhrase, and look the
 * result up in SUIT_PHRASES. suitIndex then turns the phrase into a suit number, from the current
 * trick of DebugFlags.table or from the player's suit lengths. The instance methods supply fixed
 * words for the ruleset window, and suitLengthNames maps upper-cased length phrases back to their
 * text.
 */
public class ConventionPhrases implements BidDescriber, PhraseSet {
    /**
     * Singular entries carry the plural name as their text, so "Spade" and "Spades" both parse to
     * "Spades"; parseSuitWord compares only the first word of each entry.
     */
    public static final Phrase[] SUIT_WORDS = {
        new Phrase("Spades", "", "", "", "Spades")
         ,new Phrase("Hearts", "", "", "", "Hearts")
         ,new Phrase("Diamonds", "", "", "", "Diamonds")
         ,new Phrase("Clubs", "", "", "", "Clubs")
         ,new Phrase("Spade", "", "", "", "Spades")
         ,new Phrase("Heart", "", "", "", "Hearts")
         ,new Phrase("Diamond", "", "", "", "Diamonds")
         ,new Phrase("Club", "", "", "", "Clubs")
    };
    
    /**
     * Tried by parseSuitWord before single suit words and by parsePhrase among the two-word
     * phrases; "suit led" is in SUIT_PHRASES but "trump suit" is not, so the latter gets -1 from
     * suitIndex and false from isSuitPhrase.
     */
    public static final Phrase[] TRUMP_PHRASES = {
         new Phrase("trump", "suit", "", "", "trump suit")
        ,new Phrase("suit", "led", "", "", "suit led")
    };
    /**
     * Read by both parsePhrase and parseOrdinalPhrase; only the first two entries reach
     * suitLengthNames.
     */
    public static final Phrase[] LONGER_SHORTER_PHRASES = {
         new Phrase("longest", "suit", "", "", "longest suit")
        ,new Phrase("shortest", "suit", "", "", "shortest suit")
        ,new Phrase("longer", "major", "", "", "longer major")
        ,new Phrase("shorter", "major", "", "", "shorter major")
        ,new Phrase("longer", "minor", "", "", "longer minor")
        ,new Phrase("shorter", "minor", "", "", "shorter minor")
    };
    /**
     * Only parsePhrase reads these; "any suit" is tried after the four-word "any suit or Notrump",
     * so the longer phrase wins when both fit.
     */
    public static final Phrase[] STEP_PHRASES = {
         new Phrase("step", "bid", "", "", "step bid")
        ,new Phrase("any", "suit", "", "", "any suit")
        ,new Phrase("each", "suit", "", "", "each suit")
        ,new Phrase("all", "suits", "", "", "all suits")
    };

    public static final Phrase[] ORDINAL_LONGEST_PHRASES = {
         new Phrase("second", "longest", "suit", "", "second longest suit")
        ,new Phrase("third", "longest", "suit", "", "third longest suit")
    };
    public static final Phrase[] A_SUIT_PHRASES = {
         new Phrase("a", "major", "suit", "", "a major suit")
        ,new Phrase("a", "minor", "suit", "", "a minor suit")
    };
    /**
     * Tried before the two-word phrases, so "longest suit dealt" is not cut short to "longest
     * suit".
     */
    public static final Phrase[] DEALT_PHRASES = {
         new Phrase("longest", "suit", "dealt", "", "longest suit dealt")
        ,new Phrase("shortest", "suit", "dealt", "", "shortest suit dealt")
        ,new Phrase("longer", "major", "dealt", "", "longer major dealt")
        ,new Phrase("shorter", "major", "dealt", "", "shorter major dealt")
        ,new Phrase("longer", "minor", "dealt", "", "longer minor dealt")
        ,new Phrase("shorter", "minor", "dealt", "", "shorter minor dealt")
    };
    /**
     * Tried first by parsePhrase; the last entry's text is "notrump" in lower case while the token
     * it must match is "Notrump".
     */
    public static final Phrase[] DEALT_ORDINAL_PHRASES = {
             new Phrase("second", "longest", "suit", "dealt", "second longest suit dealt")
            ,new Phrase("third", "longest", "suit", "dealt", "third longest suit dealt")
            ,new Phrase("any", "suit", "or", "Notrump", "any suit or notrump")
    };
    
    /** True for a suit word or a phrase that names one suit of a hand, such as "suit led". */
    public static boolean isSuitPhrase(String text) {
        TokenReader reader = new TokenReader(text, null);
        String phrase = parseSuitWord(reader);
        // The general parser runs only when no suit word or trump phrase matched, and it starts
        // from the same position because a failed parse leaves the reader unmoved.
        if (phrase == "") phrase = parsePhrase(reader);
        // The whole text must be consumed, so trailing words give false; "longest suit" parses
        // through LONGER_SHORTER_PHRASES, ends at position 2 of 2 and is listed, giving true.
        return phrase != "" && reader.position == reader.length && TextUtil.indexOf(phrase, SUIT_PHRASES) > -1;
    }

    /** The phrases suitIndex knows besides the suits. */
    private static final String[] SUIT_PHRASES = {"Spades", "Hearts", "Diamonds", "Clubs", "suit led",
        "longest suit", "shortest suit", "longer major", "shorter major", "longer minor", "shorter minor"};

    /**
     * The suit (clubs 0 to spades 3) the phrase names for the player: the suit led to the
     * trick, or the player's longest or shortest suit (of all, of the majors or of the minors;
     * the higher suit on a tie); -1 when there is none.
     */
    public static int suitIndex(String text, BridgePlayer player) {
        TokenReader reader = new TokenReader(text, null);
        String phrase = parseSuitWord(reader);
        if (phrase == "") phrase = parsePhrase(reader);
        // Positions in SUIT_PHRASES drive the result: 0 to 3 are the suits from spades down, 4 is
        // the suit led, and 5 to 10 pair longest/shortest over all suits, the majors and the
        // minors. Unlike isSuitPhrase, words after the phrase are ignored.
        int index = TextUtil.indexOf(phrase, SUIT_PHRASES);
        if (index < 0) return -1;
        // Reverses table order into suit numbers: "Spades" at 0 gives 3, "Clubs" at 3 gives 0.
        if (index < 4) return 3 - index;
        // Comes from the shared table's current trick, not from the player.
        if (index == 4) return DebugFlags.table.trickState().requiredSuit();
        // Indexes 9 and 10 scan the minors 0 to 1, 7 and 8 the majors 2 to 3, and 5 and 6 all four
        // suits.
        int from = index > 8 ? 0 : index > 6 ? 2 : 0;
        int to = index > 8 ? 1 : index > 6 ? 3 : 3;
        // Odd indexes 5, 7 and 9 seek the most cards; even ones seek the fewest.
        boolean longest = index % 2 == 1;
        // Starting at the highest suit and replacing only on a strict improvement keeps the higher
        // suit on a tie: for "longer major" with four spades and five hearts, best moves from 3 to
        // 2; with four of each it stays 3.
        int best = to;
        for (int suit = to - 1; suit >= from; suit--) {
            int length = player.getHand().getSuit(suit).length();
            int bestLength = player.getHand().getSuit(best).length();
            if (longest ? length > bestLength : length < bestLength) best = suit;
        }
        return best;
    }

    /**
     * Parses from the first token of the text and discards the reader's end position.
     */
    public static String parsePhrase(String text) {
        TokenReader reader = new TokenReader(text, null);
        return parsePhrase(reader);
    }
    
    /**
     * Four-word phrases are tried before three-word and three before two, so a longer phrase wins
     * over its prefix; each index check makes sure enough tokens remain before reading them. When
     * the tokens match, the position moves past the phrase and its text is returned; otherwise the
     * position is unchanged and the result is empty. Single suit words are not matched here.
     */
    public static String parsePhrase(TokenReader reader) {
        int index0 = reader.position;
        int index1 = reader.position+1;
        int index2 = reader.position+2;
        int index3 = reader.position+3;
        // Check the four-word phrases
        if (index3 < reader.length) {
            for (int ii = 0; ii < ConventionPhrases.DEALT_ORDINAL_PHRASES.length; ii++) {
                if (reader.tokens[index0] == DEALT_ORDINAL_PHRASES[ii].first
                    && reader.tokens[index1] == DEALT_ORDINAL_PHRASES[ii].second
                    && reader.tokens[index2] == DEALT_ORDINAL_PHRASES[ii].third
                    && reader.tokens[index3] == DEALT_ORDINAL_PHRASES[ii].fourth) {
                    // We found a match
                    reader.position += 4;
                    return DEALT_ORDINAL_PHRASES[ii].text;
                }
            }            
        }

        // Check the three-word phrases
        if (index2 < reader.length) {
            for (int ii = 0; ii < ConventionPhrases.ORDINAL_LONGEST_PHRASES.length; ii++) {
                if (reader.tokens[index0] == ConventionPhrases.ORDINAL_LONGEST_PHRASES[ii].first
                    && reader.tokens[index1] == ConventionPhrases.ORDINAL_LONGEST_PHRASES[ii].second
                    && reader.tokens[index2] == ConventionPhrases.ORDINAL_LONGEST_PHRASES[ii].third) {
                    // We found a match
                    reader.position += 3;
                    return ORDINAL_LONGEST_PHRASES[ii].text;
                }
            }            

            for (int ii = 0; ii < ConventionPhrases.A_SUIT_PHRASES.length; ii++) {
                if (reader.tokens[index0] == ConventionPhrases.A_SUIT_PHRASES[ii].first
                    && reader.tokens[index1] == ConventionPhrases.A_SUIT_PHRASES[ii].second
                    && reader.tokens[index2] == ConventionPhrases.A_SUIT_PHRASES[ii].third) {
                    // We found a match
                    reader.position += 3;
                    return A_SUIT_PHRASES[ii].text;
                }
            }            

            for (int ii = 0; ii < ConventionPhrases.DEALT_PHRASES.length; ii++) {
                if (reader.tokens[index0] == ConventionPhrases.DEALT_PHRASES[ii].first
                    && reader.tokens[index1] == ConventionPhrases.DEALT_PHRASES[ii].second
                    && reader.tokens[index2] == ConventionPhrases.DEALT_PHRASES[ii].third) {
                    // We found a match
                    reader.position += 3;
                    return DEALT_PHRASES[ii].text;
                }
            }            
            
        }
        // Check the two-word phrases
        if (index1 < reader.length) {
            for (int ii = 0; ii < ConventionPhrases.TRUMP_PHRASES.length; ii++) {
                if (reader.tokens[index0] == ConventionPhrases.TRUMP_PHRASES[ii].first
                    && reader.tokens[index1] == ConventionPhrases.TRUMP_PHRASES[ii].second) {
                    // We found a match
                    reader.position += 2;
                    return TRUMP_PHRASES[ii].text;
                }
            }
            
            for (int ii = 0; ii < ConventionPhrases.LONGER_SHORTER_PHRASES.length; ii++) {
                if (reader.tokens[index0] == ConventionPhrases.LONGER_SHORTER_PHRASES[ii].first
                    && reader.tokens[index1] == ConventionPhrases.LONGER_SHORTER_PHRASES[ii].second) {
                    // We found a match
                    reader.position += 2;
                    return LONGER_SHORTER_PHRASES[ii].text;
                }
            }
            
            for (int ii = 0; ii < ConventionPhrases.STEP_PHRASES.length; ii++) {
                if (reader.tokens[index0] == ConventionPhrases.STEP_PHRASES[ii].first
                    && reader.tokens[index1] == ConventionPhrases.STEP_PHRASES[ii].second) {
                    // We found a match
                    reader.position += 2;
                    return STEP_PHRASES[ii].text;
                }
            }
            
        }
        return "";
    }
    
    /**
     * Reads a two-word TRUMP_PHRASES entry or else one suit word, advancing by two or one token;
     * returns empty without moving when neither fits.
     */
    public static String parseSuitWord(TokenReader reader) {
        int index0 = reader.position;
        int index1 = reader.position+1;
        if (index1 < reader.length) {
            for (int ii = 0; ii < ConventionPhrases.TRUMP_PHRASES.length; ii++) {
                if (reader.tokens[index0] == ConventionPhrases.TRUMP_PHRASES[ii].first 
                    && reader.tokens[index1] == ConventionPhrases.TRUMP_PHRASES[ii].second) {
                    // We found a match
                    reader.position += 2;
                    return TRUMP_PHRASES[ii].text;
                }
            }
        }
        if (index0 < reader.length) {
            for (int ii = 0; ii < ConventionPhrases.SUIT_WORDS.length; ii++) {
                if (reader.tokens[index0] == ConventionPhrases.SUIT_WORDS[ii].first) {
                    reader.position++;
                    return SUIT_WORDS[ii].text;
                }
            }
            
        }
        return "";
    }
    
    /**
     * Knows only the ordinal longest phrases and the longer/shorter pairs, three-word forms first;
     * dealt, article and step phrases give empty here.
     */
    public static String parseOrdinalPhrase(TokenReader reader) {
        int index0 = reader.position;
        int index1 = reader.position+1;
        int index2 = reader.position+2;
        if (index2 < reader.length) {
            for (int ii = 0; ii < ConventionPhrases.ORDINAL_LONGEST_PHRASES.length; ii++) {
                if (reader.tokens[index0] == ConventionPhrases.ORDINAL_LONGEST_PHRASES[ii].first
                    && reader.tokens[index1] == ConventionPhrases.ORDINAL_LONGEST_PHRASES[ii].second
                    && reader.tokens[index2] == ConventionPhrases.ORDINAL_LONGEST_PHRASES[ii].third) {
                    // We found a match
                    reader.position += 3;
                    return ORDINAL_LONGEST_PHRASES[ii].text;
                }
            }
        }
        
        // Check the two-word phrases
        if (index1 < reader.length) {
            for (int ii = 0; ii < ConventionPhrases.LONGER_SHORTER_PHRASES.length; ii++) {
                if (reader.tokens[index0] == ConventionPhrases.LONGER_SHORTER_PHRASES[ii].first
                    && reader.tokens[index1] == ConventionPhrases.LONGER_SHORTER_PHRASES[ii].second) {
                    // We found a match
                    reader.position += 2;
                    return LONGER_SHORTER_PHRASES[ii].text;
                }
            }
        }
        return "";
    }

    // ---- The words the ruleset window writes (ActionDescriber) ----

    /** The player the rules speak as, the verb of a holding and the name of no player ("none lead"). */
    public String playerText() {
        return Call.PLAYER_NAMES[0];
    }

    public String verbText() {
        return "hold";
    }

    public String getNoneName() {
        return "none";
    }
    /** The suits named by their length, upper-cased: "LONGEST SUIT" ... "THIRD LONGEST SUIT DEALT". */
    public static java.util.Hashtable<String, String> suitLengthNames() {
        // A new table is built on each call, keeping only texts that contain "longest" or
        // "shortest": eight entries, while the major/minor pairs and "any suit or notrump" are
        // left out. Keys are upper-cased, values keep the text as written.
        java.util.Hashtable<String, String> names = new java.util.Hashtable<String, String>();
        for (Phrase[] phrases : new Phrase[][] {LONGER_SHORTER_PHRASES, ORDINAL_LONGEST_PHRASES, DEALT_PHRASES, DEALT_ORDINAL_PHRASES}) {
            for (Phrase phrase : phrases) {
                if (phrase.text.contains("longest") || phrase.text.contains("shortest")) names.put(phrase.text.toUpperCase(), phrase.text);
            }
        }
        return names;
    }
}
