/*
 * Carries a three-string entry (an id, a name and a status) across Parcels, with a plain getter
 * and setter for each field. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package evberia.seeker.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceCategrieslist implements Parcelable {

	private String routine_visit_id;
	private String name;
	private String status;

	public String getRoutine_visit_id() {
		return routine_visit_id;
	}

	public void setRoutine_visit_id(String routine_visit_id) {
		this.routine_visit_id = routine_visit_id;
	}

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

	/**
	 * Reads the three strings in the order writeToParcel wrote them; swapping two lines would
	 * silently exchange values, for example name and status.
	 */
	protected ServiceCategrieslist(Parcel in) {
		routine_visit_id = in.readString();
		name = in.readString();
		status = in.readString();
	}

	public static final Creator<ServiceCategrieslist> CREATOR = new Creator<ServiceCategrieslist>() {
		@Override
		public ServiceCategrieslist createFromParcel(Parcel in) {
			return new ServiceCategrieslist(in);
		}

		@Override
		public ServiceCategrieslist[] newArray(int size) {
			return new ServiceCategrieslist[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored; the three strings are written in constructor order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(routine_visit_id);
		parcel.writeString(name);
		parcel.writeString(status);
	}
}
