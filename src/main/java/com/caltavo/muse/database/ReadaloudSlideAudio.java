/*
 * Plain holder for one ReadaloudSlideAudio row. It has one nullable field per column, with getters
 * and setters and no session or relation logic, so the DAO reads and writes it only through these
 * accessors.
 */
package com.caltavo.muse.database;

/**
 * Entity mapped to table "ReadaloudSlideAudios".
 */
public class ReadaloudSlideAudio {

    private Long Id;
    private Boolean Active;
    private String AudioPath;
    /**
     * Kept as a Float; the DAO widens it to double to write a REAL column and reads it back with
     * getFloat.
     */
    private Float AudioFileSize;
    private String Word;
    /**
     * Links the audio to its slide; _queryReadaloudSlide_ReadaloudSlideAudios in
     * ReadaloudSlideAudioDao selects audios by this value.
     */
    private Long ReadaloudSlideId;

    public ReadaloudSlideAudio() {
    }

    public ReadaloudSlideAudio(Long Id) {
        this.Id = Id;
    }

    /**
     * The argument order matches the column order in which ReadaloudSlideAudioDao.readEntity
     * passes values from a cursor row.
     */
    public ReadaloudSlideAudio(Long Id, Boolean Active, String AudioPath, Float AudioFileSize, String Word, Long ReadaloudSlideId) {
        this.Id = Id;
        this.Active = Active;
        this.AudioPath = AudioPath;
        this.AudioFileSize = AudioFileSize;
        this.Word = Word;
        this.ReadaloudSlideId = ReadaloudSlideId;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Boolean getActive() {
        return Active;
    }

    public void setActive(Boolean Active) {
        this.Active = Active;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String AudioPath) {
        this.AudioPath = AudioPath;
    }

    public Float getAudioFileSize() {
        return AudioFileSize;
    }

    public void setAudioFileSize(Float AudioFileSize) {
        this.AudioFileSize = AudioFileSize;
    }

    public String getWord() {
        return Word;
    }

    public void setWord(String Word) {
        this.Word = Word;
    }

    public Long getReadaloudSlideId() {
        return ReadaloudSlideId;
    }

    public void setReadaloudSlideId(Long ReadaloudSlideId) {
        this.ReadaloudSlideId = ReadaloudSlideId;
    }

}
