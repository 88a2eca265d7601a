/**
 * <p>Title: LeaderSpec</p>
 * <p>Description: Specification for a leader of a partnership.</p>
 */
public class LeaderSpec extends PositionSpec implements Describable
{
	/**
	 * Seat whose partnership supplies the leader; applyLeader may replace it with a newly parsed
	 * spec.
	 */
	private Seat seat;
	private Partnership partnership;
	/**
	 * Cached by refresh and updateText; null until a partnership with a leader has been found.
	 */
	private BridgePlayer leaderSeat;

	public LeaderSpec(String name, Seat seat)
	{
		super(name);
		this.seat = seat;
		partnership = null;
		leaderSeat = null;
	}

	public void updateLeaderName()
	{
		// Called after applyLeader swaps the seat, so the name tracks the current seat rather than
		// the one given at construction.
		text = "leader of " + seat.getName();
	}

	/** @return seat */
	public Seat getSeat()
	{
		return seat;
	}

	/** @return names of players for leader */
	@Override
	public String[] getChoices(Resources resources, TextElement element)
	{
		// Delegates to whatever spec the element maps this leader to; with no mapping the result
		// is noPlayers, not null.
		PositionSpec spec = element.findSpec(this);
		String[] players;
		if (spec != null)
			players = spec.getChoices(resources, element);
		else
			players = noPlayers;
		return players;
	}

	/** @return position names */
	@Override
	public String[] getPositionNames(Resources resources, BidCondition2 condition,
			BidContext context)
	{
		return getPositionNames(resources, condition, context, -1);
	}

	@Override
	public String[] getPositionNames(Resources resources, BidCondition2 condition,
			BidContext context, int lastSeat)
	{
		// Fixed eight role names; condition, context and lastSeat do not affect the result, and
		// slot 0 comes from the resources.
		String[] names = new String[8];
		names[0] = resources.player.getSelfName();
		names[1] = "left opponent";
		names[2] = "partner";
		names[3] = "right opponent";
		names[4] = "dummy";
		names[5] = "declarer";
		names[6] = "left defender";
		names[7] = "right defender";
		return names;
	}

	/** @return position name */
	@Override
	public String getPositionName(Resources resources, BidCondition2 condition,
			BidContext context)
	{
		return getPositionNames(resources, condition, context, -1)[0];
	}

	/** @return position labels */
	@Override
	public String[] getPositionLabels(int lastSeat)
	{
		return positionLabels;
	}

	/** @return position labels */
	@Override
	public String[] getPositionLabels()
	{
		return positionLabels;
	}

	/** @return position text */
	public String getLeaderText(BidContext context, BidCondition2 condition)
	{
		// Refresh runs first so leaderSeat reflects the current context; a null leader yields "not
		// set" rather than the "undecided" set by refresh.
		refresh(context);
		if (leaderSeat == null)
			return "not set";
		if (TextUtil.matches(condition.phase(), targetPhase))
			result = DebugFlags.formatter.format(leaderSeat);
		return result;
	}

	@Override
	public void refresh(BidContext context)
	{
		// Text is reset before each early return, so a missing partnership or leader leaves
		// "undecided" and no leaderSeat.
		result = "undecided";
		done = true;
		leaderSeat = null;
		seat.refresh(context);
		partnership = seat.getPartnership();
		if (partnership == null)
			return;
		leaderSeat = partnership.getLeader();
		if (leaderSeat == null)
			return;
		result = leaderSeat.getName();
	}

	public void computeCount(BidContext context)
	{
		// Unlike refresh, this clears leaderSeat when there is no partnership and names the leader
		// relative to the context.
		seat.refresh(context);
		partnership = seat.getPartnership();
		if (partnership == null)
			leaderSeat = null;
		else
			leaderSeat = partnership.getLeader();
		if (leaderSeat == null)
			result = "undecided";
		else
			result = context.getRelativeRole(leaderSeat);
		done = true;
	}

	@Override
	public void print()
	{
		DebugFlags.indentLevel++;
		System.out.println(TextUtil.indent()
				+ TextUtil.padRight(seat.getClass().getName(), 12) + " " + seat.getName());
		((PositionSpec) seat).print();
		DebugFlags.indentLevel--;
	}

	@Override
	public boolean apply(Resources resources, OwnerFrame frame,
			TextElement element)
	{
		PositionSpec spec = element.findSpec(this);
		boolean state;
		if (spec != null)
			state = spec.apply(resources, frame, element);
		else
			state = false;

		// Falls back to a lookup by tag only when the element's spec could not apply the leader.
		if (!state)
		{
			String text = SeatLookup.lookup(element.text);
			if (text != "")
			{
				spec = SpecParser.create(text, resources);
				if (spec != null)
				{
					// The parsed spec is cast to Seat; a spec of another type would throw
					// ClassCastException here.
					seat = (Seat) spec;
					state = true;
				}
			}
		}
		if (state)
			updateLeaderName();
		return state;
	}

	/** @return parsed spec */
	@Override
	public PositionSpec parseLeader(TokenReader reader)
	{
		parseLeaderPrefix(reader);
		if (reader.isDone())
			return super.parseLeader(reader);

		DebugFlags.tracer.record(reader.result);
		return (PositionSpec) reader.result;
	}

	/** Parses "leader of <seat>" into a LeaderSpec; restores the reader when the rest is not a seat. */
	static public void parseLeaderPrefix(TokenReader reader)
	{
		// Needs at least "leader", "of" and one more token before anything is consumed.
		if (reader.remaining() < 3)
			return;
		int start = reader.position;
		if (reader.tokens[reader.position] == "leader"
				&& reader.tokens[reader.position + 1] == "of")
		{
			reader.position = reader.position + 2;
			SpecParser.parseSpec(reader);
			// The seat must consume every remaining token; otherwise position and result are
			// restored so other prefixes can be tried.
			if (reader.result == null || reader.remaining() != 0)
			{
				reader.position = start;
				reader.result = null;
				return;
			}
			Seat seat = (Seat) reader.result;
			reader.result = new LeaderSpec("leader of " + seat.getName(), seat);
		}
	}
}
