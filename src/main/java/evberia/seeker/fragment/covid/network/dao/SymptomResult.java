/*
 * Gson-mapped reply to saving the chosen symptoms, where the "data" array holds entries that each
 * pair a description text with a get_test integer. SymptomRepository reads only the first entry
 * and passes both values on to the view.
 */
package evberia.seeker.fragment.covid.network.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SymptomResult extends BaseResponse {

    @Expose
    @SerializedName("data")
    List<SymptomResultDatum> data = null;

    public static class SymptomResultDatum {

        @Expose
        @SerializedName("description")
        private String description;

        /**
         * SymptomFragment reads this, and a value of exactly 1 also makes it email the chosen
         * symptom names.
         */
        @Expose
        @SerializedName("get_test")
        private int getTest;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getGetTest() {
            return getTest;
        }

        public void setGetTest(int getTest) {
            this.getTest = getTest;
        }

    }
    public List<SymptomResultDatum> getData() {
        return data;
    }

    public void setData(List<SymptomResultDatum> data) {
        this.data = data;
    }
}
