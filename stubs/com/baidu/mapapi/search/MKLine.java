package com.baidu.mapapi.search;

/**
 * Stand-in for the map SDK's ride on one line of a transit plan.
 */
public class MKLine {
    private final String tip;

    MKLine(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
