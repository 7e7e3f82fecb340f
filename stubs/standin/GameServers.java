// Stand-in for the game's servers (not rebuilt): the config server, the resource server and the
// receipt service, as one plain HTTP server on 127.0.0.1 at a free port. It serves the project's own
// bundled data (src/main/assets, or the directory in the system property stylist.assetsDir):
//   POST /cfg/config   {"<category>": <category>.json, ...} for the categories named in the posted body
//   GET  /res/resource_v5.json, materialMetaId_v5.json, textures_library_v5.json: resource.json, ...
//   GET  /res/filezip/<zipName>.zip   the level's zip/<metaId>/ files zipped under <metaId>/, made on
//        the fly; a level without bundled files gets the first bundled level's, renamed to its metaId
//   GET  /res/diyfilezip/{eyes,lips}/<zipName>.zip   diy/{eye,lips}/<metaId>/ zipped under <zipName>/
//   GET  /res/<path>   the asset at <path> (pkConfig/..., textures under their local dir names);
//        level and DIY previews: the level's or template's picture; a texture or battle image that is
//        not bundled: the first bundled file of its directory; else 404
//   POST /svc/iap      200 {}
// shared() starts one server per class loader and points the app's URL settings at it (system
// properties stylist.configServerUrl, stylist.resourceServerUrl, stylist.serviceServerUrl).
// put() replaces a served asset (tests).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class GameServers {

    /** Remote texture directories (ResourceManager.downloadTextureImageAsync) to asset ones. */
    private static final Map<String, List<String>> TEXTURE_DIRS = Map.ofEntries(
            Map.entry("lens", List.of("imageMT")),
            Map.entry("cloth", List.of("imageCloth")),
            Map.entry("hairstyle_new", List.of("imageHairstyleNew")),
            Map.entry("zsw", List.of("imageZSW")),
            Map.entry("decors", List.of("imageEarrings", "imageNecklace")),
            Map.entry("jiemao", List.of("imageEyeLash")),
            Map.entry("lens/lens_preview", List.of("imageLensPreview")),
            Map.entry("cloth/cloth_preview", List.of("imageClothPreview")),
            Map.entry("hairstyle/hairstyle_preview", List.of("imageHairPreview")),
            Map.entry("decors/decors_preview", List.of("imageDecorsPreview")));

    private static GameServers shared;

    private final HttpServer server;
    private final Path assets;
    private final Map<String, byte[]> replaced = new ConcurrentHashMap<>();

    public GameServers(Path assets) throws IOException {
        this.assets = assets;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in servers");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** The one server of this class loader, started at the first call; each call points the app at it. */
    public static synchronized GameServers shared() {
        try {
            if (shared == null) shared = new GameServers(findAssets());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("stylist.configServerUrl", shared.url() + "/cfg");
        System.setProperty("stylist.resourceServerUrl", shared.url() + "/res/");
        System.setProperty("stylist.serviceServerUrl", shared.url() + "/svc");
        return shared;
    }

    private static Path findAssets() {
        String dir = System.getProperty("stylist.assetsDir");
        if (dir != null) return Paths.get(dir);
        for (String d : new String[]{"src/main/assets", "../src/main/assets"}) {
            if (Files.isDirectory(Paths.get(d))) return Paths.get(d);
        }
        throw new IllegalStateException("no src/main/assets from " + Paths.get("").toAbsolutePath());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves text in place of the asset at this path (e.g. "switchers_config.json"). */
    public void put(String asset, String text) {
        replaced.put(asset, text.getBytes(UTF_8));
    }

    /** The asset as served now, or null. */
    public String asset(String path) throws IOException {
        byte[] bytes = read(path);
        return bytes == null ? null : new String(bytes, UTF_8);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), UTF_8);
            byte[] body = null;
            if (path.equals("/cfg/config")) {
                body = config(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            } else if (path.startsWith("/svc/")) {
                body = "{}".getBytes(UTF_8);
            } else if (path.startsWith("/res/")) {
                body = resource(path.substring("/res/".length()));
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private byte[] config(String request) throws IOException {
        Matcher m = Pattern.compile("\"category\"\\s*:\\s*\"([^\"]*)\"").matcher(request);
        StringBuilder out = new StringBuilder("{");
        for (String category : m.find() ? m.group(1).split(",") : new String[0]) {
            byte[] json = read(category.trim() + ".json");
            if (json == null) continue;
            if (out.length() > 1) out.append(',');
            out.append('"').append(category.trim()).append("\":").append(new String(json, UTF_8));
        }
        return out.append('}').toString().getBytes(UTF_8);
    }

    private byte[] resource(String path) throws IOException {
        Matcher m;
        if (path.matches("(resource|materialMetaId|textures_library)_v5\\.json")) {
            return read(path.replace("_v5", ""));
        }
        if ((m = Pattern.compile("filezip/(.+)\\.zip").matcher(path)).matches()) {
            String metaId = metaIdOf("resouces", m.group(1));
            return zip("zip", metaId, metaId);
        }
        if ((m = Pattern.compile("diyfilezip/(eye|lip)s/(.+)\\.zip").matcher(path)).matches()) {
            boolean eye = m.group(1).equals("eye");
            return zip(eye ? "diy/eye" : "diy/lips", metaIdOf(eye ? "diyEyes" : "diyLips", m.group(2)), m.group(2));
        }
        byte[] bytes = read(path);
        if (bytes != null) return bytes;
        if ((m = Pattern.compile("level_preview/(vague/)?(.+)\\.PNG").matcher(path)).matches()) {
            Path dir = sourceDir("zip", m.group(2));
            return dir == null ? null : read("zip/" + dir.getFileName() + "/" + dir.getFileName() + "left_on.png");
        }
        if ((m = Pattern.compile("diyfilepreview/(eye|lip)sPreview/(.+)\\.jpg").matcher(path)).matches()) {
            String root = m.group(1).equals("eye") ? "diy/eye" : "diy/lips";
            Path dir = sourceDir(root, m.group(2));
            return dir == null ? null : read(root + "/" + dir.getFileName() + "/" + dir.getFileName() + ".jpg");
        }
        int cut = path.lastIndexOf('/');
        if (cut < 0) return null;
        String dir = path.substring(0, cut);
        List<String> localDirs = TEXTURE_DIRS.get(dir);
        if (localDirs == null) {
            return dir.startsWith("pkConfig/") ? firstFile(dir) : firstFile("textures/" + dir);
        }
        for (String local : localDirs) {
            bytes = read("textures/" + local + path.substring(cut));
            if (bytes != null) return bytes;
        }
        return firstFile("textures/" + localDirs.get(0));
    }

    private byte[] read(String asset) throws IOException {
        byte[] bytes = replaced.get(asset);
        if (bytes != null) return bytes;
        Path file = assets.resolve(asset);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** The metaId of the catalogue entry with this zipName, else the name itself. */
    private String metaIdOf(String list, String zipName) throws IOException {
        byte[] catalogue = read("resource.json");
        if (catalogue == null) return zipName;
        JsonElement entries = JsonParser.parseString(new String(catalogue, UTF_8)).getAsJsonObject().get(list);
        if (entries == null || !entries.isJsonArray()) return zipName;
        for (JsonElement e : entries.getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.has("zipName") && entry.get("zipName").getAsString().equals(zipName)) {
                return entry.get("metaId").getAsString();
            }
        }
        return zipName;
    }

    /** root/metaId when bundled, else the first bundled directory under root (a template). */
    private Path sourceDir(String root, String metaId) throws IOException {
        Path dir = assets.resolve(root).resolve(metaId);
        if (Files.isDirectory(dir)) return dir;
        if (!Files.isDirectory(assets.resolve(root))) return null;
        try (Stream<Path> dirs = Files.list(assets.resolve(root))) {
            return dirs.filter(Files::isDirectory).sorted().findFirst().orElse(null);
        }
    }

    private byte[] firstFile(String dir) throws IOException {
        if (!Files.isDirectory(assets.resolve(dir))) return null;
        try (Stream<Path> files = Files.list(assets.resolve(dir))) {
            Path first = files.filter(Files::isRegularFile).sorted().findFirst().orElse(null);
            return first == null ? null : Files.readAllBytes(first);
        }
    }

    /** The files of metaId's source directory under root, zipped under folder/, renamed to metaId. */
    private byte[] zip(String root, String metaId, String folder) throws IOException {
        Path dir = sourceDir(root, metaId);
        if (dir == null) return null;
        String sourceId = dir.getFileName().toString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(dir)) {
            for (Path file : walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                String name = dir.relativize(file).toString().replace('\\', '/');
                int cut = name.lastIndexOf('/') + 1;
                if (name.startsWith(sourceId, cut)) {
                    name = name.substring(0, cut) + metaId + name.substring(cut + sourceId.length());
                }
                zip.putNextEntry(new ZipEntry(folder + "/" + name));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
