/*
 * Pairs a user with an email address; both are stored as given and handed back by the getters,
 * with no check for null.
 */
package org.renvivel.ohs.phrs.common;

import javax.mail.internet.InternetAddress;

import org.renvivel.ohs.dfs.EsoUser;

/**
 * holds a user together with his email address.
 */

public class LettersContainer{
    InternetAddress email_;
    EsoUser user_;

    public LettersContainer( InternetAddress email, EsoUser user){
        email_ =  email;
        user_ = user;
    }
    public EsoUser getUser( ){
        return user_;
    }
    public InternetAddress getEmail( ){
        return email_;
    }
}
