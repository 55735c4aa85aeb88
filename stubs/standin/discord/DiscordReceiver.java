// Stand-in for Discord's webhook server (it can't be had here): a loopback HTTP receiver that prints each
// message POSTed to it. Run it with: java -cp target/classes standin.discord.DiscordReceiver PORT
package standin.discord;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class DiscordReceiver implements AutoCloseable {
    private final HttpServer server;

    /**
     * Listens on 127.0.0.1:port (0 picks a free port) and prints "[discord] BODY" for each POST.
     */
    public DiscordReceiver(int port, PrintStream out) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                out.println("[discord] " + new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            // Any body and path get 204; Discord answers bad payloads or unknown webhooks with
            // errors.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DiscordReceiver receiver = new DiscordReceiver(Integer.parseInt(args[0]), System.out);
        System.out.println("Discord stand-in listening on http://127.0.0.1:" + receiver.getPort() + "/");
    }
}
