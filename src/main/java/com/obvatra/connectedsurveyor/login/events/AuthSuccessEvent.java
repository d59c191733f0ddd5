/*
 * Posted when a login succeeds; carries the authenticated login name.
 */
package com.obvatra.connectedsurveyor.login.events;

public class AuthSuccessEvent {
    public final String mLogin;

    public AuthSuccessEvent(String login) {
        mLogin = login;
    }

}
