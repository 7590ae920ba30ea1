// Stand-in for the Firebase Realtime Database client (not served here).
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Tree ↔ values ↔ beans, after Firebase's CustomClassMapper (getter-named properties, strict conversions). */
final class Mapper {
    /** Firebase key order: 32-bit integer keys by number first, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private Mapper() {
    }

    static Integer intKey(String k) {
        int n = k.length(), i = k.startsWith("-") ? 1 : 0;
        if (n == i || n - i > 10 || (k.charAt(i) == '0' && n > i + 1) || k.equals("-0")) return null;
        for (int j = i; j < n; j++) if (k.charAt(j) < '0' || k.charAt(j) > '9') return null;
        long v = Long.parseLong(k);
        return v < Integer.MIN_VALUE || v > Integer.MAX_VALUE ? null : (int) v;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
    }

    private static Object tree(TreeMap<String, Object> map) {
        return map.isEmpty() ? null : map;
    }

    /** JSON → tree: integers → Long, decimals → Double, arrays → index-keyed children, nulls dropped. */
    static Object fromJson(JsonElement e) {
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) putTree(map, c.getKey(), fromJson(c.getValue()));
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) putTree(map, String.valueOf(i), fromJson(e.getAsJsonArray().get(i)));
        } else if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (!p.isNumber()) return p.isBoolean() ? p.getAsBoolean() : p.getAsString();
            String s = p.getAsString();
            return s.matches("-?\\d{1,18}") ? (Object) Long.parseLong(s) : (Object) Double.parseDouble(s);
        }
        return tree(map);
    }

    private static void putTree(TreeMap<String, Object> map, String key, Object node) {
        if (node != null) map.put(key, node);
    }

    /** A value the app writes → tree (beans through their getters, null properties omitted). */
    static Object toTree(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double) return v;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (v instanceof Map) {
            // The timestamp placeholder becomes this device's clock at write time here, whereas
            // Firebase has the server fill in its own time.
            if (v.equals(ServerValue.TIMESTAMP)) return System.currentTimeMillis();
            // Map keys are not checked here; Firebase refuses keys holding '.', '#', '$', '/', '['
            // or ']' with a DatabaseException.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) putTree(map, e.getKey().toString(), toTree(e.getValue()));
        } else if (v instanceof Collection) {
            int i = 0;
            for (Object o : (Collection<?>) v) putTree(map, String.valueOf(i++), toTree(o));
        } else {
            try {
                for (Map.Entry<String, Method> g : getters(v.getClass()).entrySet()) putTree(map, g.getKey(), toTree(g.getValue().invoke(v)));
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException(e.toString());
            }
        }
        return tree(map);
    }

    /** Tree → what DataSnapshot.getValue() gives; array-like nodes (integer keys, max < 2 × count) become Lists. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> m = children(node);
        int max = -1;
        for (String k : m.keySet()) {
            Integer i = intKey(k);
            max = i == null || i < 0 || max == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(max, i);
        }
        if (max < 2 * m.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<String, Object> e : m.entrySet()) list.set(intKey(e.getKey()), toPlain(e.getValue()));
            return list;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), toPlain(e.getValue()));
        return out;
    }

    /** A plain value → the given type, with Firebase's strict conversions. */
    static Object convert(Object o, Type type) {
        if (o == null) return null;
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (List.class.isAssignableFrom(raw)) {
                if (!(o instanceof List)) throw new DatabaseException("Expected a List while deserializing, but got a " + o.getClass());
                List<Object> out = new ArrayList<>();
                for (Object x : (List<?>) o) out.add(convert(x, args[0]));
                return out;
            }
            if (Map.class.isAssignableFrom(raw) && args[0] == String.class) {
                if (!(o instanceof Map)) throw new DatabaseException("Expected a Map while deserializing, but got a " + o.getClass());
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) out.put((String) e.getKey(), convert(e.getValue(), args[1]));
                return out;
            }
        }
        if (!(type instanceof Class)) throw new DatabaseException("Type " + type + " is not supported");
        Class<?> c = (Class<?>) type;
        String name = o.getClass().getName();
        if (c == Object.class || (c.isInstance(o) && (o instanceof Map || o instanceof List))) return o;
        if (c == String.class) {
            if (o instanceof String) return o;
            throw new DatabaseException("Failed to convert value of type " + name + " to String");
        }
        if (c == Boolean.class || c == boolean.class) {
            if (o instanceof Boolean) return o;
            throw new DatabaseException("Failed to convert value of type " + name + " to boolean");
        }
        if (c == Integer.class || c == int.class || c == Long.class || c == long.class || c == Double.class || c == double.class) {
            if (!(o instanceof Long || o instanceof Double)) throw new DatabaseException("Failed to convert a value of type " + name + " to " + c.getSimpleName());
            double d = ((Number) o).doubleValue();
            if (c == Double.class || c == double.class) {
                if (o instanceof Long && (long) d != (Long) o) throw new DatabaseException("Loss of precision while converting number to double: " + o);
                return d;
            }
            boolean isInt = c == Integer.class || c == int.class;
            if (isInt ? d < Integer.MIN_VALUE || d > Integer.MAX_VALUE : d < Long.MIN_VALUE || d > Long.MAX_VALUE) {
                throw new DatabaseException("Numeric value out of " + (isInt ? "32-bit integer" : "64-bit long") + " range: " + d);
            }
            return isInt ? (Object) ((Number) o).intValue() : (Object) ((Number) o).longValue();
        }
        // Float and enum targets fall through to this throw, unlike Firebase's class mapper, which
        // turns numbers into float and strings into enum constants.
        if (!(o instanceof Map) || c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            throw new DatabaseException("Can't convert object of type " + name + " to type " + c.getName());
        }
        return toBean(children(o), c);
    }

    private static Object toBean(Map<String, Object> map, Class<?> c) {
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            Map<String, Method> getters = getters(c);
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (!getters.containsKey(e.getKey())) continue;
                Method setter = setter(c, e.getKey());
                Field field = setter == null ? field(c, e.getKey()) : null;
                if (setter != null) setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                else if (field != null) field.set(bean, convert(e.getValue(), field.getGenericType()));
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException(e.toString());
        }
    }

    /** Public getX()/isX() → property "x" (the leading capitals lower-cased). */
    private static Map<String, Method> getters(Class<?> c) {
        // Only public getters count here; Firebase's class mapper also takes public fields and
        // honors the @Exclude and @PropertyName annotations, which this stub ignores.
        Map<String, Method> out = new HashMap<>();
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if ((n.startsWith("get") || n.startsWith("is")) && m.getParameterCount() == 0 && m.getReturnType() != void.class
                    && !Modifier.isStatic(m.getModifiers()) && !m.isBridge() && m.getDeclaringClass() != Object.class) {
                out.put(propertyName(n), m);
            }
        }
        return out;
    }

    private static String propertyName(String method) {
        char[] chars = method.substring(method.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    private static Method setter(Class<?> c, String property) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().startsWith("set") && m.getParameterCount() == 1 && m.getReturnType() == void.class
                        && !Modifier.isStatic(m.getModifiers()) && propertyName(m.getName()).equals(property)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }

    private static Field field(Class<?> c, String property) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equals(property) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }
}
