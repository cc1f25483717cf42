// Stand-in for Realm's query builder: conditions on Java field names (read by reflection), all ANDed, then sort.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** The field; a value of another type than the field's is refused, as Realm does. */
    private Field check(String fieldName, Object value) {
        Field f = RealmStore.field(clazz, fieldName);
        Class<?> type = f.getType();
        boolean numeric = type.isPrimitive() ? type != boolean.class && type != char.class : Number.class.isAssignableFrom(type);
        if (value != null && !type.isInstance(value) && !(numeric && value instanceof Number)
                && !(type == boolean.class && value instanceof Boolean)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch with " + value.getClass().getSimpleName());
        }
        return f;
    }

    private RealmQuery<E> add(String fieldName, Object value, Predicate<Object> test) {
        Field f = check(fieldName, value);
        conditions.add(o -> test.test(RealmStore.get(o, f)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(fieldName, value, v -> compare(v, value) == 0);
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        for (Object v : values) check(fieldName, v);
        Set<Object> set = new HashSet<>(Arrays.asList(values));
        return add(fieldName, null, v -> set.contains(v) || values.length > 0 && v instanceof Number
                && set.stream().anyMatch(x -> compare(v, x) == 0));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, value, v -> v != null && fold(v, casing).contains(fold(value, casing)));
    }

    /** Further sort calls order the rows the earlier ones left equal. Nulls come first in ascending order. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field f = RealmStore.field(clazz, fieldName);
        Comparator<E> c = (a, b) -> compare(RealmStore.get(a, f), RealmStore.get(b, f));
        if (sortOrder == Sort.DESCENDING) c = c.reversed();
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> rows = new ArrayList<>();
        for (E o : realm.store.rows(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(o))) rows.add(o);
        }
        if (order != null) rows.sort(order);
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String fold(Object s, Case casing) {
        // Lowercases any Unicode letter under the root locale, unlike Realm, whose
        // case-insensitive matching folds Latin letters only.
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
