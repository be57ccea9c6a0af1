/*
 * Keeps every account, verification code and posted user-data row in memory, beside the school and
 * student rows read once from schools.json. The sign-up and sign-in methods find or create a User
 * in users and answer through response, which calls scored and rank; both take their numbers only
 * from rows that keep has put into data, so scores and ranks appear only after score or topic
 * histories have been posted. keep flattens posted rows and stores nested user-data lists under
 * their own kinds; received, userPages and userPage read them back a page at a time by arrival
 * time. updateGrade and updateProfile edit the seeded student objects in place, so later school
 * and students answers show those edits.
 */
package com.caltavo.muse.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import static com.caltavo.muse.stubserver.Content.str;

/**
 * Accounts, schools and per-user data of the stand-in API server. Sign-in services (Google,
 * Facebook, custom) are not rebuilt: the token they hand over is taken as the identity. The
 * licence dates it returns have always expired: it grants no licence.
 */
final class Accounts {
    static final String LICENSE_ACTIVATION = "2020-01-01", LICENSE_EXPIRY = "2021-01-01";
    static final String SUCCESS = "Succcess";
    /**
     * Rows per page in userPages and userPage: 120 stored rows make pages 1 to 50, 51 to 100 and
     * 101 to 120.
     */
    private static final int PAGE_SIZE = 50;
    /** Kinds of user data that GetUserData returns, under their DatabaseLogsViewModel keys. */
    private static final Map<String, String> RETURNED = new LinkedHashMap<>();
    /**
     * Kinds that keep marks with PostStatus and recurses into: the RETURNED keys plus actionLogs,
     * which is stored but never paged back, because received keeps only RETURNED kinds.
     */
    private static final Set<String> KEPT = new LinkedHashSet<>();

    static {
        // Each of these kinds is returned under its own name; documentLogs alone maps to the
        // singular key documentLog.
        for (String kind : new String[]{"exercisePerformances", "exercisePerformanceLogs", "readaloudLogs", "readaloudViewLogs",
                "readaloudSlideLogs", "videoLogs", "videoDetailLogs", "documentViewLogs", "documentPageLogs",
                "applicationSessionLogs", "userTopicHistories", "userScoreHistories", "userRewardHistories"})
            RETURNED.put(kind, kind);
        RETURNED.put("documentLogs", "documentLog");
        KEPT.addAll(RETURNED.keySet());
        KEPT.add("actionLogs");
    }

    /**
     * A parent has a null parentId, and byEmail matches only parents. password holds the SHA-256
     * hex from hash, never the plain text, and external holds "provider:token".
     */
    private static final class User {
        String id = UUID.randomUUID().toString(), email, name, password, gradeId, avatar, parentId, external;
        int age;
    }

    /** One stored row of a user's data, with the time it reached the server. */
    private static final class Item {
        /**
         * Set when keep stores the row, so re-storing a row with the same Id gives it a new time;
         * received filters on this value.
         */
        final LocalDateTime at = LocalDateTime.now();
        final String user, kind;
        final JsonObject row;

        Item(String user, String kind, JsonObject row) {
            this.user = user;
            this.kind = kind;
            this.row = row;
        }
    }

    /**
     * Insertion order means lookups by email, token or parent return the oldest matching account
     * first. codes holds one code per normalised contact, and a new sendCode replaces the old one.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Item> data = new ArrayList<>();
    private final JsonArray schools, students;
    private final SecureRandom random = new SecureRandom();

    /**
     * The Schools and Students objects are kept as read; student() hands out these same objects,
     * so edits to them last until the next start.
     */
    Accounts(Path seedDir) throws IOException {
        JsonObject seed = Content.read(seedDir.resolve("schools.json"));
        schools = Content.rows(seed.getAsJsonArray("Schools"));
        students = Content.rows(seed.getAsJsonArray("Students"));
    }

    // region verification codes and sign-up

