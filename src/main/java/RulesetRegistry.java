import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * The rulesets in the game's home directory, its *.xml files, offered to the players as
 * "name (file)".
 */
public class RulesetRegistry {
    private final Hashtable<String, Resources> rulesets = new Hashtable<String, Resources>();

    public String[] bidChoiceNames() {
        return choiceNames();
    }

    public String[] playChoiceNames() {
        return choiceNames();
    }

    private String[] choiceNames() {
        String[] files = new File(DebugFlags.gameDirectory).list((dir, name) -> name.toLowerCase().endsWith(".xml"));
        if (files == null) return new String[0];
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = (findResources(files[i]).getName() + " (" + files[i] + ")").intern();
        }
        return names;
    }

    /** The ruleset of a file in the home directory, or null when there is no such file. */
    public Resources findResources(String file) {
        File path = new File(DebugFlags.gameDirectory, file);
        if (!path.isFile()) return null;
        Resources resources = rulesets.get(path.getPath());
        if (resources == null) {
            resources = new Resources(file.replaceFirst("\\.[^.]*$", ""), file);
            rulesets.put(path.getPath(), resources);
        }
        return resources;
    }
}
