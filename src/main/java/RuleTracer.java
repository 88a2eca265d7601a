/*
 * Builds the help-window commentary for the rule tracer, as a sequence of TextElement items
 * appended to a caller-supplied Vector. traceRules is the only public entry point: it first copies
 * the tracer's state into static fields, then picks exactly one page builder based on that state.
 * With no tracer window it shows an introduction; otherwise it shows a page listing the selectors,
 * a page saying the selectors are finished, a page for one step, or a page saying a group is
 * finished. Every private helper reads those static fields, so traceRules must have run before any
 * helper is called. lastRejectedBid is the one value deliberately carried from one call to the
 * next.
 */
import java.util.Vector;

/**
 * All state is held in static fields that are overwritten on every traceRules call, so only one
 * help page can be built at a time. The helpers take no parameters and communicate only through
 * these fields and the shared output vector.
 */
public class RuleTracer extends HelpPages implements AuctionPrinter, ConfigChangeListener {
    /**
     * Many fragments end in a space because the next fragment, added as its own element, continues
     * the same sentence. Reordering the additions or trimming these strings would run words
     * together or split sentences.
     */
    private static final String INTRO_FACILITY = "The game has a built-in tracing facility so that you can watch as ";
    private static final String INTRO_FOLLOWS_RULES = "the game follows the rules to select a bid or play. ";
    private static final String INTRO_IT_IS = "It is ";
    private static final String INTRO_TO_TRACE = "To trace the ";
    private static final String INTRO_RIGHT_CLICK_ON = " right click on ";
    private static final String INTRO_IN_CONTROL_PANEL = " in the Control Panel. ";
    private static final String INTRO_TWO_WINDOWS = "When the tracer starts, it opens two new windows.";
    private static final String INTRO_FIRST_WINDOW = "The first window displays the rules and the trace controls.";
    private static final String INTRO_PANELS = "The rules are displayed in the left panel of the window and trace commands in the right panel. ";
    private static final String INTRO_RIGHT_PANEL_INFO = "The right panel also contains information about the tracing.";
    private static final String INTRO_HIGHLIGHTED = "The rules in the left panel are highlighted to show which rule ";
    private static final String INTRO_EXECUTED_NEXT = "will be executed next. You issue a command to the tracer by clicking ";
    private static final String INTRO_CLICK_COMMAND = "on the command in the right panel.";
    private static final String INTRO_SECOND_WINDOW = "The second window displays the information known to the player.";
    private static final String INTRO_KNOWN_IN_BIDDING = "During bidding, a player knows the settings of suit variables, ";
    private static final String INTRO_SUCH_AS_BEST_SUIT = "such as \"best suit\", and the values ";
    private static final String INTRO_OF_THE_COUNTERS = "of the counters.";
    private static final String INTRO_KNOWN_IN_PLAY = "During play of the hand, a player knows about much more than when ";
    private static final String INTRO_COVERED_IN = "bidding. The information shown in this window is covered in ";
    private static final String INTRO_GENERAL_HELP = "\"General Help\" in the menu bar selection ";
    private static final String INTRO_HELP_MENU = "\"Help\".";
    private static final String INTRO_RUN_SELECTORS = "The first thing the tracer does is run the selectors to determine which main group of rules to use. ";
    private static final String INTRO_TRUE_SELECTOR = "If a true selector is found, the main group of rules associated with the selector will be run. ";
    private static final String INTRO_NO_TRUE_SELECTOR = "If no true selector is found, the tracer ends.";
    private static final String INTRO_NO_BID_FOUND = "During bidding, a true selector may not be found. Or, a main group ";
    private static final String INTRO_NO_BID_TO_MAKE = "of rules may not find a bid to make. In either case, the game ";
    private static final String INTRO_DEFAULT_PASS = "will make a default bid of pass for that player.";
    private static final String INTRO_NO_PLAY_FOUND = "During play of the hand, if a true selector is not found, or the ";
    private static final String INTRO_NO_PLAY_TO_MAKE = "main group of rules does not find a play, the game ";
    private static final String INTRO_DEFAULT_PLAY = "will make a default play for that player.";
    private static final String INTRO_COMMENTARY = "If you leave this help window open as you use the tracer, it will provide commentary about the tracer. ";
    private static final String INTRO_SIDE_BY_SIDE = "Show the three windows side by side, if you have enough room on your monitor.";
    private static final String INTRO_END = "\n";
    private static final String RUNNING_SELECTORS = "The tracer is running selectors in order to determine which main group ";
    private static final String RULES_TO_USE_FOR = "of rules to use for ";
    private static final String NEXT_SELECTOR_IS = "The next selector to be run is ";
    private static final String TWO_COMMANDS = "There are two commands in the right panel. ";
    /**
     * Each constant ending in _COMMAND is padded to exactly 28 characters, the length of the
     * unpadded "Return to Calling Assessment". For example, "Run All Selectors" is 17 characters
     * with 6 leading and 5 trailing spaces. A new command label should keep the same width.
     */
    private static final String RUN_TRACE_NEXT_SELECTOR_COMMAND = "   Run|Trace Next Selector  ";
    private static final String CLICK_RUN_LAST_SELECTOR = " - Left clicking will cause the tracer to run the last selector.";
    private static final String CLICK_RUN_NEXT_SELECTOR = " - Left clicking will cause the tracer to run the next selector and ";
    private static final String PAUSE_BEFORE_FOLLOWING = "pause before going to the following selector.";
    private static final String RIGHT_CLICK_TRACE_LAST_SELECTOR = "Right clicking will cause the tracer to trace the rules in the last selector.";
    private static final String RIGHT_CLICK_TRACE_NEXT_SELECTOR = "Right clicking will cause the tracer to trace the rules in the next selector.";
    private static final String RUN_ALL_SELECTORS_COMMAND = "      Run All Selectors     ";
    private static final String CLICK_RUN_ALL_SELECTORS = " - This will cause the tracer to run every selector in the ruleset without pause until ";
    private static final String UNTIL_TRUE_OR_END = "either a true selector is found, or, the end of the selectors is reached. ";
    private static final String MOSTLY_RUN_ALL = "Most of the time you will want to simply run all of the selectors. ";
    private static final String WHEN_TO_TRACE = "The only time that you would want to trace a selector is when the correct selector ";
    private static final String NOT_BEING_FOUND = "is not being found by the game.";
    /**
     * SELECTED_HIGHLIGHT and SELECTED_COLOR are used twice: once in the note about selecting a
     * selector, and again as a line of the selector colour legend.
     */
    private static final String SELECTED_HIGHLIGHT = "Selected selectors are highlighted in ";
    private static final String SELECTED_COLOR = "red";
    private static final String THEN_RUN_ALL = ". Then, when you click \"Run All Selectors\"";
    private static final String RUN_UNTIL_SELECTED = ", the tracer will run the selectors until it gets to a selected selector. ";
    private static final String STOP_AT_SELECTED = "When the tracer gets to a selected selector it will stop, ";
    private static final String CHANCE_TO_TRACE = "giving you the opportunity to trace the selector.";
    private static final String NEXT_SELECTOR_COLOR = "green";
    /**
     * The *_END strings pad each selector legend line to 72 characters. For example, "The next
     * selector to be run is highlighted in " (46) + "green" (5) + this string (21) = 72. The gray,
     * blue and red lines also reach 72 through their own end strings, so changing a legend
     * sentence or colour word means re-counting its end padding.
     */
    private static final String NEXT_SELECTOR_END = ".                    ";
    private static final String FALSE_SELECTOR_HIGHLIGHT = "Selectors that have been run and were false are highlighted in ";
    private static final String FALSE_SELECTOR_COLOR = "gray";
    private static final String FALSE_SELECTOR_END = ".    ";
    private static final String TRUE_SELECTOR_HIGHLIGHT = "If a selector has been run and was true, it will be highlighted in ";
    private static final String TRUE_SELECTOR_COLOR = "blue";
    private static final String TRUE_SELECTOR_END = ".";
    private static final String SELECTED_END = ".                              ";
    private static final String SELECTORS_FINISHED = "The tracer is finished running the selectors. ";
    private static final String NO_TRUE_SELECTOR = "No true selector was found. ";
    private static final String NO_BID_BY_RULES = "Therefore, no bid will be made by the rules and the game will make ";
    private static final String DEFAULT_PASS_FOR = "a default bid of pass for ";
    private static final String THE_SELECTOR = "The selector ";
    private static final String FOUND_TRUE_GROUP_USED = " was found to be true. The associated rule group will be used ";
    private static final String ONE_COMMAND = "There is one command in the right panel. ";
    private static final String LEFT_CLICK_TO_END = " - left click to end the tracer.";
    private static final String TRACE_MAIN_GROUP_COMMAND = "      Trace Main Group      ";
    private static final String LEFT_CLICK_TO_MAIN_GROUP = " - left click to proceed with the tracer to the main group.";
    private static final String BID_NOT_MADE = "The last rule specified a bid that could not be made because ";
    private static final String NEXT_ITEM_IN_THIS = "The next item in this ";
    private static final String ASSESSMENT_WILL_BE_TRUE = "The assessment will be true.";
    private static final String ASSESSMENT_WILL_BE_FALSE = "The assessment will be false.";
    private static final String RESULT_WILL_BE_TRUE = "The result will be true.";
    private static final String RESULT_WILL_BE_FALSE = "The result will be false.";
    private static final String IS_A = "is a ";
    private static final String CONCLUSION_END = " conclusion.";
    private static final String SETS_A_COUNTER = " sets the value of a counter.";
    private static final String SETS_THE_VALUE_OF = " sets the value of ";
    private static final String IS_A_COMMENT = "is a comment.";
    private static final String MAKES_A_BID_OF = "makes a bid of ";
    private static final String ITEM_BIDS = "bids ";
    private static final String NOTICE_THAT = " Notice that ";
    private static final String PLAYS_A_CARD = " plays a card.";
    private static final String PERFORM_NEXT_TEST = "Perform Next Test";
    private static final String QUALITIES_SET = " Notice that there have been some qualities set, also.";
    private static final String RUN_TRACE_ASSESSMENT_COMMAND = "  Run|Trace the Assessment  ";
    private static final String CLICK_RUN_ASSESSMENT = " - Left clicking will cause the tracer to run the assessment and ";
    private static final String GO_TO_NEXT_ITEM = "go to the next item.";
    private static final String RIGHT_CLICK_TRACE_ASSESSMENT = "Right clicking will cause the tracer to trace the rules in the assessment.";
    private static final String PERFORM_TEST_COMMAND = "      Perform the Test      ";
    private static final String CLICK_PERFORM_TEST = " - Left clicking will cause the tracer to perform the next test and ";
    private static final String ACCEPT_CONCLUSION_COMMAND = "    Accept the Conclusion   ";
    private static final String CLICK_ACCEPT_CONCLUSION = " - Left clicking will cause the tracer to accept the conclusion and ";
    private static final String PAUSE_BEFORE_RETURNING = "pause before returning.";
    private static final String SET_COUNTER_COMMAND = "       Set the Counter      ";
    private static final String CLICK_SET_COUNTER = " - Left clicking will cause the tracer to set the counter's value and ";
    private static final String SET_VARIABLE_COMMAND = "      Set the Variable      ";
    private static final String CLICK_SET_VARIABLE = " - Left clicking will cause the tracer to set the variable and ";
    private static final String SET_BOOLEAN_VARIABLE_COMMAND = "  Set the Boolean Variable  ";
    private static final String CLICK_SET_BOOLEAN_VARIABLE = " - Left clicking will cause the tracer to set the boolean variable and ";
    private static final String SET_SUIT_ATTRIBUTE_COMMAND = "   Set the Suit Attribute   ";
    private static final String CLICK_SET_SUIT_ATTRIBUTE = " - Left clicking will cause the tracer to set the suit attribute and ";
    private static final String READ_COMMENT_COMMAND = "      Read the Comment      ";
    private static final String CLICK_READ_COMMENT = " - Left clicking will cause the tracer to read the comment and ";
    private static final String MAKE_BID_COMMAND = "        Make the Bid        ";
    private static final String CLICK_MAKE_BID = " - Left clicking will cause the tracer to make the bid and ";
    private static final String PAUSE_BEFORE_EXITING = "pause before exiting the tracer.";
    private static final String PLAY_CARD_COMMAND = "        Play the Card       ";
    private static final String CLICK_PLAY_CARD = " - Left clicking will cause the tracer to play the card and ";
    private static final String RUN_TO_END_OF_SELECTOR_COMMAND = "   Run to end of Selector   ";
    private static final String RUN_TO_END_OF_ASSESSMENT_COMMAND = "  Run to end of Assessment  ";
    private static final String RUN_TO_END_OF_MAIN_GROUP_COMMAND = "  Run to end of Main Group  ";
    private static final String RUN_TO_END_OF_PAGE_COMMAND = "  Run to end of Page|Trace  ";
    private static final String CLICK_RUN_TO_END = " - Left clicking will cause the tracer to execute, without pausing, all ";
    private static final String UNTIL_END_OF_SELECTOR = "until either a conclusion, or, the end of the selector is reached.";
    private static final String UNTIL_CONCLUSION_OR_END_OF = "until either a conclusion, or, the end of the ";
    private static final String UNTIL_EITHER_A = "until either a ";
    private static final String RIGHT_CLICK_RUN_TO_END = "Right clicking will cause the tracer to execute, without pausing, all ";
    private static final String TO_END_OF_SELECTOR = "of the rules from here to the end of the selector ";
    private static final String TO_END_OF_MAIN_GROUP = "of the rules from here to the end of the main group ";
    /**
     * The test and setting legend lines in describeColorLegend add up to 73 characters each. For
     * example, this phrase (47) + "green" (5) + IF_TRUE (21) = 73, and "Tests that have been run
     * and were false are highlighted in " (59) + "gray" (4) + FALSE_TEST_END (10) = 73.
     */
    private static final String NEXT_TEST_HIGHLIGHT = "The next test to be run will be highlighted in ";
    private static final String NEXT_TRUE_COLOR = "green";
    private static final String IF_TRUE = ", if it will be true.";
    private static final String NEXT_FALSE_COLOR = "red";
    private static final String IF_FALSE = ", if it will be false. ";
    private static final String RUN_TRUE_COLOR = "blue";
    private static final String TRUE_TEST_END = ".          ";
    private static final String FALSE_TEST_HIGHLIGHT = "Tests that have been run and were false are highlighted in ";
    private static final String RUN_FALSE_COLOR = "gray";
    private static final String FALSE_TEST_END = ".         ";
    private static final String NEXT_SETTING_HIGHLIGHT = "The next setting to be run will be highlighted in ";
    private static final String NEXT_SETTING_END = ".                 ";
    private static final String RUN_SETTING_HIGHLIGHT = "Settings that have been run are highlighted in ";
    private static final String RUN_SETTING_END = ".                     ";
    private static final String HAS_FINISHED = "has finished running. ";
    private static final String SELECTOR_TRUE_FOUND = "A true conclusion to the selector was found. ";
    private static final String SELECTOR_FALSE_FOUND = "A false conclusion to the selector was found. ";
    private static final String WILL_NOT_BE_USED = ", will not be used.";
    private static final String SELECTOR_NO_CONCLUSION = "No conclusion to the selector was found, ";
    private static final String SELECTOR_FALSE_BY_DEFAULT = "therefore, the selector is false by default. ";
    private static final String WILL_NOT_BE_USED_TO = ", will not be used ";
    private static final String SELECTOR_NO_RULES = "This selector has no rules, and is, therefore, false by default. ";
    private static final String WILL_BE_USED_TO = ", will be used ";
    private static final String ASSESSMENT_TRUE_FOUND = "A true conclusion to the assessment was found.";
    private static final String ASSESSMENT_FALSE_FOUND = "A false conclusion to the assessment was found.";
    private static final String ASSESSMENT_NO_RULES = "This assessment has no rules, and is, therefore, false by default.";
    private static final String ASSESSMENT_NO_CONCLUSION = "No conclusion to the assessment was found, ";
    private static final String ASSESSMENT_FALSE_BY_DEFAULT = "therefore, the assessment is false by default.";
    private static final String NO_BID_FOUND = "No bid was found in the rules. By default, the game will ";
    private static final String WILL_MAKE_A_BID_OF = "will make a bid of ";
    private static final String AS_FOUND = "as found in the rules.";
    private static final String NO_PLAY_FOUND = "No play was found in the rules. By default, the game will ";
    private static final String PLAY_A_CARD_FOR = "play a card for ";
    private static final String WILL_PLAY_THE = "will play the ";
    private static final String RETURN_TO_SELECTORS_COMMAND = " Return to List of Selectors";
    private static final String CLICK_RETURN_TO_SELECTORS = " - Left clicking will return to the list of selectors.";
    private static final String RETURN_TO_SELECTOR_COMMAND = "     Return to Selector     ";
    private static final String CLICK_RETURN_TO_SELECTOR = " - Left clicking will return to the calling selector.";
    private static final String RETURN_TO_ASSESSMENT_COMMAND = "Return to Calling Assessment";
    private static final String CLICK_RETURN_TO_ASSESSMENT = " - Left clicking will return to the calling assessment.";
    private static final String END_TRACE_COMMAND = "          End Trace         ";
    private static final String CLICK_END_TRACE = " - Left clicking will end the tracer.";
    private static final String RETURN_TO_MAIN_GROUP_COMMAND = "    Return to Main Group    ";
    private static final String CLICK_RETURN_TO_MAIN_GROUP = " - Left clicking will return to the main group.";

