package evberia.seeker.model.response;

/*
    *
    * Driver Model
    **/
public class Driver {
}
