package com.zenvevo.transit.model;

/**
 * API transport modes enumerator.
 */
public enum Mode {

    /**
     * London Underground.
     */
    TUBE(1, "London Underground", true),

    /**
     * London Buses.
     */
    BUS(2, "London Buses", true),

    /**
     * Docklands Light Rail.
     */
    DLR(3, "Docklands Light Rail", true),

    /**
     * Barclays Cycle Hire.
     */
    BIKE(4, "Barclays Cycle Hire", true),

    /**
     * National Rail.
     */
    TRAIN(5, "National Rail", false),

    /**
     * London Overground.
     */
    OVERGROUND(6, "Overground", true);

    /**
     * Numeric code sent to the API and stored as modeId. Keep codes unique, because fromCode
     * returns the first match.
     */
    private int code;

    private String displayName;

    /**
     * Among these values, only TRAIN has this set to false.
     */
    private boolean liveData;

    private Mode(int code, String displayName, boolean liveData) {
        this.code = code;
        this.displayName = displayName;
        this.liveData = liveData;
    }

    /**
     * Find the Mode from its code.
     * 
     * @param code the integer code for the mode.
     * @return the Mode enumerator value or null if it does not match.
     */
    public static Mode fromCode(final Integer code) {
        // Linear scan over all values. A non-null Integer is unboxed, so codes compare by value, not
        // by reference.
        for (Mode transportType : values()) {
            if (code != null && transportType.getCode() == code) {
                return transportType;
            }
        }
        return null;
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @return the liveData
     */
    public boolean hasLiveData() {
        return liveData;
    }
}
