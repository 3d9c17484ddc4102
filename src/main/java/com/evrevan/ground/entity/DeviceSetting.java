/*
 * Holds one device's setting values in plain fields with getters and setters, alongside integer
 * codes for a custom type and its TTS, display and COM sub-modes. Nothing in the class checks a
 * field against those codes or ties fields together; each setter stores whatever it receives.
 * Boxed Integer fields can be null to mean unset, while the int fields start at 0 and cannot. The
 * three transient settings come from ExpressInQueryParamsAble and only record how the object is
 * placed in a request.
 */
package com.evrevan.ground.entity;

/**
 * <p>Description: [表UNIUBI_DEVICE_SETTING对应的实体类]</p>
 */
public class DeviceSetting implements ExpressInQueryParamsAble {

	public static final String DEVICE_SETTING_TABLE_NAME = "EVREVAN_DEVICE_SETTING";
	
	//type定制
	public static final int TYPE_CUSTOMIZE = 100;
	//TYPE_CUSTOMIZE类型下的特有类型
	//tts相关type
	public static final int TTS_MOD_TYPE_NONE = 1;
	/**
	 * Sub-mode numbers repeat across groups: 1 means TTS none, display name and COM open door, so
	 * a value only has meaning together with the field it is stored in.
	 */
	public static final int TTS_MOD_TYPE_NAME = 2;
	
	//display相关type
	public static final int DISPLAY_MOD_TYPE_NAME = 1;
	
	//COM相关type
	public static final int COM_MOD_TYPE_OPEN_DOOR = 1;
	/**
	 * COM codes run from 1 to 5, with NONE as 5, unlike the TTS group where NONE is 1.
	 */
	public static final int COM_MOD_TYPE_NAME = 2;
	public static final int COM_MOD_TYPE_PHONE = 3;
	public static final int COM_MOD_TYPE_ID_NO = 4;
	public static final int COM_MOD_TYPE_NONE = 5;

	private String deviceKey;

	private String applicationName;

	private String deviceName;

	/**
	 * Integer, not int: null means never set, and default Gson serialization leaves nulls out. The
	 * int fields below always carry a value.
	 */
	private Integer ttsModType;

	private String ttsModContent;

	private Integer displayModType;

	private String displayModContent;

	private Integer comModType;

	private String comModContent;

	private Integer recDisModType;

	private Integer previewModType;

	private Integer recScore;

	private Integer nameType;

	private String logoUrl;

	/**
	 * int fields start at 0 with either constructor, so a stored 0 cannot be told apart from a
	 * value that was never set.
	 */
	private int recStrangerType;

	private int ttsModStrangerType;

	private String ttsModStrangerContent;

	private int orientationType;

	private String intro;

	private String slogan;

	/**
	 * recTimeWindow and recTimeWindowInSeconds are separate fields; setting one neither updates
	 * nor converts the other.
	 */
	private int recTimeWindow;

	private int recTimeWindowInSeconds;

	private int recStrangerTimesThreshold;

	private int recRank;

	/**
	 * The wiegand type and content are stored independently; nothing here checks that the content
	 * fits the type.
	 */
	private int wiegandType;

	private String wiegandContent;

	/**
	 * Card, card plus face and ID card plus face each have their own enable, interface and
	 * hardware ints, while face alone has only an enable flag. No code links these values to one
	 * another.
	 */
	private int recModeFaceEnable;

	private int recModeCardEnable;

	private int recModeCardIntf;

	private int recModeCardHardware;

	private int recModeCardFaceEnable;

	private int recModeCardFaceIntf;

	private int recModeCardFaceHardware;

	private int recModeIdcardFaceEnable;

	private int recModeIdcardFaceIntf;

	private int recModeIdcardFaceHardware;

	private int recCardFaceValue;

	private int relayTime;

	/**
	 * transient: Java serialization and Gson's default settings skip these, so they stay out of
	 * any output built from the settings.
	 */
	private transient boolean expressInQueryParams;
	private transient ExpressWayEnum expressWayEnum;
	private transient ExpressMethodEnum expressMethod;

