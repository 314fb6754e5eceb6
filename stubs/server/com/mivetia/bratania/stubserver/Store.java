// Stands in for the app's backend server: its in-memory state, records grouped by kind.
package com.mivetia.bratania.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Records per kind (user, content, comment, like, fav, follow, circle, member, album, message,
 * ...). Ids come from one sequence, so an id names one record across all kinds.
 */
public class Store {
    private final Map<String, List<Rec>> kinds = new HashMap<>();
    private int seq = 1000;

    synchronized int next() {
        return ++seq;
    }

    /** Adds the record, giving it an id and a time when it has none. */
    synchronized Rec add(String kind, Rec r) {
        if (r.s("id").isEmpty()) {
            r.put("id", String.valueOf(next()));
        }
        if (r.s("time").isEmpty()) {
            r.put("time", now());
        }
        all(kind).add(0, r);
        return r;
    }

    /** All records of a kind, newest first (the live list). */
    synchronized List<Rec> all(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    synchronized List<Rec> find(String kind, Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : all(kind)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    synchronized Rec first(String kind, Predicate<Rec> p) {
        for (Rec r : all(kind)) {
            if (p.test(r)) {
                return r;
            }
        }
        return null;
    }

    Rec get(String kind, String id) {
        return id == null || id.isEmpty() ? null : first(kind, r -> id.equals(r.s("id")));
    }

    synchronized int remove(String kind, Predicate<Rec> p) {
        List<Rec> l = all(kind);
        int n = l.size();
        l.removeIf(p);
        return n - l.size();
    }

    int count(String kind, Predicate<Rec> p) {
        return find(kind, p).size();
    }

    static String now() {
        return later(0);
    }

    /** The time {@code millis} from now, as the app reads times. */
    static String later(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + millis));
    }

    /** Page {@code page} (1-based) of {@code size} items. */
    static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** Up to {@code size} items after the one whose id is {@code afterId} (from the start if absent). */
    static List<Rec> after(List<Rec> l, String afterId, int size) {
        int from = 0;
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).s("id").equals(afterId)) {
                from = i + 1;
            }
        }
        return page(l.subList(from, l.size()), 1, size);
    }
}
