/*
 * Holds the outcome of a trick-taking analysis in four parallel arrays (suit, rank, equal-card
 * bits, score) plus search counters, and shows them either on the console or as TextElement lines
 * for display. The arrays are read together at the same index, so entry i of each belongs to one
 * row. Both dumps print all 13 rows, while toLines prints only the first cards rows.
 */
import java.io.Serializable;
import java.util.Vector;

//holds the result of a future tricks calculation
public class FutureTricks implements Describable, AuctionPrinter, ConfigChangeListener, Serializable
{
  public int nodes;
  public int cards;
  public int[] suits;
  public int[] ranks;
  public int[] equals;
  public int[] scores;
  public int depth;
  public long memoryUsed;
  public long timeSpent;
  public boolean trace;

  public FutureTricks(boolean trace)
  {
    nodes = 0;
    cards = 0;
    // Each array has one slot per trick of a deal, so every index loop below runs over 13.
    suits = new int[13];
    ranks = new int[13];
    equals = new int[13];
    scores = new int[13];
    depth = 0;
    memoryUsed = 0;
    timeSpent = 0;
    this.trace = trace;
    for (int i = 0; i < 13; i++)
    {
      suits[i] = 0;
      ranks[i] = 0;
      equals[i] = 0;
      scores[i] = 0;
    } //for i
  } //FutureTricks

  @Override
  public String toString()
  {
    return "future tricks cards = " + cards;
  } //toString

  public void dumpTo(BridgePlayer observer)
  {
    // The three increments nest the heading, the counters and the trick rows one level deeper
    // each, and the three decrements below restore the shared indent level for later output.
    DebugFlags.indentLevel++;
    System.out.println(TextUtil.indent() + "future tricks " + observer.getName());
    DebugFlags.indentLevel++;
    System.out.println(TextUtil.indent() + "nodes = " + nodes + " cards = " + cards);
    DebugFlags.indentLevel++;
    for (int i = 0; i < 13; i++)
    {
      String message = "trick " + i + " suit = " + suits[i] + " rank = " + ranks[i] +
          " equals = " + equals[i] + " score = " + scores[i];
      System.out.println(TextUtil.indent() + message);
    } //for i
    DebugFlags.indentLevel--;
    DebugFlags.indentLevel--;
    DebugFlags.indentLevel--;
  } //dumpTo

  public void dumpLabel(String label)
  {
    System.out.println(TextUtil.indent() + "future tricks " + label);
    System.out.println(TextUtil.indent() + "  nodes = " + nodes + " cards = " + cards);
    // Unlike dumpTo, this leaves the shared indent level alone and indents with leading spaces in
    // the strings.
    for (int i = 0; i < 13; i++)
    {
      String message = "   trick " + i + " suit = " + suits[i] + " rank = " + ranks[i] +
          " equals = " + equals[i] + " score = " + scores[i];
      System.out.println(TextUtil.indent() + message);
    } //for i
  } //dumpLabel

  public void toLines(Vector<TextElement> output)
  {
    output.addElement(new TextElement("            Results from Lee Example's DDS:"));
    output.addElement(new TextElement("\n"));
    output.addElement(new TextElement("             card suit   rank   equals score"));
    output.addElement(new TextElement("\n"));
    String[] names = Masks.symbolNames;
    int preamble = 6;
    int suitColumn = 6;
    int rankColumn = 6;
    int equalsColumn = 6;
    int scoreColumn = 6;
    // Rows are printed only up to cards, which must not exceed 13 or the arrays are overrun; the
    // printed row number is i + 1, so the first row shows 1.
    for (int i = 0; i < cards; i++)
    {
      // The low two bits of an equals entry are dropped before the remaining bits are tested
      // against Masks.bitMasks.
      int rankBits = equals[i] >> 2;
      String symbols = "";
      // Walks indexes 15 down to 2 and appends the symbol of each set bit, so the symbols come out
      // highest index first.
      for (int j = 15; j >= 2; j--)
      {
        if ((rankBits & Masks.bitMasks[j]) > 0)
        {
          symbols += names[j];
        } //if
      } //for j
      String text = "" + TextUtil.padLeft(i + 1, preamble) + " " +
          TextUtil.padLeft(Masks.suitLabels[suits[i]], suitColumn) + " " +
          TextUtil.padLeft(Masks.rankNames[ranks[i]], rankColumn) + " " +
          TextUtil.padLeft(symbols, equalsColumn) + " " +
          TextUtil.padLeft(scores[i], scoreColumn);
      output.addElement(new TextElement("           " + text));
      output.addElement(new TextElement("\n"));
    } //for i
  } //toLines

} //class FutureTricks
