/*
 * Rating body sent with the stored session token. The setters fill the rating, the appointment,
 * the review text and the chosen compliment and complaint, all as strings.
 */
package evberia.seeker.model.request;

public class RateReviewRequest extends BaseRequest {
    public RateReviewRequest() {
        super(false, true, false, false);
    }

    /**
     * Kept as text like the other fields, so a caller with a numeric rating converts it first.
     */
    private String rating;
    private String appointment_id;
    private String review;
    private String compliment;
    private String whats_wrong;

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setCompliment(String compliment) {
        this.compliment = compliment;
    }

    public void setWhats_wrong(String whats_wrong) {
        this.whats_wrong = whats_wrong;
    }
}
