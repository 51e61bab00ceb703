package com.tellenex.plants;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Rate dialog with three buttons from its own layout. Rate goes to the host, later resets the
 * launch count, and negative marks the app as rated.
 */
public class RateDialogFragment extends DialogFragment {

    private PreferencesHelper preferencesHelper;

    /* The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks.*/
    interface RateDialogListener {
        void onRateDialogPositiveClick(DialogFragment fragment);
    }
    // Use this instance of the interface to deliver action events.
    private RateDialogListener mListener;

    // Override the Fragment.onAttach() method to instantiate the RateDialogListener
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        FragmentActivity activity = getActivity();
        // The host activity must implement RateDialogListener. If it doesn't, attaching fails with
        // a ClassCastException that names the activity.
        try {
            // Instantiate the RateDialogListener so we can send events to the host
            mListener = (RateDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement RateDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // preferencesHelper is assigned only here, and the later and negative click handlers rely
        // on it.
        preferencesHelper = PreferencesHelper.getInstance(getContext());

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The root is null because the AlertDialog supplies the parent for the custom view.
        View view = inflater.inflate(R.layout.dialog_rate,null);

        // No builder buttons are set, so each button in the layout closes the dialog itself.
        builder.setView(view)
                .setTitle(R.string.rate_dialog_title);

        Button rate = view.findViewById(R.id.rate_positive);
        Button later = view.findViewById(R.id.rate_later);
        Button negative = view.findViewById(R.id.rate_negative);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is told first and the dialog is dismissed afterwards; the host also
                // dismisses it.
                mListener.onRateDialogPositiveClick(RateDialogFragment.this);
                dismiss();
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the launch count over from 0 instead of marking the app as rated.
                preferencesHelper.resetAppLaunchCounts();
                dismiss();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the same flag that getAppRated() reads.
                preferencesHelper.setAppRated();
                dismiss();
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
