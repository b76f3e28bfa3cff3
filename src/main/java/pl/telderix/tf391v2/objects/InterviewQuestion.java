/*
 * Describes a pending interview question by numeric id, with an attached object of any type and a
 * countdown of days before it is asked, which the constructor sets to 2.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class InterviewQuestion implements Serializable {

    private static final long serialVersionUID = 1243427705530120599L;

    int questionId;
    Object object;
    int daysToAsk;

    public InterviewQuestion(int questionId, Object object) {
        this.questionId = questionId;
        this.object = object;

        daysToAsk = 2;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getDaysToAsk() {
        return daysToAsk;
    }

    public void setDaysToAsk(int daysToAsk) {
        this.daysToAsk = daysToAsk;
    }
}
