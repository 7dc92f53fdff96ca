/*
 * Base fragment that gives subclasses the current user's seeker id as userId from onCreate on.
 */
package evberia.seeker.fragment.covid.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import evberia.seeker.manager.UserManager;

public class BaseFragment extends Fragment {

    protected int userId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any id type becomes text first; a non-numeric id makes parseInt throw.
        userId = Integer.parseInt(UserManager.getInstance().getUser().getSeeker_id() + "");
    }

}
