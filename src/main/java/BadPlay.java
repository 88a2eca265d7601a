/**
 * A card the solver rates below the best play: where it is in the results tree.
 */
public class BadPlay {
    public ResultsFile file;
    public DealBoard deal;
    public Contract contract;
    public int trick;
    public int card;

    public BadPlay(ResultsFile file, DealBoard deal, Contract contract, int trick, int card) {
        this.file = file;
        this.deal = deal;
        this.contract = contract;
        this.trick = trick;
        this.card = card;
    }
}
