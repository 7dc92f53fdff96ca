package evberia.seeker.webservices;

/***
 * Wraps the parsed reply of one API call; callers cast it to the model they expect.
 */
public class CZResponse {
    private final Object response;

    /**
     * When built by HTTPOperationController, the reply is never null, because only non-null bodies
     * are wrapped.
     */
    public CZResponse(Object response) {
        this.response = response;
    }

    public Object getResponse() {
        return response;
    }
}
