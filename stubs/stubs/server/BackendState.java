// Stands in for the app's backend HTTP API: the stand-in server's in-memory state (users, tokens, banks, accounts, ...).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Everything the stand-in server knows. Users own their records (accounts, transactions, budgets, ...), kept as
 * JSON objects under the field names of the app's DTOs; the catalogues (banks, categories, merchants, products,
 * currencies, in-app messages) are shared. Tests may read and change it between calls (it is the monitor that
 * the server locks for each request).
 */
public final class BackendState {

    public static final long ACCESS_TOKEN_SECONDS = 3600;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private final AtomicLong ids = new AtomicLong(1000);
    final Map<String, User> usersById = new LinkedHashMap<>();
    final Map<String, Token> accessTokens = new LinkedHashMap<>();
    final Map<String, Token> refreshTokens = new LinkedHashMap<>();
    /** Feature flags (name to value), shared by every user; tests may change them. */
    public final Map<String, String> features = new LinkedHashMap<>();
    final Map<Long, JsonObject> banks = new LinkedHashMap<>();
    final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    final Map<Long, JsonObject> products = new LinkedHashMap<>();
    final Map<String, Double> currencies = new LinkedHashMap<>();
    /** In-app messages by placement (home_tile, good_deal_default, store_section, tier_screen, offerwall, cashback_carousel). */
    final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
    final List<JsonObject> articles = new ArrayList<>();
    final Map<String, Integer> bankSuggestions = new LinkedHashMap<>();
    final List<JsonObject> nonUserEvents = new ArrayList<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Connect tokens handed out by /v2/connect/token, to the user they belong to. */
    final Map<String, String> connectTokens = new LinkedHashMap<>();
    /** Banks of the catalogue that ask for a code sent by SMS before a new connection goes through. */
    final List<Long> smsBanks = new ArrayList<>();
    /** The codes that those banks have sent by SMS (what the user reads on the phone), by the item that waits for one. */
    public final Map<Long, String> smsCodes = new LinkedHashMap<>();
    /** The older version's e-mail and push settings ("daily_balance", "balance_in_push"), as its requests last set them. */
    public final Map<String, Boolean> olderSettings = new LinkedHashMap<>();
    /** The older version's daily push choice, by the account id that its request names. */
    public final Map<Long, Boolean> olderDailyPush = new LinkedHashMap<>();
    /** Banks of the catalogue that ask the user to confirm in the bank's app (app-to-app) before a new connection goes through. */
    final List<Long> appToAppBanks = new ArrayList<>();
    /** The codes that those banks' apps put in the app's return link, by the item that waits for one. */
    public final Map<Long, String> appToAppCodes = new LinkedHashMap<>();
    /** The app's return link (its deeplink scheme), which the bank's app opens once the user has confirmed. */
    public static final String APP_TO_APP_RETURN_LINK = "bankin://sca";

    /** One user and everything they own. */
    public static final class User {
        final String id = UUID.randomUUID().toString();
        String email;
        String password;
        final Instant createdAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        boolean emailVerified;
        public int verificationEmails;
        public int passwordResets;
        /** When the user accepted the terms (the consent screen's property, or the terms call); null before. */
        Instant cguAcceptedAt;
        /** The user's social identities (provider:subject) and the email that each came with. */
        public final Map<String, String> socials = new LinkedHashMap<>();
        final JsonObject settings = new JsonObject();
        public final JsonObject profile = new JsonObject();
        final JsonObject properties = new JsonObject();
        public final JsonObject profileSettings = new JsonObject();
        final JsonObject widgets = new JsonObject();
        final Map<String, JsonObject> alertSettings = new LinkedHashMap<>();
        String sponsorCode;
        String sponsoredBy;
        String premiumType = "free";
        Instant premiumUntil;
        Boolean rated;
        /** Records by collection name ("accounts", "transactions", "items", "budgets", ...), each keyed by id. */
        final Map<String, Map<String, JsonObject>> collections = new LinkedHashMap<>();

        public String id() {
            return id;
        }

        public String email() {
            return email;
        }

        public boolean isPremium() {
            return !"free".equals(premiumType) && premiumUntil != null && premiumUntil.isAfter(Instant.now());
        }

        public Map<String, JsonObject> col(String name) {
            return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }
    }

