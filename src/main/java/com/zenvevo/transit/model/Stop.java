package com.zenvevo.transit.model;

/**
 * Representation of a stop.
 */
public class Stop extends Place {

    /**
     * Held only on stops, in addition to the name and code inherited from Place.
     */
    private String atcoCode;

    private String indicator;

    /**
     * @param atcoCode the atcoCode to set
     */
    public void setAtcoCode(String atcoCode) {
        this.atcoCode = atcoCode;
    }

    /**
     * @param indicator the indicator to set
     */
    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    /**
     * @return the atcoCode
     */
    public String getAtcoCode() {
        return atcoCode;
    }

    /**
     * @return the indicator
     */
    public String getIndicator() {
        return indicator;
    }


}
