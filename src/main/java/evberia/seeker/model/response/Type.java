/*
 * Declares no fields or methods, so instances carry no data.
 */
package evberia.seeker.model.response;

public class Type {

}
