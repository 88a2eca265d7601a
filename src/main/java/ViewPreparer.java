/**
 * Lays the text of a view out again on the event thread, so that a place in it can be measured.
 */
public class ViewPreparer implements Runnable {
    private final Runnable task;
    private final TextView view;

    public ViewPreparer(Runnable task, TextView view) {
        this.task = task;
        this.view = view;
    }

    public void run() {
        view.editor.validate();
    }
}
