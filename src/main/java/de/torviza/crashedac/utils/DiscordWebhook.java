/*
 * Sends text to a Discord webhook as a hand-built JSON body, with escape keeping the content
 * string valid JSON.
 */
package de.torviza.crashedac.utils;

import de.torviza.crashedac.CrashedAC;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DiscordWebhook {

    /**
     * Posts the message to the webhook in "Discord.webhook_url"; an empty URL sends nothing, and
     * IO errors are ignored.
     */
    public static void sendMessage(String message) {
        // A missing key falls back to "", so it is treated the same as an empty URL.
        String url = CrashedAC.getMain().getConfig().getString("Discord.webhook_url", "");
        if (url.isEmpty()) return;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // For example, the message a"b is sent as {"content": "a\"b"}.
                out.write(("{\"content\": \"" + escape(message) + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code makes the connection complete the request; writing the
            // body alone need not send the POST.
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException ignored) {}
    }

    private static String escape(String text) {
        StringBuilder json = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') json.append('\\').append(c);
            else if (c < 0x20) json.append(String.format("\\u%04x", (int) c));
            else json.append(c);
        }
        return json.toString();
    }
}
