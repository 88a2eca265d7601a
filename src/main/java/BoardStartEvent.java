import java.io.Serializable;

/**
 * results.ser: a deal file of the batch run starts.
 */
public class BoardStartEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    public String fileName;

    public BoardStartEvent(String fileName) {
        this.fileName = fileName;
    }
}
