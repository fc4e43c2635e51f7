package com.lorridor.database.greenDao;

/**
 * A topic liked on this device, in greenDAO's generated entity form.
 */
public class LikeInfo {
    /**
     * Null until the row is inserted; the DAO then stores the assigned rowid here.
     */
    private Long id;
    private String feedId;

    public LikeInfo(Long id, String feedId) {
        this.id = id;
        this.feedId = feedId;
    }

    public LikeInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return this.feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
