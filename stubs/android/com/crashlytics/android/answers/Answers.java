// Stand-in for Crashlytics Answers, which is not served here: writes each event it is given to the log.
package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Needs no Fabric.with first, unlike real getInstance.
 */
public class Answers {

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logContentView(ContentViewEvent event) {
        Log.i("Answers", "ContentView " + event.attributes);
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.name + " " + event.attributes);
    }
}
