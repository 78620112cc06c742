// Stand-in for Realm's RealmQuery. Fields and link paths ("a.b") are read by reflection; a null
// link matches nothing. In memory, with only the members this app calls: Realm's native core can't
// load on the JVM.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    final Realm realm;
    private final Class<E> clazz;
    private final Group root = new Group();
    private final Deque<Group> groups = new ArrayDeque<>();
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(root);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, v -> Objects.equals(v, value));
    }

    /**
     * Case.INSENSITIVE folds the case of any character here, while Realm's case-insensitive
     * matching covers only Latin-1 characters.
     */
    public RealmQuery<E> contains(String field, String value, Case casing) {
        if (casing == Case.INSENSITIVE) {
            String lower = value.toLowerCase(Locale.ROOT);
            return add(field, v -> v != null && v.toString().toLowerCase(Locale.ROOT).contains(lower));
        }
        return add(field, v -> v != null && v.toString().contains(value));
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        groups.peek().add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().terms.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        groups.pop();
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        return sort(new String[]{field}, new Sort[]{order});
    }

    /**
     * The two arrays are not checked against each other in this stub: a shorter orders array
     * throws ArrayIndexOutOfBoundsException and extra orders are ignored, where Realm throws
     * IllegalArgumentException when the lengths differ.
     */
    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        for (int i = 0; i < fields.length; i++) {
            List<Field> path = path(fields[i]);
            Comparator<E> next = (a, b) -> compare(read(a, path), read(b, path));
            if (orders[i] == Sort.DESCENDING) {
                next = next.reversed();
            }
            order = order == null ? next : order.thenComparing(next);
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Both findAll and findFirst read rows through here without checking that the realm is still
     * open or that the call comes from the thread that opened it, unlike Realm, which throws
     * IllegalStateException in either case.
     */
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : Realm.rows(clazz)) {
            if (root.test(row)) {
                rows.add(clazz.cast(row));
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    // A row's field values, to tell whether a commit changed it.
    static List<Object> values(Object row) {
        List<Object> values = new ArrayList<>();
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    values.add(get(field, row));
                }
            }
        }
        return values;
    }

    private RealmQuery<E> add(String field, Predicate<Object> test) {
        List<Field> path = path(field);
        groups.peek().add(row -> test.test(read(row, path)));
        return this;
    }

    private List<Field> path(String name) {
        List<Field> path = new ArrayList<>();
        Class<?> type = clazz;
        for (String part : name.split("\\.")) {
            Field field = find(type, part);
            path.add(field);
            type = field.getType();
        }
        return path;
    }

    private static Field find(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + name);
    }

    private static Object read(Object row, List<Field> path) {
        Object value = row;
        for (Field field : path) {
            if (value == null) {
                return null;
            }
            value = get(field, value);
        }
        return value;
    }

    private static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // Nulls first, then natural order; strings as Realm sorts them (see rank).
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof String) {
            String x = (String) a, y = (String) b;
            for (int i = 0; i < Math.min(x.length(), y.length()); i++) {
                int diff = rank(x.charAt(i)) - rank(y.charAt(i));
                if (diff != 0) {
                    return diff;
                }
            }
            return x.length() - y.length();
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    // By letter whatever the case, a lower-case letter just before its upper-case one; signs and
    // digits before letters.
    private static int rank(char c) {
        if (!Character.isLetter(c)) {
            return c;
        }
        return Character.MAX_VALUE + 2 * Character.toLowerCase(c) + (Character.isUpperCase(c) ? 1 : 0);
    }

    // Terms split by or(); a row matches when all conditions of one term hold.
    private static class Group implements Predicate<Object> {
        final List<List<Predicate<Object>>> terms = new ArrayList<>();

        Group() {
            terms.add(new ArrayList<>());
        }

        void add(Predicate<Object> condition) {
            terms.get(terms.size() - 1).add(condition);
        }

        @Override
        public boolean test(Object row) {
            return terms.stream().anyMatch(term -> term.stream().allMatch(c -> c.test(row)));
        }
    }
}
