/*
 * Stores movies in Realm and answers list queries by loading every row into memory, then
 * filtering, searching and sorting in Java. The private find copies all rows out of Realm, keeps
 * those matching the field filters, optionally narrows by title text and sorts on a field read by
 * reflection. The public queries build on it, and toMovix turns rows back into Movix through Gson.
 * Filter and sort names must equal this class's declared field names; an unknown name reads as
 * null.
 */
package mega.internal.hd.dao.realm;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import brameno.library.model.RealmFieldNameAndValue;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

import mega.internal.hd.dao.model.QueryMovix;
import mega.internal.hd.network.model.Movix;

/**
 * One movie of the local store with the user's state on it (favourite and its order, last watched
 * time, position). Field names are those of TableMovix.
 */
@Getter
@Setter
public class MovixSearchRealm extends RealmObject {
    /** Copies between this class and Movix by JSON field name, leaving out Realm's own fields. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        // Leaves out fields declared by Realm's own classes, so Realm's internal state is not
        // written to or read from JSON.
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass().getName().startsWith("io.realm.");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    @PrimaryKey
    private String id;
    private String title;
    private String content;
    private String imdb;
    private String posterImages;
    private String featuredImages;
    private int year;
    private String country;
    private String genres;
    private String quality;
    private String runtime;
    private String rating;
    private long votes;
    private long views;
    private String dateCreated;
    private String dateModified;
    private boolean favorite;
    private long lastPosition;
    private long order;
    private long recent;

    public MovixSearchRealm() {
    }

    /**
     * Gson cannot fill an existing object, so it builds a temporary copy by matching JSON names,
     * then reflection copies each instance field onto this.
     */
    public MovixSearchRealm(Movix movix) {
        MovixSearchRealm copy = GSON.fromJson(GSON.toJsonTree(movix), MovixSearchRealm.class);
        for (Field field : MovixSearchRealm.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.set(this, field.get(copy));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Movix getMovix() {
        // The reverse mapping by JSON name; fields that Movix does not declare, such as favorite
        // or recent, are dropped.
        return GSON.fromJson(GSON.toJsonTree(this), Movix.class);
    }

    /** The first {@code limit} movies matching the filters, sorted on {@code sortField}. */
    public static List<Movix> getMovixWithLimit(List<RealmFieldNameAndValue> filters, Sort sort, String sortField, int limit) {
        List<MovixSearchRealm> rows = find(filters, sortField, sort, null);
        // A limit above the row count returns every row; a limit of 0 returns an empty list.
        return toMovix(rows.subList(0, Math.min(limit, rows.size())));
    }

    /** {@code size} movies picked at random among those matching the query's filters. */
    public static List<Movix> getRandomMovix(QueryMovix query, int size) {
        // No text or sort is applied: every row matching the filters is shuffled, then the first
        // size rows are taken.
        List<MovixSearchRealm> rows = find(query.getRealmFieldNameAndValues(), null, null, null);
        Collections.shuffle(rows);
        return toMovix(rows.subList(0, Math.min(size, rows.size())));
    }

    /** The rows of a query whose title contains its base predicate and the typed text. */
    public static List<MovixSearchRealm> find(QueryMovix query, String text) {
        List<MovixSearchRealm> rows = find(query.getRealmFieldNameAndValues(), query.getSortKey(), query.getSort(), text);
        String base = query.getBasePredicate();
        // A genre list's base predicate names the genre, which its filters already match.
        if (!TextUtils.isEmpty(base) && !"SEARCH_BY_GENRE".equals(query.getSearchType())) {
            // Filters a second time with the base text, so a row must contain both the typed text
            // and the base text.
            rows = find(rows, base);
        }
        return rows;
    }

    private static List<MovixSearchRealm> find(List<MovixSearchRealm> rows, String text) {
        List<MovixSearchRealm> result = new ArrayList<>();
        // Trimmed and lower-cased with Locale.ROOT: text "  Star " matches the title "Star Wars";
        // text of spaces alone matches every row with a title.
        String needle = text.trim().toLowerCase(Locale.ROOT);
        for (MovixSearchRealm row : rows) {
            if (row.title != null && row.title.toLowerCase(Locale.ROOT).contains(needle)) result.add(row);
        }
        return result;
    }

    private static List<MovixSearchRealm> find(List<RealmFieldNameAndValue> filters, String sortField, Sort sort, String text) {
        List<MovixSearchRealm> rows;
        // Rows are detached with copyFromRealm, so they stay readable after the instance is closed
        // in finally.
        Realm realm = Realm.getDefaultInstance();
        try {
            rows = realm.copyFromRealm(realm.where(MovixSearchRealm.class).findAll());
        } finally {
            realm.close();
        }
        List<MovixSearchRealm> result = new ArrayList<>();
        for (MovixSearchRealm row : rows) {
            if (row.matches(filters)) result.add(row);
        }
        if (!TextUtils.isEmpty(text)) result = find(result, text);
        if (!TextUtils.isEmpty(sortField)) {
            // Values are read by field name; compare puts nulls first, and reversed() puts them
            // last for DESCENDING.
            Comparator<MovixSearchRealm> comparator = (o1, o2) -> compare(o1.value(sortField), o2.value(sortField));
            result.sort(sort == Sort.DESCENDING ? comparator.reversed() : comparator);
        }
        return result;
    }

    /** Every plain condition holds, and at least one or-condition when there are any. */
    boolean matches(List<RealmFieldNameAndValue> filters) {
        // Null filters match every row.
        if (filters == null) return true;
        boolean hasOr = false;
        boolean anyOr = false;
        for (RealmFieldNameAndValue filter : filters) {
            boolean match = matches(filter);
            if (filter.isOrCondition()) {
                hasOr = true;
                anyOr |= match;
            } else if (!match) {
                return false;
            }
        }
        // Example: year=2020 (plain) with genres=Action and genres=Drama (or) passes a 2020 Drama
        // row and fails a 2020 Comedy row.
        return !hasOr || anyOr;
    }

    /**
     * "genres" matches one of the comma-separated genres, ignoring case; a value starting with
     * "&gt;" or "&lt;" compares numbers; any other value must equal the field's value.
     */
    private boolean matches(RealmFieldNameAndValue filter) {
        Object actual = value(filter.getFieldName());
        // A null filter value is compared as "".
        String expected = filter.getValue() == null ? "" : filter.getValue().trim();
        if ("genres".equals(filter.getFieldName())) {
            if (actual == null) return false;
            // A stored value of "Action, Drama" with filter "drama" matches, since each part is
            // trimmed and compared ignoring case.
            for (String genre : actual.toString().split(",")) {
                if (genre.trim().equalsIgnoreCase(expected)) return true;
            }
            return false;
        }
        // Only numeric fields such as year, votes or views compare: year ">2015" matches 2018. On
        // a String field a ">" value falls through to text equality.
        if ((expected.startsWith(">") || expected.startsWith("<")) && actual instanceof Number) {
            double limit = Double.parseDouble(expected.substring(1).trim());
            double number = ((Number) actual).doubleValue();
            return expected.startsWith(">") ? number > limit : number < limit;
        }
        return actual != null && actual.toString().equalsIgnoreCase(expected);
    }

    private Object value(String fieldName) {
        try {
            // Fields are private but read from inside their own class; an unknown name returns
            // null, which fails every filter.
            return MovixSearchRealm.class.getDeclaredField(fieldName).get(this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        // Null sorts before any value; both values come from the same field, so compareTo gets
        // matching types.
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        return ((Comparable) a).compareTo(b);
    }

    private static List<Movix> toMovix(List<MovixSearchRealm> rows) {
        List<Movix> movies = new ArrayList<>();
        for (MovixSearchRealm row : rows) movies.add(row.getMovix());
        return movies;
    }
}
