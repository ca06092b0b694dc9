// Part of the stand-in server for the app's backends: picks the handler for a method and path.
package ru.velrefen.standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes "METHOD /path/{param}/..." to handlers. Paths match segment by segment, as sent (a doubled
 * slash is an empty segment); a {name} segment matches any one segment and is read with
 * {@link Req#param}.
 */
public final class Router {

    /** Answers one request through {@link Req}. */
    public interface Handler {
        void handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/", -1);
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}") && !path[i].isEmpty()) {
                    params.put(s.substring(1, s.length() - 1), Req.decode(path[i]));
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    Router(Store store) {
        this.store = store;
    }

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    void serve(HttpExchange exchange) {
        Req req = null;
        try {
            String[] path = exchange.getRequestURI().getRawPath().split("/", -1);
            Route found = null;
            Map<String, String> params = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Map<String, String> p = route.match(path);
                if (p == null) continue;
                pathKnown = true;
                if (route.method.equals(exchange.getRequestMethod())) {
                    found = route;
                    params = p;
                    break;
                }
            }
            req = new Req(exchange, store, params == null ? new HashMap<>() : params);
            if (found == null) {
                throw Req.fail(pathKnown ? 405 : 404, "No route for " + req.method + " " + req.path);
            }
            synchronized (store) {
                found.handler.handle(req);
            }
            if (!req.answered()) req.ok();
        } catch (Req.Fail fail) {
            if (req != null && !req.answered()) fail.answer(req);
        } catch (Exception e) {
            e.printStackTrace();
            if (req != null && !req.answered()) req.text(500, "Stand-in server error: " + e);
        } finally {
            exchange.close();
        }
    }
}
