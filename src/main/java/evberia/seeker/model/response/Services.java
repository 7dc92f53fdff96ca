/*
 * Pairs a service name with a selection flag and can be passed between Android components as a
 * Parcel. Equality and hashing both cover the name and the flag, so two entries with the same name
 * but different selection are not equal.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Services implements Parcelable {
    private boolean selected_flag;
    private String service_name;

    protected Services(Parcel in) {
        service_name = in.readString();
        // The flag is stored as one byte. writeToParcel writes it as 1 or 0, and any nonzero byte
        // reads back as true.
        selected_flag = in.readByte() != 0;
    }

    public Services(String service_name, boolean selected_flag) {
        this.service_name = service_name;
        this.selected_flag = selected_flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Services)) return false;

        Services services = (Services) o;

        if (selected_flag != services.selected_flag) return false;
        // Two null names count as equal; a null name and a non-null name do not.
        return service_name != null ? service_name.equals(services.service_name) : services.service_name == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses; for example, a null name with the flag
        // set gives 31 * 0 + 1 = 1. Because the flag is part of the hash, calling setSelected_flag
        // changes the hash of an entry already held as a HashSet element or HashMap key.
        int result = service_name != null ? service_name.hashCode() : 0;
        result = 31 * result + (selected_flag ? 1 : 0);
        return result;
    }

    public boolean isSelected_flag() {
        return selected_flag;
    }

    public void setSelected_flag(boolean selected_flag) {
        this.selected_flag = selected_flag;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public static final Creator<Services> CREATOR = new Creator<Services>() {
        @Override
        public Services createFromParcel(Parcel in) {
            return new Services(in);
        }

        @Override
        public Services[] newArray(int size) {
            return new Services[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(service_name);
        dest.writeByte((byte) (selected_flag ? 1 : 0));
    }
}
