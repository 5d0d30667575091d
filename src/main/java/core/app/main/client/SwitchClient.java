/*
 * Talks to the switch device, which is the gateway of the Wi-Fi the phone has joined: each request
 * is posted as JSON, {"state":"1"} or {"state":"0"}, to http://<gateway>:PORT/switch, and only a
 * 200 answer counts as done. send blocks, so callers run it on the thread pool.
 */
package core.app.main.client;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import core.app.main.init.Initializer;
import core.app.main.net.model.SwitchRequest;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SwitchClient {

    public static final int PORT = 8899;
    public static final int TIMEOUT_MS = 5000;
    public static SwitchClient instance;

    public boolean send(SwitchRequest request) throws Exception {
        WifiManager wifi = (WifiManager) Initializer.context.getSystemService(Context.WIFI_SERVICE);
        String gateway = Formatter.formatIpAddress(wifi.getDhcpInfo().gateway);
        byte[] body = new JSONObject().put("state", request.state).toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + gateway + ":" + PORT + "/switch")
                .openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
            connection.disconnect();
        }
    }
}
