// Stand-in for com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
// (AWS Cognito user pools): where a confirmation code was sent. The stand-in pool confirms users
// at sign-up and sends no code, so sign-up hands null.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

public class CognitoUserCodeDeliveryDetails {
}
