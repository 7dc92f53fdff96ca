package evberia.seeker.util;

import android.content.Context;

import java.util.ArrayList;

import evberia.seeker.model.request.CancelRequest;

/**
 * Fixed lists the screens offer to choose from.
 */
public class ConstantUtil {

    /**
     * @return the reasons a seeker can give for cancelling a requested service, each with its id
     */
    public static ArrayList<CancelRequest> getCancelData(Context context) {
        String[] reasons = {
                "Service is no longer needed",
                "Booked by mistake",
                "Schedule changed",
                "Found another caregiver",
                "Other reason"
        };
        ArrayList<CancelRequest> list = new ArrayList<>();
        for (int i = 0; i < reasons.length; i++) {
            // Ids are the 1-based positions as text, "1" to "5". Inserting or reordering reasons
            // changes the ids of every reason after that point.
            list.add(new CancelRequest(String.valueOf(i + 1), reasons[i]));
        }
        return list;
    }
}
