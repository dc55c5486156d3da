/*
 * Stand-in for com.crashlytics.android.answers.StartCheckoutEvent (Fabric Answers), not the library itself.
 */
package com.crashlytics.android.answers;

public class StartCheckoutEvent extends AnswersEvent<StartCheckoutEvent> {
}