    /**
     * The tracer window taken from DebugFlags.tracerWindow. When it is null, tracing is inactive
     * and only the introduction page is built.
     */
    private static TracerWindow ownerFrame;
    private static Resources rules;
    private static TracerState tracerState;
    private static RunState runState;
    private static Resources selectors;
    /**
     * The group that is currently executing, taken from the tracer state. It may be a selector, an
     * assessment, or a MainGroup, and it supplies the display name used in headers and finish
     * messages.
     */
    private static RuleGroup currentGroup;
    private static BridgePlayer player;
    /**
     * The selector at runState.selectorIndex. It is non-null only while the index is inside the
     * selector list and the run result is not "true". showSelectorHelp and the nested-assessment
     * text in describeRunToEnd dereference it, and showFinishedRunning branches on whether it is
     * null.
     */
    private static Selector nextSelector;
    private static Selector previousSelector;
    /**
     * Either "bid" or "play", chosen from whether the table has a current bidder. It is spliced
     * into many sentences.
     */
    private static String actionWord;
    /**
     * Holds "selector", "assessment" or "main group" while tracing; it is set to "" only when no
     * tracer window exists. The comparisons in describeRunToEnd test against the same literals
     * assigned in traceRules.
     */
    private static String groupKind;
    private static Vector<TextElement> output;
    /**
     * Reassigned on every traceRules call and passed as the last argument of each command element
     * and its right-click line.
     */
    private static int panelStyle;

