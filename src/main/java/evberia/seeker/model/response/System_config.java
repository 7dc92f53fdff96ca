package evberia.seeker.model.response;

/*
    *
    * System_config Model
    **/
public class System_config {
    /**
     * Payment publishable key, Base64 encoded (see Utility.getDecrypted).
     */
    private String public_key;

    /**
     * Returns the encoded form as received; it must be decoded before use.
     */
    public String getPublic_key() {
        return public_key;
    }
}
