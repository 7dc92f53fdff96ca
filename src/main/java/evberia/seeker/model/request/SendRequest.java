/*
 * Request body describing one service request. It carries the categories, a free-text description,
 * the service location as longitude, latitude and address, the type of service and routine visit
 * ids, and the appointment date-time and hour. It also names the service providers it is addressed
 * to. Every value is a String except the provider ids, which are an array.
 */
package evberia.seeker.model.request;

public class SendRequest extends BaseRequest {
    public SendRequest() {
        super(false, true, false, false);
    }
    /**
     * Categories are one String while providers are an array, so any set of several categories has
     * to fit into this single string.
     */
    private String  category_ids;
    private String  request_description;
    /**
     * The coordinates are kept as text, and nothing here parses them or checks their range.
     */
    private String  service_longitude;
    private String  service_latitude;
    private String  service_address;
    private String  type_of_services_id;
    private String  routine_visit_id;
    /**
     * The date-time and the hour are separate Strings, and nothing here checks that they agree or
     * are well formed.
     */
    private String  appointment_datetime;
    private String  appointment_hour;
    private String[] serviceprovider_ids;

    public String getCategory_ids() {
        return category_ids;
    }

    public void setCategory_ids(String category_ids) {
        this.category_ids = category_ids;
    }

    public String getRequest_description() {
        return request_description;
    }

    public void setRequest_description(String request_description) {
        this.request_description = request_description;
    }

    public String getService_longitude() {
        return service_longitude;
    }

    public void setService_longitude(String service_longitude) {
        this.service_longitude = service_longitude;
    }

    public String getService_latitude() {
        return service_latitude;
    }

    public void setService_latitude(String service_latitude) {
        this.service_latitude = service_latitude;
    }

    public String getService_address() {
        return service_address;
    }

    public void setService_address(String service_address) {
        this.service_address = service_address;
    }

    public String getType_of_services_id() {
        return type_of_services_id;
    }

    public void setType_of_services_id(String type_of_services_id) {
        this.type_of_services_id = type_of_services_id;
    }

    public String getRoutine_visit_id() {
        return routine_visit_id;
    }

    public void setRoutine_visit_id(String routine_visit_id) {
        this.routine_visit_id = routine_visit_id;
    }

    public String getAppointment_datetime() {
        return appointment_datetime;
    }

    public void setAppointment_datetime(String appointment_datetime) {
        this.appointment_datetime = appointment_datetime;
    }

    public String getAppointment_hour() {
        return appointment_hour;
    }

    public void setAppointment_hour(String appointment_hour) {
        this.appointment_hour = appointment_hour;
    }

    public String[] getServiceprovider_ids() {
        return serviceprovider_ids;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show up in this
     * request. The getter also hands out that same array.
     */
    public void setServiceprovider_ids(String[] serviceprovider_ids) {
        this.serviceprovider_ids = serviceprovider_ids;
    }
}
