// Stands in for the app's backend server: one stored record (or reply object) as ordered fields.
package com.mivetia.bratania.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A record: ordered key/value pairs, serialized by Gson as a JSON object. */
public class Rec extends LinkedHashMap<String, Object> {

    public Rec(Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put((String) kv[i], kv[i + 1]);
        }
    }

    public Rec with(Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put((String) kv[i], kv[i + 1]);
        }
        return this;
    }

    /** A copy of the record. */
    public Rec copy() {
        Rec r = new Rec();
        r.putAll(this);
        return r;
    }

    public String s(String k) {
        Object o = get(k);
        return o == null ? "" : String.valueOf(o);
    }

    public int i(String k) {
        try {
            return Integer.parseInt(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    public List<Object> list(String k) {
        Object o = get(k);
        if (!(o instanceof List)) {
            o = new ArrayList<>();
            put(k, o);
        }
        return (List<Object>) o;
    }

    /** A JSON element as plain Java values: Rec, ArrayList, String, Long/Double, Boolean. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(plain(x));
            }
            return l;
        }
        if (e.isJsonObject()) {
            Rec r = new Rec();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                r.put(x.getKey(), plain(x.getValue()));
            }
            return r;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
    }
}
