package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase DatabaseReference: a path into the in-memory tree of FirebaseDatabase.
 * A node is a TreeMap of its children, a leaf is its value; a node left empty is removed.
 */
public class DatabaseReference {

    private static long lastPushed;

    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** A child under a new unique key; keys sort in the order they were made. */
    public DatabaseReference push() {
        return child(String.format("-%019d", ++lastPushed));
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void keepSynced(boolean keepSynced) {
    }

    public void setValue(Object value) {
        write(database.root, path.split("/"), 0, toTree(value));
        database.changed(path);
    }

    /** Sets just the given children, leaving the others as they are. */
    public void updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            write(database.root, (path + "/" + entry.getKey()).split("/"), 0, toTree(entry.getValue()));
        }
        database.changed(path);
    }

    public void removeValue() {
        setValue(null);
    }

    /** Called at once with the current value, then after every change at, under or above this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, this);
        listener.onDataChange(snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    DataSnapshot snapshot() {
        Object value = database.root;
        for (String key : path.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return new DataSnapshot(getKey(), value);
    }

    /** Puts the value (null removes) at keys[i..] under the node; a node left empty is removed. */
    @SuppressWarnings("unchecked")
    private static void write(TreeMap<String, Object> node, String[] keys, int i, Object value) {
        Object child = value;
        if (i < keys.length - 1) {
            child = node.get(keys[i]) instanceof TreeMap ? node.get(keys[i]) : new TreeMap<String, Object>();
            write((TreeMap<String, Object>) child, keys, i + 1, value);
        }
        if (child == null || child instanceof TreeMap && ((TreeMap<?, ?>) child).isEmpty()) {
            node.remove(keys[i]);
        } else {
            node.put(keys[i], child);
        }
    }

    /** Maps and beans become nodes (a bean by its getters), other values are leaves. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                node.put(entry.getKey().toString(), toTree(entry.getValue()));
            }
        } else {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                        && !Modifier.isStatic(getter.getModifiers()) && getter.getDeclaringClass() != Object.class) {
                    try {
                        node.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toTree(getter.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        node.values().removeIf(Objects::isNull);
        return node.isEmpty() ? null : node;
    }
}
