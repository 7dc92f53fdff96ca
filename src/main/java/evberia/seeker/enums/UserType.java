/*
 * Single-constant enum that maps SEEKER to the string code "1" through a public field.
 */
package evberia.seeker.enums;

public enum  UserType {
    SEEKER("1");
    public String value;
    UserType(String role){
        this.value=role;
    }
}
