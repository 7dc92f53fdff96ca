// Stand-in for com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
// (AWS Cognito user pools): handed to AuthenticationHandler.getAuthenticationDetails; the handler
// sets the details and continues, and the sign-in then ends in onSuccess or onFailure.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public class AuthenticationContinuation {

    /** What continueTask runs with the details set (the stand-in CognitoUser's sign-in). */
    public interface Task {
        void signIn(AuthenticationDetails details);
    }

    private final Task task;
    private AuthenticationDetails authenticationDetails;

    public AuthenticationContinuation(Task task) {
        this.task = task;
    }

    public void setAuthenticationDetails(AuthenticationDetails authenticationDetails) {
        this.authenticationDetails = authenticationDetails;
    }

    public void continueTask() {
        task.signIn(authenticationDetails);
    }
}