    /**
     * Survives between calls. describeNextItem sets it when the upcoming item is a bid. On the
     * next item page, if it is still set, its message is shown as the reason the bid was not made,
     * and then it is cleared. The introduction, selector-list and selectors-finished pages also
     * clear it, so a stale reason cannot appear on a later trace.
     */
    private static BidExecute lastRejectedBid = null;

    /**
     * Fills pOutput with the help page for the tracer's current state. It snapshots the window's
     * rules, tracer state, run state, selectors, current group and player into the static fields,
     * and then derives nextSelector, groupKind and actionWord. Finally it chooses a page builder
     * by runState.task and by whether the tracer is done. All of this must happen before the
     * builders run, because they read these fields directly.
     */
    public static void traceRules(HelpState helpState, Vector<TextElement> pOutput) {

        traceActive = false;
        output = pOutput;

        // This value is reset on each call, so every command element on the page gets the same
        // argument regardless of any earlier page.
        panelStyle = 33;

        // Only the presence of this window decides between the introduction page and a live-trace
        // page, both here and at the dispatch further down.
        ownerFrame = DebugFlags.tracerWindow;

        // No trace is running, so the live-trace fields are cleared to avoid carrying objects over
        // from an earlier trace.
        if (ownerFrame == null) {  // trace is not active
            rules = null;
            tracerState = null;
            runState = null;
            selectors = null;
            currentGroup = null;
            // The current bidder is preferred, so during the auction the page names the bidder;
            // otherwise it names the player whose turn it is in the play.
            if (DebugFlags.table.currentBidder() != null) {
                player = DebugFlags.table.currentBidder();
            } else {
                player = DebugFlags.table.getCurrentPlayer();
            }
            if (player == null) {
                player = DebugFlags.table.currentBidder();
            }
            nextSelector = null;
            previousSelector = null;
            // groupKind is left empty here because the introduction page never prints it.
            groupKind = "";

        } else {    // trace is active
            // All of these come from the running tracer, so the page describes exactly the state
            // the tracer window is showing.
            rules = ownerFrame.getRules();
            tracerState = ownerFrame.getTracerState();
            runState = tracerState.getRunState();
            selectors = tracerState.getSelectors();
            currentGroup = tracerState.getCurrentGroup();
            player = tracerState.getPlayer();
            // A next selector exists only while unrun selectors remain and no selector has yet
            // produced a true result. For example, with 3 selectors and selectorIndex 1 with
            // result not "true", nextSelector is element 1 and previousSelector is element 0. At
            // index 0 there is no previous selector, so previousSelector stays null.
            if ((runState.selectorIndex < runState.selectorList.size()) && (runState.result != "true")) {
                nextSelector = selectors.getSelector(runState.selectorIndex);
                if (runState.selectorIndex == 0)
                    previousSelector = null;
                else
                    previousSelector = selectors.getSelector(runState.selectorIndex - 1);
            } else {
                nextSelector = null;
                previousSelector = null;
            }

            // Task values below 5 are treated as the selector phase. There, an empty run stack
            // means the selector itself is executing, while a non-empty stack means an assessment
            // called from it. In the later phase, a MainGroup instance gives "main group" and any
            // other group gives "assessment".
            if (runState.task < 5) { // the selectors
                if (runState.runStack().size() == 0) {
                    groupKind = "selector";
                } else {
                    groupKind = "assessment";
                }
            } else {
                if (currentGroup instanceof MainGroup) {
                    groupKind = "main group";
                } else {
                    groupKind = "assessment";
                }
            }
        }

        // This is checked again independently of the earlier player choice, so the wording follows
        // the table's auction or play state even when the tracer's stored player was used.
        if (DebugFlags.table.currentBidder() != null) {
            actionWord = "bid";
        } else {
            actionWord = "play";
        }

        // The header and the element after it are added before any branch, so every page,
        // including the introduction, starts the same way.
        addPageHeader("Tracing the rules", helpState, output);
        output.addElement(new TextElement(20480, 0));

        if (ownerFrame == null) { // trace is not active
            showTracerHelp();
        } else {

            // Within the selector phase, task 1 means the tracer is between selectors, task 4
            // means a selector or assessment has just finished, and any other task value means it
            // is stepping through items. The same index and result test as above separates another
            // selector still to run from the search being over.
            if (runState.task < 5) { // the selectors
                /* cases
                 *    1.  Off to run the next selector, or, maybe finished
                 *    2.  Finished running a selector
                 */
                if (runState.task == 1) {
                    /* cases
                     *   1.  Off to run the next selector
                     *   2.  Finished running all the selectors, failed to find an enabled selector, therefore, Pass
                     */
                    if ((runState.selectorIndex < runState.selectorList.size()) && (runState.result != "true")) {        // trying to find an enabled selector
                        showSelectorHelp();
                    } else {
                        showSelectorsFinished();
                    }
                }else{
                    if(runState.task == 4){
                        showFinishedRunning();
                    }else{
                        showItemTrace();
                    }
                }

            } else {
                /* cases
                 *    1.  running the main group (bid, play), or, an assessment
                 *    2.  finished running an assessment
                 */
                if( !(tracerState.isDone() && tracerState.isFinalPage())){
                    // An item page is shown unless the tracer is both done and on its final page.
                    // Only then is the finish summary shown for the main phase.
                    showItemTrace();
                }else{
                    showFinishedRunning();
                }
                
            }
            // The tracer window is raised only when it is visible and not iconified, unless
            // DebugFlags.forceFront overrides that check.
            if ((DebugFlags.tracerWindow.isVisible && !DebugFlags.tracerWindow.isIconified)
                    || DebugFlags.forceFront) {
                DebugFlags.tracerWindow.toFront();
            }
        }
    }

