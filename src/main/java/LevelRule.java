public class LevelRule extends Bid3 {
    public LevelRule(String text) {
        super(text);
    }

    private Bid4 target;

    public Bid4 getTarget() {
        return target;
    }
}
