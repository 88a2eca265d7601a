/*
 * Builds and answers a clickable options menu for running deal files in batch and scoring them as
 * a match. rebuildMenu fills the inherited menuItems list with text entries, tagging each live
 * entry with an action code, and handleClick maps the code of the clicked entry back to a handler.
 * Nearly every setting lives in the shared DebugFlags.settings object: the handlers flip or
 * overwrite its fields, and rebuildMenu reads them back when it next runs. While
 * DebugFlags.batchRunning is set, rebuildMenu swaps each action for an error code or plain text,
 * and those switch cases only show a dialog. Batch runs and match scoring join the file names
 * selected in the StatusPanel window to the configured directory, and each handled click ends by
 * raising the dirty flag on DebugFlags.lock under its monitor.
 */
import java.awt.Point;
import java.io.File;
import java.util.Vector;

/**
 * Besides building and answering the menu, the class implements five interfaces; of the methods
 * here, markDirty, showInternalError, rebuildMenu and handleClick are marked as overrides. Every
 * setting it reads or changes is static state on DebugFlags, so any other code reading DebugFlags
 * shares each change and this object keeps almost no state of its own.
 */
class EditorOptionsMenu extends BaseMenu
        implements Describable,
        Annotator,
        AuctionPrinter,
        ConfigView,
        ConfigChangeListener {

    /**
     * Labels for the bids and partner-views rows. Each names the current state rather than what a
     * click would do, and rebuildMenu picks one of a pair from the matching DebugFlags.settings
     * flag.
     */
    public static final String BIDS_SHOWN = "Bids will be shown";
    public static final String BIDS_NOT_SHOWN = "Bids will not be shown";
    public static final String PARTNER_VIEWS_SHOWN = "Partner's views will be shown";
    public static final String PARTNER_VIEWS_NOT_SHOWN = "Partner's views will not be shown";

    /**
     * PLAYS_SHOWN ends with a colon and is followed in the menu by a row holding AFTER_EVERY_CARD
     * or AFTER_EVERY_TRICK, chosen by showAfterEveryCard, which says how often plays are shown.
     */
    public static final String PLAYS_SHOWN = "Plays will be shown:";
    public static final String PLAYS_NOT_SHOWN = "Plays will not be shown";
    public static final String AFTER_EVERY_CARD = "after every card";
    public static final String AFTER_EVERY_TRICK = "after every trick";

    /**
     * These codes run from 1000 to 1036 and are all distinct. handleClick tells entries apart only
     * by this number, so reusing a value for a second meaning would send its clicks to whichever
     * case the switch holds for it.
     */
    private static final int ACTION_TOGGLE_BIDDING_RULES = 1000;
    private static final int ACTION_TOGGLE_PLAY_RULES = 1001;
    private static final int ACTION_TOGGLE_ACTUAL_CARDS = 1002;
    private static final int ACTION_TOGGLE_SAVE_BIDDING = 1003;
    private static final int ACTION_TOGGLE_SAVE_CARD_PLAY = 1004;
    private static final int ACTION_CYCLE_SAVE_PAR = 1005;
    private static final int ACTION_TOGGLE_CELL = 1006;
    private static final int ACTION_TOGGLE_BIDS_SHOWN = 1007;
    private static final int ACTION_TOGGLE_PARTNER_VIEWS = 1008;
    private static final int ACTION_TOGGLE_PLAYS_SHOWN = 1009;
    private static final int ACTION_TOGGLE_PLAY_DETAIL = 1010;
    /**
     * Used by every display-toggle row while a batch runs, and for any preset click during a
     * batch, because handleClick substitutes it for the preset codes then.
     */
    private static final int ERROR_SETTING_LOCKED_DURING_BATCH = 1011;
    private static final int ERROR_PARTNER_VIEWS_NEED_BIDS = 1012;
    private static final int ERROR_PLAY_DETAIL_NEEDS_PLAYS = 1013;
    private static final int ERROR_ADD_DEAL_FILE_DURING_BATCH = 1014;
    private static final int ERROR_NO_DIRECTORIES_DEFINED = 1015;
    private static final int ERROR_CLOSE_EDITED_FILES_FOR_BATCH = 1016;
    private static final int ERROR_NO_FILE_SELECTED_FOR_BATCH = 1017;
    private static final int ERROR_NO_FILE_NO_DIRECTORIES_BATCH = 1018;
    private static final int ERROR_NO_FILE_IN_DIRECTORY_BATCH = 1019;
    private static final int ERROR_CLOSE_EDITED_FILES_FOR_MATCH = 1020;
    private static final int ERROR_NO_FILE_SELECTED_FOR_MATCH = 1021;
    private static final int ERROR_NO_FILE_NO_DIRECTORIES_MATCH = 1022;
    private static final int ERROR_NO_FILE_IN_DIRECTORY_MATCH = 1023;
    private static final int ERROR_DESELECT_DURING_BATCH = 1024;
    private static final int ERROR_NO_DIRECTORIES_TO_SELECT = 1025;
    private static final int ERROR_NO_FILES_TO_SELECT = 1026;
    private static final int ERROR_UNDERLINE_DURING_BATCH = 1027;
    private static final int ERROR_QUIT_DURING_BATCH = 1028;
    private static final int ERROR_BATCH_CONFIG_DURING_BATCH = 1029;
    /**
     * The seven preset codes form one contiguous block from 1030 to 1036, and handleClick's batch
     * lock tests that range. A new preset needs a code inside the block, or it would not be
     * refused during a batch.
     */
    private static final int ACTION_PRESET_PAR_CHART_ONLY = 1030;
    private static final int ACTION_PRESET_BIDDING_ONLY = 1031;
    private static final int ACTION_PRESET_PAR_CHART_AND_BIDDING = 1032;
    private static final int ACTION_PRESET_ONE_NT = 1033;
    private static final int ACTION_PRESET_PLAY_STATS = 1034;
    private static final int ACTION_PRESET_BID_AND_PLAY = 1035;
    private static final int ACTION_PRESET_BID_AND_PLAY_STATS = 1036;

    private int pendingAction;

    public EditorOptionsMenu(OwnerFrame frame) {
        super(frame, false);
        pendingAction = -1;
    }

    /**
     * Raises the dirty flag on the shared lock while holding its monitor, the same step
     * handleClick takes after its switch. handleClick calls this for a click that hits no entry or
     * an entry whose action is -1.
     */
    @Override
    public void markDirty() {
        synchronized (DebugFlags.lock) {
            DebugFlags.lock.dirty = true;
        }
    }

    /**
     * Builds a short error menu: a heading line and one Quit entry with code 7000001, the code the
     * normal Quit entry uses, so handleClick's existing case answers it. Whatever the list holds
     * is then passed to ownerFrame.showMenu with view.
     */
    @Override
    public void showInternalError(String message) {
        // Entries are appended only to an empty list, so a second call does not add a second copy
        // of the heading and Quit entry.
        if (menuItems.size() == 0) {
            menuItems.addElement(new TextElement(20480, 0));
            menuItems.addElement(new TextElement(
                    "The editor encountered an internal error.", 0));
            menuItems.addElement(new TextElement("\n\n"));

            menuItems.addElement(new TextElement(81920, 0));
            menuItems.addElement(new TextElement(" "));
            menuItems.addElement(new TextElement(
                    7000001, "Quit", 84));
            menuItems.addElement(new TextElement(" "));
        }
        ownerFrame.showMenu(menuItems, view);
    }

    /**
     * Rebuilds the whole menu from current state in a fixed order: add file, batch run or stop,
     * the four display toggles, match scoring, select or deselect, underline, quit, batch output,
     * the configuration summary with inline toggles, the seat/strain chart, then the presets.
     * Among the action entries, live ones carry style 84, or 80 inside the summary, while inactive
     * ones carry style 88 with an ERROR_ code. DebugFlags.batchRunning decides between them
     * throughout.
     */
    @Override
    public void rebuildMenu(String tip) {
        int itemStyle;
        String itemText;

        // Every section below appends, so without this clear each rebuild would stack a fresh copy
        // of the menu under the old one.
        menuItems.clear();
        // Only whether count is zero, one or more matters below. One gives the singular label, and
        // zero falls through to the hasFiles and directory checks, which pick which explanatory
        // error code the entry gets.
        int count = ((StatusPanel) window).size();

        menuItems.addElement(new TextElement(81920, 0));
        menuItems.addElement(new TextElement("\n"));

        menuItems.addElement(new TextElement(" "));
        // Three outcomes: locked while a batch runs, live with code 4 when a directory is
        // configured, otherwise an error telling the user to define a directory. addDealFile
        // repeats the directory check before opening its picker.
        if (DebugFlags.batchRunning) {
            menuItems.addElement(new TextElement(ERROR_ADD_DEAL_FILE_DURING_BATCH,
                    "Add a new deal file",
                    88));

        } else if (DebugFlags.settings.getDirectory() != "") {
            menuItems.addElement(new TextElement(4,
                    "Add a new deal file",
                    84));
        } else {
            menuItems.addElement(new TextElement(ERROR_NO_DIRECTORIES_DEFINED,
                    "Add a new deal file",
                    88));
        }
        menuItems.addElement(new TextElement(" "));
        menuItems.addElement(new TextElement("\n\n"));

        menuItems.addElement(new TextElement(" "));
        // While a batch runs this slot becomes the stop entry, code 6, which is the only code
        // rebuildMenu hands out that still changes anything during a batch. Otherwise the entry is
        // live only with a non-zero count and no open edited files. The first failing check picks
        // the error: edited files open, files present but none counted, no directory, then an
        // empty directory.
        if (DebugFlags.batchRunning) {
            menuItems.addElement(new TextElement(6,
                    "Stop the batch run",
                    84));
        } else if (count > 0) {
            String noun;
            // With count 1 the label reads "Batch run selected file"; with 2 or more it reads
            // "files". Zero never reaches this branch.
            if (count == 1) {
                noun = "file";
            } else {
                noun = "files";
            }
            if (ownerFrame.hasOpenEditedFiles()) {
                menuItems.addElement(new TextElement(ERROR_CLOSE_EDITED_FILES_FOR_BATCH,
                        "Batch run selected " + noun,
                        88));
            } else {
                menuItems.addElement(new TextElement(5,
                        "Batch run selected " + noun,
                        84));
            }
        } else if (((StatusPanel) window).hasFiles()) {
            menuItems.addElement(new TextElement(ERROR_NO_FILE_SELECTED_FOR_BATCH,
                    "Batch run selected files",
                    88));
        } else if (DebugFlags.settings.getDirectory() == "") {
            menuItems.addElement(new TextElement(ERROR_NO_FILE_NO_DIRECTORIES_BATCH,
                    "Batch run selected files",
                    88));
        } else {
            menuItems.addElement(new TextElement(ERROR_NO_FILE_IN_DIRECTORY_BATCH,
                    "Batch run selected files",
                    88));
        }

        menuItems.addElement(new TextElement(" "));
        menuItems.addElement(new TextElement("\n"));

        // During a batch all four rows still show the stored state but share the lock error code.
        // As in the other branch, the partner row reads PARTNER_VIEWS_NOT_SHOWN whenever bids are
        // hidden, whatever showPartnerViews holds.
        if (DebugFlags.batchRunning) {

            itemStyle = 88;

            if (DebugFlags.settings.showBids) {
                addMenuItem(ERROR_SETTING_LOCKED_DURING_BATCH, BIDS_SHOWN, itemStyle);

            } else {
                addMenuItem(ERROR_SETTING_LOCKED_DURING_BATCH, BIDS_NOT_SHOWN, itemStyle);

            }

            if (DebugFlags.settings.showBids) {
                if (DebugFlags.settings.showPartnerViews) {
                    addMenuItem(ERROR_SETTING_LOCKED_DURING_BATCH, PARTNER_VIEWS_SHOWN, itemStyle);

                } else {
                    addMenuItem(ERROR_SETTING_LOCKED_DURING_BATCH, PARTNER_VIEWS_NOT_SHOWN, itemStyle);
                }
            } else {
                addMenuItem(ERROR_SETTING_LOCKED_DURING_BATCH, PARTNER_VIEWS_NOT_SHOWN, itemStyle);
            }

            if (DebugFlags.settings.showPlays) {
                addMenuItem(ERROR_SETTING_LOCKED_DURING_BATCH, PLAYS_SHOWN, itemStyle);
            } else {
                addMenuItem(ERROR_SETTING_LOCKED_DURING_BATCH, PLAYS_NOT_SHOWN, itemStyle);
            }
            if (DebugFlags.settings.showAfterEveryCard) {
                addMenuItem(ERROR_SETTING_LOCKED_DURING_BATCH, AFTER_EVERY_CARD, itemStyle);
            } else {
                addMenuItem(ERROR_SETTING_LOCKED_DURING_BATCH, AFTER_EVERY_TRICK, itemStyle);
            }
        } else {
            // Outside a batch the partner-views row is live only while bids are shown, and the
            // play-detail row only while plays are shown. Otherwise they get an ERROR_ code with
            // style 88 given directly, not through itemStyle. The locked detail row still shows
            // the stored showAfterEveryCard value, whereas the locked partner row is always
            // PARTNER_VIEWS_NOT_SHOWN.
            itemStyle = 84;
            if (DebugFlags.settings.showBids) {
                addMenuItem(ACTION_TOGGLE_BIDS_SHOWN, BIDS_SHOWN, itemStyle);
            } else {
                addMenuItem(ACTION_TOGGLE_BIDS_SHOWN, BIDS_NOT_SHOWN, itemStyle);
            }

            if (DebugFlags.settings.showBids) {
                if (DebugFlags.settings.showPartnerViews) {
                    addMenuItem(ACTION_TOGGLE_PARTNER_VIEWS, PARTNER_VIEWS_SHOWN, itemStyle);

                } else {
                    addMenuItem(ACTION_TOGGLE_PARTNER_VIEWS, PARTNER_VIEWS_NOT_SHOWN, itemStyle);
                }
            } else {
                addMenuItem(ERROR_PARTNER_VIEWS_NEED_BIDS, PARTNER_VIEWS_NOT_SHOWN, 88);
            }

            if (DebugFlags.settings.showPlays) {
                addMenuItem(ACTION_TOGGLE_PLAYS_SHOWN, PLAYS_SHOWN, itemStyle);
            } else {
                addMenuItem(ACTION_TOGGLE_PLAYS_SHOWN, PLAYS_NOT_SHOWN, itemStyle);
            }
            if (DebugFlags.settings.showPlays) {
                if (DebugFlags.settings.showAfterEveryCard) {
                    addMenuItem(ACTION_TOGGLE_PLAY_DETAIL, AFTER_EVERY_CARD, itemStyle);
                } else {
                    addMenuItem(ACTION_TOGGLE_PLAY_DETAIL, AFTER_EVERY_TRICK, itemStyle);
                }
            } else {
                if (DebugFlags.settings.showAfterEveryCard) {
                    addMenuItem(ERROR_PLAY_DETAIL_NEEDS_PLAYS, AFTER_EVERY_CARD, 88);
                } else {
                    addMenuItem(ERROR_PLAY_DETAIL_NEEDS_PLAYS, AFTER_EVERY_TRICK, 88);
                }
            }
        }

        menuItems.addElement(new TextElement("\n"));

        // Outside a batch this entry is live with code 7 whenever count is non-zero. Otherwise it
        // follows the same hasFiles, then directory, checks as the batch-run slot, using the MATCH
        // variants of the error codes.
        menuItems.addElement(new TextElement(" "));
        if (DebugFlags.batchRunning) {
            menuItems.addElement(new TextElement(ERROR_CLOSE_EDITED_FILES_FOR_MATCH,
                    "Score selected files as match",
                    88));
        } else if (count > 0) {
            menuItems.addElement(new TextElement(7,
                    "Score selected files as match",
                    84));
        } else if (((StatusPanel) window).hasFiles()) {
            menuItems.addElement(new TextElement(ERROR_NO_FILE_SELECTED_FOR_MATCH,
                    "Score selected files as match",
                    88));
        } else if (DebugFlags.settings.getDirectory() == "") {
            menuItems.addElement(new TextElement(ERROR_NO_FILE_NO_DIRECTORIES_MATCH,
                    "Score selected files as match",
                    88));
        } else {
            menuItems.addElement(new TextElement(ERROR_NO_FILE_IN_DIRECTORY_MATCH,
                    "Score selected files as match",
                    88));
        }

        menuItems.addElement(new TextElement(" "));
        menuItems.addElement(new TextElement("\n\n"));

        menuItems.addElement(new TextElement(" "));
        // Both labels use code 12. The label here follows count, while handleClick's case 12
        // decides between deselecting and selecting from hasSelectedFiles, so the two read the
        // selection through different StatusPanel calls.
        if (DebugFlags.batchRunning) {
            menuItems.addElement(new TextElement(ERROR_DESELECT_DURING_BATCH,
                    "Deselect all files in directory",
                    88));
        } else if (count > 0) {
            menuItems.addElement(new TextElement(12,
                    "Deselect all files in directory",
                    84));
        } else if (((StatusPanel) window).hasFiles()) {
            menuItems.addElement(new TextElement(12,
                    "Select all files in directory",
                    84));
        } else if (DebugFlags.settings.getDirectory() == "") {
            menuItems.addElement(new TextElement(ERROR_NO_DIRECTORIES_TO_SELECT,
                    "Select all files in directory",
                    88));
        } else {
            menuItems.addElement(new TextElement(ERROR_NO_FILES_TO_SELECT,
                    "Select all files in directory",
                    88));
        }

        menuItems.addElement(new TextElement(" "));
        menuItems.addElement(new TextElement("\n\n"));

        menuItems.addElement(new TextElement(" "));
        // Unlike the display toggles, this label names the opposite of the current
        // underlineSelectable value, that is, what a click on code 11 would switch to.
        if (DebugFlags.batchRunning) {
            if (DebugFlags.settings.underlineSelectable) {
                menuItems.addElement(new TextElement(ERROR_UNDERLINE_DURING_BATCH,
                        "Do not underline selectable items",
                        88));
            } else {
                menuItems.addElement(new TextElement(ERROR_UNDERLINE_DURING_BATCH,
                        "Underline selectable items",
                        88));
            }
        } else if (DebugFlags.settings.underlineSelectable) {
            menuItems.addElement(new TextElement(11,
                    "Do not underline selectable items",
                    84));
        } else {
            menuItems.addElement(new TextElement(11,
                    "Underline selectable items",
                    84));
        }

        menuItems.addElement(new TextElement(" "));
        menuItems.addElement(new TextElement("\n\n"));

        menuItems.addElement(new TextElement(" "));
        // During a batch Quit becomes an error entry. handleClick's 7000001 case also checks
        // batchRunning, which covers the Quit entry from showInternalError, since that entry has
        // no batch branch.
        if (DebugFlags.batchRunning) {
            menuItems.addElement(new TextElement(ERROR_QUIT_DURING_BATCH,
                    "Quit",
                    88));
        } else {
            menuItems.addElement(new TextElement(7000001,
                    "Quit",
                    84));
        }

        menuItems.addElement(new TextElement(" "));
        menuItems.addElement(new TextElement("\n\n"));

        menuItems.addElement(new TextElement(" "));
        // Code 8 leads to openDirectoryEditor, which opens a BatchConfigDialog.
        if (DebugFlags.batchRunning) {
            menuItems.addElement(new TextElement(ERROR_BATCH_CONFIG_DURING_BATCH,
                    "Configure batch output",
                    88));
        } else {
            menuItems.addElement(new TextElement(8,
                    "Configure batch output",
                    84));
        }
        menuItems.addElement(new TextElement(" "));
        menuItems.addElement(new TextElement("\n\n"));

        // In each summary sentence one key word is clickable. Outside a batch that word carries a
        // toggle action with style 80; during a batch it is built with the two-argument
        // constructor and style 0, without an action code.
        menuItems.addElement(new TextElement(20480, 0));
        menuItems.addElement(new TextElement("Current configuration:", 320));
        menuItems.addElement(new TextElement("\n"));

        menuItems.addElement(new TextElement(20480, 2));
        menuItems.addElement(new TextElement("The "));

        // contractByBidding chooses between "The rules will bid the contract" and "The chart will
        // set the contract". A click on the word flips the flag through
        // ACTION_TOGGLE_BIDDING_RULES.
        if (DebugFlags.settings.contractByBidding) {
            itemText = "rules";
        } else {
            itemText = "chart";
        }
        if (DebugFlags.batchRunning) {
            menuItems.addElement(new TextElement(itemText, 0));
        } else {
            menuItems.addElement(new TextElement(ACTION_TOGGLE_BIDDING_RULES,
                    itemText,
                    80));
        }
        if (DebugFlags.settings.contractByBidding) {
            itemText = " will bid the contract";
        } else {
            itemText = " will set the contract";
        }
        menuItems.addElement(new TextElement(itemText));
        menuItems.addElement(new TextElement("\n"));

        menuItems.addElement(new TextElement("The "));

        // playDeals gives either "The rules will play the deals" or "The deals will not be
        // played", and ACTION_TOGGLE_PLAY_RULES flips it.
        if (DebugFlags.settings.playDeals) {
            itemText = "rules";
        } else {
            itemText = "deals";
        }
        if (DebugFlags.batchRunning) {
            menuItems.addElement(new TextElement(itemText, 0));
        } else {
            menuItems.addElement(new TextElement(ACTION_TOGGLE_PLAY_RULES,
                    itemText,
                    80));
        }
        if (DebugFlags.settings.playDeals) {
            itemText = " will play the deals";
        } else {
            itemText = " will not be played";
        }
        menuItems.addElement(new TextElement(itemText));

        menuItems.addElement(new TextElement("\n"));
        menuItems.addElement(new TextElement("Use "));
        // The word reads "actual" or "inferred" from useActualCards, and a click flips the flag
        // through ACTION_TOGGLE_ACTUAL_CARDS.
        if (DebugFlags.settings.useActualCards) {
            itemText = "actual";
        } else {
            itemText = "inferred";
        }
        if (DebugFlags.batchRunning) {
            menuItems.addElement(new TextElement(itemText, 0));
        } else {
            menuItems.addElement(new TextElement(ACTION_TOGGLE_ACTUAL_CARDS,
                    itemText,
                    80));
        }
        menuItems.addElement(new TextElement(" cards"));
        menuItems.addElement(new TextElement("\n"));

        // swapSeats shows here only as read-only text. No toggle in this menu changes it; only the
        // presets write it, and each of them sets it false.
        if (DebugFlags.settings.swapSeats) {
            menuItems.addElement(new TextElement(" Swap seats after each deal."));
            menuItems.addElement(new TextElement("\n"));
        }

        menuItems.addElement(new TextElement("Save bidding: "));
        // The Yes and No entries share one action code per setting, so either label reaches the
        // same toggle. The handler for that toggle also turns saveCardPlay off whenever bidding is
        // turned off.
        if (DebugFlags.settings.saveBidding) {
            if (DebugFlags.batchRunning) {
                menuItems.addElement(new TextElement("Yes", 0));
            } else {
                menuItems.addElement(new TextElement(ACTION_TOGGLE_SAVE_BIDDING,
                        "Yes",
                        80));
            }
        } else {
            if (DebugFlags.batchRunning) {
                menuItems.addElement(new TextElement("No", 0));
            } else {
                menuItems.addElement(new TextElement(ACTION_TOGGLE_SAVE_BIDDING,
                        "No",
                        80));
            }
        }
        menuItems.addElement(new TextElement("\n"));
        menuItems.addElement(new TextElement("Save card play: "));
        if (DebugFlags.settings.saveCardPlay) {
            if (DebugFlags.batchRunning) {
                menuItems.addElement(new TextElement("Yes", 0));
            } else {
                menuItems.addElement(new TextElement(ACTION_TOGGLE_SAVE_CARD_PLAY,
                        "Yes",
                        80));
            }
        } else {
            if (DebugFlags.batchRunning) {
                menuItems.addElement(new TextElement("No", 0));
            } else {
                menuItems.addElement(new TextElement(ACTION_TOGGLE_SAVE_CARD_PLAY,
                        "No",
                        80));
            }
        }

        menuItems.addElement(new TextElement("\n"));
        menuItems.addElement(new TextElement("Save par as: "));
        // Two flags map to four labels: makeable only gives "makeable contracts", tricks only
        // gives "number of tricks", both give "tricks/makeable contracts", and neither gives
        // "don't save".
        String parSaveSelection;
        if (DebugFlags.settings.savesParMakeable) {
            if (DebugFlags.settings.savesParTricks) {
                parSaveSelection = "tricks/makeable contracts";
            } else {
                parSaveSelection = "makeable contracts";
            }
        } else if (DebugFlags.settings.savesParTricks) {
            parSaveSelection = "number of tricks";
        } else {
            parSaveSelection = "don't save";
        }
        if (DebugFlags.batchRunning) {
            menuItems.addElement(new TextElement(parSaveSelection, 0));
        } else {
            menuItems.addElement(new TextElement(ACTION_CYCLE_SAVE_PAR,
                    parSaveSelection,
                    80));
        }
        menuItems.addElement(new TextElement("\n"));
        menuItems.addElement(new TextElement("\n"));
        // The chart header and every chart row share itemStyle: 8 while bidding decides the
        // contract, 0 while the chart does.
        if (DebugFlags.settings.contractByBidding) {
            itemStyle = 8;
        } else {
            itemStyle = 0;
        }
        menuItems.addElement(new TextElement("         C   D   H   S   N", itemStyle));
        menuItems.addElement(new TextElement("\n"));
        menuItems.addElement(new TextElement(20480, 4));

        // Rows are drawn in seatOrder, but each cell carries the underlying seat index j.
        // toggleCell therefore writes the right row of contractChart no matter what order the rows
        // appear in.
        for (int i = 0; i < 4; i++) {
            int j = seatOrder[i];
            menuItems.addElement(new TextElement(seatNames[j] + "  ", itemStyle));
            // k runs from 0 to 4 inclusive, five columns that line up under the C D H S N header.
            // A cell shows X when contractChart[j][k] is set and "-" otherwise.
            for (int k = 0; k <= 4; k++) {
                String selector;
                if (DebugFlags.settings.contractChart[j][k]) {
                    selector = "X";
                } else {
                    selector = "-";
                }
                if (DebugFlags.batchRunning) {
                    menuItems.addElement(new TextElement(selector, itemStyle));
                } else {
                    // The entry carries j and k so that toggleCell can address contractChart
                    // directly. During a batch the cell is plain text without an action code.
                    menuItems.addElement(new TextElement(ACTION_TOGGLE_CELL, j, k, selector, itemStyle));
                }
                menuItems.addElement(new TextElement("   "));
            }

            menuItems.addElement(new TextElement("\n"));
        }
        menuItems.addElement(new TextElement("\n"));

        // Four combinations: during a batch 88 with underlining or 8 without, otherwise 84 or 4.
        // Only style 8 skips the match tests below; the other three run them.
        if (DebugFlags.batchRunning) {
            if (DebugFlags.settings.underlineSelectable) {
                itemStyle = 88;
            } else {
                itemStyle = 8;
            }
        } else {
            if (DebugFlags.settings.underlineSelectable) {
                itemStyle = 84;
            } else {
                itemStyle = 4;
            }
        }

        menuItems.addElement(new TextElement(20480, 2));
        menuItems.addElement(new TextElement("Preset Configurations:     "));
        menuItems.addElement(new TextElement("\n"));
        menuItems.addElement(new TextElement(20480, 4));
        // With style 8 all seven presets are drawn alike. In the other branch each preset's
        // matcher runs, and a preset whose settings are all current is drawn with style 3. The
        // nine-flag sets of the presets differ pairwise, so at most one can match. Running the
        // matchers has a side effect: the par-chart-only, bidding-only and par-chart-and-bidding
        // matchers clear selectionText when they match.
        if (itemStyle == 8) {
            menuItems.addElement(new TextElement(ACTION_PRESET_PAR_CHART_ONLY, "  Add par chart only       ", itemStyle));
            menuItems.addElement(new TextElement("\n"));
            menuItems.addElement(new TextElement(ACTION_PRESET_BIDDING_ONLY, "  Add bidding only         ", itemStyle));
            menuItems.addElement(new TextElement("\n"));
            menuItems.addElement(new TextElement(ACTION_PRESET_PAR_CHART_AND_BIDDING, "  Add par chart and bidding", itemStyle));
            menuItems.addElement(new TextElement("\n"));
            menuItems.addElement(new TextElement(ACTION_PRESET_ONE_NT, "  Play 1 NT for each player", itemStyle));
            menuItems.addElement(new TextElement("\n"));
            menuItems.addElement(new TextElement(ACTION_PRESET_PLAY_STATS, "  Play stats: North 1 Spade", itemStyle));
            menuItems.addElement(new TextElement("\n"));
            menuItems.addElement(new TextElement(ACTION_PRESET_BID_AND_PLAY, "  Bid and play             ", itemStyle));
            menuItems.addElement(new TextElement("\n"));
            menuItems.addElement(new TextElement(ACTION_PRESET_BID_AND_PLAY_STATS, "  Bid and play (stats only)", itemStyle));
            menuItems.addElement(new TextElement("\n"));

        } else {
            if (isParChartOnlyPreset()) {
                menuItems.addElement(new TextElement(ACTION_PRESET_PAR_CHART_ONLY, "  Add par chart only       ", 3));
            } else {
                menuItems.addElement(new TextElement(ACTION_PRESET_PAR_CHART_ONLY, "  Add par chart only       ", itemStyle));
            }
            menuItems.addElement(new TextElement("\n"));
            if (isBiddingOnlyPreset()) {
                menuItems.addElement(new TextElement(ACTION_PRESET_BIDDING_ONLY, "  Add bidding only         ", 3));
            } else {
                menuItems.addElement(new TextElement(ACTION_PRESET_BIDDING_ONLY, "  Add bidding only         ", itemStyle));
            }
            menuItems.addElement(new TextElement("\n"));
            if (isParChartAndBiddingPreset()) {
                menuItems.addElement(new TextElement(ACTION_PRESET_PAR_CHART_AND_BIDDING, "  Add par chart and bidding", 3));
            } else {
                menuItems.addElement(new TextElement(ACTION_PRESET_PAR_CHART_AND_BIDDING, "  Add par chart and bidding", itemStyle));
            }
            menuItems.addElement(new TextElement("\n"));
            if (isOneNtPreset()) {
                menuItems.addElement(new TextElement(ACTION_PRESET_ONE_NT, "  Play 1 NT for each player", 3));
            } else {
                menuItems.addElement(new TextElement(ACTION_PRESET_ONE_NT, "  Play 1 NT for each player", itemStyle));
            }
            menuItems.addElement(new TextElement("\n"));
            if (isPlayStatsPreset()) {
                menuItems.addElement(new TextElement(ACTION_PRESET_PLAY_STATS, "  Play stats: North 1 Spade", 3));
            } else {
                menuItems.addElement(new TextElement(ACTION_PRESET_PLAY_STATS, "  Play stats: North 1 Spade", itemStyle));
            }
            menuItems.addElement(new TextElement("\n"));
            if (isBidAndPlayPreset()) {
                menuItems.addElement(new TextElement(ACTION_PRESET_BID_AND_PLAY, "  Bid and play             ", 3));
            } else {
                menuItems.addElement(new TextElement(ACTION_PRESET_BID_AND_PLAY, "  Bid and play             ", itemStyle));
            }
            menuItems.addElement(new TextElement("\n"));
            if (isBidAndPlayStatsOnlyPreset()) {
                menuItems.addElement(new TextElement(ACTION_PRESET_BID_AND_PLAY_STATS, "  Bid and play (stats only)", 3));
            } else {
                menuItems.addElement(new TextElement(ACTION_PRESET_BID_AND_PLAY_STATS, "  Bid and play (stats only)", itemStyle));
            }
            menuItems.addElement(new TextElement("\n"));
        }
        // Layout runs once, after every entry has been appended.
        TextLayout.layoutElements(menuItems);
    }

    /**
     * Finds the entry under the click point through TextLayout.findElementAt and dispatches on its
     * action code. Any code other than -1, even one the switch does not know, runs its case and
     * then raises the dirty flag on DebugFlags.lock.
     */
    @Override
    public void handleClick(Point location, boolean isShiftHeld, boolean isPointer) {
        TextElement element = TextLayout.findElementAt(view.editor, location, menuItems);

        // Both a miss and an entry with action -1 only mark the view dirty and return before the
        // switch.
        if (element == null || element.action == -1) {
            markDirty();
            return;
        } else {


            // Action codes from 1000 up belong to this class. The small codes and 7000001 are
            // shared with the entries built in rebuildMenu and showInternalError, and each case
            // here must match the code given to its entry there. The presets keep their codes
            // while a batch runs, so a click on one is then refused as a locked setting.
            switch (DebugFlags.batchRunning && element.action >= ACTION_PRESET_PAR_CHART_ONLY
                    && element.action <= ACTION_PRESET_BID_AND_PLAY_STATS ? ERROR_SETTING_LOCKED_DURING_BATCH : element.action) {

                // Cases 4 to 8 delegate to helpers, and some of these repeat their own guards. For
                // example, startBatchRun refuses to start if a batch is already running, edited
                // files are open or no file is selected.
                case 4:
                    addDealFile();
                    break;

                case 5:
                    startBatchRun();
                    break;

                case 6:
                    stopBatchRun();
                    break;

                case 7:
                    scoreSelectedFilesAsMatch();
                    break;

                case 8:
                    openDirectoryEditor();
                    break;

                // Case 12 serves both the Select and Deselect labels. The choice is made here from
                // hasSelectedFiles, not from the label that was clicked.
                case 12:
                    if (((StatusPanel) window).hasSelectedFiles()) {
                        ((StatusPanel) window).deselectAll();
                    } else {
                        ((StatusPanel) window).selectAll();
                    }
                    break;

                case 11:
                    if (DebugFlags.settings.underlineSelectable) {
                        DebugFlags.settings.underlineSelectable = false;
                    } else {
                        DebugFlags.settings.underlineSelectable = true;
                    }
                    break;

                // The settings cases do not test batchRunning themselves. They rely on rebuildMenu
                // having given these entries error codes or plain text during a batch.
                case ACTION_TOGGLE_PLAY_RULES:
                    if (DebugFlags.settings.playDeals) {
                        DebugFlags.settings.playDeals = false;
                    } else {
                        DebugFlags.settings.playDeals = true;
                    }
                    break;

                // Quit is ignored while a batch runs, whichever menu the click came from.
                case 7000001:
                    if (!DebugFlags.batchRunning) {
                        ownerFrame.quit();
                    }
                    break;

                case ACTION_TOGGLE_BIDDING_RULES:
                    if (DebugFlags.settings.contractByBidding) {
                        DebugFlags.settings.contractByBidding = false;
                    } else {
                        DebugFlags.settings.contractByBidding = true;
                    }
                    break;

                case ACTION_TOGGLE_ACTUAL_CARDS:
                    if (DebugFlags.settings.useActualCards) {
                        DebugFlags.settings.useActualCards = false;
                    } else {
                        DebugFlags.settings.useActualCards = true;
                    }
                    break;

                // Together with the next case, this keeps saveCardPlay from being true while
                // saveBidding is false. Turning bidding off clears card play, and turning card
                // play on sets bidding. Each preset also sets the pair consistently.
                case ACTION_TOGGLE_SAVE_BIDDING:
                    if (DebugFlags.settings.saveBidding) {
                        DebugFlags.settings.saveBidding = false;
                        DebugFlags.settings.saveCardPlay = false;
                    } else {
                        DebugFlags.settings.saveBidding = true;
                    }
                    break;

                case ACTION_TOGGLE_SAVE_CARD_PLAY:
                    if (DebugFlags.settings.saveCardPlay) {
                        DebugFlags.settings.saveCardPlay = false;
                    } else {
                        DebugFlags.settings.saveCardPlay = true;
                        DebugFlags.settings.saveBidding = true;
                    }
                    break;

                // Each click moves one step around a cycle of four states, given as
                // makeable/tricks: don't save (F/F) goes to makeable contracts (T/F), then number
                // of tricks (F/T), then both (T/T), and back to don't save.
                case ACTION_CYCLE_SAVE_PAR:
                    if (DebugFlags.settings.savesParMakeable) {
                        if (DebugFlags.settings.savesParTricks) {
                            DebugFlags.settings.savesParMakeable = false;
                            DebugFlags.settings.savesParTricks = false;
                        } else {
                            DebugFlags.settings.savesParMakeable = false;
                            DebugFlags.settings.savesParTricks = true;
                        }
                    } else if (DebugFlags.settings.savesParTricks) {
                        DebugFlags.settings.savesParMakeable = true;
                        DebugFlags.settings.savesParTricks = true;
                    } else {
                        DebugFlags.settings.savesParMakeable = true;
                        DebugFlags.settings.savesParTricks = false;
                    }
                    break;

                // The entry's row and column come from the seat index j and strain k stored when
                // rebuildMenu built the chart cell.
                case ACTION_TOGGLE_CELL:
                    toggleCell(element);
                    break;

                // Hiding bids leaves showPartnerViews as it was. rebuildMenu only masks that row,
                // so the old value reappears when bids are shown again.
                case ACTION_TOGGLE_BIDS_SHOWN:
                    if (DebugFlags.settings.showBids) {
                        DebugFlags.settings.showBids = false;
                    } else {
                        DebugFlags.settings.showBids = true;
                    }
                    break;

                case ACTION_TOGGLE_PARTNER_VIEWS:
                    if (DebugFlags.settings.showPartnerViews) {
                        DebugFlags.settings.showPartnerViews = false;
                    } else {
                        DebugFlags.settings.showPartnerViews = true;
                    }
                    break;

                case ACTION_TOGGLE_PLAYS_SHOWN:
                    if (DebugFlags.settings.showPlays) {
                        DebugFlags.settings.showPlays = false;
                    } else {
                        DebugFlags.settings.showPlays = true;
                    }
                    break;

                // showAfterEveryCard can change here only while plays are shown, since otherwise
                // rebuildMenu gives the row an error code. Hiding plays keeps the stored value.
                case ACTION_TOGGLE_PLAY_DETAIL:
                    if (DebugFlags.settings.showAfterEveryCard) {
                        DebugFlags.settings.showAfterEveryCard = false;
                    } else {
                        DebugFlags.settings.showAfterEveryCard = true;
                    }
                    break;

                // Outside a batch each preset overwrites all nine flags and the chart at once.
                // During a batch these cases are never reached, because the switch expression
                // redirects preset codes to the lock error.
                case ACTION_PRESET_PAR_CHART_ONLY:
                    presetParChartOnly();
                    break;
                case ACTION_PRESET_BIDDING_ONLY:
                    presetBiddingOnly();
                    break;
                case ACTION_PRESET_PAR_CHART_AND_BIDDING:
                    presetParChartAndBidding();
                    break;
                case ACTION_PRESET_ONE_NT:
                    presetOneNt();
                    break;
                case ACTION_PRESET_PLAY_STATS:
                    presetPlayStats();
                    break;
                case ACTION_PRESET_BID_AND_PLAY:
                    presetBidAndPlay();
                    break;
                case ACTION_PRESET_BID_AND_PLAY_STATS:
                    presetBidAndPlayStatsOnly();
                    break;
                // Each ERROR_ case shows a fixed message through Dialogs.showMessage and changes
                // no setting. The dirty flag is still raised after the switch.
                case ERROR_ADD_DEAL_FILE_DURING_BATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You can not add a new deal file while running batch files.",
                            false);
                    break;

                case ERROR_BATCH_CONFIG_DURING_BATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You can not change the batch configuration while running batch files.",
                            false);
                    break;

                case ERROR_CLOSE_EDITED_FILES_FOR_BATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You must close all edited deal files to start a batch run.",
                            false);
                    break;

                case ERROR_CLOSE_EDITED_FILES_FOR_MATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You must close all edited deal files to score selected files as a match.",
                            false);
                    break;

                case ERROR_DESELECT_DURING_BATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You can not deselect deal files while running batch files.",
                            false);
                    break;

                case ERROR_NO_DIRECTORIES_DEFINED:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You must define at least 1 directory for storing deal files. Click on the word \"none\" in the left panel to add a new directory.",
                            false);
                    break;

                case ERROR_NO_DIRECTORIES_TO_SELECT:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "There are no deal file directories defined. Click on the word \"none\" in the left panel to add a new directory.",
                            false);
                    break;

                case ERROR_NO_FILE_IN_DIRECTORY_BATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You must select at least 1 deal file to start a batch run, and there are no deal files in this directory.",
                            false);
                    break;

                case ERROR_NO_FILE_IN_DIRECTORY_MATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You must select at least 1 deal file to score selected files as a match, and there are no deal files in this directory.",
                            false);
                    break;

                case ERROR_NO_FILE_NO_DIRECTORIES_BATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You must select at least 1 deal file to start a batch run, and there are no deal file directories defined. Click on the word \"none\" in the left panel to add a new directory.",
                            false);
                    break;

                case ERROR_NO_FILE_NO_DIRECTORIES_MATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You must select at least 1 deal file to score selected files as a match, and there are no deal file directories defined. Click on the word \"none\" in the left panel to add a new directory.",
                            false);
                    break;

                case ERROR_NO_FILE_SELECTED_FOR_BATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You must select at least 1 deal file to start a batch run.",
                            false);
                    break;

                case ERROR_NO_FILE_SELECTED_FOR_MATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You must select at least 1 deal file to score selected files as a match.",
                            false);
                    break;

                case ERROR_NO_FILES_TO_SELECT:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "There are no deal files in the directory to select.",
                            false);
                    break;

                case ERROR_PARTNER_VIEWS_NEED_BIDS:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "Whether partner's views will or will not be shown can only be changed when bids are being shown.",
                            false);
                    break;

                case ERROR_PLAY_DETAIL_NEEDS_PLAYS:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "How the play of the cards will be shown can only be changed when plays are being shown.",
                            false);
                    break;

                case ERROR_QUIT_DURING_BATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You can not quit the editor while running batch files.",
                            false);
                    break;

                case ERROR_SETTING_LOCKED_DURING_BATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "This setting can not be changed during a batch run.",
                            false);
                    break;

                case ERROR_UNDERLINE_DURING_BATCH:
                    Dialogs.showMessage(ownerFrame,
                            "Error",
                            "You can not change the underline while running batch files.",
                            false);
                    break;

                // Unknown codes are reported only when DebugFlags.debug is set; otherwise they are
                // silently ignored.
                default:
                    if (DebugFlags.debug) {
                        System.out.println("Unknown talkfilesd action: " + element.action);
                    }
                    break;
            }
            // The same step markDirty performs. It runs after every case, including error dialogs
            // and the default.
            synchronized (DebugFlags.lock) {
                DebugFlags.lock.dirty = true;
            }
            return;
        }
    }

    /**
     * Opens a picker for a new deal file name. It does nothing while no directory is configured,
     * which matches the error entry rebuildMenu shows in that state.
     */
    private void addDealFile() {
        if (DebugFlags.settings.getDirectory() == "") {
            return;
        }
        // The picker request receives the StatusPanel window and this object. What is done with
        // the chosen name happens outside this method.
        PickerRequest pick = new PickerRequest(PickerRequest.PICK_DFNM, window, this, 0, null);
        Requests.showPicker(ownerFrame, pick);
    }

    /**
     * Starts a batch over the selected files, after three guards that mirror the menu's own
     * conditions. The run itself is handed to a BatchRunner queued on DebugFlags.lock; this method
     * returns without waiting for it.
     */
    private void startBatchRun() {
        if (DebugFlags.batchRunning) {
            return;
        }
        if (ownerFrame.hasOpenEditedFiles()) {
            return;
        }
        if (!((StatusPanel) window).hasSelectedFiles()) {
            return;
        }
        // The control panel is cleared and disabled and the run window shown before batchRunning
        // is set, so it is ready before any other code sees the batch as running.
        DebugFlags.controlPanel.clear();
        DebugFlags.controlPanel.setEnabled(false);
        RunWindow.showAsAsked();

        // stopRequested is reset here, so a stop requested through stopBatchRun during an earlier
        // run does not carry over into this one.
        DebugFlags.batchRunning = true;
        DebugFlags.stopRequested = false;

        Vector files = ((StatusPanel) window).getSelectedFiles();
        String directory = DebugFlags.settings.getDirectory();

        Vector fullPaths = new Vector();
        BatchStop stop = new BatchStop();
        int i = 0;
        // The BatchStop is registered under the lock before the runner is queued.
        synchronized (DebugFlags.lock) {
            DebugFlags.lock.stoppables.addElement(stop);
        }
        // Each name is joined to the directory with File.separator; for example directory "/deals"
        // and name "a.dlm" give "/deals/a.dlm" where the separator is "/".
        while (i < files.size()) {
            fullPaths.addElement(directory + File.separator + (String) files.elementAt(i));
            i++;
        }
        synchronized (DebugFlags.lock) {
            DebugFlags.lock.batchTasks.addElement(new BatchRunner(ownerFrame, fullPaths));
        }
    }

    /**
     * Only raises the shared stop flag. batchRunning is not cleared here.
     */
    private void stopBatchRun() {
        DebugFlags.stopRequested = true;
    }

    /**
     * Totals IMPs across the selected deal files, then converts the IMP difference to victory
     * points and shows both in a dialog. Each file must hold two sessions that swap seats, and
     * every file after the first must share the first file's sessions. The first error found stops
     * the whole scan.
     */
    private void scoreSelectedFilesAsMatch() {

        Session reference = null;
        Session referenceSwapped = null;
        int nsTotal = 0;
        int ewTotal = 0;

        Vector files = ((StatusPanel) window).getSelectedFiles();
        String directory = DebugFlags.settings.getDirectory();

        String error = "";

        // Files that do not load, or do not load as a DealFile, are skipped without any message.
        for (int i = 0; i < files.size(); i++) {
            BoardSet set = DealFileLoader.load(ownerFrame,
                    directory + File.separator + (String) files.elementAt(i),
                    true);
            if (set == null || !(set instanceof DealFile)) {
                continue;
            }
            DealFile file = (DealFile) set;
            Session s1 = file.getSession(0);
            Session s2 = file.getSession(1);

            // Only sessions 0 and 1 are read. A missing one is an error, not a skip.
            if (s1 == null || s2 == null) {
                error = "Invalid format in " + file.getName() +
                        "\nThere must be at least two sessions to compute a match score";
                break;
            }
            // The seat swap matters because the per-board sums below credit one pair with its
            // North/South result in session 0 and its East/West result in session 1.
            if (!s1.swapsSeatsWith(s2)) {
                error = "Invalid format in " + file.getName() +
                        "\nThe first two sessions must swap seats to compute a match score";
                break;
            }
            // The first valid file fixes the reference sessions. A later file is accepted if
            // either of its first two sessions matches the reference, in either order.
            if (reference == null) {
                reference = s1;
                referenceSwapped = s2;
            } else {
                if (!reference.sameSessionsAs(s1) &&
                        !reference.sameSessionsAs(s2)) {
                    error = "Invalid session information in " + file.getName() +
                            "\nThe sessions in this deal file do not match the sessions in the first deal file";
                    break;
                }
            }

            int nsImps = 0;
            int ewImps = 0;

            for (int j = 0; j < file.size(); j++) {
                Board board = file.elementAt(j);
                SessionScore score1 = board.getScore(0);
                SessionScore score2 = board.getScore(1);

                // This break leaves only the board loop; the error check after the loop then
                // leaves the file loop as well.
                if (score1 == null || score2 == null) {
                    error = "Invalid format in " + file.getName() +
                            "\nDeal " + (j + 1) + " must be have least two sessions to compute a match score";
                    break;
                }
                // For example, with session 0 N/S 420 made and E/W 0, and session 1 N/S 450 made
                // and E/W 0, nsScore is 420 + 0 = 420 and ewScore is 0 + 450 = 450, so ewImps gets
                // BandTable.findBandIndex(30).
                int nsScore = score1.nsMade + score1.nsBonus +
                        score2.ewMade + score2.ewBonus;
                int ewScore = score1.ewMade + score1.ewBonus +
                        score2.nsMade + score2.nsBonus;

                // Only the positive difference is handed to BandTable, and it is credited to the
                // side that came out ahead. A tie goes to ewImps with a difference of 0.
                if (nsScore > ewScore) {
                    nsImps += (BandTable.findBandIndex(nsScore - ewScore));
                } else {
                    ewImps += (BandTable.findBandIndex(ewScore - nsScore));
                }
            }

            // An error met on any board discards this file's partial IMPs, and no further files
            // are read.
            if (error != "") {
                break;
            }
            // nsImps and ewImps are per file, and they follow that file's own session 0.
            // When this file lists the first file's sessions in reverse order, the sums are
            // crossed over so that nsTotal and ewTotal always refer to the same pair across files.
            if (reference.sameSessionsAs(s1)) {
                nsTotal += nsImps;
                ewTotal += ewImps;
            } else {
                nsTotal += ewImps;
                ewTotal += nsImps;
            }
        }
        // No dialog appears when no file loaded as a DealFile, because reference then stays null.
        if (error != "") {
            Dialogs.showMessage(ownerFrame, "Match score error", error, false);
        } else if (reference != null) {
            int nsVP, ewVP;

            // The side that is ahead, or N/S on a tie, gets lookupFirstValue of the difference and
            // the other side lookupSecondValue. For example, totals 12 and 5 make both lookups use
            // 7, and equal totals use 0 for both.
            if (nsTotal >= ewTotal) {
                nsVP = BandTable.lookupFirstValue(nsTotal - ewTotal);
                ewVP = BandTable.lookupSecondValue(nsTotal - ewTotal);
            } else {
                nsVP = BandTable.lookupSecondValue(ewTotal - nsTotal);
                ewVP = BandTable.lookupFirstValue(ewTotal - nsTotal);
            }
            String result;
            // textWidth is one more than the longer pair name. For names of length 4 and 5 it is
            // 6, and that width pads the header and both name cells so the IMP and VP columns
            // start at the same place.
            if (reference.hasNames()) {
                int textWidth = Math.max(reference.nsName.length(), reference.ewName.length()) + 1;
                result = TextUtil.padRight(" ", textWidth) + "IMPs  VPs\n" +
                        TextUtil.padRight(reference.nsName, textWidth) + TextUtil.padLeft(nsTotal, 4) +
                        " " + TextUtil.padLeft(nsVP, 4) + "\n" +
                        TextUtil.padRight(reference.ewName, textWidth) + TextUtil.padLeft(ewTotal, 4) +
                        " " + TextUtil.padLeft(ewVP, 4);
            } else {
                // Without names the rows are labelled N/S and E/W by the reference session's
                // orientation, which the per-file crossover kept consistent.
                result = "      Imps  VPs" +
                        "\nN/S = " + TextUtil.padLeft(nsTotal, 4) +
                        " " + TextUtil.padLeft(nsVP, 4) +
                        "\nE/W = " + TextUtil.padLeft(ewTotal, 4) +
                        " " + TextUtil.padLeft(ewVP, 4);
            }
            Dialogs.showMessage(ownerFrame,
                    "Match score",
                    result,
                    false);
        }
    }

    /**
     * The dialog is given this object and is not kept here.
     */
    private void openDirectoryEditor() {
        new BatchConfigDialog(ownerFrame, this);
    }

    /**
     * Flips one seat/strain cell, then rebuilds selectionText from the whole grid in
     * row-then-column order. Each selected cell adds seatLetters[i] followed by strainLetters[j],
     * and the tokens are separated by single spaces. With no cell selected, the result is empty.
     */
    private void toggleCell(TextElement element) {
        // row and column were stored on the element by rebuildMenu from the seat index and strain,
        // not from the display order.
        if (DebugFlags.settings.contractChart[element.row][element.column]) {
            DebugFlags.settings.contractChart[element.row][element.column] = false;
        } else {
            DebugFlags.settings.contractChart[element.row][element.column] = true;
        }

        String selection = "";
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                if (DebugFlags.settings.contractChart[i][j]) {
                    selection = selection + seatLetters[i] + strainLetters[j] + " ";
                }
            }
        }
        // Each token is followed by a space, so trim drops the trailing one; with no cell set the
        // empty string stays empty.
        DebugFlags.settings.selectionText = selection.trim();
    }

    /**
     * Sets all nine flags and clears the chart and selectionText. isParChartOnlyPreset tests
     * exactly these values, so changing one method without the other stops the preset from being
     * highlighted in rebuildMenu.
     */
    private void presetParChartOnly() {
        DebugFlags.settings.contractByBidding = false;
        DebugFlags.settings.playDeals = false;
        DebugFlags.settings.useActualCards = true;
        DebugFlags.settings.swapSeats = false;
        DebugFlags.settings.seatsFixed = true;
        DebugFlags.settings.savesParMakeable = true;
        DebugFlags.settings.savesParTricks = false;
        DebugFlags.settings.saveBidding = false;
        DebugFlags.settings.saveCardPlay = false;
        DebugFlags.settings.selectionText = "";
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                DebugFlags.settings.contractChart[i][j] = false;
            }
        }

    }

    /**
     * This matches only when every flag equals what presetParChartOnly sets and no grid cell is
     * selected. Note that, when it matches, it also clears selectionText as a side effect.
     */
    private boolean isParChartOnlyPreset() {
        if (DebugFlags.settings.contractByBidding) {
            return false;
        }
        if (DebugFlags.settings.playDeals) {
            return false;
        }
        if (!DebugFlags.settings.useActualCards) {
            return false;
        }
        if (DebugFlags.settings.swapSeats) {
            return false;
        }
        if (!DebugFlags.settings.seatsFixed) {
            return false;
        }
        if (!DebugFlags.settings.savesParMakeable) {
            return false;
        }
        if (DebugFlags.settings.savesParTricks) {
            return false;
        }
        if (DebugFlags.settings.saveBidding) {
            return false;
        }
        if (DebugFlags.settings.saveCardPlay) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                if (DebugFlags.settings.contractChart[i][j]) {
                    return false;
                }
            }
        }
        DebugFlags.settings.selectionText = "";
        return true;
    }

    /**
     * Differs from the par-chart-only preset in three flags: bidding sets the contract, par is not
     * saved as makeable contracts, and bidding is saved.
     */
    private void presetBiddingOnly() {
        DebugFlags.settings.contractByBidding = true;
        DebugFlags.settings.playDeals = false;
        DebugFlags.settings.useActualCards = true;
        DebugFlags.settings.swapSeats = false;
        DebugFlags.settings.seatsFixed = true;
        DebugFlags.settings.savesParMakeable = false;
        DebugFlags.settings.savesParTricks = false;
        DebugFlags.settings.saveBidding = true;
        DebugFlags.settings.saveCardPlay = false;
        DebugFlags.settings.selectionText = "";
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                DebugFlags.settings.contractChart[i][j] = false;
            }
        }
    }

    /**
     * Tests the same values presetBiddingOnly writes. Like isParChartOnlyPreset, it clears
     * selectionText when it matches; because rebuildMenu calls it, a rebuild can change that
     * setting.
     */
    private boolean isBiddingOnlyPreset() {
        if (!DebugFlags.settings.contractByBidding) {
            return false;
        }
        if (DebugFlags.settings.playDeals) {
            return false;
        }
        if (!DebugFlags.settings.useActualCards) {
            return false;
        }
        if (DebugFlags.settings.swapSeats) {
            return false;
        }
        if (!DebugFlags.settings.seatsFixed) {
            return false;
        }
        if (DebugFlags.settings.savesParMakeable) {
            return false;
        }
        if (DebugFlags.settings.savesParTricks) {
            return false;
        }
        if (!DebugFlags.settings.saveBidding) {
            return false;
        }
        if (DebugFlags.settings.saveCardPlay) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                if (DebugFlags.settings.contractChart[i][j]) {
                    return false;
                }
            }
        }
        DebugFlags.settings.selectionText = "";
        return true;
    }

    /**
     * Combines the two previous presets: bidding sets the contract, par is saved as makeable
     * contracts, and bidding is saved, with no play.
     */
    private void presetParChartAndBidding() {
        DebugFlags.settings.contractByBidding = true;
        DebugFlags.settings.playDeals = false;
        DebugFlags.settings.useActualCards = true;
        DebugFlags.settings.swapSeats = false;
        DebugFlags.settings.seatsFixed = true;
        DebugFlags.settings.savesParMakeable = true;
        DebugFlags.settings.savesParTricks = false;
        DebugFlags.settings.saveBidding = true;
        DebugFlags.settings.saveCardPlay = false;
        DebugFlags.settings.selectionText = "";
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                DebugFlags.settings.contractChart[i][j] = false;
            }
        }
    }

    /**
     * Mirrors presetParChartAndBidding flag for flag, requires an empty chart, and clears
     * selectionText on a match.
     */
    private boolean isParChartAndBiddingPreset() {
        if (!DebugFlags.settings.contractByBidding) {
            return false;
        }
        if (DebugFlags.settings.playDeals) {
            return false;
        }
        if (!DebugFlags.settings.useActualCards) {
            return false;
        }
        if (DebugFlags.settings.swapSeats) {
            return false;
        }
        if (!DebugFlags.settings.seatsFixed) {
            return false;
        }
        if (!DebugFlags.settings.savesParMakeable) {
            return false;
        }
        if (DebugFlags.settings.savesParTricks) {
            return false;
        }
        if (!DebugFlags.settings.saveBidding) {
            return false;
        }
        if (DebugFlags.settings.saveCardPlay) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                if (DebugFlags.settings.contractChart[i][j]) {
                    return false;
                }
            }
        }
        DebugFlags.settings.selectionText = "";
        return true;
    }

    /**
     * This selects the notrump column, index 4, for all four seats, and selectionText gets a
     * matching token list.
     */
    private void presetOneNt() {
        DebugFlags.settings.contractByBidding = false;
        DebugFlags.settings.playDeals = true;
        DebugFlags.settings.useActualCards = true;
        DebugFlags.settings.swapSeats = false;
        DebugFlags.settings.seatsFixed = true;
        DebugFlags.settings.savesParMakeable = false;
        DebugFlags.settings.savesParTricks = false;
        DebugFlags.settings.saveBidding = true;
        DebugFlags.settings.saveCardPlay = true;
        // The chart is cleared first so that only the notrump column is set afterwards.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                DebugFlags.settings.contractChart[i][j] = false;
            }
        }
        // The text is assigned as a literal rather than rebuilt by toggleCell's loop.
        DebugFlags.settings.selectionText = "NN EN SN WN";
        DebugFlags.settings.contractChart[0][4] = true;
        DebugFlags.settings.contractChart[2][4] = true;
        DebugFlags.settings.contractChart[1][4] = true;
        DebugFlags.settings.contractChart[3][4] = true;
    }

    /**
     * Requires column 4 set in every row and every other cell clear. Unlike the first three
     * matchers, it leaves selectionText untouched.
     */
    private boolean isOneNtPreset() {
        if (DebugFlags.settings.contractByBidding) {
            return false;
        }
        if (!DebugFlags.settings.playDeals) {
            return false;
        }
        if (!DebugFlags.settings.useActualCards) {
            return false;
        }
        if (DebugFlags.settings.swapSeats) {
            return false;
        }
        if (!DebugFlags.settings.seatsFixed) {
            return false;
        }
        if (DebugFlags.settings.savesParMakeable) {
            return false;
        }
        if (DebugFlags.settings.savesParTricks) {
            return false;
        }
        if (!DebugFlags.settings.saveBidding) {
            return false;
        }
        if (!DebugFlags.settings.saveCardPlay) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                if (j == 4) {
                    if (!DebugFlags.settings.contractChart[i][j]) {
                        return false;
                    }
                } else {
                    if (DebugFlags.settings.contractChart[i][j]) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Plays the deals with the chart setting the contract, selects only row 0, column 3, and saves
     * neither bidding nor card play.
     */
    private void presetPlayStats() {
        DebugFlags.settings.contractByBidding = false;
        DebugFlags.settings.playDeals = true;
        DebugFlags.settings.useActualCards = true;
        DebugFlags.settings.swapSeats = false;
        DebugFlags.settings.seatsFixed = true;
        DebugFlags.settings.savesParMakeable = false;
        DebugFlags.settings.savesParTricks = false;
        DebugFlags.settings.saveBidding = false;
        DebugFlags.settings.saveCardPlay = false;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                DebugFlags.settings.contractChart[i][j] = false;
            }
        }
        DebugFlags.settings.selectionText = "NS";
        DebugFlags.settings.contractChart[0][3] = true;
    }

    /**
     * Requires exactly one chart cell, row 0 column 3, together with the flags presetPlayStats
     * writes.
     */
    private boolean isPlayStatsPreset() {
        if (DebugFlags.settings.contractByBidding) {
            return false;
        }
        if (!DebugFlags.settings.playDeals) {
            return false;
        }
        if (!DebugFlags.settings.useActualCards) {
            return false;
        }
        if (DebugFlags.settings.swapSeats) {
            return false;
        }
        if (!DebugFlags.settings.seatsFixed) {
            return false;
        }
        if (DebugFlags.settings.savesParMakeable) {
            return false;
        }
        if (DebugFlags.settings.savesParTricks) {
            return false;
        }
        if (DebugFlags.settings.saveBidding) {
            return false;
        }
        if (DebugFlags.settings.saveCardPlay) {
            return false;
        }

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                if (i == 0 && j == 3) {
                    if (!DebugFlags.settings.contractChart[i][j]) {
                        return false;
                    }
                } else {
                    if (DebugFlags.settings.contractChart[i][j]) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Bidding decides the contract and the deals are played. Both bidding and card play are saved,
     * and the chart is left empty.
     */
    private void presetBidAndPlay() {
        DebugFlags.settings.contractByBidding = true;
        DebugFlags.settings.playDeals = true;
        DebugFlags.settings.useActualCards = true;
        DebugFlags.settings.swapSeats = false;
        DebugFlags.settings.seatsFixed = true;
        DebugFlags.settings.savesParMakeable = false;
        DebugFlags.settings.savesParTricks = false;
        DebugFlags.settings.saveBidding = true;
        DebugFlags.settings.saveCardPlay = true;
        DebugFlags.settings.selectionText = "";
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                DebugFlags.settings.contractChart[i][j] = false;
            }
        }
    }

    /**
     * Matches presetBidAndPlay; an empty chart is required, and selectionText is not checked.
     */
    private boolean isBidAndPlayPreset() {
        if (!DebugFlags.settings.contractByBidding) {
            return false;
        }
        if (!DebugFlags.settings.playDeals) {
            return false;
        }
        if (!DebugFlags.settings.useActualCards) {
            return false;
        }
        if (DebugFlags.settings.swapSeats) {
            return false;
        }
        if (!DebugFlags.settings.seatsFixed) {
            return false;
        }
        if (DebugFlags.settings.savesParMakeable) {
            return false;
        }
        if (DebugFlags.settings.savesParTricks) {
            return false;
        }
        if (!DebugFlags.settings.saveBidding) {
            return false;
        }
        if (!DebugFlags.settings.saveCardPlay) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {

                if (DebugFlags.settings.contractChart[i][j]) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Same as the bid-and-play preset except that nothing is saved.
     */
    private void presetBidAndPlayStatsOnly() {
        DebugFlags.settings.contractByBidding = true;
        DebugFlags.settings.playDeals = true;
        DebugFlags.settings.useActualCards = true;
        DebugFlags.settings.swapSeats = false;
        DebugFlags.settings.seatsFixed = true;
        DebugFlags.settings.savesParMakeable = false;
        DebugFlags.settings.savesParTricks = false;
        DebugFlags.settings.saveBidding = false;
        DebugFlags.settings.saveCardPlay = false;
        DebugFlags.settings.selectionText = "";
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                DebugFlags.settings.contractChart[i][j] = false;
            }
        }
    }

    /**
     * Differs from isBidAndPlayPreset only in requiring both save flags to be false.
     */
    private boolean isBidAndPlayStatsOnlyPreset() {
        if (!DebugFlags.settings.contractByBidding) {
            return false;
        }
        if (!DebugFlags.settings.playDeals) {
            return false;
        }
        if (!DebugFlags.settings.useActualCards) {
            return false;
        }
        if (DebugFlags.settings.swapSeats) {
            return false;
        }
        if (!DebugFlags.settings.seatsFixed) {
            return false;
        }
        if (DebugFlags.settings.savesParMakeable) {
            return false;
        }
        if (DebugFlags.settings.savesParTricks) {
            return false;
        }
        if (DebugFlags.settings.saveBidding) {
            return false;
        }
        if (DebugFlags.settings.saveCardPlay) {
            return false;
        }

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                if (DebugFlags.settings.contractChart[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Wraps one entry in single spaces and ends the line, so every display-toggle row sits on its
     * own line; for example a call with BIDS_SHOWN appends four elements: " ", the labelled entry,
     * " " and "\n".
     */
    private void addMenuItem(int action, String text, int style) {
        menuItems.addElement(new TextElement(" "));
        menuItems.addElement(new TextElement(action, text, style));
        menuItems.addElement(new TextElement(" "));
        menuItems.addElement(new TextElement("\n"));
    }
}
