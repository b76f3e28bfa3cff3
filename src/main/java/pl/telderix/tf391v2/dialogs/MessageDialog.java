/*
 * Displays one Message from a list with its date, sender, face image and text built from string
 * resources, and lets the user step to neighbouring messages. The field m holds the message on
 * screen; the two navigation listeners change it and call showMessage to redraw. Each step also
 * marks the new message read, both on the Message and in the MailAdapter, then asks MainActivity
 * to refresh its unread count. When a message carries a button id, an action button sends
 * MainActivity to that fragment and closes the dialog.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.adapters.MailAdapter;
import pl.telderix.tf391v2.helpers.ResourceHelper;
import pl.telderix.tf391v2.objects.Message;
import pl.telderix.tf391v2.objects.UserData;

public class MessageDialog extends Dialog {
	
	UserData ud;
	List<Message> msgs;
	Message m;
	MainActivity mainActivity;
	
	public MessageDialog(final Context context, final Message m, final List<Message> msgs, final MailAdapter mailAdapter, final UserData ud) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		this.ud = ud;
		this.m = m;
		this.msgs = msgs;
		// The constructing context must be a MainActivity; the cast throws otherwise.
		this.mainActivity = (MainActivity)context;
		
		showMessage();
		
		((Button)findViewById(R.id.leftButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left button moves to the next higher index. If m is not in msgs, indexOf
				// returns -1 and this steps to index 0.
				int index = msgs.indexOf(MessageDialog.this.m);
				if (index < msgs.size() - 1)
				{
					// Adapter selection and read flag are updated together with the Message so the
					// list view matches the dialog.
					mailAdapter.setSelectedPosition(index + 1);
					MessageDialog.this.m = msgs.get(index + 1);
					MessageDialog.this.m.setRead(true);
					mailAdapter.setRead(index+1);
					
					((MainActivity)context).updateNumberOfUnreadMessages();
					
					showMessage();
				}
			}
		});
		
		((Button)findViewById(R.id.rightButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = msgs.indexOf(MessageDialog.this.m);
				// The right button moves toward index 0 and does nothing on the first message.
				if (index > 0)
				{
					mailAdapter.setSelectedPosition(index - 1);
					MessageDialog.this.m = msgs.get(index - 1);
					MessageDialog.this.m.setRead(true);
					mailAdapter.setRead(index-1);
					
					((MainActivity)context).updateNumberOfUnreadMessages();
					
					showMessage();
				}
			}
		});
	}
	
	void showMessage()
	{
		TextView date = (TextView)findViewById(R.id.date);
		TextView from = (TextView)findViewById(R.id.from);
		TextView from2 = (TextView)findViewById(R.id.from2);
		TextView content = (TextView)findViewById(R.id.content);
		final Button actionButton = (Button)findViewById(R.id.actionButton);
		ImageView face = (ImageView)findViewById(R.id.face);
		
		date.setText(m.getDate());
		
		// Press articles show no sender and use a fixed picture.
		if (m.isPressArticle())
		{
			from.setVisibility(View.GONE);
			from2.setVisibility(View.GONE);
			face.setBackgroundResource(R.drawable.press_article_big);
		}
		else
		{
			from.setVisibility(View.VISIBLE);
			from2.setVisibility(View.VISIBLE);
			String author;
			try
			{
				// The author id is looked up as a string resource name. When no such resource
				// exists, getIdentifier returns 0, getString throws NotFoundException, and the raw
				// id is shown instead.
				author = getContext().getString(getContext().getResources().getIdentifier(m.getAuthorId(), "string", getContext().getPackageName()));
			}
			catch (Resources.NotFoundException e)
			{
				author = m.getAuthorId();
			}
			from.setText(author);
			
			// Chairman and assistant faces depend on the chosen team's country; any other author
			// gets the anonymous image.
			if (m.getAuthorId().equals("chairman"))
				face.setBackgroundResource(ResourceHelper.getChairmanFaceResource(ud.getChosenTeam().getCountry()));
			else if (m.getAuthorId().equals("assistant"))
				face.setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));
			else
				face.setBackgroundResource(R.drawable.anonymous);
		}
		
		// Each content id adds one formatted part, joined with no separator.
		String messageContent = "";
		
		for (int i=0; i<m.getContentIds().size(); i++)
		{
			String contentId = m.getContentIds().get(i);
			List<String> params = new ArrayList<String>();
			// Parameters are copied so that replacing them with resolved text leaves the Message's
			// own lists untouched.
			params.addAll(m.getContentParams().get(i));
			for (int j=0; j<params.size(); j++)
			{
				// Each parameter is tried as a resource name in lower case, then upper case; one
				// that matches neither stays as it is. The English locale keeps case mapping
				// independent of the device language, so for example "Defender" is looked up as
				// "defender" and then "DEFENDER".
				int resId = getContext().getResources().getIdentifier(params.get(j).toLowerCase(new Locale("en")), "string", getContext().getPackageName());
				if (resId != 0)
				{
					try
					{
						params.set(j, getContext().getString(resId));
					}
					catch (Exception e) {}
				}
				else
				{
					resId = getContext().getResources().getIdentifier(params.get(j).toUpperCase(new Locale("en")), "string", getContext().getPackageName());
					if (resId != 0)
					{
						try
						{
							params.set(j, getContext().getString(resId));
						}
						catch (Exception e) {}
					}
				}
			}		
			
			// The branch is chosen by parameter count, for example two parameters give
			// String.format(template, p0, p1). A part with nine or more parameters matches no
			// branch and adds nothing.
			if (params.size() < 1)
			{
				// With no parameters the template is appended as is, without going through
				// String.format.
				messageContent += getContext().getString(getContext().getResources().getIdentifier(contentId, "string", getContext().getPackageName())); 
			}	
			else if (params.size() < 2)
			{
				messageContent += String.format(getContext().getString(getContext().getResources().getIdentifier(contentId, "string", getContext().getPackageName())), params.get(0)); 
			}	
			else if (params.size() < 3)
			{
				messageContent += String.format(getContext().getString(getContext().getResources().getIdentifier(contentId, "string", getContext().getPackageName())), params.get(0), params.get(1)); 
			}	
			else if (params.size() < 4)
			{
				messageContent += String.format(getContext().getString(getContext().getResources().getIdentifier(contentId, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2)); 
			}	
			else if (params.size() < 5)
			{
				messageContent += String.format(getContext().getString(getContext().getResources().getIdentifier(contentId, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2), params.get(3)); 
			}	
			else if (params.size() < 6)
			{
				messageContent += String.format(getContext().getString(getContext().getResources().getIdentifier(contentId, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2), params.get(3), params.get(4)); 
			}	
			else if (params.size() < 7)
			{
				messageContent += String.format(getContext().getString(getContext().getResources().getIdentifier(contentId, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5)); 
			}	
			else if (params.size() < 8)
			{
				messageContent += String.format(getContext().getString(getContext().getResources().getIdentifier(contentId, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5), params.get(6)); 
			}	
			else if (params.size() < 9)
			{
				messageContent += String.format(getContext().getString(getContext().getResources().getIdentifier(contentId, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5), params.get(6), params.get(7)); 
			}				
		}
		
		
		content.setText(messageContent);
		
		// b2 is the left button (higher index) and b1 the right one (lower index); each is
		// disabled at its end of the list.
		Button b2 = (Button)findViewById(R.id.leftButton);
		Button b1 = (Button)findViewById(R.id.rightButton);
		
		int index = msgs.indexOf(m);
		if (index == msgs.size() - 1)
			b2.setEnabled(false);
		else
			b2.setEnabled(true);
		
		if (index == 0)
			b1.setEnabled(false);
		else
			b1.setEnabled(true);
		
		// With only one message there is nowhere to step, so the whole button row is hidden.
		if (msgs.size() == 1)
			((LinearLayout)findViewById(R.id.buttons)).setVisibility(View.GONE);
		
		// The button id is both the resource name of the label and the key passed to goToFragment.
		if (m.getButtonId() != null)
		{
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(getContext().getResources().getString(getContext().getResources().getIdentifier(m.getButtonId(), "string", getContext().getPackageName())));
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This reads the field m when clicked; since showMessage sets a fresh listener
					// on every redraw, it always acts on the message currently shown.
					mainActivity.goToFragment(m.getButtonId());
					MessageDialog.this.dismiss();
				}
			});
		}
		else
			actionButton.setVisibility(View.GONE);
	}
	
}
