// Stand-in for com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice (AWS Cognito
// user pools): a remembered device. The stand-in pool tracks no devices, so sign-in hands null.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

public class CognitoDevice {
}
