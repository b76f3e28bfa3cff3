package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The manager's messages in the order they arrived. The inbox screen sorts the live list itself.
 */
public class Inbox implements Serializable {

    private static final long serialVersionUID = -6360233165412000311L;

    private List<Message> messages = new ArrayList<>();

    public void addMessage(Message message) {
        messages.add(message);
    }

    public List<Message> getMessages() {
        return messages;
    }
}
