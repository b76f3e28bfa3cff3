// Stand-in for the Firebase client: the online leaderboard's server can't be had. Values written
// under a path are kept in memory, with their priority, for as long as the game runs; nothing
// goes over the network.
package com.firebase.client;

import java.util.HashMap;
import java.util.Map;

public class Firebase extends Query {

    static class Node {
        final Object value;
        final double priority;

        Node(Object value, double priority) {
            this.value = value;
            this.priority = priority;
        }
    }

    static final Map<String, Node> DATA = new HashMap<>();

    public interface CompletionListener {
        void onComplete(FirebaseError error, Firebase ref);
    }

    public Firebase(String url) {
        super(url.endsWith("/") ? url.substring(0, url.length() - 1) : url);
    }

    public Firebase child(String pathString) {
        return new Firebase(path + "/" + pathString);
    }

    public void setValue(Object value, Object priority, CompletionListener listener) {
        synchronized (DATA) {
            DATA.put(path, new Node(value, ((Number) priority).doubleValue()));
        }
        if (listener != null) {
            listener.onComplete(null, this);
        }
    }
}
