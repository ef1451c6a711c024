/*
 * STAND-IN, not the real service: one small HTTP(S) server that stands in for the hospital
 * platform's hosts, the weather API and the HB upload service, for tests and the start command.
 * It answers every endpoint the app calls from the data set in data.json beside it, and keeps what
 * the app writes in memory for the run, so a later read returns it. The run's setting (surefire's
 * argLine) sends the app's requests here: jdk.net.hosts.file names the hosts file this server
 * writes (every host -> its loopback address), javax.net.ssl.trustStore the trust store it makes,
 * and http.proxyHost=standin carries plain http (and so the fixed IP addresses) to its port 80.
 */
package standin;

import android.icu.util.ChineseCalendar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Server implements HttpHandler {
    /** The store lives in the system properties, so a copy of this class loaded by Robolectric's sandbox sees it too. */
    static final String KEY = "standin.db";
    static final String PASSWORD = "standin";
    /** Query values the app URL-encodes as GBK. */
    static final List<String> GBK = Arrays.asList("usrnam", "Name", "Marsta", "Smoke", "Drink", "Fertility", "REPORTTYPE");
    static final String[] METHODS = {"", "", "图文咨询", "语音咨询", "视频咨询"};
    static final String[] STATES = {"", "待支付", "待咨询", "", "", "已完成", "退款审核中", "已退款"};
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().serializeNulls().create();

    final Map<String, Object> db;

    Server(Map<String, Object> db) {
        this.db = db;
    }

    /** Starts the server once per JVM; later calls, from any class loader, do nothing. */
    @SuppressWarnings("unchecked")
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(KEY) != null) return;
        File data = dataFile();
        Map<String, Object> db = load(data);
        List<String> hosts = (List<String>) db.get("hosts");
        Map<String, Object> ports = (Map<String, Object>) db.get("ports");
        String trust = System.getProperty("javax.net.ssl.trustStore", "target/standin/trust.p12");
        SSLContext ssl = ssl(data, new File(trust), hosts);
        Server handler = new Server(db);
        // 127.0.0.1 unless another run holds its ports; then the next loopback address.
        for (int n = 1; ; n++) {
            String address = "127.0.0." + n;
            List<HttpServer> servers = new ArrayList<>();
            try {
                for (Object port : (List<Object>) ports.get("http")) {
                    servers.add(HttpServer.create(new InetSocketAddress(address, ((Number) port).intValue()), 0));
                }
                for (Object port : (List<Object>) ports.get("https")) {
                    HttpsServer s = HttpsServer.create(new InetSocketAddress(address, ((Number) port).intValue()), 0);
                    s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    servers.add(s);
                }
            } catch (BindException e) {
                for (HttpServer s : servers) s.stop(0);
                if (n < 9) continue;
                throw e;
            }
            String hostsFile = System.getProperty("jdk.net.hosts.file");
            if (hostsFile != null) {
                StringBuilder sb = new StringBuilder("127.0.0.1 localhost\n");
                sb.append(address).append(" standin");
                for (String h : hosts) sb.append('\n').append(address).append(' ').append(h);
                Files.write(new File(hostsFile).toPath(), (sb + "\n").getBytes(StandardCharsets.UTF_8));
            }
            for (HttpServer s : servers) {
                s.createContext("/", handler);
                s.start();
            }
            Signalling.start(address, ssl);
            System.setProperty("standin.address", address);
            System.getProperties().put(KEY, db);
            return;
        }
    }

    /** Puts the store back to the data set, forgetting every write and request so far. */
    public static void reset() throws IOException {
        Map<String, Object> db = data();
        synchronized (db) {
            db.clear();
            db.putAll(load(dataFile()));
        }
    }

    static File dataFile() {
        return new File(System.getProperty("standin.data", "stubs/server/data.json"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> load(File data) throws IOException {
        Map<String, Object> db;
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
            db = GSON.fromJson(in, Map.class);
        }
        Map<String, Object> blobs = new HashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) db.remove("images")).entrySet()) {
            blobs.put(e.getKey(), png(Integer.parseInt(((String) e.getValue()).substring(1), 16)));
        }
        db.put("blobs", blobs);
        db.put("requests", new HashMap<String, Object>());
        return db;
    }

    /** The live store: the data set's lists and maps, as changed by the app's writes, plus "blobs" (name -> bytes). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> data() {
        return (Map<String, Object>) System.getProperties().get(KEY);
    }

    /** Every request received on a route (funcid for rcall.jsp), oldest first: its query, form and part values. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> requests(String route) {
        Map<String, Object> db = data();
        synchronized (db) {
            List<Map<String, String>> list = (List<Map<String, String>>) ((Map<String, Object>) db.get("requests")).get(route);
            return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on " + System.getProperty("standin.address"));
    }

    /** Makes (once, with keytool) a key for every host and a trust store holding its certificate. */
    static SSLContext ssl(File data, File trust, List<String> hosts) throws Exception {
        File keys = new File(trust.getParentFile(), "server.p12");
        if (!keys.exists() || !trust.exists() || keys.lastModified() < data.lastModified()) {
            trust.getParentFile().mkdirs();
            keys.delete();
            trust.delete();
            StringBuilder san = new StringBuilder("SAN=dns:standin");
            for (String h : hosts) san.append(",dns:").append(h);
            File cer = new File(trust.getParentFile(), "server.cer");
            keytool("-genkeypair", "-keystore", keys.getPath(), "-alias", "standin", "-keyalg", "EC",
                    "-dname", "CN=stand-in", "-validity", "3650", "-ext", san.toString());
            keytool("-exportcert", "-rfc", "-keystore", keys.getPath(), "-alias", "standin", "-file", cer.getPath());
            keytool("-importcert", "-noprompt", "-keystore", trust.getPath(), "-alias", "standin", "-file", cer.getPath());
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Sets up SunJSSE's tables now, before Robolectric puts Conscrypt first among the providers.
        ssl.createSSLEngine();
        return ssl;
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/keytool",
                "-storetype", "PKCS12", "-storepass", PASSWORD));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool: " + out);
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            int gz = path.indexOf("/GZ/");
            String route = gz >= 0 ? path.substring(gz + 4) : path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            query(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
            } else if (body.length > 0) {
                query(new String(body, StandardCharsets.UTF_8), p);
            }
            Object reply;
            synchronized (db) {
                String key = route.equals("rcall.jsp") ? p.get("funcid") : route;
                list((Map<String, Object>) db.get("requests"), key).add(p);
                reply = reply(route, p, files, ex.getRequestHeaders().getFirst("Host"));
            }
            if (reply instanceof byte[]) {
                byte[] b = (byte[]) reply;
                String ct = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
                send(ex, 200, ct == null ? "application/octet-stream" : ct, b);
            } else if (reply instanceof String) {
                send(ex, 200, "text/plain;charset=UTF-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else if (reply != null) {
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", ("no such resource: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** Name=value pairs; GBK for the fields the app encodes so, raw where the text is no valid escape. */
    static void query(String q, Map<String, String> p) {
        if (q == null) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || eq < 0) continue;
            String k = pair.substring(0, eq), v = pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, GBK.contains(k) ? "GBK" : "UTF-8");
            } catch (Exception e) {
                // kept as sent
            }
            p.put(k, v);
        }
    }

    static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String name = attribute(headers, "name"), file = attribute(headers, "filename");
            byte[] content = part.substring(head + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                files.put(name, content);
                p.put(name, file);
            } else if (name != null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return new String(headers.substring(start, headers.indexOf('"', start)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- endpoints

    Object reply(String route, Map<String, String> p, Map<String, byte[]> files, String host) throws Exception {
        switch (route) {
            case "rcall.jsp":
                return rcall(p);
            case "rlogin.jsp": {
                for (Map<String, Object> u : table("users")) {
                    for (Object site : ((Map<String, Object>) u.get("sites")).entrySet()) {
                        Map.Entry<String, Map<String, Object>> e = (Map.Entry<String, Map<String, Object>>) site;
                        if (s(u.get("usrid")).equals(p.get("usrid")) && s(e.getValue().get("pwd")).equals(p.get("userpwd"))) {
                            return "0~ok~" + u.get("usrid") + "~" + e.getKey() + "~" + u.get("usrnam") + "~"
                                    + e.getValue().get("sickguid") + "~" + u.get("usrImg");
                        }
                    }
                }
                return "1~用户名或密码错误";
            }
            case "EAFormBlobUpload.sp": {
                Map<String, Object> u = find("users", "usrid", p.get("usrid"));
                if (u == null || !s(u.get("pwd")).equals(p.get("userpwd")) || !files.containsKey("data")) {
                    return "error";
                }
                String id = id();
                blobs().put(id, files.get("data"));
                return id;
            }
            case "images/fileupload": {
                if (!files.containsKey("file")) return obj("code", "1", "message", "没有文件", "data", null);
                String name = p.get("file"), id = id() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                blobs().put(id, files.get("file"));
                return obj("code", "0", "message", "成功", "data", obj("imagepath", id));
            }
            case "images/getimages": {
                Map<String, Object> u = user(p.get("guid"));
                return u == null ? null : blobs().get(s(u.get("usrImg")));
            }
            case "consultaion/ordersubmitted":
                return submitOrder(p);
            case "v1/usrApp/queryPageMyOrderForV2":
            case "consultaion/getconsultaion": {
                boolean brief = route.startsWith("consultaion");
                String state = brief ? "5" : p.get("orderstate");
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> o : mine("orders", "usrid", p.get("usrid"))) {
                    if (state == null || state.equals(o.get("orderstate"))) rows.add(orderRow(o, brief));
                }
                return obj("code", "0", "message", "成功", "data", page(rows, p.get("pageNo"), p.get("pageSize")));
            }
            case "v1/usrApp/queryOrderFinshMsg": {
                Map<String, Object> o = order(p.get("orderid"));
                if (o == null) return obj("code", "1", "message", "订单不存在", "data", null);
                Map<String, Object> d = find("doctors", "docid", s(o.get("docid")));
                return obj("code", "0", "message", "成功", "data", obj(
                        "docdetail", obj("docid", d.get("docid"), "DOCID2", d.get("docId"), "ID", d.get("docId"),
                                "docname", d.get("docname"), "titlename", d.get("titlename"), "rate", d.get("rate"),
                                "ftpurl", d.get("ftpurl"), "PHOTOID", d.get("imgGuid"), "PATHCODE", d.get("hospitalId")),
                        "consultation", pick(o, "consultinghours", "docid", "consultationsummary", "consultationid",
                                "consultationstarttime", "evaluationdescription", "score")));
            }
            case "order/getdetails": {
                Map<String, Object> o = order(p.get("orderid"));
                if (o == null) return obj("code", "1", "message", "订单不存在", "data", new ArrayList<>());
                List<Object> rows = new ArrayList<>();
                for (Object h : (List<Object>) o.get("history")) {
                    rows.add(obj("orderstate", ((Map<String, Object>) h).get("orderstate"),
                            "createdate", ((Map<String, Object>) h).get("createdate"), "orderamount", o.get("orderamount")));
                }
                return obj("code", "0", "message", "成功", "data", rows);
            }
            case "v1/usrApp/insertEvaluateMessage": {
                Map<String, Object> o = order(p.get("orderid"));
                if (o == null) return obj("code", "001", "message", "订单不存在");
                o.put("score", p.get("score"));
                o.put("evaluationdescription", p.get("evaluationdescription"));
                if (!s(p.get("consultinghours")).isEmpty()) o.put("consultinghours", p.get("consultinghours"));
                return obj("code", "000", "message", "成功");
            }
            case "v1/usrApp/queryPageChatMsg": {
                String a = s(p.get("usrid")), b = s(p.get("tousr"));
                List<Map<String, Object>> chat = new ArrayList<>();
                for (Map<String, Object> m : table("chats")) {
                    if (a.equals(m.get("usrid")) && b.equals(m.get("tousr")) || b.equals(m.get("usrid")) && a.equals(m.get("tousr"))) chat.add(m);
                }
                chat.sort((x, y) -> Long.compare(((Number) y.get("crtdat")).longValue(), ((Number) x.get("crtdat")).longValue()));
                return obj("code", "0", "message", "成功", "data", page(new ArrayList<Object>(chat), p.get("pageNo"), p.get("pageSize")));
            }
            case "callstate/create": {
                Map<String, Object> o = order(p.get("orderid"));
                if (o == null) return obj("code", "1", "message", "订单不存在");
                o.put("callstate", p.get("callstate"));
                list(o, "calls").add(obj("callstate", p.get("callstate"), "userid", p.get("userid"), "createdate", now()));
                return obj("code", "0", "message", "成功");
            }
            case "address/insert":
            case "v1/usrApp/insertHealthInvoiceInfo": {
                Map<String, Object> u = user(p.get("usrid"));
                if (u == null) return obj("code", "1", "message", "用户不存在");
                boolean address = route.startsWith("address");
                Map<String, Object> row = obj("id", id(), "state", "1", "createdate", now());
                row.putAll(p);
                row.put("usrid", u.get("guid"));
                table(address ? "addresses" : "invoices").add(row);
                if (address) defaultAddress(row);
                return obj("code", "0", "message", "成功", "data", row);
            }
            case "address/update":
            case "address/delete":
            case "v1/usrApp/updateHealthInvoiceInfo": {
                boolean address = route.startsWith("address");
                Map<String, Object> row = find(address ? "addresses" : "invoices", "id", p.get("id"));
                if (row == null) return obj("code", "1", "message", address ? "地址不存在" : "发票不存在");
                if (route.equals("address/delete")) {
                    table("addresses").remove(row);
                } else {
                    p.remove("usrid");
                    row.putAll(p);
                    if (address) defaultAddress(row);
                }
                return obj("code", "0", "message", "成功");
            }
            case "address/select":
            case "v1/usrApp/queryHealthInvoiceInfo": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> r : mine(route.startsWith("address") ? "addresses" : "invoices", "usrid", p.get("usrid"))) {
                    if (!"0".equals(r.get("state"))) rows.add(r);
                }
                return obj("code", "0", "message", "成功", "data", rows);
            }
            case "consultaion/getdoctorform": {
                Map<String, Object> d = find("doctors", "docid", p.get("docid"));
                return d == null ? obj("code", "1", "message", "医生不存在", "data", null) : obj("code", "0", "message", "成功", "data", d);
            }
            case "consultaion/doctorscheduling":
                return schedule(p);
            case "docApp/queryPagePushMessage": {
                String who = p.containsKey("loginid") ? p.get("loginid") : p.get("usrid");
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> m : mine("pushes", "loginid", who)) rows.add(0, m);
                return obj("code", "0", "message", "成功", "data", page(rows, p.get("pageNo"), p.get("pageSize")));
            }
            case "docApp/updateByPushMessage": {
                Map<String, Object> m = find("pushes", "id", p.get("id"));
                if (m == null) return obj("code", "1", "message", "消息不存在");
                m.put("read", "1");
                return obj("code", "0", "message", "成功");
            }
            case "pushmessage/updateall": {
                List<Object> unread = new ArrayList<>();
                for (Map<String, Object> m : mine("pushes", "loginid", p.get("userid"))) {
                    if ("0".equals(m.get("read"))) {
                        m.put("read", "1");
                        unread.add(m);
                    }
                }
                return obj("code", "0", "message", "成功", "data",
                        unread.isEmpty() ? obj() : obj("totalRecord", unread.size(), "parameterType", unread));
            }
            case "umengequipment/addumengequipment":
                table("devices").add(new LinkedHashMap<String, Object>(p));
                return obj("code", "0", "message", "成功");
            case "push/pushCustomizedcast": {
                Map<String, Object> u = user(p.get("userid"));
                table("pushes").add(obj("id", id(), "loginid", p.get("docid"), "text", p.get("text"), "PushType", p.get("PushType"),
                        "Parameters", p.get("Parameters"), "read", "0", "createdate", now()));
                if ("7".equals(p.get("PushType")) && u != null) {
                    table("chats").add(obj("guid", id(), "usrid", u.get("guid"), "tousr", p.get("docid"), "usrnam", u.get("usrnam"),
                            "usrimg", u.get("usrImg"), "msg", p.get("text"), "crtdat", System.currentTimeMillis(), "flg", "0", "type", "1"));
                }
                return obj("code", "0", "message", "成功");
            }
            case "Query":
                return weather(p);
            case "uploadHB":
                return uploadHB(p, files);
            case "getHbReports": {
                if (find("hb", "aid", p.get("aid")) == null) return obj("status", "101", "report_id", p.get("report_id"));
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> r : mine("hbReports", "report_id", p.get("report_id"))) {
                    if (s(r.get("aid")).equals(p.get("aid"))) rows.add(obj("name", r.get("file"), "status", r.get("status"),
                            "sTime", r.get("sTime"), "eTime", r.get("eTime"), "url", "http://" + host + "/hbfile/" + r.get("file") + ".zip"));
                }
                return obj("status", "0", "report_id", p.get("report_id"), "files", rows);
            }
            // feedback, an order's cancellation (a refund request) and its invoice request
            // with the courier number
            case "feedback/insert": {
                if (user(p.get("usrid")) == null) return obj("code", "1", "message", "用户不存在");
                table("feedbacks").add(obj("id", id(), "usrid", p.get("usrid"), "content", p.get("content"), "createdate", now()));
                return obj("code", "0", "message", "成功");
            }
            case "pay/refund": {
                Map<String, Object> o = order(p.get("orderid"));
                if (o == null || !"2".equals(o.get("orderstate"))) return obj("code", "1", "message", "该订单不能取消");
                o.put("orderstate", "6");
                list(o, "history").add(obj("orderstate", "6", "createdate", now()));
                return obj("code", "0", "message", "成功");
            }
            case "v1/usrApp/insertHealthInvoiceRecord": {
                Map<String, Object> o = order(p.get("orderid")), u = user(p.get("usrid"));
                if (o == null || u == null || !s(o.get("usrid")).equals(u.get("guid"))) return obj("code", "1", "message", "订单不存在");
                if (!"0".equals(o.get("invoicestate"))) return obj("code", "1", "message", "该订单已申请发票");
                Map<String, Object> row = obj("id", id(), "expresscompany", "", "expressno", "", "createdate", now());
                row.putAll(p);
                table("invoiceRecords").add(row);
                o.put("invoicestate", "1");
                return obj("code", "0", "message", "成功", "data", row);
            }
            case "v1/usrApp/queryHealthInvoiceRecord":
            case "v1/usrApp/updateHealthInvoiceRecord": {
                Map<String, Object> row = find("invoiceRecords", "orderid", p.get("orderid"));
                if (row == null) return obj("code", "1", "message", "没有开票记录", "data", null);
                if (route.endsWith("queryHealthInvoiceRecord")) return obj("code", "0", "message", "成功", "data", row);
                // the courier and number are set when the invoice is sent; the order id alone reads them
                for (String k : new String[]{"expresscompany", "expressno"}) {
                    if (p.containsKey(k)) row.put(k, p.get(k));
                }
                return obj("code", "0", "message", "成功", "data", pick(row, "expresscompany", "expressno"));
            }
            default:
                // images and files: by guid, else by the last path segment
                return blobs().get(p.containsKey("guid") ? p.get("guid") : route);
        }
    }

    Object rcall(Map<String, String> p) {
        String f = s(p.get("funcid"));
        Map<String, Object> u = user(p.containsKey("usrguid") ? p.get("usrguid") : p.containsKey("USRGUID") ? p.get("USRGUID") : p.get("guid"));
        switch (f) {
            case "getappversion": {
                Map<String, Object> app = (Map<String, Object>) ((Map<String, Object>) db.get("apps")).get(p.get("appid"));
                if (app == null) return obj("encode", "1", "body", new ArrayList<>());
                boolean newer = compareVersions(s(app.get("appversion")), s(p.get("appversion"))) > 0;
                return obj("encode", "0", "body", newer ? Collections.singletonList(app) : new ArrayList<>());
            }
            case "QueryPersonalInformation":
                if (u == null) return obj("encode", "1", "body", new ArrayList<>());
                return obj("encode", "0", "body", Collections.singletonList(obj("usrnam", gbk(s(u.get("usrnam"))), "card", u.get("card"),
                        "usrid", u.get("usrid"), "sex", u.get("sex"), "medicalNum", u.get("medicalNum"), "usrImg", u.get("usrImg"))));
            case "UpdatePersonalInformation":
                if (u == null) return obj("encode", "1");
                for (String k : new String[]{"usrnam", "sex", "usrid", "medicalNum", "usrImg"}) u.put(k, p.get(k));
                u.put("card", p.get("idcard"));
                return obj("encode", "0");
            case "HealIndex":
                if (u == null) return obj("encode", "1", "body", new ArrayList<>());
                return obj("encode", "0", "body", Collections.singletonList(pick(u, "HEALINDEX", "healState")));
            case "GetGZJKphyRecord":
            case "GetGZJKcaseupRecord": {
                List<Object> rows = new ArrayList<>();
                if (u != null) {
                    for (Map<String, Object> r : mine("reports", "USRGUID", s(u.get("guid")))) {
                        if (f.contains(s(r.get("kind")))) rows.add(0, pick(r, "USRGUID", "GUID", "REPORTTYPE", "REPORTTIME", "PICTURE"));
                    }
                }
                int size = 10, page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
                if (rows.isEmpty()) return obj("code", 1, "msgcode", "暂无记录", "content", rows);
                if ((page - 1) * size >= rows.size()) return obj("code", 2, "msgcode", "没有更多了", "content", new ArrayList<>());
                return obj("code", 0, "msgcode", "成功", "content", rows.subList((page - 1) * size, Math.min(rows.size(), page * size)));
            }
            case "WriteGZJKphyRecord":
            case "WriteGZJKcaseupRecord":
                if (u == null) return obj("code", 1, "msgcode", "用户不存在");
                table("reports").add(obj("kind", f.contains("phy") ? "phy" : "caseup", "USRGUID", u.get("guid"), "GUID", id(),
                        "REPORTTYPE", p.get("REPORTTYPE"), "REPORTTIME", p.get("REPORTTIME"), "PICTURE", p.get("PICTURE")));
                return obj("code", 0, "msgcode", "成功");
            // ---- health: readings (HealthPressent.request, the health pages) and paid orders ----
            case "WriteGZJKtestRecord":
            case "WriteGZJKpayRecord": {
                if (u == null) return obj("code", 1, "msgcode", "用户不存在");
                Map<String, Object> row = obj("USRGUID", u.get("guid"), "GUID", id());
                putExcept(row, p, "sytid", "mwid", "funcid", "USRGUID");
                table(f.contains("test") ? "tests" : "payments").add(row);
                return obj("code", 0, "msgcode", "成功");
            }
            case "GetGZJKtestRecord": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> r : u == null ? new ArrayList<Map<String, Object>>() : mine("tests", "USRGUID", s(u.get("guid")))) {
                    if (s(p.get("type")).isEmpty() || p.get("type").equals(r.get("type"))) rows.add(0, r);
                }
                return obj("code", rows.isEmpty() ? 1 : 0, "msgcode", rows.isEmpty() ? "暂无记录" : "成功", "content", rows);
            }
            // ---- end health ----
            case "GetTJInterpretationList":
            case "GetBLInterpretationList":
            case "heaAssList":
            case "heaPlanList": {
                Object bought = u == null ? null : ((Map<String, Object>) u.get("services")).get(f);
                return bought == null ? obj("code", 1, "msgcode", "未购买", "content", "") : obj("code", 0, "msgcode", "成功", "content", bought);
            }
            case "GetGZJKpermsgRecord": {
                if (u == null) return obj("code", 1, "msgcode", "用户不存在", "content", new ArrayList<>());
                Map<String, Object> row = obj("USRGUID", u.get("guid"), "GUID", u.get("guid"));
                row.putAll((Map<String, Object>) u.get("health"));
                return obj("code", 0, "msgcode", "成功", "content", Collections.singletonList(row));
            }
            case "WriteGZJKpermsgRecord": {
                if (u == null) return obj("code", 1, "msgcode", "用户不存在");
                Map<String, Object> health = (Map<String, Object>) u.get("health");
                putExcept(health, p, "sytid", "mwid", "funcid", "USRGUID", "TYPE");
                return obj("code", 0, "msgcode", "成功");
            }
            case "GetHospitalList01": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> h : table("hospitals")) {
                    boolean match = true;
                    for (String k : new String[]{"region", "level", "department"}) {
                        String want = s(p.get(k));
                        if (!want.isEmpty() && !want.equals("0") && !want.equals(s(h.get(k)))) match = false;
                    }
                    if (match) rows.add(pick(h, "hospitalID", "hospitalImg1", "url", "hospitalBSID"));
                }
                return obj("encode", "0", "pagecount", "1", "body", rows);
            }
            case "Getrecomdoc": {
                List<Map<String, Object>> docs = new ArrayList<>(table("doctors"));
                docs.sort((x, y) -> Double.compare(((Number) y.get("rate")).doubleValue(), ((Number) x.get("rate")).doubleValue()));
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> d : docs) {
                    rows.add(obj("docGuid", d.get("docid"), "hospitalId", d.get("hospitalId"), "docId", d.get("docId"), "docNam", d.get("docname"),
                            "dept", d.get("dept"), "positionTitle", d.get("titlename"), "imgGuid", d.get("imgGuid")));
                }
                return obj("encode", "0", "body", rows);
            }
            case "RecommendDepartment": {
                List<Map<String, Object>> depts = new ArrayList<>(table("departments"));
                depts.sort((x, y) -> Long.compare(((Number) y.get("hot")).longValue(), ((Number) x.get("hot")).longValue()));
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> d : depts) rows.add(pick(d, "deptId", "deptName", "deptImg"));
                return obj("encode", "0", "data", rows);
            }
            case "loginxh": {
                Map<String, Object> site = u == null ? null : (Map<String, Object>) ((Map<String, Object>) u.get("sites")).get(p.get("mbid"));
                return site == null ? obj("encode", "1", "pwd", "") : obj("encode", "0", "pwd", site.get("pwd"));
            }
            // the app's own sign-in and password change (login.html, change_pwd.html)
            case "login": {
                Map<String, Object> account = find("users", "usrid", p.get("usrid"));
                if (account == null || !s(account.get("pwd")).equals(p.get("userpwd"))) return obj("encode", "1", "msg", "用户名或密码错误");
                return obj("encode", "0", "body", Collections.singletonList(pick(account, "guid", "usrid", "usrnam", "usrImg")));
            }
            case "updatePwd": {
                Map<String, Object> account = find("users", "usrid", p.get("usrid"));
                if (account == null || !s(account.get("pwd")).equals(p.get("oldpwd"))) return obj("encode", "1", "msg", "原密码错误");
                if (s(p.get("newpwd")).length() < 6) return obj("encode", "1", "msg", "新密码至少6位");
                account.put("pwd", p.get("newpwd"));
                return obj("encode", "0", "msg", "成功");
            }
            default:
                return null;
        }
    }

    Object submitOrder(Map<String, String> p) {
        Map<String, Object> u = user(p.get("usrid"));
        Map<String, Object> d = find("doctors", "docid", p.get("docid"));
        if (u == null) return obj("code", "1", "message", "用户不存在", "data", null);
        if (d == null) return obj("code", "1", "message", "医生不存在", "data", null);
        if (!Arrays.asList("2", "3", "4").contains(p.get("consultationmethod"))) return obj("code", "1", "message", "咨询方式错误", "data", null);
        if (booked(s(d.get("docid")), p.get("reservationdate"), p.get("reserstarttime"))) {
            return obj("code", "1", "message", "该时段已被预约", "data", null);
        }
        String id = System.currentTimeMillis() + "" + table("orders").size(), now = now();
        Map<String, Object> o = obj("orderid", id, "ordercode", id, "consultationid", "c" + id, "orderstate", "1",
                "createdate", now, "invoicestate", "0", "consultationstarttime", "", "consultinghours", "",
                "consultationsummary", "", "evaluationdescription", "", "score", "");
        o.putAll(p);
        o.put("usrid", u.get("guid"));
        List<Object> history = new ArrayList<>();
        history.add(obj("orderstate", "1", "createdate", now));
        o.put("history", history);
        table("orders").add(o);
        return obj("code", "0", "message", "成功", "data", obj("orderid", id, "consultationmethod", o.get("consultationmethod"),
                "createdate", now, "thirdordercode", "", "orderamount", o.get("orderamount"),
                "reservationdescription", o.get("reservationdescription"),
                "appointmenttime", p.get("reservationdate") + " " + p.get("reserstarttime") + "-" + p.get("reserendtime")));
    }

    boolean booked(String docid, String date, String start) {
        for (Map<String, Object> o : table("orders")) {
            if (docid.equals(o.get("docid")) && s(date).equals(o.get("reservationdate")) && s(start).equals(o.get("reserstarttime"))
                    && Integer.parseInt(s(o.get("orderstate"))) < 6) return true;
        }
        return false;
    }

    Map<String, Object> orderRow(Map<String, Object> o, boolean brief) {
        Map<String, Object> d = find("doctors", "docid", s(o.get("docid")));
        int method = Integer.parseInt(s(o.get("consultationmethod"))), state = Integer.parseInt(s(o.get("orderstate")));
        Map<String, Object> row = pick(o, "orderid", "ordercode", "orderstate", "orderamount", "createdate", "docid",
                "consultationid", "consultationmethod", "consultinghours", "invoicestate");
        row.put("docname", d.get("docname"));
        row.put("ftpurl", d.get("ftpurl"));
        row.put("PHOTOID", d.get("imgGuid"));
        row.put("PATHCODE", d.get("hospitalId"));
        row.put("consultationmethodname", METHODS[method]);
        row.put("orderstatename", STATES[state]);
        String date = o.get("reservationdate") + " " + o.get("reserstarttime");
        row.put("reserstarttime", brief ? date : date + "-" + o.get("reserendtime"));
        if (brief) row.put("RESERENDTIME", o.get("reserendtime"));
        return row;
    }

    /** The doctor's slots on his weekdays over the next 14 days, each with state 1 once booked. */
    Object schedule(Map<String, String> p) {
        Map<String, Object> d = find("doctors", "docid", p.get("docid"));
        if (d == null) return obj("code", "1", "message", "医生不存在", "data", null);
        List<Object> rows = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 14; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            if (!((List<Object>) d.get("workdays")).contains((long) c.get(Calendar.DAY_OF_WEEK))) continue;
            String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            for (Object slot : (List<Object>) d.get("slots")) {
                String[] t = ((String) slot).split("-");
                rows.add(obj("reservationdate", date, "reserstarttime", t[0], "reserendtime", t[1],
                        "state", booked(s(d.get("docid")), date, t[0]) ? "1" : "0"));
            }
        }
        return obj("code", "0", "message", "成功", "data", rows);
    }

    Object weather(Map<String, String> p) {
        if (s(p.get("key")).isEmpty()) return obj("error_code", 10001, "reason", "错误的请求KEY", "result", null);
        Map<String, Object> city = (Map<String, Object>) ((Map<String, Object>) db.get("weather")).get(p.get("cityname"));
        if (city == null) return obj("error_code", 20001, "reason", "城市不存在", "result", null);
        Calendar c = Calendar.getInstance();
        Map<String, Object> now = (Map<String, Object>) city.get("realtime");
        List<Object> days = new ArrayList<>();
        for (Object o : (List<Object>) city.get("days")) {
            Map<String, Object> day = (Map<String, Object>) o;
            ChineseCalendar lunar = new ChineseCalendar(c.getTime());
            int m = lunar.get(ChineseCalendar.MONTH), n = lunar.get(ChineseCalendar.DAY_OF_MONTH);
            String nongli = (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + "正二三四五六七八九十冬腊".charAt(m) + "月"
                    + (n == 10 ? "初十" : n == 20 ? "二十" : n == 30 ? "三十" : "初十廿".charAt((n - 1) / 10) + "" + "一二三四五六七八九十".charAt((n - 1) % 10));
            days.add(obj("date", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), "week", "日一二三四五六".substring(c.get(Calendar.DAY_OF_WEEK) - 1, c.get(Calendar.DAY_OF_WEEK)),
                    "nongli", "农历" + nongli, "info", obj(
                            "day", Arrays.asList(day.get("code"), day.get("info"), day.get("day"), now.get("direct"), now.get("power")),
                            "night", Arrays.asList(day.get("code"), day.get("info"), day.get("night"), now.get("direct"), now.get("power")))));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return obj("error_code", 0, "reason", "Succes", "result", obj(
                "realtime", obj("city_name", p.get("cityname"), "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                        "weather", pick(now, "info", "temperature", "humidity"), "wind", pick(now, "direct", "power")),
                "weather", days, "pm25", obj("pm25", city.get("pm25"))));
    }

    /** status 0 stored, 100 no balance left, 101 no such account; a report uses one unit of balance. */
    Object uploadHB(Map<String, String> p, Map<String, byte[]> files) {
        Map<String, Object> account = find("hb", "aid", p.get("aid"));
        if (account == null || !s(account.get("acd")).equals(p.get("acd"))) return obj("status", "101");
        boolean newReport = mine("hbReports", "report_id", p.get("report_id")).isEmpty();
        long balance = ((Number) account.get("balance")).longValue();
        if (newReport && balance <= 0) return obj("status", "100");
        if (files.isEmpty()) return obj("status", "1");
        if (newReport) account.put("balance", balance - 1);
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            blobs().put(p.get(f.getKey()) + ".zip", f.getValue());
            Map<String, Object> r = obj("file", p.get(f.getKey()), "size", f.getValue().length);
            r.putAll(p);
            table("hbReports").add(r);
        }
        return obj("status", "0", "report_id", p.get("report_id"));
    }

    // ---------------------------------------------------------------- store helpers

    List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) (List<?>) list(db, name);
    }

    static List<Object> list(Map<String, Object> map, String name) {
        if (!(map.get(name) instanceof List)) map.put(name, new ArrayList<Object>());
        return (List<Object>) map.get(name);
    }

    Map<String, Object> blobs() {
        return (Map<String, Object>) db.get("blobs");
    }

    Map<String, Object> find(String table, String field, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(s(row.get(field)))) return row;
        }
        return null;
    }

    List<Map<String, Object>> mine(String table, String field, String id) {
        Map<String, Object> u = user(id);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            String v = s(row.get(field));
            if (v.equals(id) || u != null && v.equals(u.get("guid"))) rows.add(row);
        }
        return rows;
    }

    /** A user by guid or by user id (phone). */
    Map<String, Object> user(String id) {
        Map<String, Object> u = find("users", "guid", id);
        return u != null ? u : find("users", "usrid", id);
    }

    Map<String, Object> order(String id) {
        Map<String, Object> o = find("orders", "orderid", id);
        return o != null ? o : find("orders", "ordercode", id);
    }

    void defaultAddress(Map<String, Object> row) {
        if (!"1".equals(row.get("defaultaddr"))) return;
        for (Map<String, Object> a : mine("addresses", "usrid", s(row.get("usrid")))) {
            if (a != row) a.put("defaultaddr", "0");
        }
    }

    static Map<String, Object> page(List<Object> rows, String pageNo, String pageSize) {
        int no = pageNo == null ? 1 : Integer.parseInt(pageNo), size = pageSize == null ? 15 : Integer.parseInt(pageSize);
        List<Object> part = new ArrayList<>();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
            Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) rows.get(i));
            row.put("R", i + 1);
            part.add(row);
        }
        return obj("pageNo", no, "pageSize", size, "totalRecord", rows.size(), "totalPage", (rows.size() + size - 1) / size, "parameterType", part);
    }

    static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }

    /** Copies the request's values into row, but for the given keys. */
    static void putExcept(Map<String, Object> row, Map<String, String> p, String... skip) {
        List<String> skipped = Arrays.asList(skip);
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!skipped.contains(e.getKey())) row.put(e.getKey(), e.getValue());
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String gbk(String text) {
        try {
            return URLEncoder.encode(text, "GBK");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
