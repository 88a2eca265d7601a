public interface CardConstants extends BidDescriber {
    // Slots for a bid candidate
    public static final int SLOT_0 = 0;   // suit or no trump
    public static final int SLOT_1 = 1;   // level
    
    public static final int SLOT_2 = 2;   // primary suit weight
    public static final int SLOT_3 = 3;   // primary suit evaluation
    public static final int SLOT_4 = 4;   // reserved for the secondary suit weight
    public static final int SLOT_5 = 5;   // reserved for the secondary suit evaluation

    /**
     * Slots 6 to 9 hold the primary and secondary entries for suit 2, mirroring slots 2 to 5.
     */
    public static final int SLOT_6 = 6;   // primary in suit 2
    public static final int SLOT_7 = 7;
    public static final int SLOT_8 = 8;   // secondary in suit 2
    public static final int SLOT_9 = 9;

    /**
     * Quick trick counts sit after the suit entries, in slots 10 to 13.
     */
    public static final int SLOT_10 = 10;   // primary quick tricks
    public static final int SLOT_11 = 11;   // secondary quick tricks
    public static final int SLOT_12 = 12;   // total quick tricks
    public static final int SLOT_13 = 13;   // adjusted quick tricks

}
