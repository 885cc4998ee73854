/*
 * Holds a saved favourite's id, name and numeric mode code; the code is resolved to a Mode only
 * when read, so an unknown or null code gives a null Mode.
 */
package com.zenvevo.transit.model;

/**
 * A saved favourite, identified by name and mode.
 */
public class Favourite {

    private Long id;
    private String name;
    private Integer modeId;

    public String getName() {
        return name;
    }

    public void setModeId(Integer modeId) {
        this.modeId = modeId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Mode getMode() {
        return Mode.fromCode(modeId);
    }
}
