/*
 * Stand-in (test only) for the app's server: the .NET SOAP web service (GetDataSet / ExecuteSQL /
 * UploadImage at /WebService.asmx, running the app's raw T-SQL, here on an in-memory H2 database in
 * MSSQLServer mode, see TSql) and the web file store (GET by path, case-insensitively, for any host:
 * the fixed file hosts reach it through http.proxyHost / http.proxyPort).
 * Start: StubServer.start() (fresh database and file store each time), stop(); or main() on its own.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer {

    public static final int PORT = 8765;
    public static final String ADDRESS = "http://127.0.0.1:" + PORT + "/";
    private static final String NS = "http://tempuri.org/";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Connection db;
    private final Path files;

    private StubServer(HttpServer http, ExecutorService executor, Connection db, Path files) {
        this.http = http;
        this.executor = executor;
        this.db = db;
        this.files = files;
    }

    /** Starts the server on 127.0.0.1:8765 with a fresh database (schema + seed) and a fresh file store. */
    public static StubServer start() throws Exception {
        // the driver itself, not DriverManager: under Robolectric's class loader DriverManager may not see it
        Connection db = new org.h2.Driver().connect("jdbc:h2:mem:stub" + UUID.randomUUID().toString().replace("-", "")
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", new Properties());
        TSql.runScript(db, TSql.ALIASES);
        TSql.runScript(db, resource("schema.sql"));
        TSql.runScript(db, resource("seed.sql"));
        Path files = Files.createTempDirectory("stub-files");
        // files.txt: one line a file, "<resource under files/> <TAB> <path in the store>"
        for (String line : resource("files.txt").split("\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\t");
            Path target = files.resolve(parts[1].trim());
            Files.createDirectories(target.getParent());
            try (InputStream in = StubServer.class.getResourceAsStream("files/" + parts[0].trim())) {
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        StubServer server = new StubServer(http, executor, db, files);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    /** Frees the port and drops the database and the file store. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            db.close();
        } catch (SQLException ignored) {
        }
        delete(files.toFile());
    }

    /** The file store's root folder (a fresh temporary folder per start). */
    public Path files() {
        return files;
    }

    /** The database, for tests that check what the app wrote. */
    public Connection db() {
        return db;
    }

    public static void main(String[] args) throws Exception {
        final StubServer server = start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Server stand-in (SOAP web service and file store) at " + ADDRESS
                + " - SOAP at " + ADDRESS + "WebService.asmx; Ctrl+C stops it");
        Thread.currentThread().join();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing resource stub/server/" + name);
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            exchange.getResponseHeaders().set("Connection", "close");
            if (exchange.getRequestMethod().equals("POST")) soap(exchange);
            else serveFile(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- file store ----

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = find(exchange.getRequestURI().getPath());
        if (file == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName().toLowerCase();
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpeg") || name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** The file at this path, each part matched case-insensitively like the Windows server; null if none. */
    private File find(String path) {
        File current = files.toFile();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            File next = new File(current, part);
            if (!next.exists()) {
                next = null;
                File[] children = current.listFiles();
                if (children != null) for (File c : children) if (c.getName().equalsIgnoreCase(part)) next = c;
                if (next == null) return null;
            }
            current = next;
        }
        return current.isFile() ? current : null;
    }

    // ---- SOAP web service ----

    private void soap(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        byte[] body = readAll(exchange.getRequestBody());
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element call = firstChild(firstChild(envelope, "Body"), null);
        String method = call.getLocalName();
        Map<String, String> p = new HashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent());
        }
        String result;
        try {
            switch (method) {
                case "GetDataSet":
                    result = getDataSet(p.get("sSQL"));
                    break;
                case "ExecuteSQL":
                    result = executeSql(p.get("sSQL"));
                    break;
                case "UploadImage":
                    result = uploadImage(p);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown web method " + method);
            }
        } catch (Exception e) {
            System.err.println("stub server: " + method + " failed: " + e.getMessage());
            String fault = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring><detail/></soap:Fault>";
            send(exchange, 500, "text/xml; charset=utf-8", envelope(fault).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String reply = "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + result
                + "</" + method + "Result></" + method + "Response>";
        send(exchange, 200, "text/xml; charset=utf-8", envelope(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    /** The rows as a .NET DataSet: schema, then diffgram > NewDataSet > Table rows (Table1, ... for later results). */
    private String getDataSet(String sql) throws SQLException {
        StringBuilder rows = new StringBuilder();
        synchronized (db) {
            int table = 0;
            for (TSql.Prepared statement : TSql.prepare(sql)) {
                ResultSet rs = TSql.run(db, statement);
                if (rs == null) continue;
                String tableName = table == 0 ? "Table" : "Table" + table;
                table++;
                ResultSetMetaData meta = rs.getMetaData();
                int row = 0;
                while (rs.next()) {
                    row++;
                    rows.append('<').append(tableName).append(" diffgr:id=\"").append(tableName).append(row)
                            .append("\" msdata:rowOrder=\"").append(row - 1).append("\">");
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        String value = text(rs.getObject(i));
                        if (value == null) continue;
                        String name = elementName(meta.getColumnLabel(i), i);
                        if (value.isEmpty()) rows.append('<').append(name).append("/>");
                        else rows.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
                    }
                    rows.append("</").append(tableName).append('>');
                }
                rs.close();
            }
        }
        String schema = "<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"><xs:element name=\"NewDataSet\""
                + " msdata:IsDataSet=\"true\" msdata:UseCurrentLocale=\"true\"/></xs:schema>";
        String diffgram = "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
                + " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"";
        if (rows.length() == 0) return schema + diffgram + "/>";
        return schema + diffgram + "><NewDataSet xmlns=\"\">" + rows + "</NewDataSet></diffgr:diffgram>";
    }

    private String executeSql(String sql) {
        synchronized (db) {
            try {
                for (TSql.Prepared statement : TSql.prepare(sql)) {
                    ResultSet rs = TSql.run(db, statement);
                    if (rs != null) rs.close();
                }
                return "true";
            } catch (Exception e) {
                System.err.println("stub server: ExecuteSQL failed: " + e.getMessage());
                return "false";
            }
        }
    }

    /** Stores the JPEG at WinERP Data/<Type>/<SupplierID>/<SubType>/<SubTypeID>/<FileName>.jpeg. */
    private String uploadImage(Map<String, String> p) throws IOException {
        String[] parts = {p.get("Type"), p.get("SupplierID"), p.get("SubType"), p.get("SubTypeID"), p.get("FileName")};
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(p.get("ImageString"));
        } catch (RuntimeException e) {
            return "false";
        }
        Path target = files.resolve("WinERP Data").resolve(parts[0]).resolve(parts[1]).resolve(parts[2])
                .resolve(parts[3]).resolve(parts[4] + ".jpeg");
        Files.createDirectories(target.getParent());
        Files.write(target, image);
        return "true";
    }

    /** A column value as SQL Server's DataSet writes it; null when the column is left out. */
    private static String text(Object v) {
        if (v == null) return null;
        if (v instanceof Timestamp || v instanceof java.sql.Date) {
            LocalDateTime d = v instanceof Timestamp ? ((Timestamp) v).toLocalDateTime()
                    : ((java.sql.Date) v).toLocalDate().atStartOfDay();
            return d.withNano(0).atZone(ZoneId.systemDefault()).format(DATE_TIME);
        }
        if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
        if (v instanceof Double || v instanceof Float) {
            return new BigDecimal(v.toString()).stripTrailingZeros().toPlainString();
        }
        if (v instanceof byte[]) return Base64.getEncoder().encodeToString((byte[]) v);
        return v.toString();
    }

    /** A column label as an XML element name, the way .NET encodes it (_xHHHH_); unnamed -> Column<n>. */
    private static String elementName(String label, int index) {
        if (label == null || label.isEmpty()) return "Column" + index;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            boolean ok = Character.isLetter(c) || c == '_' || (i > 0 && (Character.isDigit(c) || c == '-' || c == '.'));
            if (ok) out.append(c);
            else out.append(String.format("_x%04X_", (int) c));
        }
        return out.toString();
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '\r': out.append("&#xD;"); break;
                default:
                    if (c < 0x20 && c != '\n' && c != '\t') break; // not allowed in XML 1.0
                    out.append(c);
            }
        }
        return out.toString();
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        }
        throw new IllegalArgumentException("no " + (localName == null ? "element" : localName) + " in " + parent.getLocalName());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
