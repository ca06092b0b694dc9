// Part of the stand-in server for the app's backends: the resident's documents.
package ru.velrefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * api/api/documents/files (the resident's documents: their own ones and those of their houses, from
 * the seed's "documents"), the house info per address (the seed's "houseInfo" by house, with the
 * house's documents), and the files all of these point at: GET /files/{name} serves an upload kept
 * in "uploads", or makes the file a "serverFiles" entry names (a PDF of "pages" pages, a PNG of "color").
 * A resident who downloads a document's file has viewed it.
 */
public final class DocumentsApi {

    private DocumentsApi() {
    }

    static final String FILES = "files/";

    public static void register(Router r, Store s) {
        r.get("/api/api/documents/files", req -> {
            JsonObject resident = req.tenant();
            String query = req.query("query") == null ? "" : req.query("query").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject document : documents(s, resident)) {
                if (Store.str(document, "name").toLowerCase(Locale.ROOT).contains(query)) found.add(document);
            }
            // sort=viewedByClient,asc&sort=creationDate,desc
            found.sort(Comparator.comparing((JsonObject d) -> d.get("viewedByClient").getAsBoolean())
                    .thenComparing(d -> Store.str(d, "creationDate"), Comparator.reverseOrder()));
            req.ok(page(found, req.intQuery("page", 0), req.intQuery("size", 20)));
        });

        r.get("/api/api/client/information/configuration-items/info/list", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject item : ServicesApi.items(s, req.tenant())) items.add(item);
            req.ok(items);
        });

        r.get("/api/api/client/information/configuration-items/{itemId}/info", req -> {
            JsonObject resident = req.tenant();
            long house = ServicesApi.houseOf(s, resident, req.param("itemId"));
            JsonObject info = s.find("houseInfo", o -> Store.lng(o, "houseId") == house);
            if (info == null) throw Req.notFound("Нет сведений о доме");
            JsonObject answer = info.deepCopy();
            answer.remove("houseId");
            JsonArray photos = new JsonArray();
            long id = house * 100;
            for (JsonElement name : info.getAsJsonArray("photos")) {
                photos.add(attachedFile(++id, name.getAsString(), name.getAsString(), true));
            }
            answer.add("photos", photos);
            JsonArray documents = new JsonArray();
            for (JsonObject document : s.all("documents")) {
                if (contains(document, "houseIds", house)) documents.add(document(document, resident));
            }
            answer.add("documents", documents);
            req.ok(answer);
        });

        r.get("/" + FILES + "{name}", req -> {
            String name = req.param("name");
            JsonObject upload = s.find("uploads", o -> name.equals(Store.str(o, "fileName")));
            if (upload != null) {
                req.send(200, Store.str(upload, "contentType"), Base64.getDecoder().decode(Store.str(upload, "data")));
                return;
            }
            JsonObject file = s.find("serverFiles", o -> name.equals(Store.str(o, "name")));
            if (file == null) throw Req.notFound("Нет файла " + name);
            String token = req.header(Req.TENANT_TOKEN);
            JsonObject resident = token == null ? null : s.find("residents", o -> token.equals(Store.str(o, "token")));
            if (resident != null) {
                long residentId = resident.get("id").getAsLong();
                for (JsonObject document : s.all("documents")) {
                    if (name.equals(Store.str(document, "file")) && visible(s, document, resident)
                            && !contains(document, "viewedBy", residentId)) {
                        document.getAsJsonArray("viewedBy").add(residentId);
                    }
                }
            }
            if (name.endsWith(".pdf")) {
                req.send(200, "application/pdf", pdf(file.has("pages") ? file.get("pages").getAsInt() : 1));
            } else {
                String color = file.has("color") ? Store.str(file, "color") : "#808080";
                req.send(200, "image/png", png(Integer.parseInt(color.substring(1), 16)));
            }
        });
    }

    /** The resident's documents as the app's Document: their own and those of their houses. */
    private static List<JsonObject> documents(Store s, JsonObject resident) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject document : s.all("documents")) {
            if (visible(s, document, resident)) list.add(document(document, resident));
        }
        return list;
    }

    private static boolean visible(Store s, JsonObject document, JsonObject resident) {
        boolean mine = contains(document, "residentIds", resident.get("id").getAsLong());
        for (long house : ServicesApi.houses(s, resident)) mine |= contains(document, "houseIds", house);
        return mine;
    }

    private static JsonObject document(JsonObject document, JsonObject resident) {
        JsonObject answer = new JsonObject();
        answer.add("id", document.get("id"));
        answer.add("name", document.get("name"));
        String file = Store.str(document, "file");
        answer.addProperty("url", url(file));
        if (file.endsWith(".png")) answer.addProperty("previewUrl", url(file));
        answer.add("creationDate", document.get("creationDate"));
        answer.addProperty("viewedByClient", contains(document, "viewedBy", resident.get("id").getAsLong()));
        return answer;
    }

    private static boolean contains(JsonObject o, String key, long value) {
        if (!o.has(key)) return false;
        for (JsonElement e : o.getAsJsonArray(key)) {
            if (e.getAsLong() == value) return true;
        }
        return false;
    }

    // ---- shared with the other areas

    /** The address of a file the server holds. */
    static String url(String fileName) {
        return StandInServer.BASE_URL + FILES + fileName;
    }

    /** One page of a list in the app's PageInfo form. */
    static JsonObject page(List<JsonObject> all, int page, int size) {
        JsonArray results = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) results.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("total", all.size());
        answer.addProperty("pageTotal", (all.size() + size - 1) / size);
        answer.addProperty("hasMore", (page + 1) * size < all.size());
        answer.add("results", results);
        return answer;
    }

    static JsonObject attachedFile(long id, String name, String fileName, boolean image) {
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("name", name);
        file.addProperty("fileName", fileName);
        file.addProperty("image", image);
        file.addProperty("url", url(fileName));
        if (image) file.addProperty("previewUrl", url(fileName));
        return file;
    }

    /** Keeps an uploaded file (served from /files/) and returns it as the app's AttachedFile. */
    static JsonObject saveUpload(Store s, Req.Part part, String prefix) {
        long id = s.nextId("uploads");
        String original = part.filename == null ? "file" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String fileName = prefix + "-" + id + "-" + original;
        String type = part.contentType == null ? "application/octet-stream" : part.contentType;
        boolean image = type.startsWith("image/") || looksLikePng(part.data);
        JsonObject upload = new JsonObject();
        upload.addProperty("id", id);
        upload.addProperty("fileName", fileName);
        upload.addProperty("contentType", image && !type.startsWith("image/") ? "image/png" : type);
        upload.addProperty("data", Base64.getEncoder().encodeToString(part.data));
        s.list("uploads").add(upload);
        return attachedFile(id, original, fileName, image);
    }

    private static boolean looksLikePng(byte[] data) {
        return data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
    }

    // ---- files the server makes

    /** A PDF with the given number of empty A4 pages. */
    static byte[] pdf(int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(3 + i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A 16×16 PNG of one colour. */
    static byte[] png(int rgb) {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) packed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
