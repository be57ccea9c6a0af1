/*
 * Pairs a subject's string Id with its icon, held both as a path and as a loaded Drawable, plus an
 * optional numeric SubjectId. Identity is decided by Id alone.
 */
package com.caltavo.muse.viewModel;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public class Subject {

    private String Id;
    private String IconPath;

    private Drawable DrawableIcon;

    private Long SubjectId;

    public Subject(String id, String iconPath, Drawable drawableIcon, Long subjectId) {
        Id = id;
        IconPath = iconPath;
        DrawableIcon = drawableIcon;
        SubjectId = subjectId;
    }

    /**
     * Leaves SubjectId null; it can be filled in later through setSubjectId.
     */
    public Subject(String id, String iconPath, Drawable drawableIcon) {
        Id = id;
        IconPath = iconPath;
        DrawableIcon = drawableIcon;
    }

    public Long getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(Long subjectId) {
        SubjectId = subjectId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public Drawable getDrawableIcon() {
        return DrawableIcon;
    }

    public void setDrawableIcon(Drawable drawableIcon) {
        DrawableIcon = drawableIcon;
    }

    /**
     * Only Id is compared, so two subjects with different icons or SubjectIds but equal Ids count
     * as the same, which lets hash-based collections deduplicate by Id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Subject subject = (Subject) o;
        return Id.equals(subject.Id);
    }

    /**
     * Hashes Id alone so that it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(Id);
    }
}
