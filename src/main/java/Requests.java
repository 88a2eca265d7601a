import javax.swing.JOptionPane;

/**
 * Shows the picker that a PickerRequest asks for; its kind is in playerIndex.
 */
public class Requests {

    public static void showPicker(OwnerFrame owner, PickerRequest request) {
        switch (request.playerIndex) {
            case PickerRequest.PICK_CLIP:
                // the pasted item's name is taken: paste it under a new name
                RuleItem item = DebugFlags.clipboard.group;
                String name = JOptionPane.showInputDialog(owner, "The ruleset already has an item named \""
                    + item.getName() + "\". Name of the pasted item:");
                if (name == null || name.trim().isEmpty()) return;
                item.name = name.trim();
                DebugFlags.clipboard.applyGroup(owner, request.game, request.window, request.context,
                    (RuleItem) request.source);
                break;
            default:
                throw new IllegalArgumentException(PickerRequest.PICK_NAMES[request.playerIndex]);
        }
    }
}
