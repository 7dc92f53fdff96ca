/*
 * Static builders for the app's AlertDialogs, each shown at once on the given context, which must
 * be one that can host a dialog. The nested listener interfaces carry the results: each builder
 * takes one and calls it from the handler of the button or item the user picks. Most dialogs set
 * setCancelable(false), so back and outside taps do not close them and a button is the only way
 * out. A button given a null handler closes the dialog without calling the listener.
 */
package evberia.seeker.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;

import evberia.seeker.R;
import evberia.seeker.model.request.CancelRequest;

/**
 * Builds the alert dialogs of the app and reports the button the user pressed to the listener
 * the caller passes.
 */
public class DialogUtil {

    /**
     * Listeners of the dialogs, one for each kind of dialog.
     */
    public interface AlertDialogInterface {

        /**
         * Used by the listener form of showOkButtonDialog and called when OK is pressed.
         */
        interface OneButtonDialogClickListener {
            void onButtonClick();
        }

        /**
         * Used by showOkCancelDialog; one method runs per dialog, since either button closes it.
         */
        interface TwoButtonDialogClickListener {
            void onPositiveButtonClick();

            void onNegativeButtonClick();
        }

        /**
         * Used by CancelRequestDialog; receives the list element whose label was selected when OK
         * was pressed.
         */
        interface CancelRequestInterface {
            void onButtonClick(CancelRequest cancelRequest);
        }

        /**
         * Used by fileNameDialog and called only with a trimmed, non-empty name.
         */
        interface EditTextFileNameDialogListener {
            void onNameClick(String name);
        }

        /**
         * Used by openChooseMediaDialog; the position of the tapped item decides which method
         * runs.
         */
        interface OpenCameraDialogListener {
            void onCameraClick();

            void onGalleryClick();
        }

        /**
         * Used by denyDialog, one method for each of its Yes and No buttons.
         */
        interface denyDialogListener {
            void onNoClick();

            void onYesClick();
        }

        /**
         * Used by formDialog; it has the same two callbacks as denyDialogListener but is a
         * separate type.
         */
        interface dialogOnBoardingListener {
            void onNoClick();

            void onYesClick();
        }

        /**
         * Used by temperatureAlertDialog; only Yes is reported, and No closes the dialog silently.
         */
        interface dialogOnTemperatureListener {
            void onYesClick();
        }

        /**
         * Used by versionUpdateDialog, where Update and Cancel each call one method.
         */
        interface versionUpdateDialogListener {
            void onUpdate();

            void onCancel();
        }
    }

    /**
     * Message with an OK button that only closes it.
     */
    public static void showOkButtonDialog(Context context, String title, String message) {
        // A null click handler still closes the dialog, so OK only dismisses it; back and outside
        // taps close it too.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Message with an OK button; the listener runs when it is pressed. Back does not close it.
     */
    public static void showOkButtonDialog(Context context, String title, String message,
                                          final AlertDialogInterface.OneButtonDialogClickListener listener) {
        // Not cancelable, so pressing OK is the only way the user can close it and reach the
        // listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButtonClick();
                    }
                })
                .show();
    }

    /**
     * Message with OK and Cancel buttons.
     */
    public static void showOkCancelDialog(Context context, String title, String message,
                                          final AlertDialogInterface.TwoButtonDialogClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveButtonClick();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClick();
                    }
                })
                .show();
    }

    /**
     * Lists the cancel reasons, the first one chosen; OK hands the chosen reason to the listener.
     */
    public static void CancelRequestDialog(Context context, final ArrayList<CancelRequest> list,
                                           final AlertDialogInterface.CancelRequestInterface listener) {
        // Labels are copied in list order, so a chosen index maps back to the same list position
        // in the OK handler.
        String[] reasons = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            reasons[i] = list.get(i).getCancel_reason();
        }
        // A one-element array, because the anonymous handlers can only capture effectively final
        // locals. It starts at 0 to match the item preselected below. Example: tapping the third
        // label sets it to 2, and OK then passes list.get(2).
        final int[] selected = {0};
        new AlertDialog.Builder(context)
                .setTitle("Cancel reason")
                .setSingleChoiceItems(reasons, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected[0] = which;
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Needs a non-empty list: selected[0] starts at 0, so an empty list makes
                        // this get throw IndexOutOfBoundsException. Cancel has a null handler and
                        // closes without a callback.
                        listener.onButtonClick(list.get(selected[0]));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Asks again for a permission the user denied: Yes asks again, No gives up.
     */
    public static void denyDialog(Context context, String title, String message,
                                  final AlertDialogInterface.denyDialogListener listener) {
        // Yes and No each call one listener method, and the dialog cannot be cancelled, so the
        // user must press one of them to close it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onYesClick();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNoClick();
                    }
                })
                .show();
    }

    /**
     * Asks for the name of a file to upload; OK hands a non-empty name to the listener.
     */
    public static void fileNameDialog(Context context,
                                      final AlertDialogInterface.EditTextFileNameDialogListener listener) {
        // The field is built in code and becomes the dialog's whole content view; the OK handler
        // reads it later, so it is captured as final.
        final EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint("File name");
        new AlertDialog.Builder(context)
                .setTitle("Enter file name")
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString().trim();
                        // A blank or all-space name closes the dialog without calling the
                        // listener, so the caller gets nothing and has to reopen it to try again.
                        if (!TextUtils.isEmpty(name)) {
                            listener.onNameClick(name);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Confirms applying the onboarding signature: Yes applies it, No declines.
     */
    public static void formDialog(Context context, String message,
                                  final AlertDialogInterface.dialogOnBoardingListener listener) {
        // Has no title, only the message and the Yes and No buttons.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onYesClick();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNoClick();
                    }
                })
                .show();
    }

    /**
     * Lets the user take a photo with the camera or choose one from the gallery.
     */
    public static void openChooseMediaDialog(Context context,
                                             final AlertDialogInterface.OpenCameraDialogListener listener) {
        // The item order fixes the indexes the handler checks: 0 is Camera and 1 is Gallery.
        String[] items = {"Camera", "Gallery"};
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any index other than 0 counts as Gallery. This dialog stays cancelable,
                        // so back or an outside tap closes it with neither callback.
                        if (which == 0) {
                            listener.onCameraClick();
                        } else {
                            listener.onGalleryClick();
                        }
                    }
                })
                .show();
    }

    /**
     * Asks whether an unusual temperature is right: Yes keeps it, No leaves it to be corrected.
     */
    public static void temperatureAlertDialog(Context context, String message,
                                              final AlertDialogInterface.dialogOnTemperatureListener listener) {
        // No has a null handler and closes the dialog without calling the listener; back cannot
        // close it.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onYesClick();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Tells that a newer version is available: Update or Cancel.
     */
    public static void versionUpdateDialog(Context context, String message,
                                           final AlertDialogInterface.versionUpdateDialogListener listener) {
        // Update and Cancel both report to the listener, and back is disabled, so the user must
        // choose one of them.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onUpdate();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
