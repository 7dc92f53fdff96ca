/*
 * Shows the agencies as a plain list in an AlertDialog and relays the chosen one to
 * ClickSubAdminCallback, along with three strings passed in through newInstance. The fragment
 * keeps all of its state in fields set by newInstance, so it must be created through that method
 * before it is shown.
 */
package evberia.seeker.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import evberia.seeker.R;
import evberia.seeker.model.response.AgencyList;

import java.util.ArrayList;

/**
 * Agency filter of the calendar and consent screens: lists the onboarded agencies by display name.
 * A pick is handed to the callback together with the month, year and day the screen had open,
 * and the dialog closes.
 */
public class AgencyDialogFragment extends DialogFragment {

    private ArrayList<AgencyList> agencyLists = new ArrayList<>();
    private String selectmonth;
    private String selectyear;
    private String selectedGridDate;
    private ClickSubAdminCallback callback;

    public static AgencyDialogFragment newInstance(ArrayList<AgencyList> agencyLists, String selectmonth, String selectyear,
                                                   String selectedGridDate, ClickSubAdminCallback callback) {
        AgencyDialogFragment fragment = new AgencyDialogFragment();
        fragment.agencyLists = agencyLists;
        fragment.selectmonth = selectmonth;
        fragment.selectyear = selectyear;
        fragment.selectedGridDate = selectedGridDate;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The names array keeps the list's order, so the index the dialog reports maps straight
        // back to agencyLists.
        String[] names = new String[agencyLists.size()];
        for (int i = 0; i < agencyLists.size(); i++) {
            names[i] = agencyLists.get(i).getDisplay_name();
        }
        // An empty list gives a dialog with only the title and the cancel button. The cancel
        // button has no listener, so it closes the dialog without calling the callback.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_agency)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The three date strings are the ones given to newInstance, handed back
                        // unchanged so the screen can keep its open month, year and day.
                        callback.itemSubAdminTextData(agencyLists.get(which), selectmonth, selectyear, selectedGridDate);
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public interface ClickSubAdminCallback {
        void itemSubAdminTextData(AgencyList agencyList, String selectmonth, String selectyear, String selectedGridDate);
    }
}
