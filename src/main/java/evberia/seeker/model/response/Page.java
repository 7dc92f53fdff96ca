/*
 * Holds nine read-only values, an id plus text fields, that are exposed only through getters. The
 * object crosses an Android Parcel as one JSON string built and parsed with Gson. There are no
 * setters, so within this class the fields get values only when Gson fills them in
 * createFromParcel.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/*
    *
    * Page Model
    **/
public class Page implements Parcelable {
    /**
     * A primitive long, so it stays 0 when the JSON has no pages_id.
     */
    private long pages_id;

    private String pages_name;

    private String pages_identifier;

    private String pages_desc;

    private String meta_title;

    private String meta_keyword;

    public long getPages_id() {
        return pages_id;
    }

    public String getPages_name() {
        return pages_name;
    }

    public String getPages_identifier() {
        return pages_identifier;
    }

    public String getPages_desc() {
        return pages_desc;
    }

    public String getMeta_title() {
        return meta_title;
    }

    public String getMeta_keyword() {
        return meta_keyword;
    }

    public String getMeta_description() {
        return meta_description;
    }

    public String getLanguage() {
        return language;
    }

    public String getSubject() {
        return subject;
    }


    private String meta_description;

    private String language;

    private String subject;

    /**
     * Carried through a Parcel as its JSON form, so every field travels with it.
     */
    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            // Gson builds the object from the JSON string, setting fields directly. A key missing
            // from the JSON leaves its String field null and pages_id at 0.
            return new Gson().fromJson(in.readString(), Page.class);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips static fields, so CREATOR is not part of the JSON, and by default it leaves
        // out null fields. For example, pages_id 5 and pages_name "About" with the rest null go
        // out as {"pages_id":5,"pages_name":"About"} and come back with the same values.
        dest.writeString(new Gson().toJson(this));
    }
}
