/*
 * Holds grade tallies for two sides of a bid-vs-par report and turns them into a fixed-width text
 * table for the summary panel. Each side (left for N/S, right for E/W) has seven category counts,
 * a score and a match count, plus a session index. clear() sets both session indexes to the -1
 * sentinel, and hasResults and formatGrades both read that sentinel to decide whether there is
 * anything to show. formatGrades sizes each side's number column to its widest value, adds
 * seven-character percentage columns, and pads every line to one common width. toString gives an
 * unformatted dump of the same fields.
 */
import java.io.Serializable;

/**
 * <p>Title: BbGrades</p>
 * <p>Description: BbGrades maintains data for character strings for the bid vs. par report</p>
 */
public class BbGrades implements Describable, BidDescriber, Serializable
{
	/**
	 * Zero-based index of the N/S session being graded, or -1 when N/S has no results;
	 * formatGrades prints it plus one, so index 0 shows as session 1.
	 */
	public int nsSession;
	/**
	 * The seven left-side category counts fill the N/S # column, and their sum is the base for the
	 * N/S percentages.
	 */
	public int leftAceCount;
	public int leftKingCount;
	public int leftQueenCount;
	public int leftJackCount;
	public int leftTenCount;
	public int leftNineCount;
	public int leftEightCount;
	/**
	 * Score and match count appear in their own rows under Scores and are left out of the
	 * percentage total.
	 */
	public int nsScore;
	public int nsMatchCount;
	/**
	 * Same -1 convention as nsSession, applied to the E/W column.
	 */
	public int ewSession;
	public int rightAceCount;
	public int rightKingCount;
	public int rightQueenCount;
	public int rightJackCount;
	public int rightTenCount;
	public int rightNineCount;
	public int rightEightCount;
	public int ewScore;
	public int ewMatchCount;
	/** True once the deals were marked bid vs par (DebugFlags.marking). */
	public boolean marked;

	/**
	 * Starts cleared, so a new object reports no results until a session index is set.
	 */
	public BbGrades()
	{
		clear();
	}
	
	/**
	 * Results exist when either side has a session index; only both being -1 counts as empty.
	 */
	public boolean hasResults() 
	{
		if (nsSession == -1 && ewSession == -1) {
			return false;
		}
		
		return true;
	}

	/**
	 * Resets every count to zero and both sessions to -1; marked is not touched here.
	 */
	public void clear()
	{
		nsSession = -1;
		leftAceCount = 0;
		leftKingCount = 0;
		leftQueenCount = 0;
		leftJackCount = 0;
		leftTenCount = 0;
		leftNineCount = 0;
		leftEightCount = 0;
		nsScore = 0;
		nsMatchCount = 0;
		ewSession = -1;
		rightAceCount = 0;
		rightKingCount = 0;
		rightQueenCount = 0;
		rightJackCount = 0;
		rightTenCount = 0;
		rightNineCount = 0;
		rightEightCount = 0;
		ewScore = 0;
		ewMatchCount = 0;
	}

	@Override
	public String toString()
	{
		// Debug dump with one line per side listing the raw numbers, with no column widths or
		// percentages.
		String content = "bbgrades \n";
		content += "left     " + leftAceCount + " " + leftKingCount + " " + leftQueenCount
				+ " " + leftEightCount + " "
				+ leftJackCount + " " + leftTenCount + " " + leftNineCount + " " + nsScore
				+ " " + nsMatchCount + "\n";
		content += "right    " + rightAceCount + " " + rightKingCount + " " + rightQueenCount
			+ " " + rightEightCount + " "
			+ rightJackCount + " " + rightTenCount + " " + rightNineCount + " " + ewScore
			+ " " + ewMatchCount;
		return content;
	}

