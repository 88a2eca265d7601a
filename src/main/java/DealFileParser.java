/**
 * <p>Title: DealFileParser</p>
 * <p>Description: Create deal vector from deal file format.</p>
 */

public class DealFileParser implements Describable, AuctionPrinter, BridgeConstants
{
	/**
	 * Parser states. Only STATE_FILE_NOTES and STATE_DEAL_NOTES change where a note line goes; the
	 * other states just record what was read last.
	 */
	public static final int STATE_INITIAL = 0;
	public static final int STATE_FILE_NOTES = 1;
	public static final int STATE_DEAL_NOTES = 2;
	public static final int STATE_BIDS = 3;
	public static final int STATE_PLAY = 4;

	/** @return error message, or the validation result of the last deal */
	public static String parse(DealSource source, DealFile target)
	{
		// position counts the lines consumed, so after the increment it is the 1-based line number
		// used in error messages.
		int position = 0;
		String content = "";
		// Blank lines get maxCommand + 1, an index beyond every keyword position in ALL_KEYWORDS.
		int maxCommand = TextUtil.countTokens(ALL_KEYWORDS);
		String item;
		int itemIndex;
		String subString;
		Board board = null;

		/** state decides where "*" note lines go: file notes, deal notes or nowhere */
		int state = STATE_INITIAL;
		int session = 0;
		int dealNum = 0;
		int seat = -1;
		String line;
		while (position < source.lines.size())
		{
			line = source.lines.elementAt(position);
			position++;
			if (line.equals(""))
			{
				item = "";
				itemIndex = maxCommand + 1;
			}
			else
			{
				subString = line.toUpperCase();
				// Keyword matching takes the line from its first character (positions are 1-based),
				// and any "*" note line is treated as the single "*" command.
				subString = TextUtil.substringFrom(subString, 1);
				if (subString.startsWith("*"))
					subString = "*";
				item = subString;
				itemIndex = TextUtil.indexOfWord(item, ALL_KEYWORDS);
			}
			// The first switch only checks order: deal-body keywords need a current board, and the
			// two session keywords are rejected once any deal has started, so all sessions must
			// come before the deals.
			switch (itemIndex)
			{
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 22:
				case 23:
					if (board == null)
					{
						content = "Invalid deal file format - no deal found";
						return content;
					}
					break;
				case 18:
				case 19:
					if (board != null)
					{
						content = "Invalid deal file format - session information out of order";
						return content;
					}
					break;
				default:
					break;
			}
			// The second switch does the work for each keyword and updates state; any index it
			// does not handle ends parsing with an error that names the line and file.
			switch (itemIndex)
			{
				case 1: /** @note DEAL */
					// A deal is validated only when the next DEAL arrives or at end of input, so
					// an error in one deal is reported on reaching the next.
					if (board != null)
					{
						content = board.validate(session);
						if (content != "")
							return content;
					}
					dealNum++;
					board = new Board(target, "Deal #" + Integer.toString(dealNum) + " from " +
							target.fileName, line);
					target.boards.addElement(board);
					// STATE_DEAL_NOTES routes following "*" notes to this deal.
					state = STATE_DEAL_NOTES;
					break;
				case 2:
				case 3:
				case 4:
				case 5:
					// The first of these lines after DEAL becomes the header; later ones choose
					// the seat (its index in DIRECTIONS minus one) that the following hand lines
					// fill.
					if (board.header == null)
						board.header = line;
					else
						seat = TextUtil.indexOfWord(item, DIRECTIONS) - 1;
					state = STATE_INITIAL;
					break;
				case 6: /** @note NEXT */
					if (board.header != null)
					{
						content = "Symbol \"" + TextUtil.substringFrom(line, 1) + "\" out of place on line " +
								position + ".";
						return content;
					}
					board.header = line;
					state = STATE_INITIAL;
					break;
				case 7:
				case 8:
				case 9:
				case 10:
					// seat stays -1 until a direction line has been read, so a hand line before
					// that is out of place.
					if (seat == -1)
					{
						content = "Symbol \"" + TextUtil.substringFrom(line, 1) + "\" out of place on line " +
								position + ".";
						return content;
					}
					content = board.addHand(seat, line);
					if (content != "")
						return content;
					state = STATE_INITIAL;
					break;
				case 11:
				case 12:
				case 13:
				case 14:
					if (seat == -1)
					{
						content = "Symbol \"" + TextUtil.substringFrom(line, 1) + "\" out of place on line " +
								position + ".";
						return content;
					}
					content = board.addHand(seat, line);
					if (content != "")
						return content;
					state = STATE_INITIAL;
					break;
				case 15:
					// A bare note marker, or a note holding only blanks, becomes a single space;
					// otherwise the first two characters are dropped and trailing spaces removed,
					// so "* text  " gives "text".
					if (line.length() == 1)
						line = " ";
					else
					{
						line = line.substring(2);
						if (line.trim().equals(""))
							line = " ";
						else
						{
							while (line.endsWith(" "))
								line = line.substring(0, line.length() - 1);
						}
					}
					// Only file-level notes (after an RBG line) or deal notes (right
					// after DEAL) are kept; other states drop them.
					switch (state)
					{
						case STATE_FILE_NOTES:
							target.notes.addElement(line);
							break;
						case STATE_DEAL_NOTES:
							board.notes.addElement(line);
							break;
						default:
							break;
					}
					break;
				case 16:
				case 17:
					state = STATE_FILE_NOTES;
					break;
				// Each session line adds a pass section and increments session, the count later
				// passed to validate; this case passes the line through trimFrom(line, 2), while
				// case 19 passes the whole line.
				case 18:
					target.addPassSection(0, TextUtil.trimFrom(line, 2), 0, 1, 1);
					state = STATE_INITIAL;
					session++;
					break;
				case 19:
					target.addPassSection(1, line, 0, 1, 1);
					state = STATE_INITIAL;
					session++;
					break;
				case 20:
					target.addNote(line);
					state = STATE_INITIAL;
					break;
				case 21:
					target.addNote(line);
					state = STATE_INITIAL;
					break;
				case 22:
					// Opening and play lines are stored on the current board, which the first
					// switch ensures exists.
					board.setOpening(TextUtil.trimFrom(line, 2));
					state = STATE_BIDS;
					break;
				case 23:
					board.setPlay(TextUtil.trimFrom(line, 2));
					state = STATE_PLAY;
					break;
				case 24:
					break;
				default:
					content = "Unknown symbol \"" + TextUtil.substringFrom(line, 1) + "\" on line " +
							position + " of file " + source.fileName +
							".";
					return content;
			}
		}
		// End of input validates the last deal, so the result is that deal's validation text, or
		// the empty string if no deal was read; finish runs only when no earlier error returned.
		if (board != null)
			content = board.validate(session);
		target.finish();
		return content;
	}

}
