// Stand-in for the app's backend server and the stream hosts it links to (not available here): serves stubs/server/data.json.
package standin;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/** JDK-only HTTP stand-in; endpoints and JSON shapes follow the project's server contract. */
@SuppressWarnings("unchecked")
public final class StandInServer {
  private static final String JSON = "application/json; charset=utf-8";
  private static final Map<Integer, StandInServer> RUNNING = new HashMap<>();
  private static final byte[] PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
  private final int port; private final String base;
  private final Map<String, Object> data; private final byte[] media;
  private final HttpServer http; private final ExecutorService pool;
  private final List<String> records = Collections.synchronizedList(new ArrayList<>());

  /** Starts a server on {@code port}, or returns the one this JVM already runs there. */
  public static synchronized StandInServer start(int port, Path dataJson) {
    if (!RUNNING.containsKey(port))
      try { RUNNING.put(port, new StandInServer(port, dataJson)); } catch (IOException e) { throw new UncheckedIOException(e); }
    return RUNNING.get(port);
  }

  private StandInServer(int port, Path dataJson) throws IOException {
    this.port = port;
    base = "http://localhost:" + port;
    data = map(new Json(Files.readString(dataJson)).value());
    media = new byte[(int) num(data.get("mediaBytes"))];
    // Media responses carry this generated byte pattern labelled video/mp4, which is not a
    // playable video file as a real stream host would send.
    for (int i = 0; i < media.length; i++) media[i] = (byte) (i * 31 + 7);
    http = HttpServer.create(new InetSocketAddress(port), 0);
    pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-" + port); t.setDaemon(true); return t; });
    http.setExecutor(pool);
    http.createContext("/", this::handle);
    http.start();
  }

  /** Recorded requests (feedback, report, played, media), oldest first, each as JSON text. */
  public List<String> records() { synchronized (records) { return new ArrayList<>(records); } }

  public void clearRecords() { records.clear(); }

