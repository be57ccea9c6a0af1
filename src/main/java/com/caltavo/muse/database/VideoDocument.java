/*
 * Plain holder for one VideoDocuments row: a nullable row key and a nullable VideoId linking it to
 * a video. It has no DAO session, so it cannot load related rows by itself.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "VideoDocuments".
 */
public class VideoDocument {

    private Long Id;
    private Long VideoId;

    public VideoDocument() {
    }

    public VideoDocument(Long Id) {
        this.Id = Id;
    }

    public VideoDocument(Long Id, Long VideoId) {
        this.Id = Id;
        this.VideoId = VideoId;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getVideoId() {
        return VideoId;
    }

    public void setVideoId(Long VideoId) {
        this.VideoId = VideoId;
    }

}
