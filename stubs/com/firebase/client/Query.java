// Stand-in for the Firebase client's Query: the online leaderboard's server can't be had, so the
// data lives in memory while the game runs (see Firebase). Children are handed over in priority
// order, from startAt on, at most limit of them.
package com.firebase.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {

    final String path;
    private double startAt = Double.NEGATIVE_INFINITY;
    private int limit = Integer.MAX_VALUE;

    Query(String path) {
        this.path = path;
    }

    public Query startAt(double priority) {
        Query query = new Query(path);
        query.startAt = priority;
        query.limit = limit;
        return query;
    }

    public Query limit(int limit) {
        Query query = new Query(path);
        query.startAt = startAt;
        query.limit = limit;
        return query;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        List<Map.Entry<String, Firebase.Node>> children = new ArrayList<>();
        synchronized (Firebase.DATA) {
            for (Map.Entry<String, Firebase.Node> e : Firebase.DATA.entrySet()) {
                String key = e.getKey();
                if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0 && e.getValue().priority >= startAt) {
                    children.add(e);
                }
            }
        }
        // Lower priority first; equal priorities by key, as the server orders them.
        Collections.sort(children, new Comparator<Map.Entry<String, Firebase.Node>>() {
            @Override
            public int compare(Map.Entry<String, Firebase.Node> a, Map.Entry<String, Firebase.Node> b) {
                int c = Double.compare(a.getValue().priority, b.getValue().priority);
                return c != 0 ? c : a.getKey().compareTo(b.getKey());
            }
        });
        String previous = null;
        for (int i = 0; i < children.size() && i < limit; i++) {
            String key = children.get(i).getKey().substring(path.length() + 1);
            listener.onChildAdded(new DataSnapshot(children.get(i).getValue().value), previous);
            previous = key;
        }
        return listener;
    }
}
