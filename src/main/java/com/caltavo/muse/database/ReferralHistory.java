/*
 * Holds a single referral history record as plain mutable fields with matching getters and
 * setters. Every field uses a wrapper or String type, so any value can be null to mean absent. It
 * can be built empty, with only an id, or with every value at once through the full constructor.
 */
package com.caltavo.muse.database;

/**
 * Referral history entity.
 */
public class ReferralHistory {

    /**
     * Every field is a nullable wrapper or String and starts as null until a constructor or setter
     * assigns it.
     */
    private Long Id;
    private Boolean Active;
    private String CreatedDate;
    private String CreatedBy;
    private String UpdatedDate;
    private String UpdatedBy;
    private String RawDump;
    private String Username;
    private String Campaign;
    private String Source;
    private String ReferralUserId;
    private Long PartnerId;
    private String ContentType;
    private String SubjectId;
    private String GameName;
    private String GamePath;
    private String GradeId;
    private Long ContentId;
    private Long TopicId;
    private Integer OrderNumber;
    private String Device;
    private String AndroidVersion;
    private String OperatingSystem;
    private String Manufacturer;
    private String Serial;
    private String Model;
    private String Brand;
    private String Display;
    private String IpAddress;
    private String MacAddress;
    private String Timestamp;

    /**
     * Leaves every field null; callers fill values through the setters.
     */
    public ReferralHistory() {
    }

    /**
     * Sets only the id and leaves every other field null.
     */
    public ReferralHistory(Long Id) {
        this.Id = Id;
    }

    /**
     * Takes all 31 values positionally in the same order as the field declarations; several
     * adjacent parameters share a type (many are String), so swapped arguments compile without
     * error and must be caught by the caller.
     */
    public ReferralHistory(Long Id, Boolean Active, String CreatedDate, String CreatedBy, String UpdatedDate, String UpdatedBy, String RawDump, String Username, String Campaign, String Source, String ReferralUserId, Long PartnerId, String ContentType, String SubjectId, String GameName, String GamePath, String GradeId, Long ContentId, Long TopicId, Integer OrderNumber, String Device, String AndroidVersion, String OperatingSystem, String Manufacturer, String Serial, String Model, String Brand, String Display, String IpAddress, String MacAddress, String Timestamp) {
        this.Id = Id;
        this.Active = Active;
        this.CreatedDate = CreatedDate;
        this.CreatedBy = CreatedBy;
        this.UpdatedDate = UpdatedDate;
        this.UpdatedBy = UpdatedBy;
        this.RawDump = RawDump;
        this.Username = Username;
        this.Campaign = Campaign;
        this.Source = Source;
        this.ReferralUserId = ReferralUserId;
        this.PartnerId = PartnerId;
        this.ContentType = ContentType;
        this.SubjectId = SubjectId;
        this.GameName = GameName;
        this.GamePath = GamePath;
        this.GradeId = GradeId;
        this.ContentId = ContentId;
        this.TopicId = TopicId;
        this.OrderNumber = OrderNumber;
        this.Device = Device;
        this.AndroidVersion = AndroidVersion;
        this.OperatingSystem = OperatingSystem;
        this.Manufacturer = Manufacturer;
        this.Serial = Serial;
        this.Model = Model;
        this.Brand = Brand;
        this.Display = Display;
        this.IpAddress = IpAddress;
        this.MacAddress = MacAddress;
        this.Timestamp = Timestamp;
    }

    public Long getId() {
        return Id;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setId(Long Id) {
        this.Id = Id;
    }

    /**
     * Returns the Boolean wrapper, which may be null, so unboxing it straight to boolean can throw
     * a NullPointerException.
     */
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

    public String getRawDump() {
        return RawDump;
    }

    public void setRawDump(String RawDump) {
        this.RawDump = RawDump;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getCampaign() {
        return Campaign;
    }

    public void setCampaign(String Campaign) {
        this.Campaign = Campaign;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getReferralUserId() {
        return ReferralUserId;
    }

    public void setReferralUserId(String ReferralUserId) {
        this.ReferralUserId = ReferralUserId;
    }

    /**
     * A Long that may be null; unboxing it to long without a check can throw.
     */
    public Long getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(Long PartnerId) {
        this.PartnerId = PartnerId;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String ContentType) {
        this.ContentType = ContentType;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String SubjectId) {
        this.SubjectId = SubjectId;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public String getGamePath() {
        return GamePath;
    }

    public void setGamePath(String GamePath) {
        this.GamePath = GamePath;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String GradeId) {
        this.GradeId = GradeId;
    }

    public Long getContentId() {
        return ContentId;
    }

    public void setContentId(Long ContentId) {
        this.ContentId = ContentId;
    }

    public Long getTopicId() {
        return TopicId;
    }

    public void setTopicId(Long TopicId) {
        this.TopicId = TopicId;
    }

    /**
     * An Integer that may be null; callers that need an int must check for null first.
     */
    public Integer getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(Integer OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String Device) {
        this.Device = Device;
    }

    public String getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(String AndroidVersion) {
        this.AndroidVersion = AndroidVersion;
    }

    public String getOperatingSystem() {
        return OperatingSystem;
    }

    public void setOperatingSystem(String OperatingSystem) {
        this.OperatingSystem = OperatingSystem;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String Manufacturer) {
        this.Manufacturer = Manufacturer;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String Serial) {
        this.Serial = Serial;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    public String getDisplay() {
        return Display;
    }

    public void setDisplay(String Display) {
        this.Display = Display;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String IpAddress) {
        this.IpAddress = IpAddress;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String MacAddress) {
        this.MacAddress = MacAddress;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    /**
     * Stores the string exactly as given, with no parsing or format check.
     */
    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

}
