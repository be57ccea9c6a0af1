/*
 * Holds one dictionary entry as a plain mutable object, the in-memory form of a row that
 * GeneralDictionaryDao reads and writes. Every field is a nullable wrapper or String, so a null
 * stands for a NULL column.
 */
package com.caltavo.muse.database;

public class GeneralDictionary {
    /**
     * Null until the entry is inserted; the DAO then stores the assigned row id here.
     */
    private Long Id;
    /**
     * Boxed so that a missing value stays null instead of defaulting to false.
     */
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String Word;
    private String WordType;
    private String Definition;

    public GeneralDictionary() {
    }

    public GeneralDictionary(Long Id) {
        this.Id = Id;
    }

    /**
     * Argument order matches the table's column order, which GeneralDictionaryDao.readEntity
     * relies on when it passes cursor values by position.
     */
    public GeneralDictionary(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String Word, String WordType, String Definition) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.Word = Word;
        this.WordType = WordType;
        this.Definition = Definition;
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

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String UpdatedDate) {
        this.UpdatedDate = UpdatedDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public String getWord() {
        return Word;
    }

    public void setWord(String Word) {
        this.Word = Word;
    }

    public String getWordType() {
        return WordType;
    }

    public void setWordType(String WordType) {
        this.WordType = WordType;
    }

    public String getDefinition() {
        return Definition;
    }

    public void setDefinition(String Definition) {
        this.Definition = Definition;
    }
}