    /** Issues a new four-digit code; printing it stands in for the mail or SMS that would carry it. */
    JsonObject sendCode(String emailOrPhone) {
        if (emailOrPhone == null || emailOrPhone.isBlank())
            throw new ApiServer.Fail(400, "An email or phone number is required.");
        // %04d pads to four digits: a draw of 42 gives "0042", so codes run from 0000 to 9999.
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(emailOrPhone.trim().toLowerCase(), code);
        System.out.println("[stub server] verification code for " + emailOrPhone + ": " + code);
        JsonObject out = new JsonObject();
        out.addProperty("Message", "A verification code was sent to " + emailOrPhone);
        return out;
    }

    /**
     * A null argument throws NullPointerException at trim; checkCode tests for null before calling
     * this.
     */
    String code(String emailOrPhone) {
        return codes.get(emailOrPhone.trim().toLowerCase());
    }

    /**
     * The code travels in the Password field. The contact is returned as sent, not normalised, and
     * byEmail then compares it without regard to case.
     */
    private String checkCode(JsonObject body) {
        String who = str(body, "Email");
        if (who == null || code(who) == null || !code(who).equals(str(body, "Password")))
            throw new ApiServer.Fail(400, "The verification code is not valid.");
        return who;
    }

    /** The account of this email or phone with its kids, or null when it has none yet. */
    JsonElement codeLogin(JsonObject body) {
        User user = byEmail(checkCode(body));
        return user == null ? JsonNull.INSTANCE : response(user, true);
    }

    /** Creates the parent on first call, then each kid sent with the parent's id. */
    JsonObject registerWithCode(JsonObject body) {
        // Without ParentApplicationUserId this finds or creates the parent; a repeated call
        // returns the existing parent unchanged. With it, the contact must match the parent's
        // email in any case, and the kid's name must differ exactly, case included, from its
        // siblings' names.
        String who = checkCode(body), parentId = str(body, "ParentApplicationUserId");
        if (parentId == null || parentId.isEmpty()) {
            User parent = byEmail(who);
            if (parent == null) {
                parent = add(new User());
                parent.email = who;
                parent.name = str(body, "Name");
                parent.gradeId = str(body, "GradeId");
            }
            return response(parent, false);
        }
        User parent = users.get(parentId);
        if (parent == null || !who.equalsIgnoreCase(parent.email))
            throw new ApiServer.Fail(400, "No parent account has this id and email.");
        String name = str(body, "Name");
        if (name == null || name.isBlank() || kids(parent).stream().anyMatch(kid -> name.equals(kid.name)))
            throw new ApiServer.Fail(400, "A kid needs a name that the account does not use yet.");
        User kid = add(new User());
        kid.parentId = parent.id;
        kid.name = name;
        kid.gradeId = str(body, "GradeId");
        kid.avatar = str(body, "Avatar");
        // An absent Age stores 0.
        kid.age = body.has("Age") ? body.get("Age").getAsInt() : 0;
        return response(parent, true);
    }

    JsonObject register(JsonObject body) {
        // Email takes precedence and Username is the fallback; ConfirmPassword is checked only
        // when it is sent.
        String email = str(body, "Email") != null ? str(body, "Email") : str(body, "Username");
        String password = str(body, "Password"), confirm = str(body, "ConfirmPassword");
        if (email == null || email.isBlank() || password == null || password.isEmpty())
            throw new ApiServer.Fail(400, "An email and a password are required.");
        if (confirm != null && !confirm.equals(password))
            throw new ApiServer.Fail(400, "The password and confirmation password do not match.");
        if (byEmail(email) != null)
            throw new ApiServer.Fail(400, "Email " + email + " is already taken.");
        User user = add(new User());
        user.email = email;
        user.password = hash(password);
        user.name = str(body, "Name") != null ? str(body, "Name") : str(body, "Username");
        user.gradeId = str(body, "GradeId");
        return response(user, true);
    }

    JsonObject login(JsonObject body) {
        User user = byEmail(str(body, "Email"));
        String password = str(body, "Password");
        // Accounts made by registerWithCode or externalLogin have no password, so they can never
        // sign in here. An unknown user and a wrong password get the same message.
        if (user == null || user.password == null || password == null || !user.password.equals(hash(password)))
            throw new ApiServer.Fail(400, "The user name or password is incorrect.");
        return response(user, true);
    }

