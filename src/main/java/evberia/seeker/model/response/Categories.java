/*
 * Holds one category entry as Strings plus a boolean selection flag, and passes it between Android
 * components as a Parcelable. The Parcel constructor reads thirteen strings and then one byte, in
 * the same order that writeToParcel writes them, and CREATOR calls that constructor to rebuild a
 * copy. Two String fields with accessors sit outside that layout.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/*
    *
    * Category Model
    **/

public class Categories implements Parcelable {
    private String position;

    private String added_date;

    private String status;

    private String name;

    private String category_id;

    private String default_rate;

    private String pic;

    private String parent_id;

    /**
     * A primitive boolean, so it is false on a new instance. It is the only value in the Parcel
     * that is not a String, and it is sent last as one byte.
     */
    private boolean selected_flag;

    private String service_discription;

    private String length;

    private String service_date;

    private String service_lat;

    private String service_long;

    public String getService_address() {
        return service_address;
    }

    public void setService_address(String service_address) {
        this.service_address = service_address;
    }

    /**
     * Declared after its accessors and outside the Parcel layout. If it is set before writing, it
     * is still null on the copy that CREATOR builds.
     */
    private String service_address;

    /**
     * Reads values in the order position, added_date, status, name, category_id, default_rate,
     * pic, parent_id, service_discription, length, service_date, service_lat, service_long, then
     * the flag byte. The order must match writeToParcel exactly because the values carry no names.
     */
    protected Categories(Parcel in) {
        position = in.readString();
        added_date = in.readString();
        status = in.readString();
        name = in.readString();
        category_id = in.readString();
        default_rate = in.readString();
        pic = in.readString();
        parent_id = in.readString();
        service_discription = in.readString();
        length = in.readString();
        service_date = in.readString();
        service_lat = in.readString();
        service_long = in.readString();
        // Any non-zero byte reads as true. writeToParcel only writes 1 or 0, so true goes out as 1
        // and comes back true, and false goes out as 0 and comes back false.
        selected_flag = in.readByte() != 0;
    }

    public String getService_lat() {
        return service_lat;
    }

    public void setService_lat(String service_lat) {
        this.service_lat = service_lat;
    }

    public String getService_long() {
        return service_long;
    }

    public void setService_long(String service_long) {
        this.service_long = service_long;
    }

    public String getService_date() {
        return service_date;
    }

    public void setService_date(String service_date) {
        this.service_date = service_date;
    }

    public String getService_discription() {
        return service_discription;
    }

    public void setService_discription(String service_discription) {
        this.service_discription = service_discription;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public boolean isSelected_flag() {
        return selected_flag;
    }

    public void setSelected_flag(boolean selected_flag) {
        this.selected_flag = selected_flag;
    }

    public String getHover_pic() {
        return hover_pic;
    }

    public void setHover_pic(String hover_pic) {
        this.hover_pic = hover_pic;
    }

    /**
     * Not written to the Parcel, so it is null on a rebuilt copy.
     */
    private String hover_pic;

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<Categories> CREATOR = new Creator<Categories>() {
        @Override
        public Categories createFromParcel(Parcel in) {
            return new Categories(in);
        }

        @Override
        public Categories[] newArray(int size) {
            // Returns an array of nulls of the given size. Nothing is read here.
            return new Categories[size];
        }
    };

    public static Creator<Categories> getCREATOR() {
        return CREATOR;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getDefault_rate() {
        return default_rate;
    }

    public void setDefault_rate(String default_rate) {
        this.default_rate = default_rate;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }


    /**
     * Leaves every String null and selected_flag false.
     */
    public Categories() {
    }

    /**
     * Mirrors the Parcel constructor with thirteen writeString calls and then the flag as a byte.
     * writeString accepts null, so unset fields come back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeString(added_date);
        dest.writeString(status);
        dest.writeString(name);
        dest.writeString(category_id);
        dest.writeString(default_rate);
        dest.writeString(pic);
        dest.writeString(parent_id);
        dest.writeString(service_discription);
        dest.writeString(length);
        dest.writeString(service_date);
        dest.writeString(service_lat);
        dest.writeString(service_long);
        dest.writeByte((byte) (selected_flag ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }

}
