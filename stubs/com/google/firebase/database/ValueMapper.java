// Part of the Firebase Realtime Database stand-in: turns written objects into the tree's JSON-like values
// (String, Boolean, Long, Double, sorted maps) and maps them back onto the app's classes through their
// setters or fields, by the property names their getters and setters give.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class ValueMapper {
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character || value instanceof Enum) return value.toString();
        Map<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf, so any key type is accepted. The real mapper
                // refuses maps whose keys are not strings.
                put(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) put(node, String.valueOf(i), list.get(i));
        } else {
            // Unlike the real mapper, annotations such as @Exclude and @PropertyName are not read
            // here. An array also reaches this branch and, having no getters or public fields,
            // maps to null, which removes the node; the real mapper throws on arrays.
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                        || method.getDeclaringClass() == Object.class) continue;
                if (name.startsWith("get") && name.length() > 3) put(node, propertyName(name.substring(3)), invoke(method, value));
                else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class)
                    put(node, propertyName(name.substring(2)), invoke(method, value));
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !node.containsKey(field.getName())) {
                    try {
                        put(node, field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromTree(Object value, Type type) {
        Class<?> cls = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (value == null) {
            if (cls == boolean.class) return false;
            if (cls.isPrimitive()) return fromTree(0L, cls);
            return null;
        }
        if (cls == Object.class) {
            if (!(value instanceof Map)) return value;
            Map<String, Object> map = (Map<String, Object>) value;
            boolean isList = true;
            // A map counts as a list only when its keys are exactly "0" to size-1. The real
            // database also treats it as a list when over half of the indexes up to the largest
            // are present, and fills the gaps with null.
            for (int i = 0; i < map.size() && isList; i++) isList = map.containsKey(String.valueOf(i));
            if (isList) return fromTree(value, List.class);
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) result.put(entry.getKey(), fromTree(entry.getValue(), Object.class));
            return result;
        }
        // Any stored value is turned into text with toString. The real mapper throws when the
        // stored value is not a string.
        if (cls == String.class) return value.toString();
        if (cls == Boolean.class || cls == boolean.class) return value;
        // A long outside the int range is narrowed without complaint. The real mapper throws
        // instead.
        if (cls == Integer.class || cls == int.class) return ((Number) value).intValue();
        if (cls == Long.class || cls == long.class) return ((Number) value).longValue();
        if (cls == Double.class || cls == double.class) return ((Number) value).doubleValue();
        if (cls == Float.class || cls == float.class) return ((Number) value).floatValue();
        if (cls == Short.class || cls == short.class) return ((Number) value).shortValue();
        if (cls.isEnum()) return Enum.valueOf((Class<Enum>) cls, value.toString());
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        Map<String, Object> map = (Map<String, Object>) value;
        if (List.class.isAssignableFrom(cls)) {
            List<Object> list = new ArrayList<>();
            Type itemType = args != null ? args[0] : Object.class;
            if (map.containsKey("0")) {
                for (int i = 0; map.containsKey(String.valueOf(i)); i++) list.add(fromTree(map.get(String.valueOf(i)), itemType));
            } else {
                for (Object item : map.values()) list.add(fromTree(item, itemType));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(cls)) {
            Map<String, Object> result = new HashMap<>();
            for (Map.Entry<String, Object> entry : map.entrySet())
                result.put(entry.getKey(), fromTree(entry.getValue(), args != null ? args[1] : Object.class));
            return result;
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : map.entrySet()) set(bean, entry.getKey(), entry.getValue());
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Class " + cls.getName() + " cannot be built from the database", e);
        }
    }

    /**
     * A property with no matching setter or field is dropped silently. The real mapper logs a
     * warning for it.
     */
    private static void set(Object bean, String property, Object value) throws ReflectiveOperationException {
        for (Method method : bean.getClass().getMethods()) {
            if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
                    && propertyName(method.getName().substring(3)).equals(property)) {
                method.invoke(bean, fromTree(value, method.getGenericParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(property) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(bean, fromTree(value, field.getGenericType()));
                    return;
                }
            }
        }
    }

    /** "Name" -> "name", "URL" -> "url", "tList" stays "tList". */
    private static String propertyName(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) node.put(key, tree);
    }

    private static Object invoke(Method method, Object target) {
        try {
            return method.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
