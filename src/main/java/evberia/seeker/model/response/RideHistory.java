package evberia.seeker.model.response;

/*
    *
    * RideHistory Model: an entry of the "appointment" list; no field of it is read
    **/
public class RideHistory {
}
