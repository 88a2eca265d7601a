/*
 * Builds and shows a read-only report of double-dummy statistics from the last batch run of deal
 * files, and lets the user fold and unfold parts of it by clicking. The constructor walks every
 * card of every played contract in DebugFlags.resultsModel once, sorting each card into a category
 * by how many choices kept the best score and into an outcome row by lead, follow or
 * discard/trump, and records each card that missed the best score. initWindow must run before
 * buildStatsText, because the text pane and scroll pane it fills are created in layoutComponents.
 * buildStatsText turns the counts and the recorded plays into TextElements. handleClick flips a
 * flag on the clicked element's target and calls buildStatsText again, reusing the counts from
 * construction.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.SoftBevelBorder;

public class DdsStatsFrame extends JFrame
	implements Describable, ActionHandler, ResultsListener, Displayable, Annotator,
		ClickableTextHandler, PopupWindow, ConfigChangeListener, ComponentTarget
{
	/**
	 * Panel with a lowered bevel border that holds the scroll pane.
	 */
	private JPanel contentPanel;
	/**
	 * Non-editable, unfocusable pane that shows the report; its mouse listener routes clicks to
	 * handleClick.
	 */
	private JTextPane textPane;
	private JScrollPane scrollPane;
	private PopupCloseListener windowListener;
	private ComponentMovedAdapter componentListener;
	/**
	 * Cleared in initWindow so the first layout applies the saved or default size and position
	 * once.
	 */
	private boolean sizeInitialized;
	/**
	 * Rebuilt from scratch on every buildStatsText call; handleClick searches this same list to
	 * find what was clicked.
	 */
	private Vector<TextElement> textElements;
	/**
	 * Card counts indexed [category][outcome]: category 0 to 3 is no choice, all good, one good,
	 * some good; outcome 0 to 8 is best/good/bad for lead, then follow suit, then discard/trump.
	 */
	private int[][] resultCounts;
	/**
	 * Cards whose outcome stayed at the someGoodOutcomes row, kept in the order the cards were
	 * walked, so that plays from the same file, deal, contract and trick are next to each other.
	 */
	private Vector<BadPlay> badPlays;
	/**
	 * Widest digit count of any file's deal count, capped at 3, used to pad deal numbers in the
	 * bad plays list; for files of 7 and 24 deals it becomes 2.
	 */
	private int numberWidth = 1;



	public static final long serialVersionUID = 556743440L;


	public DdsStatsFrame()
	{
		super();

		// Counts are taken once here and kept for the life of the frame; clicks later rebuild only
		// the text.
		computeCounts();
	}


	public void initWindow()
	{
		setTitle("DDS Statistics");
		// Same listener object is removed in disposeWindow, so it has to be kept in a field.
		windowListener = new PopupCloseListener(this, false);
		addWindowListener(windowListener);
		setIconImage(AppIcons.icon.getImage());
		sizeInitialized = false;
		layoutComponents();
	}


	private void layoutComponents()
	{
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		SoftBevelBorder border = new SoftBevelBorder(SoftBevelBorder.LOWERED);

		Font headingFont = DebugFlags.headingFont;
		Font textFont = DebugFlags.textFont;

		// handleMoved on this frame is reached through this adapter; it is removed again in
		// disposeWindow.
		componentListener = new ComponentMovedAdapter(this);
		addComponentListener(componentListener);

		contentPanel = new JPanel();
		contentPanel.setForeground(Colors.panelForeground);
		contentPanel.setBackground(Colors.panelBackground);
		getContentPane().add(contentPanel);
		contentPanel.setLayout(layout);
		contentPanel.setBorder(border);

		textPane = new JTextPane();
		textPane.setEditable(false);
		textPane.setFont(textFont);
		textPane.setForeground(Colors.textForeground);
		textPane.setBackground(Colors.textBackground);
		textPane.getCaret().setVisible(false);
		textPane.setFocusable(false);
		textPane.addMouseListener(new TextPaneMouseListener(this, textPane));

		scrollPane = new JScrollPane();
		scrollPane.getViewport().setView(textPane);

		// One cell that takes all extra width and height, so the scroll pane fills the panel when
		// the window is resized.
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 100.0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(2, 2, 2, 2);
		layout.addLayoutComponent(scrollPane, constraints);
		contentPanel.add(scrollPane);

		// pack sets a preferred size first; the setSize below then replaces it with the stored
		// width and height, or 500 by 223 when those are the values readSetting gives back.
		pack();
		if (!sizeInitialized)
		{
			setSize(BidUtil.readSetting(DebugFlags.settings.width, 500),
					BidUtil.readSetting(DebugFlags.settings.height, 223));
			// Needs the size set just above, because the centering uses getSize.
			centerOnScreen();
			sizeInitialized = true;
		}

		setVisible(true);
	}


	public void buildStatsText()
	{
		// A fresh list on each call, so a rebuild after a click never appends to the previous
		// report.
		textElements = new Vector<TextElement>();

		textElements.addElement(new TextElement(81920, 0));
		textElements.addElement(new TextElement("DDS statistics from the last deal files batch run",
											1600));

		// check for empty results
		if (DebugFlags.resultsModel.fileCount() == 0)
		{
			textElements.addElement(new TextElement("\n\n"));
			if (DebugFlags.settings.savePlayStats)
			{
				textElements.addElement(new TextElement(81920, 0));
				textElements.addElement(new TextElement("There was no DDS statistical data."));
				textElements.addElement(new TextElement("\n"));
				textElements.addElement(new TextElement("You have "));
				textElements.addElement(new TextElement("\"Save play stats\" turned on "));
				textElements.addElement(new TextElement(" in the menu bar "));
				textElements.addElement(new TextElement("\n"));
				textElements.addElement(new TextElement("You just need to batch run a deal file."));
				textElements.addElement(new TextElement("\n"));
				textElements.addElement(new TextElement("The batch options need to be set to play the deals."));
			}
			else
			{
				textElements.addElement(new TextElement(20480, 0));
				textElements.addElement(new TextElement("There was no DDS statistical data. You need "));
				textElements.addElement(new TextElement("to batch run a deal file with Bo Haglund's "));
				textElements.addElement(new TextElement("Double Dummy Solver turned on. To turn on DDS, "));
				textElements.addElement(new TextElement("click on "));
				textElements.addElement(new TextElement("\"Extras\" in the menu bar "));
				textElements.addElement(new TextElement("and select "));
				textElements.addElement(new TextElement("\"Use Bo Haglund's Double Dummy Solver to check play\""));
				textElements.addElement(new TextElement(" from the pull-down sub-menu. Then, batch run "));
				textElements.addElement(new TextElement("a deal file."));
				textElements.addElement(new TextElement("\n"));
				textElements.addElement(new TextElement("The run needs to be set to play the deals."));
			}
		}
		else
		{
			// Extra memory figures, shown only when the showMemoryStats debug flag is set, with
			// thousands separators added by formatWithCommas.
			if (DebugFlags.showMemoryStats)
			{
				textElements.addElement(new TextElement("\n"));
				textElements.addElement(new TextElement("   max pool blocks: " + formatWithCommas(DebugFlags.resultsModel.maxPoolBlocks)));
				textElements.addElement(new TextElement("   min memory used: " + formatWithCommas(DebugFlags.resultsModel.minMemoryUsed)));
				textElements.addElement(new TextElement("   max memory used: " + formatWithCommas(DebugFlags.resultsModel.maxMemoryUsed)));
				textElements.addElement(new TextElement("   "));
			}

			textElements.addElement(new TextElement("\n"));
			textElements.addElement(new TextElement("Date Run: " + DebugFlags.resultsModel.dateRun));

			textElements.addElement(new TextElement("\n"));

			String dealsText;
			// Singular and plural wording is chosen separately for deals and files, giving for
			// example "1 deal in 3 files in " followed by the folder.
			if (DebugFlags.resultsModel.dealCount == 1)
			{
				dealsText = "1 deal in ";
			}
			else
			{
				dealsText = DebugFlags.resultsModel.dealCount + " deals in ";
			}

			String countsText;
			if (DebugFlags.resultsModel.fileCount == 1)
			{
				countsText = dealsText + "1 file in ";
			}
			else
			{
				countsText = dealsText + DebugFlags.resultsModel.fileCount + " files in ";
			}

			String line = countsText + DebugFlags.resultsModel.folder;
			if (DebugFlags.resultsModel.errorFound)
			{
				line += " - an error was found during the run";
			}
			textElements.addElement(new TextElement(line));

			textElements.addElement(new TextElement("\n"));
			textElements.addElement(new TextElement("NS Playing rules: " + DebugFlags.resultsModel.nsRules));

			textElements.addElement(new TextElement("\n"));
			textElements.addElement(new TextElement("EW Playing rules: " + DebugFlags.resultsModel.ewRules));

			textElements.addElement(new TextElement("\n\n"));
			textElements.addElement(new TextElement(20480, 2));
			if (DebugFlags.resultsModel.summary.contractByBidding)
			{
				textElements.addElement(new TextElement("The rules bid the contract. "));
			}
			else
			{
				textElements.addElement(new TextElement("The chart set the contract. "));
			}


			if (DebugFlags.resultsModel.summary.playDeals)
			{
				textElements.addElement(new TextElement("The deals were played by the rules, "));
				if (DebugFlags.resultsModel.summary.useActualCards)
				{
					textElements.addElement(new TextElement("using the actual cards. "));
				}
				else
				{
					textElements.addElement(new TextElement("using the inferred cards. "));
				}
			}
			else
			{
				textElements.addElement(new TextElement("The deals were not played. "));
			}

			if (DebugFlags.resultsModel.summary.saveBidding)
			{
				textElements.addElement(new TextElement("The bidding was saved. "));
			}
			else
			{
				textElements.addElement(new TextElement("The bidding was not saved. "));
			}

			if (DebugFlags.resultsModel.summary.saveCardPlay)
			{
				textElements.addElement(new TextElement("The card play was saved. "));
			}
			else
			{
				textElements.addElement(new TextElement("The card play was not saved. "));
			}

			// Four cases: both flags give "tricks/makeable contracts.", makeable only gives
			// "makeable contracts.", tricks only gives "number of tricks."; the inner "not saved"
			// branch cannot be reached because the outer test already requires one flag.
			if (DebugFlags.resultsModel.summary.savesParMakeable || DebugFlags.resultsModel.summary.savesParTricks)
			{
				textElements.addElement(new TextElement("Par was saved as "));
				if (DebugFlags.resultsModel.summary.savesParMakeable)
				{
					if (DebugFlags.resultsModel.summary.savesParTricks)
					{
						textElements.addElement(new TextElement("tricks/makeable contracts."));
					}
					else
					{
						textElements.addElement(new TextElement("makeable contracts."));
					}
				}
				else
				{
					if (DebugFlags.resultsModel.summary.savesParTricks)
					{
						textElements.addElement(new TextElement("number of tricks."));
					}
					else
					{
						textElements.addElement(new TextElement("Par was not saved."));
					}
				}
			}
			else
			{
				textElements.addElement(new TextElement("Par was not saved."));
			}

			textElements.addElement(new TextElement("\n\n"));

			// The contract chart is shown only when the chart, not the rules, set the contract.
			// Each row is a seat from seatOrder, with one X or - for each column.
			if (!DebugFlags.resultsModel.summary.contractByBidding)
			{
				textElements.addElement(new TextElement(81920, 0));
				textElements.addElement(new TextElement("    C   D   H   S   N"));
				textElements.addElement(new TextElement("\n"));

				// Four rows, one per entry of seatOrder, each followed by five marks for the
				// strains in the heading order C, D, H, S, N.
				for (int i = 0; i < 4; i++)
				{
					int seat = seatOrder[i];
					textElements.addElement(new TextElement(seatLetters[seat] + "  "));
					for (int strain = 0; strain <= 4; strain++)
					{
						String character;
						if (DebugFlags.resultsModel.summary.contractChart[seat][strain])
						{
							character = "X";
						}
						else
						{
							character = "-";
						}
						textElements.addElement(new TextElement(character));
						textElements.addElement(new TextElement("   "));
					}
					textElements.addElement(new TextElement("\n"));
				}

				textElements.addElement(new TextElement("\n"));
			}

			textElements.addElement(new TextElement(20480, 0));
			// Both sections read resultCounts and badPlays, which computeCounts filled when the
			// frame was constructed.
			addPlayResultsSection();

			textElements.addElement(new TextElement("\n"));
			addBadPlaysSection();

			textElements.addElement(new TextElement("List of plays by deal file, deal, contract, trick, card:",
									320));
			textElements.addElement(new TextElement("\n\n"));

			// The model then appends its own elements for the full list of plays after the heading
			// above.
			DebugFlags.resultsModel.addElements(textElements);
		}

		// Layout must run after every element is added, since it works over the finished list.
		TextLayout.layoutElements(textElements);

		// The keeper is given the pane, the scroll pane and its vertical scroll bar, and is passed
		// to MessageDialog with the elements when the text is replaced.
		ScrollPositionKeeper scrollKeeper = new ScrollPositionKeeper(textPane, scrollPane,
										scrollPane.getVerticalScrollBar());
		new MessageDialog(textPane, textElements, "dds stats text", scrollKeeper).run();
	}


	/**
	 * Adds a comma before every group of three digits, taken from the right; 1234567 gives ",567",
	 * then ",234,567", and then the remaining "1" is put in front to make "1,234,567".
	 */
	private String formatWithCommas(long n)
	{
		String number;
		String s = "";
		int size;

		number = Long.toString(n);
		s = "";
		for (;;)
		{
			size = number.length();
			if (size <= 3)
			{
				s = number + s;
				return s;
			}
			else
			{
				s = "," + number.substring(size - 3) + s;
				number = number.substring(0, size - 3);
			}
		}
	}


	/**
	 * Fills resultCounts and badPlays by walking files, deals, contracts, the 13 tricks and the 4
	 * cards of each trick. A null deal, contract or card sets error, and every loop checks it and
	 * stops, so counts up to that point are kept; a null file ends the file loop without setting
	 * error.
	 */
	private void computeCounts()
	{

		// initialize
		resultCounts = new int[4][9];
		// Java already zeroes a new int array; this loop only makes the starting state explicit.
		for (int category = 0; category < 4; category++)
		{
			for (int outcome = 0; outcome < 9; outcome++)
			{
				resultCounts[category][outcome] = 0;
			}
		}
		badPlays = new Vector<BadPlay>();

		// variables
		int playType;
		int lastIndex;
		ResultsFile dealFile;
		DealBoard deal;
		Contract contract;
		CardPlay2 card;
		BadPlay badPlay;
		int cardCount;
		int suitIndexNumber;
		int firstSuitIndexNumber = -1;
		int rankIndexNumber;
		FutureTricks futureTricks;
		int digits;
		boolean error = false;
		int dealCount;
		int fileCount;

		// When no results are in memory, readSerFile is called to load them before fileCount is
		// read.
		if (DebugFlags.resultsModel == null)
		{
			ResultsSerFile.readSerFile();
		}

		fileCount = DebugFlags.resultsModel.fileCount();

		FILE_LOOP:
		for (int fileNumber = 0; fileNumber < fileCount; fileNumber++)
		{
			if (error)
			{
				break FILE_LOOP;
			}
			dealFile = DebugFlags.resultsModel.getFile(fileNumber);
			if (dealFile == null)
			{
				digits = 1;
				break FILE_LOOP;
			}

			dealCount = dealFile.dealCount();
			// Three digits is the widest width used, so 250 deals and 999 deals both give 3.
			if (dealCount >= 100)
			{
				digits = 3;
			}
			else if (dealCount >= 10)
			{
				digits = 2;
			}
			else
			{
				digits = 1;
			}

			if (digits > numberWidth)
			{
				numberWidth = digits;
			}

			DEAL_LOOP:
			for (int dealNumber = 0; dealNumber < dealCount; dealNumber++)
			{
				if (error)
				{
					break DEAL_LOOP;
				}
				deal = dealFile.getDeal(dealNumber);
				if (deal == null)
				{
					error = true;
					break DEAL_LOOP;
				}

				int contractCount = deal.contractCount();

				CONTRACT_LOOP:
				for (int contractNumber = 0; contractNumber < contractCount; contractNumber++)
				{
					if (error)
					{
						break CONTRACT_LOOP;
					}
					contract = deal.getContract(contractNumber);
					if (contract == null)
					{
						error = true;
						break CONTRACT_LOOP;
					}

					TRICK_LOOP:
					for (int trickNumber = 0; trickNumber < 13; trickNumber++)
					{
						if (error)
						{
							break TRICK_LOOP;
						}

						CARD_LOOP:
						for (int cardNumber = 0; cardNumber < 4; cardNumber++)
						{
							if (error)
							{
								break CARD_LOOP;
							}

							card = contract.getCard(trickNumber, cardNumber);
							if (card == null)
							{
								error = true;
								break CARD_LOOP;
							}

							// Suit and rank are mapped through suitIndex and rankValue so that
							// they can be compared with the suits and ranks entries in
							// futureTricks.
							suitIndexNumber = suitIndex[card.suit];
							rankIndexNumber = rankValue[card.rank];

							// playType, 1=lead, 2=follow, 3=discard/trump
							if (cardNumber == 0)
							{
								playType = 1;
								firstSuitIndexNumber = suitIndexNumber;
							}
							else
							{
								if (suitIndexNumber == firstSuitIndexNumber)
								{
									playType = 2;
								}
								else
								{
									playType = 3;
								}
							}

							futureTricks = card.futureTricks;

							// category: 0=no choice, 1=all good, 2=one good, 3=some good
							// outcome: row in the play results table,
							//	0-2 = best/good/bad lead, 3-5 = follow suit, 6-8 = discard/trump
							cardCount = futureTricks.cards;
							// The entries of scores are read as best first: scores[0] is the best,
							// and comparing it with scores[1] and the last entry decides how many
							// choices tie for best.
							lastIndex = cardCount - 1;
							// With only one legal card there is no choice, and the card is counted
							// in its all-good outcome row without searching.
							if (cardCount == 1)
							{
								card.category = 0;
								card.outcome = allGoodOutcomes[playType];
							}
							else
							{
								// Example: scores 9,8,8 means only the first choice is best,
								// giving category 2; 9,9,8 gives category 3; 9,9,9 gives category
								// 1.
								if (futureTricks.scores[1] < futureTricks.scores[0])
								{
									card.category = 2;
								}
								else if (futureTricks.scores[lastIndex] < futureTricks.scores[0])
								{
									card.category = 3;
								}
								else
								{
									card.category = 1;
								}

								// Default outcome is kept for a card that matches no best-scoring
								// entry; the search below replaces it when the played card matches
								// one.
								card.outcome = someGoodOutcomes[playType];

								// Example with scores 9,9,8: the loop looks at entries 0 and 1
								// only. A card that matches entry 1 gets its oneGood outcome, and
								// a card that matches only entry 2 keeps the default and becomes a
								// bad play.
								int bestScore = futureTricks.scores[0];
								// only the plays that keep the best score are checked
								SEARCH_LOOP:
								for (int i = 0; i < cardCount && futureTricks.scores[i] >= bestScore; i++)
								{
									if (suitIndexNumber == futureTricks.suits[i])
									{
										if (rankIndexNumber == futureTricks.ranks[i])
										{
											if (i == 0)
											{
												card.outcome = allGoodOutcomes[playType];
												break SEARCH_LOOP;
											}
											else
											{
												card.outcome = oneGoodOutcomes[playType];
												break SEARCH_LOOP;
											}
										}
										else
										{
											// A card with the entry's suit but another rank still
											// counts when its rank bit, taken from Masks.bitMasks,
											// is set in that entry's equals value shifted right by
											// two.
											if ((futureTricks.equals[i] > 0) &&
												((futureTricks.equals[i] >> 2) &
												 Masks.bitMasks[rankIndexNumber]) > 0)
											{
												if (i == 0)
												{
													card.outcome = allGoodOutcomes[playType];
													break SEARCH_LOOP;
												}
												else
												{
													card.outcome = oneGoodOutcomes[playType];
													break SEARCH_LOOP;
												}
											}
										}
									}
								}

								// Only cards left with the default outcome are recorded, each as
								// file, deal, contract, trick index and card index.
								if (card.outcome == someGoodOutcomes[playType])
								{
									badPlay = new BadPlay(dealFile, deal, contract, trickNumber,
													cardNumber);
									badPlays.addElement(badPlay);
								}
							}

							// Each card with more than one choice is counted once, whether it was
							// found or not; cards with one choice are counted here too, under
							// category 0.
							resultCounts[card.category][card.outcome]++;
						}
					}
				}
			}
		}
	}


	/**
	 * Three groups of best, good and bad rows, one group for each play type, each followed by its
	 * total row, and then a grand total over all nine outcome rows.
	 */
	private void addPlayResultsSection()
	{
		textElements.addElement(new TextElement("Play results:", 320));

		textElements.addElement(new TextElement("\n\n"));
		textElements.addElement(new TextElement("                 no choice  all good   one good  some good  total  (one + some)  % good"));
		textElements.addElement(new TextElement("\n"));

		textElements.addElement(new TextElement("  lead"));
		textElements.addElement(new TextElement("\n"));
		addPlayRow("    best           ", 0);
		addPlayRow("    good           ", 1);
		addPlayRow("    bad            ", 2);
		addTotalRow("    total          ", 0, 1, 2);

		textElements.addElement(new TextElement("\n"));
		textElements.addElement(new TextElement("  follow suit"));
		textElements.addElement(new TextElement("\n"));
		addPlayRow("    best           ", 3);
		addPlayRow("    good           ", 4);
		addPlayRow("    bad            ", 5);
		addTotalRow("    total          ", 3, 4, 5);

		textElements.addElement(new TextElement("\n"));
		textElements.addElement(new TextElement("  discard/trump"));
		textElements.addElement(new TextElement("\n"));
		addPlayRow("    best           ", 6);
		addPlayRow("    good           ", 7);
		addPlayRow("    bad            ", 8);
		addTotalRow("    total          ", 6, 7, 8);

		textElements.addElement(new TextElement("\n"));
		addGrandTotalRow("  total            ");
	}


	/**
	 * Writes one outcome row; total adds all four categories, and oneOrSome adds only categories 2
	 * and 3, the cards where some choices were worse than others.
	 */
	private void addPlayRow(String header, int outcome)
	{
		int oneOrSome = resultCounts[2][outcome] + resultCounts[3][outcome];
		int total = resultCounts[0][outcome] + resultCounts[1][outcome] + oneOrSome;

		String line = header +
					TextUtil.padLeft(resultCounts[0][outcome], 5) + "     " +
					TextUtil.padLeft(resultCounts[1][outcome], 5) + "     " +
					TextUtil.padLeft(resultCounts[2][outcome], 5) + "     " +
					TextUtil.padLeft(resultCounts[3][outcome], 5) + "      " +
					TextUtil.padLeft(total, 5) +
					"       " +
					TextUtil.padLeft(oneOrSome, 5);

		textElements.addElement(new TextElement(line));
		textElements.addElement(new TextElement("\n"));
	}


	/**
	 * Sums each category over the three rows of one play type. The percent counts only one-good
	 * and some-good cards, with best and good rows as good and the bad row as bad; no-choice and
	 * all-good cards do not enter it.
	 */
	private void addTotalRow(String header, int bestRow, int goodRow, int badRow)
	{
		int noChoice = resultCounts[0][bestRow] + resultCounts[0][goodRow] +
					resultCounts[0][badRow];

		int allGood = resultCounts[1][bestRow] + resultCounts[1][goodRow] +
				resultCounts[1][badRow];

		int oneGood = resultCounts[2][bestRow] + resultCounts[2][goodRow] +
				resultCounts[2][badRow];

		int someGood = resultCounts[3][bestRow] + resultCounts[3][goodRow] +
				resultCounts[3][badRow];

		int total = noChoice + allGood + oneGood + someGood;
		int oneOrSome = oneGood + someGood;

		float good = resultCounts[2][bestRow] + resultCounts[2][goodRow] +
					resultCounts[3][bestRow] + resultCounts[3][goodRow];

		float bad = resultCounts[2][badRow] + resultCounts[3][badRow];

		// Example: 6 good and 3 bad give 66.66667, which becomes "66.66"; the digits are cut, not
		// rounded.
		Float floatValue = good / (good + bad) * 100;
		String percent = Float.toString(floatValue);
		String percentShow;

		int pos = percent.indexOf(".");
		if (pos == -1)
		{
			percentShow = percent + ".00";
		}
		else
		{
			int size = percent.length() - pos;
			// A single digit after the dot, as in "50.0", is padded to "50.00"; with more digits
			// the text is cut two places after the dot.
			if (size == 2)
			{
				percentShow = percent + "0";
			}
			else
			{
				percentShow = percent.substring(0, pos+3);
			}
		}

		String line = header +
					TextUtil.padLeft(noChoice, 5) + "     " +
					TextUtil.padLeft(allGood, 5) + "     " +
					TextUtil.padLeft(oneGood, 5) + "     " +
					TextUtil.padLeft(someGood, 5) + "      " +
					TextUtil.padLeft(total, 5) +
					"       " +
					TextUtil.padLeft(oneOrSome, 5) +
					"   " +
					TextUtil.padLeft(percentShow, 7);

		textElements.addElement(new TextElement(line));
		textElements.addElement(new TextElement("\n"));
	}


	/**
	 * Same as addTotalRow but over all nine outcome rows; rows 2, 5 and 8, the bad rows of each
	 * group, count as bad in the percent, and the other six count as good.
	 */
	private void addGrandTotalRow(String header)
	{
		int noChoice = resultCounts[0][0] + resultCounts[0][1] + resultCounts[0][2] +
						resultCounts[0][3] + resultCounts[0][4] + resultCounts[0][5] +
						resultCounts[0][6] + resultCounts[0][7] + resultCounts[0][8];

		int allGood = resultCounts[1][0] + resultCounts[1][1] + resultCounts[1][2] +
						resultCounts[1][3] + resultCounts[1][4] + resultCounts[1][5] +
						resultCounts[1][6] + resultCounts[1][7] + resultCounts[1][8];

		int oneGoodG = resultCounts[2][0] + resultCounts[2][1] + resultCounts[2][3] +
						resultCounts[2][4] + resultCounts[2][6] + resultCounts[2][7];

		int oneGoodB = resultCounts[2][2] + resultCounts[2][5] + resultCounts[2][8];

		int someGoodG = resultCounts[3][0] + resultCounts[3][1] + resultCounts[3][3] +
						resultCounts[3][4] + resultCounts[3][6] + resultCounts[3][7];

		int someGoodB = resultCounts[3][2] + resultCounts[3][5] + resultCounts[3][8];

		int oneGood = oneGoodG + oneGoodB;
		int someGood = someGoodG + someGoodB;

		int total = noChoice + allGood + oneGood + someGood;

		int oneOrSome = oneGood + someGood;

		float good = oneGoodG + someGoodG;
		float bad = oneGoodB + someGoodB;

		Float floatValue = good / (good + bad) * 100;
		String percent = Float.toString(floatValue);
		String percentShow;

		int pos = percent.indexOf(".");
		if (pos == -1)
		{
			percentShow = percent + ".00";
		}
		else
		{
			int size = percent.length() - pos;
			if (size == 2)
			{
				percentShow = percent + "0";
			}
			else
			{
				percentShow = percent.substring(0, pos+3);
			}
		}

		String line = header +
					TextUtil.padLeft(noChoice, 5) + "     " +
					TextUtil.padLeft(allGood, 5) + "     " +
					TextUtil.padLeft(oneGood, 5) + "     " +
					TextUtil.padLeft(someGood, 5) + "      " +
					TextUtil.padLeft(total, 5) +
					"       " +
					TextUtil.padLeft(oneOrSome, 5) +
					"   " +
					TextUtil.padLeft(percentShow, 7);

		textElements.addElement(new TextElement(line));
		textElements.addElement(new TextElement("\n"));
	}


	/**
	 * Lists bad plays as an outline of file, deal, contract, then trick and cards. A header is
	 * written only where the file, deal, contract or trick changes from the previous play, and
	 * deeper levels appear only while every level above them is expanded.
	 */
	private void addBadPlaysSection()
	{
		BadPlay badPlay, previousBadPlay = null;
		String line;
		boolean lastLine = false;

		line = "Bad plays: " + badPlays.size();
		textElements.addElement(new TextElement(line, 320));
		textElements.addElement(new TextElement("\n\n"));
		if (badPlays.size() == 0)
		{
			textElements.addElement(new TextElement("  There were no bad plays made"));
			textElements.addElement(new TextElement("\n"));
		}
		else
		{
			for (int i = 0; i < badPlays.size(); i++)
			{
				badPlay = badPlays.elementAt(i);

				// The first play writes the whole header chain from its file down, since there is
				// no previous play to compare with.
				if (previousBadPlay == null)
				{
					addFileHeader(badPlay);
					if (i == badPlays.size() - 1)
					{
						if (badPlay.file.expanded && badPlay.deal.expanded && badPlay.contract.played)
						{
							lastLine = true;
						}
					}
				}
				else
				{
					// A blank line closes the previous trick's line, but only when that trick was
					// shown, meaning its file and deal were expanded and its contract played.
					if (badPlay.file != previousBadPlay.file ||
						badPlay.deal != previousBadPlay.deal ||
						badPlay.contract != previousBadPlay.contract ||
						badPlay.trick != previousBadPlay.trick)
					{
						// are we ending a section that needs a blank line?
						if (previousBadPlay.file.expanded && previousBadPlay.deal.expanded &&
							previousBadPlay.contract.played)
						{
							textElements.addElement(new TextElement("\n"));
						}
					}

					// Only the highest level that changed is written, because each header method
					// also writes the levels below it when they are expanded.
					if (badPlay.file != previousBadPlay.file)
					{
						addFileHeader(badPlay);
					}
					else if (badPlay.deal != previousBadPlay.deal &&
							 badPlay.file.expanded)
					{
						addDealHeader(badPlay);
					}
					else if (badPlay.contract != previousBadPlay.contract &&
							 badPlay.file.expanded && badPlay.deal.expanded)
					{
						addContractLine(badPlay);
					}
					else if (badPlay.trick != previousBadPlay.trick &&
							 badPlay.file.expanded && badPlay.deal.expanded &&
							 badPlay.contract.played)
					{
						addTrickLine(badPlay);
					}
					else
					{
						// Same file, deal, contract and trick: the card is appended to the current
						// trick line, which has no newline of its own.
						if (badPlay.file.expanded && badPlay.deal.expanded &&
							badPlay.contract.played)
						{
							addCardLine(badPlay);
						}
					}

					if (i == badPlays.size() - 1)
					{
						if (badPlay.file.expanded && badPlay.deal.expanded &&
							badPlay.contract.played)
						{
							lastLine = true;
						}
					}
				}

				previousBadPlay = badPlay;
			}
			// The last shown trick line has no following play to close it, so the newline is added
			// here.
			if (lastLine)
			{
				textElements.addElement(new TextElement("\n"));
			}
		}

		textElements.addElement(new TextElement("\n"));
	}


	private void addFileHeader(BadPlay badPlay)
	{
		String line;

		if (badPlay.file.expanded)
		{
			line = "  -File: " + badPlay.file.fileName;
		}
		else
		{
			line = "  +File: " + badPlay.file.fileName;
		}
		// Action 5 on this element is the one handleClick uses to flip this file's expanded flag,
		// and the "-" or "+" mark shows the current state.
		textElements.addElement(new TextElement(5, badPlay.file, line));
		textElements.addElement(new TextElement("\n"));

		if (badPlay.file.expanded)
		{
			addDealHeader(badPlay);
		}
	}


	private void addDealHeader(BadPlay badPlay)
	{
		String line;

		if (badPlay.deal.expanded)
		{
			// Deal numbers are shown starting from 1 and padded to numberWidth, so they line up in
			// a column across all files.
			line = "    -Deal: " + TextUtil.padLeft(badPlay.deal.dealIndex + 1, numberWidth) + " Name: " + badPlay.deal.name;
		}
		else
		{
			line = "    +Deal: " + TextUtil.padLeft(badPlay.deal.dealIndex + 1, numberWidth) + " Name: " + badPlay.deal.name;
		}
		textElements.addElement(new TextElement(6, badPlay.deal, line));
		textElements.addElement(new TextElement("\n"));

		if (badPlay.deal.expanded)
		{
			addContractLine(badPlay);
		}
	}


	private void addContractLine(BadPlay badPlay)
	{
		String caption;

		// Level 1 takes the singular strain name, and higher levels take the plural name after the
		// level number.
		if (badPlay.contract.level == 1)
		{
			caption = "1 " + singularStrainNames[badPlay.contract.strain] +
							" by " + seatNames[badPlay.contract.declarer];
		}
		else
		{
			caption = badPlay.contract.level +
							" " + pluralStrainNames[badPlay.contract.strain] +
							" by " + seatNames[badPlay.contract.declarer];
		}

		String line;
		if (badPlay.contract.played)
		{
			line = "      -Contract: " + caption;
		}
		else
		{
			line = "      +Contract: " + caption;
		}

		// Action 7 toggles contract.played in handleClick, and that flag decides whether the trick
		// and card lines are shown.
		textElements.addElement(new TextElement(7, badPlay.contract, line));
		textElements.addElement(new TextElement("\n"));

		if (badPlay.contract.played)
		{
			addTrickLine(badPlay);
		}
	}


	private void addTrickLine(BadPlay badPlay)
	{
		// The trick index starts at 0, so index 8 is shown as " 9", padded to two characters.
		String trickNumberShow = TextUtil.padLeft(badPlay.trick + 1, 2);

		String line = "        Trick: " + trickNumberShow;
		textElements.addElement(new TextElement(line));

		addCardLine(badPlay);
	}


	private void addCardLine(BadPlay badPlay)
	{
		// Adds no newline, so the cards of one trick follow one another on the trick's line until
		// addBadPlaysSection ends it.
		String line = "  Card: " + (badPlay.card + 1);
		textElements.addElement(new TextElement(line));
	}


	@Override
	public void handleClick(Point mouseLocation, boolean doubleClick)
	{
		// A click that hits no element does nothing and does not rebuild the text.
		TextElement element = TextLayout.findElementAt(textPane, mouseLocation, textElements);
		if (element == null)
		{
			return;
		}

		// each action toggles a flag on the clicked element's target
		switch (element.action)
		{
			case -1:
				break;
			case 0:
				ResultsFile file = (ResultsFile)element.target;
				if (file.selected)
				{
					file.selected = false;
				}
				else
				{
					file.selected = true;
				}
			break;
			case 1:
				DealBoard deal = (DealBoard)element.target;
				if (deal.selected)
				{
					deal.selected = false;
				}
				else
				{
					deal.selected = true;
				}
				break;
			case 2:
				Contract contract = (Contract)element.target;
				if (contract.expanded)
				{
					contract.expanded = false;
				}
				else
				{
					contract.expanded = true;
				}
				break;
			case 3:
				contract = (Contract)element.target;
				if (contract.trickPlayed[element.row])
				{
					contract.trickPlayed[element.row] = false;
				}
				else
				{
					contract.trickPlayed[element.row] = true;
				}
				break;
			case 4:
				Contract cardContract = (Contract)element.target;
				if (cardContract.cardPlayed[element.row][element.column])
				{
					cardContract.cardPlayed[element.row][element.column] = false;
				}
				else
				{
					cardContract.cardPlayed[element.row][element.column] = true;
				}
				break;
			case 5:
			{
				ResultsFile lineFile = (ResultsFile)element.target;
				if (lineFile.expanded)
				{
					lineFile.expanded = false;
				}
				else
				{
					lineFile.expanded = true;
				}
				break;
			}
			case 6:
			{
				DealBoard lineDeal = (DealBoard)element.target;
				if (lineDeal.expanded)
				{
					lineDeal.expanded = false;
				}
				else
				{
					lineDeal.expanded = true;
				}
				break;
			}
			case 7:
			{
				Contract lineContract = (Contract)element.target;
				if (lineContract.played)
				{
					lineContract.played = false;
				}
				else
				{
					lineContract.played = true;
				}
				break;
			}
			default:
				if (DebugFlags.debug)
				{
					System.out.println("Unknown ddscmnt action: " + element.action);
				}
		}
		// Every handled click rebuilds the whole text from the current flags, even for action -1
		// or an unknown action.
		buildStatsText();
	}


	/**
	 * Puts the window's center on the main window's center, moving it back to 0 on an axis where
	 * it would start off the screen. Example: main x 100 and width 800 with a window 500 wide
	 * gives 100 + 400 - 250 = 250. The result goes to readSetting together with the stored dialogX
	 * and dialogY.
	 */
	private void centerOnScreen()
	{
		Rectangle mainRect = DebugFlags.mainWindow.getBounds();
		Dimension dim = getSize();

		int x = mainRect.x + mainRect.width/2 - dim.width/2;
		if (x < 0)
		{
			x = 0;
		}

		int y = mainRect.y + mainRect.height/2 - dim.height/2;
		if (y < 0)
		{
			y = 0;
		}

		setLocation(BidUtil.readSetting(DebugFlags.settings.dialogX, x),
				BidUtil.readSetting(DebugFlags.settings.dialogY, y));
	}


	/** Keeps the window's size and place in the settings. */
	@Override
	public void handleMoved()
	{
		// Values are stored as strings, the form they have when layoutComponents and
		// centerOnScreen pass them back to readSetting.
		DebugFlags.settings.width = Integer.toString(getWidth());
		DebugFlags.settings.height = Integer.toString(getHeight());
		DebugFlags.settings.dialogX = Integer.toString(getX());
		DebugFlags.settings.dialogY = Integer.toString(getY());
	}


	@Override
	public void setText(Vector<TextElement> elements)
	{
	}


	@Override
	public void disposeWindow()
	{
		// Listeners are removed before dispose so that no more close or move events reach this
		// frame.
		removeWindowListener(windowListener);
		removeComponentListener(componentListener);

		super.dispose();

		// The shared reference is cleared only when it still points at this frame, so a different
		// frame stored there is left alone.
		if (DebugFlags.openFrame == this)
		{
			DebugFlags.openFrame = null;
		}
	}

}
