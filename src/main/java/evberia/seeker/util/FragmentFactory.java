package evberia.seeker.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import evberia.seeker.manager.LogManager;

/**
 * Swaps fragments in an activity's container and walks its back stack.
 */
public class FragmentFactory {

    private static final String TAG = "FragmentFactory";

    /**
     * Replaces the container's fragment with a fade; the old one is not kept on the back stack.
     */
    public static void replaceFragmentWithAnim(Fragment fragment, int containerId, Context context, String tag) {
        LogManager.d(TAG, "replaceFragmentWithAnim: " + tag);
        // commitAllowingStateLoss does not throw after the activity's state is saved, but such a
        // change can be lost when the activity is recreated.
        manager(context).beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Replaces the container's fragment and keeps the old one on the back stack under the tag.
     */
    public static void replaceFragmentBackStack(Fragment fragment, int containerId, Context context, String tag) {
        LogManager.d(TAG, "replaceFragmentBackStack: " + tag);
        // Back pops this entry and brings the replaced fragment back.
        manager(context).beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Goes back one screen.
     */
    public static void back(Context context) {
        // popBackStack is queued and runs later, not before this returns. With an empty stack it
        // does nothing.
        manager(context).popBackStack();
    }

    /**
     * Goes back one screen, or closes the activity when there is none to go back to.
     */
    public static void backWithEmptyStack(Context context) {
        FragmentManager manager = manager(context);
        // Checked first because popping an empty stack does nothing and would leave the user on
        // this screen.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            ((FragmentActivity) context).finish();
        }
    }

    /**
     * Goes back to the screen before the current one.
     */
    public static void gotolastoneFragment(Context context) {
        manager(context).popBackStack();
    }

    /**
     * Goes back to the first screen, clearing the whole back stack.
     */
    public static void gotoFirstFragment(Context context) {
        // A null name with INCLUSIVE pops every entry.
        manager(context).popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private static FragmentManager manager(Context context) {
        // The context must be a FragmentActivity; any other context makes the cast throw.
        return ((FragmentActivity) context).getSupportFragmentManager();
    }
}
