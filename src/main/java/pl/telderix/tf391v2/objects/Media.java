/*
 * Models the press around the user: the journalists, the pending interview question and the past
 * questions. nextDay counts down the current question's days. It also replaces one journalist at
 * random at the end of each year. When media confidence is below 5, it has a 1 in 20 daily chance
 * of posting a bad-article message.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.generators.PeopleGenerator;
import pl.telderix.tf391v2.helpers.MessageHelper;

public class Media implements Serializable {

	private static final long serialVersionUID = 966979505983043032L;

	InterviewQuestion currentInterviewQuestion;
	List<InterviewQuestion> pastQuestions = new ArrayList<>();
	List<Journalist> journalists;

	public Media(List<Journalist> journalists) {
		this.journalists = journalists;
	}

	public void nextDay(Time time, Context context, Team userTeam, World world, Inbox inbox) {
		if (currentInterviewQuestion != null) {
			// buildQuestion creates a new question only after this field has been set back to
			// null.
			currentInterviewQuestion.setDaysToAsk(currentInterviewQuestion.getDaysToAsk() - 1);
		}
		// every year replace one randomly chosen journalist
		if (time.getCurrentDateString().substring(5).equals("12.31")) {
			PeopleGenerator pg = new PeopleGenerator(context);
			Random r = new Random();
			// The index is drawn from 0 to 5, so the list must hold at least six journalists.
			journalists.set(r.nextInt(6), pg.generateOneJournalist(userTeam.getCountry()));
		}
		if (this.getConfidence() < 5 && new Random().nextInt(20) == 0) {
			inbox.addMessage(MessageHelper.buildBadArticleInMedia(time.getCurrentDateString()));
		}
	}

	public boolean isInterviewQuestion() {
		return this.currentInterviewQuestion != null;
	}

	public void buildQuestion(int daysToAsk, Object additionalData) {
		// A new question is ignored while one is still pending.
		if (currentInterviewQuestion == null)
			currentInterviewQuestion = new InterviewQuestion(daysToAsk, additionalData);
	}

	public byte getConfidence() {
		int confidence = 0;
		for (Journalist j : journalists) {
			confidence += j.getRelationsWithUser();
		}
		// The summed scores are divided by six. Example: six journalists at 50 give 300 / 6 = 50.
		// An empty list gives 0.
		return (byte) ((!journalists.isEmpty()) ? confidence / 6 : confidence);
	}

	public List<Journalist> getJournalists() {
		return journalists;
	}

	public void setJournalists(List<Journalist> journalists) {
		this.journalists = journalists;
	}

	public List<InterviewQuestion> getPastQuestions() {
		return pastQuestions;
	}

	public void setPastQuestions(List<InterviewQuestion> pastQuestions) {
		this.pastQuestions = pastQuestions;
	}

	public InterviewQuestion getCurrentInterviewQuestion() {
		return currentInterviewQuestion;
	}

	public void setCurrentInterviewQuestion(InterviewQuestion currentInterviewQuestion) {
		this.currentInterviewQuestion = currentInterviewQuestion;
	}

}