  public void stop() { synchronized (StandInServer.class) { RUNNING.remove(port, this); } http.stop(0); pool.shutdownNow(); }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    start(port, Path.of(args.length > 1 ? args[1] : "stubs/server/data.json"));
    System.out.println("stand-in server listening on " + port);
    Thread.currentThread().join();
  }

  private void handle(HttpExchange x) throws IOException {
    try {
      String path = x.getRequestURI().getPath();
      int cut = path.indexOf('/', 1);
      String top = cut < 0 ? path.substring(1) : path.substring(1, cut), rest = cut < 0 ? "" : path.substring(cut + 1);
      Map<String, String> q = query(x.getRequestURI().getRawQuery());
      String l = q.getOrDefault("l", "");
      switch (top) {
        case "config" -> json(x, 200, obj("config", data.get("config"), "categories", data.get("categories"), "info", data.get("info")));
        case "list" -> json(x, 200, list(q));
        case "search" -> {
          String s = q.getOrDefault("q", "").toLowerCase();
          json(x, 200, obj("kalbe", movies().stream().filter(m -> str(m.get("unmee")).toLowerCase().contains(s)).map(this::row).toList()));
        }
        case "movie" -> json(x, 200, movie(q.getOrDefault("id", "")));
        case "host" -> {
          int k = rest.indexOf('/');
          String kind = k < 0 ? rest : rest.substring(0, k), name = k < 0 ? "" : rest.substring(k + 1);
          if (kind.equals("tb") && !("Bearer " + str(data.get("token"))).equals(header(x, "Authorization"))) {
            json(x, 403, obj("error", "forbidden"));
          } else {
            x.getResponseHeaders().add("Set-Cookie", "host=" + kind + "; Path=/");
            json(x, 200, obj("play", map(data.get("hosts")).getOrDefault(name,
                "720p|" + base + "/media/" + name + "-720.mp4,360p|" + base + "/media/" + name + "-360.mp4")));
          }
        }
        case "dv" -> { // step 1 hands out a token for the id, step 2 (&play=token) answers the bytes
          String t = q.get("play");
          if (l.isEmpty()) json(x, 404, obj("error", "no id"));
          else if (t == null) json(x, 200, obj("play", "dv-" + l));
          else if (t.equals("dv-" + l)) media(x, "dv/" + l);
          else json(x, 403, obj("error", "bad token"));
        }
        case "gd" -> {
          Object play = map(data.get("gd")).get(l);
          json(x, play == null ? 404 : 200, play == null ? obj("error", "not found") : obj("play", play));
        }
        case "direct" -> { if (l.isEmpty()) json(x, 404, obj("error", "no id")); else media(x, "direct/" + l); }
        case "media" -> media(x, rest);
        case "sub" -> send(x, 200, "text/plain; charset=utf-8",
            ("1\n00:00:01,000 --> 00:00:04,000\nSubtitle " + rest + "\n\n2\n00:00:05,000 --> 00:00:08,000\nLine two\n").getBytes(UTF_8));
        case "img" -> send(x, 200, "image/png", PNG);
        case "feedback" -> recordOk(x, obj("kind", "feedback", "text", q.getOrDefault("t", "")));
        case "report" -> recordOk(x, obj("kind", "report", "link", l, "code", q.getOrDefault("e", "")));
        case "played" -> recordOk(x, obj("kind", "played", "link", l, "id", q.getOrDefault("id", "")));
        case "record" -> send(x, 200, JSON, ("[" + String.join(",", records()) + "]").getBytes(UTF_8));
        default -> json(x, 404, obj("error", "not found"));
      }
    } catch (RuntimeException e) { e.printStackTrace(); json(x, 500, obj("error", String.valueOf(e))); } finally { x.close(); }
  }

  private Map<String, Object> list(Map<String, String> q) {
    String c = q.getOrDefault("c", ""), s = q.getOrDefault("s", "");
    int p = (int) num(q.get("p")); // missing or bad -> 0
    List<Map<String, Object>> ms = new ArrayList<>(movies().stream().filter(m -> list(m.get("cats")).contains(c)).toList());
    String key = switch (s) { case "rating" -> "ratun"; case "views" -> "views"; case "year" -> "yago"; default -> null; };
    if (key != null) ms.sort((a, b) -> Double.compare(num(b.get(key)), num(a.get(key)))); // stable: ties keep data order
    Map<String, Object> out = obj("kalbe", p < 0 ? List.of()
        : ms.subList(Math.min(p * 10, ms.size()), Math.min(p * 10 + 10, ms.size())).stream().map(this::row).toList());
    for (String[] kv : new String[][] {{"subcategories", "kategori"}, {"posters", "poster"}}) { // page 0 only
      List<Object> sub = list(data.get(kv[0])).stream().map(StandInServer::map).filter(m -> c.equals(m.get("parent")))
          .map(m -> (Object) obj("id", str(m.get("id")), "name", str(m.get("name")), "image", str(m.get("image")))).toList();
      if (p == 0 && !sub.isEmpty()) out.put(kv[1], sub);
    }
    return out;
  }

  private Map<String, Object> movie(String id) {
    Map<String, Object> m = movies().stream().filter(v -> id.equals(v.get("unid"))).findFirst().orElse(Map.of("sources", List.of()));
    List<Object> sources = m.containsKey("sources") ? list(m.get("sources")) : data.containsKey("defaultSource")
        ? List.of(expand(data.get("defaultSource"), id)) : List.of();
    List<Object> related = new ArrayList<>();
    for (Object r : list(m.get("related")))
      movies().stream().filter(v -> r.equals(v.get("unid"))).findFirst().ifPresent(v -> related.add(row(v)));
    return obj("sources", sources, "subs", m.getOrDefault("subs", List.of()), "prior", str(m.get("prior")), "auth", str(m.get("auth")),
        "priority", m.getOrDefault("priority", 0), "related", related);
  }

  private static Object expand(Object o, String id) {
    Map<String, Object> r = new LinkedHashMap<>();
    map(o).forEach((k, v) -> r.put(k, v instanceof String t ? t.replace("{id}", id) : v));
    return r;
  }

  private Map<String, Object> row(Map<String, Object> m) {
    Map<String, Object> r = new LinkedHashMap<>();
    for (String k : new String[] {"unid", "unmee", "ratun", "contun", "unthum", "descun", "detum", "yago"}) r.put(k, str(m.get(k)));
    return r;
  }

  private List<Map<String, Object>> movies() { return list(data.get("movies")).stream().map(StandInServer::map).toList(); }

  private void media(HttpExchange x, String name) throws IOException {
    record(obj("kind", "media", "name", name, "cookie", header(x, "Cookie"), "agent", header(x, "User-Agent")));
    if (list(data.get("broken")).contains(name)) { json(x, 404, obj("error", "broken")); return; }
    send(x, 200, "video/mp4", media);
  }

  private void recordOk(HttpExchange x, Map<String, Object> rec) throws IOException { record(rec); json(x, 200, obj("ok", true)); }

  private void record(Map<String, Object> rec) { String s = Json.write(rec); records.add(s); System.out.println(s); }

  private static Map<String, String> query(String raw) {
    Map<String, String> q = new LinkedHashMap<>();
    if (raw != null) for (String part : raw.split("&")) {
      if (part.isEmpty()) continue;
      int e = part.indexOf('=');
      q.putIfAbsent(decode(e < 0 ? part : part.substring(0, e)), e < 0 ? "" : decode(part.substring(e + 1)));
    }
    return q;
  }

  private static String decode(String s) { try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; } }

  private static String header(HttpExchange x, String name) { return str(x.getRequestHeaders().getFirst(name)); }

  private static void json(HttpExchange x, int code, Object body) throws IOException { send(x, code, JSON, Json.write(body).getBytes(UTF_8)); }

  private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
    x.getResponseHeaders().set("Content-Type", type);
    boolean none = body.length == 0;
    x.sendResponseHeaders(code, none ? -1 : body.length);
    if (!none) x.getResponseBody().write(body);
  }

  private static Map<String, Object> obj(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  private static Map<String, Object> map(Object o) { return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>(); }

  private static List<Object> list(Object o) { return o instanceof List ? (List<Object>) o : List.of(); }

  private static String str(Object o) { return o == null ? "" : o instanceof Number ? Json.write(o) : String.valueOf(o); }

  private static double num(Object o) {
    if (o instanceof Number n) return n.doubleValue();
    try { return Double.parseDouble(str(o).trim()); } catch (NumberFormatException e) { return 0; }
  }

  /** Minimal JSON reader (objects, arrays, strings, numbers, true/false/null; skips // line comments) and writer. */
  static final class Json {
    final String s;
    int i;

    Json(String s) { this.s = s; }

    Object value() {
      ws();
      char c = peek();
      if (c == '{') {
        Map<String, Object> m = new LinkedHashMap<>();
        i++;
        if (peek() == '}') { i++; return m; }
        do { String k = (String) value(); expect(':'); m.put(k, value()); } while (sep('}'));
        return m;
      }
      if (c == '[') {
        List<Object> l = new ArrayList<>();
        i++;
        if (peek() == ']') { i++; return l; }
        do l.add(value()); while (sep(']'));
        return l;
      }
      if (c == '"') {
        StringBuilder b = new StringBuilder();
        for (i++; s.charAt(i) != '"'; i++) {
          char d = s.charAt(i);
          if (d != '\\') { b.append(d); continue; }
          d = s.charAt(++i);
          if (d == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
          else b.append("ntrbf".indexOf(d) < 0 ? d : "\n\t\r\b\f".charAt("ntrbf".indexOf(d)));
        }
        i++;
        return b.toString();
      }
      if (s.startsWith("true", i) || s.startsWith("null", i)) { i += 4; return c == 'n' ? null : true; }
      if (s.startsWith("false", i)) { i += 5; return false; }
      int st = i;
      while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
      String n = s.substring(st, i);
      return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n); // throws on bad input
    }

    void ws() {
      while (i < s.length()) {
        if (Character.isWhitespace(s.charAt(i))) i++;
        else if (s.startsWith("//", i)) { int e = s.indexOf('\n', i); i = e < 0 ? s.length() : e + 1; }
        else break;
      }
    }

    char peek() { ws(); return i < s.length() ? s.charAt(i) : 0; }

    void expect(char c) { if (peek() != c) throw new IllegalArgumentException("expected " + c + " at " + i); i++; }

    boolean sep(char close) { char c = peek(); expect(c == ',' ? ',' : close); return c == ','; }

    static String write(Object o) { StringBuilder b = new StringBuilder(); write(o, b); return b.toString(); }

    static void write(Object o, StringBuilder b) {
      if (o == null) b.append("null");
      else if (o instanceof Boolean || o instanceof Number) b.append(o);
      else if (o instanceof Map<?, ?> m) {
        String sep = "{";
        for (Map.Entry<?, ?> e : m.entrySet()) { b.append(sep); write(String.valueOf(e.getKey()), b); b.append(':'); write(e.getValue(), b); sep = ","; }
        b.append(m.isEmpty() ? "{}" : "}");
      } else if (o instanceof Collection<?> l) {
        String sep = "[";
        for (Object v : l) { b.append(sep); write(v, b); sep = ","; }
        b.append(l.isEmpty() ? "[]" : "]");
      } else {
        b.append('"');
        for (char c : String.valueOf(o).toCharArray()) {
          if (c == '"' || c == '\\') b.append('\\').append(c);
          else if (c == '\n') b.append("\\n");
          else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
          else b.append(c);
        }
        b.append('"');
      }
    }
  }
}
