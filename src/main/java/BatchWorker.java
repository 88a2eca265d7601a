/**
 * The worker thread of the batch runs: takes the runs that the Deal Files window queues on
 * DebugFlags.lock.batchTasks and runs them one at a time, off the event thread. When a run ends,
 * its stop handle goes, the Control Panel's commands can be used again, and the Deal Files window
 * is drawn again.
 */
public class BatchWorker extends Thread {

    public BatchWorker() {
        super("batch worker");
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            synchronized (DebugFlags.lock) {
                while (DebugFlags.lock.batchTasks.isEmpty()) {
                    try {
                        // the window queues a run without notifying: it is seen at the next wake-up
                        DebugFlags.lock.wait(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                task = DebugFlags.lock.batchTasks.remove(0);
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            synchronized (DebugFlags.lock) {
                if (!DebugFlags.lock.stoppables.isEmpty()) DebugFlags.lock.stoppables.remove(0);
                DebugFlags.batchRunning = false;
            }
            // a run that ended on a fault did not give the Control Panel back
            if (DebugFlags.controlPanel != null) DebugFlags.controlPanel.setEnabled(true);
            OwnerFrame window = DebugFlags.mainWindow == null ? null : DebugFlags.mainWindow.dealFilesWindow;
            if (window != null) SwingRunner.runOnEdt(window);
        }
    }
}
