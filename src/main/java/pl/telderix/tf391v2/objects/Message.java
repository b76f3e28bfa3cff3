package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An inbox message or press article. Title and content are string resource names, each paired
 * with the list of parameters it is formatted with, in the same order. Equality is identity, so
 * two messages with the same text stay apart.
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 2925161208750134524L;

    private String date;
    private boolean pressArticle;
    private boolean read;
    private String authorId;
    // Null means the message has no action button.
    private String buttonId;
    private List<String> titleIds = new ArrayList<>();
    private List<String> contentIds = new ArrayList<>();
    private List<List<String>> titleParams = new ArrayList<>();
    private List<List<String>> contentParams = new ArrayList<>();

    public Message(String date, boolean pressArticle) {
        this.date = date;
        this.pressArticle = pressArticle;
    }

    public String getDate() {
        return date;
    }

    public boolean isPressArticle() {
        return pressArticle;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public List<String> getTitleIds() {
        return titleIds;
    }

    public List<String> getContentIds() {
        return contentIds;
    }

    public List<List<String>> getTitleParams() {
        return titleParams;
    }

    public List<List<String>> getContentParams() {
        return contentParams;
    }
}
