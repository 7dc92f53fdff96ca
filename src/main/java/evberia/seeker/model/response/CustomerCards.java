package evberia.seeker.model.response;

import java.util.ArrayList;

/*
    *
    * CustomerCards Model: the saved cards and the id of the default one
    **/
public class CustomerCards {
    private ArrayList<Cards> cards;
    /**
     * def is the id of the default card; it is compared with Cards.getId.
     */
    private String def;

    public ArrayList<Cards> getCards() {
        return cards;
    }

    public String getDef() {
        return def;
    }
}
