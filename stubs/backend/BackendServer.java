// Stands in for the app's server: its OData v3 feed, Web API actions, upload action, images and static files, kept in a JSON store loaded from stubs/backend/data; and for Parse's push service (the SDK's calls under /parse/).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {
    static final String DATA_DIR = "stubs/backend/data";
    static final String[] MEALS = {"Breakfast", "SnackAM", "Lunch", "SnackPM", "Dinner", "NightSnack"};
    /** Entity sets whose key is not "Id". */
    static final Map<String, String> KEYS = Map.of("Users", "UserName", "EatingPlanCodes", "Code", "Groups", "GroupId",
            "SupermarketCategories", "CategoryId");
    /** Navigation property -> {foreign key on the row, entity set it points into}. */
    static final Map<String, String[]> NAVIGATION = Map.of(
            "Nutrient", new String[]{"NutrientId", "Nutrients"},
            "Unit", new String[]{"UnitId", "Units"},
            "GroupTag", new String[]{"GroupTagId", "GroupTags"},
            "Group", new String[]{"GroupId", "Groups"},
            "Recipe", new String[]{"RecipeId", "Recipes"},
            "SupermarketCategory", new String[]{"SupermarketCategoryId", "SupermarketCategories"});

    private static BackendServer instance;

    private final HttpServer server;
    private final Map<String, List<JsonObject>> store = new TreeMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final byte[] placeholder = placeholderPng();
    private final Gson gson = new Gson();

    /** Starts the one server of this JVM on a free loopback port and points makemyplate.server at it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
        System.setProperty("makemyplate.server", instance.url());
        return instance;
    }

    private BackendServer() throws IOException {
        File[] files = new File(DATA_DIR).listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed data in " + new File(DATA_DIR).getAbsolutePath());
        }
        for (File file : files) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : JsonParser.parseString(Files.readString(file.toPath())).getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
            store.put(file.getName().substring(0, file.getName().length() - 5), rows);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        ChatServer.register(server);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A copy of the stored rows of an entity set (empty for an unknown set). */
    public synchronized List<JsonObject> rows(String entitySet) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject row : store.getOrDefault(entitySet, new ArrayList<>())) {
            copy.add(row.deepCopy());
        }
        return copy;
    }

    /** The bytes of an uploaded file, or null. */
    public synchronized byte[] uploaded(String fileName) {
        return uploads.get(fileName);
    }

    private void handle(HttpExchange e) throws IOException {
        try {
            String path = e.getRequestURI().getPath();
            int odata = path.indexOf("/odata/");
            if (path.startsWith("/parse/")) {
                parse(e, path.substring(7));
            } else if (odata >= 0) {
                odata(e, path.substring(0, odata + 7), path.substring(odata + 7));
            } else if (path.startsWith("/api/")) {
                api(e, path.substring(5), query(e));
            } else if (e.getRequestMethod().equals("POST") && path.endsWith("/Home/Upload")) {
                upload(e);
            } else if (path.toLowerCase(Locale.US).matches(".*\\.(png|jpg|jpeg|gif)")) {
                byte[] file;
                synchronized (this) {
                    file = uploads.get(path.substring(path.lastIndexOf('/') + 1));
                }
                send(e, 200, "image/png", file != null ? file : placeholder);
            } else {
                staticFile(e, path);
            }
        } catch (RuntimeException ex) {
            send(e, 400, "application/json; charset=utf-8", error(ex.toString()));
        } finally {
            e.close();
        }
    }

    // ---- OData v3: /odata/Set, /odata/Set(key), with $filter, $orderby, $expand; POST and PUT

    private void odata(HttpExchange e, String root, String resource) throws IOException {
        String set = resource;
        JsonElement key = null;
        int paren = resource.indexOf('(');
        if (paren > 0 && resource.endsWith(")")) {
            set = resource.substring(0, paren);
            key = new Filter(resource.substring(paren + 1, resource.length() - 1)).literal();
        }
        String metadata = "http://" + e.getRequestHeaders().getFirst("Host") + root + "$metadata#" + set;
        String method = e.getRequestMethod();
        synchronized (this) {
            List<JsonObject> rows = store.get(set);
            if (rows == null) {
                send(e, 404, null, new byte[0]);
                return;
            }
            String keyName = KEYS.getOrDefault(set, "Id");
            Map<String, String> query = query(e);
            if (method.equals("GET") && key == null) {
                // $top, $skip, $select and $inlinecount are never read: every matching row comes
                // back with all its fields, where an OData v3 service would page the result or
                // trim the fields.
                List<JsonObject> result = new ArrayList<>();
                Predicate<JsonObject> filter = query.containsKey("$filter") ? new Filter(query.get("$filter")).parse() : row -> true;
                for (JsonObject row : rows) {
                    if (filter.test(row)) {
                        result.add(expand(row, query.get("$expand")));
                    }
                }
                if (query.containsKey("$orderby")) {
                    result.sort(orderBy(query.get("$orderby")));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("odata.metadata", metadata);
                JsonArray value = new JsonArray();
                result.forEach(value::add);
                answer.add("value", value);
                sendJson(e, 200, answer);
            } else if (method.equals("GET")) {
                int index = find(rows, keyName, key);
                if (index < 0) {
                    send(e, 404, null, new byte[0]);
                } else {
                    sendJson(e, 200, entity(metadata, expand(rows.get(index), query.get("$expand"))));
                }
            } else if (method.equals("POST") && key == null) {
                JsonObject row = body(e);
                if (keyName.equals("Id")) {
                    long max = 0;
                    for (JsonObject r : rows) {
                        max = Math.max(max, r.has("Id") ? r.get("Id").getAsLong() : 0);
                    }
                    row.addProperty("Id", max + 1);
                } else if (!row.has(keyName) || find(rows, keyName, row.get(keyName)) >= 0) {
                    send(e, 409, "application/json; charset=utf-8", error(set + " already holds this " + keyName));
                    return;
                }
                rows.add(row);
                sendJson(e, 201, entity(metadata, row));
            } else if (method.equals("PUT") && key != null) {
                int index = find(rows, keyName, key);
                if (index < 0) {
                    send(e, 404, null, new byte[0]);
                    return;
                }
                JsonObject row = body(e);
                row.add(keyName, key);
                rows.set(index, row);
                send(e, 204, null, null);
            } else {
                // DELETE, and MERGE or PATCH updates, get 405 here, although OData v3 defines them
                // for entities; only reads, POST to a set and whole-row PUT are served.
                send(e, 405, null, new byte[0]);
            }
        }
    }

    private static JsonObject entity(String metadata, JsonObject row) {
        JsonObject answer = new JsonObject();
        answer.addProperty("odata.metadata", metadata + "/@Element");
        row.entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue()));
        return answer;
    }

    private JsonObject expand(JsonObject row, String expand) {
        JsonObject copy = row.deepCopy();
        if (expand != null) {
            for (String property : expand.split(",")) {
                // Only the single-entity properties listed in NAVIGATION expand, one level deep;
                // OData also allows paths such as A/B and collection-valued properties, which here
                // raise IllegalArgumentException and so a 400.
                String[] navigation = NAVIGATION.get(property.trim());
                if (navigation == null) {
                    throw new IllegalArgumentException("no navigation property " + property);
                }
                List<JsonObject> targets = store.getOrDefault(navigation[1], new ArrayList<>());
                int index = find(targets, KEYS.getOrDefault(navigation[1], "Id"), row.get(navigation[0]));
                copy.add(property.trim(), index < 0 ? JsonNull.INSTANCE : targets.get(index).deepCopy());
            }
        }
        return copy;
    }

    private static int find(List<JsonObject> rows, String keyName, JsonElement key) {
        for (int i = 0; i < rows.size(); i++) {
            if (key != null && !key.isJsonNull() && same(rows.get(i).get(keyName), key)) {
                return i;
            }
        }
        return -1;
    }

    /** OData eq: null only equals a missing or null value; numbers compare by value, the rest as text. */
    static boolean same(JsonElement value, JsonElement literal) {
        boolean valueNull = value == null || value.isJsonNull();
        if (literal.isJsonNull() || valueNull) {
            return literal.isJsonNull() && valueNull;
        }
        if (!value.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive a = value.getAsJsonPrimitive();
        JsonPrimitive b = literal.getAsJsonPrimitive();
        if (a.isNumber() && b.isNumber()) {
            return a.getAsDouble() == b.getAsDouble();
        }
        return a.getAsString().equals(b.getAsString());
    }

    /** $orderby of one field, ascending: the form the app sends. */
    private static Comparator<JsonObject> orderBy(String field) {
        // OData v3 accepts several fields and desc; here the whole text is one field name, so
        // "Name desc" looks up a field no row has, every comparison is 0 and the stable sort
        // leaves the stored order.
        return (a, b) -> compare(a.get(field), b.get(field));
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean aNull = a == null || a.isJsonNull();
        boolean bNull = b == null || b.isJsonNull();
        if (aNull || bNull) {
            return Boolean.compare(!aNull, !bNull);
        }
        JsonPrimitive pa = a.getAsJsonPrimitive();
        JsonPrimitive pb = b.getAsJsonPrimitive();
        if (pa.isNumber() && pb.isNumber()) {
            return Double.compare(pa.getAsDouble(), pb.getAsDouble());
        }
        return pa.getAsString().compareTo(pb.getAsString());
    }

    /** $filter with eq, and, or and parentheses over fields; literals are numbers, 'strings' and null. */
    static final class Filter {
        private final List<String> tokens = new ArrayList<>();
        private int pos;

        Filter(String text) {
            int i = 0;
            while (i < text.length()) {
                char c = text.charAt(i);
                int start = i;
                if (Character.isWhitespace(c)) {
                    i++;
                    continue;
                } else if (c == '\'') {
                    i++;
                    while (i < text.length() && !(text.charAt(i) == '\'' && !text.startsWith("''", i))) {
                        i += text.startsWith("''", i) ? 2 : 1;
                    }
                    i++;
                } else if (c == '(' || c == ')') {
                    i++;
                } else {
                    while (i < text.length() && "() '".indexOf(text.charAt(i)) < 0 && !Character.isWhitespace(text.charAt(i))) {
                        i++;
                    }
                }
                tokens.add(text.substring(start, Math.min(i, text.length())));
            }
        }

        Predicate<JsonObject> parse() {
            Predicate<JsonObject> predicate = or();
            if (pos != tokens.size()) {
                throw new IllegalArgumentException("unexpected " + tokens.get(pos) + " in $filter");
            }
            return predicate;
        }

        private Predicate<JsonObject> or() {
            Predicate<JsonObject> predicate = and();
            while (pos < tokens.size() && tokens.get(pos).equals("or")) {
                pos++;
                predicate = predicate.or(and());
            }
            return predicate;
        }

        private Predicate<JsonObject> and() {
            Predicate<JsonObject> predicate = comparison();
            while (pos < tokens.size() && tokens.get(pos).equals("and")) {
                pos++;
                predicate = predicate.and(comparison());
            }
            return predicate;
        }

        private Predicate<JsonObject> comparison() {
            if (next().equals("(")) {
                Predicate<JsonObject> inner = or();
                if (!next().equals(")")) {
                    throw new IllegalArgumentException("missing ) in $filter");
                }
                return inner;
            }
            String field = tokens.get(pos - 1);
            // OData v3 also has ne, gt, ge, lt, le, not and functions such as substringof; any of
            // them throws here, and handle turns the exception into a 400.
            if (!next().equals("eq")) {
                throw new IllegalArgumentException("only eq is supported in $filter");
            }
            JsonElement literal = literal();
            return row -> same(row.get(field), literal);
        }

        JsonElement literal() {
            String token = next();
            if (token.startsWith("'")) {
                return new JsonPrimitive(token.substring(1, token.length() - 1).replace("''", "'"));
            } else if (token.equals("null")) {
                return JsonNull.INSTANCE;
            }
            // OData's true and false and its typed literals, such as 5L or datetime'…' (tokenized
            // as "datetime" followed by the quoted text), reach BigDecimal and throw
            // NumberFormatException, so the request gets a 400.
            return new JsonPrimitive(new BigDecimal(token));
        }

        private String next() {
            if (pos >= tokens.size()) {
                throw new IllegalArgumentException("$filter ends too early");
            }
            return tokens.get(pos++);
        }
    }

    // ---- Parse's REST calls under /parse/ that the SDK makes: installation create and update, the app-opened event.
    // Push delivery is not rebuilt; the installation's installationId and channels stay in the store as "_Installation".

    private void parse(HttpExchange e, String resource) throws IOException {
        JsonObject body = body(e);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonObject answer = new JsonObject();
        int status = 200;
        synchronized (this) {
            List<JsonObject> rows = store.computeIfAbsent("_Installation", set -> new ArrayList<>());
            // Each POST adds a new row, even when the installationId is already stored; a Parse
            // server matches an existing installation by installationId and updates it instead.
            if (e.getRequestMethod().equals("POST") && resource.equals("classes/_Installation")) {
                JsonObject row = new JsonObject();
                // Parse gives random ten-character objectIds; here the id is the row count plus
                // one as text, "1", "2", and so on.
                row.addProperty("objectId", String.valueOf(rows.size() + 1));
                rows.add(row);
                update(row, body);
                answer.add("objectId", row.get("objectId"));
                answer.addProperty("createdAt", iso.format(new java.util.Date()));
                status = 201;
            } else if (e.getRequestMethod().equals("PUT") && resource.startsWith("classes/_Installation/")) {
                int index = find(rows, "objectId", new JsonPrimitive(resource.substring(resource.lastIndexOf('/') + 1)));
                if (index < 0) {
                    answer.addProperty("code", 101);
                    answer.addProperty("error", "object not found for update");
                    sendJson(e, 404, answer);
                    return;
                }
                update(rows.get(index), body);
                answer.addProperty("updatedAt", iso.format(new java.util.Date()));
            } else if (e.getRequestMethod().equals("POST") && resource.equals("events/AppOpened")) {
                store.computeIfAbsent("AppOpened", set -> new ArrayList<>()).add(body);
            } else {
                send(e, 404, null, new byte[0]);
                return;
            }
        }
        sendJson(e, status, answer);
    }

    /** Sets each field of a Parse save, or applies its AddUnique or Remove operation to an array field. */
    private static void update(JsonObject row, JsonObject fields) {
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            JsonElement value = field.getValue();
            if (!value.isJsonObject() || !value.getAsJsonObject().has("__op")) {
                row.add(field.getKey(), value);
                continue;
            }
            JsonArray array = row.has(field.getKey()) ? row.getAsJsonArray(field.getKey()) : new JsonArray();
            // Every __op other than Remove is applied as AddUnique; in Parse, Add keeps
            // duplicates, and Increment or Delete carry no objects array and are not handled here.
            boolean remove = value.getAsJsonObject().get("__op").getAsString().equals("Remove");
            for (JsonElement object : value.getAsJsonObject().getAsJsonArray("objects")) {
                if (remove) {
                    array.remove(object);
                } else if (!array.contains(object)) {
                    array.add(object);
                }
            }
            row.add(field.getKey(), array);
        }
    }

    // ---- Web API actions under /api/

    private void api(HttpExchange e, String action, Map<String, String> query) throws IOException {
        JsonElement answer;
        synchronized (this) {
            switch (action) {
                case "UserCodes/Check": {
                    boolean known = false;
                    for (JsonObject row : store.get("UserCodes")) {
                        known |= row.get("Code").getAsString().trim().equalsIgnoreCase(query.getOrDefault("code", "").trim());
                    }
                    answer = new JsonPrimitive(known);
                    break;
                }
                case "Ip":
                    answer = new JsonPrimitive(e.getRemoteAddress().getAddress().getHostAddress());
                    break;
                case "SetPlates/NewIndicators":
                    answer = new JsonPrimitive(newIndicators(Integer.parseInt(query.get("eatingPlanId")), Long.parseLong(query.get("since"))));
                    break;
                case "SetPlates/ByPreferences":
                case "SetPlates/ByGroups": {
                    JsonArray plates = new JsonArray();
                    Set<String> groups = new HashSet<>();
                    for (String group : query.getOrDefault("groupIds", "").split(",")) {
                        if (!group.trim().isEmpty()) {
                            groups.add(group.trim());
                        }
                    }
                    for (JsonObject plate : mealPlates(Integer.parseInt(query.get("eatingPlanId")), query.get("mealName"))) {
                        Set<String> plateGroups = plateGroups(plate);
                        boolean match = action.endsWith("ByPreferences") ? plateGroups.containsAll(groups)
                                : groups.isEmpty() || groups.stream().anyMatch(plateGroups::contains);
                        if (match) {
                            plates.add(plate.deepCopy());
                        }
                    }
                    answer = plates;
                    break;
                }
                default:
                    send(e, 404, null, new byte[0]);
                    return;
            }
        }
        sendJson(e, 200, answer);
    }

    /** Per meal of the plan, the number of its set plates created after the given time, as "b,sa,l,sp,d[,n]". */
    private String newIndicators(int eatingPlanId, long sinceMillis) {
        int meals = 5;
        for (JsonObject plan : store.get("EatingPlans")) {
            if (plan.get("Id").getAsInt() == eatingPlanId && plan.has("MealsPerDay") && plan.get("MealsPerDay").getAsInt() > 5) {
                meals = 6;
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        StringBuilder counts = new StringBuilder();
        for (int meal = 0; meal < meals; meal++) {
            int count = 0;
            for (JsonObject plate : mealPlates(eatingPlanId, MEALS[meal])) {
                try {
                    if (plate.has("CreatedDate") && format.parse(plate.get("CreatedDate").getAsString()).getTime() > sinceMillis) {
                        count++;
                    }
                } catch (ParseException ignored) {
                }
            }
            counts.append(meal == 0 ? "" : ",").append(count);
        }
        return counts.toString();
    }

    private List<JsonObject> mealPlates(int eatingPlanId, String mealName) {
        List<JsonObject> plates = new ArrayList<>();
        for (JsonObject plate : store.get("SetPlates")) {
            if (plate.get("EatingPlanId").getAsInt() == eatingPlanId && plate.get("MealName").getAsString().equalsIgnoreCase(mealName)) {
                plates.add(plate);
            }
        }
        return plates;
    }

    /** The product groups of a set plate: the GroupIDs of its five products and its beverage. */
    private Set<String> plateGroups(JsonObject plate) {
        Set<String> groups = new HashSet<>();
        for (String slot : new String[]{"Product1", "Product2", "Product3", "Product4", "Product5", "Beverage"}) {
            if (plate.has(slot) && plate.get(slot).getAsInt() != 0) {
                int index = find(store.get("Products"), "Id", plate.get(slot));
                if (index >= 0 && store.get("Products").get(index).has("GroupIDs")) {
                    for (String group : store.get("Products").get(index).get("GroupIDs").getAsString().split(",")) {
                        groups.add(group.trim());
                    }
                }
            }
        }
        return groups;
    }

    // ---- the manager's upload action: multipart "file", "fileName", "overwrite" (the app always sends "yes")

    private void upload(HttpExchange e) throws IOException {
        String contentType = e.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = multipart(e.getRequestBody().readAllBytes(), contentType == null ? "" : contentType);
        String name = new String(parts.get("fileName"), StandardCharsets.UTF_8);
        synchronized (this) {
            uploads.put(name, parts.get("file"));
        }
        sendJson(e, 200, new JsonPrimitive("http://" + e.getRequestHeaders().getFirst("Host") + "/Content/images/week/" + name));
    }

    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0 && start + delimiter.length + 2 <= body.length && body[start + delimiter.length] != '-') {
            int headersEnd = indexOf(body, blank, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- stored files (the owners' theme JSON, tip templates) under data/files

    private void staticFile(HttpExchange e, String path) throws IOException {
        File file = new File(DATA_DIR + "/files" + path);
        if (path.contains("..") || !file.isFile()) {
            send(e, 404, null, new byte[0]);
            return;
        }
        // Served without a charset, as the theme files are, so clients take the bytes as they are.
        String type = path.endsWith(".json") ? "application/json" : path.endsWith(".html") ? "text/html" : "application/octet-stream";
        send(e, 200, type, Files.readAllBytes(file.toPath()));
    }

    // ---- helpers

    static Map<String, String> query(HttpExchange e) {
        Map<String, String> query = new HashMap<>();
        String raw = e.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JsonObject body(HttpExchange e) throws IOException {
        return JsonParser.parseString(new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private byte[] error(String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", "");
        inner.addProperty("message", message);
        JsonObject error = new JsonObject();
        error.add("odata.error", inner);
        return gson.toJson(error).getBytes(StandardCharsets.UTF_8);
    }

    private void sendJson(HttpExchange e, int status, JsonElement json) throws IOException {
        send(e, status, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange e, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            e.getResponseHeaders().set("Content-Type", contentType);
        }
        if (body == null) {
            e.sendResponseHeaders(status, -1);
            return;
        }
        e.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 PNG of one light green. */
    private static byte[] placeholderPng() {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < 64; y++) {
                    deflater.write(0);
                    for (int x = 0; x < 64; x++) {
                        deflater.write(new byte[]{(byte) 0xC8, (byte) 0xE6, (byte) 0xC9});
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
