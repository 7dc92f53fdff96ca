/*
 * Holds three String values and moves them through an Android Parcel. writeToParcel writes
 * routine_visit_id, name and status in that order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order. The only declared constructor takes a Parcel.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/*
    *
    * DistanceModel Model
    **/
public class DistanceModel implements Parcelable {
    private String routine_visit_id;

    public String getRoutine_visit_id() {
        return routine_visit_id;
    }

    public void setRoutine_visit_id(String routine_visit_id) {
        this.routine_visit_id = routine_visit_id;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;
    /**
     * The read order must match writeToParcel. Swapping the first two reads would put the name
     * value into routine_visit_id, and the other way round.
     */
    protected DistanceModel(Parcel in) {
        routine_visit_id = in.readString();
        name = in.readString();
        status = in.readString();
    }

    public static final Creator<DistanceModel> CREATOR = new Creator<DistanceModel>() {
        @Override
        public DistanceModel createFromParcel(Parcel in) {
            return new DistanceModel(in);
        }

        @Override
        public DistanceModel[] newArray(int size) {
            return new DistanceModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(routine_visit_id);
        dest.writeString(name);
        // writeString accepts null, and readString returns it as null on the other side.
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
