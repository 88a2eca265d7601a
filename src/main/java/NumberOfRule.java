/*
 * Wraps a SuitDescription and counts in how many of the four suits it holds, giving a result from
 * 0 to 4 that a rule can compare with a number or a counter. computeCount drives the inner
 * description through each suit in turn, and resolve checks that a numeric right side stays within
 * 0 to 4. parseNumberOf builds the rule when a whole token list reads "number of" followed by a
 * suit description. Naming, activation, choices and building are passed on to the inner
 * description, and the text is rebuilt after changes.
 */
import java.util.Vector;

//counts how many suits satisfy the inner suit description
public class NumberOfRule extends Bid3 implements Describable
{
  private SuitDescription inner;

  public NumberOfRule(String text, SuitDescription inner)
  {
    super(text);
    this.inner = inner;
  } //NumberOfRule

  /**
   * Keeps the displayed text in step with the inner description's current name.
   */
  public void refreshName()
  {
    text = "number of " + inner.getName();
  }

  public SuitDescription getInner()
  {
    return inner;
  } //getInner

  @Override
  public void setActive(boolean active)
  {
    // The inner state changes first so that refreshName picks up its new name.
    inner.setActive(active);
    refreshName();
  }

  public boolean isMatched()
  {
    return inner.isMatched();
  }

  @Override
  public boolean isFinished()
  {
    return inner.isFinished();
  }

  //return the choices for the element
  @Override
  public String[] getChoices(Resources data, TextElement elem)
  {
    // Only action 13 gets this rule's own number or counter choices; every other element is
    // answered by the inner description.
    if (elem.action == 13)
    {
      return listChoices(elem);
    } //if
    else
    {
      return inner.getChoices(data, elem);
    } //else
  } //getChoices


  //return the list of choices
  private String[] listChoices(TextElement elem)
  {
    Vector options = new Vector();
    options.addElement("a number");
    options.addElement("a counter");
    // Only the first two entries are counted as options; the numbers 0 to 4 after them lie beyond
    // elem.optionCount.
    elem.optionCount = options.size();
    elem.setText(options.elementAt(0).toString());
    options.addElement("0");
    options.addElement("1");
    options.addElement("2");
    options.addElement("3");
    options.addElement("4");
    return (String[]) options.toArray(new String[0]);
  } //listChoices

  @Override
  public String getDefaultValue(Resources data, BidCondition2 condition, BidContext context)
  {
    // Zero is the lowest count computeCount can produce.
    return "0";
  } //getDefaultValue

  @Override
  public String[] getLabels()
  {
    return labels;
  } //getLabels

  public Call getBuilder()
  {
    return inner.getBuilder();
  }

  public String getText()
  {
    return inner.getText();
  }

  public String getResult(BidContext context, BidCondition2 condition)
  {
    // Recomputes on each call, so the result always reflects the current context.
    computeCount(context);
    return result;
  } //getResult

