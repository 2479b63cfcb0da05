package model;

import java.util.Comparator;

import app.chart.SessionFile;

/**
 * Orders saved sessions by their file path, so that the numbered files AccEvents001.json,
 * AccEvents002.json, ... come in the order they were written and the newest is last.
 */
public final class SessionFileComparator implements Comparator<SessionFile> {
    /** The ordering asked for; 1, by file path, is the one the data screen uses. */
    public final int kind;

    public SessionFileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(SessionFile first, SessionFile second) {
        return first.getPath().compareTo(second.getPath());
    }
}
