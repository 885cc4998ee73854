/*
 * Shared base for stations and stops, holding an id, display name, code, mode code and two
 * timestamps. Timestamps are accepted as Date but kept as epoch milliseconds, and a null date
 * stays null. Equality and hashing depend only on the id and the exact runtime class.
 */
package com.zenvevo.transit.model;

import java.util.Date;

/**
 * Base class for stops and stations.
 */
public abstract class Place {

    private Long id;
    private String name;
    private String code;
    private Integer modeId;
    private Long updated;
    private Long fetched;

    public Long getId() {
        return id;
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

    /**
     * Stores the instant as milliseconds since the epoch; a null date clears the value instead of
     * failing.
     */
    public void setFetched(Date fetched) {
        if (null == fetched) {
            this.fetched = null;
        } else {
            this.fetched = fetched.getTime();
        }
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUpdated(Date updated) {
        if (null == updated) {
            this.updated = null;
        } else {
            this.updated = updated.getTime();
        }
    }

    public String getCode() {
        return this.code;
    }

    public Mode getMode() {
        return Mode.fromCode(modeId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requiring an exact class match means a Station and a Stop with the same id are never
        // equal.
        if (getClass() != obj.getClass())
            return false;
        Place other = (Place) obj;
        // Two places of the same class that both have a null id count as equal, so a HashSet keeps
        // only one of them.
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only the id, matching equals; a null id gives 31 * 1 + 0 = 31.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

}
