// Stand-in for the place's .NET SOAP web service (PlaceServiceV2.asmx) and for the other hosts the
// app fetches from (image servers, the Directions XML API). A JDK HttpServer on 127.0.0.1 that the
// app reaches through the JVM's HTTP proxy setting, so it dispatches by method and path, not host:
// - POST: a SOAP 1.1 operation, answered from the data file (read again on every request);
// - GET /maps/api/directions/xml: a straight-line route from origin to destination;
// - any other GET: the file under stubs/placeservice/www/ at the URL's path, or 404.
package com.lorlavel.placeservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PlaceService {

	/** The shipped files, relative to the project directory (Maven's working directory). */
	public static final Path DIR = Paths.get("stubs/placeservice").toAbsolutePath();
	public static final Path DATA = DIR.resolve("place-data.txt");

	/** Operation names without "PlaceApplication" / "PlaceApplicationGet". */
	static final List<String> OPS = Arrays.asList("MainDatas", "MainDatasJson", "IsUpdate", "EventUpdate",
			"EventCategory", "Event", "Theme", "SubTheme", "Item", "Pictures", "Coupon", "News", "TraductionFile");

	private final HttpServer server;
	private final Path data;

	private PlaceService(Path data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			try {
				String path = ex.getRequestURI().getPath();
				if ("POST".equals(ex.getRequestMethod()))
					soap(ex);
				else if (path.equals("/maps/api/directions/xml"))
					directions(ex);
				else
					file(ex, path);
			} catch (Exception e) {
				send(ex, 500, "text/plain", e.toString());
			}
		});
		server.start();
	}

	public static PlaceService start() {
		return start(DATA);
	}

	public static PlaceService start(Path dataFile) {
		try {
			return new PlaceService(dataFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// ---------------------------------------------------------------- SOAP

	private void soap(HttpExchange ex) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element body = (Element) f.newDocumentBuilder().parse(ex.getRequestBody())
				.getElementsByTagNameNS("*", "Body").item(0);
		Element call = firstChild(body);
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Element p = firstChild(call); p != null; p = next(p))
			params.put(p.getLocalName(), p.getTextContent().trim());
		String action = ex.getRequestHeaders().getFirst("SOAPAction");
		action = action == null ? call.getLocalName() : action.replace("\"", "");
		String op = action.substring(action.lastIndexOf('/') + 1);
		String name = op.replaceFirst("^PlaceApplication(Get)?", "");
		if (!op.startsWith("PlaceApplication") || !OPS.contains(name)) {
			send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
					+ "<faultstring>Unknown operation: " + esc(op) + "</faultstring></soap:Fault>"));
			return;
		}
		String table = name.startsWith("MainDatas") || name.equals("IsUpdate") ? "MainDatas" : name;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<Map<String, String>> all = read(data).get(table);
		for (Map<String, String> row : all == null ? rows : all) {
			boolean match = true;
			for (Map.Entry<String, String> p : params.entrySet())
				match &= p.getValue().equals(row.get(p.getKey()));
			if (match)
				rows.add(row);
		}
		StringBuilder r = new StringBuilder();
		if (name.equals("MainDatasJson")) {
			StringBuilder j = new StringBuilder();
			for (Map.Entry<String, String> e : (rows.isEmpty() ? new HashMap<String, String>() : rows.get(0)).entrySet())
				if (!e.getKey().startsWith("the"))
					j.append(j.length() > 0 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			r.append(esc("{" + j + "}"));
		} else {
			r.append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
					+ " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
			boolean trad = name.equals("TraductionFile");
			if (!rows.isEmpty())
				r.append(trad ? "<root>" : "<DocumentElement xmlns=\"\">");
			for (Map<String, String> row : rows) {
				r.append(trad ? "" : "<result>");
				for (Map.Entry<String, String> e : row.entrySet()) {
					String k = e.getKey(), v = e.getValue();
					if (k.startsWith("the") || name.equals("IsUpdate") && !k.endsWith("Version"))
						continue;
					if (trad)
						r.append("<data name=\"").append(esc(k)).append("\"><value>").append(esc(v)).append("</value></data>");
					else
						r.append(v.isEmpty() ? "<" + k + "/>" : "<" + k + ">" + esc(v) + "</" + k + ">");
				}
				r.append(trad ? "" : "</result>");
			}
			if (!rows.isEmpty())
				r.append(trad ? "</root>" : "</DocumentElement>");
			r.append("</diffgr:diffgram>");
		}
		send(ex, 200, "text/xml; charset=utf-8", envelope("<" + op + "Response xmlns=\"http://tempuri.org/\"><"
				+ op + "Result>" + r + "</" + op + "Result></" + op + "Response>"));
	}

	/**
	 * The data file: "[Table]" starts a row of that table; each "name = value" line after it is a
	 * column, in order ("\n" in a value is a line break). Columns whose name starts with "the" are
	 * the keys, matched against the request parameters of the same name and not sent back. Lines
	 * starting with "#" are comments.
	 */
	static Map<String, List<Map<String, String>>> read(Path file) throws IOException {
		Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
		Map<String, String> row = null;
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			if (line.startsWith("[")) {
				row = new LinkedHashMap<String, String>();
				String t = line.substring(1, line.indexOf(']'));
				if (!tables.containsKey(t))
					tables.put(t, new ArrayList<Map<String, String>>());
				tables.get(t).add(row);
			} else {
				int i = line.indexOf('=');
				row.put(line.substring(0, i).trim(), line.substring(i + 1).trim().replace("\\n", "\n"));
			}
		}
		return tables;
	}

	static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	static Element firstChild(Node n) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				return (Element) c;
		return null;
	}

	static Element next(Node n) {
		for (Node c = n.getNextSibling(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				return (Element) c;
		return null;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String json(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}

	// ---------------------------------------------------------------- GET

	/** Two steps along the straight line: origin to the midpoint, midpoint to destination. */
	private void directions(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		// A missing origin or destination throws, so the answer is a plain-text 500; Google's
		// service answers with INVALID_REQUEST in the XML status.
		String[] o = q.get("origin").split(","), d = q.get("destination").split(",");
		double[] a = { Double.parseDouble(o[0].trim()), Double.parseDouble(o[1].trim()) };
		double[] b = { Double.parseDouble(d[0].trim()), Double.parseDouble(d[1].trim()) };
		double[] m = { (a[0] + b[0]) / 2, (a[1] + b[1]) / 2 };
		// Status is always OK and the steps carry no distance, duration or polyline, all of which
		// Google's replies include.
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionsResponse>"
				+ "<status>OK</status><route><leg>" + step(a, m) + step(m, b) + "</leg></route></DirectionsResponse>");
	}

	static String step(double[] from, double[] to) {
		return "<step><start_location><lat>" + from[0] + "</lat><lng>" + from[1] + "</lng></start_location>"
				+ "<end_location><lat>" + to[0] + "</lat><lng>" + to[1] + "</lng></end_location></step>";
	}

	private void file(HttpExchange ex, String path) throws IOException {
		Path f = DIR.resolve("www").resolve(path.replaceFirst("^/+", ""));
		if (!Files.isRegularFile(f)) {
			send(ex, 404, "text/plain", "Not found: " + path);
			return;
		}
		String type = URLConnection.guessContentTypeFromName(f.toString());
		send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
