/**
 * The answer of a seat's lookup of a term: whether the seat knows it.
 */
public class Lookup {
    public final boolean found;

    public Lookup(boolean found) {
        this.found = found;
    }
}
