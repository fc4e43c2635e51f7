package com.lorridor.ui.textviewspan;

/**
 * A link's character range in the rebuilt text and the url it opens.
 */
public class SpanPoint {
    public int start;
    public int end;
    public String url;

    /**
     * Values are stored as given, without range checks.
     */
    public SpanPoint(int start, int end, String url) {
        this.start = start;
        this.end = end;
        this.url = url;
    }
}
