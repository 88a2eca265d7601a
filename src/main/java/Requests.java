import java.io.File;
import java.io.IOException;
import javax.swing.JOptionPane;

/**
 * Shows the picker that a PickerRequest asks for by its kind.
 */
public class Requests {

    public static void showPicker(OwnerFrame owner, PickerRequest request) {
        switch (request.kind) {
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
            case PickerRequest.PICK_DFNM:
                // a new, empty deal file in the deal file directory, under the name given
                String fileName = JOptionPane.showInputDialog(owner, "Name of the new deal file:");
                if (fileName == null || fileName.trim().isEmpty()) return;
                File file = new File(DebugFlags.settings.getDirectory(), fileName.trim());
                try {
                    if (!file.createNewFile()) {
                        Dialogs.showMessage(owner, "Error", "There is already a file named "
                            + file.getName() + " in the directory.", false);
                        return;
                    }
                } catch (IOException e) {
                    Dialogs.showMessage(owner, "Error", "Cannot create " + file + ": " + e.getMessage(),
                        false);
                    return;
                }
                owner.update();
                break;
            default:
                throw new IllegalArgumentException(PickerRequest.PICK_NAMES[request.kind]);
        }
    }
}
