package app.tracker.model;

/**
 * Report kinds; the names are the prefixes of the cached file names, read back with valueOf.
 */
public enum ReportType {
    App, Event, Widget, VideoPlay, MusicPlay, Environment, Batch;
}
