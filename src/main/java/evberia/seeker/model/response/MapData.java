/*
 * Read-only view of one caregiver from the category lookup, with id, names, phone, coordinates,
 * score, rating and picture all kept as text. The selection flag is the only field that can change
 * after parsing.
 */
package evberia.seeker.model.response;

/*
    *
    * MapData Model: one caregiver from get_provider_by_category
    **/
public class MapData {
    private String serviceprovider_id;
    private String name;
    private String lastname;
    private String mobile;
    /**
     * Coordinates are strings like every field here; a caller that needs numbers parses them
     * itself.
     */
    private String latitude;
    private String longitude;
    private String category_name;
    /**
     * Score and average rating are separate values, both kept as text.
     */
    private String score;
    private String avg_rating;
    private String pic;

    /**
     * Whether the caregiver is ticked in the list; set on the phone only, never sent by the server.
     */
    private boolean select;

    public String getServiceprovider_id() {
        return serviceprovider_id;
    }

    public String getName() {
        return name;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getScore() {
        return score;
    }

    public String getAvg_rating() {
        return avg_rating;
    }

    public String getPic() {
        return pic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
