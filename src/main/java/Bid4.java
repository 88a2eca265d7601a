/**
 * A step bid, "1 step" or "3 steps": the call that many steps up from the last bid, each step
 * one strain higher, as StepCalculator counts them under the ruleset's setting "how to
 * calculate steps".
 */
public class Bid4 extends Bid3 {
    private final int steps;
    private String levelText = "";
    private String suitValue = "";

    public Bid4(String text, int steps) {
        super(text);
        this.steps = steps;
    }

    public int getStepNumber() {
        return steps;
    }

    @Override
    public String getCode() {
        return Integer.toString(steps);
    }

    /** The level of the call worked out; "" for a double or redouble, or before it is worked out. */
    public String getLevelText() {
        return levelText;
    }

    /** The strain of the call worked out, or "double" or "redouble". */
    public String getSuitValue() {
        return suitValue;
    }

    @Override
    public void computeCount(BidContext context) {
        StepCalculator.calculateSteps(context, getCode());
        levelText = StepCalculator.stepCount;
        suitValue = StepCalculator.stepSuit;
        result = (levelText + " " + suitValue).trim().intern();
        done = true;
    }

    /** Reads "N step" or "N steps" at the reader's position. */
    public static void parseBid(TokenReader reader) {
        reader.result = null;
        if (reader.remaining() < 2) return;
        String number = reader.tokens[reader.position];
        String word = reader.tokens[reader.position + 1];
        if (!number.matches("[1-9]") || (word != "step" && word != "steps")) return;
        reader.position += 2;
        reader.result = new Bid4(number + " " + word, Integer.parseInt(number));
    }
}
