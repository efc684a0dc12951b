package com.soldevan.sdk.union.account;

/**
 * The own account system's server calls.
 */
public class UserAction {

    private static final UserAction instance = new UserAction();

    private UserAction() {
    }

    public static UserAction getInstance() {
        return instance;
    }
}
