// Part of the stand-in server for the app's backends: the one class that starts it.
package ru.velrefen.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The router, the management company's instance API, the ESIA sign-in page and the push server, on
 * 127.0.0.1:18089 (router under /router/, instance API under /api/, ESIA under /esia/, push under
 * /push/). Seed files are read from the "standin.seed" system property, else stubs/server/seed.
 */
public final class StandInServer {

    public static final int PORT = 18089;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";
    /** The instance's address as the router gives it: the app appends "/api/..." to it. */
    public static final String INSTANCE_URL = "http://127.0.0.1:" + PORT;

    private static StandInServer shared;

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;

    private StandInServer() throws IOException {
        store = new Store(Path.of(System.getProperty("standin.seed", "stubs/server/seed")));
        Router router = new Router(store);
        RouterApi.register(router, store);
        AuthApi.register(router, store);
        ConfigApi.register(router, store);
        PushApi.register(router, store);
        Pages.register(router, store);
        ProfileApi.register(router, store);
        FinanceApi.register(router, store);
        MetersApi.register(router, store);
        RequestsApi.register(router, store);
        NewsApi.register(router, store);
        ServicesApi.register(router, store);
        DocumentsApi.register(router, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.createContext("/", router::serve);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the shared server once; later calls do nothing. */
    public static synchronized void start() {
        if (shared == null) {
            try {
                shared = new StandInServer();
            } catch (IOException e) {
                throw new UncheckedIOException("Stand-in server can't listen on " + PORT, e);
            }
        }
    }

    /** Starts it if needed and reloads the seed, so a test starts from the same data. */
    public static synchronized void reset() {
        start();
        synchronized (shared.store) {
            shared.store.reload();
        }
    }

    public static synchronized void stop() {
        if (shared != null) {
            shared.http.stop(0);
            shared.pool.shutdownNow();
            shared = null;
        }
    }

    private static Store store() {
        start();
        return shared.store;
    }

    // ---- for tests

    /** The last confirmation code sent to this phone (any format), or null. */
    public static String lastCodeFor(String phone) {
        Store s = store();
        synchronized (s) {
            return Store.str(s.map("smsCodes"), Store.phone(phone));
        }
    }

    /** Switches a toggle or sub-toggle of GET api/mobile/toggles by its name, e.g. "auth_logpass_moe_v1". */
    public static void setToggle(String name, boolean enabled) {
        Store s = store();
        synchronized (s) {
            for (JsonObject toggle : s.all("toggles")) {
                if (name.equals(Store.str(toggle, "name"))) {
                    toggle.addProperty("enabled", enabled);
                    return;
                }
                for (JsonElement item : toggle.getAsJsonArray("toggles")) {
                    if (name.equals(Store.str(item.getAsJsonObject(), "name"))) {
                        item.getAsJsonObject().addProperty("enabled", enabled);
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("No toggle " + name);
    }

    /** The live data (seed plus changes), e.g. to change a registration setting before a test step. */
    public static JsonObject data() {
        return store().data();
    }

    /**
     * Queues a message for a device on the push server and returns the FCM data a push carries to
     * the app (ps, serverMessageId, messageId, sessionKey, alert, title, type, entityId).
     */
    public static Map<String, String> sendPush(String deviceAddress, String title, String alert, String type, String entityId) {
        Store s = store();
        synchronized (s) {
            return PushApi.send(s, deviceAddress, title, alert, type, entityId);
        }
    }

    /** Starts the server and waits, for trying it by hand. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in server on " + BASE_URL + " (seed: "
                + Path.of(System.getProperty("standin.seed", "stubs/server/seed")).toAbsolutePath() + ")");
        new CountDownLatch(1).await();
    }
}
