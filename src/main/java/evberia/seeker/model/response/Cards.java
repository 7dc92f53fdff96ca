/*
 * One saved card that can be passed between screens as a Parcelable. The four server strings
 * travel through the parcel and the default marker does not. Apart from the protected parcel
 * constructor it has no constructor, so its fields are not set from code.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/*
    *
    * Cards Model: one saved card
    **/
public class Cards implements Parcelable {
    private String id;
    private String last4;
    private String exp_month;
    private String exp_year;
    /**
     * Marks the default card in the list; set on the phone only and not parceled.
     */
    private boolean checked_card;

    /**
     * Reads id, last4, exp_month, exp_year in the order writeToParcel writes them.
     */
    protected Cards(Parcel in) {
        id = in.readString();
        last4 = in.readString();
        exp_month = in.readString();
        exp_year = in.readString();
    }

    /**
     * Rebuilds cards, and arrays of them, from a parcel through the protected constructor.
     */
    public static final Creator<Cards> CREATOR = new Creator<Cards>() {
        @Override
        public Cards createFromParcel(Parcel in) {
            return new Cards(in);
        }

        @Override
        public Cards[] newArray(int size) {
            return new Cards[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getLast4() {
        return last4;
    }

    public String getExp_month() {
        return exp_month;
    }

    public String getExp_year() {
        return exp_year;
    }

    public boolean isChecked_card() {
        return checked_card;
    }

    /**
     * A card rebuilt from a parcel starts false here; the id of the default card is in
     * CustomerCards.getDef.
     */
    public void setChecked_card(boolean checked_card) {
        this.checked_card = checked_card;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same position in the parcel
        // constructor.
        dest.writeString(id);
        dest.writeString(last4);
        dest.writeString(exp_month);
        dest.writeString(exp_year);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
