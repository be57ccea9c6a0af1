/*
 * Holds one row of the Dictionaries table as a mutable bean that DictionaryDao fills from cursor
 * rows and reads from when binding statements. Each field maps to the column of the same name.
 */
package com.caltavo.muse.database;

public class Dictionary{

    /**
     * Null until the row is inserted; DictionaryDao then sets it from the new row id.
     */
    private Long Id;

    /**
     * Boxed, so a NULL column stays null instead of becoming false. It is stored as 1 or 0.
     */
    private Boolean Active;

    /**
     * Dates are kept as plain text, and no format is checked here.
     */
    private String CreatedDate;

    private String CreatedBy;

    private String UpdatedDate;

    private String UpdatedBy;

    private String Word;

    private String Definition;

    public Dictionary() {
    }

    public Dictionary(Long Id) {
        this.Id = Id;
    }

    /**
     * The argument order matches the column order, which readEntity relies on when it builds an
     * entity from cursor positions offset+0 to offset+7.
     */
    public Dictionary(Long Id, Boolean Active, String CreatedDate, String CreatedBy,
                      String UpdatedDate, String UpdatedBy, String Word, String Definition) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Word = Word;
        this.Definition = Definition;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Boolean getActive() {
        return this.Active;
    }

    public void setActive(Boolean Active) {
        this.Active = Active;
    }

    public String getCreatedDate() {
        return this.CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getUpdatedDate() {
        return this.UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }

    public String getUpdatedBy() {
        return this.UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public String getWord() {
        return this.Word;
    }

    public void setWord(String Word) {
        this.Word = Word;
    }

    public String getDefinition() {
        return this.Definition;
    }

    public void setDefinition(String Definition) {
        this.Definition = Definition;
    }
}
