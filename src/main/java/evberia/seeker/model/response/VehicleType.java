/*
 * Holds a list of Type entries, a list of Driver entries and a message, each readable through a
 * getter only. It crosses Parcels as a single JSON string produced by Gson rather than field by
 * field.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class VehicleType implements Parcelable {

	public ArrayList<Type> getType() {
		return type;
	}

	private ArrayList<Type> type;
	private ArrayList<Driver> dri;
	private String msg;



	public ArrayList<Driver> getDri() {
		return dri;
	}

	public String getMsg() {
		return msg;
	}

    /**
     * Carried through a Parcel as its JSON form, so every field travels with it.
     */
    public static final Creator<VehicleType> CREATOR = new Creator<VehicleType>() {
        @Override
        public VehicleType createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), VehicleType.class);
        }

        @Override
        public VehicleType[] newArray(int size) {
            return new VehicleType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson serialises the instance fields by reflection and skips the static CREATOR. Type
        // declares no fields, so each Type entry becomes an empty JSON object.
        dest.writeString(new Gson().toJson(this));
    }
}
