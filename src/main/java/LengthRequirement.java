public class LengthRequirement extends Holding {
    public LengthRequirement(String text) {
        super(text);
    }
}
