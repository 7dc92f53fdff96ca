package evberia.seeker.model.request;

/***
 * Asks for the appointment dates of one month (month "MM", year "yyyy") at one agency.
 */
public class RideDateHistoryRequest extends BaseRequest {
    public RideDateHistoryRequest() {
        // Session token only; month and year are set after construction through the setters.
        super(false, true, false, false);
    }

    private String month;
    private String year;

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
