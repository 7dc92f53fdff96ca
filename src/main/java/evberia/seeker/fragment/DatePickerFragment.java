/*
 * Shows a date picker dialog that starts on today's date and hands the chosen date, formatted with
 * a caller-supplied SimpleDateFormat, to an IDatePicker callback. getInstance stores the format
 * and a DATETYPE in the arguments. onCreateDialog reads them back and limits the range: BEFORE
 * allows no date after now, AFTER none before now, and NITHER sets no limit. setCallback has to be
 * called for the result to go anywhere.
 */
package evberia.seeker.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener, DatePicker.OnDateChangedListener {
    public static String TAG = DatePickerFragment.class.getName();

    /**
     * The callback is not kept in the arguments, so a fragment rebuilt from its arguments has none
     * until setCallback is called again; onDateSet then only logs the date.
     */
    private IDatePicker callback;

    public static String KEY_DATE_FORMAT = "date_format";
    public static String KEY_DATE_TYPE = "date_type";

    private Calendar c;
    private SimpleDateFormat dateFormat;


    public static DatePickerFragment getInstance(SimpleDateFormat dateFormat, DATETYPE dateType) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATE_FORMAT, dateFormat);
        bundle.putSerializable(KEY_DATE_TYPE, dateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(IDatePicker callback) {
        this.callback = callback;
    }

    private DatePickerDialog mDatePicker;
    private DATETYPE datetype;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            dateFormat = (SimpleDateFormat) getArguments().getSerializable(KEY_DATE_FORMAT);
            datetype = (DATETYPE) getArguments().getSerializable(KEY_DATE_TYPE);

        }
        // Use the current date as the default date in the picker
         c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);


        // Month is zero-based, as Calendar returns it, and this fragment receives the date-set
        // result.
        mDatePicker = new DatePickerDialog(getActivity(), this, year, month, day);
        if (datetype == DATETYPE.BEFORE) {
            mDatePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
        } else if (datetype == DATETYPE.AFTER) {
            mDatePicker.getDatePicker().setMinDate(c.getTimeInMillis());
        }

        // init registers this fragment as the change listener, so onDateChanged runs on each
        // scroll of the picker.
        mDatePicker.getDatePicker().init(year,month,day,this);

        return mDatePicker;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Hour and minute become 0 while seconds and milliseconds keep the current time's values;
        // because month is zero-based, month 1 formats as February.
        c.set(year,(month),day,0,0);

        String date = dateFormat.format(c.getTime());
        Log.i("picker date ", date);
        if (callback != null) {
            callback.onDateSelected(date);
        }
    }

    public interface IDatePicker {
        void onDateSelected(String date);
    }


    public enum DATETYPE {
        BEFORE, AFTER, NITHER
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        // Calendar is lenient, so out-of-range values roll over: day 32 of month 0 reads back as
        // day 1 of month 1. The normalized values are then forwarded to the dialog.
        Calendar newCal = Calendar.getInstance();
        newCal.set(year,month,day);

        mDatePicker.onDateChanged(datePicker, newCal.get(Calendar.YEAR), newCal.get(Calendar.MONTH), newCal.get(Calendar.DAY_OF_MONTH));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
