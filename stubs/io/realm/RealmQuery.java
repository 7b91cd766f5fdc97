// Stand-in for Realm Java (io.realm.RealmQuery): conditions, groups, sorting and distinct, answered from the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    /** Each group is a disjunction of conjunctions; the innermost open group is at the top. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();
    private final List<String> distinctFields = new ArrayList<>();
    private long limit = -1;
    private boolean negateNext;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    // ---- grouping ----

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        List<List<Predicate<Object>>> group = groups.pop();
        add(matches(group));
        return this;
    }

    public RealmQuery<E> or() {
        List<List<Predicate<Object>>> group = groups.peek();
        if (group.get(group.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of OR");
        }
        group.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    private static Predicate<Object> matches(List<List<Predicate<Object>>> group) {
        return object -> {
            for (List<Predicate<Object>> conjunction : group) {
                boolean all = true;
                for (Predicate<Object> p : conjunction) {
                    if (!p.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        };
    }

    private RealmQuery<E> add(Predicate<Object> predicate) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(negateNext ? predicate.negate() : predicate);
        negateNext = false;
        return this;
    }

    // ---- values along a field path ("category.parentId", "transactions.account.isSelected") ----

    private static List<Object> values(Object root, String path) {
        List<Object> current = new ArrayList<>();
        current.add(root);
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    next.add(null);
                    continue;
                }
                Field f = RealmStore.field(o.getClass(), parts[i]);
                Object v = RealmStore.read(f, o);
                if (v instanceof List && i < parts.length - 1) {
                    next.addAll((List<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    private RealmQuery<E> any(String field, Predicate<Object> test) {
        RealmStore.field(clazz, field.split("\\.")[0]);
        return add(object -> {
            for (Object v : values(object, field)) {
                if (test.test(v)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Field types are never checked. A value of another type just fails equality, and ordering
     * falls back to comparing toString text, whereas Realm Java throws when a condition's value
     * type does not match the field.
     */
    static boolean same(Object a, Object b, boolean caseSensitive) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        if (a instanceof String && b instanceof String && !caseSensitive) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return a.equals(b);
    }

    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float) {
                return Double.compare(x.doubleValue(), y.doubleValue());
            }
            return Long.compare(x.longValue(), y.longValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return a.toString().compareTo(b.toString());
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String field, String value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return any(field, v -> same(v, value, casing.getValue()));
    }

    public RealmQuery<E> equalTo(String field, Byte value) { return any(field, v -> same(v, value, true)); }

    public RealmQuery<E> equalTo(String field, Short value) { return any(field, v -> same(v, value, true)); }

    public RealmQuery<E> equalTo(String field, Integer value) { return any(field, v -> same(v, value, true)); }

    public RealmQuery<E> equalTo(String field, Long value) { return any(field, v -> same(v, value, true)); }

    public RealmQuery<E> equalTo(String field, Double value) { return any(field, v -> same(v, value, true)); }

    public RealmQuery<E> equalTo(String field, Float value) { return any(field, v -> same(v, value, true)); }

    public RealmQuery<E> equalTo(String field, Boolean value) { return any(field, v -> same(v, value, true)); }

    public RealmQuery<E> equalTo(String field, Date value) { return any(field, v -> same(v, value, true)); }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return notEqualTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String field, String value, Case casing) {
        return any(field, v -> !same(v, value, casing.getValue()));
    }

    public RealmQuery<E> notEqualTo(String field, Byte value) { return any(field, v -> !same(v, value, true)); }

    public RealmQuery<E> notEqualTo(String field, Short value) { return any(field, v -> !same(v, value, true)); }

    public RealmQuery<E> notEqualTo(String field, Integer value) { return any(field, v -> !same(v, value, true)); }

    public RealmQuery<E> notEqualTo(String field, Long value) { return any(field, v -> !same(v, value, true)); }

    public RealmQuery<E> notEqualTo(String field, Double value) { return any(field, v -> !same(v, value, true)); }

    public RealmQuery<E> notEqualTo(String field, Float value) { return any(field, v -> !same(v, value, true)); }

    public RealmQuery<E> notEqualTo(String field, Boolean value) { return any(field, v -> !same(v, value, true)); }

    public RealmQuery<E> notEqualTo(String field, Date value) { return any(field, v -> !same(v, value, true)); }

    private RealmQuery<E> inValues(String field, Object[] values, boolean caseSensitive) {
        if (values == null || values.length == 0) {
            // As Realm Java does since 5.1: no values is a condition that no object meets.
            return any(field, v -> false);
        }
        return any(field, v -> {
            for (Object candidate : values) {
                if (same(v, candidate, caseSensitive)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> in(String field, String[] values) { return inValues(field, values, true); }

    public RealmQuery<E> in(String field, String[] values, Case casing) { return inValues(field, values, casing.getValue()); }

    public RealmQuery<E> in(String field, Integer[] values) { return inValues(field, values, true); }

    public RealmQuery<E> in(String field, Long[] values) { return inValues(field, values, true); }

    public RealmQuery<E> in(String field, Double[] values) { return inValues(field, values, true); }

    public RealmQuery<E> in(String field, Boolean[] values) { return inValues(field, values, true); }

    private RealmQuery<E> ordered(String field, Object value, int low, int high) {
        return any(field, v -> {
            if (v == null || value == null) {
                return false;
            }
            int c = compare(v, value);
            return c >= low && c <= high;
        });
    }

    public RealmQuery<E> greaterThan(String field, long value) { return ordered(field, value, 1, 1); }

    public RealmQuery<E> greaterThan(String field, double value) { return ordered(field, value, 1, 1); }

    public RealmQuery<E> greaterThan(String field, Date value) { return ordered(field, value, 1, 1); }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) { return ordered(field, value, 0, 1); }

    public RealmQuery<E> greaterThanOrEqualTo(String field, double value) { return ordered(field, value, 0, 1); }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) { return ordered(field, value, 0, 1); }

    public RealmQuery<E> lessThan(String field, long value) { return ordered(field, value, -1, -1); }

    public RealmQuery<E> lessThan(String field, double value) { return ordered(field, value, -1, -1); }

    public RealmQuery<E> lessThan(String field, Date value) { return ordered(field, value, -1, -1); }

    public RealmQuery<E> lessThanOrEqualTo(String field, long value) { return ordered(field, value, -1, 0); }

    public RealmQuery<E> lessThanOrEqualTo(String field, double value) { return ordered(field, value, -1, 0); }

    public RealmQuery<E> lessThanOrEqualTo(String field, Date value) { return ordered(field, value, -1, 0); }

    private RealmQuery<E> range(String field, Object from, Object to) {
        return any(field, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> between(String field, long from, long to) { return range(field, from, to); }

    public RealmQuery<E> between(String field, double from, double to) { return range(field, from, to); }

    public RealmQuery<E> between(String field, Date from, Date to) { return range(field, from, to); }

    private RealmQuery<E> text(String field, String value, Case casing, int kind) {
        boolean sensitive = casing.getValue();
        return any(field, v -> {
            if (!(v instanceof String) || value == null) {
                return false;
            }
            // Case folding here uses full Unicode lower-casing, whereas Realm Java applies
            // Case.INSENSITIVE only to Latin-1 letters.
            String s = sensitive ? (String) v : ((String) v).toLowerCase(Locale.ROOT);
            String t = sensitive ? value : value.toLowerCase(Locale.ROOT);
            switch (kind) {
                case 0: return s.contains(t);
                case 1: return s.startsWith(t);
                default: return s.endsWith(t);
            }
        });
    }

    public RealmQuery<E> contains(String field, String value) { return text(field, value, Case.SENSITIVE, 0); }

    public RealmQuery<E> contains(String field, String value, Case casing) { return text(field, value, casing, 0); }

    public RealmQuery<E> beginsWith(String field, String value) { return text(field, value, Case.SENSITIVE, 1); }

    public RealmQuery<E> beginsWith(String field, String value, Case casing) { return text(field, value, casing, 1); }

    public RealmQuery<E> endsWith(String field, String value) { return text(field, value, Case.SENSITIVE, 2); }

    public RealmQuery<E> endsWith(String field, String value, Case casing) { return text(field, value, casing, 2); }

    public RealmQuery<E> isNull(String field) { return any(field, v -> v == null); }

    public RealmQuery<E> isNotNull(String field) { return any(field, v -> v != null); }

    public RealmQuery<E> isEmpty(String field) {
        return any(field, v -> v == null || (v instanceof String && ((String) v).isEmpty())
                || (v instanceof Collection && ((Collection<?>) v).isEmpty()));
    }

    public RealmQuery<E> isNotEmpty(String field) {
        return any(field, v -> (v instanceof String && !((String) v).isEmpty())
                || (v instanceof Collection && !((Collection<?>) v).isEmpty()));
    }

    // ---- ordering ----

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortFields.add(field);
        sortOrders.add(order);
        return this;
    }

    public RealmQuery<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return sort(field1, order1).sort(field2, order2);
    }

    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        if (fields.length != orders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (int i = 0; i < fields.length; i++) {
            sort(fields[i], orders[i]);
        }
        return this;
    }

    public RealmQuery<E> distinct(String field, String... others) {
        distinctFields.add(field);
        distinctFields.addAll(Arrays.asList(others));
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    private static Object first(Object object, String field) {
        List<Object> v = values(object, field);
        return v.isEmpty() ? null : v.get(0);
    }

    /** Runs the query against the current contents of the store. */
    List<E> run() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without a matching endGroup()");
        }
        Predicate<Object> where = matches(groups.peek());
        List<E> out = new ArrayList<>();
        for (E row : realm.store.all(clazz)) {
            if (where.test(row)) {
                out.add(row);
            }
        }
        if (!sortFields.isEmpty()) {
            Comparator<E> comparator = (a, b) -> {
                for (int i = 0; i < sortFields.size(); i++) {
                    Object x = first(a, sortFields.get(i));
                    Object y = first(b, sortFields.get(i));
                    // Nulls come first in ascending order.
                    int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : compare(x, y));
                    if (c != 0) {
                        return sortOrders.get(i) == Sort.ASCENDING ? c : -c;
                    }
                }
                return 0;
            };
            out.sort(comparator);
        }
        if (!distinctFields.isEmpty()) {
            Set<List<Object>> seen = new HashSet<>();
            List<E> unique = new ArrayList<>();
            for (E row : out) {
                List<Object> key = new ArrayList<>();
                for (String f : distinctFields) {
                    key.add(first(row, f));
                }
                if (seen.add(key)) {
                    unique.add(row);
                }
            }
            out = unique;
        }
        if (limit > 0 && out.size() > limit) {
            out = new ArrayList<>(out.subList(0, (int) limit));
        }
        return out;
    }

    // ---- results ----

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, this, false);
    }

    public RealmResults<E> findAllAsync() {
        realm.checkIfValid();
        return new RealmResults<>(realm, this, true);
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        realm.checkIfValid();
        return run().size();
    }

    public Number sum(String field) {
        realm.checkIfValid();
        return RealmResults.sum(run(), field);
    }

    public Number max(String field) {
        realm.checkIfValid();
        Object best = null;
        for (E row : run()) {
            Object v = first(row, field);
            if (v != null && (best == null || compare(v, best) > 0)) {
                best = v;
            }
        }
        return (Number) best;
    }

    public Number min(String field) {
        realm.checkIfValid();
        Object best = null;
        for (E row : run()) {
            Object v = first(row, field);
            if (v != null && (best == null || compare(v, best) < 0)) {
                best = v;
            }
        }
        return (Number) best;
    }

    static Object firstValue(Object row, String field) {
        return first(row, field);
    }
}
