/*
 * Holds a user's uid, name, token and friend list, plus a checked flag that starts false and can
 * only be set to true through check(), since nothing clears it.
 */
package com.cysarex.data.model;

import java.util.ArrayList;

public class FbUser {

    private String fbUid;
    private String fbToken;
    private String name;
    private boolean checked;
    private ArrayList<FbUser> friends;

    public FbUser(String uid, String name) {
        this.fbUid = uid;
        this.name = name;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getFriends.
     */
    public FbUser(String uid, String token, ArrayList<FbUser> friends) {
        this.fbUid = uid;
        this.fbToken = token;
        this.friends = friends;
        this.checked = false;
    }

    public FbUser(ArrayList<FbUser> friends) {
        this.friends = friends;
    }

    public String getFbUid() {
        return fbUid;
    }

    public String getFbToken() {
        return fbToken;
    }

    public String getName() {
        return name;
    }

    public ArrayList<FbUser> getFriends() {
        return friends;
    }

    public boolean isChecked() {
        return checked;
    }

    public void check() {
        checked = true;
    }

}
