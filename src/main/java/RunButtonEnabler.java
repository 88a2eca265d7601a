import javax.swing.SwingUtilities;

public class RunButtonEnabler implements Runnable,
                                         ConfigChangeListener
{
    private SelectableButton host;

    public RunButtonEnabler(SelectableButton host)
    {
        this.host = host;
    }

    public void run()
    {
        // make run button not selectable
        try {
            // The button is disabled on the event thread and this thread waits for it, so no
            // second run can start while this one is in progress.
            SwingUtilities.invokeAndWait
                (new ButtonStateSetter(false, host));
        }
        catch (Exception e) {
        }

        // a run that fails still lets the button be used again below
        try {
            host.performRun();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        }

        // wait out any pending posts
        DebugFlags.eventQueue.waitForPosts();

        UiUpdater.waitForUpdate();

        // queue the text task for the task thread
        TextTask task = new TextTask("bbrunbtnset");
        synchronized (DebugFlags.eventQueue.tasks)
        {
            DebugFlags.eventQueue.tasks.addElement(task);

            // The notify must be inside the monitor of the queue, and it wakes the task thread to
            // take the new element.
            DebugFlags.eventQueue.tasks.notify();
        }

        try {
            // make run button selectable again
            SwingUtilities.invokeAndWait
                (new ButtonStateSetter(true, host));
        }
        catch (Exception e) {
        }
    }
}
