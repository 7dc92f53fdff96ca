/*
 * Gson fills data from the reply's data array, with one TestDatum per test type holding its id and
 * its display name.
 */
package evberia.seeker.fragment.covid.network.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for the test types the user picks from in TestTypeFragment.
 */
public class TestDao extends BaseResponse {

    /**
     * Stays null when the reply carries no data key, so callers have to check before iterating.
     */
    @Expose
    @SerializedName("data")
    private List<TestDatum> data = null;

    public static class TestDatum {

        @Expose
        @SerializedName("type_id")
        private int typeId;

        @Expose
        @SerializedName("type_name")
        private String typeName;

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    public List<TestDatum> getData() {
        return data;
    }
}
