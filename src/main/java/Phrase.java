/**
 * A phrase of up to four words and the text it stands for.
 */
public class Phrase {
    public final String first, second, third, fourth, text;

    public Phrase(String first, String second, String third, String fourth, String text) {
        this.first = first.intern();
        this.second = second.intern();
        this.third = third.intern();
        this.fourth = fourth.intern();
        this.text = text.intern();
    }
}