    /** Google, Facebook and custom sign-in: the token is the identity; a new one opens an account. */
    JsonObject externalLogin(String provider, JsonObject body) {
        String token = str(body, "Token");
        if (token == null || token.isBlank())
            throw new ApiServer.Fail(400, "A token is required.");
        // The provider is part of the identity, so the same token under Google and under Facebook
        // opens two accounts; each token not seen before opens a new one.
        String identity = provider + ":" + token;
        User user = users.values().stream().filter(u -> identity.equals(u.external)).findFirst().orElse(null);
        if (user == null) {
            user = add(new User());
            user.external = identity;
            user.name = provider + " user";
            user.gradeId = str(body, "GradeId");
        }
        return response(user, true);
    }

    /** Token names the account (its id, email or sign-in token) or a school student. */
    JsonPrimitive updateGrade(JsonObject body) {
        // Students are searched first. An account then matches by id, by email in any case, or by
        // the token part of its external identity.
        String who = str(body, "Token"), grade = str(body, "GradeId");
        if (grade == null || grade.isBlank())
            throw new ApiServer.Fail(400, "A grade is required.");
        JsonObject student = student(who);
        if (student != null) {
            student.addProperty("Grade", grade);
            return new JsonPrimitive(SUCCESS);
        }
        User user = users.values().stream().filter(u -> u.id.equals(who) || (u.email != null && u.email.equalsIgnoreCase(who))
                || (u.external != null && u.external.endsWith(":" + who))).findFirst().orElse(null);
        if (user == null)
            throw new ApiServer.Fail(404, "No account " + who);
        user.gradeId = grade;
        return new JsonPrimitive(SUCCESS);
    }

    JsonPrimitive updateProfile(JsonObject body) {
        // An absent Avatar or Age overwrites the stored value with null or 0; for a student, a
        // null avatar becomes a JSON null.
        String id = str(body, "ApplicationUserId"), avatar = str(body, "Avatar");
        int age = body.has("Age") ? body.get("Age").getAsInt() : 0;
        JsonObject student = student(id);
        if (student != null) {
            student.addProperty("Avatar", avatar);
            student.addProperty("Age", age);
        } else if (id != null && users.containsKey(id)) {
            users.get(id).avatar = avatar;
            users.get(id).age = age;
        } else
            throw new ApiServer.Fail(404, "No student " + id);
        return new JsonPrimitive(SUCCESS);
    }

    private User add(User user) {
        users.put(user.id, user);
        return user;
    }