    /**
     * Builds the page shown before any trace starts. It names the player whose turn it is, shows
     * the control panel's tracer command name as the thing to right-click, and then explains the
     * two tracer windows, how selectors choose a rule group, and the default pass or play.
     */
    private static void showTracerHelp() {

        output.addElement(new TextElement(INTRO_FACILITY));
        output.addElement(new TextElement(INTRO_FOLLOWS_RULES));
        output.addElement(new TextElement(INTRO_IT_IS + player.toString() + "'s" + " turn to " + actionWord + "."));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(INTRO_TO_TRACE + actionWord + "," + INTRO_RIGHT_CLICK_ON));
        // The command name is fetched from the control panel at render time, so the help text
        // shows whatever label the panel currently uses.
        output.addElement(new TextElement(0, 1, 4, DebugFlags.controlPanel.getTracerCommandName(), 86));
        output.addElement(new TextElement(INTRO_IN_CONTROL_PANEL));
        output.addElement(new TextElement(INTRO_TWO_WINDOWS));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(INTRO_FIRST_WINDOW));
        output.addElement(new TextElement("\n\n"));
        // Elements built from numbers, like this one, are placed between paragraphs of text and
        // change how the following text is presented. The same pair of values recurs wherever the
        // introduction switches between its paragraph kinds.
        output.addElement(new TextElement(20480, 2));
        output.addElement(new TextElement(INTRO_PANELS));
        output.addElement(new TextElement(INTRO_RIGHT_PANEL_INFO));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(INTRO_HIGHLIGHTED));
        output.addElement(new TextElement(INTRO_EXECUTED_NEXT));
        output.addElement(new TextElement(INTRO_CLICK_COMMAND));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(20480, 0));
        output.addElement(new TextElement(INTRO_SECOND_WINDOW));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(20480, 2));
        output.addElement(new TextElement(INTRO_KNOWN_IN_BIDDING));
        output.addElement(new TextElement(INTRO_SUCH_AS_BEST_SUIT));
        output.addElement(new TextElement(INTRO_OF_THE_COUNTERS));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(INTRO_KNOWN_IN_PLAY));
        output.addElement(new TextElement(INTRO_COVERED_IN));
        output.addElement(new TextElement(INTRO_GENERAL_HELP));
        output.addElement(new TextElement(INTRO_HELP_MENU));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(20480, 0));
        output.addElement(new TextElement(INTRO_RUN_SELECTORS));
        output.addElement(new TextElement(INTRO_TRUE_SELECTOR));
        output.addElement(new TextElement(INTRO_NO_TRUE_SELECTOR));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(INTRO_NO_BID_FOUND));
        output.addElement(new TextElement(INTRO_NO_BID_TO_MAKE));
        output.addElement(new TextElement(INTRO_DEFAULT_PASS));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(INTRO_NO_PLAY_FOUND));
        output.addElement(new TextElement(INTRO_NO_PLAY_TO_MAKE));
        output.addElement(new TextElement(INTRO_DEFAULT_PLAY));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(INTRO_COMMENTARY));
        output.addElement(new TextElement(INTRO_SIDE_BY_SIDE));
        output.addElement(new TextElement(INTRO_END));

        // The reset makes sure a bid rejected in an earlier trace is not reported on the first
        // item page of the next one.
        lastRejectedBid = null;
    }

    /**
     * Builds the page shown while the tracer waits to run the next selector. It relies on
     * nextSelector being non-null, which traceRules guarantees on this path by using the same
     * index and result test. It then describes the two commands, the option of selecting a
     * selector to stop at, and the four selector colours.
     */
    private static void showSelectorHelp() {

        output.addElement(new TextElement(RUNNING_SELECTORS));
        output.addElement(new TextElement(RULES_TO_USE_FOR + player + " to " + actionWord + ". "));
        output.addElement(new TextElement(NEXT_SELECTOR_IS));
        output.addElement(new TextElement("\"" + nextSelector.getLabel() + "\"."));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(TWO_COMMANDS));
        output.addElement(new TextElement("\n\n"));

        output.addElement(new TextElement(40960, 2, panelStyle));
        output.addElement(new TextElement(RUN_TRACE_NEXT_SELECTOR_COMMAND, 4));

        // When the waiting selector is the last one, the wording changes from "next" to "last".
        // For example, with 4 selectors the last-selector text appears at selectorIndex 3, and
        // indexes 0 to 2 get the next-selector text plus the pause clause.
        if (runState.selectorIndex == (selectors.getSelectorCount() - 1)) {
            output.addElement(new TextElement(CLICK_RUN_LAST_SELECTOR));
        } else {
            output.addElement(new TextElement(CLICK_RUN_NEXT_SELECTOR));
            output.addElement(new TextElement(PAUSE_BEFORE_FOLLOWING));
        }
        output.addElement(new TextElement("\n\n"));

        output.addElement(new TextElement(20480, panelStyle));

        if (runState.selectorIndex == (selectors.getSelectorCount() - 1)) {
            output.addElement(new TextElement(RIGHT_CLICK_TRACE_LAST_SELECTOR));
        } else {
            output.addElement(new TextElement(RIGHT_CLICK_TRACE_NEXT_SELECTOR));
        }
        output.addElement(new TextElement("\n\n"));

        output.addElement(new TextElement(40960, 2, panelStyle));
        output.addElement(new TextElement(RUN_ALL_SELECTORS_COMMAND, 4));
        output.addElement(new TextElement(CLICK_RUN_ALL_SELECTORS));
        output.addElement(new TextElement(UNTIL_TRUE_OR_END));
        output.addElement(new TextElement(MOSTLY_RUN_ALL));
        output.addElement(new TextElement(WHEN_TO_TRACE));
        output.addElement(new TextElement(NOT_BEING_FOUND));
        output.addElement(new TextElement("\n\n"));

        output.addElement(new TextElement(20480, panelStyle));
        // This note explains how a user can make Run All Selectors stop early: it halts at any
        // selector that has been clicked to select it.
        output.addElement(new TextElement("Note: You can click on a selector that has not been run to select it. "));
        output.addElement(new TextElement(SELECTED_HIGHLIGHT));
        output.addElement(new TextElement(SELECTED_COLOR, 1));
        output.addElement(new TextElement(THEN_RUN_ALL));
        output.addElement(new TextElement(RUN_UNTIL_SELECTED));
        output.addElement(new TextElement(STOP_AT_SELECTED));
        output.addElement(new TextElement(CHANCE_TO_TRACE));
        output.addElement(new TextElement("\n\n"));

        // Starts the colour legend. The four lines that follow pair each highlight colour with its
        // meaning; the colour words are added as separate elements, each with its own numeric
        // argument.
        output.addElement(new TextElement(81920, 0));
        output.addElement(new TextElement("The next selector to be run is highlighted in "));
        output.addElement(new TextElement(NEXT_SELECTOR_COLOR, 4));
        output.addElement(new TextElement(NEXT_SELECTOR_END ));
        output.addElement(new TextElement("\n"));

        output.addElement(new TextElement(FALSE_SELECTOR_HIGHLIGHT));
        output.addElement(new TextElement(FALSE_SELECTOR_COLOR, 8));
        output.addElement(new TextElement(FALSE_SELECTOR_END));
        output.addElement(new TextElement("\n"));

        output.addElement(new TextElement(TRUE_SELECTOR_HIGHLIGHT));
        output.addElement(new TextElement(TRUE_SELECTOR_COLOR, 3));
        output.addElement(new TextElement(TRUE_SELECTOR_END ));
        output.addElement(new TextElement("\n"));

        output.addElement(new TextElement(SELECTED_HIGHLIGHT));
        output.addElement(new TextElement(SELECTED_COLOR, 1));
        output.addElement(new TextElement(SELECTED_END));
        output.addElement(new TextElement("\n"));

        lastRejectedBid = null;
    }

    /**
     * Builds the page shown when the selector search has ended, either because the index ran past
     * the list or because a selector returned "true". Exactly one command is then offered: End
     * Trace when nothing matched, or Trace Main Group when a selector did.
     */
    private static void showSelectorsFinished() {

        output.addElement(new TextElement(SELECTORS_FINISHED));
        // An index past the end means every selector was false. Otherwise the index was left on
        // the selector that was true. For example, with 5 selectors, index 5 produces the pass
        // message, while index 2 with result "true" names element 2 and says its group will be
        // used.
        if (runState.selectorIndex >= runState.selectorList.size()) {
            output.addElement(new TextElement(NO_TRUE_SELECTOR));
            output.addElement(new TextElement(NO_BID_BY_RULES));
            output.addElement(new TextElement(DEFAULT_PASS_FOR + player + "."));
        } else {
            output.addElement(new TextElement(THE_SELECTOR));
            output.addElement(new TextElement("\"" + runState.selectorList.elementAt(runState.selectorIndex).getLabel() + "\""));
            output.addElement(new TextElement(FOUND_TRUE_GROUP_USED));
            output.addElement(new TextElement("to make " + player + "'s " + actionWord + "."));
        }
        output.addElement(new TextElement("\n\n"));

        output.addElement(new TextElement(ONE_COMMAND));
        output.addElement(new TextElement("\n\n"));

        // The offered command repeats the same test as the message above, so the text and the
        // button always agree.
        if (runState.selectorIndex >= runState.selectorList.size()) {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(END_TRACE_COMMAND, 4));
            output.addElement(new TextElement(LEFT_CLICK_TO_END));
        } else {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(TRACE_MAIN_GROUP_COMMAND, 4));
            output.addElement(new TextElement(LEFT_CLICK_TO_MAIN_GROUP));
        }
        output.addElement(new TextElement("\n"));

        lastRejectedBid = null;
    }

    /**
     * Builds an item page in a fixed order: header, what the next item is, its command, the
     * run-to-end command, the colour legend, and the current line. describeItemCommands announces
     * two commands, and the second of them is the one describeRunToEnd adds, so these two calls
     * must stay adjacent and in this order.
     */
    private static void showItemTrace() {

        showRunningHeader();
        output.addElement(new TextElement("\n\n"));
        describeNextItem();
        output.addElement(new TextElement("\n\n"));
        describeItemCommands();
        output.addElement(new TextElement("\n\n"));
        describeRunToEnd();
        output.addElement(new TextElement("\n\n"));
        describeColorLegend();
        output.addElement(new TextElement("\n\n"));
        describeCurrentLine();
        output.addElement(new TextElement("\n\n"));

    }

    /**
     * The group kind and the current group's display name form the opening sentence, such as
     * Running the assessment "name".
     */
    private static void showRunningHeader() {

        output.addElement(new TextElement("Running the " + groupKind));
        output.addElement(new TextElement(" \"" + currentGroup.getDisplayName() + "\"."));
    }

    /**
     * Describes the item about to execute, by testing its runtime type. Before that, it reports
     * any bid from the previous step that was not made.
     */
    private static void describeNextItem() {

        // A bid remembered from the previous item page that is still set at this point is reported
        // as not made, using its message with surrounding whitespace trimmed and the first letter
        // lowercased, followed by a period. Clearing it right after means each rejection is
        // reported only once.
        if (lastRejectedBid != null) {
            String s = lastRejectedBid.getMessage().trim();
            output.addElement(new TextElement(BID_NOT_MADE));
            output.addElement(new TextElement(TextUtil.uncapitalize(s) + "."));
            output.addElement(new TextElement("\n\n"));
            lastRejectedBid = null;
        }
        // For a condition, the wording depends on two facts: whether it is an assessment or a
        // simple test, and whether the tracer has already determined that its result will be true.
        // These give four combinations of sentences.
        if (runState.nextExecute instanceof BidCondition2) {
            if (tracerState.isNextCondResult()) {
                if (((BidCondition2) runState.nextExecute).isAssessment()) {
                    output.addElement(new TextElement(NEXT_ITEM_IN_THIS + groupKind + " is the assessment "));
                    output.addElement(new TextElement("\"" + runState.nextExecute.getDisplayName() + "\". "));
                    output.addElement(new TextElement(ASSESSMENT_WILL_BE_TRUE));
                } else {
                    output.addElement(new TextElement(NEXT_ITEM_IN_THIS + groupKind + " is a simple test, "));
                    output.addElement(new TextElement("\"" + runState.nextExecute.getDisplayName() + "\". "));
                    output.addElement(new TextElement(RESULT_WILL_BE_TRUE));
                }
            } else {
                if (((BidCondition2) runState.nextExecute).isAssessment()) {
                    output.addElement(new TextElement(NEXT_ITEM_IN_THIS + groupKind + " is the assessment "));
                    output.addElement(new TextElement("\"" + runState.nextExecute.getDisplayName() + "\". "));
                    output.addElement(new TextElement(ASSESSMENT_WILL_BE_FALSE));
                } else {
                    output.addElement(new TextElement(NEXT_ITEM_IN_THIS + groupKind + " is a simple test, "));
                    output.addElement(new TextElement("\"" + runState.nextExecute.getDisplayName() + "\". "));
                    output.addElement(new TextElement(RESULT_WILL_BE_FALSE));
                }

            }
        } else if (runState.nextExecute instanceof SelectorConclusion) {
            // The conclusion's kind is inserted as an adjective. For example, a kind of "true"
            // reads "The next item is a true conclusion."
            output.addElement(new TextElement("The next item " + IS_A + ((SelectorConclusion) runState.nextExecute).getKind() + CONCLUSION_END));

        } else if (runState.nextExecute instanceof SetCounter) {
            output.addElement(new TextElement("The next item" + SETS_A_COUNTER));

        } else if (runState.nextExecute instanceof Qualifier) {
            // A qualifier's name and its value string are both quoted, so the sentence shows
            // exactly which quality will be set and to what.
            Qualifier qual = (Qualifier) runState.nextExecute;
            output.addElement(new TextElement("The next item" + SETS_THE_VALUE_OF + "\"" + qual.getName() + "\" to "));
            output.addElement(new TextElement("\"" + qual.getValueString() + "\"."));

        } else if (runState.nextExecute instanceof Comment) {
            output.addElement(new TextElement("The next item " + IS_A_COMMENT));

        } else if (runState.nextExecute instanceof BidExecute) {
            BidExecute exec = (BidExecute) runState.nextExecute;
            // This bid is remembered so that, if the next rendering is again an item page, the
            // page can report why this bid was not made. The message comes from this BidExecute.
            lastRejectedBid = exec;
            ComplexBid bid = exec.getBid();
            String level = bid.getLevelText();
            String link = bid.getConnectorText();
            String suit = bid.getSuitSymbol();
            // An empty bid has no level or connector, so only the suit symbol is printed after
            // "bids".
            if (bid.isEmpty()) {
                output.addElement(new TextElement("The next item " + ITEM_BIDS + suit +"."));
            } else {
                output.addElement(new TextElement("The next item " + MAKES_A_BID_OF + level + " " + link + " " + suit + "."));
                // For an undecided bid, the player's setting keyed by the suit text is looked up,
                // and it is mentioned only when ConstraintUtil.hasValue accepts it. An unset
                // variable adds no sentence.
                if (bid.isUndecided()) {
                    String ans = player.getSetting(suit);
                    if( ConstraintUtil.hasValue(ans) ) {
                        output.addElement(new TextElement(NOTICE_THAT + suit + " is set to " + ans + "."));
                    }
                } else if( bid.isSuitSpecial() ) {
                    // A special suit is held in a variable of the ruleset ("agreed suit"): it is
                    // worked out for the player, so that the value that applies right now is
                    // shown, when the variable has one.
                    String ans = ((ConstrainedBid)bid.getSuit()).getResult(player, null);
                    if( ConstraintUtil.hasValue(ans)) {
                        output.addElement(new TextElement(" " + TextUtil.capitalize(suit) + " is " + ans + "."));
                    }
                }
            }

        } else if (runState.nextExecute instanceof PlayDescription) {
            output.addElement(new TextElement("The next item" + PLAYS_A_CARD));

        } else {
            // Any other item type falls through to a bare "Perform Next Test" instead of a
            // sentence.
            output.addElement(new TextElement(PERFORM_NEXT_TEST));
        }
    }

    /**
     * Points the reader to the ruleset file line of the next item, which is taken from its
     * lineNumber field. The qualities note is added only when the tracer state holds a non-null,
     * non-empty settings collection.
     */
    private static void describeCurrentLine() {

        output.addElement(new TextElement(20480, 2));
        output.addElement(new TextElement("The tracer's right panel shows that "));
        output.addElement(new TextElement("the next item to be executed is from line " + runState.nextExecute.lineNumber));
        output.addElement(new TextElement(" of the ruleset's file. The right panel also shows information used " +
                                          "to evaluate tests."));
        if( tracerState.settings != null && tracerState.settings.size() > 0 ) {
            output.addElement(new TextElement(QUALITIES_SET));
        }
    }

    /**
     * Describes the command for the next item; the second command announced here comes from
     * describeRunToEnd. The instanceof checks run in order and the first match wins, so a type
     * that extends another listed type takes the earlier branch.
     */
    private static void describeItemCommands() {

        output.addElement(new TextElement(TWO_COMMANDS));
        output.addElement(new TextElement("\n\n"));

        // An assessment can be run or traced, so it gets an extra right-click line. A simple test
        // only has the left-click action.
        if (runState.nextExecute instanceof BidCondition2) {
            if (((BidCondition2) runState.nextExecute).isAssessment()) {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(RUN_TRACE_ASSESSMENT_COMMAND, 4));
                output.addElement(new TextElement(CLICK_RUN_ASSESSMENT));
                output.addElement(new TextElement(GO_TO_NEXT_ITEM));
                output.addElement(new TextElement("\n\n"));

                output.addElement(new TextElement(20480, panelStyle));
                output.addElement(new TextElement(RIGHT_CLICK_TRACE_ASSESSMENT));

            } else {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(PERFORM_TEST_COMMAND, 4));
                output.addElement(new TextElement(CLICK_PERFORM_TEST));
                output.addElement(new TextElement(GO_TO_NEXT_ITEM));
            }

        } else if (runState.nextExecute instanceof SelectorConclusion) {
                // Accepting a conclusion pauses before returning, unlike settings and comments,
                // which pause before the next item.
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(ACCEPT_CONCLUSION_COMMAND, 4));
                output.addElement(new TextElement(CLICK_ACCEPT_CONCLUSION));
                output.addElement(new TextElement(PAUSE_BEFORE_RETURNING));

        } else if (runState.nextExecute instanceof SetCounter) {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(SET_COUNTER_COMMAND, 4));
            output.addElement(new TextElement(CLICK_SET_COUNTER));
            output.addElement(new TextElement(GO_TO_NEXT_ITEM));

        } else if (runState.nextExecute instanceof SetVariable) {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(SET_VARIABLE_COMMAND, 4));
            output.addElement(new TextElement(CLICK_SET_VARIABLE));
            output.addElement(new TextElement(GO_TO_NEXT_ITEM));

        } else if (runState.nextExecute instanceof SetBooleanVariable) {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(SET_BOOLEAN_VARIABLE_COMMAND, 4));
            output.addElement(new TextElement(CLICK_SET_BOOLEAN_VARIABLE));
            output.addElement(new TextElement(GO_TO_NEXT_ITEM));

        } else if (runState.nextExecute instanceof SetSuitAttribute) {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(SET_SUIT_ATTRIBUTE_COMMAND, 4));
            output.addElement(new TextElement(CLICK_SET_SUIT_ATTRIBUTE));
            output.addElement(new TextElement(GO_TO_NEXT_ITEM));

        } else if (runState.nextExecute instanceof Comment) {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(READ_COMMENT_COMMAND, 4));
            output.addElement(new TextElement(CLICK_READ_COMMENT));
            output.addElement(new TextElement(GO_TO_NEXT_ITEM));

        } else if (runState.nextExecute instanceof BidExecute) {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(MAKE_BID_COMMAND, 4));
            output.addElement(new TextElement(CLICK_MAKE_BID));
            output.addElement(new TextElement(PAUSE_BEFORE_EXITING));

        } else if (runState.nextExecute instanceof PlayDescription) {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(PLAY_CARD_COMMAND, 4));
            output.addElement(new TextElement(CLICK_PLAY_CARD));
            output.addElement(new TextElement(PAUSE_BEFORE_EXITING));

        } else {
            output.addElement(new TextElement(PERFORM_NEXT_TEST));
        }
    }

    /**
     * Describes the run-to-end command. Its label depends on the phase and group kind: in the
     * selector phase, "selector" gives the end-of-selector label and anything else gives the
     * end-of-assessment label; in the later phase, "main group" gives the end-of-main-group label
     * and anything else gives the Page|Trace label.
     */
    private static void describeRunToEnd() {

        String runToEndCommand;
        if (runState.task < 5) {
            if (groupKind == "selector") {
                runToEndCommand = RUN_TO_END_OF_SELECTOR_COMMAND;
            } else {
                runToEndCommand = RUN_TO_END_OF_ASSESSMENT_COMMAND;
            }
        } else {
            if (groupKind == "main group") {
                runToEndCommand = RUN_TO_END_OF_MAIN_GROUP_COMMAND;
            } else {
                runToEndCommand = RUN_TO_END_OF_PAGE_COMMAND;
            }
        }
        output.addElement(new TextElement(40960, 2, panelStyle));
        output.addElement(new TextElement(runToEndCommand, 4));
        output.addElement(new TextElement(CLICK_RUN_TO_END));
        output.addElement(new TextElement("of the rules in the " + groupKind));
        output.addElement(new TextElement(", \"" + currentGroup.getDisplayName() + "\", "));

        // When a selector is running directly (empty stack), running stops at a conclusion or at
        // the selector's end. Inside a nested assessment there is also a right-click option to run
        // to the end of the enclosing selector, which is named from nextSelector.
        if (runState.task < 5) {
            if (runState.runStack().size() == 0) {
                output.addElement(new TextElement(UNTIL_END_OF_SELECTOR));
            } else {
                output.addElement(new TextElement(UNTIL_CONCLUSION_OR_END_OF + groupKind + " has been reached."));
                output.addElement(new TextElement("\n\n"));
                output.addElement(new TextElement(20480, panelStyle));
                output.addElement(new TextElement(RIGHT_CLICK_RUN_TO_END));
                output.addElement(new TextElement(TO_END_OF_SELECTOR));
                output.addElement(new TextElement("\"" + nextSelector.getDisplayName() + "\"."));
            }
        } else {
            // When the tracer state's group is the same object as the window's current group, the
            // main group itself is running, and running stops at a bid or play. Otherwise an
            // assessment is running, and the right-click option names the window's group as the
            // main group to run through.
            if(currentGroup == ownerFrame.getCurrentGroup()){
                output.addElement(new TextElement(UNTIL_EITHER_A + actionWord + ", or, the end of the main group is reached."));
            }else{
                output.addElement(new TextElement(UNTIL_CONCLUSION_OR_END_OF + groupKind + " has been reached."));
            output.addElement(new TextElement("\n\n"));
            output.addElement(new TextElement(20480, panelStyle));
            output.addElement(new TextElement(RIGHT_CLICK_RUN_TO_END));
            output.addElement(new TextElement(TO_END_OF_MAIN_GROUP));
            output.addElement(new TextElement("\"" + ownerFrame.getCurrentGroup().getDisplayName() + "\"."));
            }
        }
    }

    /**
     * Adds the legend for tests and settings, with each line padded to 73 characters by its end
     * string. The colour words match the highlights described in the page text: green for
     * next-true, red for next-false, blue for run-true, gray for run-false.
     */
    private static void describeColorLegend() {

        output.addElement(new TextElement(81920, 0));
        output.addElement(new TextElement(NEXT_TEST_HIGHLIGHT));
        output.addElement(new TextElement(NEXT_TRUE_COLOR, 4));
        output.addElement(new TextElement(IF_TRUE));
        output.addElement(new TextElement("\n"));

        output.addElement(new TextElement(NEXT_TEST_HIGHLIGHT));
        output.addElement(new TextElement(NEXT_FALSE_COLOR, 1));
        output.addElement(new TextElement(IF_FALSE));
        output.addElement(new TextElement("\n"));

        output.addElement(new TextElement("Tests that have been run and were true are highlighted in "));
        output.addElement(new TextElement(RUN_TRUE_COLOR, 3));
        output.addElement(new TextElement(TRUE_TEST_END));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement(FALSE_TEST_HIGHLIGHT));
        output.addElement(new TextElement(RUN_FALSE_COLOR, 8));
        output.addElement(new TextElement(FALSE_TEST_END));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(NEXT_SETTING_HIGHLIGHT));
        output.addElement(new TextElement(NEXT_TRUE_COLOR, 4));
        output.addElement(new TextElement(NEXT_SETTING_END));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement(RUN_SETTING_HIGHLIGHT));
        output.addElement(new TextElement(RUN_TRUE_COLOR, 3));
        output.addElement(new TextElement(RUN_SETTING_END));
    }

    /**
     * Builds the summary shown when a group has finished, followed by a single command to leave
     * it. In the selector phase (task 4) the message depends on whether nextSelector is null, the
     * run stack depth, the group's size, and the run result or last conclusion. In the main phase
     * it reports the bid or play found, or the default.
     */
    private static void showFinishedRunning() {

        output.addElement(new TextElement("The " + groupKind + ", \"" + currentGroup.getDisplayName() + "\", "));
        output.addElement(new TextElement(HAS_FINISHED));
        if (runState.task == 4) {
            // A null nextSelector means traceRules found the search over: either the result was
            // "true" or the index ran past the list. With an empty stack the selector's own result
            // picks the message; inside an assessment the last executed conclusion decides.
            if (nextSelector == null) {
                if (runState.runStack().size() == 0) {
                    if (runState.result == "true") {
                        output.addElement(new TextElement(SELECTOR_TRUE_FOUND));
                        output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + WILL_BE_USED_TO));
                        output.addElement(new TextElement("to make " + player + "'s " + actionWord + "."));
                    } else {
                        output.addElement(new TextElement(SELECTOR_FALSE_FOUND));
                        output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + WILL_NOT_BE_USED));
                    }
                } else {
                    // In this nested case the last executed item is read as a SelectorConclusion
                    // without a type check; the branch further down with the same role checks the
                    // type first.
                    if (((SelectorConclusion) runState.lastExecute).isTrue()) {
                        output.addElement(new TextElement(ASSESSMENT_TRUE_FOUND));
                    } else {
                        output.addElement(new TextElement(ASSESSMENT_FALSE_FOUND));
                    }
                }
            } else {
                if (runState.runStack().size() == 0) {
                    // A selector with zero rules is reported as false by default before its result
                    // is examined. A result that is neither "true" nor "false" means no conclusion
                    // was reached, which is also reported as false by default.
                    if (nextSelector.size() == 0) {
                        output.addElement(new TextElement(SELECTOR_NO_RULES));
                        output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + WILL_NOT_BE_USED));
                    } else {
                        if (runState.result == "true") {
                            output.addElement(new TextElement(SELECTOR_TRUE_FOUND));
                            output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + WILL_BE_USED_TO));
                            output.addElement(new TextElement("to make " + player + "'s " + actionWord + "."));
                        } else if (runState.result == "false") {
                            output.addElement(new TextElement(SELECTOR_FALSE_FOUND));
                            output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + WILL_NOT_BE_USED_TO));
                            output.addElement(new TextElement("to make " + player + "'s " + actionWord + "."));
                        } else {
                            output.addElement(new TextElement(SELECTOR_NO_CONCLUSION));
                            output.addElement(new TextElement(SELECTOR_FALSE_BY_DEFAULT));
                            output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + WILL_NOT_BE_USED_TO));
                            output.addElement(new TextElement("to make " + player + "'s " + actionWord + "."));
                        }
                    }
                } else {
                    // Assessments are reported in three cases: no rules, an explicit true or false
                    // conclusion, or, when the last item was not a conclusion, false by default.
                    if (currentGroup.size() == 0) {
                        output.addElement(new TextElement(ASSESSMENT_NO_RULES));
                    } else if (runState.lastExecute instanceof SelectorConclusion) {
                        if (((SelectorConclusion) runState.lastExecute).isTrue()) {
                            output.addElement(new TextElement(ASSESSMENT_TRUE_FOUND));
                        } else {
                            output.addElement(new TextElement(ASSESSMENT_FALSE_FOUND));
                        }
                    } else {
                        output.addElement(new TextElement(ASSESSMENT_NO_CONCLUSION));
                        output.addElement(new TextElement(ASSESSMENT_FALSE_BY_DEFAULT));
                    }
                }
            }
        } else {
            // tracing main group or assesssment
            if (runState.runStack().size() == 0) {
                // tracing main group (bid or play)

                if(DebugFlags.table.currentBidder() != null) {
                    // A null rulesBid means the main group never made a bid, so the default pass
                    // is reported. Otherwise the found bid's text is included in the sentence.
                    if (runState.rulesBid == null) {
                        output.addElement(new TextElement(NO_BID_FOUND));
                        output.addElement(new TextElement("bid pass for " + player + "."));
                    } else {
                        output.addElement(new TextElement(player + " " + WILL_MAKE_A_BID_OF + runState.rulesBid));
                        output.addElement(new TextElement(" " + AS_FOUND));
                    }
                }else{
                    // tracing play
                    if (runState.rulesPlay == null) {
                        output.addElement(new TextElement(NO_PLAY_FOUND));
                        output.addElement(new TextElement(PLAY_A_CARD_FOR + player + "."));
                    } else {
                        output.addElement(new TextElement(player + " " + WILL_PLAY_THE + runState.rulesPlay));
                        output.addElement(new TextElement(" " + AS_FOUND));
                    }
                }
            } else {
                //  tracing assessment
                if (currentGroup.size() == 0) {
                    output.addElement(new TextElement(ASSESSMENT_NO_RULES));
                } else if (runState.lastExecute instanceof SelectorConclusion) {
                    if (((SelectorConclusion) runState.lastExecute).isTrue()) {
                        output.addElement(new TextElement(ASSESSMENT_TRUE_FOUND));
                    } else {
                        output.addElement(new TextElement(ASSESSMENT_FALSE_FOUND));
                    }
                } else {
                    output.addElement(new TextElement(ASSESSMENT_NO_CONCLUSION));
                    output.addElement(new TextElement(ASSESSMENT_FALSE_BY_DEFAULT));
                }
            }
        }
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(ONE_COMMAND));
        output.addElement(new TextElement("\n\n"));

        // The exit command depends on the run stack depth. In the selector phase, depth 0 returns
        // to the selector list, depth 1 to the calling selector, and 2 or more to the calling
        // assessment. In the main phase, depth 0 ends the trace and depth 1 returns to the main
        // group. For example, an assessment called from an assessment inside a selector has depth
        // 2 and offers Return to Calling Assessment.
        if (runState.task == 4) {
            if (runState.runStack().size() == 0) {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(RETURN_TO_SELECTORS_COMMAND, 4));
                output.addElement(new TextElement(CLICK_RETURN_TO_SELECTORS));
            } else if (runState.runStack().size() == 1) {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(RETURN_TO_SELECTOR_COMMAND, 4));
                output.addElement(new TextElement(CLICK_RETURN_TO_SELECTOR));
            } else {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(RETURN_TO_ASSESSMENT_COMMAND, 4));
                output.addElement(new TextElement(CLICK_RETURN_TO_ASSESSMENT));
            }
        } else {
            if (runState.runStack().size() == 0) {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(END_TRACE_COMMAND, 4));
                output.addElement(new TextElement(CLICK_END_TRACE));
            } else if (runState.runStack().size() == 1) {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(RETURN_TO_MAIN_GROUP_COMMAND, 4));
                output.addElement(new TextElement(CLICK_RETURN_TO_MAIN_GROUP));
            } else {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(RETURN_TO_ASSESSMENT_COMMAND, 4));
                output.addElement(new TextElement(CLICK_RETURN_TO_ASSESSMENT));
            }
        }
        output.addElement(new TextElement("\n"));
    }

    /**
     * Appends the tracer state's flags and current group, one per line, for inspection. It reads
     * tracerState without a null check, so it is meaningful only while a trace window exists.
     */
    private static void dumpTalkDebug() {
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("Talkdebug"));
        output.addElement(new TextElement("\n"));
        // The group is shown as its runtime class name followed by its label, so the kind of group
        // can be told apart even when labels repeat.
        output.addElement(new TextElement("  group          = " + tracerState.getCurrentGroup().getClass().getName() + " " + tracerState.getCurrentGroup().getLabel()));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("  runningAll     = " + tracerState.isRunningAll()));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("  finalPage      = " + tracerState.isFinalPage()));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("  done           = " + tracerState.isDone()));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("  amBusy         = " + tracerState.isBusy()));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("  nextCondResult = " + tracerState.isNextCondResult()));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("  lastOutput     = " + tracerState.getLastOutput()));
        output.addElement(new TextElement("\n"));
    }


    /**
     * Appends the run state's fields, one per line. Object fields are shown as their class name
     * and label, and nulls are printed explicitly. The task value is followed by the taskNames
     * entry at that index.
     */
    private static void dumpExecRuleState() {
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("Execrule"));
        output.addElement(new TextElement("\n"));
        if (runState.rulesBid == null) {
            output.addElement(new TextElement("  rulesBid      = null"));
        } else {
            output.addElement(new TextElement("  rulesBid      = " + runState.rulesBid));
        }
        output.addElement(new TextElement("\n"));
        if (runState.rulesPlay == null) {
            output.addElement(new TextElement("  rulesPlay     = null"));
        } else {
            output.addElement(new TextElement("  rulesPlay     = " + runState.rulesPlay));
        }
        output.addElement(new TextElement("\n"));
        if (runState.ruleconc == null) {
            output.addElement(new TextElement("  ruleconc      = null"));
        } else {
            output.addElement(new TextElement("  ruleconc      = " + runState.ruleconc));
        }
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("    task        = " + runState.task + " " + taskNames[runState.task]));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("  selector num  = " + runState.selectorIndex));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("         result = " + runState.result));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("  done          = " + runState.done));
        output.addElement(new TextElement("\n"));
        // The explicit null branches for these objects avoid calling getClass on a null reference,
        // which would otherwise throw while building the dump.
        if (runState.lastExecute == null) {
            output.addElement(new TextElement("  lastExecute   = null"));
        } else {
            output.addElement(new TextElement("  lastExecute   = " + runState.lastExecute.getClass().getName() + " " + runState.lastExecute.getLabel()));
        }
        output.addElement(new TextElement("\n"));
        if (runState.nextExecute == null) {
            output.addElement(new TextElement("  nextExecute   = null"));
        } else {
            output.addElement(new TextElement("  nextExecute   = " + runState.nextExecute.getClass().getName() + " " + runState.nextExecute.getLabel()));
        }
        output.addElement(new TextElement("\n"));
        if (runState.currSaveData == null) {
            output.addElement(new TextElement("  currSaveData  = null"));
        } else {
            output.addElement(new TextElement("  currSaveData  = " + runState.currSaveData.getClass().getName() + " " + runState.currSaveData.getLabel()));
        }
        output.addElement(new TextElement("\n"));
        if (runState.nextExecMacro == null) {
            output.addElement(new TextElement("  nextExecMacro = null"));
        } else {
            output.addElement(new TextElement("  nextExecMacro = " + runState.nextExecMacro.getClass().getName() + " " + runState.nextExecMacro.getLabel()));
        }
        output.addElement(new TextElement("\n"));
        // The run stack depth printed here is the same value the page builders use to tell a
        // selector or main group from nested assessments.
        output.addElement(new TextElement("  runStack size = " + runState.runStack().size()));
        output.addElement(new TextElement("\n"));

    }

    private static boolean traceActive = false;

}
