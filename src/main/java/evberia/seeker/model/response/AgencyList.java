/*
 * Read-only record of one agency's user id and display name; it has no setters and no constructor
 * arguments.
 */
package evberia.seeker.model.response;

/*
    *
    * AgencyList Model: one onboarded agency
    **/
public class AgencyList {
    private String user_id;
    private String display_name;

    public String getUser_id() {
        return user_id;
    }

    public String getDisplay_name() {
        return display_name;
    }
}
