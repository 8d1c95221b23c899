/*
 * Plain stand-in for the maker's ElralioAnalysisAgent analytics (not served): the screens report
 * resume and pause, and nothing is sent.
 */
package com.elralio.analysis.agent;

public class ElralioAnalysisAgent {
    public static void onResume() {
    }

    public static void onPause() {
    }
}