	public String getDeviceKey() {
		return deviceKey;
	}
	
	/**
	 * Leaves every reference field null and every int field 0.
	 */
	public DeviceSetting(){}
	
	/**
	 * Sets only deviceKey; all other fields keep their defaults.
	 */
	public DeviceSetting(String deviceKey){
		this.deviceKey = deviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public Integer getTtsModType() {
		return ttsModType;
	}

	public void setTtsModType(Integer ttsModType) {
		this.ttsModType = ttsModType;
	}

	public String getTtsModContent() {
		return ttsModContent;
	}

	public void setTtsModContent(String ttsModContent) {
		this.ttsModContent = ttsModContent;
	}

	public Integer getDisplayModType() {
		return displayModType;
	}

	public void setDisplayModType(Integer displayModType) {
		this.displayModType = displayModType;
	}

	public String getDisplayModContent() {
		return displayModContent;
	}

	public void setDisplayModContent(String displayModContent) {
		this.displayModContent = displayModContent;
	}

	public Integer getComModType() {
		return comModType;
	}

	public void setComModType(Integer comModType) {
		this.comModType = comModType;
	}

	public String getComModContent() {
		return comModContent;
	}

	public void setComModContent(String comModContent) {
		this.comModContent = comModContent;
	}

	/**
	 * The six interface methods from here only store and return the transient fields above; they
	 * hold no logic of their own.
	 */
	@Override
	public boolean isExpressInQueryParams() {
		return expressInQueryParams;
	}

	@Override
	public void setExpressInQueryParams(boolean expressInQueryParams) {
		this.expressInQueryParams = expressInQueryParams;
	}

	@Override
	public void setExpressWay(ExpressWayEnum expressWayEnum) {
		this.expressWayEnum = expressWayEnum;
	}

	@Override
	public ExpressWayEnum getExpressWay() {
		return expressWayEnum;
	}

	@Override
	public void setExpressMethod(ExpressMethodEnum expressMethod) {
		this.expressMethod = expressMethod;
	}

	@Override
	public ExpressMethodEnum getExpressMethod() {
		return expressMethod;
	}

	public Integer getRecDisModType() {
		return recDisModType;
	}

	public void setRecDisModType(Integer recDisModType) {
		this.recDisModType = recDisModType;
	}

	public Integer getPreviewModType() {
		return previewModType;
	}

	public void setPreviewModType(Integer previewModType) {
		this.previewModType = previewModType;
	}

	/**
	 * Can return null when the score was never set, so unboxing it into an int throws
	 * NullPointerException.
	 */
	public Integer getRecScore() {
		return recScore;
	}

	public void setRecScore(Integer recScore) {
		this.recScore = recScore;
	}

	public Integer getNameType() {
		return nameType;
	}

	public void setNameType(Integer nameType) {
		this.nameType = nameType;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public int getTtsModStrangerType() {
		return ttsModStrangerType;
	}

	public void setTtsModStrangerType(int ttsModStrangerType) {
		this.ttsModStrangerType = ttsModStrangerType;
	}

	public int getRecStrangerType() {
		return recStrangerType;
	}

	public void setRecStrangerType(int recStrangerType) {
		this.recStrangerType = recStrangerType;
	}

	public String getTtsModStrangerContent() {
		return ttsModStrangerContent;
	}

	public void setTtsModStrangerContent(String ttsModStrangerContent) {
		this.ttsModStrangerContent = ttsModStrangerContent;
	}

	public int getOrientationType() {
		return orientationType;
	}

	public void setOrientationType(int orientationType) {
		this.orientationType = orientationType;
	}

	public int getRecTimeWindow() {
		return recTimeWindow;
	}

	/**
	 * Stores the value as given; recTimeWindowInSeconds is left unchanged.
	 */
	public void setRecTimeWindow(int recTimeWindow) {
		this.recTimeWindow = recTimeWindow;
	}

	public int getRecTimeWindowInSeconds() {
		return recTimeWindowInSeconds;
	}

	public void setRecTimeWindowInSeconds(int recTimeWindowInSeconds) {
		this.recTimeWindowInSeconds = recTimeWindowInSeconds;
	}

	public int getRecStrangerTimesThreshold() {
		return recStrangerTimesThreshold;
	}

	public void setRecStrangerTimesThreshold(int recStrangerTimesThreshold) {
		this.recStrangerTimesThreshold = recStrangerTimesThreshold;
	}

	public int getRecRank() {
		return recRank;
	}

	public void setRecRank(int recRank) {
		this.recRank = recRank;
	}

	public int getWiegandType() {
		return wiegandType;
	}

	public void setWiegandType(int wiegandType) {
		this.wiegandType = wiegandType;
	}

	public String getWiegandContent() {
		return wiegandContent;
	}

	public void setWiegandContent(String wiegandContent) {
		this.wiegandContent = wiegandContent;
	}

	public int getRecModeFaceEnable() {
		return recModeFaceEnable;
	}

	public void setRecModeFaceEnable(int recModeFaceEnable) {
		this.recModeFaceEnable = recModeFaceEnable;
	}

	public int getRecModeCardEnable() {
		return recModeCardEnable;
	}

	public void setRecModeCardEnable(int recModeCardEnable) {
		this.recModeCardEnable = recModeCardEnable;
	}

	public int getRecModeCardIntf() {
		return recModeCardIntf;
	}

	public void setRecModeCardIntf(int recModeCardIntf) {
		this.recModeCardIntf = recModeCardIntf;
	}

	public int getRecModeCardHardware() {
		return recModeCardHardware;
	}

	public void setRecModeCardHardware(int recModeCardHardware) {
		this.recModeCardHardware = recModeCardHardware;
	}

	public int getRecModeCardFaceEnable() {
		return recModeCardFaceEnable;
	}

	public void setRecModeCardFaceEnable(int recModeCardFaceEnable) {
		this.recModeCardFaceEnable = recModeCardFaceEnable;
	}

	public int getRecModeCardFaceIntf() {
		return recModeCardFaceIntf;
	}

	public void setRecModeCardFaceIntf(int recModeCardFaceIntf) {
		this.recModeCardFaceIntf = recModeCardFaceIntf;
	}

	public int getRecModeCardFaceHardware() {
		return recModeCardFaceHardware;
	}

	public void setRecModeCardFaceHardware(int recModeCardFaceHardware) {
		this.recModeCardFaceHardware = recModeCardFaceHardware;
	}

	public int getRecModeIdcardFaceEnable() {
		return recModeIdcardFaceEnable;
	}

	public void setRecModeIdcardFaceEnable(int recModeIdcardFaceEnable) {
		this.recModeIdcardFaceEnable = recModeIdcardFaceEnable;
	}

	public int getRecModeIdcardFaceIntf() {
		return recModeIdcardFaceIntf;
	}

	public void setRecModeIdcardFaceIntf(int recModeIdcardFaceIntf) {
		this.recModeIdcardFaceIntf = recModeIdcardFaceIntf;
	}

	public int getRecModeIdcardFaceHardware() {
		return recModeIdcardFaceHardware;
	}

	public void setRecModeIdcardFaceHardware(int recModeIdcardFaceHardware) {
		this.recModeIdcardFaceHardware = recModeIdcardFaceHardware;
	}

	public int getRecCardFaceValue() {
		return recCardFaceValue;
	}

	public void setRecCardFaceValue(int recCardFaceValue) {
		this.recCardFaceValue = recCardFaceValue;
	}

	public int getRelayTime() {
		return relayTime;
	}

	/**
	 * Stored as given; no range is applied here, so a negative value is kept as is.
	 */
	public void setRelayTime(int relayTime) {
		this.relayTime = relayTime;
	}
}
