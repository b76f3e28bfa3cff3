package pl.telderix.tf391v2.objects;

/**
 * One line of live match commentary and the minute it was said in.
 */
public class CommentaryRecord {

    private int minute;
    private String commentary;

    public CommentaryRecord(int minute, String commentary) {
        this.minute = minute;
        this.commentary = commentary;
    }

    public int getMinute() {
        return minute;
    }

    public String getCommentary() {
        return commentary;
    }
}
