// Stand-in for com.uber.sdk.rides.client.error.ApiError (Uber rides SDK, not served): an error the
// ride service answered with. The stand-in button asks no service, so none is ever made.
package com.uber.sdk.rides.client.error;

public class ApiError {
}
