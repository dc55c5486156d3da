/*
 * Pairs one user with that user's design boards. The constructor sets both; there is no
 * no-argument constructor.
 */
package com.priralia.tech.models;

import java.util.List;

public class ProfileHO {
    private List<DesignBoard> designBoardList;
    private User user;

    public ProfileHO(List<DesignBoard> designBoardList, User user) {
        this.designBoardList = designBoardList;
        this.user = user;
    }

    public List<DesignBoard> getDesignBoardList() {
        return designBoardList;
    }

    public void setDesignBoardList(List<DesignBoard> designBoardList) {
        this.designBoardList = designBoardList;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
