import java.awt.Color;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * One place in a suit row: the row's name (made with the row's slot) or a card. A card is shown
 * by its rank in its seat's colour; a hint dims the cards the solver does not rate best, and a
 * replay marks played and hidden cards.
 */
public class CardLabel extends JLabel {
    private static final Color DIMMED = new Color(150, 170, 160);
    private static final Color PLAYED = Color.GRAY;

    public Card card;
    /** The solver rank of a card given by rank alone, else -1. */
    public int rank = -1;
    private Color cardColor = Color.WHITE;

    public CardLabel() {
        setForeground(cardColor);
    }

    public CardLabel(int slot) {
        super(Describable.suitNames[slot] + " ");
        setForeground(Colors.LABEL_FOREGROUND);
        setBackground(Colors.LABEL_BACKGROUND);
        setBorder(new EmptyBorder(0, 0, 0, 6));
    }

    public Card getCard() {
        return card;
    }

    public Color getCardColor() {
        return cardColor;
    }

    public void setCard(Card card, Color color) {
        this.card = card;
        rank = -1;
        show(card == null ? "" : card.getRankText(), color);
    }

    public void setCard(int rank, Color color) {
        card = null;
        this.rank = rank;
        show(Masks.rankNames[rank], color);
    }

    private void show(String rankText, Color color) {
        cardColor = color;
        setVisible(true);
        setText(rankText.isEmpty() ? " " : rankText + " ");
        setForeground(color);
    }

    /** An empty place that keeps its width. */
    public void clear() {
        setCard(null, cardColor);
    }

    /** An empty place of no width. */
    public void collapse() {
        card = null;
        rank = -1;
        setText("");
    }

    public void refreshSeat() {
        refreshDisplay();
    }

    public void refreshDisplay() {
        setForeground(cardColor);
    }

    public void refreshView() {
        refreshDisplay();
    }

    public void resetHint() {
        setForeground(DIMMED);
    }

    public void markPlayed() {
        setForeground(PLAYED);
    }

    public void markHidden() {
        setText("x ");
    }

    public void markHiddenEnd() {
        setText("x|");
    }

    public void markBoundary() {
        setText("| ");
    }

    public void markHiddenRest() {
        setText("x..");
    }

    public String getDebugText() {
        return "\"" + getText() + "\" card " + (card == null ? "none" : card.getRankText()) + " rank " + rank;
    }
}
