// Stand-in for Realm's query builder: conditions on Java field names (read by reflection), ANDed by default,
// or() between alternatives, beginGroup()/endGroup() for brackets, not() for the next condition, sort and limit.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private Comparator<E> order;
    private long limit = -1;

    /** One bracket: alternatives (ORed) of conditions (ANDed). */
    private static final class Group {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        boolean negate;

        Group() {
            alternatives.add(new ArrayList<>());
        }

        Predicate<Object> toPredicate() {
            Predicate<Object> p = o -> alternatives.stream().anyMatch(all -> all.stream().allMatch(c -> c.test(o)));
            return negate ? p.negate() : p;
        }
    }

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        groups.push(new Group());
    }

    //region conditions
    private RealmQuery<E> add(String fieldName, Object value, Predicate<Object> test) {
        Field f = RealmStore.field(clazz, fieldName);
        if (value != null && !compatible(f.getType(), value)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch with " + value.getClass().getSimpleName());
        }
        Predicate<Object> p = o -> test.test(RealmStore.get(o, f));
        List<List<Predicate<Object>>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(negateNext ? p.negate() : p);
        negateNext = false;
        return this;
    }

    private static boolean compatible(Class<?> type, Object value) {
        if (type.isInstance(value)) return true;
        boolean numeric = type.isPrimitive() ? type != boolean.class && type != char.class : Number.class.isAssignableFrom(type);
        return numeric ? value instanceof Number : type == boolean.class && value instanceof Boolean;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(fieldName, value, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(fieldName, value, v -> compare(fold(v, casing), fold(value, casing)) == 0);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return add(fieldName, value, v -> compare(v, value) != 0);
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        beginGroup();
        if (values.length == 0) add(fieldName, null, v -> false);
        for (int i = 0; i < values.length; i++) {
            if (i > 0) or();
            equalTo(fieldName, values[i]);
        }
        return endGroup();
    }

    public RealmQuery<E> greaterThan(String fieldName, Object value) {
        return add(fieldName, value, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Object value) {
        return add(fieldName, value, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Object value) {
        return add(fieldName, value, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Object value) {
        return add(fieldName, value, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> between(String fieldName, Object from, Object to) {
        return add(fieldName, from, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, null, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, null, v -> v != null);
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return add(fieldName, null, v -> "".equals(v));
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(fieldName, null, v -> !"".equals(v));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, value, v -> v != null && fold(v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return add(fieldName, value, v -> v != null && fold(v, casing).startsWith(fold(value, casing)));
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return endsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return add(fieldName, value, v -> v != null && fold(v, casing).endsWith(fold(value, casing)));
    }

    public RealmQuery<E> like(String fieldName, String value) {
        return like(fieldName, value, Case.SENSITIVE);
    }

    /** {@code *} matches any text, {@code ?} one character. */
    public RealmQuery<E> like(String fieldName, String value, Case casing) {
        StringBuilder regex = new StringBuilder();
        for (char ch : value.toCharArray()) {
            regex.append(ch == '*' ? ".*" : ch == '?' ? "." : Pattern.quote(String.valueOf(ch)));
        }
        Pattern pattern = Pattern.compile(regex.toString(), casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL : Pattern.DOTALL);
        return add(fieldName, value, v -> v != null && pattern.matcher(v.toString()).matches());
    }
    //endregion

    //region logic
    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        Group g = new Group();
        g.negate = negateNext;
        negateNext = false;
        groups.push(g);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new IllegalStateException("endGroup() without beginGroup()");
        Predicate<Object> p = groups.pop().toPredicate();
        List<List<Predicate<Object>>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(p);
        return this;
    }
    //endregion

    //region sort, limit, results
    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** Further sort calls order rows the earlier ones left equal. Nulls come first in ascending order. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field f = RealmStore.field(clazz, fieldName);
        Comparator<E> c = (a, b) -> compare(RealmStore.get(a, f), RealmStore.get(b, f));
        if (sortOrder == Sort.DESCENDING) c = c.reversed();
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        for (int i = 0; i < fieldNames.length; i++) sort(fieldNames[i], sortOrders[i]);
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        this.limit = limit;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        if (groups.size() != 1) throw new IllegalStateException("beginGroup() without endGroup()");
        Predicate<Object> p = groups.peek().toPredicate();
        List<E> rows = new ArrayList<>();
        for (E o : source != null ? source : realm.store.rows(clazz)) {
            if (p.test(o)) rows.add(o);
        }
        if (order != null) rows.sort(order);
        if (limit > 0 && rows.size() > limit) rows = rows.subList(0, (int) limit);
        return new RealmResults<>(realm, clazz, rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return findAll().size();
    }
    //endregion

    private static String fold(Object s, Case casing) {
        if (s == null) return null;
        return casing == Case.INSENSITIVE ? s.toString().toLowerCase(Locale.ROOT) : s.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof Number && b instanceof Number) {
            boolean integral = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            return integral ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
