/*
 * Stand-in for the switch device, which is not here: a small HTTP server on this machine that
 * keeps its on/off state. POST /switch with {"state":"1"} or {"state":"0"} sets the state and
 * answers 200; anything else answers 400 and leaves the state as it was. Runs point the Wi-Fi
 * gateway at 127.0.0.1, so the app's own SwitchClient reaches it on SwitchClient.PORT.
 */
package switchdevice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SwitchDevice {

    /** "0" while off, "1" while on. */
    public volatile String state = "0";
    private final HttpServer server;

    public SwitchDevice(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/switch", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 400;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String requested = new JSONObject(body.toString("UTF-8")).optString("state");
            if ("POST".equals(exchange.getRequestMethod()) && ("0".equals(requested) || "1".equals(requested))) {
                state = requested;
                code = 200;
            }
        } catch (Exception e) {
            code = 400;
        }
        byte[] answer = ("{\"state\":\"" + state + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }
}
