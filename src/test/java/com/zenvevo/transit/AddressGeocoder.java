/*
 * Robolectric shadow for Geocoder.getFromLocation used by the Device tests. It ignores the
 * coordinates and maxResults. It returns the static addressLine as a one-line address in the UK
 * locale, or an empty list when addressLine is null.
 */
package com.zenvevo.transit;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Geocoder for the tests and the start command: every reverse lookup, from any Geocoder, finds
 * the one address given here.
 */
@Implements(Geocoder.class)
public class AddressGeocoder {
    static String addressLine;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, addressLine);
        return addressLine == null ? Collections.emptyList() : Collections.singletonList(address);
    }
}
