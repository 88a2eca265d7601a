/*
 * Runs a batch of deal files through the shared table: each file is loaded, its boards are bid and
 * optionally played automatically, and results go to text files or pass sections, with an optional
 * serialized event log. run drives the job on the calling thread and picks one of five per-file
 * routines from the settings, then builds a summary and shows a finish dialog. The routines share
 * outputName, hasPreviousBoard and playShown, and reach everything else through the global
 * DebugFlags state. Swing work is handed to the event dispatch thread with invokeAndWait, so the
 * batch thread waits for each progress, bid or play message before going on. Most loops poll
 * DebugFlags.stopRequested, so a stop ends them at their next check.
 */
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class BatchRunner implements Runnable, Describable2, Describable,
		ActionHandler, Stoppable, Annotator, ConfigView, ConfigChangeListener {
	/**
	 * Title given to every progress dialog and to the finish dialog.
	 */
	private static String batchTitle = "Batch Run";
	/**
	 * Delay value passed to the progress and finish dialog tasks.
	 */
	private static int messageDelay = 25;
	private JFrame parentFrame;
	/**
	 * Paths in run order; element 0 is read unconditionally when the summary is built, so the
	 * vector must not be empty.
	 */
	private Vector<String> fileNames;
	/**
	 * Current output path, reset to "unknown" at the start of each run and replaced by the value
	 * each writer call returns.
	 */
	private String outputName;
	/**
	 * Passed to the writers: false for a file's first board and set to true once a board has been
	 * written or played, so later boards of the same file see true.
	 */
	private boolean hasPreviousBoard;
	/**
	 * Set to true after each logged card and reset to false before each board and contract in
	 * processBoards and runSuitDeals; showPlayMessage uses it to choose how a hidden-play notice
	 * is shown.
	 */
	private boolean playShown;
	public Listener listener;

	public BatchRunner(JFrame parentFrame, Vector<String> fileNames) {
		this.parentFrame = parentFrame;
		this.fileNames = fileNames;
		playShown = false;
		listener = null;
	}

	@Override
	public String describe() {
		return "batch";
	}

	@Override
	public String toString() {
		return "Batch Run";
	}

	/**
	 * Each file is loaded and dispatched to one routine, then the elapsed time is formatted, a
	 * summary is logged when logging is on, global state is restored and the finish dialog is
	 * shown; in headless mode the process exits right after the flags are restored, so none of the
	 * later UI steps run.
	 */
	@Override
	public void run() {
		int i;
		DebugFlags.lastError = null;
		int totalDeals = 0;
		long startTime = System.currentTimeMillis();
		outputName = "unknown";
		DebugFlags.batchRunning = true;
		String outputNotes = "";
		boolean errored = false;
		// Both saved flags are forced to false for the run and put back after the file loop, so
		// the batch never leaves them changed.
		boolean savedPlayFlag = DebugFlags.settings.savedPlayFlag;
		boolean savedPrintFlag = DebugFlags.savedPrintFlag;
		DebugFlags.settings.savedPlayFlag = false;
		DebugFlags.savedPrintFlag = false;
		// The snapshot is restored only after the table and control panel have been cleared near
		// the end of the run.
		Snapshot snapshot = Utils.takeSnapshot();
		// The log file stays open across all files and is closed only after the summary record is
		// written.
		if (DebugFlags.settings.logToFile()) {
			ResultsSerFile.openSerFile();
		}
		for (i = 0; i < fileNames.size() && !DebugFlags.stopRequested; i++) {
			// A null result marks the run as errored but does not stop it; the next file is still
			// processed.
			BoardSet bs = DealFileLoader.load(parentFrame, fileNames.elementAt(i), false);
			if (bs != null) {
				boolean paired = false;
				if (bs instanceof PairedDealFile) {
					paired = ((PairedDealFile) bs).isPaired();
				}
				outputName = fileNames.elementAt(i);
				String extension = "";
				// The extension starts at the last dot of the file name, so "deals.v2.bid" gives
				// extension ".bid" and base "deals.v2".
				int pos = outputName.lastIndexOf(".");
				// Only a dot after the last separator counts: with separator "/", "dir.x/deals"
				// has its dot before the separator, so it keeps no extension, and a name with no
				// dot gives -1 > -1, which is false.
				if (pos > outputName.lastIndexOf(java.io.File.separator)) {
					extension = outputName.substring(pos);
					outputName = outputName.substring(0, pos);
				}
				// Output naming: "deals.bid" becomes "deals.bidded", any other input becomes base
				// plus ".rbg" in rbg format, and otherwise base plus ".bid"; only the last case is
				// listed in the summary notes.
				if (extension.equals(".bid")) {
					outputName += ".bidded";
				} else if (DebugFlags.settings.rbgFormat) {
					outputName += ".rbg";
				} else {
					outputName += ".bid";
					// The output list, with its "Output stored as" heading, is started by the first
					// file that writes text output.
					if (outputNotes == "") {
						if (fileNames.size() == 1) {
							outputNotes = "\nOutput stored as "
									+ outputName;
						} else {
							outputNotes = "\nOutput stored as:\n"
									+ outputName;
						}
					} else {
						outputNotes += "\n" + outputName;
					}
				}
				// Reset per file so the first board written for each file sees false.
				hasPreviousBoard = false;
				if (parentFrame instanceof OwnerFrame) {
					StatusPanel statusPanel =
							((OwnerFrame) parentFrame).getStatusPanel();
					statusPanel.setStatusText(bs.getName());
					gatherText();
				}
				// Dispatch: bidding with paired files uses runPairs; bidding with swapSeats uses
				// runAlternatingPasses in rbg format and runTwoPassPlay otherwise; bidding without
				// either uses bidAllBoards; without bidding, processBoards plays fixed one-level
				// contracts.
				if (DebugFlags.settings.contractByBidding) {
					if (paired) {
						runPairs(bs);
					}
					else if (DebugFlags.settings.swapSeats) {
						if (DebugFlags.settings.rbgFormat) {
							runAlternatingPasses(bs);
						}
						else {
							runTwoPassPlay(bs);
						}
					}
					else {
						bidAllBoards(bs);
					}
				}
				else {
					processBoards(bs);
				}
				// The whole set size is counted even when a stop cut the file short.
				totalDeals += bs.size();
			} else {
				errored = true;
			}
		}
		long elapsedTime = System.currentTimeMillis() - startTime;
		int hours = 0;
		int minutes = 0;
		// Worked example: 3725000 ms gives 3725 s, then 62 min and 5 s, then 1 h and 2 min, shown
		// as "1h 2m 5s"; under a minute only seconds are shown, such as "42s".
		int seconds = (int) (elapsedTime / 1000);
		if (seconds > 59) {
			minutes = seconds / 60;
			seconds = seconds % 60;
		}
		if (minutes > 59) {
			hours = minutes / 60;
			minutes = minutes % 60;
		}
		String elapsedDescription;
		if (hours == 0 && minutes == 0) {
			elapsedDescription = seconds + "s";
		}
		else if (hours == 0) {
			elapsedDescription = minutes + "m " + seconds + "s";
		}
		else {
			elapsedDescription = hours + "h " + minutes + "m " + seconds
					+ "s";
		}
		// The summary records both seat 0 and seat 1 systems along with the option flags that
		// chose the routines above.
		if (DebugFlags.settings.logToFile()) {
			BatchSummary summary = new BatchSummary(
					DebugFlags.appName, DebugFlags.releaseLevel,
					DebugFlags.hostName,
					DateUtil.formatDate(new GregorianCalendar()),
					elapsedDescription, totalDeals, fileNames.size(),
					errored, DebugFlags.table.getPlayerAt(0)
					.getPlayingSystem().getName(),
					DebugFlags.table.getPlayerAt(1)
					.getPlayingSystem().getName(),
					DebugFlags.settings.contractByBidding,
					DebugFlags.settings.playDeals,
					DebugFlags.settings.useActualCards,
					DebugFlags.settings.swapSeats,
					DebugFlags.settings.saveBidding,
					DebugFlags.settings.saveCardPlay,
					DebugFlags.settings.rbgFormat,
					DebugFlags.settings.savesParMakeable,
					DebugFlags.settings.savesParTricks,
					DebugFlags.settings.contractChart
					);
			ResultsSerFile.writeSerFile(summary);
			ResultsSerFile.closeSerFile();
		}
		DebugFlags.settings.savedPlayFlag = savedPlayFlag;
		DebugFlags.savedPrintFlag = savedPrintFlag;
		if (DebugFlags.headless) {
			System.exit(0);
		}
		String dealsAndTime;
		if (totalDeals == 1) {
			dealsAndTime = "(1 deal in " + elapsedDescription + ")";
		}
		else {
			dealsAndTime = "(" + totalDeals + " deals in " + elapsedDescription + ")";
		}
		// Base names are joined with ", " so three files give "a, b, c".
		String fileNamesText = Utils.baseName(fileNames.elementAt(0));
		for (i = 1; i < fileNames.size(); i++) {
			fileNamesText += ", " + Utils.baseName(fileNames.elementAt(i));
		}
		String summaryText;
		if (fileNames.size() == 1) {
			summaryText = "Batch file: " + fileNamesText + "\n" + dealsAndTime;
		}
		else {
			summaryText = "Batch files: \n" + fileNamesText + "\n" + dealsAndTime;
		}
		if (outputNotes != "") {
			summaryText += outputNotes;
		}
		String finishMessage;
		if (!errored) {
			finishMessage = "Batch Run Finished\n" + summaryText;
		}
		else {
			finishMessage = "Batch Run Ended With Error\n" + summaryText;
		}
		// The screen, status text, table, control panel and batchRunning flag are all reset before
		// the snapshot is restored and the finish dialog is shown.
		Screen.reset();
		if (parentFrame instanceof OwnerFrame) {
			StatusPanel statusPanel = ((OwnerFrame) parentFrame).getStatusPanel();
			if (statusPanel != null) {
				statusPanel.setStatusText("");
			}
		}
		DebugFlags.table.clear();
		DebugFlags.table.resetPlay();
		DebugFlags.table.setAutoPlay(false);
		DebugFlags.controlPanel.clear();
		DebugFlags.controlPanel.setEnabled(true);
		DebugFlags.batchRunning = false;
		Utils.restoreSnapshot(snapshot);
		// The dialog task runs synchronously, so gatherText runs only after the finish dialog task
		// has returned.
		FinishDialogTask finishDialogTask = new FinishDialogTask(this, parentFrame, batchTitle, finishMessage, messageDelay);
		try {
			SwingUtilities.invokeAndWait(finishDialogTask);
		} catch (Exception e) {
		}
		gatherText();
	}

	/**
	 * Waits for threads to settle and posted events to drain, then queues a TextTask on the shared
	 * event queue under the tasks monitor and notifies a waiting consumer, and finally refreshes
	 * the selection on the event dispatch thread.
	 */
	private void gatherText() {
		ThreadUtil.settle();
		DebugFlags.eventQueue.waitForPosts();
		TextTask gatherTextTask = new TextTask("bbbatch gatherSomeText 1");
		synchronized(DebugFlags.eventQueue.tasks) {
			DebugFlags.eventQueue.tasks.addElement(gatherTextTask);
			DebugFlags.eventQueue.tasks.notify();
		}
		SelectionUpdater selectionUpdater = new SelectionUpdater("bbbatch gatherSomeText 2");
		try {
			SwingUtilities.invokeAndWait(selectionUpdater);
		} catch (Exception e) {
		}
	}

	/**
	 * Bids every board of a set automatically, optionally plays each one, and writes text output
	 * or records rbg pass sections.
	 */
	private void bidAllBoards(BoardSet bs) {
		int i;
		String progressMessage;
		// Board-set and board events are logged only when the deals are also played.
		if (DebugFlags.settings.logToFile() && DebugFlags.settings.playDeals) {
			BoardStartEvent bse = new BoardStartEvent(bs.getName());
			ResultsSerFile.writeSerFile(bse);
		}
		// In rbg format one pass section is opened for the set: the card-play form when deals are
		// played and play is saved, otherwise the bidding form when bidding is saved.
		if (DebugFlags.settings.rbgFormat) {
			if (DebugFlags.settings.playDeals && DebugFlags.settings.saveCardPlay) {
					bs.addPassSection(1, "", 0, 1, 1);
			}
			else if (DebugFlags.settings.saveBidding) {
				bs.addPassSection(1, "", 0, 0, 1);
			}
		}
		// The digit count of the board total pads the board number, so with 120 boards board 7
		// shows as "  7".
		String boardCountText = Integer.toString(bs.size());
		int boardCountLength = boardCountText.length();
		for (i = 0; i < bs.size() && !DebugFlags.stopRequested; i++) {
			DebugFlags.currentDealName = bs.getName();
			DebugFlags.currentBoardNumber = Integer.toString(i + 1);
			if (DebugFlags.settings.logToFile() && DebugFlags.settings.playDeals) {
				BoardEvent be = new BoardEvent(DebugFlags.currentDealName, i);
				ResultsSerFile.writeSerFile(be);
			}
			bs.selectBoard(i);
			progressMessage = "Running " + bs.getName() + "\r\n"
					+ "Board " + TextUtil.padLeft(Integer.toString(i + 1), boardCountLength)
					+ " of " + Integer.toString(bs.size()) + " "
					+ DebugFlags.labels.boardWord + "\r\n"
					+ bs.elementAt(i).getDescription();
			showProgress(batchTitle, progressMessage);
			// The selection is refreshed only while the table reports a current bidder.
			if (DebugFlags.table.currentBidder() != null) {
				SelectionUpdater selectionUpdater = new SelectionUpdater("bbbatch bidTheFiles");
				try {
					SwingUtilities.invokeAndWait(selectionUpdater);
				} catch (Exception e) {
				}
			}
			// One advance per call, with a bid message after each, until the auction is done.
			while (!DebugFlags.table.isDone()) {
				DebugFlags.table.advance();
				showBidMessage();
			}
			// a passed-out deal has no contract to play
			if (DebugFlags.settings.logToFile() && DebugFlags.settings.playDeals && DebugFlags.table.contract != null) {
				BidEvent be = new BidEvent(DebugFlags.table.contract.level, DebugFlags.table.contract.strain, DebugFlags.table.contract
						.declarer);
				ResultsSerFile.writeSerFile(be);
			}
			// Par lines are added only in rbg format, right after the board's pass is recorded.
			if (DebugFlags.settings.rbgFormat) {
				if (DebugFlags.settings.saveBidding) {
					bs.recordPass(i);
				}
				if (DebugFlags.settings.rbgFormat && (DebugFlags.settings.savesParMakeable || DebugFlags.settings.savesParTricks)) {
					addParLines(bs.elementAt(i));
				}
			}
			else {
				// Text output is written after bidding; with play it is appended again after the
				// play below.
				outputName = OutputWriter.writeBoard(null, null, outputName,
						hasPreviousBoard, bs.getBoardDealer(i),
						bs.getBoardVulnerability(i), "", "");
			}
			hasPreviousBoard = true;
			// In autoplay mode startPlay is skipped here, but the board is still finished or
			// appended afterwards.
			if (DebugFlags.settings.playDeals) {
				clearBoardView();
				if (!DebugFlags.table.isAutoPlay()) {
					DebugFlags.table.startPlay();
					int trick = 0;
					int card = 0;
					while (!DebugFlags.table.isFinished()) {
						// The solver is run on the position before the step, so each logged card
						// carries the result for the position it was played from.
						FutureTricks check = checkPlay();
						DebugFlags.table.step();
						showPlayMessage();
						if (DebugFlags.settings.logToFile()) {
							CardPlay2 c = DebugFlags.table.contract
									.getCard(trick, card);
							PlayEvent pe = new PlayEvent(trick, card, c
									.suit, c.rank, c.player,
									c.inferred);
							pe.futureTricks = check;
							ResultsSerFile.writeSerFile(pe);
							// The card index follows nextIndex; when it comes back to 0 the trick
							// counter moves on.
							card = nextIndex[card];
							if (card == 0) {
								trick++;
							}
							playShown = true;
						}
					}
				}
				if (DebugFlags.settings.rbgFormat) {
					if (DebugFlags.settings.saveCardPlay) {
						bs.finishPass(i);
					}
				}
				else {
					outputName = OutputWriter.appendBoard(null, null,
							outputName, hasPreviousBoard, bs
							.getBoardDealer(i), bs
							.getBoardVulnerability(i), "", "");
				}
			}
		}
		// After a stop the set is left unfinished even if something was saved.
		if (DebugFlags.settings.rbgFormat && !DebugFlags.stopRequested) {
			if (DebugFlags.settings.saveBidding
					|| DebugFlags.settings.saveCardPlay
					|| DebugFlags.settings.savesParMakeable
					|| DebugFlags.settings.savesParTricks) {
				bs.finishSet(parentFrame);
			}
		}
	}

	/**
	 * Plays each board of a set under fixed one-level contracts instead of bidding, using actual
	 * or inferred cards according to the settings.
	 */
	private void processBoards(BoardSet bs) {
		int i;
		String progressMessage;
		// The play state and playing mode are saved here and restored after the loop so later runs
		// see the table as it was.
		BridgePlayer savedPlayer = DebugFlags.table.getActivePlayer();
		BridgePlayer savedDummy = DebugFlags.table.dummyPlayer();
		BridgePlayer savedLeader = DebugFlags.table.getLeadPlayer();
		int savedDealer = DebugFlags.table.getDealerIndex();
		String savedPlayingMode = DebugFlags.settings.playingMode;
		if (DebugFlags.settings.useActualCards) {
			DebugFlags.settings.playingMode = "actual";
		}
		else {
			DebugFlags.settings.playingMode = "inferred";
		}
		// Sections are added before any board is played and in the same seat and strain order
		// runSuitDeals uses, so the played contracts fill them in that order.
		if (DebugFlags.settings.saveCardPlay) {
			// One header section is added for each selected seat and strain pair, giving up to 4
			// times 5, that is 20 sections.
			for (int s = 0; s < 4; s++) {
				for (int c = 0; c < 5; c++) {
					String header;
					if (DebugFlags.settings.contractChart[seatOrder[s]][c]) {
						header = "Batch "
							+ DateUtil.formatDate(new GregorianCalendar())
							+ " - " + seatNames[seatOrder[s]]
							+ " 1" + strainLetters[c];
						if (DebugFlags.settings.useActualCards) {
							header += " - actual cards";
						}
						else {
							header += " - inferred cards";
						}
						if (DebugFlags.settings.useActualCards) {
							bs.addPassSection(1, header, 1, 1, 0);
						}
						else {
							bs.addPassSection(1, header, 1, 1, 1);
						}
					}
				}
			}
		}
		if (DebugFlags.settings.logToFile()) {
			BoardStartEvent bse = new BoardStartEvent(bs.getName());
			ResultsSerFile.writeSerFile(bse);
		}
		String boardCountText = Integer.toString(bs.size());
		int boardCountLength = boardCountText.length();
		for (i = 0; i < bs.size() && !DebugFlags.stopRequested; i++) {
			DebugFlags.currentDealName = bs.getName();
			DebugFlags.currentBoardNumber = Integer.toString(i + 1);
			bs.selectBoard(i);
			progressMessage = "Running " + bs.getName() + "\r\n" + "Board "
					+ TextUtil.padLeft(Integer.toString(i + 1), boardCountLength)
					+ " of " + Integer.toString(bs.size()) + " "
					+ DebugFlags.labels.boardWord + "\r\n"
					+ bs.elementAt(i).getDescription();
			showProgress(batchTitle, progressMessage);
			// Cleared for each board so its first hidden-play notice is shown through
			// PlayMessageTask.
			playShown = false;
			runSuitDeals(bs, bs.elementAt(i), i);
			hasPreviousBoard = true;
		}
		// Finishing is skipped after a stop or when nothing is saved.
		if ((DebugFlags.settings.saveBidding || DebugFlags.settings.saveCardPlay
				|| DebugFlags.settings.savesParMakeable || DebugFlags.settings.savesParTricks) && !DebugFlags.stopRequested) {
			bs.finishSet(parentFrame);
		}
		DebugFlags.settings.playingMode = savedPlayingMode;
		DebugFlags.table.restorePlayState(savedPlayer, savedDummy, savedLeader, savedDealer);
	}

	/**
	 * For each selected seat and strain a one-level contract is set and played out, so a board can
	 * be played up to 20 times, with seats taken in seatOrder.
	 */
	private void runSuitDeals(BoardSet bs, Board board, int index) {
		// The board event and par lines are written once per board, before any of its contracts
		// are played.
		if (DebugFlags.settings.logToFile()) {
			BoardEvent be = new BoardEvent(board.boardNumber, index);
			ResultsSerFile.writeSerFile(be);
		}
		if (DebugFlags.settings.rbgFormat && (DebugFlags.settings.savesParMakeable || DebugFlags.settings.savesParTricks)) {
			addParLines(board);
		}
		for (int s = 0; s < 4 && !DebugFlags.stopRequested; s++) {
			int seat = seatOrder[s];
			for (int strain = 0; strain < 5; strain++) {
				if (DebugFlags.settings.contractChart[seat][strain]) {
					if (DebugFlags.settings.saveBidding || DebugFlags.settings.saveCardPlay) {
						board.addNote(":" + seatLetters[seat] + " 1"
								+ strainLetters[strain]);
					}
					if (DebugFlags.settings.logToFile()) {
						BidEvent be = new BidEvent(1, strain, seat);
						ResultsSerFile.writeSerFile(be);
					}
					// Each selected pair becomes a one-level contract for that seat in that
					// strain, replacing the previous contract on the table.
					DebugFlags.table.setContract(seat, strain, 1, "1");
					playShown = false;
					showBidSetMessage();
					hasPreviousBoard = true;
					// Play starts before the view reset so the view shows the new contract's
					// opening state.
					DebugFlags.table.startPlay();
					resetDealView();
					int trick = 0;
					int card = 0;
					// A stop ends this play loop early; the seat loop checks the flag before
					// moving to the next seat.
					while (!DebugFlags.table.isFinished() && !DebugFlags.stopRequested) {
						FutureTricks check = checkPlay();
						DebugFlags.table.step();
						showPlayMessage();
						if (DebugFlags.settings.logToFile()) {
							CardPlay2 c = DebugFlags.table.contract.getCard(trick, card);
							PlayEvent pe = new PlayEvent(trick, card, c.suit, c.rank, c.player, c.inferred);
							pe.futureTricks = check;
							ResultsSerFile.writeSerFile(pe);
							card = nextIndex[card];
							if (card == 0) {
								trick++;
							}
							playShown = true;
						}
					}
					if (DebugFlags.settings.saveCardPlay) {
						board.finishPlayBoard();
					}
					// Text output is appended per contract only outside rbg format.
					if (DebugFlags.settings.saveBidding && !DebugFlags.settings.rbgFormat) {
						outputName = OutputWriter.appendBoard(null, null, outputName, hasPreviousBoard, bs.getBoardDealer(index), bs.getBoardVulnerability(index), "", "");
					}
				}
			}
		}
	}

	/**
	 * Runs every board twice with seats swapped: pass 1 is bid and played normally, then pass 2
	 * replays the same hands, and the two buffered results are written together.
	 */
	private void runTwoPassPlay(BoardSet bs) {
		PassBuffer pass1 = new PassBuffer();
		PassBuffer pass2 = new PassBuffer();
		int i;
		String progressMessage;
		String boardCountText = Integer.toString(bs.size());
		int boardCountLength = boardCountText.length();
		for (i = 0; i < bs.size() && !DebugFlags.stopRequested; i++) {
			DebugFlags.currentDealName = bs.getName();
			DebugFlags.currentBoardNumber = Integer.toString(i + 1);
			bs.selectBoard(i);
			progressMessage = "Running " + bs.getName()
				+ "\r\n" + "Board "
					+ TextUtil.padLeft(Integer.toString(i + 1), boardCountLength)
					+ " of "
					+ Integer.toString(bs.size()) + " pass 1\r\n"
					+ bs.elementAt(i).getDescription();
			showProgress(batchTitle, progressMessage);
			// Only pass 1 carries the set name.
			pass1.setId = bs.getName();
			while (!DebugFlags.table.isDone()) {
				DebugFlags.table.advance();
			}
			PassWriter.writePass(pass1, bs.getBoardDealer(i),
					bs.getBoardVulnerability(i));
			if (DebugFlags.settings.playDeals) {
				if (!DebugFlags.table.isAutoPlay()) {
					DebugFlags.table.startPlay();
					while (!DebugFlags.table.isFinished()) {
						DebugFlags.table.step();
					}
				}
				PassWriter.flushPass(pass1);
			}
			progressMessage = "Running " + bs.getName() + "\r\n"
					+ "Board "
					+ TextUtil.padLeft(Integer.toString(i + 1), boardCountLength)
					+ " of "
					+ Integer.toString(bs.size()) + " pass 2\r\n"
					+ bs.elementAt(i).getDescription();
			showProgress(batchTitle, progressMessage);
			// startPassPlay reuses the bidder, player and hands the table saved from pass 1, so
			// both passes use the same deal.
			DebugFlags.table.nextPass();
			DebugFlags.table.startPassPlay(
					DebugFlags.table.getSavedBidder(), DebugFlags.table.getSavedPlayer(), DebugFlags.table.getSavedHands(),
					null, null, null, true);
			while (!DebugFlags.table.isDone()) {
				DebugFlags.table.advance();
			}
			PassWriter.writePass(pass2, bs.getBoardDealer(i),
					bs.getBoardVulnerability(i));
			if (DebugFlags.settings.playDeals) {
				if (!DebugFlags.table.isAutoPlay()) {
					DebugFlags.table.startPlay();
					while (!DebugFlags.table.isFinished()) {
						DebugFlags.table.step();
					}
				}
				PassWriter.flushPass(pass2);
			}
			// Called again after pass 2 so the next board starts from a fresh pass.
			DebugFlags.table.nextPass();
			outputName = PassWriter.writeTwoPass(outputName,
					hasPreviousBoard, pass1, pass2);
			hasPreviousBoard = true;
			// Both buffers are cleared after writing, so each holds a single board at a time.
			pass1.clear();
			pass2.clear();
		}
	}

	/**
	 * rbg-format version of the seat swap: each board is bid and played twice and each pass is
	 * recorded into the set's pass sections.
	 */
	private void runAlternatingPasses(BoardSet bs) {
		int i;
		String progressMessage;
		// Two sections are opened, with a nextPass call after each, matching the two passes each
		// board goes through below.
		bs.addPassSection(1, "", 0, 1, 1);
		DebugFlags.table.nextPass();
		bs.addPassSection(1, "", 0, 1, 1);
		DebugFlags.table.nextPass();
		String boardCountText = Integer.toString(bs.size());
		int boardCountLength = boardCountText.length();
		for (i = 0; i < bs.size() && !DebugFlags.stopRequested; i++) {
			DebugFlags.currentDealName = bs.getName();
			DebugFlags.currentBoardNumber = Integer.toString(i + 1);
			bs.selectBoard(i);
			progressMessage = "Running " + bs.getName()
				+ "\r\n" + "Board "
					+ TextUtil.padLeft(Integer.toString(i + 1), boardCountLength)
					+ " of "
					+ Integer.toString(bs.size()) + " pass 1\r\n"
					+ bs.elementAt(i).getDescription();
			showProgress(batchTitle, progressMessage);
			while (!DebugFlags.table.isDone()) {
				DebugFlags.table.advance();
			}
			bs.recordPass(i);
			if (DebugFlags.settings.playDeals) {
				if (!DebugFlags.table.isAutoPlay()) {
					DebugFlags.table.startPlay();
					while (!DebugFlags.table.isFinished()) {
						DebugFlags.table.step();
					}
				}
				bs.finishPass(i);
			}
			// A stop between passes leaves pass 2 of this board unrun.
			if (DebugFlags.stopRequested) {
				break;
			}
			DebugFlags.table.nextPass();
			bs.selectBoard(i);
			progressMessage = "Running " + bs.getName()
				+ "\r\n" + "Board "
					+ TextUtil.padLeft(Integer.toString(i + 1), boardCountLength)
					+ " of "
					+ Integer.toString(bs.size()) + " pass 2\r\n"
					+ bs.elementAt(i).getDescription();
			showProgress(batchTitle, progressMessage);
			while (!DebugFlags.table.isDone()) {
				DebugFlags.table.advance();
			}
			bs.recordPass(i);
			if (DebugFlags.settings.playDeals) {
				if (!DebugFlags.table.isAutoPlay()) {
					DebugFlags.table.startPlay();
					while (!DebugFlags.table.isFinished()) {
						DebugFlags.table.step();
					}
				}
				bs.finishPass(i);
			}
			DebugFlags.table.nextPass();
		}
		// The set is finished only when the loop was not stopped.
		if (!DebugFlags.stopRequested) {
			bs.finishSet(parentFrame);
		}
	}

	/**
	 * Paired files are handled two boards at a time: board i is bid, and one write covers the
	 * dealer and vulnerability of both i and i + 1.
	 */
	private void runPairs(BoardSet bs) {
		for (int i = 0; i < bs.size(); i += 2) {
			bs.selectBoard(i);
			while (!DebugFlags.table.isDone()) {
				DebugFlags.table.advance();
			}
			outputName = OutputWriter.writeBoard(null, null,
					outputName, hasPreviousBoard, bs.getBoardDealer(i),
					bs.getBoardVulnerability(i), bs.getBoardDealer(i + 1),
					bs.getBoardVulnerability(i + 1));
			hasPreviousBoard = true;
		}
	}

	private void showProgress(String title, String s) {
		// Headless runs print the progress text to standard output; otherwise a dialog task runs
		// synchronously on the event dispatch thread.
		if (DebugFlags.headless) {
			System.out.println(s);
		}
		else {
			MessageDialog alternateDialog;
			// The view's message dialog is offered only when the view is shown and bids are
			// displayed; otherwise the task gets null.
			boolean showInPanel =
					(DebugFlags.view != null
					&& DebugFlags.view.isShown()
					&& DebugFlags.settings.showBids);
			if (showInPanel) {
				alternateDialog = DebugFlags.view.getMessageDialog(true);
			}
			else {
				alternateDialog = null;
			}
			ProgressDialogTask progressDialogTask = new ProgressDialogTask(this, parentFrame, title, s, messageDelay, alternateDialog);
			try {
				SwingUtilities.invokeAndWait(progressDialogTask);
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * When the view is shown but the panel or bid display is off, a text notice is built instead,
	 * with wording that depends on showBids.
	 */
	private void showBidMessage() {
		// When the view is hidden no dialog is built and nothing is shown.
		boolean showInPanel = (DebugFlags.view != null && DebugFlags.view.isShown());
		MessageDialog dialog = null;
		if (showInPanel) {
			// The panel dialog needs both showBids and showPartnerViews; if either is off the
			// notice below is used.
			showInPanel &= DebugFlags.settings.showBids
					&& (DebugFlags.settings.showPartnerViews);
			if (showInPanel) {
				dialog = DebugFlags.view.getMessageDialog(true);
			}
			else {
				Vector<TextElement> elements = new Vector<TextElement>();
				elements.addElement(new TextElement(20480, 0));
				if (!DebugFlags.settings.showBids) {
					elements.addElement(new TextElement(
							"The bidding is not being shown.\n"));
					elements.addElement(new TextElement(
							"To show the bidding, click on "));
					elements.addElement(new TextElement(
							"Bids will not be shown",
							4));
				}
				else {
					elements.addElement(new TextElement(
							"Partner views are not being shown.\n"));
					elements.addElement(new TextElement(
							"To show partner's views, click on "));
					elements.addElement(new TextElement(
							"Partner's views will not be shown",
							4));
				}
				elements.addElement(new TextElement(
						" in the right panel of the "));
				elements.addElement(new TextElement("Deal Files",
						320));
				elements.addElement(new TextElement(
						" window."));
				dialog = new MessageDialog(((ConfigDialog) DebugFlags.view
						.getDialog()).textPane, elements,
						"bbbatch showAfterBidMsg");
			}
		}
		if (dialog != null) {
			ShowBidMessageTask showBidMessageTask = new ShowBidMessageTask(dialog);
			try {
				SwingUtilities.invokeAndWait(showBidMessageTask);
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Builds a message when a fixed contract has been set, using the same visibility rule as
	 * showPlayMessage.
	 */
	private void showBidSetMessage() {
		boolean showInPanel = (DebugFlags.view != null && DebugFlags.view.isShown());
		if (showInPanel) {
			boolean showThisBid = false;
			// With showBids or showPlays on, alwaysShowBid wins; otherwise showBidUntilEnd needs a
			// contract or a finished table, and failing both a current bidder is needed.
			if (DebugFlags.settings.showBids || DebugFlags.settings.showPlays) {
				if (DebugFlags.settings.alwaysShowBid) {
					showThisBid = true;
				}
				else if (DebugFlags.settings.showBidUntilEnd) {
					if (DebugFlags.table.contract != null || DebugFlags.table.isFinished()) {
						showThisBid = true;
					}
				}
				else if (DebugFlags.table.currentBidder() != null) {
					showThisBid = true;
				}
			}
			showInPanel = showThisBid;
		}
		MessageDialog dialog = null;
		if (showInPanel) {
			Vector<TextElement> elements = new Vector<TextElement>();
			elements.addElement(new TextElement(20480, 0));
			dialog = new MessageDialog(((ConfigDialog) DebugFlags.view.getDialog()).textPane, elements, "bbbatch showAfterBidBeingSetMsg");
		}
		if (dialog != null) {
			ShowBidSetTask showBidSetTask = new ShowBidSetTask(dialog);
			try {
				SwingUtilities.invokeAndWait(showBidSetTask);
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * The solver's result for the position before the next card, when the run logs its play:
	 * DDS Statistics grades every card saved by it.
	 */
	private FutureTricks checkPlay() {
		// Without logging no solver call is made and null is returned, which PlayEvent gets as its
		// futureTricks.
		if (!DebugFlags.settings.logToFile()) {
			return null;
		}
		return Dds.solveBoard(Dds.position(DebugFlags.table));
	}

	/**
	 * Clears the board view on the event dispatch thread and waits for it; bidAllBoards calls it
	 * before each board's play.
	 */
	private void clearBoardView() {
		ClearViewTask clearViewTask = new ClearViewTask();
		try {
			SwingUtilities.invokeAndWait(clearViewTask);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Resets the deal view on the event dispatch thread and waits; runSuitDeals calls it after
	 * each startPlay.
	 */
	private void resetDealView() {
		ResetViewTask resetViewTask = new ResetViewTask();
		try {
			SwingUtilities.invokeAndWait(resetViewTask);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Shows the panel message after a card, or a notice when plays are hidden, once the visibility
	 * rule used in showBidSetMessage passes.
	 */
	private void showPlayMessage() {
		BridgePlayer player;
		if (DebugFlags.pendingPlay == null) {
			player = DebugFlags.table.getLeadPlayer();
		}
		else {
			player = DebugFlags.table.getLeadPlayer();
		}
		boolean showInPanel = (DebugFlags.view != null && DebugFlags.view.isShown());
		if (showInPanel) {
			boolean showThisBid = false;
			if (DebugFlags.settings.showBids || DebugFlags.settings.showPlays) {
				if (DebugFlags.settings.alwaysShowBid) {
					showThisBid = true;
				}
				else if (DebugFlags.settings.showBidUntilEnd) {
					if (DebugFlags.table.contract != null || DebugFlags.table.isFinished()) {
						showThisBid = true;
					}
				}
				else if (DebugFlags.table.currentBidder() != null) {
					showThisBid = true;
				}
			}
			showInPanel = showThisBid;
		}
		MessageDialog dialog = null;
		if (showInPanel) {
			if (DebugFlags.settings.showPlays) {
				// With showAfterEveryCard off, the message appears only at the start of a trick or
				// when all 13 tricks are played with 4 cards in the last one.
				if (DebugFlags.settings.showAfterEveryCard || DebugFlags.table.trickState().count == 0 || (DebugFlags.table.getTricksPlayed() == 13 && DebugFlags.table.trickState().count == 4)) {
					dialog = DebugFlags.view.getMessageDialog(false);
				}
			}
			else {
				Vector<TextElement> elements = new Vector<TextElement>();
				elements.addElement(new TextElement(20480, 0));
				elements.addElement(new TextElement("The playing is not being shown.\n"));
				elements.addElement(new TextElement("To show the playing, click on "));
				elements.addElement(new TextElement("Plays will not be shown", 4));
				elements.addElement(new TextElement(" in the right panel of the "));
				elements.addElement(new TextElement("Deal Files", 320));
				elements.addElement(new TextElement(" window."));
				dialog = new MessageDialog(((ConfigDialog) DebugFlags.view.getDialog()).textPane, elements, "bbbatch showAfterPlayMsg");
			}
		}
		if (dialog != null) {
			// When plays are hidden and a card has already been logged since the last reset, the
			// notice dialog runs directly instead of through PlayMessageTask.
			if (DebugFlags.settings.showPlays || !playShown) {
				PlayMessageTask playMessageTask = new PlayMessageTask(player, true, dialog);
				try {
					SwingUtilities.invokeAndWait(playMessageTask);
				}
				catch (Exception e) {
				}
			}
			else {
				try {
					SwingUtilities.invokeAndWait(dialog);
				}
				catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Builds par lines for one board from a solver par table computed from the table's players; it
	 * returns at once if neither par option is on.
	 */
	public void addParLines(Board board) {
		if (!DebugFlags.settings.savesParMakeable && !DebugFlags.settings.savesParTricks) {
			return;
		}
		// Old lines are cleared first so repeated calls do not stack them.
		board.clearParLines();
		// The par table is stored on the shared table, replacing any earlier one.
		DebugFlags.table.parTable = Dds.parTable(DebugFlags.table.getPlayers());
		// The header matches the column layout below: tricks with makeable level, makeable level
		// alone, or tricks alone.
		if (DebugFlags.settings.savesParMakeable) {
			if (DebugFlags.settings.savesParTricks) {
				board.parLines.addElement("Par:     C    D    H    S" + "    N  (tricks/makeable)");
			}
			else {
				board.parLines.addElement("Par:   C D H S N  (makeable)");
			}
		}
		else if (DebugFlags.settings.savesParTricks) {
			board.parLines.addElement("Par:    C  D  H  S  N" + "  (tricks)");
		}
		for (int i = 0; i < 4; i++) {
			int s = seatOrder[i];
			String parLine = "     " + seatLetters[s];
			if (DebugFlags.settings.savesParMakeable && DebugFlags.settings.savesParTricks) {
				parLine += " ";
			}
			for (int strain = 0; strain < 4; strain++) {
				int tricks = DebugFlags.table.parTable.tricks[s][strain];
				String tricksText = TextUtil.padLeft(tricks, 2);
				// Makeable level is tricks minus six: 9 tricks give "3", and 6 or fewer give "-";
				// with both options the cell reads " 9/3 ".
				int extra = tricks - 6;
				String makeableText;
				if (extra > 0) {
					makeableText = Integer.toString(extra);
				}
				else {
					makeableText = "-";
				}
				if (DebugFlags.settings.savesParMakeable) {
					if (DebugFlags.settings.savesParTricks) {
						parLine += tricksText + "/" + makeableText + " ";
					}
					else {
						parLine += " " + makeableText;
					}
				}
				else {
					parLine += " " + tricksText;
				}
			}
			// Strain index 4 is the fifth column, handled the same way after the four-strain loop.
			int tricks = DebugFlags.table.parTable.tricks[s][4];
			String tricksText = TextUtil.padLeft(tricks, 2);
			int extra = tricks - 6;
			String makeableText;
			if (extra > 0) {
				makeableText = Integer.toString(extra);
			}
			else {
				makeableText = "-";
			}
			if (DebugFlags.settings.savesParMakeable) {
				if (DebugFlags.settings.savesParTricks) {
					parLine += tricksText + "/" + makeableText + " ";
				}
				else {
					parLine += " " + makeableText;
				}
			}
			else {
				parLine += " " + tricksText;
			}
			board.parLines.addElement(parLine);
		}
	}

	/**
	 * Sets the title on the view's dialog directly from the calling thread.
	 */
	private void setWindowTitle(String title) {
		((ConfigDialog) DebugFlags.view.getDialog()).setTitle(title);
		// Blocks the caller for three seconds after the title change; an interruption ends the
		// wait early and is ignored.
		try {
			Thread.sleep(3000L);
		}
		catch (Exception e) {
		}
	}
}
