import java.util.Vector;

public class RuleTracer extends HelpPages implements AuctionPrinter, ConfigChangeListener {
    private static final String help_1 = "The game has a built-in tracing facility so that you can watch as ";
    private static final String help_2 = "the game follows the rules to select a bid or play. ";
    private static final String help_3 = "It is ";
    private static final String help_5 = "To trace the ";
    private static final String help_6 = " right click on ";
    private static final String help_7 = " in the Control Panel. ";
    private static final String help_8 = "When the tracer starts, it opens two new windows.";
    private static final String help_9 = "The first window displays the rules and the trace controls.";
    private static final String help_10 = "The rules are displayed in the left panel of the window and trace commands in the right panel. ";
    private static final String help_11 = "The right panel also contains information about the tracing.";
    private static final String help_12 = "The rules in the left panel are highlighted to show which rule ";
    private static final String help_13 = "will be executed next. You issue a command to the tracer by clicking ";
    private static final String help_14 = "on the command in the right panel.";
    private static final String help_15 = "The second window displays the information known to the player.";
    private static final String help_16 = "During bidding, a player knows the settings of suit variables, ";
    private static final String help_17 = "such as \"best suit\", and the values ";
    private static final String help_18 = "of the counters.";
    private static final String help_19 = "During play of the hand, a player knows about much more than when ";
    private static final String help_20 = "bidding. The information shown in this window is covered in ";
    private static final String help_21 = "\"General Help\" in the menu bar selection ";
    private static final String help_22 = "\"Help\".";
    private static final String help_23 = "The first thing the tracer does is run the selectors to determine which main group of rules to use. ";
    private static final String help_24 = "If a true selector is found, the main group of rules associated with the selector will be run. ";
    private static final String help_25 = "If no true selector is found, the tracer ends.";
    private static final String help_26 = "During bidding, a true selector may not be found. Or, a main group ";
    private static final String help_27 = "of rules may not find a bid to make. In either case, the game ";
    private static final String help_28 = "will make a default bid of pass for that player.";
    private static final String help_29 = "During play of the hand, if a true selector is not found, or the ";
    private static final String help_30 = "main group of rules does not find a play, the game ";
    private static final String help_31 = "will make a default play for that player.";
    private static final String help_32 = "If you leave this help window open as you use the tracer, it will provide commentary about the tracer. ";
    private static final String help_33 = "Show the three windows side by side, if you have enough room on your monitor.";
    private static final String help_34 = "\n";
    private static final String help_35 = "The tracer is running selectors in order to determine which main group ";
    private static final String help_36 = "of rules to use for ";
    private static final String help_39 = "The next selector to be run is ";
    private static final String help_40 = "There are two commands in the right panel. ";
    private static final String help_41 = "   Run|Trace Next Selector  ";
    private static final String help_42 = " - Left clicking will cause the tracer to run the last selector.";
    private static final String help_43 = " - Left clicking will cause the tracer to run the next selector and ";
    private static final String help_44 = "pause before going to the following selector.";
    private static final String help_45 = "Right clicking will cause the tracer to trace the rules in the last selector.";
    private static final String help_46 = "Right clicking will cause the tracer to trace the rules in the next selector.";
    private static final String help_47 = "      Run All Selectors     ";
    private static final String help_48 = " - This will cause the tracer to run every selector in the ruleset without pause until ";
    private static final String help_49 = "either a true selector is found, or, the end of the selectors is reached. ";
    private static final String help_50 = "Most of the time you will want to simply run all of the selectors. ";
    private static final String help_51 = "The only time that you would want to trace a selector is when the correct selector ";
    private static final String help_52 = "is not being found by the game.";
    private static final String help_53 = "Selected selectors are highlighted in ";
    private static final String help_54 = "red";
    private static final String help_55 = ". Then, when you click \"Run All Selectors\"";
    private static final String help_56 = ", the tracer will run the selectors until it gets to a selected selector. ";
    private static final String help_57 = "When the tracer gets to a selected selector it will stop, ";
    private static final String help_58 = "giving you the opportunity to trace the selector.";
    private static final String help_59 = "green";
    private static final String help_60 = ".                    ";
    private static final String help_61 = "Selectors that have been run and were false are highlighted in ";
    private static final String help_62 = "gray";
    private static final String help_63 = ".    ";
    private static final String help_64 = "If a selector has been run and was true, it will be highlighted in ";
    private static final String help_65 = "blue";
    private static final String help_66 = ".";
    private static final String help_67 = ".                              ";
    private static final String help_68 = "The tracer is finished running the selectors. ";
    private static final String help_69 = "No true selector was found. ";
    private static final String help_70 = "Therefore, no bid will be made by the rules and the game will make ";
    private static final String help_71 = "a default bid of pass for ";
    private static final String help_72 = "The selector ";
    private static final String help_73 = " was found to be true. The associated rule group will be used ";
    private static final String help_74 = "There is one command in the right panel. ";
    private static final String help_75 = " - left click to end the tracer.";
    private static final String help_76 = "      Trace Main Group      ";
    private static final String help_77 = " - left click to proceed with the tracer to the main group.";
    private static final String help_78 = "The last rule specified a bid that could not be made because ";
    private static final String help_79 = "The next item in this ";
    private static final String help_81 = "The assessment will be true.";
    private static final String help_82 = "The assessment will be false.";
    private static final String help_84 = "The result will be true.";
    private static final String help_85 = "The result will be false.";
    private static final String help_86 = "is a ";
    private static final String help_87 = " conclusion.";
    private static final String help_88 = " sets the value of a counter.";
    private static final String help_89 = " sets the value of ";
    private static final String help_90 = "is a comment.";
    private static final String help_91 = "makes a bid of ";
    private static final String help_92 = "bids ";
    private static final String help_93 = " Notice that ";
    private static final String help_94 = " plays a card.";
    private static final String help_95 = "Perform Next Test";
    private static final String help_97 = " Notice that there have been some qualities set, also.";
    private static final String help_98 = "  Run|Trace the Assessment  ";
    private static final String help_99 = " - Left clicking will cause the tracer to run the assessment and ";
    private static final String help_100 = "go to the next item.";
    private static final String help_101 = "Right clicking will cause the tracer to trace the rules in the assessment.";
    private static final String help_102 = "      Perform the Test      ";
    private static final String help_103 = " - Left clicking will cause the tracer to perform the next test and ";
    private static final String help_104 = "    Accept the Conclusion   ";
    private static final String help_105 = " - Left clicking will cause the tracer to accept the conclusion and ";
    private static final String help_106 = "pause before returning.";
    private static final String help_107 = "       Set the Counter      ";
    private static final String help_108 = " - Left clicking will cause the tracer to set the counter's value and ";
    private static final String help_109 = "      Set the Variable      ";
    private static final String help_110 = " - Left clicking will cause the tracer to set the variable and ";
    private static final String help_111 = "  Set the Boolean Variable  ";
    private static final String help_112 = " - Left clicking will cause the tracer to set the boolean variable and ";
    private static final String help_113 = "   Set the Suit Attribute   ";
    private static final String help_114 = " - Left clicking will cause the tracer to set the suit attribute and ";
    private static final String help_115 = "      Read the Comment      ";
    private static final String help_116 = " - Left clicking will cause the tracer to read the comment and ";
    private static final String help_117 = "        Make the Bid        ";
    private static final String help_118 = " - Left clicking will cause the tracer to make the bid and ";
    private static final String help_119 = "pause before exiting the tracer.";
    private static final String help_120 = "        Play the Card       ";
    private static final String help_121 = " - Left clicking will cause the tracer to play the card and ";
    private static final String help_122 = "   Run to end of Selector   ";
    private static final String help_123 = "  Run to end of Assessment  ";
    private static final String help_124 = "  Run to end of Main Group  ";
    private static final String help_125 = "  Run to end of Page|Trace  ";
    private static final String help_126 = " - Left clicking will cause the tracer to execute, without pausing, all ";
    private static final String help_127 = "until either a conclusion, or, the end of the selector is reached.";
    private static final String help_128 = "until either a conclusion, or, the end of the ";
    private static final String help_129 = "until either a ";
    private static final String help_130 = "Right clicking will cause the tracer to execute, without pausing, all ";
    private static final String help_131 = "of the rules from here to the end of the selector ";
    private static final String help_132 = "of the rules from here to the end of the main group ";
    private static final String help_133 = "The next test to be run will be highlighted in ";
    private static final String help_134 = "green";
    private static final String help_135 = ", if it will be true.";
    private static final String help_136 = "red";
    private static final String help_137 = ", if it will be false. ";
    private static final String help_138 = "blue";
    private static final String help_139 = ".          ";
    private static final String help_140 = "Tests that have been run and were false are highlighted in ";
    private static final String help_141 = "gray";
    private static final String help_142 = ".         ";
    private static final String help_143 = "The next setting to be run will be highlighted in ";
    private static final String help_144 = ".                 ";
    private static final String help_145 = "Settings that have been run are highlighted in ";
    private static final String help_146 = ".                     ";
    private static final String help_147 = "has finished running. ";
    private static final String help_148 = "A true conclusion to the selector was found. ";
    private static final String help_149 = "A false conclusion to the selector was found. ";
    private static final String help_150 = ", will not be used.";
    private static final String help_151 = "No conclusion to the selector was found, ";
    private static final String help_152 = "therefore, the selector is false by default. ";
    private static final String help_153 = ", will not be used ";
    private static final String help_154 = "This selector has no rules, and is, therefore, false by default. ";
    private static final String help_155 = ", will be used ";
    private static final String help_156 = "A true conclusion to the assessment was found.";
    private static final String help_157 = "A false conclusion to the assessment was found.";
    private static final String help_158 = "This assessment has no rules, and is, therefore, false by default.";
    private static final String help_159 = "No conclusion to the assessment was found, ";
    private static final String help_160 = "therefore, the assessment is false by default.";
    private static final String help_161 = "No bid was found in the rules. By default, the game will ";
    private static final String help_162 = "will make a bid of ";
    private static final String help_163 = "as found in the rules.";
    private static final String help_164 = "No play was found in the rules. By default, the game will ";
    private static final String help_165 = "play a card for ";
    private static final String help_166 = "will play the ";
    private static final String help_167 = " Return to List of Selectors";
    private static final String help_168 = " - Left clicking will return to the list of selectors.";
    private static final String help_169 = "     Return to Selector     ";
    private static final String help_170 = " - Left clicking will return to the calling selector.";
    private static final String help_171 = "Return to Calling Assessment";
    private static final String help_172 = " - Left clicking will return to the calling assessment.";
    private static final String help_173 = "          End Trace         ";
    private static final String help_174 = " - Left clicking will end the tracer.";
    private static final String help_175 = "    Return to Main Group    ";
    private static final String help_176 = " - Left clicking will return to the main group.";

