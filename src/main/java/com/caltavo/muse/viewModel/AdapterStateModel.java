/*
 * Mutable pair of a topic id and an int progress value. Both start at 0, and no range is enforced
 * on progress.
 */
package com.caltavo.muse.viewModel;

public class AdapterStateModel {

    private long _topic_id;
    private int _topic_progress;

    public long get_topic_id() {
        return _topic_id;
    }

    public void set_topic_id(long _topic_id) {
        this._topic_id = _topic_id;
    }

    public int get_topic_progress() {
        return _topic_progress;
    }

    public void set_topic_progress(int _topic_progress) {
        this._topic_progress = _topic_progress;
    }
}
