/*
 * STAND-IN, not the real service: the Kurento signalling server that the call screens'
 * WebRtcClient speaks to (wss://video.example:9999/call), playing the doctor's side. It takes the
 * patient's registration, places the doctor's call when a test asks (call), answers the patient's
 * offer with an SDP answer, and ends the call (stop). One JSON message a frame, named by "id".
 * Server.start() starts it on the platform server's address, with its certificate. A test drives
 * it through the static methods, which work from Robolectric's class loader too.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class Signalling extends Dispatcher implements Function<String[], Object> {
    static final String KEY = "standin.signalling";
    static final int PORT = 9999;

    /** Registered name -> its connection. */
    final Map<String, WebSocket> users = new ConcurrentHashMap<>();
    /** The callee of each call placed and not yet ended. */
    final Set<String> calls = ConcurrentHashMap.newKeySet();
    final List<String> received = new CopyOnWriteArrayList<>();

    static void start(String address, SSLContext ssl) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        MockWebServer server = new MockWebServer();
        server.useHttps(ssl.getSocketFactory(), false);
        server.setProtocolNegotiationEnabled(false);
        Signalling signalling = new Signalling();
        server.setDispatcher(signalling);
        server.start(InetAddress.getByName(address), PORT);
        System.getProperties().put(KEY, signalling);
    }

    // ---------------------------------------------------------------- what a test drives

    /** The doctor "from" calls the user registered as "to"; false when nobody is. */
    public static boolean call(String from, String to) {
        return (Boolean) command("call", from, to);
    }

    /** The doctor ends his call with "to". */
    public static void stop(String to) {
        command("stop", to);
    }

    /** Every message the app sent so far, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> received() {
        return (List<String>) command("received");
    }

    /** Forgets the messages, calls and registrations so far (closing their connections). */
    public static void reset() {
        command("reset");
    }

    @SuppressWarnings("unchecked")
    static Object command(String... args) {
        return ((Function<String[], Object>) System.getProperties().get(KEY)).apply(args);
    }

    @Override
    public Object apply(String[] a) {
        switch (a[0]) {
            case "call": {
                WebSocket callee = users.get(a[2]);
                if (callee == null) return false;
                calls.add(a[2]);
                send(callee, "id", "incomingCall", "from", a[1]);
                return true;
            }
            case "stop": {
                WebSocket callee = users.get(a[1]);
                calls.remove(a[1]);
                if (callee != null) send(callee, "id", "stopCommunication");
                return null;
            }
            case "received":
                return new ArrayList<>(received);
            default:
                received.clear();
                calls.clear();
                for (WebSocket conn : users.values()) conn.close(1000, null);
                users.clear();
                return null;
        }
    }

    // ---------------------------------------------------------------- the app's side

    /** Each connection upgrades to a WebSocket whose messages come to onMessage; a closed one is no one's any more. */
    @Override
    public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket conn, String text) {
                Signalling.this.onMessage(conn, text);
            }

            @Override
            public void onClosing(WebSocket conn, int code, String reason) {
                users.values().remove(conn);
                conn.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket conn, Throwable t, Response response) {
                users.values().remove(conn);
            }
        });
    }

    @SuppressWarnings("unchecked")
    void onMessage(WebSocket conn, String text) {
        received.add(text);
        Map<String, Object> m = Server.GSON.fromJson(text, Map.class);
        String me = nameOf(conn);
        switch (Server.s(m.get("id"))) {
            case "register": {
                String name = Server.s(m.get("name"));
                WebSocket holder = users.get(name);
                if (name.isEmpty() || holder != null && holder != conn) {
                    send(conn, "id", "registerResponse", "response", "rejected", "message", name.isEmpty() ? "no name" : name + " is already registered");
                } else {
                    users.put(name, conn);
                    send(conn, "id", "registerResponse", "response", "accepted");
                }
                break;
            }
            case "incomingCallResponse":
                if (me == null || !calls.contains(me)) break;
                if ("accept".equals(m.get("callResponse"))) {
                    send(conn, "id", "startCommunication", "sdpAnswer", answer(Server.s(m.get("sdpOffer"))));
                } else {
                    calls.remove(me);
                }
                break;
            case "stop":
                if (me != null) calls.remove(me);
                break;
            default:
                break;
        }
    }

    String nameOf(WebSocket conn) {
        for (Map.Entry<String, WebSocket> e : users.entrySet()) {
            if (e.getValue() == conn) return e.getKey();
        }
        return null;
    }

    static void send(WebSocket conn, Object... kv) {
        conn.send(Server.GSON.toJson(Server.obj(kv)));
    }

    /** The doctor's answer to an offer: the same media, each direction seen from his side. */
    static String answer(String offer) {
        StringBuilder sb = new StringBuilder();
        for (String line : offer.split("\r\n")) {
            if (line.startsWith("o=")) line = "o=- " + System.currentTimeMillis() + " 1 IN IP4 127.0.0.1";
            else if (line.equals("a=sendonly")) line = "a=recvonly";
            else if (line.equals("a=recvonly")) line = "a=sendonly";
            sb.append(line).append("\r\n");
        }
        return sb.toString();
    }
}
