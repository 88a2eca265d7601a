/**
 * Marks the classes that annotate the play and the deals in text.
 */
public interface Annotator {
    /** The place in a trick of the card after each place, 0 to 3; after the fourth a trick starts. */
    int[] nextIndex = {1, 2, 3, 0};
    /** The first words of a card's rank that take "the" before them, as "the highest". */
    String[] ARTICLE_WORDS = {"highest", "lowest", "second", "third", "fourth", "next", "last"};
}
