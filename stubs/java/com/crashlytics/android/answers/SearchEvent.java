/*
 * Stand-in for com.crashlytics.android.answers.SearchEvent (Fabric Answers), not the library itself.
 */
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent<SearchEvent> {

    public SearchEvent putQuery(String query) {
        attributes.put("query", query);
        return this;
    }
}
