/*
 * Holds four String values and carries them across an Android Parcel. writeToParcel writes
 * agency_category_id, agency_category_name, agency_category_status and agency_created_date in that
 * order, and the protected Parcel constructor, called from CREATOR, reads them back in the same
 * order. No other constructor is declared.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/*
    *
    * HomeHealthlist Model
    **/
public class HomeHealthlist implements Parcelable {
    private String agency_category_id;

    private String agency_category_name;

    private String agency_category_status;

    private String agency_created_date;

    public String getAgency_category_id() {
        return agency_category_id;
    }

    public void setAgency_category_id(String agency_category_id) {
        this.agency_category_id = agency_category_id;
    }

    public String getAgency_category_name() {
        return agency_category_name;
    }

    public void setAgency_category_name(String agency_category_name) {
        this.agency_category_name = agency_category_name;
    }

    public String getAgency_category_status() {
        return agency_category_status;
    }

    public void setAgency_category_status(String agency_category_status) {
        this.agency_category_status = agency_category_status;
    }

    public String getAgency_created_date() {
        return agency_created_date;
    }

    public void setAgency_created_date(String agency_created_date) {
        this.agency_created_date = agency_created_date;
    }



    /**
     * Works even though CREATOR is declared further down, because calling a static method first
     * finishes the class's static initialisation.
     */
    public static Creator<HomeHealthlist> getCREATOR() {
        return CREATOR;
    }

    /**
     * Each readString takes the next value in sequence. Reordering these four lines without
     * reordering the writes would put, for example, a name into agency_category_id.
     */
    protected HomeHealthlist(Parcel in) {
        agency_category_id = in.readString();
        agency_category_name = in.readString();
        agency_category_status = in.readString();
        agency_created_date = in.readString();
    }

    public static final Creator<HomeHealthlist> CREATOR = new Creator<HomeHealthlist>() {
        @Override
        public HomeHealthlist createFromParcel(Parcel in) {
            return new HomeHealthlist(in);
        }

        @Override
        public HomeHealthlist[] newArray(int size) {
            // Returns an array whose slots are all null. Nothing is read from the Parcel here.
            return new HomeHealthlist[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null values are allowed; writeString records them and readString returns them as null.
        dest.writeString(agency_category_id);
        dest.writeString(agency_category_name);
        dest.writeString(agency_category_status);
        dest.writeString(agency_created_date);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only Strings are written.
        return 0;
    }
}