    private static TracerWindow ownerFrame;
    private static Resources rules;
    private static TracerState tracerState;
    private static RunState runState;
    private static Resources selectors;
    private static RuleGroup currentGroup;
    private static BridgePlayer player;
    private static Selector nextSelector;
    private static Selector previousSelector;
    private static String actionWord;
    private static String groupKind;
    private static Vector<TextElement> output;
    private static int panelStyle;

    private static BidExecute lastRejectedBid = null;

    /**
     * Builds the help page that goes with the tracer. The page has two modes: ownerFrame is null
     * when no trace window is open, and a general introduction is shown. Otherwise the page
     * describes exactly the step the tracer is paused on. All state is held in static fields that
     * are filled here before any show method runs, so the show methods must only be called through
     * this method.
     */
    public static void traceRules(HelpState helpState, Vector<TextElement> pOutput) {

        // Reset on every call; it is not read again in this class.
        traceActive = false;
        output = pOutput;

        panelStyle = 33;

        ownerFrame = DebugFlags.tracerWindow;

        // Without a tracer, only the player is needed for the introduction text. All other tracer
        // fields are cleared so that values from an earlier trace cannot leak into this page.
        if (ownerFrame == null) {  // trace is not active
            rules = null;
            tracerState = null;
            runState = null;
            selectors = null;
            currentGroup = null;
            if (DebugFlags.table.currentBidder() != null) {
                player = DebugFlags.table.currentBidder();
            } else {
                player = DebugFlags.table.getCurrentPlayer();
            }
            // The current player can be null, for example when the game is not in a playing state,
            // so the bidder is used as a fallback to keep the introduction text from showing
            // "null".
            if (player == null) {
                player = DebugFlags.table.currentBidder();
            }
            nextSelector = null;
            previousSelector = null;
            groupKind = "";

        } else {    // trace is active
            rules = ownerFrame.getRules();
            tracerState = ownerFrame.getTracerState();
            runState = tracerState.getRunState();
            selectors = tracerState.getSelectors();
            currentGroup = tracerState.getCurrentGroup();
            player = tracerState.getPlayer();
            // The next selector exists only while the index is still inside the selector list and
            // no selector has come out true yet; once one is true, both nextSelector and
            // previousSelector stay null, and the help pages read that null as "selectors are
            // finished".
            if ((runState.selectorIndex < runState.selectorList.size()) && (runState.result != "true")) {
                nextSelector = selectors.getSelector(runState.selectorIndex);
                // At index 0 there is no earlier selector, so previousSelector is left null rather
                // than reading index -1.
                if (runState.selectorIndex == 0)
                    previousSelector = null;
                else
                    previousSelector = selectors.getSelector(runState.selectorIndex - 1);
            } else {
                nextSelector = null;
                previousSelector = null;
            }

            // Task values below 5 belong to the selector phase. An empty run stack there means the
            // selector itself is running; a non-empty stack means an assessment was entered from
            // it.
            if (runState.task < 5) { // the selectors
                if (runState.runStack().size() == 0) {
                    groupKind = "selector";
                } else {
                    groupKind = "assessment";
                }
            } else {
                // After the selector phase, the running group is either the main group or an
                // assessment called from it. The instanceof test tells them apart, so groupKind
                // decides the wording of every later sentence.
                if (currentGroup instanceof MainGroup) {
                    groupKind = "main group";
                } else {
                    groupKind = "assessment";
                }
            }
        }

        // actionWord is built into many sentences ("turn to bid", "end of the main group",
        // "player's play"), so it must be set before any show method runs.
        if (DebugFlags.table.currentBidder() != null) {
            actionWord = "bid";
        } else {
            actionWord = "play";
        }

        addPageHeader("Tracing the rules", helpState, output);
        output.addElement(new TextElement(20480, 0));

        if (ownerFrame == null) { // trace is not active
            showTracerHelp();
        } else {

            // The selector phase has three page types. Task 1 is between selectors, or after all
            // of them; task 4 is just after one selector or assessment finished; any other value
            // in the phase means the tracer is stepping through items.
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
                    showItemTrace();
                }else{
                    showFinishedRunning();
                }
                
            }
            // The tracer window is brought forward only when it is already showing and not
            // minimized, unless forceFront overrides that, so an iconified tracer is not popped
            // open just by refreshing help.
            if ((DebugFlags.tracerWindow.isVisible && !DebugFlags.tracerWindow.isIconified)
                    || DebugFlags.forceFront) {
                DebugFlags.tracerWindow.toFront();
            }
        }
    }

    /**
     * Introduction shown when no trace is running. It relies on player having been set by
     * traceRules, which uses the bidder as a fallback so it is not null in normal play.
     */
    private static void showTracerHelp() {

        output.addElement(new TextElement(help_1));
        output.addElement(new TextElement(help_2));
        output.addElement(new TextElement(help_3 + player.toString() + "'s" + " turn to " + actionWord + "."));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(help_5 + actionWord + "," + help_6));
        output.addElement(new TextElement(0, 1, 4, DebugFlags.controlPanel.getTracerCommandName(), 86));
        output.addElement(new TextElement(help_7));
        output.addElement(new TextElement(help_8));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(help_9));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(20480, 2));
        output.addElement(new TextElement(help_10));
        output.addElement(new TextElement(help_11));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(help_12));
        output.addElement(new TextElement(help_13));
        output.addElement(new TextElement(help_14));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(20480, 0));
        output.addElement(new TextElement(help_15));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(20480, 2));
        output.addElement(new TextElement(help_16));
        output.addElement(new TextElement(help_17));
        output.addElement(new TextElement(help_18));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(help_19));
        output.addElement(new TextElement(help_20));
        output.addElement(new TextElement(help_21));
        output.addElement(new TextElement(help_22));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(20480, 0));
        output.addElement(new TextElement(help_23));
        output.addElement(new TextElement(help_24));
        output.addElement(new TextElement(help_25));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(help_26));
        output.addElement(new TextElement(help_27));
        output.addElement(new TextElement(help_28));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(help_29));
        output.addElement(new TextElement(help_30));
        output.addElement(new TextElement(help_31));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(help_32));
        output.addElement(new TextElement(help_33));
        output.addElement(new TextElement(help_34));

        // Any bid remembered from an earlier trace is dropped, so it cannot be reported as
        // rejected on a later item page.
        lastRejectedBid = null;
    }

    /**
     * Page shown between selectors. It needs nextSelector to be non-null, which traceRules
     * guarantees by calling this only while the selector index is in range and no selector has
     * been true.
     */
    private static void showSelectorHelp() {

        output.addElement(new TextElement(help_35));
        output.addElement(new TextElement(help_36 + player + " to " + actionWord + ". "));
        output.addElement(new TextElement(help_39));
        output.addElement(new TextElement("\"" + nextSelector.getLabel() + "\"."));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(help_40));
        output.addElement(new TextElement("\n\n"));

        String s_2 = help_41;
        output.addElement(new TextElement(40960, 2, panelStyle));
        output.addElement(new TextElement(s_2, 4));

        // On the last selector there is no "following selector" to pause before, so the left-click
        // and right-click wording changes. With 5 selectors, index 4 gets the "last selector"
        // text.
        if (runState.selectorIndex == (selectors.getSelectorCount() - 1)) {
            output.addElement(new TextElement(help_42));
        } else {
            output.addElement(new TextElement(help_43));
            output.addElement(new TextElement(help_44));
        }
        output.addElement(new TextElement("\n\n"));

        output.addElement(new TextElement(20480, panelStyle));

        if (runState.selectorIndex == (selectors.getSelectorCount() - 1)) {
            output.addElement(new TextElement(help_45));
        } else {
            output.addElement(new TextElement(help_46));
        }
        output.addElement(new TextElement("\n\n"));

        String s_3 = help_47;
        output.addElement(new TextElement(40960, 2, panelStyle));
        output.addElement(new TextElement(s_3, 4));
        output.addElement(new TextElement(help_48));
        output.addElement(new TextElement(help_49));
        output.addElement(new TextElement(help_50));
        output.addElement(new TextElement(help_51));
        output.addElement(new TextElement(help_52));
        output.addElement(new TextElement("\n\n"));

        output.addElement(new TextElement(20480, panelStyle));
        output.addElement(new TextElement("Note: You can click on a selector that has not been run to select it. "));
        output.addElement(new TextElement(help_53));
        output.addElement(new TextElement(help_54, 1));
        output.addElement(new TextElement(help_55));
        output.addElement(new TextElement(help_56));
        output.addElement(new TextElement(help_57));
        output.addElement(new TextElement(help_58));
        output.addElement(new TextElement("\n\n"));

        output.addElement(new TextElement(81920, 0));
        output.addElement(new TextElement("The next selector to be run is highlighted in "));
        output.addElement(new TextElement(help_59, 4));
        output.addElement(new TextElement(help_60 ));
        output.addElement(new TextElement("\n"));

        output.addElement(new TextElement(help_61));
        output.addElement(new TextElement(help_62, 8));
        output.addElement(new TextElement(help_63));
        output.addElement(new TextElement("\n"));

        output.addElement(new TextElement(help_64));
        output.addElement(new TextElement(help_65, 3));
        output.addElement(new TextElement(help_66 ));
        output.addElement(new TextElement("\n"));

        output.addElement(new TextElement(help_53));
        output.addElement(new TextElement(help_54, 1));
        output.addElement(new TextElement(help_67));
        output.addElement(new TextElement("\n"));

        // Clearing here keeps a bid from the previous group from being reported as rejected after
        // the tracer has moved back to selectors.
        lastRejectedBid = null;
    }

    /**
     * Page shown once selector scanning stops. An index at or past the end of the list means no
     * selector was true, which leads to a pass. Otherwise the index points at the true selector,
     * whose main group comes next.
     */
    private static void showSelectorsFinished() {

        output.addElement(new TextElement(help_68));
        if (runState.selectorIndex >= runState.selectorList.size()) {
            output.addElement(new TextElement(help_69));
            output.addElement(new TextElement(help_70));
            output.addElement(new TextElement(help_71 + player + "."));
        } else {
            output.addElement(new TextElement(help_72));
            output.addElement(new TextElement("\"" + runState.selectorList.elementAt(runState.selectorIndex).getLabel() + "\""));
            output.addElement(new TextElement(help_73));
            output.addElement(new TextElement("to make " + player + "'s " + actionWord + "."));
        }
        output.addElement(new TextElement("\n\n"));

        output.addElement(new TextElement(help_74));
        output.addElement(new TextElement("\n\n"));

        // The single command offered depends on the same test: end the trace when nothing matched,
        // or go on into the main group.
        if (runState.selectorIndex >= runState.selectorList.size()) {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(help_173, 4));
            output.addElement(new TextElement(help_75));
        } else {
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(help_76, 4));
            output.addElement(new TextElement(help_77));
        }
        output.addElement(new TextElement("\n"));

        lastRejectedBid = null;
    }

    /**
     * Item-by-item page. The order matters: describeNextItem must run before the commands are
     * listed, because it both reports and replaces the remembered bid.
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

    private static void showRunningHeader() {

        output.addElement(new TextElement("Running the " + groupKind));
        output.addElement(new TextElement(" \"" + currentGroup.getDisplayName() + "\"."));
    }

    /**
     * Describes the item about to execute. lastRejectedBid works across refreshes. It is set
     * whenever a bid item is described, and is cleared by every other page. If this page is shown
     * again while it is still set, the tracer stayed on a bid item instead of leaving the tracer,
     * so the bid's message is reported as the reason it could not be made.
     */
    private static void describeNextItem() {

        if (lastRejectedBid != null) {
            String s = lastRejectedBid.getMessage().trim();
            output.addElement(new TextElement(help_78));
            output.addElement(new TextElement(TextUtil.uncapitalize(s) + "."));
            output.addElement(new TextElement("\n\n"));
            // Cleared after reporting, so the same message is not shown twice. The bid branch
            // below sets it again if the next item is a bid as well.
            lastRejectedBid = null;
        }
        if (runState.nextExecute instanceof BidCondition2) {
            // The tracer has already worked out the test's outcome ahead of time, so the text can
            // say whether the test will be true or false before the user runs it.
            if (tracerState.isNextCondResult()) {
                if (((BidCondition2) runState.nextExecute).isAssessment()) {
                    output.addElement(new TextElement(help_79 + groupKind + " is the assessment "));
                    output.addElement(new TextElement("\"" + runState.nextExecute.getDisplayName() + "\". "));
                    output.addElement(new TextElement(help_81));
                } else {
                    output.addElement(new TextElement(help_79 + groupKind + " is a simple test, "));
                    output.addElement(new TextElement("\"" + runState.nextExecute.getDisplayName() + "\". "));
                    output.addElement(new TextElement(help_84));
                }
            } else {
                if (((BidCondition2) runState.nextExecute).isAssessment()) {
                    output.addElement(new TextElement(help_79 + groupKind + " is the assessment "));
                    output.addElement(new TextElement("\"" + runState.nextExecute.getDisplayName() + "\". "));
                    output.addElement(new TextElement(help_82));
                } else {
                    output.addElement(new TextElement(help_79 + groupKind + " is a simple test, "));
                    output.addElement(new TextElement("\"" + runState.nextExecute.getDisplayName() + "\". "));
                    output.addElement(new TextElement(help_85));
                }

            }
        } else if (runState.nextExecute instanceof SelectorConclusion) {
            output.addElement(new TextElement("The next item " + help_86 + ((SelectorConclusion) runState.nextExecute).getKind() + help_87));

        } else if (runState.nextExecute instanceof SetCounter) {
            output.addElement(new TextElement("The next item" + help_88));

        } else if (runState.nextExecute instanceof Qualifier) {
            Qualifier qual = (Qualifier) runState.nextExecute;
            output.addElement(new TextElement("The next item" + help_89 + "\"" + qual.getName() + "\" to "));
            output.addElement(new TextElement("\"" + qual.getValueString() + "\"."));

        } else if (runState.nextExecute instanceof Comment) {
            output.addElement(new TextElement("The next item " + help_90));

        } else if (runState.nextExecute instanceof BidExecute) {
            BidExecute exec = (BidExecute) runState.nextExecute;
            // Remembered so that the next refresh can tell that this bid was refused.
            lastRejectedBid = exec;
            ComplexBid bid = exec.getBid();
            String level = bid.getLevelText();
            String link = bid.getConnectorText();
            String suit = bid.getSuitSymbol();
            // An empty bid has no level or connector, so only the suit text is printed, for
            // example "bids pass."
            if (bid.isEmpty()) {
                output.addElement(new TextElement("The next item " + help_92 + suit +"."));
            } else {
                output.addElement(new TextElement("The next item " + help_91 + level + " " + link + " " + suit + "."));
                // For an undecided suit, the player's current setting for that suit name is shown,
                // but only when it holds a value.
                if (bid.isUndecided()) {
                    String ans = player.getSetting(suit);
                    if( ConstraintUtil.hasValue(ans) ) {
                        output.addElement(new TextElement(help_93 + suit + " is set to " + ans + "."));
                    }
                } else if( bid.isSuitSpecial() ) {
                    // A special suit is held in a variable of the ruleset ("agreed suit"): it is
                    // worked out for the player, so that the value that applies right now is
                    // shown, when the variable has one.
                    ConstrainedBid cbid = (ConstrainedBid)bid.getSuit();
                    String ans = cbid.getResult(player, null);
                    if( ConstraintUtil.hasValue(ans)) {
                        output.addElement(new TextElement(" " + TextUtil.capitalize(suit) + " is " + ans + "."));
                    }
                }
            }

        } else if (runState.nextExecute instanceof PlayDescription) {
            output.addElement(new TextElement("The next item" + help_94));

        } else {
            output.addElement(new TextElement(help_95));
        }
    }

    /**
     * The line number points into the ruleset file, so the user can find the rule in its source.
     * The note about qualities is added only when the player has at least one setting.
     */
    private static void describeCurrentLine() {

        output.addElement(new TextElement(20480, 2));
        output.addElement(new TextElement("The tracer's right panel shows that "));
        output.addElement(new TextElement("the next item to be executed is from line " + runState.nextExecute.lineNumber));
        output.addElement(new TextElement(" of the ruleset's file. The right panel also shows information used " +
                                          "to evaluate tests."));
        if( tracerState.settings != null && tracerState.settings.size() > 0 ) {
            output.addElement(new TextElement(help_97));
        }
    }

    /**
     * Lists the command for the kind of item that runs next. Only an assessment also offers a
     * right-click trace. Bids and card plays say the tracer will exit afterwards, and a conclusion
     * says it will return.
     */
    private static void describeItemCommands() {

        output.addElement(new TextElement(help_40));
        output.addElement(new TextElement("\n\n"));

        if (runState.nextExecute instanceof BidCondition2) {
            if (((BidCondition2) runState.nextExecute).isAssessment()) {
                String s_4 = help_98;
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(s_4, 4));
                output.addElement(new TextElement(help_99));
                output.addElement(new TextElement(help_100));
                output.addElement(new TextElement("\n\n"));

                output.addElement(new TextElement(20480, panelStyle));
                output.addElement(new TextElement(help_101));

            } else {
                String s_4 = help_102;
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(s_4, 4));
                output.addElement(new TextElement(help_103));
                output.addElement(new TextElement(help_100));
            }

        } else if (runState.nextExecute instanceof SelectorConclusion) {
            String s_4 = help_104;
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(s_4, 4));
                output.addElement(new TextElement(help_105));
                output.addElement(new TextElement(help_106));

        } else if (runState.nextExecute instanceof SetCounter) {
            String s_4 = help_107;
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(s_4, 4));
            output.addElement(new TextElement(help_108));
            output.addElement(new TextElement(help_100));

        } else if (runState.nextExecute instanceof SetVariable) {
            String s_4 = help_109;
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(s_4, 4));
            output.addElement(new TextElement(help_110));
            output.addElement(new TextElement(help_100));

        } else if (runState.nextExecute instanceof SetBooleanVariable) {
            String s_4 = help_111;
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(s_4, 4));
            output.addElement(new TextElement(help_112));
            output.addElement(new TextElement(help_100));

        } else if (runState.nextExecute instanceof SetSuitAttribute) {
            String s_4 = help_113;
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(s_4, 4));
            output.addElement(new TextElement(help_114));
            output.addElement(new TextElement(help_100));

        } else if (runState.nextExecute instanceof Comment) {
            String s_4 = help_115;
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(s_4, 4));
            output.addElement(new TextElement(help_116));
            output.addElement(new TextElement(help_100));

        } else if (runState.nextExecute instanceof BidExecute) {
            String s_4 = help_117;
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(s_4, 4));
            output.addElement(new TextElement(help_118));
            output.addElement(new TextElement(help_119));

        } else if (runState.nextExecute instanceof PlayDescription) {
            String s_4 = help_120;
            output.addElement(new TextElement(40960, 2, panelStyle));
            output.addElement(new TextElement(s_4, 4));
            output.addElement(new TextElement(help_121));
            output.addElement(new TextElement(help_119));

        } else {
            output.addElement(new TextElement(help_95));
        }
    }

    /**
     * The label of the run-to-end button follows the phase and the group kind. A selector or
     * assessment is in the selector phase; the main group or a nested assessment comes later.
     */
    private static void describeRunToEnd() {

        String s_5;
        if (runState.task < 5) {
            if (groupKind == "selector") {
                s_5 = help_122;
            } else {
                s_5 = help_123;
            }
        } else {
            if (groupKind == "main group") {
                s_5 = help_124;
            } else {
                s_5 = help_125;
            }
        }
        String s_6 = help_126;
        output.addElement(new TextElement(40960, 2, panelStyle));
        output.addElement(new TextElement(s_5, 4));
        output.addElement(new TextElement(s_6));
        output.addElement(new TextElement("of the rules in the " + groupKind));
        output.addElement(new TextElement(", \"" + currentGroup.getDisplayName() + "\", "));

        // Inside a nested assessment, a second right-click option runs to the end of the enclosing
        // selector or main group, so those names must be available. nextSelector is used in the
        // selector phase, and the frame's current group afterwards.
        if (runState.task < 5) {
            if (runState.runStack().size() == 0) {
                output.addElement(new TextElement(help_127));
            } else {
                output.addElement(new TextElement(help_128 + groupKind + " has been reached."));
                output.addElement(new TextElement("\n\n"));
                output.addElement(new TextElement(20480, panelStyle));
                output.addElement(new TextElement(help_130));
                output.addElement(new TextElement(help_131));
                output.addElement(new TextElement("\"" + nextSelector.getDisplayName() + "\"."));
            }
        } else {
            // When the group being run is the frame's own current group, it is the main group
            // itself, and running stops at a bid or play. Otherwise it is an assessment inside
            // that group.
            if(currentGroup == ownerFrame.getCurrentGroup()){
                output.addElement(new TextElement(help_129 + actionWord + ", or, the end of the main group is reached."));
            }else{
                output.addElement(new TextElement(help_128 + groupKind + " has been reached."));
            output.addElement(new TextElement("\n\n"));
            output.addElement(new TextElement(20480, panelStyle));
            output.addElement(new TextElement(help_130));
            output.addElement(new TextElement(help_132));
            output.addElement(new TextElement("\"" + ownerFrame.getCurrentGroup().getDisplayName() + "\"."));
            }
        }
    }

    /**
     * The words in each colour are added with the matching style code, so the legend text and the
     * highlight colours in the rules panel must be kept in step.
     */
    private static void describeColorLegend() {

        output.addElement(new TextElement(81920, 0));
        output.addElement(new TextElement(help_133));
        output.addElement(new TextElement(help_134, 4));
        output.addElement(new TextElement(help_135));
        output.addElement(new TextElement("\n"));

        output.addElement(new TextElement(help_133));
        output.addElement(new TextElement(help_136, 1));
        output.addElement(new TextElement(help_137));
        output.addElement(new TextElement("\n"));

        output.addElement(new TextElement("Tests that have been run and were true are highlighted in "));
        output.addElement(new TextElement(help_138, 3));
        output.addElement(new TextElement(help_139));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement(help_140));
        output.addElement(new TextElement(help_141, 8));
        output.addElement(new TextElement(help_142));
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(help_143));
        output.addElement(new TextElement(help_134, 4));
        output.addElement(new TextElement(help_144));
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement(help_145));
        output.addElement(new TextElement(help_138, 3));
        output.addElement(new TextElement(help_146));
    }

    /**
     * Summary shown after a group finishes. In the selector phase (task 4), the outcome comes from
     * runState.result at the top level, and from the last conclusion inside an assessment. In the
     * main phase it comes from the bid or play found by the rules, or from the last conclusion of
     * an assessment.
     */
    private static void showFinishedRunning() {

        output.addElement(new TextElement("The " + groupKind + ", \"" + currentGroup.getDisplayName() + "\", "));
        output.addElement(new TextElement(help_147));
        if (runState.task == 4) {
            // A null nextSelector here means scanning stopped because a selector was true or the
            // list ran out.
            if (nextSelector == null) {
                if (runState.runStack().size() == 0) {
                    if (runState.result == "true") {
                        output.addElement(new TextElement(help_148));
                        output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + help_155));
                        output.addElement(new TextElement("to make " + player + "'s " + actionWord + "."));
                    } else {
                        output.addElement(new TextElement(help_149));
                        output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + help_150));
                    }
                } else {
                    if (((SelectorConclusion) runState.lastExecute).isTrue()) {
                        output.addElement(new TextElement(help_156));
                    } else {
                        output.addElement(new TextElement(help_157));
                    }
                }
            } else {
                if (runState.runStack().size() == 0) {
                    // A selector with no rules can never reach a conclusion, so it is reported as
                    // false by default, without looking at the result.
                    if (nextSelector.size() == 0) {
                        output.addElement(new TextElement(help_154));
                        output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + help_150));
                    } else {
                        if (runState.result == "true") {
                            output.addElement(new TextElement(help_148));
                            output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + help_155));
                            output.addElement(new TextElement("to make " + player + "'s " + actionWord + "."));
                        } else if (runState.result == "false") {
                            output.addElement(new TextElement(help_149));
                            output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + help_153));
                            output.addElement(new TextElement("to make " + player + "'s " + actionWord + "."));
                        } else {
                            output.addElement(new TextElement(help_151));
                            output.addElement(new TextElement(help_152));
                            output.addElement(new TextElement("The associated rule group, " + "\"" + currentGroup.getDisplayName() + "\"" + help_153));
                            output.addElement(new TextElement("to make " + player + "'s " + actionWord + "."));
                        }
                    }
                } else {
                    // Empty groups are checked first, because they have no last item to look at. A
                    // last item that is not a conclusion means the group ran off its end, which
                    // counts as false.
                    if (currentGroup.size() == 0) {
                        output.addElement(new TextElement(help_158));
                    } else if (runState.lastExecute instanceof SelectorConclusion) {
                        if (((SelectorConclusion) runState.lastExecute).isTrue()) {
                            output.addElement(new TextElement(help_156));
                        } else {
                            output.addElement(new TextElement(help_157));
                        }
                    } else {
                        output.addElement(new TextElement(help_159));
                        output.addElement(new TextElement(help_160));
                    }
                }
            }
        } else {
            // tracing main group or assesssment
            if (runState.runStack().size() == 0) {
                // tracing main group (bid or play)

                if(DebugFlags.table.currentBidder() != null) {
                    // A null rules bid means the rules found nothing, and the game falls back to
                    // passing. A null play likewise leads to the game's default card.
                    if (runState.rulesBid == null) {
                        output.addElement(new TextElement(help_161));
                        output.addElement(new TextElement("bid pass for " + player + "."));
                    } else {
                        output.addElement(new TextElement(player + " " + help_162 + runState.rulesBid));
                        output.addElement(new TextElement(" " + help_163));
                    }
                }else{
                    // tracing play
                    if (runState.rulesPlay == null) {
                        output.addElement(new TextElement(help_164));
                        output.addElement(new TextElement(help_165 + player + "."));
                    } else {
                        output.addElement(new TextElement(player + " " + help_166 + runState.rulesPlay));
                        output.addElement(new TextElement(" " + help_163));
                    }
                }
            } else {
                //  tracing assessment
                if (currentGroup.size() == 0) {
                    output.addElement(new TextElement(help_158));
                } else if (runState.lastExecute instanceof SelectorConclusion) {
                    if (((SelectorConclusion) runState.lastExecute).isTrue()) {
                        output.addElement(new TextElement(help_156));
                    } else {
                        output.addElement(new TextElement(help_157));
                    }
                } else {
                    output.addElement(new TextElement(help_159));
                    output.addElement(new TextElement(help_160));
                }
            }
        }
        output.addElement(new TextElement("\n\n"));
        output.addElement(new TextElement(help_74));
        output.addElement(new TextElement("\n\n"));

        // The return command depends on how deeply nested the run is. Depth 0 goes back to the
        // selector list, or ends the trace after the main group. Depth 1 returns to the selector
        // or to the main group. Anything deeper returns to the assessment that called this one.
        if (runState.task == 4) {
            if (runState.runStack().size() == 0) {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(help_167, 4));
                output.addElement(new TextElement(help_168));
            } else if (runState.runStack().size() == 1) {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(help_169, 4));
                output.addElement(new TextElement(help_170));
            } else {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(help_171, 4));
                output.addElement(new TextElement(help_172));
            }
        } else {
            if (runState.runStack().size() == 0) {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(help_173, 4));
                output.addElement(new TextElement(help_174));
            } else if (runState.runStack().size() == 1) {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(help_175, 4));
                output.addElement(new TextElement(help_176));
            } else {
                output.addElement(new TextElement(40960, 2, panelStyle));
                output.addElement(new TextElement(help_171, 4));
                output.addElement(new TextElement(help_172));
            }
        }
        output.addElement(new TextElement("\n"));
    }

    /**
     * Diagnostic dump of the tracer's flags. It is written into the same output vector as the help
     * text.
     */
    private static void dumpTalkDebug() {
        output.addElement(new TextElement("\n"));
        output.addElement(new TextElement("Talkdebug"));
        output.addElement(new TextElement("\n"));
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
     * Diagnostic dump of the run state. Each reference that can be null is checked before its
     * class name or label is read. The task number is used as an index into taskNames, so it must
     * lie within that array.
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
        output.addElement(new TextElement("  runStack size = " + runState.runStack().size()));
        output.addElement(new TextElement("\n"));

    }

    private static boolean traceActive = false;

}
