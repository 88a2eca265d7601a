/**
 * A Constraint built from text that also exposes a call, a strain and an integer strain index,
 * each through a getter.
 */
public class OverruffPlay extends Constraint {
    public OverruffPlay(String text) {
        super(text);
    }

    private Call call;

    public Call getCall() {
        return call;
    }

    private Strain strain;

    public Strain getStrain() {
        return strain;
    }

    private int strainIndex;

    public int getStrainIndex() {
        return strainIndex;
    }
}