  @Override
  public void computeCount(BidContext context)
  {
    // The inner description is reused for all four suits: each block sets its suit, recomputes it,
    // and adds one when item 0 is set and the perspective allows it. With perspective "we" and the
    // description holding in spades and hearts only, score ends at 2 and result is results[2].
    int score = 0;
    String perspective = inner.getPerspective();
    inner.setSuit(3, "Spades");
    inner.computeCount(context);
    if (inner.isSet(0))
    {
      // For "partner" a suit counts only when partner has bids in it, for "we" it always counts,
      // and for any other perspective it needs opponent bids.
      if (perspective == "partner")
      {
        if (inner.partnerBids > 0)
        {
          score += 1;
        } //if
      } //if
      else if (perspective == "we")
      {
        score += 1;
      } //else
      else
      {
        if (inner.opponentBids > 0)
        {
          score += 1;
        } //if
      } //else
    } //if
    inner.setSuit(2, "Hearts");
    inner.computeCount(context);
    if (inner.isSet(0))
    {
      if (perspective == "partner")
      {
        if (inner.partnerBids > 0)
        {
          score += 1;
        } //if
      } //if
      else if (perspective == "we")
      {
        score += 1;
      } //else
      else
      {
        if (inner.opponentBids > 0)
        {
          score += 1;
        } //if
      } //else
    } //if
    inner.setSuit(1, "Diamonds");
    inner.computeCount(context);
    if (inner.isSet(0))
    {
      if (perspective == "partner")
      {
        if (inner.partnerBids > 0)
        {
          score += 1;
        } //if
      } //if
      else if (perspective == "we")
      {
        score += 1;
      } //else
      else
      {
        if (inner.opponentBids > 0)
        {
          score += 1;
        } //if
      } //else
    } //if
    // After this last pass the inner description is left set to Clubs.
    inner.setSuit(0, "Clubs");
    inner.computeCount(context);
    if (inner.isSet(0))
    {
      if (perspective == "partner")
      {
        if (inner.partnerBids > 0)
        {
          score += 1;
        } //if
      } //if
      else if (perspective == "we")
      {
        score += 1;
      } //else
      else
      {
        if (inner.opponentBids > 0)
        {
          score += 1;
        } //if
      } //else
    } //if
    // score lies between 0 and 4, which is the range of indexes read from results.
    result = results[score];
    done = true;
  } //computeCount

  @Override
  public boolean isSet(int item)
  {
    return inner.isSet(item);
  }

  @Override
  public boolean apply(Resources data, OwnerFrame owner, TextElement elem)
  {
    boolean ok = inner.apply(data, owner, elem);
    if (ok)
    {
      // The name is rebuilt only when the inner description accepted the change.
      refreshName();
    } //if
    return ok;
  } //apply

  @Override
  public Vector<String> getOptions(Resources data)
  {
    // These are the same two labels that listChoices counts as options.
    Vector options = new Vector();
    options.addElement("a number");
    options.addElement("a counter");
    return options;
  } //getOptions

  @Override
  public Bid3 resolve(TokenReader reader)
  {
    // Tries a plain number first and then a counter; when neither applies, the superclass handles
    // the right side.
    PassBid.parse(reader);
    if (reader.isDone())
    {
      Counter.parse(reader);
    } //if
    if (reader.isDone())
    {
      return super.resolve(reader);
    } //if
    else if (reader.result instanceof PassBid)
    {
      double value = ((PassBid) reader.result).getValue();
      // A count of suits can only be 0 to 4, so any other number is turned into an ErrorBid
      // instead of a rule.
      if ((value < 0) || (value > 4))
      {
        return new ErrorBid(text + " (bbvxnumbordr) does not use " + reader.text + " for the right side of an if rule");
      } //if
    } //else if
    if (reader.result instanceof RuleHolder)
    {
      ((RuleHolder) reader.result).attach(reader.position);
    } //if
    // Parse results are recorded with the tracer before being handed back.
    DebugFlags.tracer.record(reader.result);
    return reader.result;
  } //resolve

  //parse "number of <suit>"
  public static void parseNumberOf(TokenReader data)
  {
    //allow only at start
    if ((data.position != 0) || (data.remaining() < 11))
    {
      return;
    } //if
    // The two leading tokens are consumed before parsing the suit description that follows them.
    if ((data.tokens[data.position] == "number") && (data.tokens[data.position + 1] == "of"))
    {
      data.position += 2;
      SuitDescription.parse(data);
      // The suit description must use up every remaining token; otherwise position goes back to 0
      // so other parsers can start over.
      if ((data.result == null) || (data.position != data.length))
      {
        data.position = 0;
        return;
      } //if
      SuitDescription inner = (SuitDescription) (data.result);
      data.result = new NumberOfRule("number of " + inner.getName(), inner);
    } //if
  } //parseNumberOf

} //class NumberOfRule
