//decides whether the given resources are accepted
public interface Acceptor extends Matcher2
{
  /**
   * Returns true when the given resources are accepted.
   */
  public boolean accepts(Resources data);

} //interface Acceptor
