/*
 * Carries one expert's feed card on top of AdsModel: total project count, appreciator count, card
 * photo references and the Expert object.
 */
package com.priralia.tech.models;

public class FeedExpertRestModel extends AdsModel {
    private int totalprojects;
    private int appreciators;
    private String[] cardphotos;
    private Expert expert;




    /**
     * Counts start at 0, and the photo array and expert start as null until the setters fill them.
     */
    public FeedExpertRestModel() {

    }

    public int getTotalprojects() {
        return totalprojects;
    }

    public void setTotalprojects(int totalprojects) {
        this.totalprojects = totalprojects;
    }

    public int getAppreciators() {
        return appreciators;
    }

    public void setAppreciators(int appreciators) {
        this.appreciators = appreciators;
    }


    /**
     * Returns the stored array itself, so changing its elements also changes this object.
     */
    public String[] getCardphotos() {
        return cardphotos;
    }


    public void setCardphotos(String[] cardphotos) {
        this.cardphotos = cardphotos;
    }


    public Expert getExpert() {
        return expert;
    }

    public void setExpert(Expert expert) {
        this.expert = expert;
    }
}
