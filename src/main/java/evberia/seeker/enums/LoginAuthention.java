/*
 * Pairs two login authentication states with string codes: valid is "2" and not valid is "1".
 */
package evberia.seeker.enums;

public enum LoginAuthention {
    LOGIN_VALID_AUTH("2"), LOGIN_NONVALID_AUTH("1");
    public String value;
    LoginAuthention(String role){
        this.value=role;
    }
}
