/**
 * A rule node that can be matched against a term or a relation.
 */
public interface Scorable {
    boolean contains(Bid3 term);

    boolean hasOperand(Bid3 term);

    boolean isOperator(String relation);
}
