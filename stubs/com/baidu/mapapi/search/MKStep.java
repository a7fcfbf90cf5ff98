package com.baidu.mapapi.search;

/**
 * Stand-in for the map SDK's step of a drive or walk route.
 */
public class MKStep {
    private final String content;

    MKStep(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
