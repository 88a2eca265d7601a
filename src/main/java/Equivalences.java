/**
 * The suit names that stand for the same suit while no card has been played: a suit named by its
 * length and the same suit named by its length as dealt ("longest suit", "longest suit dealt").
 */
public class Equivalences {
    public boolean areEquivalent(String name, String other) {
        return strip(name).equalsIgnoreCase(strip(other));
    }

    private static String strip(String name) {
        return name.endsWith(" dealt") ? name.substring(0, name.length() - " dealt".length()) : name;
    }
}
