/*
 * Builds help pages by appending TextElement objects, in display order, to a Vector the caller
 * supplies; nothing is returned and nothing is kept in the class between calls. Each page method
 * first calls one of the header builders, then alternates elements that take only int arguments
 * (style or layout settings) with text runs, explicit newline elements and, on the main page, page
 * links. The header builders read state.pages and state.pageIndex to decide whether Back and Next
 * appear and whether each one is active. Several pages read DebugFlags at the moment they are
 * built, so they show the values current at that time rather than fixed text.
 */
import java.util.Vector;

/**
 * Holds no per-instance state: the only fields are two constant runs of spaces, and every page
 * builder is static, so the builders are called on the class and need no object.
 */
public class HelpPages implements Describable, ActionHandler, Annotator, Refreshable, HelpConstants {
    /**
     * The longer space run; on the main page it is paired with style value 81 to form a spacer
     * line after the legend notes.
     */
    public final static String SPACES_50 = "                                                  ";
    /**
     * The shorter space run; it is placed with style 80, the same value the word "underscored"
     * gets in the legend, around the main page's link list.
     */
    public final static String SPACES_25 = "                         ";

    /**
     * Does nothing beyond calling the superclass constructor; no field needs setting because the
     * class has no instance fields.
     */
    public HelpPages() {
        super();
    }