	/** @return String for summary panel */
	public String formatGrades()
	{
		// Every part starts as an empty string, so a side that is skipped below adds nothing to
		// the rows.
		String content;
		String leftAce = "";
		String leftKing = "";
		String leftQueen = "";
		String leftJack = "";
		String leftTen = "";
		String leftNine = "";
		String leftEight = "";
		String ns = "";
		String ewNs = "";
		String leftAcePct = "";
		String leftKingPct = "";
		String leftQueenPct = "";
		String leftJackPct = "";
		String leftTenPct = "";
		String leftNinePct = "";
		String leftEightPct = "";
		String rightAce = "";
		String rightKing = "";
		String rightQueen = "";
		String rightJack = "";
		String rightTen = "";
		String rightNine = "";
		String rightEight = "";
		String ew = "";
		String ewTotal = "";
		String rightAcePct = "";
		String rightKingPct = "";
		String rightQueenPct = "";
		String rightJackPct = "";
		String rightTenPct = "";
		String rightNinePct = "";
		String rightEightPct = "";
		// With no session on either side the panel gets a message instead of a table, plus a hint
		// to run the marking command when the deals are not yet marked.
		if (nsSession == -1 && ewSession == -1)
		{
			content = "There were no session results to grade.";
			if (!DebugFlags.marking.marked)
				content += "\nClick on the command \"Mark Bid Vs Par\" in the right panel.";
		}
		else
		{
			// column width of the widest N/S count
			int width = 0;
			// width is the digit length of the largest of the nine N/S values; for example, counts
			// 7, 12 and 3 give width 2, so 7 becomes " 7" and the digits line up.
			if (nsSession > -1)
			{
				leftAce = Integer.toString(leftAceCount);
				int length = leftAce.length();
				if (length > width)
					width = length;
				leftKing = Integer.toString(leftKingCount);
				length = leftKing.length();
				if (length > width)
					width = length;
				leftQueen = Integer.toString(leftQueenCount);
				length = leftQueen.length();
				if (length > width)
					width = length;
				leftJack = Integer.toString(leftJackCount);
				length = leftJack.length();
				if (length > width)
					width = length;
				leftTen = Integer.toString(leftTenCount);
				length = leftTen.length();
				if (length > width)
					width = length;
				leftNine = Integer.toString(leftNineCount);
				length = leftNine.length();
				if (length > width)
					width = length;
				leftEight = Integer.toString(leftEightCount);
				length = leftEight.length();
				if (length > width)
					width = length;
				ns = Integer.toString(nsScore);
				length = ns.length();
				if (length > width)
					width = length;
				// The N/S match count is included in the width check so its row lines up with the
				// grade rows.
				ewNs = Integer.toString(nsMatchCount);
				length = ewNs.length();
				if (length > width)
					width = length;
			}
			// Padding is applied only after the widest value is known, because every value needs
			// the final width.
			if (nsSession > -1 && width > 0)
			{
				leftAce = TextUtil.padLeft(leftAce, width);
				leftKing = TextUtil.padLeft(leftKing, width);
				leftQueen = TextUtil.padLeft(leftQueen, width);
				leftJack = TextUtil.padLeft(leftJack, width);
				leftTen = TextUtil.padLeft(leftTen, width);
				leftNine = TextUtil.padLeft(leftNine, width);
				leftEight = TextUtil.padLeft(leftEight, width);
				ns = TextUtil.padLeft(ns, width);
				ewNs = TextUtil.padLeft(ewNs, width);
			}
			// The percentage base is the sum of the seven counts only; when it is zero, percent is
			// never called and the percentage strings stay empty.
			int total = leftAceCount + leftKingCount + leftQueenCount + leftJackCount + leftTenCount + leftNineCount +
					leftEightCount;
			if (total > 0)
			{
				leftAcePct = BidUtil.percent(leftAceCount, total);
				// Each percentage is right-aligned in seven characters so the next column starts
				// at the same place on every row.
				leftAcePct = TextUtil.padLeft(leftAcePct, 7);
				leftKingPct = BidUtil.percent(leftKingCount, total);
				leftKingPct = TextUtil.padLeft(leftKingPct, 7);
				leftQueenPct = BidUtil.percent(leftQueenCount, total);
				leftQueenPct = TextUtil.padLeft(leftQueenPct, 7);
				leftJackPct = BidUtil.percent(leftJackCount, total);
				leftJackPct = TextUtil.padLeft(leftJackPct, 7);
				leftTenPct = BidUtil.percent(leftTenCount, total);
				leftTenPct = TextUtil.padLeft(leftTenPct, 7);
				leftNinePct = BidUtil.percent(leftNineCount, total);
				leftNinePct = TextUtil.padLeft(leftNinePct, 7);
				leftEightPct = BidUtil.percent(leftEightCount, total);
				leftEightPct = TextUtil.padLeft(leftEightPct, 7);
			}
			// column width of the widest E/W count
			int rightWidth = 0;
			// The E/W column is sized the same way as N/S but on its own, so the two sides can
			// have different widths.
			if (ewSession > -1)
			{
				rightAce = Integer.toString(rightAceCount);
				int length = rightAce.length();
				if (length > rightWidth)
					rightWidth = length;
				rightKing = Integer.toString(rightKingCount);
				length = rightKing.length();
				if (length > rightWidth)
					rightWidth = length;
				rightQueen = Integer.toString(rightQueenCount);
				length = rightQueen.length();
				if (length > rightWidth)
					rightWidth = length;
				rightJack = Integer.toString(rightJackCount);
				length = rightJack.length();
				if (length > rightWidth)
					rightWidth = length;
				rightTen = Integer.toString(rightTenCount);
				length = rightTen.length();
				if (length > rightWidth)
					rightWidth = length;
				rightNine = Integer.toString(rightNineCount);
				length = rightNine.length();
				if (length > rightWidth)
					rightWidth = length;
				rightEight = Integer.toString(rightEightCount);
				length = rightEight.length();
				if (length > rightWidth)
					rightWidth = length;
				ew = Integer.toString(ewScore);
				length = ew.length();
				if (length > rightWidth)
					rightWidth = length;
				ewTotal = Integer.toString(ewMatchCount);
				length = ewTotal.length();
				if (length > rightWidth)
					rightWidth = length;
			}
			if (ewSession > -1 && rightWidth > 0)
			{
				rightAce = TextUtil.padLeft(rightAce, rightWidth);
				rightKing = TextUtil.padLeft(rightKing, rightWidth);
				rightQueen = TextUtil.padLeft(rightQueen, rightWidth);
				rightJack = TextUtil.padLeft(rightJack, rightWidth);
				rightTen = TextUtil.padLeft(rightTen, rightWidth);
				rightNine = TextUtil.padLeft(rightNine, rightWidth);
				rightEight = TextUtil.padLeft(rightEight, rightWidth);
				ew = TextUtil.padLeft(ew, rightWidth);
				ewTotal = TextUtil.padLeft(ewTotal, rightWidth);
			}
			// total is reused for the E/W sum; the N/S percentages are already stored as strings
			// by this point.
			total = rightAceCount + rightKingCount + rightQueenCount + rightJackCount + rightTenCount + rightNineCount +
					rightEightCount;
			if (total > 0)
			{
				rightAcePct = BidUtil.percent(rightAceCount, total);
				rightAcePct = TextUtil.padLeft(rightAcePct, 7);
				rightKingPct = BidUtil.percent(rightKingCount, total);
				rightKingPct = TextUtil.padLeft(rightKingPct, 7);
				rightQueenPct = BidUtil.percent(rightQueenCount, total);
				rightQueenPct = TextUtil.padLeft(rightQueenPct, 7);
				rightJackPct = BidUtil.percent(rightJackCount, total);
				rightJackPct = TextUtil.padLeft(rightJackPct, 7);
				rightTenPct = BidUtil.percent(rightTenCount, total);
				rightTenPct = TextUtil.padLeft(rightTenPct, 7);
				rightNinePct = BidUtil.percent(rightNineCount, total);
				rightNinePct = TextUtil.padLeft(rightNinePct, 7);
				rightEightPct = BidUtil.percent(rightEightCount, total);
				rightEightPct = TextUtil.padLeft(rightEightPct, 7);
			}
			String separator;
			int start;
			String session;
			String headings;
			// Two columns are laid out only when both sides have values; the session line's gap is
			// the percentage width plus three, so the E/W session number sits above the E/W
			// counts.
			if (width > 0 && rightWidth > 0)
			{
				String gap = TextUtil.padRight(" ", leftAcePct.length() + 3);
				separator = "   ";
				// start is the length of a full grade row, and each output line is padded on the
				// right to this length so all lines share one width.
				start = ("    AA   " + leftAce + leftAcePct + separator + rightAce + rightAcePct).length();
				session = "Session:   " + TextUtil.padLeft(nsSession + 1, width)
						+ gap + TextUtil.padLeft(ewSession + 1, rightWidth);
				headings = "  Grades " + TextUtil.padLeft("#", width) + "    %  " +
						separator + TextUtil.padLeft("#", rightWidth) + "    %";
			}
			else
			{
				// Single-column layout: no separator between the sides, and the headings are sized
				// from the N/S width alone.
				separator = "";
				start = ("    AA   " + leftAce + leftAcePct + separator + rightAce + rightAcePct).length();
				session = "Session:   " + TextUtil.padLeft(nsSession + 1, width);
				headings = "  Grades     " + TextUtil.padLeft("#   %", width);
			}
			// A session line longer than a grade row widens every line rather than being cut.
			if (session.length() > start)
				start = session.length();
			// Rows run top to bottom as session, headings, the seven grade rows, then the two
			// score rows, each padded to start; the NS row shows nsScore and ewScore, and the EW
			// row shows nsMatchCount and ewMatchCount.
			content = TextUtil.padRight(session, start) + "\n" +
					TextUtil.padRight(headings, start) + "\n" +
					"    AA   " + leftAce + leftAcePct + separator + rightAce + rightAcePct + "\n" +
					"    AB   " + leftKing + leftKingPct + separator + rightKing + rightKingPct + "\n" +
					"    AC   " + leftQueen + leftQueenPct + separator + rightQueen + rightQueenPct + "\n" +
					"    BA   " + leftJack + leftJackPct + separator + rightJack +
					rightJackPct + "\n" +
					"    BB   " + leftTen + leftTenPct + separator + rightTen + rightTenPct + "\n" +
					"    BC   " + leftNine + leftNinePct + separator + rightNine + rightNinePct + "\n" +
					"    BD   " + leftEight + leftEightPct + separator + rightEight +
					rightEightPct + "\n" +
					TextUtil.padRight("  Scores", start) + "\n" +
					TextUtil.padRight("    NS       " + TextUtil.padLeft(ns, width) +
							"       " + separator +
			TextUtil.padLeft(ew, rightWidth) + "       ", start) + "\n" +
					TextUtil.padRight("    EW       " + TextUtil.padLeft(ewNs, width) +
							"       " + separator +
			TextUtil.padLeft(ewTotal, rightWidth) + "       ",
									  start);
		}
		// Returns either the no-results message or the table, never null.
		return content;
	}
}
