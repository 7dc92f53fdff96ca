/*
 * Four plain constants with no payload, so their ordinals follow declaration order, 0 through 3.
 */
package evberia.seeker.enums;

public enum Service {
    REQUEST_SERVICE,ACTIVE_SERVICE,HISTORY_SERVICE,PENDING_PAYMENT;
}
