// Stands in for the app's backend HTTP API: one request to the stand-in server, with checked readers for its parts.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A request: path parameters, query, JSON body and the signed-in user; readers throw 400 on bad input. */
final class Req {
    final String method;
    final String path;
    final Map<String, String> params;
    final Map<String, List<String>> query;
    final JsonElement body;
    final String authorization;
    final BackendState state;
    BackendState.User user;
    boolean created;

    Req(String method, String path, Map<String, String> params, Map<String, List<String>> query,
        JsonElement body, String authorization, BackendState state) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = query;
        this.body = body;
        this.authorization = authorization;
        this.state = state;
    }

    static BackendServer.ApiError bad(String message) {
        return new BackendServer.ApiError(400, "validation_error", message);
    }

    static BackendServer.ApiError notFound(String what) {
        return new BackendServer.ApiError(404, "not_found", what + " not found");
    }

    static BackendServer.ApiError conflict(String message) {
        return new BackendServer.ApiError(409, "conflict", message);
    }

    String bearer() {
        if (authorization == null) return null;
        String a = authorization.trim();
        return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : null;
    }

    BackendState.User user() {
        if (user == null) throw new BackendServer.ApiError(401, "unauthorized", "A valid access token is required");
        return user;
    }

    // ---------------------------------------------------------------- path and query

    String param(String name) {
        return params.get(name);
    }

    long idParam(String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (NumberFormatException e) {
            throw bad(name + " must be a number");
        }
    }

    String q(String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    List<String> qAll(String name) {
        List<String> v = query.get(name);
        return v == null ? Collections.emptyList() : v;
    }

    String qRequired(String name) {
        String v = q(name);
        if (v == null || v.isBlank()) throw bad("The query parameter " + name + " is required");
        return v;
    }

    int qInt(String name, int def) {
        String v = q(name);
        if (v == null || v.isBlank()) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw bad(name + " must be a number");
        }
    }

    // ---------------------------------------------------------------- body

    JsonObject body() {
        if (body == null || !body.isJsonObject()) throw bad("A JSON object body is required");
        return body.getAsJsonObject();
    }

    JsonObject bodyOrEmpty() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    boolean has(String field) {
        JsonObject b = bodyOrEmpty();
        return b.has(field) && !b.get(field).isJsonNull();
    }

    String str(String field) {
        String v = optStr(field);
        if (v == null || v.isBlank()) throw bad(field + " is required");
        return v;
    }

    String optStr(String field) {
        JsonElement e = body().get(field);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw bad(field + " must be a string");
        return e.getAsString();
    }

    double num(String field) {
        Double v = optNum(field);
        if (v == null) throw bad(field + " is required");
        return v;
    }

    Double optNum(String field) {
        JsonElement e = body().get(field);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            throw bad(field + " must be a number");
        }
    }

    Boolean optBool(String field) {
        JsonElement e = body().get(field);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isBoolean()) throw bad(field + " must be true or false");
        return e.getAsBoolean();
    }

    List<Long> ids(String field) {
        JsonElement e = body().get(field);
        if (e == null || !e.isJsonArray()) throw bad(field + " must be a list of ids");
        List<Long> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) {
            try {
                out.add(x.getAsLong());
            } catch (RuntimeException ex) {
                throw bad(field + " must be a list of ids");
            }
        }
        return out;
    }

    JsonArray arr(String field) {
        JsonElement e = body().get(field);
        if (e == null || !e.isJsonArray()) throw bad(field + " must be a list");
        return e.getAsJsonArray();
    }

    JsonObject objField(String field) {
        JsonElement e = body().get(field);
        if (e == null || !e.isJsonObject()) throw bad(field + " must be an object");
        return e.getAsJsonObject();
    }

    /** Copies the body's non-null fields onto target (a partial update). */
    JsonObject mergeInto(JsonObject target) {
        for (Map.Entry<String, JsonElement> e : body().entrySet()) {
            if (!(e.getValue() instanceof JsonNull)) target.add(e.getKey(), e.getValue().deepCopy());
        }
        return target;
    }

    static JsonPrimitive p(Object v) {
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }
}
