import java.util.Vector;

/**
 * The event queue consumer: runs, off the event thread, the tasks added to its Vector (clicks on
 * text, text to show, the table to refresh). Adders lock the queue.
 */
public class TaskQueue extends Thread {
    public final Vector<Runnable> tasks = new Vector<Runnable>();
    /** Set when the deal on the table has been replaced. */
    public boolean dealChanged;
    /** True while a task runs. */
    private boolean running;
    /** The board state a panel handed on last, the panel and the priority it gave. */
    public Object boardState;
    public Object source;
    public int eventPriority;
    /** The events waiting for the windows they are meant for. */
    public final Vector<QueuedEvent> queuedEvents = new Vector<QueuedEvent>();

    public TaskQueue() {
        super("event queue consumer");
        setDaemon(true);
    }

    public void add(Runnable task) {
        synchronized (this) {
            tasks.addElement(task);
            notify();
        }
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            synchronized (this) {
                while (tasks.isEmpty()) {
                    try {
                        // adders that do not notify are seen at the next wake-up
                        wait(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                task = tasks.remove(0);
                running = true;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            synchronized (this) {
                running = false;
            }
        }
    }

    /** Waits, on another thread, until the tasks added so far have run. */
    public void waitForPosts() {
        synchronized (this) {
            while (running || !tasks.isEmpty()) {
                try {
                    wait(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
