package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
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
        write(path, value);
        database.changed(path);
    }

    /** Sets just the given children, leaving the others as they are. */
    public void updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            write(path + "/" + entry.getKey(), entry.getValue());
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

    @SuppressWarnings("unchecked")
    private void write(String at, Object value) {
        String[] keys = at.split("/");
        TreeMap<String, Object>[] nodes = new TreeMap[keys.length];
        TreeMap<String, Object> node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            nodes[i] = node;
            Object next = node.get(keys[i]);
            if (!(next instanceof TreeMap)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (TreeMap<String, Object>) next;
        }
        nodes[keys.length - 1] = node;
        Object stored = toTree(value);
        if (stored == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], stored);
        }
        for (int i = keys.length - 1; i > 0 && nodes[i].isEmpty(); i--) {
            nodes[i - 1].remove(keys[i - 1]);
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
        node.values().removeIf(child -> child == null || child instanceof Map && ((Map<?, ?>) child).isEmpty());
        return node.isEmpty() ? null : node;
    }
}
