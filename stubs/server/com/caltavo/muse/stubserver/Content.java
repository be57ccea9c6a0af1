package com.caltavo.muse.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Seed content of the stand-in API server: the tables of seed/content.json, the content directory
 * derived from every file path they name, and the paging of changed content by update date.
 */
final class Content {
    static final String SEED_DATE = "2024-01-15T09:00:00";
    private static final int PAGE_SIZE = 40;
    /** Tables that the paginated sync carries, under their DatabaseViewModel keys. */
    private static final Map<String, String> PAGED = new LinkedHashMap<>();
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[T ](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,9}))?)?)?");

    static {
        String[] paged = {"Grades", "grades", "Subjects", "subjects", "Topics", "topics", "Documents", "documents",
                "Videos", "videos", "Readalouds", "readAlouds", "ReadaloudSlides", "readaloudSlides",
                "ReadaloudSlideAudios", "readaloudSlideAudios", "ReadaloudDictionaries", "readaloudDictionaries",
                "Exercises", "exercises", "ExerciseQuestions", "exerciseQuestions", "ExerciseAnswers", "exerciseAnswers",
                "AppHeaders", "AppHeader", "AppHeaderContents", "AppHeaderContent"};
        for (int i = 0; i < paged.length; i += 2)
            PAGED.put(paged[i], paged[i + 1]);
    }

    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> byGuid = new HashMap<>();
    private final Map<String, JsonObject> byPath = new HashMap<>();
    private final Path media;

    Content(Path seedDir) throws IOException {
        media = seedDir.resolve("media");
        JsonObject seed = read(seedDir.resolve("content.json"));
        for (String name : seed.keySet())
            tables.put(name, rows(seed.getAsJsonArray(name)));
        Map<String, JsonObject> topics = index("Topics"), exercises = index("Exercises");
        JsonArray directory = new JsonArray();
        Set<String> paths = new HashSet<>();
        tables.forEach((name, rows) -> {
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject();
                if (!row.has("Active"))
                    row.addProperty("Active", true);
                if (!row.has("UpdatedDate"))
                    row.addProperty("UpdatedDate", SEED_DATE);
                // Lessons take grade and subject from their topic, and questions their type from their exercise.
                JsonObject topic = name.equals("Topics") ? null : topics.get(str(row, "TopicId"));
                for (String key : new String[]{"GradeId", "SubjectId"})
                    if (topic != null && !row.has(key))
                        row.add(key, topic.get(key));
                JsonObject exercise = name.equals("ExerciseQuestions") ? exercises.get(str(row, "ExerciseId")) : null;
                if (exercise != null && !row.has("ExerciseTypeId"))
                    row.add("ExerciseTypeId", exercise.get("ExerciseTypeId"));
                for (String key : row.keySet()) {
                    String path = str(row, key);
                    if ((key.endsWith("Path") || key.equals("TitleImage")) && path != null && !path.isEmpty() && paths.add(path)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("Id", UUID.nameUUIDFromBytes(path.getBytes(StandardCharsets.UTF_8)).toString());
                        entry.addProperty("Active", true);
                        entry.add("UpdatedDate", row.get("UpdatedDate"));
                        entry.addProperty("Path", path);
                        directory.add(entry);
                        byGuid.put(str(entry, "Id"), entry);
                        byPath.putIfAbsent(norm(path), entry);
                    }
                }
            }
        });
        tables.put("ContentDirectory", directory);
    }

    /** A whole table, found by its name in any case. */
    JsonArray table(String name) {
        for (Map.Entry<String, JsonArray> table : tables.entrySet())
            if (table.getKey().equalsIgnoreCase(name))
                return table.getValue();
        throw new ApiServer.Fail(404, "No content table " + name);
    }

    JsonObject tables(String... namesAndKeys) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < namesAndKeys.length; i += 2)
            out.add(namesAndKeys[i + 1], table(namesAndKeys[i]));
        return out;
    }

    /** Number of pages of content updated after from and up to to; the pages are numbered 1 to this. */
    int pages(String from, String to) {
        return (changed(from, to).size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /** One page of changed content, oldest first, as a DatabaseViewModel. Page 0 and pages past the end are empty. */
    JsonObject page(String from, String to, int page) {
        List<Map.Entry<String, JsonObject>> changed = changed(from, to);
        JsonObject out = new JsonObject();
        for (int i = (page - 1) * PAGE_SIZE; page > 0 && i < Math.min(changed.size(), page * PAGE_SIZE); i++) {
            String key = changed.get(i).getKey();
            if (!out.has(key))
                out.add(key, new JsonArray());
            out.getAsJsonArray(key).add(changed.get(i).getValue());
        }
        return out;
    }

    private List<Map.Entry<String, JsonObject>> changed(String from, String to) {
        LocalDateTime after = time(from, false), upTo = time(to, true);
        List<Map.Entry<String, JsonObject>> changed = new ArrayList<>();
        PAGED.forEach((name, key) -> {
            for (JsonElement row : tables.getOrDefault(name, new JsonArray())) {
                LocalDateTime updated = time(str(row.getAsJsonObject(), "UpdatedDate"), false);
                if (updated.isAfter(after) && !updated.isAfter(upTo))
                    changed.add(new AbstractMap.SimpleEntry<>(key, row.getAsJsonObject()));
            }
        });
        changed.sort(Comparator.comparing(entry -> time(str(entry.getValue(), "UpdatedDate"), false)));
        return changed;
    }

    /**
     * The content-directory entry a request names: GetFile/{guid}[/imageType/dpi], or a path under
     * the live hosts, matched to the longest entry path that leads it (icon requests add
     * SM|LG/dpi/icon.png under a folder entry).
     */
    JsonObject entry(String requestPath) {
        String path = norm(requestPath);
        String getFile = "/api/content/getfile/";
        if (path.toLowerCase().startsWith(getFile))
            return byGuid.get(path.substring(getFile.length()).split("/")[0]);
        for (String p = path; !p.isEmpty(); p = p.substring(0, p.lastIndexOf('/')))
            if (byPath.containsKey(p))
                return byPath.get(p);
        return null;
    }

    /** The seed media file served for an entry: one named like the entry's file, else one of its kind. */
    Path media(JsonObject entry) {
        String path = norm(str(entry, "Path"));
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (Files.isRegularFile(media.resolve(name)))
            return media.resolve(name);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        switch (extension) {
            case "png": case "jpg": case "jpeg": return media.resolve("image.png");
            case "wav": case "mp3": return media.resolve("audio.wav");
            case "pdf": return media.resolve("document.pdf");
            case "mp4": return media.resolve("video.mp4");
            case "zip": return media.resolve("game.zip");
            default: return media.resolve("icon.png");
        }
    }

    private Map<String, JsonObject> index(String table) {
        Map<String, JsonObject> index = new HashMap<>();
        for (JsonElement row : tables.getOrDefault(table, new JsonArray()))
            index.put(str(row.getAsJsonObject(), "Id"), row.getAsJsonObject());
        return index;
    }

    /** Seed tables are either objects or a header row of column names followed by value rows; nulls are left out. */
    static JsonArray rows(JsonArray table) {
        if (table.size() == 0 || !table.get(0).isJsonArray())
            return table;
        JsonArray header = table.get(0).getAsJsonArray(), rows = new JsonArray();
        for (int i = 1; i < table.size(); i++) {
            if (table.get(i).isJsonObject()) {
                rows.add(table.get(i));
                continue;
            }
            JsonArray values = table.get(i).getAsJsonArray();
            JsonObject row = new JsonObject();
            for (int c = 0; c < values.size(); c++)
                if (!values.get(c).isJsonNull())
                    row.add(header.get(c).getAsString(), values.get(c));
            rows.add(row);
        }
        return rows;
    }

    static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    /** Collapses repeated slashes and drops a trailing one, so the app's varied joins of folder and file meet. */
    static String norm(String path) {
        String p = path.replaceAll("/+", "/");
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /**
     * Reads the app's date forms ("2019-7-17", "2019-7-17T14:50:31.146+05:00", "yyyy-MM-dd HH:mm:ss"),
     * ignoring any zone. A date alone that ends a window covers that whole day. Unreadable dates
     * leave the window open on that side.
     */
    static LocalDateTime time(String text, boolean end) {
        Matcher m = DATE.matcher(text == null ? "" : text.trim());
        if (!m.lookingAt())
            return end ? LocalDateTime.MAX : LocalDateTime.MIN;
        LocalDateTime day = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))).atStartOfDay();
        if (m.group(4) == null)
            return end ? day.plusDays(1) : day;
        return day.plusHours(Integer.parseInt(m.group(4))).plusMinutes(Integer.parseInt(m.group(5)))
                .plusSeconds(m.group(6) == null ? 0 : Integer.parseInt(m.group(6)))
                .plusNanos(m.group(7) == null ? 0 : Long.parseLong((m.group(7) + "00000000").substring(0, 9)));
    }
}
