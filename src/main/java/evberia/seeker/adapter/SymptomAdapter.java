/*
 * Binds each symptom to a checkbox and mirrors its ticks in a boolean array indexed like the
 * symptom list. onBindViewHolder reads that array so a recycled checkbox shows the right state.
 * Ticks change only on user taps, and each tap updates the array and calls exactly one of the two
 * listener methods.
 */
package evberia.seeker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import evberia.seeker.R;
import evberia.seeker.fragment.covid.network.dao.Symptoms;

import java.util.List;

/**
 * The COVID symptoms as checkboxes; each tick or untick is reported to the listener, and the
 * ticks are kept per position so recycled rows show them right.
 */
public class SymptomAdapter extends RecyclerView.Adapter<SymptomAdapter.ViewHolder> {

    private List<Symptoms.SymptomsDatum> symptomsList;
    private OnSymptomsAssessment listener;
    private boolean[] checked;

    public SymptomAdapter(List<Symptoms.SymptomsDatum> symptomsList, OnSymptomsAssessment listener) {
        this.symptomsList = symptomsList;
        this.listener = listener;
        // Sized once from the list, so the list must keep its length while this adapter is in use;
        // every symptom starts unticked.
        checked = new boolean[symptomsList.size()];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.symptom_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.cbSymptom.setText(symptomsList.get(position).getSymptomName());
        holder.cbSymptom.setChecked(checked[position]);
    }

    @Override
    public int getItemCount() {
        return symptomsList.size();
    }

    public interface OnSymptomsAssessment {
        void onItemCheckedListener(Symptoms.SymptomsDatum model);

        void onItemUnCheckedListener(Symptoms.SymptomsDatum model);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox cbSymptom;

        ViewHolder(View itemView) {
            super(itemView);
            cbSymptom = itemView.findViewById(R.id.cbSymptom);
            cbSymptom.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // A checkbox has already toggled by the time its click listener runs, so isChecked
            // gives the new state the user chose.
            checked[position] = cbSymptom.isChecked();
            // Ticking calls onItemCheckedListener and unticking calls onItemUnCheckedListener,
            // never both.
            if (checked[position]) {
                listener.onItemCheckedListener(symptomsList.get(position));
            } else {
                listener.onItemUnCheckedListener(symptomsList.get(position));
            }
        }
    }
}
