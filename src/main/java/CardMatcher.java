//matches a card string against stored card patterns
public class CardMatcher implements Matcher
{
  private static String[] pattern;
  private static String[] cards;
  private static int type;

  public static boolean matchPattern(int mode, String first, String[][] patterns)
  {
    // Returns false when the input is empty or longer than the first pattern row.
    if ((first.length() == 0) || (patterns[0].length == 0))
    {
      return false;
    } //if
    if (first.length() > patterns[0].length)
    {
      return false;
    } //if
    first = first.toUpperCase();
    cards = new String[first.length()];
    for (int i = 0; i < first.length(); i++)
    {
      cards[i] = first.substring(i, i + 1);
    } //for i
    // A first character among card ranks, X, H or S selects row 0; any other selects row 1, whose
    // characters are mapped through lookupKeys.
    if ("AKQJT98765432XHS".indexOf(first.substring(0, 1)) > -1)
    {
      type = 0;
    } //if
    else
    {
      type = 1;
      for (int i = 0; i < cards.length; i++)
      {
        String card = cards[i];
        int index = TextUtil.indexOf(card, lookupKeys);
        if (index > -1)
        {
          cards[i] = lookupValues[index];
        } //if
      } //for i
    } //else
    pattern = patterns[type];
    switch (mode)
    {
      case 0:
        return matchExact();
      case 1:
        return matchEqualLength();
      case 2:
        return matchSubsequence();
      case 3:
        return matchSuffix();
    } //switch mode
    return false;
  } //matchPattern

  private static boolean matchExact()
  {
    if (type == 0)
    {
      for (int i = 0; i < cards.length; i++)
      {
        if (cards[i].equals(pattern[i]))
        {
          continue;
        } //if
        // X matches any card, while H and S match only pattern entries contained in honours or
        // spots.
        if (cards[i].equals("X"))
        {
          continue;
        } //if
        if (cards[i].equals("H"))
        {
          if (TextUtil.contains(pattern[i], honours))
          {
            continue;
          } //if
          else
          {
            return false;
          } //if
        } //if
        else if (cards[i].equals("S"))
        {
          if (TextUtil.contains(pattern[i], spots))
          {
            continue;
          } //if
          else
          {
            return false;
          } //if
        } //else
        else
        {
          return false;
        } //else
      } //for i
    } //if
    else
    {
      for (int i = 0; i < cards.length; i++)
      {
        if (cards[i].equals(pattern[i]))
        {
          continue;
        } //if
        if (cards[i].equals("X"))
        {
          continue;
        } //if
        return false;
      } //for i
    } //else
    return true;
  } //matchExact

  private static boolean matchEqualLength()
  {
    if (cards.length != pattern.length)
    {
      return false;
    } //if
    return matchExact();
  } //matchEqualLength

  /**
   * Each card must match a later pattern entry in order; pattern entries that do not match are
   * skipped.
   */
  private static boolean matchSubsequence()
  {
    int c = 0;
    int p = 0;
    while (c < cards.length)
    {
      if (p >= pattern.length)
      {
        return false;
      } //if
      if (cards[c].equals("X"))
      {
        c++;
        p++;
      } //if
      else if (cards[c].equals(pattern[p]))
      {
        c++;
        p++;
      } //else if
      else if (cards[c].equals("H"))
      {
        if (TextUtil.contains(pattern[p], honours))
        {
          c++;
        } //if
        p++;
      } //else if
      else if (cards[c].equals("S"))
      {
        if (TextUtil.contains(pattern[p], spots))
        {
          c++;
        } //if
        p++;
      } //else if
      else
      {
        p++;
      } //else
    } //while
    return true;
  } //matchSubsequence

  private static boolean matchSuffix()
  {
    // Shifts the tail of a copy of the stored pattern to the front, so the shared patterns row
    // itself is left as it is.
    int skip = pattern.length - cards.length;
    if (skip > 0)
    {
      pattern = pattern.clone();
      for (int i = 0; i < cards.length; i++)
      {
        pattern[i] = pattern[i + skip];
      } //for i
    } //if
    return matchExact();
  } //matchSuffix

} //class CardMatcher