    private User byEmail(String email) {
        return email == null ? null : users.values().stream()
                .filter(u -> u.parentId == null && email.equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    private List<User> kids(User parent) {
        return users.values().stream().filter(u -> parent.id.equals(u.parentId)).collect(Collectors.toList());
    }

    /** The SchoolCodeResponse / KidViewModel shape of one account. */
    private JsonObject response(User user, boolean withKids) {
        // scored runs first, so an account field added below replaces any per-type score key of
        // the same name. The access token is a fresh random value on each call and is stored
        // nowhere. expires_in is 14 days less one second, matching .expires.
        JsonObject out = scored(new JsonObject(), user.id);
        out.addProperty("ApplicationUserId", user.id);
        out.addProperty("Name", user.name);
        out.addProperty("Email", user.email);
        out.addProperty("GradeId", user.gradeId);
        out.addProperty("Avatar", user.avatar);
        out.addProperty("ParentApplicationUserId", user.parentId);
        out.addProperty("access_token", UUID.randomUUID().toString());
        out.addProperty("token_type", "bearer");
        out.addProperty("expires_in", "1209599");
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        out.addProperty(".issued", now.format(DateTimeFormatter.RFC_1123_DATE_TIME));
        out.addProperty(".expires", now.plusDays(14).format(DateTimeFormatter.RFC_1123_DATE_TIME));
        // rank has keys only for users with stored score or topic histories; its values are
        // doubles, so getAsString gives text such as "62.5".
        JsonObject rank = rank(user.id);
        if (rank.has("progressRank"))
            out.addProperty("ProgressRank", rank.get("progressRank").getAsString());
        if (rank.has("performanceRank"))
            out.addProperty("PerformanceRank", rank.get("performanceRank").getAsString());
        List<User> kids = kids(user);
        // Only parents get Kids. With withKids false, the list appears only when it is not empty,
        // and each kid is built with withKids false, so the nesting stops at one level.
        if (user.parentId == null && (withKids || !kids.isEmpty())) {
            JsonArray array = new JsonArray();
            for (User kid : kids)
                array.add(response(kid, false));
            out.add("Kids", array);
        }
        return out;
    }

    /** Adds the licence dates (long expired) and the user's stored scores: total, per type and as UserScore rows. */
    private JsonObject scored(JsonObject out, String userId) {
        out.addProperty("LicenseActivationDate", LICENSE_ACTIVATION);
        out.addProperty("LicenseExpiredDate", LICENSE_EXPIRY);
        out.addProperty("Score", String.valueOf(score(userId)));
        JsonArray userScores = userScores(userId, false);
        // Each per-type total also becomes a top-level property named by its ContentTypeId.
        for (JsonElement score : userScores)
            out.add(str(score.getAsJsonObject(), "ContentTypeId"), score.getAsJsonObject().get("Value"));
        out.add("userScore", userScores);
        return out;
    }

    private static String hash(String password) {
        try {
            // toString(16) drops leading zeros, so the hex can be shorter than 64 characters;
            // register and login both use this method, so their values still compare equal.
            return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))).toString(16);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    // endregion

    // region schools

    JsonObject school(JsonObject body) {
        // The reply is built on a deep copy so the seed row gains no score fields; the school's
        // own scores come from its ApplicationUserId. Active is sent as the text "true", and the
        // per-student userScore carries no total.
        JsonObject school = schoolByCode(str(body, "SchoolCode"));
        if (school == null)
            throw new ApiServer.Fail(404, "No school has this code.");
        JsonObject out = scored(school.deepCopy(), str(school, "ApplicationUserId"));
        JsonArray studentModels = new JsonArray();
        for (JsonObject student : studentsOf(str(school, "Id"))) {
            JsonObject model = student.deepCopy();
            model.addProperty("Active", "true");
            model.addProperty("score", score(str(student, "UserId")));
            model.add("userScore", userScores(str(student, "UserId"), false));
            studentModels.add(model);
        }
        out.add("Students", studentModels);
        return out;
    }

    /** The Student rows of a school; an unknown code has none. */
    JsonArray students(JsonObject body) {
        JsonObject school = schoolByCode(str(body, "SchoolCode"));
        JsonArray out = new JsonArray();
        for (JsonObject student : school == null ? List.<JsonObject>of() : studentsOf(str(school, "Id"))) {
            JsonObject row = student.deepCopy();
            row.addProperty("Score", score(str(student, "UserId")));
            out.add(row);
        }
        return out;
    }

    /**
     * The code is trimmed and compared without regard to case; a null code, or one no school uses,
     * gives null.
     */
    private JsonObject schoolByCode(String code) {
        for (JsonElement school : schools)
            if (code != null && code.trim().equalsIgnoreCase(str(school.getAsJsonObject(), "SchoolCode")))
                return school.getAsJsonObject();
        return null;
    }

    private List<JsonObject> studentsOf(String schoolId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement student : students)
            if (schoolId.equals(str(student.getAsJsonObject(), "SchoolId")))
                out.add(student.getAsJsonObject());
        return out;
    }

    /**
     * Returns the live seed object, not a copy; callers that edit it change later answers.
     */
    private JsonObject student(String userId) {
        for (JsonElement student : students)
            if (userId != null && userId.equals(str(student.getAsJsonObject(), "UserId")))
                return student.getAsJsonObject();
        return null;
    }

    // endregion

    // region user data

