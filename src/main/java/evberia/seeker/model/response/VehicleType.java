package evberia.seeker.model.response;

import java.util.ArrayList;

/**
 * Read-only response holder. No setters exist, so any field not filled elsewhere stays null.
 */
public class VehicleType {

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

}
