package evberia.seeker.model.request;

/***
 * One compliment choice on the rating screen: its position, its label and its drawable id.
 */
public class RatingModel {
    private int id;
    private String name;
    /**
     * Holds a drawable resource id, not image data.
     */
    private Integer image;

    /**
     * id is the choice's position in the list.
     */
    public RatingModel(int id, String name, Integer image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public Integer getImage() {
        return image;
    }
}
