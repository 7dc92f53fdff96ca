package evberia.seeker.model.response;

/*
    *
    * Forms Model: one consent or appointment form
    **/
public class Forms {
    private String name;
    /**
     * Kept as the server sends it and never changed here.
     */
    private String url;
    /**
     * "1" when the form is filled in.
     */
    private String completed;
    /**
     * Colour of the form's row, as "#RRGGBB".
     */
    private String color_hash_code;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Compare with "1"; any other value, null included, means the form is not filled in.
     */
    public String getCompleted() {
        return completed;
    }

    public String getColor_hash_code() {
        return color_hash_code;
    }
}
