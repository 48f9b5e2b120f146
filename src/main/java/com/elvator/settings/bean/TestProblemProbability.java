/*
 * Fixed probability buckets for a test problem, each carrying the display text returned by
 * getDescription, such as 0-30%.
 */
package com.elvator.settings.bean;

public enum TestProblemProbability {

    PROBABILITY_0("0"), PROBABILITY_0_30("0-30%"), PROBABILITY_30_60(
            "30%-60%"), PROBABILITY_60_90("60%-90%"), PROBABILITY_100("100%");

    private TestProblemProbability(String description) {
        this.description = description;
    }

    private String description;

    public final String getDescription() {
        return description;
    }

}
