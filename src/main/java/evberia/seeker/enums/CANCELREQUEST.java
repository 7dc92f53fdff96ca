/*
 * Single-constant enum whose public, mutable value field holds the string code "6".
 */
package evberia.seeker.enums;

public enum CANCELREQUEST {
    CANCELREQUEST("6");
    public String value;
    CANCELREQUEST(String role){
        this.value=role;
    }
}
