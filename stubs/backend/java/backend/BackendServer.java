/*
 * Replaces the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1 at the
 * port of the app's base_http_url. It answers each path that the app calls from
 * stubs/backend/data.json, computing every reply from that data and the request. ".do" paths
 * need the session cookie that its login sets. Tests and the start run it in-process.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    public static final int PORT = 18766;
    private static final String DIR = "stubs/backend/";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static ObjectNode data;

    /** Starts the server afresh: data as in data.json, no sessions. */
    public static synchronized void start() throws IOException {
        stop();
        String json = new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8);
        data = (ObjectNode) MAPPER.readTree(json.replace("{host}", "http://127.0.0.1:" + PORT));
        SESSIONS.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The live data, which the e-card apply path changes. */
    public static ObjectNode data() {
        return data;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                send(exchange, 200, Files.readAllBytes(Paths.get(DIR + path.substring(1))), "image/png");
                return;
            }
            String account = null;
            if (path.endsWith(".do")) {
                String session = cookie(exchange, "SESSION");
                account = session == null ? null : SESSIONS.get(session);
                if (account == null) throw new Refusal(403, 1, "请先登录");
            }
            JsonNode reply = route(exchange, path, account, MAPPER.readTree(exchange.getRequestBody()));
            send(exchange, 200, MAPPER.writeValueAsBytes(reply), "application/json");
        } catch (Refusal refusal) {
            ObjectNode body = MAPPER.createObjectNode().put("status", refusal.status).put("msg", refusal.getMessage());
            send(exchange, refusal.code, MAPPER.writeValueAsBytes(body), "application/json");
        } catch (Exception e) {
            ObjectNode body = MAPPER.createObjectNode().put("status", 500).put("msg", e.toString());
            send(exchange, 500, MAPPER.writeValueAsBytes(body), "application/json");
        }
    }

    private static JsonNode route(HttpExchange exchange, String path, String account, JsonNode body) throws Refusal {
        Matcher m;
        if ((m = match("/page/v1.0/home/(\\d+)\\.(do|action)", path)) != null) {
            ObjectNode page = MAPPER.createObjectNode();
            page.set("ads", city(m.group(1)).path("ads"));
            page.put("unReadMsgCnt", account == null ? 0 : user(account).path("unread").asInt());
            return page;
        }
        if ((m = match("/homebutton/v1.0/def/(\\d+)\\.action", path)) != null)
            return city(m.group(1)).path("defaultEntries");
        if ((m = match("/homebutton/v1.0/list/(\\d+)\\.action", path)) != null)
            return city(m.group(1)).path("allEntries");
        if ((m = match("/homebutton/v1.0/custom/(\\d+)\\.do", path)) != null) {
            JsonNode own = user(account).path("entries");
            return own.isMissingNode() ? city(m.group(1)).path("defaultEntries") : own;
        }
        if ((m = match("/news/v1.0/list/(\\d+)/(\\d+)\\.action", path)) != null) {
            JsonNode news = city(m.group(1)).path("news");
            int from = (Integer.parseInt(m.group(2)) - 1) * 10;
            ArrayNode list = MAPPER.createObjectNode().putArray("list");
            for (int i = Math.max(from, 0); i < Math.min(from + 10, news.size()); i++) list.add(news.get(i));
            return MAPPER.createObjectNode().set("list", list);
        }
        if (path.equals("/notice/v1.0/getNormalNotice.action")) {
            for (JsonNode notice : city(body.path("cityId").asText()).path("notices")) {
                if (!notice.has("version") || notice.path("version").equals(body.path("version"))) return notice;
            }
            return NullNode.getInstance();
        }
        if ((m = match("/version/v1.0/latest/(\\w+)\\.action", path)) != null)
            return require(data.path("versions").path(m.group(1)), 404, "没有该平台的版本");
        if (path.equals("/login/v1.0/login.action")) {
            JsonNode user = data.path("users").path(body.path("account").asText());
            if (user.isMissingNode() || !user.path("password").equals(body.path("password")))
                throw new Refusal(403, 5, "账号或密码错误");
            String session = UUID.randomUUID().toString();
            SESSIONS.put(session, body.path("account").asText());
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + session + "; Path=/");
            return MAPPER.createObjectNode().put("account", body.path("account").asText())
                    .put("phone", user.path("phone").asText());
        }
        if (path.equals("/insurance/v1.0/default.do"))
            return require(user(account).path("person"), 3, "没有默认参保人");
        if (path.equals("/ecard/v1.0/apply.do")) {
            ObjectNode person = ownPerson(account, body.path("idCardNo"), body.path("mgwId"));
            return person.put("auth", true);
        }
        if (match("/ecard/v1.0/sign/(\\w+)/(\\w+)\\.do", path) != null) {
            JsonNode person = ownPerson(account, body.path("idNo"), body.path("signNo"));
            return new TextNode("signNo=" + person.path("mgwId").asText() + "&busiSeq=" + UUID.randomUUID());
        }
        if ((m = match("/ybt/v1.0/url/(\\w+)\\.do", path)) != null) {
            JsonNode page = require(data.path("ybt").path(m.group(1)), 3, "不支持的查询类型");
            return new TextNode(page.asText() + "?account=" + query(exchange, "account"));
        }
        if (path.equals("/scan/medicine/v1.0/queryCode.do")) {
            JsonNode order = data.path("orders").path(body.path("qrCodeStr").asText());
            return MAPPER.createObjectNode().set("medStoreOrderEntity", require(order, 4, "无法识别的二维码"));
        }
        throw new Refusal(404, 404, "没有这个接口：" + path);
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static JsonNode city(String cityId) throws Refusal {
        return require(data.path("cities").path(cityId), 404, "未开通的城市");
    }

    private static JsonNode user(String account) {
        return data.path("users").path(account);
    }

    /** The session user's own insured record, when the id card and sign number match it. */
    private static ObjectNode ownPerson(String account, JsonNode idCardNo, JsonNode mgwId) throws Refusal {
        JsonNode person = user(account).path("person");
        if (!person.path("idCardNo").equals(idCardNo) || !person.path("mgwId").equals(mgwId))
            throw new Refusal(400, 2, "参保人信息不符");
        return (ObjectNode) person;
    }

    /** The node, or a 404 refusal with the given status when the data lacks it. */
    private static JsonNode require(JsonNode node, int status, String message) throws Refusal {
        if (node.isMissingNode()) throw new Refusal(404, status, message);
        return node;
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header == null) return null;
        for (String pair : header.split(";\\s*")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(query == null ? "" : query);
        return m.find() ? m.group(1) : "";
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** A refusal: HTTP code, the status the app reads, and its message. */
    private static class Refusal extends Exception {
        final int code;
        final int status;

        Refusal(int code, int status, String message) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }
}
