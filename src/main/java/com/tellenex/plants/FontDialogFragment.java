package com.tellenex.plants;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * This dialog picks a font size index from 0 to 3. The choice is saved on every seek bar move, and
 * the Set button only notifies the host activity.
 */
public class FontDialogFragment extends DialogFragment {
    private TextView fontTitleExample;
    private TextView fontDescriptionExample;
    private SeekBar fontSeekBar;
    private PreferencesHelper preferencesHelper;
    private int currentFontSize;
    private Context mContext;

    // Use this interface to pass events to the Activity
    interface FontDialogListener {
        void onFontDialogPositiveClick(DialogFragment dialog);
    }
    FontDialogListener mListener;

    /**
     * The host activity must implement FontDialogListener; otherwise attaching fails with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        FragmentActivity activity = getActivity();

        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the listener so we can send events to the host
            mListener = (FontDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement FontDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get PreferencesHelper Instance
        preferencesHelper = PreferencesHelper.getInstance(mContext);

        // Get Layout Inflater to Inflate Dialog Custom View
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Pass View to Builder
        final View dialogView = inflater.inflate(R.layout.dialog_font, null);
        builder.setIcon(R.drawable.ic_action_font);
        builder.setView(dialogView).setTitle(R.string.font_dialog_title);

        // Set buttons
        builder.setPositiveButton(getActivity().getResources().getString(R.string.font_dialog_set),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onFontDialogPositiveClick(FontDialogFragment.this);
                    }
                });

        // Get & Init Font Size Example TextViews
        fontTitleExample = dialogView.findViewById(R.id.fontTitleExample);
        fontDescriptionExample = dialogView.findViewById(R.id.fontDescriptionExample);

        // Load font size position & set font size example text data
        currentFontSize = preferencesHelper.loadFontSize();
        // This runs before the seek bar listener is attached, so the first display is set directly
        // without animation.
        updateFontSizeText();

        // Get SeekBar
        fontSeekBar = dialogView.findViewById(R.id.fontSeekBar);

        // Setup SeekBar
        fontSeekBar.incrementProgressBy(1);
        // A max of 3 gives positions 0..3. These index font_dialog_title_example, font_size_titles
        // and font_size_descriptions, so each array needs at least four entries.
        fontSeekBar.setMax(3);
        // The progress is set before the listener is added, so restoring the saved value triggers
        // no save and no animation.
        fontSeekBar.setProgress(currentFontSize);
        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int selectedPosition, boolean b) {
                // Each move is saved at once, so the choice persists even if the dialog is
                // dismissed without pressing Set.
                currentFontSize = fontSeekBar.getProgress();
                preferencesHelper.saveFontSize(currentFontSize);
                updateFontSizeTextWithAnimation();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Return AlertDialog
        return builder.create();
    }

    private void updateFontSizeText() {
        // Update Example Title and Description Text and TextView sizes

        // Example of Title Text
        String titleFontExample = getActivity().getResources().getStringArray(R.array.font_dialog_title_example)[currentFontSize];
        // Size of Example Text
        int titleFontExampleSize = getActivity().getResources().getIntArray(R.array.font_size_titles)[currentFontSize];
        fontTitleExample.setText(titleFontExample);
        fontTitleExample.setTextSize(titleFontExampleSize);

        // Example of Description Text
        String descriptionFontExample = getActivity().getResources().getString(R.string.font_dialog_description_example);
        // Size of Example Text
        int descriptionFontExampleSize = getActivity().getResources().getIntArray(R.array.font_size_descriptions)[currentFontSize];
        fontDescriptionExample.setText(descriptionFontExample);
        fontDescriptionExample.setTextSize(descriptionFontExampleSize);
    }

    private void updateFontSizeTextWithAnimation() {
        // Example of Title Text
        String titleFontExample = getActivity().getResources().getStringArray(R.array.font_dialog_title_example)[currentFontSize];

        // Init old size for animation
        float since = getSPFromPixels(fontTitleExample.getTextSize());

        // Init new size for animation
        float until = getActivity().getResources().getIntArray(R.array.font_size_titles)[currentFontSize];

        // Set example of Title Text
        fontTitleExample.setText(titleFontExample);

        // Example of Description Text
        String descriptionFontExample = getActivity().getResources().getString(R.string.font_dialog_description_example);

        // Set example of Description Text
        fontDescriptionExample.setText(descriptionFontExample);


        // The title animates from the old size to the new one over 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(since, until);
        valueAnimator.setDuration(500);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                fontTitleExample.setTextSize(animatedValue);
                // During and after the animation, the description size follows the title size
                // minus 2 sp, not font_size_descriptions; for example, a title of 20 gives a
                // description of 18.
                fontDescriptionExample.setTextSize(animatedValue - 2); // Make description text size to small than title
            }
        });

        valueAnimator.start();
    }

    /**
     * The result is rounded to a whole sp, so the animation may start up to 0.5 sp away from the
     * exact current size.
     */
    int getSPFromPixels(float heightInPixels) {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return Math.round(heightInPixels/scaledDensity);
    }
}