    /**
     * Appends the index page: a header, a list of page links grouped by blank lines, then a legend
     * explaining the link colours. Each link passes the same page number twice, once as the
     * element's first argument and once to state.pageLink, so changing a link's target means
     * changing both numbers together. The link numbers are not in order on screen; the order of
     * the addElement calls is the order shown.
     */
    public static void addHelpMainPage(final HelpState state, final Vector<TextElement> text) {
        HelpPages.addPageHeader("Grand Slam Cards - Help Main Page", state, text);

        // Sets the style for the link list, the same two-int element the About and bug pages use
        // before their contact lines.
        text.addElement(new TextElement(81920, 0));
        // Opening spacer of the link block; an identical spacer closes the block before the legend
        // text.
        text.addElement(new TextElement(HelpPages.SPACES_25, 80));
        text.addElement(new TextElement("\n\n"));
        // Each link is wrapped in single-space elements and ends with a newline element; a "\n\n"
        // instead of "\n" inserts a blank line and starts a new group.
        text.addElement(new TextElement(" "));
        // This group holds the two entries about the game itself; the group ends with the "\n\n"
        // after the release link.
        text.addElement(new TextElement(4, "About the game", state.pageLink(4)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(5, "Release level", state.pageLink(5)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement(" "));
        // This group covers background material and runs through the Caveats link; its closing
        // "\n\n" separates it from the single Main Screen entry.
        text.addElement(new TextElement(17, "Background Information", state.pageLink(17)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(14, "Introduction to Bridge", state.pageLink(14)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(15, "How the Game Bids", state.pageLink(15)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(16, "How the Game Plays", state.pageLink(16)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(18, "Caveats", state.pageLink(18)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(19, "Main Screen", state.pageLink(19)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement(" "));
        // From here to the end of the block, each entry is a question, one per line, and the last
        // one closes the block with "\n\n".
        text.addElement(new TextElement(31, "How do I play the game?", state.pageLink(31)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(25, "What are rules?", state.pageLink(25)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(29, "How do the rules bid?", state.pageLink(29)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(30, "How do the rules make a play?", state.pageLink(30)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(32, "How do I use Bo Haglund's DDS?", state.pageLink(32)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(35, "What information is in the info window?", state.pageLink(35)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(36, "How can I see what a player knows?", state.pageLink(36)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(38, "How are possible tricks determined?", state.pageLink(38)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(39, "How are finesses determined?", state.pageLink(39)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(40, "How do I work with deals?", state.pageLink(40)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(41, "How do I run over the network?", state.pageLink(41)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(11, "What if I hit a bug?", state.pageLink(11)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement(12, "Adjusting the Size of the Main Screen", state.pageLink(12)));
        text.addElement(new TextElement(" "));
        text.addElement(new TextElement("\n\n"));

        // Closes the link block with the same spacer that opened it, then the legend follows as
        // ordinary text runs.
        text.addElement(new TextElement(HelpPages.SPACES_25, 80));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("In these help pages:"));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("Only the most basic knowledge of bridge is assumed. "));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("The term \"player\" refers to the game's four internal "));
        text.addElement(new TextElement("players, not the human using the game."));
        text.addElement(new TextElement("\n\n"));
        // The sample words in the legend are built with a style value but no page number, unlike
        // the links above, which is why the note further down can say they are for show only.
        text.addElement(new TextElement("Items underscored in "));
        text.addElement(new TextElement("green", 84));
        text.addElement(new TextElement(" will transfer you to additional help pages."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("An item underscored in "));
        text.addElement(new TextElement("blue", 83));
        text.addElement(new TextElement(" is the page you just visited."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("Items underscored in "));
        text.addElement(new TextElement("yellow", 86));
        text.addElement(new TextElement(" will cause the related panel "
                + "or text on the main screen to blink."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("Items simply "));
        text.addElement(new TextElement("underscored", 80));
        text.addElement(new TextElement(" pop up a small window "
                + "with additional information."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("(Except for the preceding four, "
                + "which are for show only)."));
        text.addElement(new TextElement("\n"));
        // Spacer line under the first note; a second one with the same style closes the red-line
        // note below.
        text.addElement(new TextElement(SPACES_50, 81));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("(And except for items underscored in "
                + "rule samples set off between "));
        // The word "red" gets style value 1, a value that appears nowhere else in this page's
        // legend.
        text.addElement(new TextElement("red", 1));
        text.addElement(new TextElement(" lines)."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(SPACES_50, 81));

        return;
    }

    /**
     * Appends the About page: a header, one disclaimer paragraph in the body style, then the
     * contact lines after a switch to the same style the main page's link list uses.
     */
    public static void addAboutPage(final HelpState state, final Vector<TextElement> text) {
        HelpPages.addPageHeader("About Grand Slam Cards", state, text);

        text.addElement(new TextElement(20480, 0));

        // The whole disclaimer is one element joined from literals at compile time; only the
        // "\n\n" element after it makes the paragraph break.
        text.addElement(new TextElement("While I hope that you enjoy the game and do "
                + "not encounter any problems, I make no guarantees of any kind "
                + "about this game. I have not put anything in this game with the "
                + "intention of hurting you or your computer, but, I assume no "
                + "liability for any damages resulting from either the use or "
                + "misuse of this game. I make this game available to you to "
                + "use as is without giving you the right to modify or "
                + "reverse engineer the game. You may make as many copies of "
                + "the game as you like and give them to anyone you wish."));
        text.addElement(new TextElement("\n\n"));

        // Switches style before the contact lines; the address text itself is a plain run followed
        // by a newline element.
        text.addElement(new TextElement(81920, 0));
        text.addElement(new TextElement("Send comments to:"));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("feedback@grandslamcards.example"));
        text.addElement(new TextElement("\n"));

        return;
    }

    /**
     * Appends a page listing the release level and the released and modified dates taken from
     * DebugFlags at build time. All three must be non-null, because length() is called on each
     * before anything is appended. Worked example: with a release level of 5 characters and two
     * dates of 10, length becomes 10; the release line gets 5 padding spaces and the date lines
     * get none, so every line is the label, 10 characters of value, then the same four-space tail.
     */
    public static void addReleaseLevelPage(final HelpState state, final Vector<TextElement> text) {
        String str;
        int length;

        HelpPages.addPageHeader("Grand Slam Cards Release Level", state, text);

        // pad each value to the longest one so the lines stay aligned
        length = DebugFlags.releaseLevel.length();
        if (DebugFlags.releasedDate.length() > length)
            length = DebugFlags.releasedDate.length();
        if (DebugFlags.modifiedDate.length() > length)
            length = DebugFlags.modifiedDate.length();

        text.addElement(new TextElement(81920, 0));
        text.addElement(new TextElement("\n\n"));
        // The three labels are all 15 characters wide ("Release level: " and the two with five
        // leading spaces), so the values begin at the same position on every line.
        text.addElement(new TextElement("Release level: " + DebugFlags.releaseLevel,
                1600));
        // A shorter value is padded with (length - its own length) spaces, to the length of the
        // longest value, which fails the < test and gets no padding at all.
        if (DebugFlags.releaseLevel.length() < length) {
            // The padding count is always positive here, since the enclosing test ensures this
            // value is shorter than the maximum.
            str = TextUtil.repeat(" ", length - DebugFlags.releaseLevel.length());
            text.addElement(new TextElement(str));
        } // end if release level length is less than max length
        // A fixed four-space run after the value and any padding, repeated identically on all
        // three lines.
        text.addElement(new TextElement("    "));
        text.addElement(new TextElement("\n"));
        // The leading spaces in the label bring it to the width of "Release level: ".
        text.addElement(new TextElement("     Released: " + DebugFlags.releasedDate,
                1600));
        if (DebugFlags.releasedDate.length() < length) {
            str = TextUtil.repeat(" ", length - DebugFlags.releasedDate.length());
            text.addElement(new TextElement(str));
        } // end if release date length is less than max length
        text.addElement(new TextElement("    "));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("     Modified: " + DebugFlags.modifiedDate,
                1600));
        if (DebugFlags.modifiedDate.length() < length) {
            str = TextUtil.repeat(" ", length - DebugFlags.modifiedDate.length());
            text.addElement(new TextElement(str));
        } // end if modified date length is less than max length
        text.addElement(new TextElement("    "));
        text.addElement(new TextElement("\n"));

        return;
    }

    /**
     * Appends a page naming the game's file and the directory holding it, both read from
     * DebugFlags when the page is built. Labels and values share one style, and each value gets a
     * paragraph of its own between "\n\n" elements.
     */
    public static void addHomeDirectoryPage(final HelpState state, final Vector<TextElement> text) {
        String str;

        HelpPages.addPageHeader("Grand Slam Cards Home Directory", state, text);

        text.addElement(new TextElement(81920, 0));
        text.addElement(new TextElement("The file that holds the game is:", 1600));

        text.addElement(new TextElement("\n\n"));
        // The same local is reused for the directory value below; it only shortens the constructor
        // calls.
        str = DebugFlags.gameFile;
        text.addElement(new TextElement(str, 1600));

        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("That file is in the directory:", 1600));

        text.addElement(new TextElement("\n\n"));
        str = DebugFlags.gameDirectory;
        text.addElement(new TextElement(str, 1600));
        text.addElement(new TextElement("\n\n"));

        return;
    }

    /**
     * Appends the header and then hands the same vector to DebugFlags.clipboard.describeClipboard,
     * which supplies the whole body. The header must come first because both append to the end of
     * one vector.
     */
    public static void addClipboardPage(final HelpState state, final Vector<TextElement> text) {
        HelpPages.addPageHeader("Grand Slam Cards Clipboard Contents", state, text);

        DebugFlags.clipboard.describeClipboard(text);

        return;
    }

    /**
     * Appends the page describing the files kept beside the game: a few prose paragraphs in the
     * body style, a two-column list of file names and descriptions, then two closing paragraphs.
     */
    public static void addFilesPage(final HelpState state, final Vector<TextElement> text) {
        HelpPages.addPageHeader("Files used by the game", state, text);

        text.addElement(new TextElement(20480, 0));
        text.addElement(new TextElement("\n"));
        // The prose is split across many elements, and each fragment ends with the space that
        // separates it from the next, so edits must keep those trailing spaces or words will run
        // together.
        text.addElement(new TextElement("By default, the game uses and modifies only the files in the "));
        text.addElement(new TextElement("directory/folder in which the game resides. You can display "));
        text.addElement(new TextElement("the name of the directory which holds the game by clicking on "));
        text.addElement(new TextElement("\"Help\" in the menu bar and selecting "));
        text.addElement(new TextElement("\"Game\'s Home Directory\" from the "));
        text.addElement(new TextElement("pull-down menu."));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("Note that the game can access files in other directories "));
        text.addElement(new TextElement("if you modify the settings to allow it. These other "));
        text.addElement(new TextElement("directories can be used to store additional sets of rules "));
        text.addElement(new TextElement("or additional files of deals."));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("For instance, you can store deal files in another directory "));
        text.addElement(new TextElement("by clicking on \"Deals\" in the menu "));
        text.addElement(new TextElement("bar and selecting \"Manage Deal Files\""));
        // A quoted menu title is opened at the end of this fragment and closed in the next one;
        // splitting or moving either fragment must keep the pair intact.
        text.addElement(new TextElement(" from the pull-down menu. This will pop up a \""));
        text.addElement(new TextElement("Deal Files\" window displaying the deal files in "));
        text.addElement(new TextElement("the directory listed in the top line of the window."));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("To change directories, click on the name of the current "));
        text.addElement(new TextElement("directory. This will drop down a sub-menu that allows you to "));
        text.addElement(new TextElement("change directories or to add and remove directories. Note that "));
        text.addElement(new TextElement("the directory containing the game will always appear in the list."));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("The files you will see in the game\'s directory are:"));
        text.addElement(new TextElement("\n\n"));

        // Starts the file list; each file name after it is padded with trailing spaces to 13
        // characters, so a new entry should keep that width to line up with the others.
        text.addElement(new TextElement(40960, 0, 13));
        // The file name is styled with 320 and its description is a plain run; a "\n\n" separates
        // one entry from the next.
        text.addElement(new TextElement("gscards.jar  ", 320));
        text.addElement(new TextElement("This holds the game itself."));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("gscards.ini  ", 320));
        text.addElement(new TextElement("This is a plain text file "
                + "that holds the configuration "));
        text.addElement(new TextElement("information you have set."));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("default.rbg  ", 320));
        text.addElement(new TextElement("This is a deal file with a special name. "
                + "If the game finds "));
        text.addElement(new TextElement("the file in it\'s directory, it will load the first deal in "));
        text.addElement(new TextElement("the file. If the file does not exist, or, it is empty, the "));
        text.addElement(new TextElement("game will start with randomly dealt hands."));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("results.ser  ", 320));
        text.addElement(new TextElement("These are the results from the last batch " +
                "run in which you "));
        text.addElement(new TextElement("had the game play the deals. You must have Bo Haglund\'s "));
        text.addElement(new TextElement("double dummy solver turned on in the menu bar under "));
        text.addElement(new TextElement("\"Extras\". These results show how many "));
        text.addElement(new TextElement("times the game played the correct card and how many bad "));
        text.addElement(new TextElement("plays were made. It also tells which card on which trick was "));
        text.addElement(new TextElement("played in error."));
        text.addElement(new TextElement("\n\n"));
        // This name is shorter than the others and so carries four trailing spaces instead of two
        // to reach the same width.
        text.addElement(new TextElement("rbgb9.xml    ", 320));
        text.addElement(new TextElement("The bidding rules that come with the game."));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("rbgp9.xml    ", 320));
        text.addElement(new TextElement("The playing rules that come with the game."));
        text.addElement(new TextElement("\n\n"));

        // The body style is set again before each closing paragraph, which ends the column layout
        // that the file list began above.
        text.addElement(new TextElement(20480, 0));

        text.addElement(new TextElement("You can have more than one set of bidding or playing rules "));
        text.addElement(new TextElement("in the directory at the same time using, of course, different "));
        text.addElement(new TextElement("files names. These rules can be bid or played against each other "));
        text.addElement(new TextElement("by setting them to different partnerships. You can test which "));
        text.addElement(new TextElement("set of rules performs better and you can test changes you make "));
        text.addElement(new TextElement("to a set of rules."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement(20480, 0));

        text.addElement(new TextElement("You can rename the gscards.jar file if you like, and rename "));
        text.addElement(new TextElement("the rules files. The files gscards.ini, default.rbg and "));
        text.addElement(new TextElement("results.ser must stay the same for the game to find them."));
        text.addElement(new TextElement("\n\n"));

        return;
    }

    /**
     * Appends a fixed-width table relating partnership points to expected tricks and contract
     * level for suit and notrump contracts, then prose in the body style. Unlike the other
     * builders, each table row carries its own "\n" inside the literal, so column alignment
     * depends entirely on the spaces within each string.
     */
    public static void addPointsVsTricksPage(final HelpState state, final Vector<TextElement> text) {
        HelpPages.addPageHeader("Points Vs Tricks", state, text);

        text.addElement(new TextElement(81920, 0));
        // The header row and the column headings are sized so that each figure in the rows below
        // falls under its heading; changing one row's spacing misaligns that row only.
        text.addElement(new TextElement("Suit contracts:           Notrump contracts:   \n"));
        text.addElement(new TextElement("  Points Tricks Level       Points Tricks Level\n"));
        // Notrump cells are "?" for 20, 23 and 24 points; the prose below gives the reason for
        // leaving them blank.
        text.addElement(new TextElement("    20      7     1           20      ?     ?  \n"));
        text.addElement(new TextElement("    23      8     2           23      ?     ?  \n"));
        text.addElement(new TextElement("    24      9     3           24      ?     ?  \n"));
        // From 25 points onward both halves of the table give figures, and the suit and notrump
        // figures match from 27 points up.
        text.addElement(new TextElement("    25     10     4           25      9     3  \n"));
        text.addElement(new TextElement("    27     10     4           27     10     4  \n"));
        text.addElement(new TextElement("    29     11     5           29     11     5  \n"));
        text.addElement(new TextElement("    33     12     6           33     12     6  \n"));
        text.addElement(new TextElement("    37     13     7           37     13     7  \n"));
        text.addElement(new TextElement("\n"));

        // The note keeps the table's style and its own embedded newlines, so it stays in the same
        // fixed-width layout as the rows above.
        text.addElement(new TextElement("Note: to bid 12 tricks in a suit contract, \n"));
        text.addElement(new TextElement("you and partner should have at least 3 aces\n"));
        text.addElement(new TextElement("\n\n"));

        // Returns to the body style for the explanatory paragraphs that follow the table.
        text.addElement(new TextElement(20480, 0));

        text.addElement(new TextElement("The above chart began from a chart I have seen in " +
                "many places listing the number of tricks expected for 25, 29, 33 and 37 points " +
                "in suit contracts, and 25, 33, and 37 points in notrump contracts."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("I tried to extend it to lower levels, "
                + "but, I ran into problems. It seems that when your " +
                "points are less than 25, it becomes harder to correlate " +
                "the number of tricks you can expect to take with the " +
                "number of points your partnership holds."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("With less than 25 points, you are approaching parity " +
                "with your opponents. With less than 25 points, you probably " +
                "won't reach 10 tricks, but, the actual number you can take " +
                "depends more on the exact configuration of the hands than " +
                "on the high cards held. Notrump is even harder to pinpoint."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("I hope to have time in the future to explore " +
                "this subject in more detail."));
        text.addElement(new TextElement("\n\n"));
    }

    /**
     * Appends the page explaining the two views of the cards each player has: prose, a three-entry
     * list of the Ruleset Panel values, then the six display modes. Each mode title is set with
     * one two-int element and its description with another, and the two alternate down the page.
     */
    public static void addActualVsInferredPage(final HelpState state, final Vector<TextElement> text) {
        HelpPages.addPageHeader("Actual Cards Vs Inferred", state, text);

        text.addElement(new TextElement(20480, 0));
        text.addElement(new TextElement("A player bases their bids and the play of their cards "
                + "upon their view of the cards each player holds."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("When the player is a person, they have only one view of the cards, "
                + "an assumed view based on what they have inferred from the bidding and play "
                + "of the hand. And, of course, after the first card has been led, "
                + "the person knows the actual contents of two hands, theirs and dummy's. "
                + "(Or, theirs and declarer's if they happen to be dummy.)"));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("However, in the game, "
                + "each player has two views. One is the same sort of inferred view "
                + "that a person creates. The second is the actual cards each player holds."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("A player may bid and play using either view. "
                + "Bidding and playing using the actual cards dealt is useful for "
                + "examining a deal. Bidding and playing using the inferred cards "
                + "simulates playing against people."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("Which of those views you see and which of those views "
                + "the players use is determined by the three values shown in the top "
                + "line of the Ruleset Panel at the lower left of the Main Screen. "
                + "Click on a value to change it. The values are:"));
        text.addElement(new TextElement("\n\n"));

        // Starts the list of the three panel values; each label is padded with spaces to the same
        // width so the descriptions follow at one position.
        text.addElement(new TextElement(40960, 2, 24));
        // The label text keeps its escaped apostrophe; Java accepts the escape inside a
        // double-quoted string, so the displayed text is just an apostrophe.
        text.addElement(new TextElement("Other players\' cards: ", 320));
        text.addElement(new TextElement("Controls how the cards are displayed. (See below)"));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("Rules use:            ", 320));
        text.addElement(new TextElement("Controls which view the players use to bid and play. "
                + "A player may use either the actual view or their inferred view."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("At bottom:            ", 320));
        text.addElement(new TextElement("Controls which player occupies the bottom seat. "
                + "Normally the bottom seat is used by player South. "
                + "But, there may be times when you want to view the table from the perspective "
                + "of another player."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement(20480, 0));

        text.addElement(new TextElement("The manner in which cards are displayed in the Player "
                + "Panels is determined by the value of \"Other players\' cards:\". "
                + "The six values are:"));
        text.addElement(new TextElement("\n\n"));
        // Mode titles use this setting and descriptions use the 5 variant below; every mode
        // repeats that pair, so a new mode should as well.
        text.addElement(new TextElement(20480, 2));
        text.addElement(new TextElement("1. Actual", 320));
        text.addElement(new TextElement("\n"));

        text.addElement(new TextElement(20480, 5));
        text.addElement(new TextElement("Each player displays their actual cards. "
                + "Each player\'s border is green."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement(20480, 2));
        text.addElement(new TextElement("2. Hide", 320));
        text.addElement(new TextElement("\n"));

        // The description of the Hide mode spans two paragraphs, both under the same setting,
        // because no new setting element comes between them.
        text.addElement(new TextElement(20480, 5));
        text.addElement(new TextElement("The player in the bottom seat displays "
                + "their actual cards. The player\'s border is green. "
                + "The other three player\'s cards are hidden. Their borders are yellow."));
        text.addElement(new TextElement("\n\n"));
        text.addElement(new TextElement("After bidding is completed and the first card has been played, "
                + "the dummy\'s actual cards will also be displayed with a green border. "
                + "If the dummy happens to be the player in the bottom seat, "
                + "the declarer\'s actual cards will be displayed with a green border."));
        text.addElement(new TextElement("\n\n"));

        // The four Infer modes are listed together under one title setting and share the single
        // description that follows.
        text.addElement(new TextElement(20480, 2));
        text.addElement(new TextElement("3. Infer North", 320));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("4. Infer South", 320));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("5. Infer East", 320));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("6. Infer West", 320));
        text.addElement(new TextElement("\n"));

        text.addElement(new TextElement(20480, 5));
        text.addElement(new TextElement("The named player will have their actual cards "
                + "displayed, with a green border. The other three player\'s cards will be "
                + "displayed as the named player infers them. Their borders will be yellow."));
        text.addElement(new TextElement("\n\n"));
        // The second paragraph for the Infer modes repeats the dummy rule from the Hide mode, with
        // the named player in place of the bottom seat.
        text.addElement(new TextElement("After bidding is completed and the first card has been " +
                "played, the dummy\'s actual cards will also be displayed with a green border. " +
                "If the dummy happens to be the named player, " +
                "the declarer\'s actual cards will be also be displayed with a green border."));
        text.addElement(new TextElement("\n\n"));

        return;
    } // end addActualVsInferredPage

    /**
     * Appends the page on reporting bugs: several body-style paragraphs on what to record and
     * attach, then contact lines in the same style the About page uses.
     */
    public static void addBugReportPage(final HelpState state, final Vector<TextElement> text) {
        HelpPages.addPageHeader("Reporting bugs in Grand Slam Cards", state, text);

        text.addElement(new TextElement(20480, 0));
        text.addElement(new TextElement("I hope you enjoy this game without running "
                + "into any problems. However, as with any software, "
                + "you may encounter a bug at some time. "
                + "If you do, please record what you did before hitting the bug. "
                + "If possible, recreate the error. If you can recreate the error "
                + "and record the steps taken to reproduce the error, that will make "
                + "the problem much easier to solve."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("Some bugs may be encountered in the editor. "
                + "For example, you create a new rule and add some test. "
                + "But, when you try to change the value of the test, "
                + "you do not see the particular value you need. "
                + "If you hit an error such as this, record the test "
                + "and the desired value in an email. "
                + "Include a screen shot of the error, if possible."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("Some bugs may be encountered during tracing of a bid or play. "
                + "Please save the deal to file along with "
                + "any bidding or play preceding the error. "
                + "Attach the deal file to your email."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("Some bugs are uncovered by a particular deal or set of deals. "
                + "Again, please include the deal file in your email report."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("Some bugs are caused by an incorrect setting in the code. "
                + "These types of bugs cause a popup message to display. "
                + "These bugs also cause a log file to be created. "
                + "The popup message contains the name of the log file. "
                + "Attach this log file to your report. If the problem appears related " +
                "to a particular deal, save the deal to file and send the file along with your report."));
        text.addElement(new TextElement("\n\n"));

        // Switches style before the contact lines, matching the About page's closing lines.
        text.addElement(new TextElement(81920, 0));
        text.addElement(new TextElement("Put any information into an email and send to:"));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("feedback@grandslamcards.example"));
        text.addElement(new TextElement("\n"));

        return;
    }

    /**
     * Appends the page on resizing the main screen. It shows the current mainScreenLoc line as it
     * would appear in the ini file, built from the eight fields of DebugFlags.mainScreenLoc, and
     * then a numbered list explaining each position. The concatenation order and the numbered list
     * must stay in step, since the list and the later text refer to values by position.
     */
    public static void addMainScreenSizePage(final HelpState state, final Vector<TextElement> text) {
        HelpPages.addPageHeader("Main Screen Size", state, text);

        text.addElement(new TextElement(20480, 0));
        text.addElement(new TextElement("Your main screen should look something similar to "
                + "the screen on the Grand Slam Cards web page. If it does not, "
                + "you can change the size in the following manner."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("Edit the plain text file \"gscards.ini\". "
                + "This initialization file is in the same directory/folder as the game. "
                + "Locate the line:"));
        text.addElement(new TextElement("\n\n"));
        // The ini line is shown in this style, set apart from the body text around it.
        text.addElement(new TextElement(81920, 0));
        // The eight values are joined with single spaces, with the first directly after the
        // opening tag and the last directly before the closing tag. Worked example: fields 1200,
        // 800, 10, 20, 1920, 1080, 0, 0 give "<mainScreenLoc>1200 800 10 20 1920 1080 0
        // 0</mainScreenLoc>". The order is the order of items 1 to 8 below.
        String str = "<mainScreenLoc>"
                + DebugFlags.mainScreenLoc.defaultWidth + " "
                + DebugFlags.mainScreenLoc.defaultHeight + " "
                + DebugFlags.mainScreenLoc.left + " "
                + DebugFlags.mainScreenLoc.top + " "
                + DebugFlags.mainScreenLoc.monitorWidth + " "
                + DebugFlags.mainScreenLoc.monitorHeight + " "
                + DebugFlags.mainScreenLoc.widthOverride + " "
                + DebugFlags.mainScreenLoc.heightOverride + "</mainScreenLoc>";
        text.addElement(new TextElement(str));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement(20480, 0));
        text.addElement(new TextElement("The format of this line is:"));
        text.addElement(new TextElement("\n"));
        // Starts the numbered list; each item is one run followed by a single newline, so the
        // items sit on consecutive lines with no blank line between them.
        text.addElement(new TextElement(40960, 2, 5));
        text.addElement(new TextElement("1. The default width of the main screen. "
                + "This is a fixed value."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("2. The default height of the main screen. "
                + "This is a fixed value."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("3. The location (in pixels) of the top left corner "
                + "of the main screen from the left edge of the monitor. This value changes "
                + "when you move the game\'s main screen on the monitor."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("4. The location (in pixels) of the top left corner "
                + "of the main screen from the top edge of the monitor. This value changes "
                + "when you move the game\'s main screen on the monitor."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("5. The width (in pixels) of the monitor. "
                + "This is controlled by the display resolution you selected for your monitor."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("6. The height (in pixels) of the monitor. "
                + "This is controlled by the display resolution you selected for your monitor."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("7. This value will override the default width set "
                + "for the main screen. If it is set to 0, there is no override, "
                + "the default value will be used to set the screen width."));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement("8. This value will override the default height set "
                + "for the main screen. If it is set to 0, there is no override, "
                + "the default value will be used to set the screen height."));
        text.addElement(new TextElement("\n"));

        // This extra newline after item 8 ends the list before the body style is set again below.
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(20480, 0));
        // The 5th and 6th values named here are monitorWidth and monitorHeight in the line built
        // above, so reordering that concatenation would make this sentence point at the wrong
        // numbers.
        text.addElement(new TextElement("The default value was set for a display resolution "
                + "of 1920x1080. If your resolution differs from this, the main screen may "
                + "not look exactly correct. You can see your current display resolution in "
                + "the 5th and 6th values of the line in the ini file."));
        text.addElement(new TextElement("\n\n"));
        // The last two values are widthOverride and heightOverride, the fields that items 7 and 8
        // describe.
        text.addElement(new TextElement("To adjust the main screen size, change the last two values "
                + "and save the ini file. Be sure to save the file as a plain text file. "
                + "The next time you start the game, the new value will be used."));
        text.addElement(new TextElement("\n\n"));

        text.addElement(new TextElement("I know this process is a little clunky. "
                + "It is on my list of things to do to provide a much simpler means "
                + "for adjusting the main screen size."));
        text.addElement(new TextElement("\n\n"));

        return;
    }

    /**
     * Appends a one-line header: the title, with Back before it and Next after it when state.pages
     * holds more than one page. Back is active only when pageIndex is above 0, and Next only when
     * pageIndex is below the last index. Worked example with three pages: index 0 gives an inert
     * Back and an active Next, index 1 makes both active, index 2 gives an active Back and an
     * inert Next. With zero or one page, only the title and the closing "\n\n" are added.
     * state.pages must be non-null, since size() is called on it.
     */
    protected static void addPageHeader(String title, final HelpState state,
                                        final Vector<TextElement> text) {
        // Every header starts with this style element before the navigation words and the title.
        text.addElement(new TextElement(81920, 0));

        if (state.pages.size() > 1) {
            text.addElement(new TextElement("   "));
            if (state.pageIndex > 0) {
                // The leading 1 here and the 2 on Next are the action values this element carries.
                // The inert versions in the else branches carry none.
                text.addElement(new TextElement(1, "Back", 84));
            }
            else {
                text.addElement(new TextElement("Back", 88));
            }
            text.addElement(new TextElement("   "));
        } // end if more than one page for text
        // The title is always added, whether or not navigation appears around it.
        text.addElement(new TextElement(title, 1600));
        if (state.pages.size() > 1) {
            text.addElement(new TextElement("   "));
            if (state.pageIndex < (state.pages.size() - 1)) {
                text.addElement(new TextElement(2, "Next", 84));
            }
            else {
                text.addElement(new TextElement("Next", 88));
            }
            text.addElement(new TextElement("   "));
        } // end if more than one page for text
        // The blank line after the header separates it from the body that the caller appends next.
        text.addElement(new TextElement("\n\n"));

        return;
    }

    /**
     * Builds the same navigation and title as addPageHeader, using the same pageIndex tests, but
     * ends the title line with a single newline and adds the subtitle with style 2880 before the
     * blank line. A change to the Back or Next rules in addPageHeader has to be made here too,
     * since the logic is repeated rather than shared.
     */
    protected static void addPageHeaderWithSubtitle(String title, final String subtitle,
                                                    final HelpState state,
                                                    final Vector<TextElement> text) {
        text.addElement(new TextElement(81920, 0));

        if (state.pages.size() > 1) {
            text.addElement(new TextElement("   "));
            if (state.pageIndex > 0) {
                text.addElement(new TextElement(1, "Back", 84));
            }
            else {
                text.addElement(new TextElement("Back", 88));
            }
            text.addElement(new TextElement("   "));
        } // end if more than one page for text
        text.addElement(new TextElement(title, 1600));
        if (state.pages.size() > 1) {
            text.addElement(new TextElement("   "));
            if (state.pageIndex < (state.pages.size() - 1)) {
                text.addElement(new TextElement(2, "Next", 84));
            }
            else {
                text.addElement(new TextElement("Next", 88));
            }
            text.addElement(new TextElement("   "));
        } // end if more than one page for text
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(subtitle, 2880));
        text.addElement(new TextElement("\n\n"));

        return;
    }

    /**
     * A variant of addPageHeader for multi-page text that adds a counter after Next. With more
     * than one page it also puts eight extra spaces before Back. The counter shows first, then "
     * of " and last, each passed through TextUtil.padLeft with width 3, and it appears only when
     * the navigation does. pgNumber is not shown; it is stored on the counter element.
     */
    protected static void addPageHeaderWithPaging(String title, int first, int last, int pgNumber,
                                                  final HelpState state,
                                                  final Vector<TextElement> text) {
        text.addElement(new TextElement(81920, 0));

        if (state.pages.size() > 1) {
            // This extra run comes before the usual three-space gap, so in this variant Back
            // starts further from the left than in the other headers.
            text.addElement(new TextElement("        "));
            text.addElement(new TextElement("   "));
            if (state.pageIndex > 0) {
                text.addElement(new TextElement(1, "Back", 84));
            }
            else {
                text.addElement(new TextElement("Back", 88));
            }
            text.addElement(new TextElement("   "));
        } // end if more than one page for text
        text.addElement(new TextElement(title, 1600));
        if (state.pages.size() > 1) {
            text.addElement(new TextElement("   "));
            if (state.pageIndex < (state.pages.size() - 1)) {
                text.addElement(new TextElement(2, "Next", 84));
            }
            else {
                text.addElement(new TextElement("Next", 88));
            }
            text.addElement(new TextElement("   "));
            // The counter element is built with 13, both bounds, the padded first number as its
            // text and style 80.
            TextElement pageElem = new TextElement(13, first, last,
                    TextUtil.padLeft(first, 3),
                    80);
            // The constructor used here has no parameter for pgNumber, so it is written to the
            // element's spacing field after construction.
            pageElem.spacing = pgNumber;
            text.addElement(pageElem);
            text.addElement(new TextElement(" of " + TextUtil.padLeft(last, 3)));
        } // end if more than one page for text
        text.addElement(new TextElement("\n\n"));

        return;
    }

    /**
     * Builds a header with no navigation at all: it takes no HelpState, so it does not depend on
     * the page list, and always gives the title, the subtitle with the same style as
     * addPageHeaderWithSubtitle, and a blank line.
     */
    protected static void addSimplePageHeader(String title, final String subtitle,
                                              final Vector<TextElement> text) {
        text.addElement(new TextElement(81920, 0));
        text.addElement(new TextElement(title, 1600));
        text.addElement(new TextElement("\n"));
        text.addElement(new TextElement(subtitle, 2880));
        text.addElement(new TextElement("\n\n"));

        return;
    } // end addSimplePageHeader

} // end HelpPages
