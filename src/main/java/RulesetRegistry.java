import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.SwingUtilities;
import org.xml.sax.SAXParseException;

/**
 * The rulesets of the game's home directory, each listed as "name (file)", and the auction's
 * calls the rules look up. The rulesets that come with the game are copied there when missing.
 */
public class RulesetRegistry {
    public static final String BIDDING_FILE = "rbgb9.xml";
    public static final String PLAYING_FILE = "rbgp9.xml";
    public final Vector<Resources> rulesets = new Vector<Resources>();
    /** The rules refused at start and the files that could not be read: file, line and reason. */
    public final Vector<String> errors = new Vector<String>();

    /**
     * Copies the shipped rulesets to the home directory when missing there, reads every ruleset
     * of it, gives each player the bidding and playing systems the settings name, and prints
     * what was refused.
     */
    public static void start() throws Exception {
        for (String name : new String[] {BIDDING_FILE, PLAYING_FILE}) {
            File file = new File(DebugFlags.gameDirectory, name);
            if (!file.exists()) {
                try (InputStream in = RulesetRegistry.class.getResourceAsStream("/" + name)) {
                    Files.copy(in, file.toPath());
                }
            }
        }
        RulesetRegistry registry = new RulesetRegistry();
        File[] files = new File(DebugFlags.gameDirectory).listFiles((dir, name) -> name.endsWith(".xml"));
        Arrays.sort(files);
        for (File file : files) registry.load(file);
        DebugFlags.rulesetRegistry = registry;
        registry.assignSystems();
        if (!registry.errors.isEmpty()) System.err.println("Rules refused:\n" + String.join("\n", registry.errors));
    }

    /** Shows what was refused at start over the Main Screen. */
    public void showErrors() {
        if (errors.isEmpty() || GraphicsEnvironment.isHeadless() || DebugFlags.mainWindow == null) return;
        String message = "Rules refused:\n" + String.join("\n", errors);
        SwingUtilities.invokeLater(() -> Dialogs.showMessage(DebugFlags.mainWindow, "Ruleset error", message, false));
    }

    private void load(File file) {
        try {
            Resources resources = Resources.read(file);
            errors.addAll(resources.errors);
            rulesets.addElement(resources);
        } catch (SAXParseException e) {
            errors.addElement(file.getName() + ", line " + e.getLineNumber() + ": " + e.getMessage());
        } catch (Exception e) {
            errors.addElement(file.getName() + ": " + e.getMessage());
        }
    }

    /** Sets each player's bidding and playing system from the files the settings name. */
    public void assignSystems() {
        for (int seat = 0; seat < 4; seat++) {
            BridgePlayer player = DebugFlags.table.getPlayerAt(seat);
            player.biddingSystem = findResources(player.getSetting("bidding system file"));
            player.playingSystem = findResources(player.getSetting("playing system file"));
        }
    }

    /** The ruleset read from the file (its name in the home directory), or null. */
    public Resources findResources(String fileName) {
        for (Resources resources : rulesets) {
            if (new File(resources.getFileName()).getName().equals(fileName)) return resources;
        }
        return null;
    }

    /** The bidding rulesets as "name (file)". */
    public String[] bidChoiceNames() {
        return choiceNames(resources -> !resources.playing);
    }

    /** The playing rulesets as "name (file)". */
    public String[] playChoiceNames() {
        return choiceNames(resources -> resources.playing);
    }

    private String[] choiceNames(Acceptor acceptor) {
        Vector<String> names = new Vector<String>();
        for (Resources resources : rulesets) {
            if (!acceptor.accepts(resources)) continue;
            names.addElement(resources.getName() + " (" + new File(resources.getFileName()).getName() + ")");
        }
        return names.toArray(new String[0]);
    }

    /** The opening bid of the auction: its first contract bid; null before one is made. */
    public BidHolder findHolder() {
        for (BidHolder call : DebugFlags.calls.getAll()) {
            if (call.isCompeting()) return call;
        }
        return null;
    }

    /** The first contract bid made by the seat's side; null when that side has not bid. */
    public BidHolder findHolder(int seat) {
        for (BidHolder call : DebugFlags.calls.getAll()) {
            if (call.isCompeting() && call.player != null && call.player.getSeatIndex() % 2 == seat % 2) return call;
        }
        return null;
    }

    public int seatOf(BridgePlayer player) {
        return player.getSeatIndex();
    }
}