    static final class Token {
        final String value;
        final String userId;
        final Instant expiresAt;

        Token(String value, String userId, Instant expiresAt) {
            this.value = value;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    public BackendState() {
        seed();
    }

    // ---------------------------------------------------------------- ids, time, JSON

    long nextId() {
        return ids.incrementAndGet();
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    /** A JSON object from name/value pairs; values may be JsonElements, numbers, booleans, strings, lists or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(json(x));
            return a;
        }
        return BackendServer.GSON.toJsonTree(v);
    }

    static JsonObject ref(Object id) {
        return obj("id", id);
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    // ---------------------------------------------------------------- users and tokens

    public User findUserByEmail(String email) {
        if (email == null) return null;
        for (User u : usersById.values()) if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** The one-time code sent (by SMS, in the real service) for a transfer of this user; null when unknown. */
    public String transferOtp(User u, String transferId) {
        JsonObject t = u.col("transfers").get(transferId);
        return t == null ? null : t.get("otp").getAsString();
    }

    /** Marks the user's pending cashback as validated (the merchant confirmed the purchases); returns the amount. */
    public double validateCashback(User u) {
        double sum = 0;
        for (JsonObject w : u.col("rewards").values()) {
            if (!w.get("status").getAsString().equals("pending")) continue;
            w.addProperty("status", "validated");
            w.addProperty("validation_date", today());
            sum += w.get("cashback").getAsDouble();
        }
        return round2(sum);
    }

    public User user(String id) {
        return usersById.get(id);
    }

    static void checkEmail(String email) {
        if (email == null || !EMAIL.matcher(email.trim()).matches()) throw Req.bad("The email address is not valid");
    }

    static void checkPassword(String password) {
        if (password == null || password.length() < 8 || password.chars().noneMatch(Character::isLetter)
                || password.chars().noneMatch(Character::isDigit)) {
            throw Req.bad("The password needs 8 characters, a letter and a digit");
        }
    }

    User createUser(String email, String password) {
        checkEmail(email);
        if (findUserByEmail(email) != null) throw Req.conflict("An account already exists for this email");
        User u = new User();
        u.email = email.trim();
        u.password = password;
        u.sponsorCode = Long.toString(Math.abs(u.id.hashCode()), 36).toUpperCase();
        usersById.put(u.id, u);
        return u;
    }

    void deleteUser(User u) {
        usersById.remove(u.id);
        revokeTokens(u);
    }

    void revokeTokens(User u) {
        accessTokens.values().removeIf(t -> t.userId.equals(u.id));
        refreshTokens.values().removeIf(t -> t.userId.equals(u.id));
    }

    User userForToken(String token) {
        if (token == null) return null;
        Token t = accessTokens.get(token);
        if (t == null || t.expiresAt.isBefore(Instant.now())) return null;
        return usersById.get(t.userId);
    }

    /** A fresh access and refresh token for the user, as AuthenticateJson. */
    JsonObject authenticate(User u) {
        Instant expires = Instant.now().plusSeconds(ACCESS_TOKEN_SECONDS).truncatedTo(ChronoUnit.SECONDS);
        Token access = new Token(UUID.randomUUID().toString(), u.id, expires);
        Token refresh = new Token(UUID.randomUUID().toString(), u.id, Instant.now().plus(30, ChronoUnit.DAYS));
        accessTokens.put(access.value, access);
        refreshTokens.put(refresh.value, refresh);
        return obj("access_token", access.value, "refresh_token", refresh.value, "expires_at", expires.toString(),
                "expires_in", ACCESS_TOKEN_SECONDS, "user", userJson(u));
    }

    /** Swaps a refresh token (single use) for new tokens; null when the token is unknown, expired or not the user's. */
    JsonObject refresh(String userId, String refreshToken) {
        Token t = refreshTokens.remove(refreshToken);
        if (t == null || t.expiresAt.isBefore(Instant.now())) return null;
        if (userId != null && !userId.isBlank() && !userId.equals(t.userId)) return null;
        User u = usersById.get(t.userId);
        return u == null ? null : authenticate(u);
    }

    JsonObject userJson(User u) {
        int referred = 0;
        for (User x : usersById.values()) if (u.id.equals(x.sponsoredBy)) referred++;
        // As UserJson reads it; the profile only once it has the gender that the app requires of one
        return obj("id", u.id, "uuid", u.id, "email", u.email, "created_at", u.createdAt.truncatedTo(ChronoUnit.SECONDS).toString(),
                "has_password", u.password != null,
                "accepted_cgu_date", u.cguAcceptedAt == null ? null : u.cguAcceptedAt.toString(),
                "social", obj("referred", Integer.toString(referred), "has_been_referred", u.sponsoredBy != null),
                "plan", u.isPremium() ? obj("type", u.premiumType, "expiration_date", u.premiumUntil.toString()) : null,
                "profile", u.profile.has("gender") ? u.profile.deepCopy() : null);
    }

    // ---------------------------------------------------------------- bank connections

    JsonObject bank(long id) {
        JsonObject b = banks.get(id);
        if (b == null) throw Req.notFound("Bank " + id);
        return b;
    }

    /**
     * Connects a bank: checks the credentials against the bank's form, then creates the item (connection), its
     * accounts and their transactions for the user. Returns the item.
     */
    JsonObject connectBank(User u, long bankId, JsonObject credentials) {
        JsonObject bank = bank(bankId);
        if (credentials == null || credentials.size() == 0) throw Req.bad("credentials are required");
        for (JsonElement f : bank.getAsJsonArray("form")) {
            String key = f.getAsJsonObject().get("type").getAsString();
            if (!credentials.has(key) || credentials.get(key).isJsonNull() || credentials.get(key).getAsString().isBlank()) {
                throw Req.bad("credentials." + key + " is required for " + bank.get("name").getAsString());
            }
        }
        long itemId = nextId();
        String password = credentials.has("PWD") ? credentials.get("PWD").getAsString() : "";
        boolean credsOk = !password.toLowerCase().contains("wrong");
        // A bank that asks for an SMS code leaves the item waiting for it (the app's NEED_MANUAL_REFRESH, "info_required").
        boolean sms = credsOk && smsBanks.contains(bankId);
        boolean appToApp = credsOk && appToAppBanks.contains(bankId);
        JsonObject item = obj("id", itemId, "bank_id", bankId, "status", sms || appToApp ? 1010 : credsOk ? 0 : 402,
                "status_label", sms || appToApp ? "info_required" : credsOk ? "finished" : "invalid_creds",
                "status_code_info", credsOk ? null : "invalid_creds",
                "status_code_description", credsOk ? null : "The bank refused the credentials",
                "auto_sca_enabled", false, "locked", false, "pro", false, "name", bank.get("name").getAsString(),
                "credentials_login", credentials.has("USER") ? credentials.get("USER").getAsString() : null,
                "created_at", now(), "updated_at", now(), "ordinal", u.col("items").size());
        u.col("items").put(String.valueOf(itemId), item);
        if (sms) {
            smsCodes.put(itemId, String.format("%06d", new Random().nextInt(1_000_000)));
        } else if (appToApp) {
            appToAppCodes.put(itemId, UUID.randomUUID().toString());
        } else if (credsOk) {
            connected(u, item, bank);
        }
        return item;
    }

    private void connected(User u, JsonObject item, JsonObject bank) {
        createAccount(u, item, bank, "checking", bank.get("name").getAsString() + " current account", 0);
        createAccount(u, item, bank, "savings", bank.get("name").getAsString() + " savings", 1);
        notify(u, "Your bank " + bank.get("name").getAsString() + " is connected", "item/" + item.get("id").getAsLong());
    }

    /**
     * The second factor of an item waiting for an SMS code: the code sent finishes the connection as a connection
     * without one ends (status, accounts); any other value is refused and the item keeps waiting.
     */
    void submitSmsCode(User u, JsonObject item, String value) {
        long itemId = item.get("id").getAsLong();
        String sent = smsCodes.get(itemId);
        if (sent == null) throw Req.conflict("Item " + itemId + " is not waiting for a second factor");
        if (!sent.equals(value)) throw new BackendServer.ApiError(400, "WRONG_OTP", "The code is not the one sent by SMS");
        smsCodes.remove(itemId);
        item.addProperty("status", 0);
        item.addProperty("status_label", "finished");
        item.addProperty("updated_at", now());
        connected(u, item, bank(item.get("bank_id").getAsLong()));
    }

    /** The bank's authorisation address for an item waiting for app-to-app: it names the return link, with the code that the bank's app adds. */
    String appToAppRedirect(long itemId) {
        String back = APP_TO_APP_RETURN_LINK + "?item=" + itemId + "&code=" + appToAppCodes.get(itemId);
        return "https://app.bancozeta.invalid/authorize?item=" + itemId + "&redirect_uri="
                + java.net.URLEncoder.encode(back, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The answer to an app-to-app step (the app sends it URL-encoded): the return link with the code that the bank's
     * app added finishes the connection; BANK_APP_NOT_FOUND (no bank app on the phone) is taken and the item keeps
     * waiting; anything else is refused.
     */
    void submitAppToApp(User u, JsonObject item, String value) {
        long itemId = item.get("id").getAsLong();
        String code = appToAppCodes.get(itemId);
        if (code == null) throw Req.conflict("Item " + itemId + " is not waiting for a second factor");
        if ("BANK_APP_NOT_FOUND".equals(value)) return;
        String link = java.net.URLDecoder.decode(value, java.nio.charset.StandardCharsets.UTF_8);
        if (!link.startsWith(APP_TO_APP_RETURN_LINK + "?") || !link.endsWith("&code=" + code)) {
            throw new BackendServer.ApiError(400, "WRONG_OTP", "The link is not the one the bank's app returned");
        }
        appToAppCodes.remove(itemId);
        item.addProperty("status", 0);
        item.addProperty("status_label", "finished");
        item.addProperty("updated_at", now());
        connected(u, item, bank(item.get("bank_id").getAsLong()));
    }

    private void createAccount(User u, JsonObject item, JsonObject bank, String type, String name, int index) {
        long accountId = nextId();
        long itemId = item.get("id").getAsLong();
        Random rnd = new Random(itemId * 31 + index);
        String iban = makeIban(accountId);
        JsonObject account = obj("id", accountId, "name", name, "balance", 0.0, "item", ref(itemId),
                "bank", ref(bank.get("id").getAsLong()), "type", type, "currency_code", "EUR", "custom_pro", null,
                "custom_name", null, "custom_type", null, "hide", false, "pro", false, "loan_details", null,
                "status", 0, "paused", false, "updated_at", now(), "last_refresh", now(),
                "last_refresh_success_full", now(), "used_for_analysis", true, "status_code_info", null,
                "status_code_description", null, "token_validity", null, "auto_sca_enabled", false,
                "iban", iban, "ordinal", u.col("accounts").size(), "is_deleted", false);
        u.col("accounts").put(String.valueOf(accountId), account);
        double balance = type.equals("savings") ? 500 + rnd.nextInt(5000) : 0;
        if (type.equals("checking")) {
            List<long[]> picks = leafCategories();
            // Back from today, one to three days apart, over the last 59 days
            LocalDate day = LocalDate.now(ZoneOffset.UTC);
            for (int i = 0; i < 24; i++, day = day.minusDays(1 + rnd.nextInt(3))) {
                if (day.isBefore(LocalDate.now(ZoneOffset.UTC).minusDays(59))) break;
                boolean income = i % 8 == 0;
                long[] cat = income ? new long[]{incomeCategoryId()} : picks.get(rnd.nextInt(picks.size()));
                double amount = income ? round2(1800 + rnd.nextInt(600)) : -round2(5 + rnd.nextInt(12000) / 100.0);
                String description = income ? "Salary" : categoryName(cat[0]) + " " + merchantFor(rnd);
                addTransaction(u, accountId, amount, cat[0], description, day.toString());
                balance += amount;
            }
            // A monthly bill, the same on each statement: what the recurring payments are found from
            long energy = picks.stream().mapToLong(c -> c[0]).filter(c -> categoryName(c).equals("Energy")).findFirst().getAsLong();
            for (LocalDate bill : List.of(LocalDate.now(ZoneOffset.UTC).minusDays(4).minusMonths(1), LocalDate.now(ZoneOffset.UTC).minusDays(4))) {
                addTransaction(u, accountId, -48.2, energy, "Energy Lumen", bill.toString());
                balance -= 48.2;
            }
        } else {
            addTransaction(u, accountId, round2(balance), incomeCategoryId(), "Transfer to savings",
                    LocalDate.now(ZoneOffset.UTC).minusDays(30).toString());
        }
        account.addProperty("balance", round2(balance));
    }

    private String merchantFor(Random rnd) {
        List<String> names = new ArrayList<>();
        for (JsonObject m : merchants.values()) names.add(m.get("name").getAsString());
        return names.get(rnd.nextInt(names.size()));
    }

    JsonObject addTransaction(User u, long accountId, double amount, long categoryId, String description, String date) {
        long id = nextId();
        LocalDate d = LocalDate.parse(date);
        JsonObject t = obj("id", id, "account", ref(accountId), "amount", amount, "category", ref(categoryId),
                "currency_code", "EUR", "current_month", 0, "description", description, "date", date,
                "is_deleted", false, "note", null, "raw_description", description.toUpperCase(),
                "show_in_app", true, "show_client_side", true, "updated_at", now(),
                "is_future", d.isAfter(LocalDate.now(ZoneOffset.UTC)), "checked", false, "metadata", null);
        u.col("transactions").put(String.valueOf(id), t);
        creditCashback(u, t);
        return t;
    }

    /** A purchase at a cashback merchant earns a pending reward. */
    private void creditCashback(User u, JsonObject t) {
        double amount = t.get("amount").getAsDouble();
        if (amount >= 0) return;
        for (JsonObject m : merchants.values()) {
            if (!t.get("description").getAsString().contains(m.get("name").getAsString())) continue;
            double rate = m.getAsJsonArray("cashbacks").get(0).getAsJsonObject().get("value").getAsDouble();
            long id = nextId();
            u.col("rewards").put(String.valueOf(id), obj("id", id, "transaction_amount", -amount,
                    "cashback", round2(-amount * rate / 100), "currency", "EUR", "status", "pending",
                    "purchase_date", t.get("date").getAsString(), "merchant_id", m.get("id").getAsString(),
                    "merchant_name", m.get("name").getAsString(), "merchant_logo", m.get("logo").getAsString(),
                    "provider", "card_linked", "cashback_type", "percent", "type", "purchase",
                    "is_boosted", false, "sponsee_id", null, "validation_date", null,
                    "transaction_id", t.get("id").getAsLong()));
            return;
        }
    }

    /** Removes a connection with its accounts; their transactions become deleted. */
    void deleteItem(User u, long itemId) {
        if (u.col("items").remove(String.valueOf(itemId)) == null) throw Req.notFound("Item " + itemId);
        List<String> gone = new ArrayList<>();
        u.col("accounts").forEach((k, a) -> {
            if (a.getAsJsonObject("item").get("id").getAsLong() == itemId) gone.add(k);
        });
        for (String k : gone) {
            u.col("accounts").remove(k);
            for (JsonObject t : u.col("transactions").values()) {
                if (t.getAsJsonObject("account").get("id").getAsString().equals(k)) {
                    t.addProperty("is_deleted", true);
                    t.addProperty("updated_at", now());
                }
            }
        }
    }

    JsonObject item(User u, long id) {
        JsonObject i = u.col("items").get(String.valueOf(id));
        if (i == null) throw Req.notFound("Item " + id);
        return i;
    }

    JsonObject account(User u, long id) {
        JsonObject a = u.col("accounts").get(String.valueOf(id));
        if (a == null) throw Req.notFound("Account " + id);
        return a;
    }

    static String makeIban(long accountId) {
        String bban = String.format("30004%05d%011d%02d", 1, accountId, accountId % 97);
        // FR + check digits computed by ISO 7064 mod 97-10
        String rearranged = bban + "1527" + "00";
        int check = 98 - mod97(rearranged);
        return String.format("FR%02d%s", check, bban);
    }

    static int mod97(String digits) {
        int r = 0;
        for (char c : digits.toCharArray()) r = (r * 10 + (c - '0')) % 97;
        return r;
    }

    /** ISO 13616 check of an IBAN. */
    static boolean validIban(String iban) {
        if (iban == null) return false;
        String s = iban.replace(" ", "").toUpperCase();
        if (!s.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}")) return false;
        String moved = s.substring(4) + s.substring(0, 4);
        StringBuilder digits = new StringBuilder();
        for (char c : moved.toCharArray()) digits.append(Character.isDigit(c) ? String.valueOf(c) : String.valueOf(c - 'A' + 10));
        return mod97(digits.toString()) == 1;
    }

    // ---------------------------------------------------------------- notifications

    void notify(User u, String message, String action) {
        long id = nextId();
        u.col("notifications").put(String.valueOf(id), obj("id", id, "message", message, "action", action, "send_at", now()));
    }

    // ---------------------------------------------------------------- categories

    private List<long[]> leafCategories() {
        List<long[]> out = new ArrayList<>();
        for (JsonObject c : categories.values()) {
            if (c.has("parent_id") && !c.get("parent_id").isJsonNull() && c.get("parent_id").getAsLong() != incomeParentId) {
                out.add(new long[]{c.get("id").getAsLong()});
            }
        }
        return out;
    }

    private long incomeParentId;

    long incomeCategoryId() {
        for (JsonObject c : categories.values()) {
            if (!c.get("parent_id").isJsonNull() && c.get("parent_id").getAsLong() == incomeParentId) return c.get("id").getAsLong();
        }
        return incomeParentId;
    }

    String categoryName(long id) {
        JsonObject c = categories.get(id);
        return c == null ? "Other" : c.get("name").getAsString();
    }

    boolean categoryExists(User u, long id) {
        return categories.containsKey(id) || u.col("categories").containsKey(String.valueOf(id));
    }

    // ---------------------------------------------------------------- catalogues

    private void seed() {
        features.put("sign_up_screen", "VARIANT_A");
        features.put("cashback_enabled", "true");
        features.put("credit_enabled", "true");
        features.put("transfer_enabled", "true");

        String[][] tree = {
                {"Income", "Salary", "Refunds"},
                {"Food", "Groceries", "Restaurants"},
                {"Transport", "Fuel", "Public transport"},
                {"Home", "Rent", "Energy"},
                {"Bank", "Bank fees", "Cards"},
                {"Leisure", "Entertainment", "Travel"},
        };
        // Each category under the id that the app gives it (CategoryResources, ParentCategory, ChildCategory):
        // income 2 (INCOME_CATEGORY_ID), food 168 (supermarket 273, restaurant 83), transport 165 (gas/fuel 87,
        // public transport 196), house 161 (rent 216, electricity 217), bank 164 (fees 79, monthly card debit 191),
        // hobbies 170 (entertainment 269, travel 249). None carries a colour or picto: the app draws a standard category
        // from its own registry by that id (a custom one's are six hex digits and an icon font's hex code point).
        long[][] ids = {{2, 230, 80}, {168, 273, 83}, {165, 87, 196}, {161, 216, 217}, {164, 79, 191}, {170, 269, 249}};
        for (int g = 0; g < tree.length; g++) {
            String[] group = tree[g];
            long parent = ids[g][0];
            if (group[0].equals("Income")) incomeParentId = parent;
            categories.put(parent, obj("id", parent, "name", group[0], "parent_id", null, "custom", false,
                    "is_deleted", false, "color", null, "picto", null));
            for (int i = 1; i < group.length; i++) {
                long child = ids[g][i];
                categories.put(child, obj("id", child, "name", group[i], "parent_id", parent, "custom", false,
                        "is_deleted", false, "color", null, "picto", null));
            }
        }

        String[][] bankRows = {{"Banque Alpha", "FR", "false"}, {"Crédit Beta", "FR", "false"},
                {"Gamma Bank Pro", "FR", "true"}, {"Delta Bank", "ES", "false"}, {"Banco Epsilon", "ES", "false", "sms"},
                {"Banco Zeta", "ES", "false", "app"}};
        long bankId = 1;
        for (String[] row : bankRows) {
            JsonArray form = new JsonArray();
            form.add(obj("label", "Login", "isNum", "false", "maxLength", 32, "type", "USER"));
            form.add(obj("label", "Password", "isNum", "true", "maxLength", 12, "type", "PWD"));
            banks.put(bankId, obj("id", bankId, "name", row[0], "country_code", row[1], "parent_name", row[0],
                    "logo_url", null, "home_icon_url", "", "form", form, "is_premium", Boolean.parseBoolean(row[2]),
                    "is_highlighted", true, "capabilities", json(List.of("aggregation", "transfer")),
                    "sca_type", "webview", "authentication_type", "INTERNAL_CREDS", "account_types", json(List.of("checking", "savings")),
                    "transfer_enabled", true, "is_disabled", false, "url", null,
                    "deeplink", row.length > 3 && row[3].equals("app") ? "bancozeta://authorize" : null, "primary_color", null, "secondary_color", null));
            if (row.length > 3) (row[3].equals("sms") ? smsBanks : appToAppBanks).add(bankId);
            bankId++;
        }

        // ShopCity sells e-bons (the app's CashbackType E_BON: vouchers bought through its basket, opened from its
        // application_url); the others are read as e-commerce.
        String[][] merchantRows = {{"m-grocer", "FreshMart", "food", "3"}, {"m-fuel", "FuelUp", "transport", "2"},
                {"m-shop", "ShopCity", "shopping", "5", "e-bon"}, {"m-travel", "TripAway", "travel", "4"}};
        for (String[] m : merchantRows) {
            JsonArray cashbacks = new JsonArray();
            cashbacks.add(obj("value", Double.parseDouble(m[3]), "initial_value", Double.parseDouble(m[3]), "type", "percent"));
            JsonArray ebons = new JsonArray();
            for (int amount : new int[]{20, 50, 100}) {
                ebons.add(obj("amount", (float) amount, "quantity_available", 10, "expiration_date",
                        LocalDate.now(ZoneOffset.UTC).plusYears(1).toString(), "sold_out", false));
            }
            merchants.put(m[0], obj("id", m[0], "name", m[1], "logo", "https://logo.invalid/" + m[0] + ".png",
                    "categories", json(List.of(m[2])), "cashbacks", cashbacks, "cashback_type", m.length > 4 ? m[4] : "percent",
                    "application_url", m.length > 4 ? "https://merchant.invalid/" + m[0] : null, "promoted", !m[2].equals("transport"), "online", true, "offline", true,
                    "breakable", "no", "cumulative", "yes", "ebons", ebons,
                    "short_description", m[1] + " cashback", "description", m[3] + "% back at " + m[1],
                    "conditions", "Paid once the purchase is validated", "utilization_steps", json(List.of(obj("title",
                            "How to", "order", 1, "steps", json(List.of(obj("number", 1, "text", "Buy with your card"))))))));
        }

        long productId = 1;
        // The store products the app's BillingViewModel.OfferProduct names, typed by its plan names (PLUS, PRO);
        // a promo product carries its discount (the identifier's promoNN) and the discounted first-year price.
        for (String[] p : new String[][]{{"googleplay_renewable2_plus_3999_1y_trial_2021", "PLUS", "39.99", "0", "7"},
                {"googleplay_renewable2_pro_99.99_1y", "PRO", "99.99", "0", "0"},
                {"googleplay_renewable_plus_3999_1y_promo30_2021", "PLUS", "39.99", "30", "0"},
                {"googleplay_renewable_plus_3999_1y_promo20_2021", "PLUS", "39.99", "20", "0"},
                {"googleplay_renewable_pro_99.99_1y_promo30", "PRO", "99.99", "30", "0"},
                {"googleplay_renewable_pro_99.99_1y_promo50", "PRO", "99.99", "50", "0"}}) {
            double price = Double.parseDouble(p[2]);
            int discount = Integer.parseInt(p[3]);
            products.put(productId, obj("id", productId, "order", productId, "identifier", p[0], "duration", "yearly",
                    "price", price, "type", p[1], "trial_period_days", Long.parseLong(p[4]),
                    "currency", "EUR", "discount", discount == 0 ? null : discount,
                    "introductory_price", discount == 0 ? null : Math.round(price * (100 - discount)) / 100.0));
            productId++;
        }

        currencies.put("EUR", 1.0);
        currencies.put("USD", 1.08);
        currencies.put("GBP", 0.85);
        currencies.put("CHF", 0.95);

        for (String placement : new String[]{"home_tile", "good_deal_default", "store_section", "tier_screen",
                "offerwall", "cashback_carousel"}) {
            List<JsonObject> list = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                long mid = nextId();
                list.add(obj("id", mid, "placement", placement, "title", placement + " " + i, "subtitle", null,
                        "image_url", null, "url", null, "ordinal", i, "status", "active"));
                // A tier screen carries every field of the app's TierScreenJson, expired_at among them.
                if (placement.equals("tier_screen")) for (Map.Entry<String, JsonElement> e : obj("campaign_name", "campaign " + i,
                        "image_url", "https://images.invalid/tier/" + i, "description", "Tier screen " + i, "cta_label", "See the offer",
                        "cta_url", "https://offers.invalid/tier/" + i, "cta_type", "BROWSER", "cancel_label", "Not now",
                        "expired_at", Instant.now().plus(30L * i, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString(),
                        "type", i == 1 ? "PLUS" : "PRO", "cta_img", "", "cta_cancel_img", "").entrySet()) list.get(i - 1).add(e.getKey(), e.getValue());
                // A store section carries every field of the app's SectionStoreJson, expired_at among them.
                if (placement.equals("store_section")) for (Map.Entry<String, JsonElement> e : obj("campaign_name", "campaign " + i,
                        "image_url", "https://images.invalid/store/" + i, "section_title", "Offers", "description", "Store section " + i,
                        "cta_label", "See the offer", "cta_url", "https://offers.invalid/store/" + i, "cta_type", "BROWSER",
                        "expired_at", Instant.now().plus(30L * i, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString(),
                        "type", i == 1 ? "PLUS" : "PRO").entrySet()) list.get(i - 1).add(e.getKey(), e.getValue());
                // A home tile carries every field of the app's TileJson.
                if (placement.equals("home_tile")) for (Map.Entry<String, JsonElement> e : obj("campaign_name", "campaign " + i,
                        "image_url", "https://images.invalid/tile/" + i, "description", "Home tile " + i,
                        "cta_url", "https://offers.invalid/tile/" + i, "cta_type", "BROWSER",
                        "expired_at", Instant.now().plus(30L * i, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString(),
                        "type", i == 1 ? "PLUS" : "PRO", "seen_at", null, "created_at", now()).entrySet()) list.get(i - 1).add(e.getKey(), e.getValue());
                // A good deal carries every field of the app's GoodDealJson, an offerwall those of its OfferwallJson.
                if (placement.equals("good_deal_default")) for (Map.Entry<String, JsonElement> e : obj("campaign_name", "campaign " + i,
                        "image_url", "https://images.invalid/deal/" + i, "description", "Good deal " + i, "item_title", "Deal " + i,
                        "item_description", "Good deal item " + i, "cta_label", "See the offer", "cta_url", "https://offers.invalid/deal/" + i,
                        "cta_type", "BROWSER", "cancel_label", "Not now",
                        "expired_at", Instant.now().plus(30L * i, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString(),
                        "type", i == 1 ? "PLUS" : "PRO", "display_fomo", false).entrySet()) list.get(i - 1).add(e.getKey(), e.getValue());
                if (placement.equals("offerwall")) for (Map.Entry<String, JsonElement> e : obj("campaign_name", "campaign " + i,
                        "slug", "offerwall-" + i,
                        "expired_at", Instant.now().plus(30L * i, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString()).entrySet()) list.get(i - 1).add(e.getKey(), e.getValue());
                // A cashback carousel campaign names its merchant (the i-th) as the app's CampaignCarouselJson reads it,
                // and carries the link that a tap opens (cta_url).
                if (placement.equals("cashback_carousel")) {
                    JsonObject m = new ArrayList<>(merchants.values()).get(i - 1);
                    for (Map.Entry<String, JsonElement> e : obj("campaign_name", "campaign " + i, "merchant_name", m.get("name"),
                            "merchant_logo", m.get("logo"), "cashback_type", m.get("cashback_type"),
                            "initial_reward", String.valueOf(m.getAsJsonArray("cashbacks").get(0).getAsJsonObject().get("value").getAsInt()),
                            "cta_url", "https://offers.invalid/cashback/" + i, "cta_type", "BROWSER").entrySet()) list.get(i - 1).add(e.getKey(), e.getValue());
                }
            }
            messages.put(placement, list);
        }

        for (int i = 1; i <= 3; i++) {
            // id, url, published_at for the help articles; uuid, date, featured_list, funnel_url, type for the app's ArticleJson.
            articles.add(obj("id", i, "title", "Article " + i, "image_url", null, "url", "https://articles.invalid/" + i,
                    "published_at", today(), "uuid", "article-" + i, "date", today(), "featured_list", json(i == 1 ? List.of("home") : List.of()),
                    "funnel_url", "https://articles.invalid/" + i, "type", json(List.of(i == 1 ? "SAVINGS" : "BILLS"))));
        }
    }
}
