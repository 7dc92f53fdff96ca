/*
 * Keeps one selected index and derives every radio button's checked state from it on bind, so only
 * one test type shows as chosen. A tap moves the index, rebinds the old and new rows, and reports
 * the new test type. The initial choice at index zero is never reported.
 */
package evberia.seeker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import evberia.seeker.R;
import evberia.seeker.fragment.covid.network.dao.TestDao;

import java.util.List;

/**
 * The COVID test types as a single choice list; the first one starts checked, as TestTypeFragment
 * preselects it.
 */
public class TestTypesAdapter extends RecyclerView.Adapter<TestTypesAdapter.ViewHolder> {

    private List<TestDao.TestDatum> testDetailsList;
    private OnTestTypeSelection listener;
    /**
     * Starts at 0 so the first row binds checked; with an empty list there is no row for it.
     */
    private int selectedPosition = 0;

    public TestTypesAdapter(List<TestDao.TestDatum> testDetailsList, OnTestTypeSelection listener) {
        this.testDetailsList = testDetailsList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_types_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.rbTestType.setText(testDetailsList.get(position).getTypeName());
        holder.rbTestType.setChecked(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return testDetailsList.size();
    }

    public interface OnTestTypeSelection {
        void onItemSelectionListener(TestDao.TestDatum testDetails);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RadioButton rbTestType;

        ViewHolder(View itemView) {
            super(itemView);
            rbTestType = itemView.findViewById(R.id.rbTestType);
            rbTestType.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = selectedPosition;
            selectedPosition = position;
            // Only the two affected rows rebind: tapping row 2 while row 0 was selected unchecks
            // row 0 and checks row 2. Tapping the already selected row notifies that row twice and
            // still reports it.
            notifyItemChanged(previous);
            notifyItemChanged(position);
            listener.onItemSelectionListener(testDetailsList.get(position));
        }
    }
}