    /**
     * Stores a posted row under its owner (its ApplicationUserId, else that of the row it came in),
     * replacing an earlier row of the same kind and Id. Nested user-data rows are stored as their
     * own kinds; other nested objects, such as the content a log points at, are dropped. User-data
     * rows are kept as posted, so GetUserData hands them back with PostStatus true.
     */
    void keep(String user, String kind, JsonObject row) {
        // The row's own ApplicationUserId wins; nested rows fall back to their parent row's owner,
        // and rows from keepAll have no fallback.
        String owner = str(row, "ApplicationUserId") != null ? str(row, "ApplicationUserId") : user;
        JsonObject flat = new JsonObject();
        for (Map.Entry<String, JsonElement> field : row.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonPrimitive() || value.isJsonNull()) {
                flat.add(field.getKey(), value);
                continue;
            }
            // The field name becomes a kind by lower-casing its first letter and adding an s
            // unless one is there: "ExercisePerformanceLog" gives "exercisePerformanceLogs", and
            // "UserTopicHistories" gives "userTopicHistories".
            String key = field.getKey(), nested = Character.toLowerCase(key.charAt(0)) + key.substring(1) + (key.endsWith("s") ? "" : "s");
            // A single object is wrapped in a new array so both shapes go through one loop.
            // Neither form is copied into flat.
            JsonArray rows = value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
            if (value.isJsonObject())
                rows.add(value);
            for (JsonElement child : rows)
                if (KEPT.contains(nested) && child.isJsonObject())
                    keep(owner, nested, child.getAsJsonObject());
        }
        // A null kind stores only the nested rows; postUserData relies on this.
        if (kind == null)
            return;
        if (KEPT.contains(kind))
            flat.addProperty("PostStatus", true);
        // A row with no owner is stored under an empty user, so the comparisons in this class
        // never meet a null user.
        String stored = owner == null ? "" : owner;
        // A row replaces an earlier one only when it has an Id and owner, kind and Id all match; a
        // row without an Id is always appended. The Ids are compared as JSON values, so 5 and "5"
        // do not match.
        data.removeIf(item -> item.user.equals(stored) && item.kind.equals(kind) && flat.has("Id") && flat.get("Id").equals(item.row.get("Id")));
        data.add(new Item(stored, kind, flat));
    }

    /**
     * Each row's owner comes only from its own ApplicationUserId. A row that is not an object
     * makes getAsJsonObject throw.
     */
    void keepAll(String kind, JsonArray rows) {
        for (JsonElement row : rows)
            keep(null, kind, row.getAsJsonObject());
    }

    /** Stores the topic, score and reward histories and answers with the user's score totals. */
    JsonArray postUserData(JsonObject body) {
        // The answer is for the first row, in field order, that names an ApplicationUserId, and it
        // includes the "All Content" total; with no such row the array is empty.
        keep(null, null, body);
        for (Map.Entry<String, JsonElement> list : body.entrySet())
            for (JsonElement row : list.getValue().isJsonArray() ? list.getValue().getAsJsonArray() : new JsonArray())
                if (str(row.getAsJsonObject(), "ApplicationUserId") != null)
                    return userScores(str(row.getAsJsonObject(), "ApplicationUserId"), true);
        return new JsonArray();
    }

    JsonArray topicHistories(String userId) {
        JsonArray out = new JsonArray();
        for (Item item : data)
            if (item.user.equals(userId) && item.kind.equals("userTopicHistories"))
                out.add(item.row);
        return out;
    }

    /** Number of pages of the user's data received after from and up to to; pages are numbered 1 to this. */
    int userPages(String userId, String from, String to) {
        // Rounds up: 0 rows give 0 pages, 50 give 1, and 51 give 2.
        return (received(userId, from, to).size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /** One page of the user's data as a DatabaseLogsViewModel. Page 0 and pages past the end are empty. */
    JsonObject userPage(String userId, String from, String to, int page) {
        List<Item> items = received(userId, from, to);
        JsonObject out = new JsonObject();
        // Page 2 covers indexes 50 to 99, cut at the list's end; the page > 0 test keeps page 0
        // and below from starting at a negative index. Kinds with no rows on the page are left
        // out.
        for (int i = (page - 1) * PAGE_SIZE; page > 0 && i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            String key = RETURNED.get(items.get(i).kind);
            if (!out.has(key))
                out.add(key, new JsonArray());
            out.getAsJsonArray(key).add(items.get(i).row);
        }
        return out;
    }

    private List<Item> received(String userId, String from, String to) {
        // An item stored exactly at from is left out; one stored exactly at to is kept.
        LocalDateTime after = Content.time(from, false), upTo = Content.time(to, true);
        return data.stream().filter(item -> item.user.equals(userId) && RETURNED.containsKey(item.kind)
                && item.at.isAfter(after) && !item.at.isAfter(upTo)).collect(Collectors.toList());
    }

    // endregion

    // region scores and ranks

    private List<JsonObject> rows(String userId, String kind) {
        return data.stream().filter(item -> item.user.equals(userId) && item.kind.equals(kind))
                .map(item -> item.row).collect(Collectors.toList());
    }

    private int score(String userId) {
        // A row without Value counts 0. Since keep replaces rows by Id, posting the same row again
        // does not count it twice.
        return rows(userId, "userScoreHistories").stream().mapToInt(row -> row.has("Value") ? row.get("Value").getAsInt() : 0).sum();
    }

    private int topicsCompleted(String userId) {
        // A row counts unless IsCompleted reads "false", so a row without IsCompleted counts;
        // repeated TopicIds count once.
        return (int) rows(userId, "userTopicHistories").stream()
                .filter(row -> !"false".equals(str(row, "IsCompleted"))).map(row -> str(row, "TopicId")).distinct().count();
    }

    /** UserScore rows per content type from the stored score histories, with the total as "All Content" if asked. */
    private JsonArray userScores(String userId, boolean withTotal) {
        // Types keep the order in which they first appear. Rows without a ContentTypeId count only
        // in the total: Math 10, Math 5 and Art 3 give Math 15, Art 3 and All Content 18. A type
        // literally named "All Content" is replaced by the total.
        Map<String, Integer> byType = new LinkedHashMap<>();
        for (JsonObject row : rows(userId, "userScoreHistories"))
            if (str(row, "ContentTypeId") != null)
                byType.merge(str(row, "ContentTypeId"), row.has("Value") ? row.get("Value").getAsInt() : 0, Integer::sum);
        if (withTotal)
            byType.put("All Content", score(userId));
        JsonArray out = new JsonArray();
        byType.forEach((type, value) -> {
            JsonObject userScore = new JsonObject();
            userScore.addProperty("Active", true);
            userScore.addProperty("ApplicationUserId", userId);
            userScore.addProperty("ContentTypeId", type);
            userScore.addProperty("Value", value);
            out.add(userScore);
        });
        return out;
    }

    /**
     * Percent of users with stored scores or topic histories who stand at or below this user, by
     * topics completed (progress) and by score (performance). No rank without stored data.
     */
    JsonObject rank(String userId) {
        // Every owner with score or topic history rows is ranked, including the empty owner of
        // rows posted without one.
        Set<String> ranked = data.stream().filter(item -> item.kind.equals("userScoreHistories") || item.kind.equals("userTopicHistories"))
                .map(item -> item.user).collect(Collectors.toCollection(LinkedHashSet::new));
        JsonObject out = new JsonObject();
        if (userId != null && ranked.contains(userId)) {
            out.addProperty("progressRank", percentile(ranked, userId, this::topicsCompleted));
            out.addProperty("performanceRank", percentile(ranked, userId, this::score));
        }
        return out;
    }

    /**
     * Ties count as at or below: with scores 10, 20, 20 and 40, a user with 20 has 3 of 4 users at
     * or below, so round(750.0) / 10 gives 75.0, and the top user always gets 100.0.
     */
    private static double percentile(Set<String> users, String userId, ToIntFunction<String> measure) {
        int mine = measure.applyAsInt(userId);
        long notAbove = users.stream().filter(user -> measure.applyAsInt(user) <= mine).count();
        return Math.round(1000.0 * notAbove / users.size()) / 10.0;
    }

    // endregion
}
