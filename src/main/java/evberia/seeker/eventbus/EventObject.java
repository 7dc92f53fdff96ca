package evberia.seeker.eventbus;

/**
 * One event on the bus: its id (see EventConstant) and the object it carries.
 */
public class EventObject {

    private final int id;

    private final Object object;

    /**
     * Both fields are fixed here. The object's type depends on the id, and receivers cast it.
     */
    public EventObject(int id, Object object) {
        this.id = id;
        this.object = object;
    }

    public int getId() {
        return id;
    }

    public Object getObject() {
        return object;
    }
}
