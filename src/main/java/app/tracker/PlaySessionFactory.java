/*
 * Holds a play id, player type and version header fixed at construction and creates
 * VideoPlayRecord instances from them, each with caller set to play_sdk. The play id fills the
 * record's appKey argument and the player type fills its appRunId argument. Every call returns a
 * new record with its own session id and start time.
 */
package app.tracker;

import com.letv.tracker.msg.bean.AppVersion;

/**
 * Factory of VideoPlayRecords
 */
public final class PlaySessionFactory {

    private String playId;
    private String playerType;
    private AppVersion header;

    /**
     * Package-private, so only code in app.tracker can create a factory.
     */
    PlaySessionFactory(String playId, String playerType, AppVersion header) {
        this.playId = playId;
        this.playerType = playerType;
        this.header = header;
    }

    public String getPlayId() {
        return playId;
    }

    public AppVersion getHeader() {
        return header;
    }

    public String getPlayerType() {
        return playerType;
    }

    public VideoPlayRecord createRecord() {
        VideoPlayRecord record = new VideoPlayRecord(playId, playerType, header);
        record.setCaller("play_sdk");
        return record;
    }

    public VideoPlayRecord createRecordWithTag(String tag) {
        VideoPlayRecord record = new VideoPlayRecord(playId, playerType, header, tag);
        record.setCaller("play_sdk");
        return record;
    }
}
