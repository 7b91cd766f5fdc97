// Stands in for the app's backend HTTP API: the route table of the stand-in server, one route per call of the app's API clients.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import static stubs.server.BackendServer.Access.AUTH;
import static stubs.server.BackendServer.Access.OPEN;
import static stubs.server.BackendServer.Access.OPTIONAL;
import static stubs.server.BackendState.now;
import static stubs.server.BackendState.obj;
import static stubs.server.BackendState.json;
import static stubs.server.BackendState.ref;
import static stubs.server.BackendState.round2;
import static stubs.server.Req.bad;
import static stubs.server.Req.conflict;
import static stubs.server.Req.notFound;

/** The routes; each handler reads the request, changes or reads {@link BackendState} and returns the answer. */
final class BackendRoutes {

    private BackendRoutes() {
    }

    // ---------------------------------------------------------------- answer shapes

    /** PaginatedResponse: resources, updated_at, pagination {previous_uri, next_uri}; honours limit and offset. */
    static JsonObject page(Req r, Collection<JsonObject> all) {
        List<JsonObject> list = new ArrayList<>(all);
        int limit = Math.max(1, r.qInt("limit", 500));
        int offset = Math.max(0, r.qInt("offset", 0));
        List<JsonObject> slice = list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()));
        String next = offset + limit < list.size() ? r.path + "?limit=" + limit + "&offset=" + (offset + limit) : null;
        String prev = offset > 0 ? r.path + "?limit=" + limit + "&offset=" + Math.max(0, offset - limit) : null;
        return obj("resources", slice, "updated_at", now(), "pagination", obj("previous_uri", prev, "next_uri", next),
                "next_uri", next, "generated_at", now());
    }

    /** ResponseJson: {resources: [...]}. */
    static JsonObject list(Collection<JsonObject> all) {
        return obj("resources", new ArrayList<>(all));
    }

    /** ObjectResponseJson: {resources: {...}}. */
    static JsonObject one(JsonElement o) {
        return obj("resources", o);
    }

    static List<JsonObject> where(Collection<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) if (keep.test(o)) out.add(o);
        return out;
    }

    /** Records changed after ?since= (an ISO instant or a yyyy-MM-dd date); all records without it. */
    static List<JsonObject> since(Req r, Collection<JsonObject> all, String field) {
        String since = r.q("since");
        if (since == null || since.isBlank() || since.equals("null")) return new ArrayList<>(all);
        Instant from = parseInstant(since);
        return where(all, o -> !o.has(field) || o.get(field).isJsonNull() || parseInstant(o.get(field).getAsString()).isAfter(from));
    }

    static Instant parseInstant(String s) {
        try {
            return s.length() == 10 ? LocalDate.parse(s).atStartOfDay().toInstant(ZoneOffset.UTC) : Instant.parse(s);
        } catch (RuntimeException e) {
            throw bad("Not a date: " + s);
        }
    }

    static JsonObject rec(BackendState.User u, String col, String id, String what) {
        JsonObject o = u.col(col).get(id);
        if (o == null) throw notFound(what + " " + id);
        return o;
    }

    static JsonObject add(BackendState st, BackendState.User u, String col, JsonObject o) {
        long id = st.nextId();
        o.addProperty("id", id);
        u.col(col).put(String.valueOf(id), o);
        return o;
    }

    static List<JsonObject> activeTransactions(BackendState.User u) {
        return where(u.col("transactions").values(), t -> !t.get("is_deleted").getAsBoolean());
    }

    static double income(BackendState.User u) {
        double sum = 0;
        for (JsonObject t : activeTransactions(u)) if (t.get("amount").getAsDouble() > 0) sum += t.get("amount").getAsDouble();
        return sum / 2.0;
    }

    // ---------------------------------------------------------------- the table

    static void register(BackendServer s, BackendState st) {
        auth(s, st);
        user(s, st);
        settings(s, st);
        banksAndItems(s, st);
        accountsAndTransactions(s, st);
        categoriesAndBudgets(s, st);
        cashback(s, st);
        credit(s, st);
        billingAndPromotions(s, st);
        ibansAndTransfers(s, st);
        misc(s, st);
        olderVersion(s, st);
    }

    // ---------------------------------------------------------------- auth (AuthApi2)

    /** A claim ("email", "sub") of an identity token (header.payload.signature, base64url JSON), or null. */
    static String tokenClaim(String token, String claim) {
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) return null;
        try {
            JsonObject claims = com.google.gson.JsonParser.parseString(
                    new String(java.util.Base64.getUrlDecoder().decode(parts[1]), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.has(claim) ? claims.get(claim).getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 401 unless {@code u} is an account whose password is {@code password}. */
    static void checkPassword(BackendState.User u, String password) {
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw new BackendServer.ApiError(401, "invalid_credentials", "Wrong email or password");
        }
    }

    /** The social identity of a request: its provider and the subject that its token names (a new token at each sign-in), else the token. */
    static String socialKey(Req r) {
        String token = r.str("social_id_token");
        String subject = tokenClaim(token, "sub");
        return r.str("social_id_provider").toUpperCase() + ":" + (subject != null ? subject : token);
    }

    private static void auth(BackendServer s, BackendState st) {
        s.route("POST", "/v2/users", OPEN, r -> {
            String email = r.str("email");
            String password = r.str("password");
            BackendState.checkEmail(email);
            BackendState.checkPassword(password);
            r.created = true;
            BackendState.User u = st.createUser(email, password);
            // The app sends its analytics id at sign-up (distinct_id) and reads it back in the settings (mixpanel_id)
            u.settings.addProperty("mixpanel_id", r.optStr("distinct_id"));
            return st.userJson(u);
        });
        s.route("POST", "/v2/authenticate", OPEN, r -> {
            BackendState.User u = st.findUserByEmail(r.str("email"));
            checkPassword(u, r.str("password"));
            return st.authenticate(u);
        });
        // Social sign-up (the app registers on the signin path): creates the account for a social identity, under the
        // email that comes with it or else the one that the identity token (a JWT, as Google's ID tokens are) carries
        // in its claims; 400 when there is none, 409 when taken.
        s.route("POST", "/v2/auth/signin", OPEN, r -> {
            String key = socialKey(r);
            for (BackendState.User u : st.usersById.values()) {
                if (u.socials.containsKey(key)) throw conflict("This social account is already registered");
            }
            String email = r.optStr("email");
            if (email == null || email.isBlank()) email = tokenClaim(r.str("social_id_token"), "email");
            if (email == null) throw bad("The social token carries no email");
            BackendState.User u = st.createUser(email, r.optStr("password"));
            u.settings.addProperty("mixpanel_id", r.optStr("distinct_id"));
            u.socials.put(key, email);
            return st.authenticate(u);
        });
        // Social sign-in (the app authenticates on the signup path): 404 when no account is linked to the identity.
        // With an account's email and password (the connection finalisation), the identity is linked to that account.
        s.route("POST", "/v2/auth/signup", OPEN, r -> {
            String key = socialKey(r);
            for (BackendState.User u : st.usersById.values()) if (u.socials.containsKey(key)) return st.authenticate(u);
            BackendState.User u = r.optStr("email") == null ? null : st.findUserByEmail(r.optStr("email"));
            if (u == null || r.optStr("password") == null) throw notFound("Account for this social identity");
            checkPassword(u, r.optStr("password"));
            u.socials.put(key, u.email);
            return st.authenticate(u);
        });
        // Links a social identity to the email/password account given in the body. Without them, the app's check of the
        // identity: 200 when it is linked to an account, 409 when its token's email has an account, else 404.
        s.route("POST", "/v2/auth/validate", OPTIONAL, r -> {
            String key = socialKey(r);
            BackendState.User u = r.user;
            if (u == null && r.optStr("email") == null && r.optStr("password") == null) {
                for (BackendState.User other : st.usersById.values()) if (other.socials.containsKey(key)) return null;
                if (st.findUserByEmail(tokenClaim(r.str("social_id_token"), "email")) != null) {
                    throw conflict("An account already exists for this email");
                }
                throw notFound("Account for this social identity");
            }
            if (u == null) {
                u = st.findUserByEmail(r.str("email"));
                if (u == null) throw notFound("Account " + r.str("email"));
                checkPassword(u, r.str("password"));
            }
            for (BackendState.User other : st.usersById.values()) {
                if (other != u && other.socials.containsKey(key)) throw conflict("This social account belongs to another user");
            }
            u.socials.put(key, u.email);
            return null;
        });
        s.route("POST", "/v2/auth/refresh", OPEN, r -> {
            JsonObject tokens = st.refresh(r.optStr("user_id"), r.str("refresh_token"));
            if (tokens == null) throw new BackendServer.ApiError(401, "invalid_token", "The refresh token is not valid");
            return tokens;
        });
        s.route("POST", "/v2/users/password/reset", OPEN, r -> {
            String email = r.str("email");
            BackendState.checkEmail(email);
            BackendState.User u = st.findUserByEmail(email);
            if (u == null) throw notFound("Account " + email);
            u.passwordResets++;
            return null;
        });
        s.route("POST", "/v2/users/email/verification", OPEN, r -> {
            BackendState.User u = st.findUserByEmail(r.str("email"));
            if (u == null) throw notFound("Account " + r.str("email"));
            if (u.emailVerified) throw conflict("The email is already verified");
            u.verificationEmails++;
            return null;
        });
    }

    // ---------------------------------------------------------------- user (UserApiClient, UserApiImpl, RateApiImpl)

    private static void user(BackendServer s, BackendState st) {
        s.route("GET", "/v2/users/me", AUTH, r -> st.userJson(r.user()));
        s.route("POST", "/v2/users/me/cgu", AUTH, r -> {
            if (r.user().cguAcceptedAt == null) r.user().cguAcceptedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            return null;
        });
        s.route("DELETE", "/v2/logout", AUTH, r -> {
            st.accessTokens.remove(r.bearer());
            return null;
        });
        s.route("DELETE", "/v2/internal/users/delete", AUTH, r -> {
            BackendState.User u = r.user();
            String password = r.has("password") ? r.optStr("password") : null;
            if (password != null && u.password != null && !u.password.equals(password)) {
                throw new BackendServer.ApiError(403, "forbidden", "The password does not match");
            }
            st.deleteUser(u);
            return null;
        });
        s.route("GET", "/v2/users/me/sponsorship", AUTH, r -> sponsorship(st, r.user()));
        s.route("POST", "/v2/users/me/sponsorship", AUTH, r -> {
            BackendState.User u = r.user();
            String code = r.str("sponsor_code").trim().toUpperCase();
            if (code.equals(u.sponsorCode)) throw bad("A user cannot use their own code");
            if (u.sponsoredBy != null) throw conflict("A sponsor code is already used");
            BackendState.User sponsor = null;
            for (BackendState.User x : st.usersById.values()) if (code.equals(x.sponsorCode)) sponsor = x;
            if (sponsor == null) throw notFound("Sponsor code " + code);
            if (sponsees(st, sponsor).size() >= 10) throw conflict("The sponsor has no place left");
            u.sponsoredBy = sponsor.id;
            return sponsorship(st, u);
        });
        s.route("GET", "/v2/users/me/sponsorship/sponsees", AUTH, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (BackendState.User x : sponsees(st, r.user())) {
                out.add(obj("id", x.id, "email", x.email, "registration_date", x.createdAt.toString(),
                        "has_bank", !x.col("items").isEmpty()));
            }
            return list(out);
        });
        s.route("POST", "/v2/users/me/password", AUTH, r -> {
            BackendState.User u = r.user();
            String old = r.has("old_password") ? r.optStr("old_password") : r.optStr("current_password");
            String fresh = r.has("new_password") ? r.optStr("new_password") : r.optStr("password");
            if (u.password != null && (old == null || !u.password.equals(old))) {
                throw new BackendServer.ApiError(403, "forbidden", "The current password does not match");
            }
            BackendState.checkPassword(fresh);
            u.password = fresh;
            return null;
        });
        s.route("POST", "/v2/users/me/email", AUTH, r -> {
            BackendState.User u = r.user();
            String email = r.str("email");
            BackendState.checkEmail(email);
            if (r.has("password") && u.password != null && !u.password.equals(r.optStr("password"))) {
                throw new BackendServer.ApiError(403, "forbidden", "The password does not match");
            }
            BackendState.User other = st.findUserByEmail(email);
            if (other != null && other != u) throw conflict("An account already exists for this email");
            u.email = email.trim();
            u.emailVerified = false;
            return st.userJson(u);
        });
        s.route("GET", "/v2/users/me/settings", AUTH, r -> {
            JsonObject out = obj("month_start_day", 1, "hide_internal_transfers", false, "currency", "EUR");
            for (Map.Entry<String, JsonElement> e : r.user().settings.entrySet()) out.add(e.getKey(), e.getValue());
            return out;
        });
        s.route("POST", "/v2/users/me/settings", AUTH, r -> {
            r.mergeInto(r.user().settings);
            return null;
        });
        s.route("POST", "/v2/users/me/profile", AUTH, r -> {
            if (r.has("phone_number") && !r.optStr("phone_number").matches("\\+?[0-9 ]{6,20}")) throw bad("phone_number is not valid");
            r.mergeInto(r.user().profile);
            return null;
        });
        s.route("GET", "/v2/users/me/alerts", AUTH, r -> {
            BackendState.User u = r.user();
            List<JsonObject> alerts = new ArrayList<>(u.col("alerts").values());
            for (JsonObject a : u.col("accounts").values()) {
                JsonObject setting = u.col("account_settings").get(a.get("id").getAsString());
                if (setting == null || !setting.has("min_threshold") || setting.get("min_threshold").isJsonNull()) continue;
                if (a.get("balance").getAsDouble() < setting.get("min_threshold").getAsDouble()) {
                    alerts.add(obj("type", "low_balance", "account_id", a.get("id").getAsLong(),
                            "balance", a.get("balance").getAsDouble(), "threshold", setting.get("min_threshold").getAsDouble()));
                }
            }
            return obj("alerts", alerts, "email", u.email);
        });
        // Profile properties: one store of "user input / ..." keys; each GET answers the stored keys of its part.
        s.route("PUT", "/v2/users/me/profile/properties", AUTH, r -> {
            r.mergeInto(r.user().properties);
            // The consent screen accepts the terms through this property: the acceptance date is set once
            JsonElement cgu = r.user().properties.get("user input / cgu validated / september 2021 version");
            if (cgu != null && cgu.isJsonPrimitive() && cgu.getAsBoolean() && r.user().cguAcceptedAt == null) {
                r.user().cguAcceptedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            }
            return null;
        });
        for (String part : new String[]{"debt", "user-preferences", "home", "cashback", "credit-line", "general", "miniloan", "legal"}) {
            String needle = switch (part) {
                case "debt" -> "taux d'endettement";
                case "user-preferences" -> "user preferences";
                case "home" -> "funnel onboarding";
                case "credit-line" -> "credit line";
                case "miniloan" -> "mini loan";
                case "legal" -> "cgu";
                case "cashback" -> "cashback";
                default -> "";
            };
            s.route("GET", "/v2/users/me/profile/properties/" + part, AUTH, r -> {
                JsonObject out = new JsonObject();
                for (Map.Entry<String, JsonElement> e : r.user().properties.entrySet()) {
                    if (needle.isEmpty() || e.getKey().contains(needle) || e.getKey().split("/").length <= 2) out.add(e.getKey(), e.getValue());
                }
                return out;
            });
        }
        s.route("GET", "/v2/users/me/profile/properties/vertical-ranking", AUTH, r -> {
            BackendState.User u = r.user();
            return obj("ranking_vertical", obj("saving", u.col("goals").size(), "bank", u.col("items").size(),
                    "loan", u.col("credit_lines").size() + u.col("fundings").size(), "premium", u.isPremium() ? 1 : 0,
                    "bill", u.col("subscriptions").size(), "cashback", u.col("rewards").size(), "budget", u.col("budgets").size()));
        });
        s.route("GET", "/v2/users/social/rate", AUTH, r -> {
            BackendState.User u = r.user();
            return obj("show", u.rated == null && !u.col("items").isEmpty(), "status", u.rated == null ? null : (u.rated ? "rated" : "dismissed"));
        });
        s.route("POST", "/v2/users/social/rate/feedback", AUTH, r -> {
            String status = r.qRequired("status");
            Integer rating = r.q("rating") == null ? null : r.qInt("rating", 0);
            if (rating != null && (rating < 1 || rating > 5)) throw bad("rating must be 1 to 5");
            r.user().rated = !status.equalsIgnoreCase("dismissed");
            r.user().properties.add("rating", json(rating));
            return null;
        });
    }

    private static List<BackendState.User> sponsees(BackendState st, BackendState.User sponsor) {
        List<BackendState.User> out = new ArrayList<>();
        for (BackendState.User x : st.usersById.values()) if (sponsor.id.equals(x.sponsoredBy)) out.add(x);
        return out;
    }

    private static JsonObject sponsorship(BackendState st, BackendState.User u) {
        int n = sponsees(st, u).size();
        return obj("user_id", u.id, "sponsor_code", u.sponsorCode, "nb_sponsored", n, "max_nb_sponsees", 10,
                "sponsorship_status", u.sponsoredBy != null ? "sponsored" : (n > 0 ? "sponsor" : "none"),
                "reward_sponsor", 10.0 * n, "reward_sponsee", u.sponsoredBy != null ? 10.0 : 0.0,
                "user_registration_date", u.createdAt.toString());
    }

    // ---------------------------------------------------------------- settings, alerts (UserSettingsApi)

    private static void settings(BackendServer s, BackendState st) {
        s.route("GET", "/v2/users/me/profile/settings", AUTH, r -> {
            JsonObject features = new JsonObject();
            for (String f : new String[]{"bank", "bills", "cashback", "fun", "insurance", "loan", "mortgage", "savings"}) {
                JsonObject ch = obj("activity", true, "notification", true, "opportunity", true, "home_tile", true);
                JsonElement stored = r.user().profileSettings.get(f);
                if (stored != null && stored.isJsonObject()) for (Map.Entry<String, JsonElement> e : stored.getAsJsonObject().entrySet()) ch.add(e.getKey(), e.getValue());
                features.add(f, ch);
            }
            return obj("features", features);
        });
        s.route("PATCH", "/v2/users/me/profile/settings", AUTH, r -> {
            for (Map.Entry<String, JsonElement> e : r.objField("features").entrySet()) {
                if (!e.getValue().isJsonObject()) throw bad("features." + e.getKey() + " must be an object");
                JsonObject cur = r.user().profileSettings.has(e.getKey()) ? r.user().profileSettings.getAsJsonObject(e.getKey()) : new JsonObject();
                for (Map.Entry<String, JsonElement> c : e.getValue().getAsJsonObject().entrySet()) cur.add(c.getKey(), c.getValue());
                r.user().profileSettings.add(e.getKey(), cur);
            }
            return null;
        });
        s.route("PATCH", "/v3/users/me/profile/settings", AUTH, r -> {
            JsonArray widgets = r.arr("widgets");
            for (JsonElement w : widgets) if (!w.isJsonObject() || !w.getAsJsonObject().has("id")) throw bad("each widget needs an id");
            r.user().widgets.add("widgets", widgets.deepCopy());
            return null;
        });
        s.route("GET", "/v3/users/me/profile/settings/widgets", AUTH, r ->
                obj("widgets", r.user().widgets.has("widgets") ? r.user().widgets.get("widgets") : new JsonArray()));
        for (String kind : new String[]{"daily", "transactions", "balances"}) {
            s.route("GET", "/v2/alerts/setting/" + kind, AUTH, r -> {
                BackendState.User u = r.user();
                JsonObject out = obj("coach_feed", true, "email", false, "push_notification", true);
                if (kind.equals("daily")) out.addProperty("show_balances", true);
                if (kind.equals("transactions")) out.add("threshold", json(null));
                JsonObject stored = u.alertSettings.get(kind);
                if (stored != null) for (Map.Entry<String, JsonElement> e : stored.entrySet()) out.add(e.getKey(), e.getValue());
                if (!kind.equals("transactions")) {
                    // One setting per account of the user: the stored one, or the account id alone when none was set
                    List<JsonObject> accountSettings = new ArrayList<>();
                    for (JsonObject a : u.col("accounts").values()) {
                        JsonObject setting = u.col("account_settings").get(a.get("id").getAsString());
                        accountSettings.add(setting != null ? setting : obj("account_id", a.get("id").getAsLong()));
                    }
                    out.add("account_settings", json(accountSettings));
                }
                return out;
            });
            s.route("PUT", "/v2/alerts/setting/" + kind, AUTH, r -> {
                BackendState.User u = r.user();
                JsonObject b = r.body().deepCopy();
                if (b.has("account_settings") && b.get("account_settings").isJsonArray()) {
                    for (JsonElement a : b.getAsJsonArray("account_settings")) saveAccountSetting(st, u, a.getAsJsonObject());
                    b.remove("account_settings");
                }
                u.alertSettings.put(kind, b);
                return null;
            });
        }
        s.route("PUT", "/v2/alerts/setting/accounts", AUTH, r -> {
            saveAccountSetting(st, r.user(), r.body());
            return null;
        });
        s.route("POST", "/v2/alert", AUTH, r -> {
            String type = r.str("type");
            r.arr("actions");
            String email = r.has("email") ? r.optStr("email") : r.user().email;
            BackendState.checkEmail(email);
            JsonObject a = r.body().deepCopy();
            a.addProperty("email", email);
            a.addProperty("created_at", now());
            add(st, r.user(), "alerts", a);
            st.notify(r.user(), "Alert " + type + " saved", "alerts");
            return null;
        });
    }

    private static void saveAccountSetting(BackendState st, BackendState.User u, JsonObject a) {
        if (!a.has("account_id")) throw bad("account_id is required");
        long id = a.get("account_id").getAsLong();
        st.account(u, id);
        JsonObject cur = u.col("account_settings").computeIfAbsent(String.valueOf(id), k -> obj("account_id", id));
        for (Map.Entry<String, JsonElement> e : a.entrySet()) if (!e.getValue().isJsonNull()) cur.add(e.getKey(), e.getValue());
    }

    // ---------------------------------------------------------------- banks and bank connections (BankCountryApi2, ConnectTokenApi, ItemApi)

    private static void banksAndItems(BackendServer s, BackendState st) {
        s.route("GET", "/v3/banks", OPTIONAL, r -> {
            String name = r.q("name") != null ? r.q("name") : r.q("search");
            String country = r.q("country_code");
            Map<String, Map<String, List<JsonObject>>> byCountry = new LinkedHashMap<>();
            for (JsonObject b : st.banks.values()) {
                if (name != null && !b.get("name").getAsString().toLowerCase().contains(name.toLowerCase())) continue;
                if (country != null && !b.get("country_code").getAsString().equalsIgnoreCase(country)) continue;
                byCountry.computeIfAbsent(b.get("country_code").getAsString(), k -> new LinkedHashMap<>())
                        .computeIfAbsent(b.get("parent_name").getAsString(), k -> new ArrayList<>()).add(b);
            }
            List<JsonObject> countries = new ArrayList<>();
            byCountry.forEach((cc, parents) -> {
                List<JsonObject> ps = new ArrayList<>();
                parents.forEach((pn, bs) -> ps.add(obj("name", pn, "logo_url", bs.get(0).get("logo_url"), "home_icon_url",
                        bs.get(0).get("home_icon_url"), "banks", bs, "is_highlighted", bs.get(0).get("is_highlighted"),
                        "score", null, "ranking", ps.size() + 1, "is_new", false, "is_premium", bs.get(0).get("is_premium"),
                        "sca_type", bs.get(0).get("sca_type"))));
                countries.add(obj("country_code", cc, "parent_banks", ps));
            });
            return page(r, countries);
        });
        s.route("POST", "/v3/banks/suggest", OPTIONAL, r -> {
            st.bankSuggestions.merge(r.qRequired("name"), 1, Integer::sum);
            return null;
        });
        s.route("GET", "/v2/connect/token", AUTH, r -> {
            String token = UUID.randomUUID().toString();
            st.connectTokens.put(token, r.user().id);
            return obj("token", token);
        });
        // The bank page the app opens with ?token_uuid=: connects the bank and sends the browser back to item/<id>.
        s.route("GET", "/v2/connect/items/add", OPEN, r -> {
            String userId = st.connectTokens.remove(r.qRequired("token_uuid"));
            if (userId == null || st.user(userId) == null) throw new BackendServer.ApiError(401, "invalid_token", "Unknown connect token");
            JsonObject creds = obj("USER", r.qRequired("login"), "PWD", r.qRequired("password"));
            JsonObject item = st.connectBank(st.user(userId), Long.parseLong(r.qRequired("bank_id")), creds);
            String back = r.q("redirect_url") != null ? r.q("redirect_url") : "cysarex://connect";
            boolean ok = item.get("status").getAsInt() == 0;
            BackendServer.Raw raw = new BackendServer.Raw(302, "text/plain", ok ? "item " + item.get("id") : "error");
            raw.headers.put("Location", back + (ok ? "/item/" + item.get("id").getAsLong() : "/error"));
            return raw;
        });
        // Items (bank connections).
        s.route("POST", "/v2/items", AUTH, r -> {
            long bankId = (long) r.num("bank_id");
            JsonObject bank = st.bank(bankId);
            if (bank.get("is_premium").getAsBoolean() && !r.user().isPremium()) {
                throw new BackendServer.ApiError(402, "premium_required", "This bank needs the premium offer");
            }
            JsonObject item = st.connectBank(r.user(), bankId, r.objField("credentials"));
            r.created = true;
            return obj("id", item.get("id").getAsLong());
        });
        s.route("GET", "/v2/items", AUTH, r -> page(r, r.user().col("items").values()));
        s.route("DELETE", "/v2/items/{id}", AUTH, r -> {
            st.deleteItem(r.user(), r.idParam("id"));
            return null;
        });
        s.route("PUT", "/v2/items/{id}", AUTH, r -> {
            JsonObject item = st.item(r.user(), r.idParam("id"));
            JsonObject creds = r.objField("credentials");
            String pw = creds.has("PWD") ? creds.get("PWD").getAsString() : "";
            boolean ok = !pw.toLowerCase().contains("wrong");
            setItemStatus(item, ok ? 0 : 402, ok ? null : "invalid_creds");
            return null;
        });
        s.route("POST", "/v2/items/ordered", AUTH, r -> {
            List<Long> order = r.ids("ordered_items_id");
            for (Long id : order) st.item(r.user(), id);
            for (int i = 0; i < order.size(); i++) st.item(r.user(), order.get(i)).addProperty("ordinal", i);
            return null;
        });
        s.route("POST", "/v2/items/{id}/refresh", AUTH, r -> {
            JsonObject item = st.item(r.user(), r.idParam("id"));
            if (item.get("locked").getAsBoolean()) throw new BackendServer.ApiError(423, "locked", "The connection is locked");
            if (item.get("status").getAsInt() == 402) throw new BackendServer.ApiError(402, "invalid_creds", "The credentials must be updated first");
            touchItemAccounts(r.user(), item);
            return null;
        });
        s.route("GET", "/v2/items/{id}", AUTH, r -> {
            JsonObject item = st.item(r.user(), r.idParam("id"));
            return obj("id", item.get("id"), "status", item.get("status"), "status_code_info", item.get("status_code_info"),
                    "status_code_description", item.get("status_code_description"));
        });
        s.route("GET", "/v2/items/{id}/status", AUTH, r -> {
            JsonObject item = st.item(r.user(), r.idParam("id"));
            int accounts = where(r.user().col("accounts").values(),
                    a -> a.getAsJsonObject("item").get("id").getAsLong() == item.get("id").getAsLong()).size();
            // The second factor that the item waits for (ItemStatusJson.mfa, MfaJson): the code sent by SMS, or the
            // confirmation in the bank's app (fluid app-to-app: the bank's address, which names the app's return link).
            long itemId = item.get("id").getAsLong();
            JsonObject mfa = st.smsCodes.containsKey(itemId) ? obj("label", "SMS code",
                    "is_numeric", true, "type", "SMS", "description", "Enter the code that your bank has sent you by SMS", "redirect_url", null)
                    : st.appToAppCodes.containsKey(itemId) ? obj("label", "Bank app", "is_numeric", false, "type", "APP_TO_APP_FLUIDE",
                    "description", "Confirm the connection in your bank's app", "redirect_url", st.appToAppRedirect(itemId)) : null;
            return obj("id", item.get("id"), "status", item.get("status_label"), "code", item.get("status"),
                    "accounts_count", accounts, "mfa", mfa, "refresh_status_id", "refresh-" + item.get("id").getAsLong(),
                    "updated_at", item.get("updated_at"));
        });
        s.route("POST", "/v2/items/{id}/password", AUTH, r -> {
            JsonObject item = st.item(r.user(), r.idParam("id"));
            if (r.arr("old_credentials").size() == 0 || r.arr("new_credentials").size() == 0) throw bad("old and new credentials are required");
            setItemStatus(item, 0, null);
            return null;
        });
        // The answer to the bank's second factor (ItemApi.renameItem as its callers use it: the SMS code, the app-to-app
        // return link or BANK_APP_NOT_FOUND).
        s.route("POST", "/v2/items/{id}/mfa", AUTH, r -> {
            JsonObject item = st.item(r.user(), r.idParam("id"));
            if (st.appToAppCodes.containsKey(item.get("id").getAsLong())) st.submitAppToApp(r.user(), item, r.str("value"));
            else st.submitSmsCode(r.user(), item, r.str("value"));
            return null;
        });
        s.route("POST", "/v2/items/{id}/pro", AUTH, r -> {
            JsonObject item = st.item(r.user(), r.idParam("id"));
            if (!Boolean.TRUE.equals(r.optBool("has_signed"))) throw bad("has_signed must be true");
            item.addProperty("pro", true);
            item.addProperty("holder_name", r.str("holder_name"));
            item.addProperty("corporate_name", r.str("corporate_name"));
            for (JsonObject a : r.user().col("accounts").values()) {
                if (a.getAsJsonObject("item").get("id").getAsLong() == item.get("id").getAsLong()) a.addProperty("pro", true);
            }
            return null;
        });
        s.route("DELETE", "/v2/items/{id}/link", AUTH, r -> {
            st.deleteItem(r.user(), r.idParam("id"));
            return null;
        });
        s.route("POST", "/v2/items/{id}/sync", AUTH, r -> {
            JsonObject item = st.item(r.user(), r.idParam("id"));
            // Syncing again is what resumes a paused (locked) connection, and its accounts (AccountJson.paused)
            item.addProperty("locked", false);
            pauseItemAccounts(r.user(), item, false);
            touchItemAccounts(r.user(), item);
            return null;
        });
        s.route("PUT", "/v2/items/{id}/settings", AUTH, r -> {
            JsonObject item = st.item(r.user(), r.idParam("id"));
            Boolean sca = r.optBool("auto_sca_enabled");
            if (sca == null) throw bad("auto_sca_enabled is required");
            item.addProperty("auto_sca_enabled", sca);
            for (JsonObject a : r.user().col("accounts").values()) {
                if (a.getAsJsonObject("item").get("id").getAsLong() == item.get("id").getAsLong()) a.addProperty("auto_sca_enabled", sca);
            }
            return null;
        });
        s.route("POST", "/v2/items/{id}/lock", AUTH, r -> {
            JsonObject item = st.item(r.user(), r.idParam("id"));
            item.addProperty("locked", true);
            pauseItemAccounts(r.user(), item, true);
            return null;
        });
    }

    private static void pauseItemAccounts(BackendState.User u, JsonObject item, boolean paused) {
        for (JsonObject a : u.col("accounts").values()) {
            if (a.getAsJsonObject("item").get("id").getAsLong() == item.get("id").getAsLong()) a.addProperty("paused", paused);
        }
    }

    private static void setItemStatus(JsonObject item, int status, String info) {
        item.addProperty("status", status);
        item.addProperty("status_label", status == 0 ? "finished" : "invalid_creds");
        item.add("status_code_info", json(info));
        item.add("status_code_description", json(info == null ? null : "The bank refused the credentials"));
        item.addProperty("updated_at", now());
    }

    private static void touchItemAccounts(BackendState.User u, JsonObject item) {
        item.addProperty("updated_at", now());
        for (JsonObject a : u.col("accounts").values()) {
            if (a.getAsJsonObject("item").get("id").getAsLong() != item.get("id").getAsLong()) continue;
            a.addProperty("last_refresh", now());
            a.addProperty("last_refresh_success_full", now());
            a.addProperty("updated_at", now());
        }
    }

    // ---------------------------------------------------------------- accounts, transactions, balances (AccountApiImpl, TransactionService, TransactionRepositoryImpl, BalanceHistoryClient, StockUpdateClient)

    private static void accountsAndTransactions(BackendServer s, BackendState st) {
        for (String v : new String[]{"v2", "v3"}) {
            s.route("GET", "/" + v + "/accounts", AUTH, r -> {
                List<JsonObject> all = new ArrayList<>(r.user().col("accounts").values());
                // By the connections' order (POST /v2/items/ordered), then the accounts' own: the app reads the
                // connections' order from the order in which their accounts first come.
                Map<String, JsonObject> items = r.user().col("items");
                all.sort(Comparator.comparingInt((JsonObject a) -> items.get(a.getAsJsonObject("item").get("id").getAsString())
                        .get("ordinal").getAsInt()).thenComparingInt(a -> a.get("ordinal").getAsInt()));
                return page(r, all);
            });
            s.route("PUT", "/" + v + "/accounts/{id}", AUTH, r -> {
                JsonObject a = st.account(r.user(), r.idParam("id"));
                JsonObject b = r.body();
                for (String f : new String[]{"custom_name", "name", "custom_type", "custom_pro", "hide", "used_for_analysis", "paused"}) {
                    if (b.has(f)) a.add(f.equals("name") ? "custom_name" : f, b.get(f));
                }
                if (b.has("is_hidden")) a.add("hide", b.get("is_hidden"));
                if (b.has("is_pro")) a.add("custom_pro", b.get("is_pro"));
                if (b.has("type")) a.add("custom_type", b.get("type"));
                a.addProperty("updated_at", now());
                return a;
            });
            s.route("POST", "/" + v + "/accounts/ordered", AUTH, r -> {
                String field = r.has("ordered_accounts_id") ? "ordered_accounts_id" : r.has("accounts") ? "accounts" : "ids";
                List<Long> order = r.ids(field);
                for (Long id : order) st.account(r.user(), id);
                for (int i = 0; i < order.size(); i++) st.account(r.user(), order.get(i)).addProperty("ordinal", i);
                return null;
            });
        }
        s.route("GET", "/v3/transactions", AUTH, r -> page(r, since(r, r.user().col("transactions").values(), "updated_at")));
        s.route("GET", "/v3/transactions/updated", AUTH, r -> page(r, since(r, r.user().col("transactions").values(), "updated_at")));
        s.route("GET", "/v3/transactions/metadata/updated", AUTH, r -> page(r, since(r, r.user().col("transaction_metadata").values(), "updated_at")));
        s.route("GET", "/v3/transactions/category/updated", AUTH, r -> page(r, since(r, r.user().col("transaction_categories").values(), "updated_at")));
        s.route("POST", "/v3/transactions", AUTH, r -> {
            BackendState.User u = r.user();
            JsonArray edits = r.arr("transactions");
            if (edits.size() == 0) throw bad("transactions is empty");
            for (JsonElement e : edits) {
                JsonObject edit = e.getAsJsonObject();
                if (!edit.has("id")) throw bad("each edit needs the transaction id");
                String id = edit.get("id").getAsString();
                JsonObject t = rec(u, "transactions", id, "Transaction");
                if (edit.has("category") && !edit.get("category").isJsonNull() && !st.categoryExists(u, edit.get("category").getAsLong())) {
                    throw notFound("Category " + edit.get("category").getAsLong());
                }
                for (String linked : refundLinks(edit)) rec(u, "transactions", linked, "Transaction");
            }
            for (JsonElement e : edits) {
                JsonObject edit = e.getAsJsonObject();
                String id = edit.get("id").getAsString();
                JsonObject t = u.col("transactions").get(id);
                JsonObject meta = u.col("transaction_metadata").computeIfAbsent(id, k -> obj("transaction_id", Long.parseLong(k)));
                if (has(edit, "category")) {
                    t.add("category", ref(edit.get("category").getAsLong()));
                    meta.add("category", edit.get("category"));
                    u.col("transaction_categories").put(id, obj("transaction_id", Long.parseLong(id),
                            "category_id", edit.get("category").getAsLong(), "updated_at", now()));
                }
                if (edit.has("note")) { t.add("note", edit.get("note")); meta.add("note", edit.get("note")); }
                if (has(edit, "checked")) { t.add("checked", edit.get("checked")); meta.add("checked", edit.get("checked")); }
                if (has(edit, "move_to_month")) { t.add("current_month", edit.get("move_to_month")); meta.add("current_month", edit.get("move_to_month")); }
                if (has(edit, "hide")) {
                    boolean show = !edit.get("hide").getAsBoolean();
                    t.addProperty("show_in_app", show);
                    meta.addProperty("show_in_app", show);
                }
                if (has(edit, "metadata")) editMetadata(u, id, edit.getAsJsonObject("metadata"));
                t.addProperty("updated_at", now());
                meta.addProperty("updated_at", now());
            }
            return null;
        });
        for (String v : new String[]{"v2", "v3"}) {
            s.route("GET", "/" + v + "/balancehistories", AUTH, r -> {
                Instant from = r.q("since") == null || r.q("since").isBlank() ? Instant.EPOCH : parseInstant(r.q("since"));
                return v.equals("v2") ? list(balanceHistory(r.user(), from)) : page(r, balanceHistory(r.user(), from));
            });
        }
        s.route("GET", "/v3/stocks/updated", AUTH, r -> page(r, since(r, r.user().col("stocks").values(), "updated_at")));
    }

    static boolean has(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull();
    }

    /** The ids of the transactions that an edit's metadata.refund links (both sides). */
    static List<String> refundLinks(JsonObject edit) {
        List<String> ids = new ArrayList<>();
        if (!has(edit, "metadata") || !has(edit.getAsJsonObject("metadata"), "refund")) return ids;
        JsonObject refund = edit.getAsJsonObject("metadata").getAsJsonObject("refund");
        for (String side : new String[]{"refunding", "refunded_by"}) {
            if (has(refund, side)) for (JsonElement e : refund.getAsJsonArray(side)) ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /**
     * Sets the parts of metadata that an edit gives (optimization, missed_cashback, refund) on transaction {@code id},
     * as TransactionJson and TransactionMetadataJson read them. A refund link holds on both sides: the transactions
     * that {@code id} refunds (refund.refunding) list it in their refund.refunded_by, and the other way round; a side
     * that the edit leaves out stays as it is. Each transaction changed is marked updated, for the app's sync.
     */
    static void editMetadata(BackendState.User u, String id, JsonObject edit) {
        for (String part : new String[]{"optimization", "missed_cashback"}) {
            if (has(edit, part)) metadata(u, id).add(part, edit.get(part));
        }
        JsonObject refund = has(edit, "refund") ? edit.getAsJsonObject("refund") : new JsonObject();
        for (String[] side : new String[][]{{"refunding", "refunded_by"}, {"refunded_by", "refunding"}}) {
            if (!has(refund, side[0])) continue;
            List<String> before = refundIds(u, id, side[0]);
            List<String> after = new ArrayList<>();
            for (JsonElement e : refund.getAsJsonArray(side[0])) after.add(e.getAsJsonObject().get("id").getAsString());
            setRefundIds(u, id, side[0], after);
            List<String> linked = new ArrayList<>(before);
            linked.addAll(after);
            for (String other : linked) {
                List<String> back = refundIds(u, other, side[1]);
                back.remove(id);
                if (after.contains(other)) back.add(id);
                setRefundIds(u, other, side[1], back);
                u.col("transactions").get(other).addProperty("updated_at", now());
            }
        }
        u.col("transaction_metadata").computeIfAbsent(id, k -> obj("transaction_id", Long.parseLong(k)))
                .add("metadata", metadata(u, id).deepCopy());
    }

    /** The metadata object of transaction {@code id}, made when it has none. */
    private static JsonObject metadata(BackendState.User u, String id) {
        JsonObject t = u.col("transactions").get(id);
        if (!has(t, "metadata")) t.add("metadata", new JsonObject());
        return t.getAsJsonObject("metadata");
    }

    private static List<String> refundIds(BackendState.User u, String id, String side) {
        List<String> ids = new ArrayList<>();
        JsonObject m = metadata(u, id);
        if (has(m, "refund") && has(m.getAsJsonObject("refund"), side)) {
            for (JsonElement e : m.getAsJsonObject("refund").getAsJsonArray(side)) ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** Sets one side of transaction {@code id}'s refund links, in its metadata and in its metadata record. */
    private static void setRefundIds(BackendState.User u, String id, String side, List<String> ids) {
        JsonObject m = metadata(u, id);
        if (!has(m, "refund")) m.add("refund", new JsonObject());
        List<Object> links = new ArrayList<>();
        for (String x : ids) links.add(ref(Long.parseLong(x)));
        m.getAsJsonObject("refund").add(side, json(links));
        JsonObject meta = u.col("transaction_metadata").computeIfAbsent(id, k -> obj("transaction_id", Long.parseLong(k)));
        meta.add("metadata", m.deepCopy());
        meta.addProperty("updated_at", now());
    }

    /** One point a day and account: the balance at the end of each day that had a transaction. */
    static List<JsonObject> balanceHistory(BackendState.User u, Instant from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : u.col("accounts").values()) {
            long accountId = a.get("id").getAsLong();
            List<JsonObject> ts = where(activeTransactions(u), t -> t.getAsJsonObject("account").get("id").getAsLong() == accountId);
            ts.sort(Comparator.comparing(t -> t.get("date").getAsString()));
            double balance = a.get("balance").getAsDouble();
            for (JsonObject t : ts) balance -= t.get("amount").getAsDouble();
            Map<String, Double> byDay = new LinkedHashMap<>();
            for (JsonObject t : ts) {
                balance += t.get("amount").getAsDouble();
                byDay.put(t.get("date").getAsString(), round2(balance));
            }
            byDay.forEach((day, bal) -> {
                if (!parseInstant(day).isBefore(from.minusSeconds(86400))) {
                    out.add(obj("account_id", accountId, "balance", bal, "date", day + "T23:59:59Z"));
                }
            });
        }
        return out;
    }

    // ---------------------------------------------------------------- categories, budgets, goals, subscriptions (CategoryApiImpl, CategoriesApiImpl, BudgetService, NorsaRaServiceImpl, SubscriptionApiImpl)

    private static void categoriesAndBudgets(BackendServer s, BackendState st) {
        s.route("GET", "/v2/categories", OPTIONAL, r -> {
            List<JsonObject> parents = new ArrayList<>();
            for (JsonObject c : st.categories.values()) {
                if (!c.get("parent_id").isJsonNull()) continue;
                List<JsonObject> children = new ArrayList<>();
                for (JsonObject x : st.categories.values()) {
                    if (!x.get("parent_id").isJsonNull() && x.get("parent_id").getAsLong() == c.get("id").getAsLong()) children.add(x);
                }
                if (r.user != null) {
                    for (JsonObject x : r.user.col("categories").values()) {
                        if (has(x, "parent_id") && x.get("parent_id").getAsLong() == c.get("id").getAsLong() && !x.get("is_deleted").getAsBoolean()) children.add(x);
                    }
                }
                JsonObject p = c.deepCopy();
                p.add("categories", json(children));
                parents.add(p);
            }
            return page(r, parents);
        });
        // The user's categories as the app reads them (ParentCategoryJson): each parent with its custom categories under it
        s.route("GET", "/v2/categories/custom", AUTH, r -> {
            Map<Long, JsonObject> parents = new LinkedHashMap<>();
            for (JsonObject x : r.user().col("categories").values()) {
                if (!has(x, "parent_id")) continue;
                JsonObject p = parents.computeIfAbsent(x.get("parent_id").getAsLong(), id -> {
                    JsonObject c = st.categories.get(id).deepCopy();
                    c.add("categories", new JsonArray());
                    return c;
                });
                p.getAsJsonArray("categories").add(x);
            }
            return page(r, parents.values());
        });
        s.route("POST", "/v2/categories/custom", AUTH, r -> {
            BackendState.User u = r.user();
            String name = r.str("name").trim();
            Long parent = r.has("parent_id") ? (long) r.num("parent_id") : null;
            if (parent != null && !st.categories.containsKey(parent)) throw notFound("Category " + parent);
            for (JsonObject c : u.col("categories").values()) {
                if (!c.get("is_deleted").getAsBoolean() && c.get("name").getAsString().equalsIgnoreCase(name)) throw conflict("A category with this name exists");
            }
            r.created = true;
            JsonObject c = add(st, u, "categories", obj("name", name, "parent_id", parent, "color", r.str("color"),
                    "picto", r.str("picto"), "custom", true, "other", false, "is_deleted", false, "categories", new JsonArray()));
            JsonObject out = c.deepCopy();
            out.add("parent", parent == null ? json(null) : st.categories.get(parent));
            return out;
        });
        s.route("PATCH", "/v2/categories/custom/{id}", AUTH, r -> {
            JsonObject c = rec(r.user(), "categories", r.param("id"), "Category");
            if (r.has("name")) {
                for (JsonObject x : r.user().col("categories").values()) {
                    if (x != c && !x.get("is_deleted").getAsBoolean() && x.get("name").getAsString().equalsIgnoreCase(r.optStr("name"))) throw conflict("A category with this name exists");
                }
            }
            for (String f : new String[]{"name", "color", "picto"}) if (r.has(f)) c.addProperty(f, r.optStr(f));
            return null;
        });
        s.route("DELETE", "/v2/categories/custom/{id}", AUTH, r -> {
            JsonObject c = rec(r.user(), "categories", r.param("id"), "Category");
            c.addProperty("is_deleted", true);
            long fallback = has(c, "parent_id") ? c.get("parent_id").getAsLong() : st.incomeCategoryId();
            for (JsonObject t : r.user().col("transactions").values()) {
                if (t.getAsJsonObject("category").get("id").getAsLong() == r.idParam("id")) {
                    t.add("category", ref(fallback));
                    t.addProperty("updated_at", now());
                }
            }
            return null;
        });

        // Budgets and their limits. DELETE /v2/budgets/{id} removes a budget, or the limit with that id.
        s.route("GET", "/v2/budgets", AUTH, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : r.user().col("budgets").values()) out.add(budgetJson(r.user(), b));
            return list(out);
        });
        s.route("POST", "/v2/budgets", AUTH, r -> {
            List<Long> accounts = r.ids("account_ids");
            for (Long a : accounts) st.account(r.user(), a);
            r.created = true;
            JsonObject b = add(st, r.user(), "budgets", obj("account_ids", accounts, "deleted", false,
                    "last_update_date", now(), "space_uuid", null));
            // A new budget has a limit on each top-level category (the income one, 2, is the budget's estimate),
            // at what was spent on it over the last month; the app sets their amounts and creates none.
            List<JsonObject> parents = new ArrayList<>(st.categories.values());
            parents.addAll(r.user().col("categories").values());
            for (JsonObject c : parents) {
                if (has(c, "parent_id") || c.get("is_deleted").getAsBoolean()) continue;
                long categoryId = c.get("id").getAsLong();
                add(st, r.user(), "budget_limits", obj("category_id", categoryId, "budget_id", b.get("id").getAsLong(),
                        "amount", spentLastMonth(st, r.user(), categoryId), "active", true, "deleted", false, "last_update_date", now()));
            }
            return budgetJson(r.user(), b);
        });
        s.route("PUT", "/v2/budgets/{id}", AUTH, r -> {
            JsonObject b = rec(r.user(), "budgets", r.param("id"), "Budget");
            List<Long> accounts = r.ids("account_ids");
            for (Long a : accounts) st.account(r.user(), a);
            b.add("account_ids", json(accounts));
            b.addProperty("last_update_date", now());
            return null;
        });
        s.route("DELETE", "/v2/budgets/{id}", AUTH, r -> {
            BackendState.User u = r.user();
            JsonObject b = u.col("budgets").get(r.param("id"));
            JsonObject l = u.col("budget_limits").get(r.param("id"));
            if (b == null && l == null) throw notFound("Budget " + r.param("id"));
            JsonObject gone = b != null ? b : l;
            gone.addProperty("deleted", true);
            gone.addProperty("last_update_date", now());
            return null;
        });
        s.route("POST", "/v2/budgets/limits", AUTH, r -> {
            BackendState.User u = r.user();
            long budgetId = (long) r.num("budget_id");
            long categoryId = (long) r.num("category_id");
            rec(u, "budgets", String.valueOf(budgetId), "Budget");
            if (!st.categoryExists(u, categoryId)) throw notFound("Category " + categoryId);
            for (JsonObject l : u.col("budget_limits").values()) {
                if (!l.get("deleted").getAsBoolean() && l.get("budget_id").getAsLong() == budgetId && l.get("category_id").getAsLong() == categoryId) {
                    throw conflict("This category already has a limit");
                }
            }
            r.created = true;
            return add(st, u, "budget_limits", obj("category_id", categoryId, "budget_id", budgetId,
                    "amount", spentLastMonth(st, u, categoryId), "active", true, "deleted", false, "last_update_date", now()));
        });
        s.route("PUT", "/v2/budgets/limits/{id}", AUTH, r -> {
            JsonObject l = rec(r.user(), "budget_limits", r.param("id"), "Budget limit");
            double amount = r.num("amount");
            if (amount < 0) throw bad("amount must not be negative");
            l.addProperty("amount", amount);
            Boolean active = r.optBool("activated");
            if (active != null) l.addProperty("active", active);
            l.addProperty("last_update_date", now());
            return null;
        });

        // Savings goal ("savingsgoal"): a spending breakdown with a monthly target, computed from the user's flows.
        s.route("GET", "/v2/savingsgoal/breakdown/options", AUTH, r -> {
            List<JsonObject> options = new ArrayList<>();
            // Breakdowns of the income into vital expenses, leisure and savings (the rest)
            String[] types = {"essential", "balanced", "ambitious"};
            int[][] shares = {{60, 35}, {50, 40}, {50, 30}};
            for (int i = 0; i < types.length; i++) {
                int saving = 100 - shares[i][0] - shares[i][1];
                options.add(obj("type", types[i], "vital_expenses_percentage", shares[i][0], "leisure_expenses_percentage", shares[i][1],
                        "monthly_amount", round2(income(r.user()) * saving / 100)));
            }
            return obj("options", options, "monthly_income", round2(income(r.user())));
        });
        s.route("GET", "/v2/savingsgoal/spending/breakdown", AUTH, r -> goal(r.user()));
        s.route("PUT", "/v2/savingsgoal/spending/breakdown", AUTH, r -> {
            JsonObject b = r.body();
            if (b.size() == 0) throw bad("The breakdown is empty");
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isNumber() && e.getValue().getAsDouble() < 0) throw bad(e.getKey() + " must not be negative");
            }
            JsonObject g = r.user().col("goals").computeIfAbsent("current", k -> new JsonObject());
            r.mergeInto(g);
            g.addProperty("updated_at", now());
            return goal(r.user());
        });
        s.route("POST", "/v2/savingsgoal/investment/breakdown", AUTH, r -> {
            double saved = r.has("amount") ? r.num("amount") : r.has("last_month_savings") ? r.num("last_month_savings") : income(r.user()) * 0.1;
            if (saved < 0) throw bad("The savings amount must not be negative");
            return obj("total", round2(saved), "breakdown", json(List.of(
                    obj("type", "savings_account", "amount", round2(saved * 0.5)),
                    obj("type", "life_insurance", "amount", round2(saved * 0.3)),
                    obj("type", "stocks", "amount", round2(saved * 0.2)))));
        });

        // Recurring payments ("subscriptions").
        s.route("GET", "/v2/subscriptions", AUTH, r -> {
            detectSubscriptions(st, r.user());
            return obj("generated_at", now(), "updated_at", now(), "resources", new ArrayList<>(r.user().col("subscriptions").values()));
        });
        s.route("POST", "/v2/subscriptions", AUTH, r -> {
            BackendState.User u = r.user();
            st.account(u, (long) r.num("account_id"));
            String frequency = r.str("frequency");
            // An ISO-8601 period ("P1M", "P3M", "P1Y"), as the app sends and parses it back.
            if (!frequency.matches("P(\\d+[YMWD])+")) throw bad("frequency is not an ISO-8601 period");
            JsonObject sub = add(st, u, "subscriptions", obj("account_id", (long) r.num("account_id"), "label", r.str("label"),
                    "frequency", frequency, "is_deleted", false, "is_ended", false, "ended_at", null,
                    "transaction_ids", transactionIds(u, r.has("include") ? r.arr("include") : new JsonArray()), "keywords", new JsonArray()));
            r.created = true;
            return sub;
        });
        s.route("PUT", "/v2/subscriptions/{id}", AUTH, r -> {
            BackendState.User u = r.user();
            JsonObject sub = rec(u, "subscriptions", r.param("id"), "Subscription");
            for (String f : new String[]{"account_id", "frequency", "label", "is_ended", "ended_at", "is_deleted"}) {
                if (r.has(f)) sub.add(f, r.body().get(f));
            }
            JsonArray ids = sub.getAsJsonArray("transaction_ids");
            if (r.has("include")) for (JsonElement e : transactionIds(u, r.arr("include"))) if (!ids.contains(e)) ids.add(e);
            if (r.has("exclude")) for (JsonElement e : transactionIds(u, r.arr("exclude"))) ids.remove(e);
            return sub;
        });
        s.route("PUT", "/v2/subscriptions/{id}/keywords", AUTH, r -> {
            JsonObject sub = rec(r.user(), "subscriptions", r.param("id"), "Subscription");
            // The app sends the keywords as names and reads them back as objects.
            JsonArray keywords = new JsonArray();
            for (JsonElement k : r.arr("keywords")) keywords.add(k.isJsonObject() ? k.deepCopy() : obj("name", k, "activated", true));
            sub.add("keywords", keywords);
            return sub;
        });
        s.route("GET", "/v2/subscriptions/transactions", AUTH, r -> {
            BackendState.User u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sub : u.col("subscriptions").values()) {
                for (JsonElement id : sub.getAsJsonArray("transaction_ids")) {
                    JsonObject t = u.col("transactions").get(id.getAsString());
                    // SubscriptionsTransactionsJson: the link by ids, deleted when the transaction is
                    if (t != null) out.add(obj("transaction_id", t.get("id"), "subscription_id", sub.get("id"), "is_deleted", t.get("is_deleted")));
                }
            }
            return obj("resources", out, "updated_at", now(), "next_uri", null);
        });
    }

    /**
     * Finds the recurring payments in the transactions, as the server does: those of one account with the same label
     * and amount, each a month after the one before (28 to 31 days), become a monthly subscription with its
     * transactions, unless one of them is already in a subscription (also one ended or deleted).
     */
    private static void detectSubscriptions(BackendState st, BackendState.User u) {
        List<JsonElement> known = new ArrayList<>();
        for (JsonObject sub : u.col("subscriptions").values()) sub.getAsJsonArray("transaction_ids").forEach(known::add);
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject t : activeTransactions(u)) {
            groups.computeIfAbsent(t.getAsJsonObject("account").get("id").getAsLong() + "/" + t.get("description").getAsString()
                    + "/" + t.get("amount").getAsDouble(), k -> new ArrayList<>()).add(t);
        }
        for (List<JsonObject> g : groups.values()) {
            if (g.size() < 2) continue;
            g.sort(Comparator.comparing(t -> t.get("date").getAsString()));
            boolean monthly = true;
            JsonArray ids = new JsonArray();
            for (int i = 0; i < g.size(); i++) {
                if (i > 0) {
                    long days = ChronoUnit.DAYS.between(LocalDate.parse(g.get(i - 1).get("date").getAsString()), LocalDate.parse(g.get(i).get("date").getAsString()));
                    monthly &= days >= 28 && days <= 31;
                }
                if (known.contains(g.get(i).get("id"))) monthly = false;
                ids.add(g.get(i).get("id").getAsLong());
            }
            if (!monthly) continue;
            add(st, u, "subscriptions", obj("account_id", g.get(0).getAsJsonObject("account").get("id").getAsLong(),
                    "label", g.get(0).get("description").getAsString(), "frequency", "P1M", "is_deleted", false, "is_ended", false,
                    "ended_at", null, "transaction_ids", ids, "keywords", new JsonArray()));
        }
    }

    private static JsonArray transactionIds(BackendState.User u, JsonArray refs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : refs) {
            JsonElement id = e.isJsonObject() ? (e.getAsJsonObject().has("transaction_id") ? e.getAsJsonObject().get("transaction_id") : e.getAsJsonObject().get("id")) : e;
            if (id == null) throw bad("each transaction reference needs an id");
            rec(u, "transactions", id.getAsString(), "Transaction");
            out.add(id.getAsLong());
        }
        return out;
    }

    private static JsonObject budgetJson(BackendState.User u, JsonObject b) {
        JsonObject out = b.deepCopy();
        out.add("limits", json(where(u.col("budget_limits").values(), l -> l.get("budget_id").getAsLong() == b.get("id").getAsLong())));
        return out;
    }

    /** What was spent over the last 30 days on a category and its sub-categories. */
    private static double spentLastMonth(BackendState st, BackendState.User u, long categoryId) {
        String from = LocalDate.now(ZoneOffset.UTC).minusDays(30).toString();
        double spent = 0;
        for (JsonObject t : activeTransactions(u)) {
            long id = t.getAsJsonObject("category").get("id").getAsLong();
            JsonObject c = st.categories.containsKey(id) ? st.categories.get(id) : u.col("categories").get(String.valueOf(id));
            boolean inCategory = id == categoryId || c != null && has(c, "parent_id") && c.get("parent_id").getAsLong() == categoryId;
            if (inCategory && t.get("date").getAsString().compareTo(from) >= 0 && t.get("amount").getAsDouble() < 0) {
                spent -= t.get("amount").getAsDouble();
            }
        }
        return round2(spent);
    }

    private static JsonObject goal(BackendState.User u) {
        JsonObject g = u.col("goals").containsKey("current") ? u.col("goals").get("current").deepCopy() : new JsonObject();
        double in = income(u);
        double out = 0;
        for (JsonObject t : activeTransactions(u)) if (t.get("amount").getAsDouble() < 0) out -= t.get("amount").getAsDouble();
        out /= 2.0;
        g.addProperty("monthly_income", round2(in));
        g.addProperty("monthly_spending", round2(out));
        g.addProperty("monthly_savings", round2(in - out));
        if (!g.has("target")) g.addProperty("target", round2(Math.max(0, (in - out) * 0.5)));
        return g;
    }

    // ---------------------------------------------------------------- cashback (CashbackApiClient)

    private static void cashback(BackendServer s, BackendState st) {
        s.route("GET", "/v2/cashback/merchant", AUTH, r -> {
            BackendState.User u = r.user();
            boolean promoted = "true".equals(r.q("promoted"));
            boolean favorites = "true".equals(r.q("user_favorites"));
            List<String> cats = r.qAll("categories");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.merchants.values()) {
                if (promoted && !m.get("promoted").getAsBoolean()) continue;
                if (favorites && !u.col("favorites").containsKey(m.get("id").getAsString())) continue;
                if (!cats.isEmpty() && cats.stream().noneMatch(c -> m.getAsJsonArray("categories").contains(json(c)))) continue;
                out.add(merchantJson(u, m));
            }
            return list(out);
        });
        s.route("GET", "/v2/cashback/merchant/{id}", AUTH, r -> one(merchantJson(r.user(), merchant(st, r.param("id")))));
        s.route("PUT", "/v2/cashback/merchant/favorites", AUTH, r -> {
            BackendState.User u = r.user();
            JsonArray add = r.has("add") ? r.arr("add") : new JsonArray();
            JsonArray remove = r.has("remove") ? r.arr("remove") : new JsonArray();
            for (JsonElement id : add) merchant(st, id.getAsString());
            for (JsonElement id : remove) merchant(st, id.getAsString());
            for (JsonElement id : add) u.col("favorites").put(id.getAsString(), obj("id", id.getAsString()));
            for (JsonElement id : remove) u.col("favorites").remove(id.getAsString());
            return null;
        });
        s.route("POST", "/v2/cashback/cashout", AUTH, r -> {
            BackendState.User u = r.user();
            double validated = 0;
            for (JsonObject w : u.col("rewards").values()) if (unpaidValidated(w)) validated += w.get("cashback").getAsDouble();
            if (validated < 10) throw new BackendServer.ApiError(400, "threshold_not_reached", "At least 10 EUR of validated cashback is needed");
            for (JsonObject w : u.col("rewards").values()) if (unpaidValidated(w)) w.addProperty("paid_out", true);
            st.notify(u, "Cashout of " + round2(validated) + " EUR requested", "cashback");
            return null;
        });
        s.route("POST", "/v2/cashback/boost", AUTH, r -> {
            BackendState.User u = r.user();
            String merchantId = r.str("merchant_id");
            merchant(st, merchantId);
            for (JsonObject b : u.col("boosts").values()) if (b.get("status").getAsString().equals("active")) throw conflict("A boost is already active");
            u.col("boosts").put(merchantId, obj("merchant_id", merchantId, "status", "active",
                    "expiration", Instant.now().plus(java.time.Duration.ofDays(30)).toString(), "cashback_type", r.str("cashback_type")));
            return null;
        });
        s.route("GET", "/v4/cashback/transactions", AUTH, r -> {
            String provider = r.q("provider");
            List<String> states = r.qAll("status");
            return page(r, where(r.user().col("rewards").values(), w -> (provider == null || provider.isBlank() || provider.equals(w.get("provider").getAsString()))
                    && (states.isEmpty() || states.contains(w.get("status").getAsString()))));
        });
        s.route("GET", "/v2/cashback/merchant/{id}/ebons", AUTH, r -> {
            JsonObject m = merchant(st, r.param("id"));
            // Breakable and Cumulative travel as the app's enum constant names.
            String breakable = m.get("breakable").getAsString().equals("yes") ? "BREAKABLE" : "NON_BREAKABLE";
            String cumulative = m.get("cumulative").getAsString().equals("yes") ? "CUMULATIVE" : "NON_CUMULATIVE";
            return obj("id", m.get("id"), "name", m.get("name"), "logo", m.get("logo"), "online", m.get("online"),
                    "offline", m.get("offline"), "breakable", breakable, "cumulative", cumulative,
                    "cashbacks", cashbacksJson(m), "ebons", m.get("ebons"));
        });
        s.route("GET", "/v2/cashback/tracking/{id}", AUTH, r -> {
            JsonObject m = merchant(st, r.param("id"));
            String click = UUID.randomUUID().toString();
            r.user().col("clicks").put(click, obj("merchant_id", m.get("id"), "at", now()));
            return one(obj("url", "https://merchant.invalid/" + m.get("id").getAsString() + "?click=" + click, "partner", "stub", "ecpc", 0.0));
        });
        s.route("GET", "/v2/promotionalinappmessage/cashback_carousel", AUTH, r -> list(messagesFor(st, r.user(), "cashback_carousel")));
        s.route("POST", "/v2/promotionalinappmessage/cashback_carousel", AUTH, r -> updateMessage(st, r, "cashback_carousel"));
        s.route("POST", "/v2/cashback/ebons/orders", AUTH, r -> {
            BackendState.User u = r.user();
            String merchantId = r.qRequired("merchant_id");
            JsonObject m = merchant(st, merchantId);
            String email = r.str("email");
            BackendState.checkEmail(email);
            JsonObject cart = u.col("carts").get(merchantId);
            if (cart == null || cart.getAsJsonArray("cart").size() == 0) throw bad("The basket is empty");
            String orderId = String.valueOf(st.nextId());
            JsonArray ebons = new JsonArray();
            double total = 0;
            for (JsonElement line : cart.getAsJsonArray("cart")) {
                JsonObject l = line.getAsJsonObject();
                for (int i = 0; i < l.get("quantity_locked").getAsInt(); i++) {
                    ebons.add(obj("id", String.valueOf(st.nextId()), "barcode", String.valueOf(1000000000L + st.nextId()), "encoding", "ean13",
                            "pin", String.valueOf(1000 + st.nextId() % 9000), "amount", l.get("amount").getAsFloat(), "status", "available",
                            "primary_code", UUID.randomUUID().toString().substring(0, 8), "expiration_date", LocalDate.now(ZoneOffset.UTC).plusYears(1).atStartOfDay(ZoneOffset.UTC).toInstant().toString(),
                            "archived", false, "link", null));
                    total += l.get("amount").getAsDouble();
                }
            }
            u.col("orders").put(orderId, obj("merchant_id", merchantId, "order_id", orderId, "order_date", BackendState.today(),
                    "order_status", "pending_payment", "cashback_percentage", m.getAsJsonArray("cashbacks").get(0).getAsJsonObject().get("value").getAsFloat(),
                    "merchant_name", m.get("name"), "merchant_logo", m.get("logo"), "online", m.get("online"), "offline", m.get("offline"),
                    "ebons", ebons, "updated_at", now(), "link", null, "email", email, "payment_method", r.q("payment_method"), "total", total));
            u.col("carts").remove(merchantId);
            r.created = true;
            return obj("formLink", s.baseUrl() + "/payment/ebons/" + orderId, "formValues", obj("order_id", orderId, "amount", String.valueOf(round2(total)), "email", email));
        });
        // The payment page that the app opens in the browser: pays the order and sends the browser back to the app.
        s.route("GET", "/payment/ebons/{orderId}", OPEN, r -> {
            JsonObject order = null;
            for (BackendState.User u : st.usersById.values()) if (order == null) order = u.col("orders").get(r.param("orderId"));
            if (order != null && order.get("order_status").getAsString().equals("pending_payment")) {
                order.addProperty("order_status", "paid");
                order.addProperty("updated_at", now());
            }
            BackendServer.Raw raw = new BackendServer.Raw(302, "text/plain", order != null ? "paid" : "unknown order");
            raw.headers.put("Location", "bankin://ebon/" + (order != null ? "success" : "error"));
            return raw;
        });
        s.route("GET", "/v3/cashback/ebons/orders", AUTH, r -> list(since(r, r.user().col("orders").values(), "updated_at")));
        s.route("GET", "/v2/cashback/category", AUTH, r -> {
            Map<String, List<JsonObject>> byCategory = new LinkedHashMap<>();
            for (JsonObject m : st.merchants.values()) for (JsonElement c : m.getAsJsonArray("categories")) byCategory.computeIfAbsent(c.getAsString(), k -> new ArrayList<>()).add(merchantJson(r.user(), m));
            List<JsonObject> out = new ArrayList<>();
            byCategory.forEach((k, ms) -> out.add(obj("id", k, "label", k, "logo", "https://logo.invalid/category/" + k + ".png",
                    "bg_color", "#FFFFFF", "opacity", 1.0, "order", out.size() + 1, "merchants", ms)));
            return list(out);
        });
        s.route("GET", "/v2/cashback", AUTH, r -> {
            BackendState.User u = r.user();
            double pending = 0, validated = 0, missed = 0;
            for (JsonObject w : u.col("rewards").values()) {
                double c = w.get("cashback").getAsDouble();
                if (w.has("paid_out")) continue;
                switch (w.get("status").getAsString()) {
                    case "pending" -> pending += c;
                    case "validated" -> validated += c;
                    case "missed" -> missed += c;
                    default -> { }
                }
            }
            JsonObject boost = obj("status", "available", "remaining", 1, "expiration", null, "merchant_id", null, "cashback_type", null);
            for (JsonObject b : u.col("boosts").values()) boost = obj("status", Instant.parse(b.get("expiration").getAsString()).isBefore(Instant.now()) ? "already_used" : b.get("status").getAsString(), "remaining", 0, "expiration", b.get("expiration"), "merchant_id", b.get("merchant_id"), "cashback_type", b.get("cashback_type"));
            return list(List.of(obj("total", round2(pending + validated), "pending", round2(pending), "validated", round2(validated),
                    "missed", round2(missed), "currency", "EUR", "threshold", 10.0, "can_reclaim", validated >= 10, "boost", boost, "expiration", null)));
        });
        s.route("PATCH", "/v2/cashback/ebons/cart", AUTH, r -> {
            BackendState.User u = r.user();
            String merchantId = r.qRequired("merchant_id");
            JsonObject m = merchant(st, merchantId);
            JsonObject cart = u.col("carts").computeIfAbsent(merchantId, k -> obj("cart", new JsonArray()));
            JsonArray lines = cart.getAsJsonArray("cart");
            for (JsonElement item : r.arr("cart")) {
                if (!item.isJsonObject() || !item.getAsJsonObject().has("amount") || !item.getAsJsonObject().has("quantity_query")) throw bad("Each cart line needs amount and quantity_query");
                float amount = item.getAsJsonObject().get("amount").getAsFloat();
                int quantity = item.getAsJsonObject().get("quantity_query").getAsInt();
                if (quantity < 0) throw bad("quantity_query must not be negative");
                JsonObject voucher = null;
                for (JsonElement e : m.getAsJsonArray("ebons")) if (e.getAsJsonObject().get("amount").getAsFloat() == amount) voucher = e.getAsJsonObject();
                if (voucher == null) throw notFound("Voucher of " + amount);
                for (int i = lines.size() - 1; i >= 0; i--) if (lines.get(i).getAsJsonObject().get("amount").getAsFloat() == amount) lines.remove(i);
                int locked = Math.min(quantity, voucher.get("quantity_available").getAsInt());
                if (quantity > 0) lines.add(obj("amount", amount, "quantity_locked", locked, "quantity_query", quantity));
            }
            return cart;
        });
        s.route("PUT", "/v2/cashback/ebons/orders/{orderId}/cards/{cardId}", AUTH, r -> {
            JsonObject order = rec(r.user(), "orders", r.param("orderId"), "Order");
            Boolean archived = r.optBool("archived");
            if (archived == null) throw bad("archived is required");
            for (JsonElement e : order.getAsJsonArray("ebons")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("cardId"))) {
                    e.getAsJsonObject().addProperty("archived", archived);
                    order.addProperty("updated_at", now());
                    return null;
                }
            }
            throw notFound("Voucher " + r.param("cardId"));
        });
    }

    private static boolean unpaidValidated(JsonObject w) {
        return w.get("status").getAsString().equals("validated") && !w.has("paid_out");
    }

    /** The merchant's rates as CashbackJson: {fixed|percent: {value, initial_value}, currency, order, label, conditions}. */
    private static JsonArray cashbacksJson(JsonObject m) {
        JsonArray out = new JsonArray();
        int order = 1;
        for (JsonElement e : m.getAsJsonArray("cashbacks")) {
            JsonObject c = e.getAsJsonObject();
            boolean percent = !c.has("type") || c.get("type").getAsString().equals("percent");
            JsonObject value = obj("value", c.get("value"), "initial_value", c.get("initial_value"));
            out.add(obj("fixed", percent ? null : value, "percent", percent ? value : null, "currency", "EUR", "order", order++,
                    "label", c.get("value").getAsString() + (percent ? "%" : " EUR") + " back", "conditions", m.get("conditions")));
        }
        return out;
    }

    private static JsonObject merchant(BackendState st, String id) {
        JsonObject m = st.merchants.get(id);
        if (m == null) throw notFound("Merchant " + id);
        return m;
    }

    private static JsonObject merchantJson(BackendState.User u, JsonObject m) {
        JsonObject out = m.deepCopy();
        String id = m.get("id").getAsString();
        JsonObject boost = u.col("boosts").get(id);
        boolean boostUsed = false;
        for (JsonObject b : u.col("boosts").values()) boostUsed |= b.get("status").getAsString().equals("active");
        out.add("cashbacks", cashbacksJson(m));
        out.addProperty("is_user_favorite", u.col("favorites").containsKey(id));
        out.addProperty("boost_status", boost != null ? "boosted_user" : boostUsed ? "boost_already_used" : "boost_available");
        out.addProperty("potential_boost_value", m.getAsJsonArray("cashbacks").get(0).getAsJsonObject().get("value").getAsDouble() * 2);
        boolean seen = false;
        for (JsonObject t : u.col("transactions").values()) seen |= t.get("description").getAsString().contains(m.get("name").getAsString());
        out.addProperty("suggested_from_transactions", seen);
        out.add("loyalty_offer", json(null));
        return out;
    }

    // ---------------------------------------------------------------- credit (CreditApi, CreditLineClient, DspSessionApi, FloaApiClient)

    private static void credit(BackendServer s, BackendState st) {
        s.route("GET", "/v3/credits/eligibility", AUTH, r -> {
            BackendState.User u = r.user();
            boolean hasBank = !u.col("accounts").isEmpty();
            double available = hasBank ? Math.min(3000, Math.floor(income(u) * 0.3 / 50) * 50) : 0;
            double used = 0;
            for (JsonObject f : u.col("credit_lines").values()) used += f.get("used_amount").getAsDouble();
            String status = hasBank && available > 0 ? "eligible" : "reject";
            String refreshed = "true".equals(r.q("refresh_data")) ? now() : null;
            String demand = u.col("credit_lines").isEmpty() ? null : u.col("credit_lines").keySet().iterator().next();
            // A demand under way: the app's Credit.State of its StatusCL (the app then reads the demand's own status).
            String lineStatus = demand == null ? status : switch (u.col("credit_lines").get(demand).get("status").getAsString()) {
                case "OPEN" -> "open";
                case "SUSPENDED" -> "suspend";
                case "REJECTED", "CANCELED" -> "reject";
                case "GRANTING", "WITHDRAWAL_PERIOD" -> "processing";
                default -> "action_needed";
            };
            return obj("coup_de_pouce", obj("available_amount", Math.min(available, 500), "demand_id", null, "max_authorized_amount", 500.0,
                    "refreshed_at", refreshed, "status", status, "delay_next_credit", null),
                    "credit_line", obj("available_amount", Math.max(0, available - used), "demand_id", demand, "max_authorized_amount", 3000.0,
                            "refreshed_at", refreshed, "status", lineStatus),
                    "loans", obj("status", status), "mode", hasBank ? "dsp2" : "no_bank");
        });
        s.route("POST", "/v2/credits/credits-lines/simulation", AUTH, r -> {
            JsonObject sim = simulate(r.num("amount"), r.str("type"));
            // A simulation on an open line (credit_line_id) is the one its next funding subscribes to (the app posts no amount then).
            if (r.has("credit_line_id")) rec(r.user(), "credit_lines", r.optStr("credit_line_id"), "Credit line").add("simulation", obj("amount", r.num("amount"), "type", r.str("type")));
            return sim;
        });
        s.route("POST", "/v2/credits/credits-lines", AUTH, r -> {
            BackendState.User u = r.user();
            for (JsonObject c : u.col("credit_lines").values()) if (!c.get("status").getAsString().equals("CANCELED")) throw conflict("A credit line request is already open");
            JsonObject b = r.body();
            String id = UUID.randomUUID().toString();
            double approved = Math.min(3000, Math.floor(income(u) * 0.3 / 50) * 50);
            u.col("credit_lines").put(id, obj("id", id, "approved_amount", approved, "customer", b.has("customer") ? b.get("customer") : new JsonObject(),
                    "product", b.has("product") ? b.get("product") : new JsonObject(), "status", "WAITING_FOR_DOCUMENTS",
                    "signature_date", null, "available_amount", 0.0, "used_amount", 0.0,
                    "document_to_add", json(List.of("identity")), "fundings", new JsonArray(),
                    "statements", new JsonArray()));
            r.created = true;
            return obj("id", id, "status", "WAITING_FOR_DOCUMENTS", "approved_amount", approved, "document_to_add", json(List.of("identity")));
        });
        s.route("GET", "/v2/credits/credits-lines/{id}", AUTH, r -> rec(r.user(), "credit_lines", r.param("id"), "Credit line"));
        s.route("GET", "/v2/credits/credits-lines/{id}/status", AUTH, r -> {
            JsonObject c = rec(r.user(), "credit_lines", r.param("id"), "Credit line");
            return obj("document_to_add", c.get("document_to_add"), "status", c.get("status"));
        });
        s.route("GET", "/v2/credits/credits-lines/{id}/statements", AUTH, r ->
                list(toList(rec(r.user(), "credit_lines", r.param("id"), "Credit line").getAsJsonArray("statements"))));
        s.route("GET", "/v2/credits/credits-lines/{id}/statements/{statementId}", AUTH, r -> {
            JsonObject c = rec(r.user(), "credit_lines", r.param("id"), "Credit line");
            // The app names a statement by its date, the one thing the statement list gives it.
            for (JsonObject x : toList(c.getAsJsonArray("statements"))) if (x.get("id").getAsString().equals(r.param("statementId")) || x.get("date").getAsString().equals(r.param("statementId"))) return x;
            throw notFound("Statement " + r.param("statementId"));
        });
        s.route("POST", "/v2/credits/credits-lines/{id}/documents", AUTH, r -> {
            JsonObject c = rec(r.user(), "credit_lines", r.param("id"), "Credit line");
            String type = r.str("document_type");
            if (!List.of("IdCard", "Passport", "ResPermit").contains(type)) throw bad("Unknown document_type " + type);
            JsonArray missing = c.getAsJsonArray("document_to_add");
            boolean valid = r.body().has("pages") && r.body().getAsJsonArray("pages").size() > 0;
            if (valid) missing.remove(json("identity"));
            if (missing.size() == 0) {
                c.addProperty("status", "PRE_ACCEPTED_WAITING_FOR_SIGNATURE");
                c.add("available_amount", c.get("approved_amount"));
            }
            return obj("check_status", valid ? "valid" : "document_error", "demand", obj("document_to_add", missing, "status", c.get("status")),
                    "documents_required", missing);
        });
        s.route("GET", "/v2/credits/credits-lines/{id}/signbook", AUTH, r -> {
            JsonObject c = rec(r.user(), "credit_lines", r.param("id"), "Credit line");
            if (!c.get("status").getAsString().equals("PRE_ACCEPTED_WAITING_FOR_SIGNATURE") && !c.get("status").getAsString().equals("WITHDRAWAL_PERIOD")) {
                throw new BackendServer.ApiError(409, "conflict", "Documents are still missing");
            }
            c.addProperty("status", "WITHDRAWAL_PERIOD");
            c.addProperty("signature_date", now());
            return obj("url", "https://sign.invalid/" + c.get("id").getAsString(), "redirect_url", "cysarex://creditline/signed");
        });
        s.route("POST", "/v2/credits/credits-lines/{id}/fundings", AUTH, r -> {
            JsonObject c = rec(r.user(), "credit_lines", r.param("id"), "Credit line");
            if (!r.has("amount") && !c.has("simulation")) throw bad("amount is required (or a simulation of this credit line first)");
            double amount = r.has("amount") ? r.num("amount") : c.getAsJsonObject("simulation").get("amount").getAsDouble();
            String type = r.has("type") ? r.optStr("type") : c.has("simulation") ? c.getAsJsonObject("simulation").get("type").getAsString() : "credit_line";
            double left = c.get("available_amount").getAsDouble() - c.get("used_amount").getAsDouble();
            if (!c.get("status").getAsString().equals("OPEN")) throw conflict("The credit line is not open");
            if (amount <= 0 || amount > left) throw bad("amount must be between 0 and " + left);
            JsonObject sim = simulate(amount, type);
            // A funding as the app's FundingCreditLineJson reads it.
            c.getAsJsonArray("fundings").add(obj("creation_date", sim.get("creation_date"), "remaining_amount", sim.get("total_amount_due"), "amount", amount,
                    "total_amount_due", sim.get("total_amount_due"), "next_monthly_amount", sim.get("next_monthly_amount"),
                    "next_schedule_date", LocalDate.now(ZoneOffset.UTC).plusMonths(1).withDayOfMonth(5).atStartOfDay(ZoneOffset.UTC).toInstant().toString(),
                    "levys", new JsonArray(), "type", type));
            c.remove("simulation");
            c.addProperty("used_amount", c.get("used_amount").getAsDouble() + amount);
            c.getAsJsonArray("statements").add(obj("id", String.valueOf(st.nextId()), "amount", amount, "date", BackendState.today()));
            return sim;
        });
        // Strong authentication: the OTP call texts a code to the user's phone (kept in the user's "dsp2_otps" here,
        // where nothing is texted) and answers with the security code that the session call sends back with it.
        s.route("GET", "/v2/credits/dsp2/otp", AUTH, r -> {
            BackendState.User u = r.user();
            String code = UUID.randomUUID().toString();
            String expiration = Instant.now().plusSeconds(300).truncatedTo(ChronoUnit.SECONDS).toString();
            u.col("dsp2_otps").put(code, obj("security_code", code, "otp", String.valueOf(100000 + Math.abs(code.hashCode()) % 900000),
                    "expiration", expiration));
            String phone = u.profile.has("phone_number") ? u.profile.get("phone_number").getAsString() : "";
            return obj("security_code", code, "expiration", expiration, "phone_number", phone);
        });
        s.route("POST", "/v2/credits/dsp2/session", AUTH, r -> {
            BackendState.User u = r.user();
            JsonObject otp = u.col("dsp2_otps").get(r.str("security_code"));
            if (otp == null || Instant.parse(otp.get("expiration").getAsString()).isBefore(Instant.now())) throw notFound("OTP");
            if (!otp.get("otp").getAsString().equals(r.str("otp"))) throw new BackendServer.ApiError(401, "invalid_otp", "Wrong code");
            u.col("dsp2_otps").remove(r.str("security_code"));
            String token = UUID.randomUUID().toString();
            String expiration = Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString();
            u.col("dsp2_sessions").put(token, obj("token_dsp2", token, "expiration", expiration));
            r.created = true;
            return obj("token_dsp2", token, "expiration", expiration);
        });
        // Mini loans (partner "floa").
        s.route("POST", "/v2/credits/loans/simulation", AUTH, r -> {
            double amount = r.num("amount");
            if (amount < 100 || amount > 3000) throw bad("amount must be between 100 and 3000");
            JsonObject sim = simulate(amount, "loan");
            sim.add("payment_schedules", json(schedule(amount, 4)));
            return sim;
        });
        s.route("GET", "/v2/partners/floa/payments/schedule", AUTH, r -> {
            int amount = r.qInt("amount", -1);
            if (amount <= 0) throw bad("amount is required");
            String delivery = r.qRequired("delivery_option");
            double fees = delivery.equals("express") ? 5.0 : 0.0;
            return one(obj("new_amount", amount + fees, "delivery_fees", fees, "management_fees", round2(amount * 0.02),
                    "card_fees", 0.0, "delivery_fees_type", delivery, "payment_schedules", schedule(amount + fees + amount * 0.02, 4)));
        });
        s.route("PATCH", "/v2/partners/floa/clients", AUTH, r -> {
            BackendState.User u = r.user();
            for (String f : new String[]{"email", "first_name", "last_name", "birth_date"}) r.str(f);
            u.col("floa_client").put("me", r.body().deepCopy());
            return one(fundingAnswer(u, null));
        });
        s.route("POST", "/v2/partners/floa/fundings", AUTH, r -> {
            BackendState.User u = r.user();
            for (String f : new String[]{"email", "first_name", "last_name", "birth_date"}) r.str(f);
            double available = Math.min(500, income(u) * 0.2);
            if (available < 100) throw new BackendServer.ApiError(403, "not_eligible", "The user is not eligible");
            long id = st.nextId();
            u.col("fundings").put(String.valueOf(id), obj("funding_id", id, "demand_id", UUID.randomUUID().toString(),
                    "amount", 0.0, "payment_schedules", new JsonArray(), "delivery_type", "standard", "status", "created",
                    "client", r.body().deepCopy(), "documents", new JsonArray(), "upload_attempts", 0));
            r.created = true;
            return one(fundingAnswer(u, id));
        });
        s.route("GET", "/v2/partners/floa/fundings/{id}", AUTH, r -> {
            JsonObject f = rec(r.user(), "fundings", r.param("id"), "Funding");
            return one(obj("funding_id", f.get("funding_id"), "demand_id", f.get("demand_id"), "amount", f.get("amount"),
                    "payment_schedules", f.get("payment_schedules"), "delivery_type", f.get("delivery_type"), "status", f.get("status")));
        });
        s.route("PUT", "/v2/partners/floa/fundings/{id}", AUTH, r -> {
            JsonObject f = rec(r.user(), "fundings", r.param("id"), "Funding");
            double amount = r.num("amount");
            if (amount < 100 || amount > 500) throw bad("amount must be between 100 and 500");
            f.addProperty("amount", amount);
            if (r.has("delivery_option")) f.addProperty("delivery_type", r.optStr("delivery_option"));
            f.add("payment_schedules", json(schedule(amount, 4)));
            f.addProperty("status", "confirmed");
            return one(obj("funding_id", f.get("funding_id"), "status", "confirmed", "amount", amount));
        });
        s.route("GET", "/v2/partners/floa/fundings/{id}/payment-details", AUTH, r -> {
            JsonObject f = rec(r.user(), "fundings", r.param("id"), "Funding");
            if (!f.get("status").getAsString().equals("confirmed")) throw conflict("The funding is not confirmed");
            int cents = (int) Math.round(f.get("amount").getAsDouble() * 100);
            return one(obj("action", "https://payment.invalid/floa", "payment_version", "3", "fields", obj("version", "3",
                    "merchant_id", 1, "merchant_site_id", "1", "payment_option_ref", 1, "order_ref", f.get("demand_id"), "free_text", "",
                    "decimal_position", "2", "currency", "EUR", "country", "FR", "invoice_id", f.get("funding_id").getAsString(),
                    "customer_ref", r.user().id, "date", BackendState.today(), "amount", cents, "order_rows_amount", cents,
                    "order_fees_amount", 0, "order_discount_amount", "0", "order_shipping_cost", "0", "allow_card_storage", 0,
                    "stored_card_id1", null, "stored_card_label1", null, "merchant_home_url", "cysarex://home",
                    "merchant_back_url", "cysarex://back", "merchant_return_url", "cysarex://return", "merchant_notify_url", "cysarex://notify",
                    "hmac", Integer.toHexString((f.get("demand_id").getAsString() + cents).hashCode()), "scoring_token", UUID.randomUUID().toString())));
        });
        for (String doc : new String[]{"identities", "iban"}) {
            s.route("POST", "/v2/partners/floa/fundings/{id}/documents/" + doc, AUTH, r -> {
                JsonObject f = rec(r.user(), "fundings", r.param("id"), "Funding");
                int attempts = f.get("upload_attempts").getAsInt() + 1;
                if (attempts > 3) throw new BackendServer.ApiError(429, "too_many_requests", "Too many uploads");
                f.addProperty("upload_attempts", attempts);
                boolean ok = r.has("iban") ? BackendState.validIban(r.optStr("iban")) : r.bodyOrEmpty().size() > 0;
                if (ok) f.getAsJsonArray("documents").add(doc);
                return one(obj("status", ok, "attempts", attempts, "max_upload_attempt", 3));
            });
        }
    }

    private static JsonObject fundingAnswer(BackendState.User u, Long fundingId) {
        double available = Math.min(500, Math.floor(income(u) * 0.2));
        double used = 0;
        for (JsonObject f : u.col("fundings").values()) used += f.get("amount").getAsDouble();
        return obj("eligible", available >= 100, "funding_id", fundingId == null ? 0L : fundingId, "available_amount", (int) available,
                "available_amount_left", (int) Math.max(0, available - used), "client_token", UUID.randomUUID().toString(), "delay_next_credit", 0);
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** A credit offer for an amount: a 21.9% yearly rate over the months that the type counts ("4x" ... "12x"), else 12 (4 for loans), no insurance. */
    static JsonObject simulate(double amount, String type) {
        if (amount <= 0 || amount > 3000) throw bad("amount must be between 1 and 3000");
        if (type == null || type.isBlank()) throw bad("type is required");
        int months = type.equals("loan") ? 4 : type.matches("\\d+x") ? Integer.parseInt(type.substring(0, type.length() - 1)) : 12;
        double rate = 0.219 / 12;
        double monthly = round2(amount * rate / (1 - Math.pow(1 + rate, -months)));
        double total = round2(monthly * months);
        return obj("amount", amount, "creation_date", now(), "next_monthly_amount", monthly, "taeg", 21.9, "tnc", 19.9,
                "total_amount_due", total, "total_insurance_due", 0.0, "total_interest_due", round2(total - amount));
    }

    static List<JsonObject> schedule(double amount, int parts) {
        List<JsonObject> out = new ArrayList<>();
        double each = round2(amount / parts);
        for (int i = 1; i <= parts; i++) {
            double a = i == parts ? round2(amount - each * (parts - 1)) : each;
            out.add(obj("rank", i, "amount", a, "payment_date", LocalDate.now(ZoneOffset.UTC).plusMonths(i - 1).toString()));
        }
        return out;
    }

    // ---------------------------------------------------------------- billing, in-app messages, opportunities, feed

    private static void billingAndPromotions(BackendServer s, BackendState st) {
        // Premium (ReceiptApi): the products, the store receipt check and the refresh of the user's status.
        s.route("GET", "/v2/premium/products", OPTIONAL, r -> list(st.products.values()));
        // The app's sync sends no verification id (an empty path segment): both paths take the receipt
        BackendServer.Handler receipt = r -> {
            BackendState.User u = r.user();
            JsonObject payment = r.objField("payment");
            String signed = payment.has("signed_data") ? payment.get("signed_data").getAsString() : "";
            String signature = payment.has("signature") ? payment.get("signature").getAsString() : "";
            if (signed.isBlank() || signature.isBlank()) throw bad("payment.signed_data and payment.signature are required");
            JsonObject product = null;
            for (JsonObject p : st.products.values()) if (signed.contains(p.get("identifier").getAsString())) product = p;
            if (product == null) throw new BackendServer.ApiError(402, "payment_invalid", "The receipt names no known product");
            // The plan that the product gives, by the name the app's ProductType reads (BPLUS is Plus on trial)
            u.premiumType = "B" + product.get("type").getAsString() + (product.get("trial_period_days").getAsLong() > 0 ? "" : "_NOTRIAL");
            java.time.Period period = product.get("duration").getAsString().equals("monthly") ? java.time.Period.ofMonths(1) : java.time.Period.ofYears(1);
            Instant from = u.isPremium() ? u.premiumUntil : Instant.now().truncatedTo(ChronoUnit.SECONDS);
            u.premiumUntil = from.atZone(ZoneOffset.UTC).plus(period).toInstant();
            String id = r.param("verificationId") == null ? "" : r.param("verificationId");
            u.col("receipts").put(id, obj("verification_id", id, "product", product.get("identifier"), "at", now()));
            return premium(u);
        };
        s.route("POST", "/v2/premium/receipts/{verificationId}", AUTH, receipt);
        s.route("POST", "/v2/premium/receipts", AUTH, receipt);
        s.route("POST", "/v2/premium/refresh", AUTH, r -> premium(r.user()));

        for (String placement : new String[]{"home_tile", "good_deal_default", "store_section", "tier_screen", "offerwall"}) {
            s.route("GET", "/v2/promotionalinappmessage/" + placement, AUTH, r -> list(messagesFor(st, r.user(), placement)));
        }
        s.route("POST", "/v2/promotionalinappmessage/home_tile", AUTH, r -> updateMessage(st, r, "home_tile"));
        s.route("PUT", "/v2/promotionalinappmessage/store_section", AUTH, r -> updateMessage(st, r, "store_section"));
        s.route("POST", "/v2/promotionalinappmessage/tier_screen", AUTH, r -> updateMessage(st, r, "tier_screen"));
        s.route("PATCH", "/v2/promotionalinappmessage/offerwall", AUTH, r -> updateMessage(st, r, "offerwall"));

        // Opportunities and bills (OpportunityApiClient), computed from the user's categorised spending.
        s.route("GET", "/v2/coach/opportunities", AUTH, r -> page(r, since(r, opportunities(st, r.user()), "updated_at")));
        s.route("POST", "/v2/coach/opportunities/{id}/user_status", AUTH, r -> {
            JsonObject o = null;
            for (JsonObject x : opportunities(st, r.user())) if (x.get("id").getAsString().equals(r.param("id"))) o = x;
            if (o == null) throw notFound("Opportunity " + r.param("id"));
            String status = r.str("status");
            r.user().col("opportunity_status").put(r.param("id"), obj("status", status, "reason", r.optStr("reason"), "updated_at", now()));
            return null;
        });
        s.route("GET", "/v3/optimizations/bills", AUTH, r -> page(r, bills(st, r.user())));
        s.route("GET", "/v3/optimizations/bills/{billId}/transactions", AUTH, r -> {
            JsonObject bill = bill(st, r.user(), r.param("billId"));
            long category = bill.get("category_id").getAsLong();
            JsonObject unlinked = r.user().col("unlinked_bill_transactions").get(r.param("billId"));
            // The app's OpportunityTransactionJson: the transaction's id, amount and date.
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : where(activeTransactions(r.user()), x -> x.getAsJsonObject("category").get("id").getAsLong() == category
                    && (unlinked == null || !unlinked.has(x.get("id").getAsString())))) {
                out.add(obj("transaction_id", t.get("id"), "amount", t.get("amount"), "expense_date", t.get("date")));
            }
            return page(r, out);
        });
        s.route("DELETE", "/v3/optimizations/bills/{billId}/transactions", AUTH, r -> {
            bill(st, r.user(), r.param("billId"));
            JsonObject unlinked = r.user().col("unlinked_bill_transactions").computeIfAbsent(r.param("billId"), k -> new JsonObject());
            for (String id : r.qAll("ids")) unlinked.addProperty(id, true);
            return null;
        });
        s.route("DELETE", "/v3/optimizations/bills/{billId}", AUTH, r -> {
            bill(st, r.user(), r.param("billId"));
            r.user().col("removed_bills").put(r.param("billId"), obj("removed_at", now()));
            return null;
        });
        s.route("PUT", "/v3/optimizations/bills/{billId}", AUTH, r -> {
            bill(st, r.user(), r.param("billId"));
            // The app's UpdateCommitmentJson: the user's feedback (interest_type) or the end of the bill's commitment (date)
            if (r.has("interest_type")) {
                String interest = r.str("interest_type");
                if (!interest.matches("INTERESTED|NOT_INTERESTED|CHANGING|OTHER")) throw bad("Not an interest type: " + interest);
                r.user().col("bill_interests").put(r.param("billId"), obj("interest_status", interest));
            }
            if (r.has("date")) {
                String date = r.str("date");
                parseInstant(date);
                r.user().col("commitments").put(r.param("billId"), obj("date", date));
            }
            return one(bill(st, r.user(), r.param("billId")));
        });
        s.route("GET", "/v2/optimizations/banks/charges", AUTH, r -> charges(st, r.user()));

        // Coach feed (CoachApiImpl): one card a transaction over 100 EUR and one a connection, newest first.
        s.route("GET", "/v2/coach/feed", AUTH, r -> {
            BackendState.User u = r.user();
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject t : activeTransactions(u)) {
                if (Math.abs(t.get("amount").getAsDouble()) < 100) continue;
                String id = "tx-" + t.get("id").getAsString();
                JsonObject status = u.col("card_status").get(id);
                cards.add(obj("id", id, "status", status == null ? 0 : status.get("status").getAsInt(), "type", 1, "section_date", t.get("date"),
                        "created_at", t.get("date").getAsString() + "T08:00:00Z", "ordinal", cards.size(), "campaign_types", null,
                        "transactions_ids", json(List.of(t.get("id").getAsLong())), "accounts", null, "account", obj("id", t.getAsJsonObject("account").get("id"), "amount", t.get("amount"), "delta", t.get("amount")),
                        "amount", t.get("amount"), "negative_threshold", t.get("amount").getAsDouble() < 0, "threshold", 100.0,
                        "content_url", null, "content_label", null, "action_link", null, "title", t.get("description"), "subtitle", null,
                        "label", null, "is_debit", t.get("amount").getAsDouble() < 0, "is_pro", false, "campaign_name", null, "name", null,
                        "image_url", null, "cta_type", 0, "cta_url", null, "cta_label", null, "validation_label", null, "show_validation", false,
                        "background_color", null, "left_data", null, "right_data", null, "vertical", "bank", "promoted_card", false,
                        "recurring_transaction_ids", null));
            }
            cards.sort((a, b) -> b.get("section_date").getAsString().compareTo(a.get("section_date").getAsString()));
            String after = r.q("after");
            int start = 0;
            if (after != null && !after.isBlank()) {
                for (int i = 0; i < cards.size(); i++) if (cards.get(i).get("id").getAsString().equals(after)) start = i + 1;
            }
            List<JsonObject> pageCards = cards.subList(Math.min(start, cards.size()), Math.min(start + 20, cards.size()));
            String next = start + 20 < cards.size() ? pageCards.get(pageCards.size() - 1).get("id").getAsString() : null;
            return obj("cards", pageCards, "featured_cards", new JsonArray(), "generated_at", now(), "after", next);
        });
        s.route("PUT", "/v2/coach/cards/status", AUTH, r -> {
            for (JsonElement e : r.arr("cards")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("id") || !c.has("status")) throw bad("each card needs id and status");
                r.user().col("card_status").put(c.get("id").getAsString(), obj("status", c.get("status").getAsInt(), "updated_at", now()));
            }
            return null;
        });
    }

    private static JsonObject premium(BackendState.User u) {
        return obj("type", u.isPremium() ? u.premiumType : "free", "expiration", u.isPremium() ? u.premiumUntil.toString() : null);
    }

    private static JsonObject first(List<JsonObject> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    /** The active messages of a placement for this user (one the user dismissed or archived is left out). */
    private static List<JsonObject> messagesFor(BackendState st, BackendState.User u, String placement) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.messages.getOrDefault(placement, List.of())) {
            JsonObject status = u.col("message_status").get(m.get("id").getAsString());
            String value = status == null ? "active" : status.get("status").getAsString();
            if (value.equalsIgnoreCase("dismissed") || value.equalsIgnoreCase("archived") || value.equalsIgnoreCase("closed")) continue;
            JsonObject c = m.deepCopy();
            c.addProperty("status", value);
            out.add(c);
        }
        return out;
    }

    private static Object updateMessage(BackendState st, Req r, String placement) {
        long id = (long) r.num("id");
        String status = r.str("status");
        boolean known = false;
        for (JsonObject m : st.messages.getOrDefault(placement, List.of())) known |= m.get("id").getAsLong() == id;
        if (!known) throw notFound("Message " + id);
        r.user().col("message_status").put(String.valueOf(id), obj("status", status, "updated_at", now()));
        return null;
    }

    /** Spending by parent category over the last 60 days. */
    private static Map<Long, Double> spendingByParent(BackendState st, BackendState.User u) {
        Map<Long, Double> out = new LinkedHashMap<>();
        for (JsonObject t : activeTransactions(u)) {
            double a = t.get("amount").getAsDouble();
            if (a >= 0) continue;
            JsonObject c = st.categories.get(t.getAsJsonObject("category").get("id").getAsLong());
            if (c == null || c.get("parent_id").isJsonNull()) continue;
            out.merge(c.get("id").getAsLong(), -a, Double::sum);
        }
        return out;
    }

    private static List<JsonObject> bills(BackendState st, BackendState.User u) {
        List<JsonObject> out = new ArrayList<>();
        spendingByParent(st, u).forEach((cat, total) -> {
            String name = st.categoryName(cat);
            if (!name.matches("Energy|Rent|Fuel|Bank fees|Cards|Public transport")) return;
            String id = "bill-" + cat;
            if (u.col("removed_bills").containsKey(id)) return;
            JsonObject interest = u.col("bill_interests").get(id);
            JsonObject commitment = u.col("commitments").get(id);
            if (commitment != null) commitment = commitment(commitment.get("date").getAsString());
            // The app's OpportunityBilling enums: an energy contract (ENERGY, ELECTRICITY), the rest OTHER.
            boolean energy = name.equals("Energy");
            out.add(obj("invoice_id", id, "category", energy ? "ENERGY" : "OTHER",
                    "sub_category", energy ? "ELECTRICITY" : "OTHER", "provider_name", name + " provider", "description", "Monthly " + name.toLowerCase(),
                    "expense", obj("amount", round2(total / 2), "currency", "EUR"), "frequency", "MONTHLY", "status", "OPTIMIZABLE",
                    "interest_status", interest == null ? null : interest.get("interest_status"), "funnel_url", "https://compare.invalid/" + cat, "commitment", commitment,
                    "display_banner", null, "category_id", cat));
        });
        return out;
    }

    /** The app's OpportunityCommitmentJson for a commitment that ends on {@code date}: still engaged while that date lies after today. */
    private static JsonObject commitment(String date) {
        long days = ChronoUnit.DAYS.between(LocalDate.now(ZoneOffset.UTC), parseInstant(date).atZone(ZoneOffset.UTC).toLocalDate());
        return obj("date", date, "type", null, "nb_of_days_remaining", days > 0 ? String.valueOf(days) : null, "is_still_engaged", days > 0);
    }

    private static JsonObject bill(BackendState st, BackendState.User u, String id) {
        for (JsonObject b : bills(st, u)) if (b.get("invoice_id").getAsString().equals(id)) return b;
        throw notFound("Bill " + id);
    }

    private static List<JsonObject> opportunities(BackendState st, BackendState.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bills(st, u)) {
            String id = String.valueOf(b.get("category_id").getAsLong());
            JsonObject status = u.col("opportunity_status").get(id);
            out.add(obj("id", b.get("category_id").getAsLong(), "created_at", now(), "updated_at", status == null ? now() : status.get("updated_at").getAsString(),
                    "is_deleted", false, "priority", out.size() + 1, "status", "AVAILABLE",
                    "user_status", status == null ? "NEW" : status.get("status").getAsString(),
                    "title", "Save on " + st.categoryName(b.get("category_id").getAsLong()), "subtitle", b.getAsJsonObject("expense").get("amount").getAsDouble() + " EUR a month",
                    "image", obj("url", "https://images.invalid/opportunity/" + id + ".png", "background_color", "#FFFFFF"), "data_fields", json(List.of(obj("label", "Monthly", "image_url", null, "value", b.getAsJsonObject("expense").get("amount").getAsString()))),
                    "cta", obj("type", "WEBVIEW", "url", b.get("funnel_url"), "target", null, "webview_illustrated", false),
                    "question", null, "unavailable", null));
        }
        return out;
    }

    private static JsonObject charges(BackendState st, BackendState.User u) {
        int year = LocalDate.now(ZoneOffset.UTC).getYear();
        String month = LocalDate.now(ZoneOffset.UTC).minusMonths(1).toString().substring(0, 7);
        Map<Long, Map<String, Double>> byItem = new LinkedHashMap<>();
        double lastMonth = 0;
        for (JsonObject t : activeTransactions(u)) {
            String name = st.categoryName(t.getAsJsonObject("category").get("id").getAsLong());
            if (!name.equals("Bank fees") && !name.equals("Cards")) continue;
            JsonObject a = u.col("accounts").get(t.getAsJsonObject("account").get("id").getAsString());
            if (a == null) continue;
            double amount = -t.get("amount").getAsDouble();
            byItem.computeIfAbsent(a.getAsJsonObject("item").get("id").getAsLong(), k -> new LinkedHashMap<>()).merge(name, amount, Double::sum);
            if (t.get("date").getAsString().startsWith(month)) lastMonth += amount;
        }
        List<JsonObject> banks = new ArrayList<>();
        Map<String, Double> global = new LinkedHashMap<>();
        double totalAll = 0;
        for (Map.Entry<Long, Map<String, Double>> e : byItem.entrySet()) {
            List<JsonObject> cats = new ArrayList<>();
            double total = 0;
            for (Map.Entry<String, Double> c : e.getValue().entrySet()) {
                cats.add(obj("amount", round2(c.getValue()), "label", c.getKey()));
                total += c.getValue();
                global.merge(c.getKey(), c.getValue(), Double::sum);
            }
            totalAll += total;
            JsonObject item = u.col("items").get(String.valueOf(e.getKey()));
            banks.add(obj("bank_id", item == null ? 0 : item.get("bank_id").getAsLong(), "item_id", e.getKey(), "status", "ok",
                    "current_year", obj("year", year, "categories", cats, "total", round2(total)),
                    "last_month", obj("amount", round2(lastMonth), "month", month)));
        }
        List<JsonObject> globalCats = new ArrayList<>();
        global.forEach((k, v) -> globalCats.add(obj("amount", round2(v), "label", k)));
        return obj("global_charges", obj("current_year", obj("year", year, "categories", globalCats, "total", round2(totalAll)),
                "last_month", obj("amount", round2(lastMonth), "month", month)), "banks_charges", banks);
    }

    // ---------------------------------------------------------------- IBANs and transfers (IbanApiClient, TransferServiceImpl)

    private static void ibansAndTransfers(BackendServer s, BackendState st) {
        s.route("GET", "/v2/ibans", AUTH, r -> list(r.user().col("ibans").values()));
        s.route("POST", "/v2/ibans", AUTH, r -> {
            BackendState.User u = r.user();
            String iban = r.str("iban").replace(" ", "").toUpperCase();
            if (!BackendState.validIban(iban)) throw bad("The IBAN is not valid");
            for (JsonObject x : u.col("ibans").values()) if (x.get("iban").getAsString().equals(iban)) throw conflict("This IBAN is already saved");
            String id = UUID.randomUUID().toString();
            u.col("ibans").put(id, obj("id", id, "iban", iban, "owner_name", r.str("owner_name"), "source", "user",
                    "account", obj("id", null), "main", u.col("ibans").isEmpty(), "label", r.str("label")));
            r.created = true;
            return obj("id", id);
        });
        s.route("PUT", "/v2/ibans/{id}", AUTH, r -> {
            BackendState.User u = r.user();
            JsonObject x = rec(u, "ibans", r.param("id"), "IBAN");
            if (r.has("owner_name")) x.addProperty("owner_name", r.optStr("owner_name"));
            if (r.has("label")) x.addProperty("label", r.optStr("label"));
            if (Boolean.TRUE.equals(r.optBool("is_main"))) {
                for (JsonObject o : u.col("ibans").values()) o.addProperty("main", o == x);
            }
            return null;
        });
        s.route("DELETE", "/v2/ibans/{id}", AUTH, r -> {
            BackendState.User u = r.user();
            JsonObject x = u.col("ibans").remove(r.param("id"));
            if (x == null) throw notFound("IBAN " + r.param("id"));
            if (x.get("main").getAsBoolean() && !u.col("ibans").isEmpty()) u.col("ibans").values().iterator().next().addProperty("main", true);
            return null;
        });

        s.route("GET", "/v2/transfers/accounts/senders", AUTH, r -> page(r, transferAccounts(st, r.user(), null)));
        s.route("GET", "/v2/transfers/accounts/{id}/receivers", AUTH, r -> {
            st.account(r.user(), r.idParam("id"));
            return page(r, transferAccounts(st, r.user(), r.idParam("id")));
        });
        s.route("POST", "/v2/transfers/accounts/refresh", AUTH, r -> {
            for (JsonObject a : r.user().col("accounts").values()) a.addProperty("last_refresh", now());
            return null;
        });
        s.route("GET", "/v2/transfers", AUTH, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject tr : r.user().col("transfers").values()) out.add(publicTransfer(tr));
            return page(r, out);
        });
        s.route("POST", "/v2/transfers", AUTH, r -> {
            BackendState.User u = r.user();
            JsonObject from = st.account(u, (long) r.num("sender_account_id"));
            long toId = (long) r.num("receiver_account_id");
            JsonObject to = u.col("accounts").get(String.valueOf(toId));
            JsonObject toIban = null;
            for (JsonObject x : u.col("ibans").values()) if (to == null && x.get("iban").getAsString().hashCode() == (int) toId) toIban = x;
            if (to == null && toIban == null) throw notFound("Receiver account " + toId);
            if (from == to) throw bad("The sender and the receiver are the same account");
            double amount = r.num("amount");
            if (amount <= 0) throw bad("amount must be positive");
            if (amount > from.get("balance").getAsDouble()) throw new BackendServer.ApiError(400, "insufficient_funds", "The balance is too low");
            String id = String.valueOf(st.nextId());
            String otp = String.valueOf(100000 + Math.abs((id + u.id).hashCode()) % 900000);
            JsonElement itemId = from.getAsJsonObject("item").get("id");
            JsonObject tr = obj("uuid", id, "item", obj("id", itemId, "resource_type", "item", "resource_uri", "/v2/items/" + itemId.getAsString()),
                    "amount", amount, "label", r.optStr("label"),
                    "sender_account", obj("id", from.get("id"), "name", from.get("name"), "iban", from.get("iban")),
                    "receiver_account", to != null ? obj("id", toId, "name", to.get("name"), "iban", to.get("iban"))
                            : obj("id", toId, "name", toIban.get("owner_name"), "iban", toIban.get("iban")),
                    "external_reference", null, "result_message", null, "status", "otp_sms_required", "created_at", now(), "updated_at", now(),
                    "otp", otp, "receiver_notified", false);
            u.col("transfers").put(id, tr);
            r.created = true;
            return publicTransfer(tr);
        });
        s.route("GET", "/v2/transfers/{id}", AUTH, r -> publicTransfer(rec(r.user(), "transfers", r.param("id"), "Transfer")));
        s.route("POST", "/v2/transfers/{id}/otp", AUTH, r -> {
            JsonObject tr = rec(r.user(), "transfers", r.param("id"), "Transfer");
            if (!tr.get("status").getAsString().equals("otp_sms_required")) throw conflict("The transfer is " + tr.get("status").getAsString());
            if (!tr.get("otp").getAsString().equals(r.str("otp_value"))) throw new BackendServer.ApiError(400, "otp_sms_invalid", "The code is not valid");
            executeTransfer(st, r.user(), tr);
            return null;
        });
        s.route("POST", "/v2/transfers/{id}/execute", AUTH, r -> {
            BackendState.User u = r.user();
            JsonObject tr = rec(u, "transfers", r.param("id"), "Transfer");
            if (!tr.get("status").getAsString().equals("otp_sms_required")) throw conflict("The transfer is " + tr.get("status").getAsString());
            return transferAccountJson(st, u, executeTransfer(st, u, tr));
        });
        s.route("POST", "/v2/transfers/{id}/notifyreceiver", AUTH, r -> {
            JsonObject tr = rec(r.user(), "transfers", r.param("id"), "Transfer");
            if (!tr.get("status").getAsString().equals("succeeded")) throw conflict("The transfer has not succeeded");
            tr.addProperty("receiver_notified", true);
            return null;
        });
    }

    /** Moves the money of an authenticated transfer and marks it succeeded; returns the sender account. */
    private static JsonObject executeTransfer(BackendState st, BackendState.User u, JsonObject tr) {
        JsonObject from = st.account(u, tr.getAsJsonObject("sender_account").get("id").getAsLong());
        double amount = tr.get("amount").getAsDouble();
        if (amount > from.get("balance").getAsDouble()) throw new BackendServer.ApiError(400, "insufficient_funds", "The balance is too low");
        String label = tr.get("label").isJsonNull() ? "Transfer" : tr.get("label").getAsString();
        from.addProperty("balance", round2(from.get("balance").getAsDouble() - amount));
        st.addTransaction(u, from.get("id").getAsLong(), -amount, st.incomeCategoryId(), label, BackendState.today());
        JsonObject to = u.col("accounts").get(tr.getAsJsonObject("receiver_account").get("id").getAsString());
        if (to != null) {
            to.addProperty("balance", round2(to.get("balance").getAsDouble() + amount));
            st.addTransaction(u, to.get("id").getAsLong(), amount, st.incomeCategoryId(), label, BackendState.today());
        }
        tr.addProperty("status", "succeeded");
        tr.addProperty("updated_at", now());
        st.notify(u, "Transfer of " + amount + " EUR executed", "transfer/" + tr.get("uuid").getAsString());
        return from;
    }

    private static JsonObject publicTransfer(JsonObject tr) {
        JsonObject out = tr.deepCopy();
        out.remove("otp");
        return out;
    }

    /** The user's accounts that can send (null) or receive from one account: other accounts and saved IBANs. */
    private static List<JsonObject> transferAccounts(BackendState st, BackendState.User u, Long senderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : u.col("accounts").values()) {
            if (senderId == null ? !a.get("type").getAsString().equals("checking") : a.get("id").getAsLong() == senderId) continue;
            out.add(transferAccountJson(st, u, a));
        }
        if (senderId != null) {
            for (JsonObject x : u.col("ibans").values()) {
                out.add(obj("id", (long) x.get("iban").getAsString().hashCode(), "item", obj("id", 0, "status", 0, "transfers_allowed", true, "bank_name", null),
                        "iban", x.get("iban"), "name", x.get("owner_name"), "is_internal", false, "token", x.get("id"),
                        "created_at", now(), "updated_at", now(), "resource_type", "beneficiary",
                        "resource_uri", "/v2/ibans/" + x.get("id").getAsString(), "bank_name", "", "balance", 0f));
            }
        }
        return out;
    }

    private static JsonObject transferAccountJson(BackendState st, BackendState.User u, JsonObject a) {
        JsonObject item = u.col("items").get(a.getAsJsonObject("item").get("id").getAsString());
        String bankName = item == null ? "" : item.get("name").getAsString();
        return obj("id", a.get("id"), "item", obj("id", a.getAsJsonObject("item").get("id"), "status", item == null ? 0 : item.get("status").getAsInt(),
                        "transfers_allowed", true, "bank_name", bankName),
                "iban", a.get("iban"), "name", a.get("name"), "is_internal", true, "token", "acc-" + a.get("id").getAsString(),
                "created_at", a.get("updated_at"), "updated_at", a.get("updated_at"), "resource_type", "account",
                "resource_uri", "/v3/accounts/" + a.get("id").getAsString(), "bank_name", bankName, "balance", a.get("balance").getAsFloat());
    }

    // ---------------------------------------------------------------- the rest: features, devices, tracking, export, notifications, currencies, progressions, articles

    private static void misc(BackendServer s, BackendState st) {
        s.route("GET", "/v2/features", OPTIONAL, r -> list(features(st)));
        s.route("GET", "/v2/features/nc", OPEN, r -> {
            r.qRequired("distinct_id");
            return list(features(st));
        });
        s.route("POST", "/v2/devices", OPTIONAL, r -> {
            String os = r.str("os");
            String version = r.str("version");
            String udid = UUID.randomUUID().toString();
            JsonObject d = obj("udid", udid, "os", os, "version", version, "width", r.optStr("width"), "height", r.optStr("height"),
                    "model", r.optStr("model"), "user_id", r.user == null ? null : r.user.id, "tokens", new JsonObject());
            st.devices.put(udid, d);
            r.created = true;
            return obj("udid", udid, "os", os, "version", version, "width", d.get("width"), "height", d.get("height"), "model", d.get("model"));
        });
        s.route("PUT", "/v2/devices/{id}", OPTIONAL, r -> {
            JsonObject d = st.devices.get(r.param("id"));
            if (d == null) throw notFound("Device " + r.param("id"));
            d.addProperty("version", r.str("version"));
            if (r.user != null) d.addProperty("user_id", r.user.id);
            return obj("udid", d.get("udid"), "os", d.get("os"), "version", d.get("version"), "width", d.get("width"), "height", d.get("height"), "model", d.get("model"));
        });
        for (String kind : new String[]{"android", "nonuser"}) {
            s.route("POST", "/v2/devices/{id}/tokens/" + kind, kind.equals("android") ? AUTH : OPEN, r -> {
                JsonObject d = st.devices.get(r.param("id"));
                if (d == null) throw notFound("Device " + r.param("id"));
                String token = r.has("token") ? r.optStr("token") : r.has("value") ? r.optStr("value") : r.optStr("push_token");
                if (token == null || token.isBlank()) throw bad("token is required");
                d.getAsJsonObject("tokens").addProperty(kind, token);
                if (r.user != null) d.addProperty("user_id", r.user.id);
                return null;
            });
        }
        s.route("POST", "/v2/trackings", OPTIONAL, r -> track(st, r, "events"));
        s.route("POST", "/v2/trackings/nc", OPEN, r -> track(st, r, "nc"));
        s.route("POST", "/v2/trackings/user", AUTH, r -> track(st, r, "user_events"));
        s.route("POST", "/v3/items/export", AUTH, r -> {
            BackendState.User u = r.user();
            List<Long> accounts = r.ids("accounts");
            if (accounts.isEmpty()) throw bad("accounts is empty");
            for (Long a : accounts) st.account(u, a);
            String from = r.str("from");
            String to = r.str("to");
            if (parseInstant(from).isAfter(parseInstant(to))) throw bad("from is after to");
            String type = r.str("type");
            // The app's ExportJson (com.cyrotia.network.dto.json) sends one type, ITEM: the accounts' transactions, mailed to the user.
            if (!type.equals("ITEM")) throw bad("type must be ITEM");
            List<JsonObject> rows = where(activeTransactions(u), t -> accounts.contains(t.getAsJsonObject("account").get("id").getAsLong())
                    && t.get("date").getAsString().compareTo(from.substring(0, 10)) >= 0 && t.get("date").getAsString().compareTo(to.substring(0, 10)) <= 0);
            add(st, u, "exports", obj("accounts", accounts, "from", from, "to", to, "type", type, "rows", rows.size(), "sent_to", u.email, "at", now()));
            st.notify(u, "Your export of " + rows.size() + " transactions was sent to " + u.email, "export");
            return null;
        });
        s.route("GET", "/v2/notification/histories", AUTH, r -> {
            List<JsonObject> out = new ArrayList<>(r.user().col("notifications").values());
            out.sort((a, b) -> b.get("send_at").getAsString().compareTo(a.get("send_at").getAsString()));
            return list(out);
        });
        s.route("GET", "/v2/currencies", OPTIONAL, r -> {
            List<JsonObject> out = new ArrayList<>();
            st.currencies.forEach((code, rate) -> out.add(obj("iso_code", code, "exchange_rate_from_eur", rate, "updated_at", now())));
            return list(out);
        });
        s.route("GET", "/v2/progressions", AUTH, r -> new ArrayList<>(r.user().col("progressions").values()));
        s.route("POST", "/v2/progressions", AUTH, r -> {
            String product = r.str("product_key");
            String step = r.str("step_key");
            r.user().col("progressions").put(product, obj("product", product, "current_step", step));
            return null;
        });
        // The articles list (ArticleRepository reads it from <web host>/articles.json) and the help articles.
        s.route("GET", "/articles.json", OPEN, r -> st.articles);
        s.route("GET", "/visitor/v2/{screen}/articles", OPEN, r -> {
            r.qRequired("app_id");
            String search = r.q("search_query");
            List<JsonObject> out = where(st.articles, a -> search == null || a.get("title").getAsString().toLowerCase().contains(search.toLowerCase()));
            return obj("data", out);
        });
        s.route("POST", "/visitor/v2/{screen}/articles/{articleId}/vote", OPEN, r -> {
            JsonObject a = article(st, r.param("articleId"));
            String vote = r.bodyOrEmpty().has("type") ? r.optStr("type") : "like";
            String key = vote.equalsIgnoreCase("dislike") ? "dislikes" : "likes";
            a.addProperty(key, (a.has(key) ? a.get(key).getAsInt() : 0) + 1);
            return obj("data", obj("id", a.get("id"), "likes", a.has("likes") ? a.get("likes") : json(0), "dislikes", a.has("dislikes") ? a.get("dislikes") : json(0)));
        });
        s.route("GET", "/visitor/v2/{screen}/articles/{articleId}/translations/{lang}", OPEN, r -> {
            r.qRequired("app_id");
            JsonObject a = article(st, r.param("articleId")).deepCopy();
            a.addProperty("language_code", r.param("lang"));
            return obj("data", a);
        });
        s.route("GET", "/visitor/v3/{screen}/articlecategories", OPEN, r -> {
            r.qRequired("app_id");
            r.qRequired("language_code");
            return obj("data", json(List.of(obj("id", "1", "name", "Help", "article_count", st.articles.size()))));
        });
        // Live chat (the support conversation): the user's messages, each answered by the support desk's queue position.
        s.route("GET", "/v2/support/messages", AUTH, r -> list(r.user().col("chat").values()));
        s.route("POST", "/v2/support/messages", AUTH, r -> {
            BackendState.User u = r.user();
            String text = r.str("text");
            JsonObject m = add(st, u, "chat", obj("sender", "user", "text", text, "sent_at", now()));
            long waiting = 0;
            for (BackendState.User x : st.usersById.values()) if (!x.col("chat").isEmpty()) waiting++;
            add(st, u, "chat", obj("sender", "support", "text", "Thanks, an adviser will answer; you are number " + waiting + " in the queue", "sent_at", now()));
            r.created = true;
            return m;
        });
    }

    // ---------------------------------------------------------------- the older version's request service (BankinAccountWorker)

    /**
     * The older version's routes that the daily push screen calls: form-encoded POSTs, answered with the
     * {msg_type, status} that BankinAccountFactory reads. The older API knew its user by the session cookie of its
     * own sign-in, which this version never makes, so these settings are the state's, not a user's.
     */
    private static void olderVersion(BackendServer s, BackendState st) {
        // settings={"status":"true","type":"daily_balance" or "balance_in_push"}
        s.route("POST", "/emailings/preferences", OPEN, r -> {
            String settings = form(r).get("settings");
            if (settings == null) return older(r, "ERROR");
            JsonObject o = com.google.gson.JsonParser.parseString(settings).getAsJsonObject();
            st.olderSettings.put(o.get("type").getAsString(), Boolean.parseBoolean(o.get("status").getAsString()));
            return older(r, "OK");
        });
        // params="12:true;15:false;" (account id : daily push)
        s.route("POST", "/alerts/editDailyPush", OPEN, r -> {
            String params = form(r).get("params");
            if (params == null) return older(r, "ERROR");
            for (String pair : params.split(";")) {
                String[] kv = pair.split(":");
                if (kv.length == 2) st.olderDailyPush.put(Long.parseLong(kv[0].trim()), Boolean.parseBoolean(kv[1].trim()));
            }
            return older(r, "OK");
        });
    }

    /** The fields of a form-encoded body (the server keeps a body that is not JSON as its text). */
    private static Map<String, String> form(Req r) {
        Map<String, String> out = new LinkedHashMap<>();
        if (r.body == null || !r.body.isJsonPrimitive()) return out;
        for (String part : r.body.getAsString().split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) out.put(java.net.URLDecoder.decode(part.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(part.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The older version's answer: the request that it answers (its path) and the status. */
    private static JsonObject older(Req r, String status) {
        return obj("msg_type", r.path.substring(1), "status", status);
    }

    private static JsonObject article(BackendState st, String id) {
        for (JsonObject a : st.articles) if (a.get("id").getAsString().equals(id)) return a;
        throw notFound("Article " + id);
    }

    private static List<JsonObject> features(BackendState st) {
        List<JsonObject> out = new ArrayList<>();
        st.features.forEach((k, v) -> out.add(obj("name", k, "value", v)));
        return out;
    }

    private static Object track(BackendState st, Req r, String col) {
        JsonObject b = r.body();
        if (!col.equals("user_events") && !b.has("event_id")) throw bad("event_id is required");
        JsonObject e = b.deepCopy();
        e.addProperty("at", now());
        if (r.q("Payment-Udid") != null) e.addProperty("payment_udid", r.q("Payment-Udid"));
        if (r.user == null) st.nonUserEvents.add(e);
        else add(st, r.user, col, e);
        return null;
    }
}
