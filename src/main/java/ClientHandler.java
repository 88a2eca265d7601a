import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A client connected over the network that is shown the table: commands go to it one a line.
 */
public class ClientHandler {
    private final PrintWriter out;

    public ClientHandler(Socket socket) throws IOException {
        out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
    }

    /** The line channel to the client: the handler itself. */
    public ClientHandler getChannel() {
        return this;
    }

    public void sendCommand(String command) {
        out.println(command);
    }
}
