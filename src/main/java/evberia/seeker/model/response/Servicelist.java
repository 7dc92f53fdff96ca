/*
 * Carries four string fields across Parcels, each with a getter and setter. writeToParcel and the
 * Parcel constructor share a positional format of four strings in declaration order. No field
 * names or count are stored, so both sides must change together.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Servicelist implements Parcelable{
	private String type_of_services_id;
	private String name;
	private String routine_visit_drop_down;
	private String hour_text_box;

	public String getType_of_services_id() {
		return type_of_services_id;
	}

	public void setType_of_services_id(String type_of_services_id) {
		this.type_of_services_id = type_of_services_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoutine_visit_drop_down() {
		return routine_visit_drop_down;
	}

	public void setRoutine_visit_drop_down(String routine_visit_drop_down) {
		this.routine_visit_drop_down = routine_visit_drop_down;
	}

	public String getHour_text_box() {
		return hour_text_box;
	}

	public void setHour_text_box(String hour_text_box) {
		this.hour_text_box = hour_text_box;
	}

	/**
	 * Reads the four strings back in order. Only position identifies each value, so this relies on
	 * the writer having used this same sequence.
	 */
	protected Servicelist(Parcel in) {
		type_of_services_id = in.readString();
		name = in.readString();
		routine_visit_drop_down = in.readString();
		hour_text_box = in.readString();
	}

	public static final Creator<Servicelist> CREATOR = new Creator<Servicelist>() {
		@Override
		public Servicelist createFromParcel(Parcel in) {
			return new Servicelist(in);
		}

		@Override
		public Servicelist[] newArray(int size) {
			return new Servicelist[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in the order the constructor reads them. A null field is written as null
	 * and comes back as null.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(type_of_services_id);
		parcel.writeString(name);
		parcel.writeString(routine_visit_drop_down);
		parcel.writeString(hour_text_box);
	}
}
