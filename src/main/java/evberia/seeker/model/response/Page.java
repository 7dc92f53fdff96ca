package evberia.seeker.model.response;

/*
    *
    * Page Model
    **/
public class Page {
    /**
     * pages_id is a primitive long and reads 0 when it was never filled.
     */
    private long pages_id;

    private String pages_name;

    private String pages_identifier;

    private String pages_desc;

    private String meta_title;

    private String meta_keyword;

    public long getPages_id() {
        return pages_id;
    }

    public String getPages_name() {
        return pages_name;
    }

    public String getPages_identifier() {
        return pages_identifier;
    }

    public String getPages_desc() {
        return pages_desc;
    }

    public String getMeta_title() {
        return meta_title;
    }

    public String getMeta_keyword() {
        return meta_keyword;
    }

    public String getMeta_description() {
        return meta_description;
    }

    public String getLanguage() {
        return language;
    }

    public String getSubject() {
        return subject;
    }


    private String meta_description;

    private String language;

    private String subject;
}
