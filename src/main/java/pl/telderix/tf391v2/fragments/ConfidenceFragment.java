/*
 * Shows the chairman's, media's and fans' confidence values from UserData as percentages, each
 * coloured by ColorHelper.getColor using that same value.
 */
package pl.telderix.tf391v2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.ColorHelper;
import pl.telderix.tf391v2.objects.UserData;

public class ConfidenceFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Returns no view when there is no container to attach to.
        if (container == null)
        {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_confidence, container, false);

        UserData ud = (UserData) getActivity().getApplication();

        showConfidences(ud, view);
        return view;
    }

    public void showConfidences(UserData ud, View view)
    {
        TextView chairmanConfidenceTV = (TextView) view.findViewById(R.id.chairmanConfidence);
        TextView mediaConfidenceTV = (TextView) view.findViewById(R.id.mediaConfidence);
        TextView fansConfidenceTV = (TextView) view.findViewById(R.id.fansConfidence);

        chairmanConfidenceTV.setText(ud.getChairman().getConfidence()+"%");
        // Media confidence is cast to int for the text but passed uncast for the colour, while the
        // chairman and fans values are cast to byte for the colour.
        mediaConfidenceTV.setText((int) ud.getMedia().getConfidence() + "%");
        fansConfidenceTV.setText(ud.getSupporters().getConfidence() + "%");

        chairmanConfidenceTV.setTextColor(ColorHelper.getColor((byte) ud.getChairman().getConfidence()));
        mediaConfidenceTV.setTextColor(ColorHelper.getColor(ud.getMedia().getConfidence()));
        fansConfidenceTV.setTextColor(ColorHelper.getColor((byte) ud.getSupporters().getConfidence()));
    }
}
