/*
 * Lists agencies by name in an AlertDialog and hands the one tapped to a callback. newInstance
 * puts the list and the callback straight into fields rather than arguments. onCreateDialog builds
 * a name array in the same order as the list, so a tapped position maps back to its agency.
 */
package evberia.seeker.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import evberia.seeker.R;
import evberia.seeker.model.response.Subadminlist;

import java.util.ArrayList;

/**
 * Agency (sub-admin) chooser of the sign-up and forgot-password screens: lists the agencies by
 * name; a pick is handed to the callback and the dialog closes.
 */
public class SubAdminDialogFragment extends DialogFragment {

    /**
     * Starts empty, so a fragment built without newInstance shows an empty list.
     */
    private ArrayList<Subadminlist> subadminlists = new ArrayList<>();
    private ClickSubAdminCallback callback;

    public static SubAdminDialogFragment newInstance(ArrayList<Subadminlist> subadminlists, ClickSubAdminCallback callback) {
        SubAdminDialogFragment fragment = new SubAdminDialogFragment();
        fragment.subadminlists = subadminlists;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Index i of names matches index i of subadminlists; the click handler relies on this to
        // turn a position back into an agency.
        String[] names = new String[subadminlists.size()];
        for (int i = 0; i < subadminlists.size(); i++) {
            names[i] = subadminlists.get(i).getName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_agency)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's position, and by the matching order it is also
                        // the agency's index in subadminlists.
                        callback.itemSubAdminTextData(subadminlists.get(which));
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public interface ClickSubAdminCallback {
        void itemSubAdminTextData(Subadminlist subadminlist);
    }
}
