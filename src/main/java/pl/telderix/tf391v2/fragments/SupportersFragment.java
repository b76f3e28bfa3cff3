/*
 * Shows the supporters' view of the club: rival teams split into major and other rivals, favourite
 * players, a three-level donation setting and a confidence bar. All values come from
 * ud.getSupporters(); moving the donation seek bar writes the new level there at once and
 * refreshes its two labels through updateDonationTVs.
 */
package pl.telderix.tf391v2.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Rivalry;
import pl.telderix.tf391v2.objects.UserData;

public class SupportersFragment extends Fragment {
    UserData ud;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supporters, container, false);
        ud = (UserData) getActivity().getApplication();

        initView(view);

        return view;
    }

    /**
     * view is final because the seek bar listener below captures it to refresh the donation
     * labels.
     */
    void initView(final View view) {
        TextView major = (TextView) view.findViewById(R.id.majorRivals);
        TextView minor = (TextView) view.findViewById(R.id.otherRivals);
        TextView fave = (TextView) view.findViewById(R.id.favouritePlayers);
        String majorString = "";
        String minorString = "";
        String faveString = "";
        // meaning 3 marks major rivals; 2 and 1 are listed as other rivals
        for (Rivalry r : ud.getSupporters().getRivalries()) {
            if (r.getMeaning() == 3) {
                // The empty check keeps a ", " separator from appearing before the first name.
                if (majorString.equals("")) {
                    majorString = majorString + r.getTeam().getName();
                } else {
                    majorString = majorString + ", " + r.getTeam().getName();
                }
            }
        }
        // Separate passes over the same list put every meaning-2 rival ahead of every meaning-1
        // rival, while both append to minorString so the two groups form one comma-separated list.
        for (Rivalry r : ud.getSupporters().getRivalries()) {
            if (r.getMeaning() == 2) {
                if (minorString.equals("")) {
                    minorString = minorString + r.getTeam().getName();
                } else {
                    minorString = minorString + ", " + r.getTeam().getName();
                }
            }
        }
        for (Rivalry r : ud.getSupporters().getRivalries()) {
            if (r.getMeaning() == 1) {
                if (minorString.equals("")) {
                    minorString = minorString + r.getTeam().getName();
                } else {
                    minorString = minorString + ", " + r.getTeam().getName();
                }
            }
        }
        for (Player p : ud.getSupporters().getFavouritePlayers()) {
            if (faveString.equals("")) {
                faveString = faveString + p.getName();
            } else {
                faveString = faveString + ", " + p.getName();
            }
        }
        // An empty rival list shows "-"; favourite players have no such placeholder and show empty
        // text.
        if (majorString.equals("")) {
            major.setText("-");
        } else {
            major.setText(majorString);
        }
        if (minorString.equals("")) {
            minor.setText("-");
        } else {
            minor.setText(minorString);
        }
        fave.setText(faveString);

        updateDonationTVs(view);

        SeekBar donations = (SeekBar) view.findViewById(R.id.donationsSeekBar);
        // Progress 0 to 2 maps to donation levels -1 to 1 by an offset of one; a stored -1 becomes
        // progress 0 and 1 becomes 2.
        donations.setMax(2);
        // Set before the listener is attached, so this initial value does not write back to the
        // supporters.
        donations.setProgress(ud.getSupporters().getDonationsForFans() + 1);
        donations.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so any progress change, including one made in code
                // after this point, reverses the offset and stores the level as a byte.
                ud.getSupporters().setDonationsForFans((byte) (progress - 1));
                updateDonationTVs(view);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ProgressBar confidenceBar = (ProgressBar) view.findViewById(R.id.fans);
        // The drawable's bounds are copied before setProgress and restored after it, so the
        // progress update cannot leave the bar's drawable with different bounds.
        Rect confidenceBounds = confidenceBar.getProgressDrawable().copyBounds();
        confidenceBar.setProgress(ud.getSupporters().getConfidence());
        confidenceBar.getProgressDrawable().setBounds(confidenceBounds);
    }

    void updateDonationTVs(View view) {
        TextView donationsTV = (TextView) view.findViewById(R.id.donationsLevel);
        TextView donationsDTV = (TextView) view.findViewById(R.id.donationsDescription);
        // Only levels -1, 0 and 1 are handled; any other value leaves both labels unchanged.
        switch (ud.getSupporters().getDonationsForFans()) {
            case -1:
                donationsTV.setText(R.string.donationsNone);
                donationsDTV.setText(R.string.donationsNoneDescription);
                break;
            case 0:
                donationsTV.setText(R.string.donationsNormal);
                donationsDTV.setText(R.string.donationsNormalDescription);
                break;
            case 1:
                donationsTV.setText(R.string.donationsHigh);
                donationsDTV.setText(R.string.donationsHighDescription);
                break;
        }
    }
}
