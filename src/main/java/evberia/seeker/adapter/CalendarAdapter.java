package evberia.seeker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import evberia.seeker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Month grid of the calendar screens, in whole weeks from Sunday to Saturday, so the first and
 * last rows can hold days of the neighbouring months (drawn grey). Days listed by setItems get a
 * dot. The month shown is the calendar passed in; the screen moves it and calls refreshDays.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * The date of each grid cell as yyyy-MM-dd, by position. Static: the screens read it by
     * position in their click handlers.
     */
    public static ArrayList<String> dayString = new ArrayList<>();
    /**
     * The cell showing the selected day, or null when no shown cell holds it.
     */
    public static View previousView;

    /**
     * The selection is static and kept as a date, so it outlives month changes. The highlight
     * comes back when its month is shown again.
     */
    private static String selectedDate = "";

    private Context context;
    private GregorianCalendar month;
    private ArrayList<String> items = new ArrayList<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private String monthKey;
    private String today;

    public CalendarAdapter(Context context, GregorianCalendar month) {
        this.context = context;
        this.month = month;
        refreshDays();
    }

    /**
     * Dates (yyyy-MM-dd) that have appointments; their cells get a dot.
     */
    public void setItems(ArrayList<String> items) {
        // A copy is kept, so later changes to the caller's list do not move the dots. The grid is
        // not redrawn here.
        this.items = new ArrayList<>(items);
    }

    /**
     * Rebuilds dayString for the month the calendar now holds.
     */
    public void refreshDays() {
        // dayString is static, so every CalendarAdapter shares it. Refreshing one replaces the
        // grid of all of them.
        dayString.clear();
        today = dateFormat.format(Calendar.getInstance().getTime());
        monthKey = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());

        GregorianCalendar day = new GregorianCalendar(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this gives 0 to 6 cells from the
        // previous month. A month starting on a Wednesday (4) gets 3.
        int leading = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int cells = leading + day.getActualMaximum(Calendar.DAY_OF_MONTH);
        // This rounds up to whole weeks. 3 + 31 = 34 becomes 35 cells (five rows), and 6 + 31 = 37
        // becomes 42 (six rows).
        cells = ((cells + 6) / 7) * 7;
        // This steps back to the Sunday that opens the first row.
        day.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < cells; i++) {
            dayString.add(dateFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Marks the given cell's day as the selected one. A null view (nothing selected yet) changes
     * nothing.
     */
    public View setSelected(View view) {
        // Only views carrying a date tag, as getView sets, can be selected.
        if (view != null && view.getTag() != null) {
            // The old highlight is cleared unless the same cell is tapped again.
            if (previousView != null && previousView != view) {
                previousView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            selectedDate = (String) view.getTag();
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGrey));
            previousView = view;
        }
        return view;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
        }
        TextView tv_date = view.findViewById(R.id.tv_date);
        View date_dot = view.findViewById(R.id.date_dot);

        String date = dayString.get(position);
        // The tag is the cell's date, which setSelected reads back.
        view.setTag(date);
        // Day number without its leading zero: "2026-03-02" shows "2".
        tv_date.setText(String.valueOf(Integer.parseInt(date.substring(8))));

        // Days of other months are grey even when one is today, but they are still bolded below.
        // "2026-02-28" does not start with "2026-03".
        if (!date.startsWith(monthKey)) {
            tv_date.setTextColor(ContextCompat.getColor(context, R.color.grey));
        } else if (date.equals(today)) {
            tv_date.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            tv_date.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        }
        tv_date.setTypeface(null, date.equals(today) ? Typeface.BOLD : Typeface.NORMAL);

        if (date.equals(selectedDate)) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGrey));
            previousView = view;
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // A recycled view may have held the highlight for another date. It is dropped here so
            // setSelected does not repaint a cell that now shows a different day.
            if (previousView == view) {
                previousView = null;
            }
        }

        // INVISIBLE keeps the dot's space, so cells with and without a dot keep the same layout.
        date_dot.setVisibility(items.contains(date) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
