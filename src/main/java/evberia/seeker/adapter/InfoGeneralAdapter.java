package evberia.seeker.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.fragment.covid.network.dao.GeneralInformation;
import evberia.seeker.fragment.covid.network.dao.User;
import evberia.seeker.fragment.covid.network.dto.InfoGeneral;

import java.util.ArrayList;
import java.util.List;

/**
 * The COVID info form: one row per field, its value typed (temperature) or chosen through the
 * listener (date picker, dropdown). Values are kept per position, so rows scrolled away keep
 * theirs; the user's saved answers fill the form at first.
 */
public class InfoGeneralAdapter extends RecyclerView.Adapter<InfoGeneralAdapter.ViewHolder> {

    /**
     * Type names are compared ignoring case, so "Temperature" or "DROPDOWN" from the server match
     * too.
     */
    private static final String TYPE_DATE_PICKER = "datepicker";
    private static final String TYPE_DROPDOWN = "dropdown";
    private static final String TYPE_TEMPERATURE = "temperature";
    /**
     * Temperatures (Fahrenheit) outside this range are confirmed by the user before saving.
     */
    public static final double TEMPERATURE_LOW = 95;
    public static final double TEMPERATURE_HIGH = 106;

    private OnCardButtonClickListener listener;
    private List<GeneralInformation> generalInformationList;
    private String[] values;

    public InfoGeneralAdapter(OnCardButtonClickListener listener, List<GeneralInformation> generalInformationList,
                              User.UserData userDetails) {
        this.listener = listener;
        this.generalInformationList = generalInformationList;
        // One value per field, at the same index as generalInformationList; the array is never
        // resized, so the field list must keep its size after construction.
        values = new String[generalInformationList.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = savedValue(userDetails, generalInformationList.get(i).getFieldId());
        }
    }

    /**
     * The first saved answer with this field id and a non-null value wins; with no user, no form
     * data or no match it is "", so values never holds null.
     */
    private static String savedValue(User.UserData userDetails, int fieldId) {
        if (userDetails != null && userDetails.getFormData() != null) {
            for (User.FormValue formValue : userDetails.getFormData()) {
                if (formValue.getFieldId() == fieldId && formValue.getValue() != null) {
                    return formValue.getValue();
                }
            }
        }
        return "";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_general_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GeneralInformation generalInformation = generalInformationList.get(position);
        holder.tvFieldName.setText(generalInformation.getFieldName());
        // Read before the input type is set: that re-sets the row's old text, which the row's
        // watcher would store as this position's value.
        String value = values[position];
        // Date and dropdown values are only chosen through the listener, never typed.
        holder.edDetail.setInputType(TYPE_TEMPERATURE.equalsIgnoreCase(generalInformation.getType())
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
        // Chosen rows get no focus, so no keyboard opens, but a tap still reaches onClick.
        boolean typed = !isChosen(generalInformation);
        holder.edDetail.setFocusable(typed);
        holder.edDetail.setFocusableInTouchMode(typed);
        // This fires the row's watcher, which stores the same value back at this position.
        holder.edDetail.setText(value);
    }

    private static boolean isChosen(GeneralInformation generalInformation) {
        return TYPE_DATE_PICKER.equalsIgnoreCase(generalInformation.getType())
                || TYPE_DROPDOWN.equalsIgnoreCase(generalInformation.getType());
    }

    @Override
    public int getItemCount() {
        return generalInformationList.size();
    }

    /**
     * The values to save, or null when a required field is empty (the listener is told) or, with
     * showAlert, when the temperature is out of range (the listener asks the user to confirm it).
     */
    public List<InfoGeneral.FormData> getFormDataList(boolean showAlert) {
        List<InfoGeneral.FormData> formDataList = new ArrayList<>();
        // Fields are checked in list order; the first empty required field or unreadable
        // temperature stops the whole save with null.
        for (int i = 0; i < values.length; i++) {
            GeneralInformation generalInformation = generalInformationList.get(i);
            // Trimmed, so a value of only spaces counts as empty and "98.6 " is saved as "98.6".
            String value = values[i].trim();
            if (TextUtils.isEmpty(value)) {
                // Only 1 marks a required field; any other value lets an empty field be left out
                // of the result.
                if (generalInformation.getIsRequired() == 1) {
                    listener.userInputNeeded();
                    return null;
                }
                continue;
            }
            if (TYPE_TEMPERATURE.equalsIgnoreCase(generalInformation.getType())) {
                // A temperature that is not a number is handled like a missing one.
                Double temperature = parseTemperature(value);
                if (temperature == null) {
                    listener.userInputNeeded();
                    return null;
                }
                // Both bounds pass without a question: 95 and 106 save directly, 94.9 or 106.1
                // ask. Once showAlert is false, an out-of-range value is saved.
                if (showAlert && (temperature < TEMPERATURE_LOW || temperature > TEMPERATURE_HIGH)) {
                    listener.editTextLosesFocus(value);
                    return null;
                }
            }
            formDataList.add(new InfoGeneral.FormData(generalInformation.getFieldId(), value));
        }
        return formDataList;
    }

    /**
     * Null for text that is not a number, such as "abc" or "9 8".
     */
    private static Double parseTemperature(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public interface OnCardButtonClickListener {
        /**
         * A date picker or dropdown row was tapped; the chosen value is written into its edDetail.
         */
        void onCardItemClickListener(int position, GeneralInformation generalInformation);

        void userInputNeeded();

        /**
         * A temperature was entered (its field lost focus) or is being saved out of range.
         */
        void editTextLosesFocus(String temperatureValue);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener,
            TextWatcher {
        TextView tvFieldName;
        EditText edDetail;

        ViewHolder(View itemView) {
            super(itemView);
            tvFieldName = itemView.findViewById(R.id.tvFieldName);
            edDetail = itemView.findViewById(R.id.edDetail);
            edDetail.setOnClickListener(this);
            edDetail.setOnFocusChangeListener(this);
            edDetail.addTextChangedListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Typed rows do nothing on a tap; they just take focus.
            if (position != RecyclerView.NO_POSITION && isChosen(generalInformationList.get(position))) {
                listener.onCardItemClickListener(position, generalInformationList.get(position));
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int position = getAdapterPosition();
            // Only when focus leaves a temperature row whose value parses; an empty or non-numeric
            // value reports nothing here.
            if (!hasFocus && position != RecyclerView.NO_POSITION
                    && TYPE_TEMPERATURE.equalsIgnoreCase(generalInformationList.get(position).getType())
                    && parseTemperature(values[position].trim()) != null) {
                listener.editTextLosesFocus(values[position].trim());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typed text is stored by position, so it outlives the row's view when the row scrolls
            // away and the view is reused.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                values[position] = s.toString();
            }
        }
    }
}
