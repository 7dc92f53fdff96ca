/*
 * Gson-mapped list of selectable symptoms taken from the "data" JSON array, where each entry
 * carries an id, a display name and a sort order. SymptomRepository hands the list to
 * SymptomFragment, whose adapter shows it and reports each check and uncheck with the entry
 * itself.
 */
package evberia.seeker.fragment.covid.network.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Symptoms extends BaseResponse {

    @Expose
    @SerializedName("data")
    private List<SymptomsDatum> data = null;

    public class SymptomsDatum {

        /**
         * SymptomFragment uses this as the key for checked entries, so two entries with the same
         * id count as one choice; these ids are what get sent back on save.
         */
        @Expose
        @SerializedName("symptom_id")
        private int symptomId;
        @Expose
        @SerializedName("symptom_name")
        private String symptomName;
        @Expose
        @SerializedName("sort_order")
        private int sortOrder;

        public int getSymptomId() {
            return symptomId;
        }

        public void setSymptomId(int symptomId) {
            this.symptomId = symptomId;
        }

        public String getSymptomName() {
            return symptomName;
        }

        public void setSymptomName(String symptomName) {
            this.symptomName = symptomName;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

    }
    public List<SymptomsDatum> getData() {
        return data;
    }

    public void setData(List<SymptomsDatum> data) {
        this.data = data;
    }
}
