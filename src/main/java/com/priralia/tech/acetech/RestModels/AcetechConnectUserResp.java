package com.priralia.tech.acetech.RestModels;

import java.util.List;

/**
 * One page of GET /acetechregistrants: the matching registrations and the total count.
 */
public class AcetechConnectUserResp {

    private int total;
    private List<SearchResult> searchResults;

    public int getTotal() {
        return total;
    }

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }

    /**
     * One registrant: the registration (with its user) and the registrant's type.
     */
    public static class SearchResult {
        private AcetechRegistrationResponse acetechUser;
        private String type;

        public AcetechRegistrationResponse getAcetechUser() {
            return acetechUser;
        }

        public String getType() {
            return type;
        }
    }
}
