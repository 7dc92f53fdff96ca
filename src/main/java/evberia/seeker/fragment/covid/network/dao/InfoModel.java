/*
 * Gson-mapped response whose "data" JSON array becomes a list of GeneralInformation items, next to
 * the fields BaseResponse adds; data stays null until set or parsed.
 */
package evberia.seeker.fragment.covid.network.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoModel extends BaseResponse{

    @Expose
    @SerializedName("data")
    private List<GeneralInformation> data = null;

    public List<GeneralInformation> getData() {
        return data;
    }

    public void setData(List<GeneralInformation> data) {
        this.data = data;
    }

}
