/*
 * Builds each row of the medal list in the word-choice dialog from an IndexScorePair: a group
 * label, a medal, a status image and a radio button. The selection lives in the activity's
 * selectedItem, which PositionClickListener sets on a tap and this adapter reads to check the
 * radio.
 */
package com.android.studyenglish_daxue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class GroupAdapter extends ArrayAdapter
{
    final StudyEnglishActivity activity;
    private final LayoutInflater layoutInflater;

    GroupAdapter(StudyEnglishActivity studyEnglishActivity, Context context, int i, IndexScorePair items[], LayoutInflater inflater)
    {
        super(context, i, items);
        activity = studyEnglishActivity;
        layoutInflater = inflater;
    }

    public View getView(int i, View view, ViewGroup parent)
    {
        if (view == null)
        {
            view = layoutInflater.inflate(R.layout.group_item, parent, false);
        }
        // A recycled row may have been disabled by the default score case, so enabled is reset
        // before the score is looked at.
        view.setEnabled(true);
        view.setOnClickListener(new PositionClickListener(this, i));
        // While resumed is true, every bind snaps the selection back to the saved levelIndex. The
        // first row tap clears resumed, so later taps stick.
        if (activity.resumed)
        {
            activity.selectedItem = activity.levelIndex;
            notifyDataSetChanged();
        }
        TextView numberView = (TextView)view.findViewById(R.id.number);
        ImageView imageView = (ImageView)view.findViewById(R.id.image);
        ImageView medalView = (ImageView)view.findViewById(R.id.medal);
        RadioButton radioButton = (RadioButton)view.findViewById(R.id.radio);
        IndexScorePair item = (IndexScorePair)getItem(i);
        // Rows are labelled from 1: position 0 fills %s with 1.
        String groupLabel = getContext().getString(R.string.group_tpl).replace("%s", String.valueOf(i + 1));
        int medalId;
        int imageId;
        // 'A' gives gold and 'B' silver, and 'C' shows no medal. Any other score shows the ice
        // medal and the alarm image, and it disables the row.
        switch (item.score)
        {
        default:
            medalId = R.drawable.medal_ice;
            imageId = R.drawable.text_alarm;
            view.setEnabled(false);
            break;

        case 'A':
            medalId = R.drawable.medal_gold;
            imageId = R.drawable.text_alarm_success;
            break;

        case 'B':
            medalId = R.drawable.medal_silver;
            imageId = R.drawable.text_alarm_success;
            break;

        case 'C':
            medalId = -1;
            imageId = R.drawable.text_alarm_success;
            break;
        }
        numberView.setText(groupLabel);
        if (medalId == -1)
            medalView.setVisibility(View.GONE);
        else
        {
            medalView.setVisibility(View.VISIBLE);
            medalView.setImageResource(medalId);
        }
        imageView.setImageResource(imageId);
        radioButton.setChecked(activity.selectedItem == i);
        return view;
    }
}
