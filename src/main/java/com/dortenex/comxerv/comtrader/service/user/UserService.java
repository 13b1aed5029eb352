/*
 * Holds the signed-in user for one Guice injector; null until set, and it may be set back to null.
 */
package com.dortenex.comxerv.comtrader.service.user;

import com.dortenex.comxerv.comtrader.entities.User;
import com.google.inject.Singleton;

@Singleton
public class UserService {

    private User currentUser;

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(final User currentUser) {
        this.currentUser = currentUser;
    }
}
