package com.caltavo.muse.viewModel;

/**
 * One read-aloud slide as the players show it. A slide id of 0 marks the blank closing page that
 * ReadAloudFetcher appends after a lone slide.
 */
public class ReadAloudViewModel {
    private String ImagePath;
    private String AudioPath;
    private String Text;
    private Long ReadAloudSlidId;
    private Long TopicId;

    public ReadAloudViewModel(String imagePath, String audioPath, String text, Long readAloudSlideId) {
        this.ImagePath = imagePath;
        this.AudioPath = audioPath;
        this.Text = text;
        this.ReadAloudSlidId = readAloudSlideId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    public String getText() {
        return Text;
    }

    public Long getReadAloudSlidId() {
        return ReadAloudSlidId;
    }

    public Long getTopicId() {
        return TopicId;
    }

    public void setTopicId(Long topicId) {
        TopicId = topicId;
    }
}
