/*
 * Interface of implicitly public static final int codes, most of them paired as a success value
 * and the matching error value for one operation. Three general codes sit apart: 0, -1 and 500.
 * Every code is distinct, so a code alone tells which outcome it names. Declaration order does not
 * follow numeric order.
 */
package evberia.seeker.eventbus;

public interface EventConstant {

    /**
     * General outcomes that no single operation owns; -1 and 500 lie outside the 1 to 105 range
     * that the paired codes use.
     */
    int TOKEN_EXPIRE = 0;
    int NETWORK_ERROR = -1;
    int SERVER_ERROR = 500;


    int LOGIN_SUCCESS = 1;
    int LOGIN_ERROR = 5;

    int FORGOT_PASSWORD_SUCCESS = 2;
    int FORGOT_PASSWORD_ERROR = 6;

    int VERIFY_OTP_SUCCESS = 3;
    int VERIFY_OTP_ERROR = 7;

    int RESET_PASSWORD_SUCCESS = 4;
    int RESET_PASSWORD_ERROR = 8;

    int SIGN_UP_SUCCESS = 9;
    int SIGN_UP_ERROR = 10;

    int LOGOUT_SUCCESS = 11;
    int LOGOUT_ERROR = 12;

    int PAGE_SUCCESS = 13;
    int PAGE_ERROR = 14;

    int FINAL_SIGN_UP_SUCCESS = 15;
    int FINAL_SIGN_UP_ERROR = 16;

    int SOCIAL_LOGIN_SUCCESS = 17;
    int SOCIAL_LOGIN_ERROR = 18;

    int EDIT_PROFILE_SUCESS = 19;
    int EDIT_PROFILE_ERROR = 20;

    int GET_RIDE_HISTORY_SUCCESS = 21;
    int GET_RIDE_HISTORY_ERROR = 22;

    int CHANGE_PASSWORD_SUCCESS = 23;
    int CHANGE_PASSWORD_ERROR = 24;

    int GET_CARDLIST_SUCCESS = 25;
    int GETCARD_CARD_ERROR = 26;

    int PAYMENT_SUCCESS = 27;
    int PAYMENT_ERROR = 28;

    int ADD_CARD_SUCCESS = 29;
    int ADD_CARD_ERROR = 30;

    int GET_CARDOPERATION = 31;
    int GET_CARDOPERATION_ERROR = 32;

    int SEND_REQUEST_SUCCESS=33;
    int SEND_REQUEST_ERROR=34;

    int REQUESTED_SERVICE_SUCCESS=35;
    int REQUESTED_SERVICE_ERROR=36;

    int ACTIVE_SERVICE_SUCCESS=37;
    int ACTIVE_SERVICE_ERROR=38;

    int HISTORY_SERVICE_SUCCESS=39;
    int HISTORY_SERVICE_ERROR=40;

    int PENDING_SERVICE_SUCCESS=41;
    int PENDING_SERVICE_ERROR=42;

    int STATUS_SERVICE_ERROR=43;

    int ADD_RATE_SUCCESS=44;
    int ADD_RATE_ERROR=45;

    int SOUND_SUCCESS=46;
    int SOUND_ERROR=47;

    int CANCEL_SUCCESS=48;
    int CANCEL_error=49;

    int DEFAULT_CARD_SUCCESS=50;
    int DEFAULT_CARD_ERROR=51;

    int PAYNOW_SUCCESS=52;
    int PAYNOW_ERROR=53;

    int FORMLIST_SUCCESS=54;
    int FORMLIST_ERROR=55;

    int DATERIDE_HISTORY_SUCCESS=56;
    int DATERIDE_HISTORY_ERROR=57;

    int SUB_ADMIN_SUCCESS=58;
    int SUB_ADMIN_ERROR=59;

    int LOGIN_AUTH_SUCCESS=60;
    int LOGIN_AUTH_ERROR=61;

    int AWS_SUCCESS=62;
    int AWS_ERROR=63;

    /**
     * Numeric order breaks here: 66 and 67 come before 64 and 65, so look up codes by name, not by
     * position.
     */
    int VIDEO_SUCCESS=66;
    int VIDEO_ERROR=67;

    int CATEGORYRATE_SUCCESS=64;
    int CATEGORYRATE_ERROR=65;

  /**
   * Codes 102 and 103 are declared among the 60s; the highest value in use is 105.
   */
  int AWS_VIDEO_SUCCESS=102;
  int AWS_VIDEO_ERROR=103;

    int AWS_APPOINTMENT_SUCCESS=68;
    int AWS_APPOINTMENT_ERROR=69;

    int AWS_VIDEO_APPOINTMENT_SUCCESS=70;
    int AWS_VIDEO_APPOINTMENT_ERROR=71;

    int ADDRESS_REQUEST_SUCCESS=72;
    int ADDRESS_REQUEST_ERROR=73;

    int SERVICE_SUCCESS=74;
    int SERVICE_ERROR=75;

    int MYSCHEDULE_SUCCESS=76;
    /**
     * The error code is 78, not 77; no constant in this interface takes 77.
     */
    int MYSCHEDULE_ERROR=78;

    int  AVAILABILITY_SUCCESS=79;
    int  AVAILABILITY_ERROR=80;

    int  APPOINTMENT_SUCCESS=81;
    /**
     * The FORM_SERVICE codes 104 and 105 are declared between APPOINTMENT_SUCCESS (81) and
     * APPOINTMENT_ERROR (82), which still form a pair.
     */
    int  FORM_SERVICE_SUCCESS=104;
  int  FORM_SERVICE_ERROR=105;


    int  APPOINTMENT_ERROR=82;

    int  MAP_SERVICE_SUCCESS=83;
    int  MAP_SERVICE_ERROR=84;

    int  SAVE_AGENCY_SERVICE_SUCCESS=85;
    int  SAVE_AGENCY_SERVICE_ERROR=86;

    int  UNCHECK_AGENCY_SERVICE_SUCCESS=87;
    int  UNCHECK_AGENCY__SERVICE_ERROR=88;

    int  DEFAULT_AGENCY_SERVICE_SUCCESS=89;
    int  DEFAULT_AGENCY_SERVICE_ERROR=90;
    int  COGNITO_SUCCESS=91;
    int  COGNITO_ERROR=92;

    int  GET_PROFILEDATA_SUCCESS=93;
    int  GET_PROFILEDATA_ERROR=94;

    int  HOMEHEALTH_SUCCESS=95;
    int  HOMEHEALTH_ERROR=96;

    int  AGENCY_SERVICE_SUCCESS=97;
    int  AGENCY_SERVICE_ERROR=98;

    int  DISTANCE_SUCCESS=99;
    /**
     * DISTANCE_ERROR is 101 while LOCATION_UPDATE, a lone code with no error partner, takes 100. A
     * new code must avoid every value already used, so start at 106.
     */
    int  DISTANCE_ERROR=101;
    int  LOCATION_UPDATE=100;

}
