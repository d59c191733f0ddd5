/*
 * Mutable outcome of one login attempt: a success flag and, on failure, a message to show.
 */
package com.obvatra.connectedsurveyor.login.service;

public class UserLoginResult {

    boolean success;
    String message;
}
