/**
 * Calls a dialog's performWork from run, so the work runs on whatever thread runs this object.
 */
public class TaskRunner implements Runnable,
                                   Describable,
                                   ActionHandler,
                                   ConfigChangeListener
{
    public BaseDialog worker;

    public TaskRunner(BaseDialog worker)
    {
        this.worker = worker;
    }

    public void run()
    {
        worker.performWork();
    }
}
