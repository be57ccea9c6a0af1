/*
 * Describes one audio clip tied to a word on a read-aloud slide: its id, file path and size, the
 * word, the id of its slide, a sort order and a separateWord string. The constructor fills every
 * field except Active, which stays null until setActive is called.
 */
package com.caltavo.muse.viewModel;

public class ReadaloudSlideAudioViewModel {

    private Long Id;
    /**
     * Boxed Boolean, so a test such as if (getActive()) throws NullPointerException while it is
     * still null.
     */
    private Boolean Active;
    private String AudioPath;
    private Float AudioFileSize;
    private String Word;
    private Long ReadaloudSlideId;
    /**
     * Primitive int, unlike the boxed id fields, so it always holds a value: the one passed to the
     * constructor until setOrder changes it.
     */
    private int order;
    private String separateWord;

    public ReadaloudSlideAudioViewModel(Long id, String audioPath, Float audioFileSize, String word, Long readaloudSlideId, int order, String separateWord) {
        Id = id;
        AudioPath = audioPath;
        AudioFileSize = audioFileSize;
        Word = word;
        ReadaloudSlideId = readaloudSlideId;
        this.order = order;
        this.separateWord = separateWord;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public Boolean getActive() {
        return Active;
    }

    public void setActive(Boolean active) {
        Active = active;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    public Float getAudioFileSize() {
        return AudioFileSize;
    }

    public void setAudioFileSize(Float audioFileSize) {
        AudioFileSize = audioFileSize;
    }

    public String getWord() {
        return Word;
    }

    public void setWord(String word) {
        Word = word;
    }

    public Long getReadaloudSlideId() {
        return ReadaloudSlideId;
    }

    public void setReadaloudSlideId(Long readaloudSlideId) {
        ReadaloudSlideId = readaloudSlideId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSeparateWord() {
        return separateWord;
    }

    public void setSeparateWord(String separateWord) {
        this.separateWord = separateWord;
    }
}
